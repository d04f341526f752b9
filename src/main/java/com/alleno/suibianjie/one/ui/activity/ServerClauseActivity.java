/*
 * Terms-of-service screen. initView sets the title and shows a back arrow that finishes the
 * activity. initData starts a ServerClausePresenter, which is not kept in a field; setPresenter
 * ignores the presenter it is given. No other view callbacks are defined here, so whatever the
 * presenter shows comes from the layout or from what BaseActivity handles.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.ServerClauseContract;
import com.alleno.suibianjie.one.presenter.ServerClausePresenter;

/**
 * 服务条款
 */
public class ServerClauseActivity extends BaseActivity implements ServerClauseContract.View {
    private ImageView mIvBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_clause;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("服务条款");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        new ServerClausePresenter(this, this).start();
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setPresenter(@NonNull ServerClauseContract.Presenter presenter) {
    }
}
