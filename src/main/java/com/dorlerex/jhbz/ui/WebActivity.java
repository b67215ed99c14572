/*
 * Finds the WebView in initView and loads the page from the intent's url extra in initAttr.
 */
package com.dorlerex.jhbz.ui;

import android.webkit.WebView;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.tools.BaseActivity;

/**
 * Shows the page given as the "url" extra.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initVar() {
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
    }

    @Override
    public void initAttr() {
        // BaseActivity.onCreate runs this after initView, so webView is already set here; nothing
        // loads the page again later.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initAction() {
    }

    @Override
    public void reloadData() {
    }
}
