package com.dorlerex.jhbz.ui.tools;

import com.dorlerex.jhbz.R;

/**
 * Base of the screens that open as a plain screen under their manifest label: their own features
 * are not in this code.
 */
public abstract class TitleActivity extends BaseActivity {

    @Override
    public int setLayout() {
        // Every subclass shares activity_title; override setLayout for another layout.
        return R.layout.activity_title;
    }

    @Override
    public void initVar() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initAttr() {
    }

    @Override
    public void initAction() {
    }

    @Override
    public void reloadData() {
    }
}
