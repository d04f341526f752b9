/*
 * Registration screen. It collects a phone number, an SMS code and a password and hands them to a
 * RegisterPresenter created in initData. A single click handler serves the back arrow, the
 * get-code button and the register button. Getting a code starts a 60-second countdown that keeps
 * the button disabled and shows the seconds left. finishMe closes the screen for whoever holds
 * this view, and onDestroy stops the countdown.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.RegisterContract;
import com.alleno.suibianjie.one.presenter.RegisterPresenter;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册：手机号、验证码、密码
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View, View.OnClickListener {
    /** The code and register requests' type for a new account. */
    private static final String TYPE_REGISTER = "1";
    private ImageView mIvBack;
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;
    private Button mBtnGetCode;
    private RegisterPresenter mPresenter;

    /**
     * The countdown runs 60000 ms in ticks of 1000 ms. Integer division drops the remainder, so
     * 42500 ms left shows as "42秒".
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // The button is enabled again only once the whole minute has run out.
            mBtnGetCode.setEnabled(true);
            mBtnGetCode.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
    }

    @Override
    protected void initData() {
        mPresenter = new RegisterPresenter(this, this);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is read and trimmed before the switch, so every click reads it, even
        // the back arrow.
        String phone = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_code:
                // Only the length is checked. Any 11 characters pass, so "1380000abcd" is
                // accepted, while 10 or 12 digits get the toast.
                if (phone.length() != 11) {
                    ToastUtils.showToast("手机号码格式错误");
                    return;
                }
                // The timer starts and the button is disabled before the request is sent. A
                // request that then fails still leaves the button locked for the full 60 seconds.
                timer.start();
                mBtnGetCode.setEnabled(false);
                mPresenter.getVerifyCodeRequest(phone, TYPE_REGISTER);
                break;
            case R.id.btn_register:
                // RegisterPresenter takes the password before the code.
                mPresenter.RegisterClick(phone, mEtPassword.getText().toString().trim(),
                        mEtCode.getText().toString().trim(), this, TYPE_REGISTER);
                break;
        }
    }

    @Override
    public void finishMe() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise go on updating this screen's button after it is gone.
        timer.cancel();
    }

    /**
     * The presenter used is mPresenter, set in initData. The argument here is ignored.
     */
    @Override
    public void setPresenter(@NonNull RegisterContract.Presenter presenter) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }
}
