package com.dorlerex.jhbz.ui.tools;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tabs: the view comes from initContentView, then initView and initListener run on
 * it. mContext is the host activity.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    protected abstract View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void initListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null until attach; onCreateView comes later, so initView and initListener can use it.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initContentView(inflater, container, savedInstanceState);
        // initView runs on the new view before initListener.
        initView(view);
        initListener();
        return view;
    }
}
