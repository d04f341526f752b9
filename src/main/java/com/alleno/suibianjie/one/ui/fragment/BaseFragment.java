/*
 * Base for the app's fragments: it keeps the Context from onAttach, caches the inflated root view
 * and runs the subclass hooks in a fixed order once the view exists. Subclasses supply the layout
 * id and the three init steps, and find their views through mActivity.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment抽象基类
 */

public abstract class BaseFragment extends Fragment {

    public Activity mActivity;
    public Context mContext;
    private View mRootView;

    abstract protected int getLayoutId();

    abstract protected void initData();

    abstract protected void initView();

    abstract protected void initEventListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //内存中没有rootview则初始化
        if (null == mRootView) {
            // Inflated only once per instance; later onCreateView calls return the same view, so
            // views found earlier stay valid.
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // mActivity is set before the hooks because subclasses find views through it. The order is
        // views, then data, then listeners, so data loading and listeners see found views.
        mActivity = getActivity();
        initView();
        initData();
        initEventListener();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
