/*
 * Account tab for bookkeeping mode: it shows the stored phone when a token is stored, or "未登录"
 * otherwise, and its button opens GuiseLoginActivity. The label is refreshed in onStart, so a
 * login done in that activity shows once the user comes back.
 */
package com.alleno.suibianjie.one.ui.guise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.ui.fragment.BaseFragment;
import com.alleno.suibianjie.one.ui.guise.activity.GuiseLoginActivity;
import com.alleno.suibianjie.one.util.SPUtils;

/**
 * 记账模式的“我的”：登录入口
 */
public class LoginFragment extends BaseFragment {
    private TextView mTvPhone;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guise_login;
    }

    @Override
    protected void initView() {
        mTvPhone = (TextView) mActivity.findViewById(R.id.tv_guise_phone);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEventListener() {
        mActivity.findViewById(R.id.btn_guise_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, GuiseLoginActivity.class));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        String phone = SPUtils.getValue(mContext, "phone");
        // A missing token reads "", which counts as logged out; the phone itself is not checked,
        // so a stored token with no phone shows an empty label.
        mTvPhone.setText(TextUtils.isEmpty(SPUtils.getValue(mContext, "token")) ? "未登录" : phone);
    }
}
