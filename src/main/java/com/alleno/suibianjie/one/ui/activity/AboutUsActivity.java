/*
 * Shows the about page: a title, a visible back arrow that finishes the activity, and a version
 * line built from the build's VERSION_NAME, e.g. "随便借 v1.2" for version 1.2. A new
 * AboutUsPresenter is started in initData and not kept in a field, and setPresenter ignores what
 * it is given.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.BuildConfig;
import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.AboutUsContract;
import com.alleno.suibianjie.one.presenter.AboutUsPresenter;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements AboutUsContract.View {
    private ImageView mIvBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        new AboutUsPresenter(this, this).start();
        ((TextView) findViewById(R.id.tv_version)).setText("随便借 v" + BuildConfig.VERSION_NAME);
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
    public void setPresenter(@NonNull AboutUsContract.Presenter presenter) {
    }
}
