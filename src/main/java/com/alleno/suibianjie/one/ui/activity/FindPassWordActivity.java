/*
 * Lets a user reset a password by phone. The get-code button checks for an 11-character phone,
 * starts a 60-second countdown on itself, and asks the presenter for a type "3" code. The confirm
 * button passes the phone, code, new password and the same type to the presenter. This screen only
 * collects input, relabels the button during the countdown, toggles password visibility, and
 * finishes when finishMe is called.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.FindPassWordContract;
import com.alleno.suibianjie.one.presenter.FindPassWordPresenter;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码：验证码、新密码，成功后进入主页面
 */
public class FindPassWordActivity extends BaseActivity implements FindPassWordContract.View, View.OnClickListener {
    /** The code and reset requests' type for a password reset. */
    private static final String TYPE_RESET = "3";
    private ImageView mIvBack;
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;
    private TextView mTvShowPassword;
    private Button mBtnGetCode;
    private FindPassWordPresenter mPresenter;
    /**
     * This starts false, so the first tap on the toggle reveals the password.
     */
    private boolean mPasswordShown;

    /**
     * The countdown runs 60 seconds in 1-second steps. Each tick shows the whole seconds left,
     * e.g. 42500 ms left shows 42秒. onFinish re-enables the button and restores its label.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            VerifyCodeCutDown(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mBtnGetCode.setEnabled(true);
            VerifyCodeCutDown("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mTvShowPassword = (TextView) findViewById(R.id.tv_show_password);
        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
    }

    @Override
    protected void initData() {
        mPresenter = new FindPassWordPresenter(this, this);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        mTvShowPassword.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This is read on every click, including back and the visibility toggle, but only the code
        // and confirm branches use it.
        String phone = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_code:
                // Only the length is checked, so any 11 characters pass. Ten or twelve stop here
                // with a toast, and no countdown starts.
                if (phone.length() != 11) {
                    ToastUtils.showToast("手机号码格式错误");
                    return;
                }
                // The button is disabled and counting before the request goes out, so repeated
                // taps cannot send a second code within 60 seconds. onFinish is the only place
                // that enables it again.
                timer.start();
                mBtnGetCode.setEnabled(false);
                mPresenter.getVerifyCodeRequest(phone, TYPE_RESET);
                break;
            case R.id.tv_show_password:
                ShowHidePassWord();
                break;
            case R.id.btn_ok:
                // Unlike the code branch, nothing is checked here before the presenter is called.
                // The activity itself is passed along as the last argument.
                mPresenter.OkButtonClickRequest(phone, mEtCode.getText().toString().trim(),
                        mEtPassword.getText().toString().trim(), TYPE_RESET, this);
                break;
        }
    }

    @Override
    public void ShowHidePassWord() {
        mPasswordShown = !mPasswordShown;
        mEtPassword.setTransformationMethod(mPasswordShown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // This keeps the cursor at the end of the typed password after the transformation changes.
        mEtPassword.setSelection(mEtPassword.length());
        mTvShowPassword.setText(mPasswordShown ? "隐藏" : "显示");
    }

    @Override
    public void VerifyCodeCutDown(String s) {
        mBtnGetCode.setText(s);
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

    @Override
    public void setPresenter(@NonNull FindPassWordContract.Presenter presenter) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindPassWordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindPassWordActivity");
        MobclickAgent.onPause(this);
    }
}
