package com.alleno.suibianjie.one.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity base: sets getLayoutId() as the content view, then runs initView, initData and
 * initEventListener, the order BaseFragment uses.
 */
public abstract class BaseActivity extends AppCompatActivity {
    abstract protected int getLayoutId();

    abstract protected void initView();

    abstract protected void initData();

    abstract protected void initEventListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        initEventListener();
    }
}
