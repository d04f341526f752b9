/*
 * Runs a login screen where the user signs in with a phone number and a verification code. Clicks
 * from every wired view, including the two buttons of the follow-WeChat dialog, go through one
 * onClick switch keyed by view id. Input is checked locally and only then handed to
 * LoginPresenter, which reports back through loggingIn, loggingEnd and finishself to lock, restore
 * or close the screen. Requesting a code starts a shared 60-second CountDownTimer that keeps the
 * code button disabled, and onDestroy cancels it. Page-view analytics are reported in onResume and
 * onPause.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.LoginContract;
import com.alleno.suibianjie.one.presenter.LoginPresenter;
import com.alleno.suibianjie.one.util.StringUtil;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 登陆界面
 */

public class LoginActivity extends BaseActivity implements
        View.OnClickListener, LoginContract.View {

    private TextView mTvBack;
    private TextView mTvRegister;
    private TextView findTextView;
    private EditText loginAccount, loginPwd;
    private TextView mTvFollowWeChat;
    private AlertDialog mDialog;
    private Button verificationCodeBtn;
    private Button loginButton;
    private EditText code;

    /**
     * Built in initData rather than received through setPresenter; every login and code request
     * goes through it.
     */
    private LoginPresenter mPresenter;

    /**
     * Left empty: this screen builds its own presenter in initData, so a presenter passed in here
     * is not kept.
     */
    @Override
    public void setPresenter(@NonNull LoginContract.Presenter presenter) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    protected void initEventListener() {
        // Relies on initView having already looked up these views; setting a listener on a view
        // that has not been found would throw NullPointerException.
        mTvBack.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        findTextView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        mTvFollowWeChat.setOnClickListener(this);
        verificationCodeBtn.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvRegister = (TextView) findViewById(R.id.tv_strategy);
        loginAccount = (EditText) findViewById(R.id.login_login_et);
        loginButton = (Button) findViewById(R.id.login_loginbtn);
        findTextView = (TextView) findViewById(R.id.findPassword_tv);
        mTvFollowWeChat = (TextView) findViewById(R.id.tv_follow_wechat);
        verificationCodeBtn = (Button) findViewById(R.id.verification_code_btn1);
        code = (EditText) findViewById(R.id.register_verification_edittext1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_strategy:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.verification_code_btn1:
                setVerificationCodeBtn();
                break;
            case R.id.findPassword_tv:
                startActivity(new Intent(this, FindPassWordActivity.class));
                break;

            case R.id.login_loginbtn:
                String phoneNumber = loginAccount.getText().toString().trim();
                String verificationCode = code.getText().toString().trim();
                // Checks run in order, and the first match shows its toast and stops. For example,
                // a 7-character number with no code hits the third branch. The same number with
                // code 1234 passes every check and reaches the presenter, because length is tested
                // here only alongside an empty code.
                if (TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.showToast("手机号和验证码不能为空");
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToast("手机号不能为空");
                } else if (phoneNumber.length() != 11 && TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.showToast("手机号格式不正确,验证码不能为空");
                } else if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.showToast("验证码不能为空");
                } else {
                    mPresenter.loginClick(phoneNumber, verificationCode);
                }
                break;

            case R.id.tv_follow_wechat:
                showGoToWeChatDialog();
                break;
            // These two ids belong to the view built in showGoToWeChatDialog, so mDialog has been
            // set whenever they fire.
            case R.id.tv_cancel_gowechat:
                mDialog.cancel();
                break;
            case R.id.tv_gowechat:
                // startActivity throws when no installed app matches the explicit component, such
                // as when WeChat is missing; the dialog is then closed and a toast says so.
                try {
                    goToWeChat();
                } catch (Exception e) {
                    e.printStackTrace();
                    mDialog.cancel();
                    ToastUtils.showToast("您没有安装微信客户端");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported before the session pause, mirroring onResume, where page start
        // comes first.
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    // 验证码倒计时
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        // Integer division truncates, so 42800 ms left shows "42秒". Ticks arrive about every 1000
        // ms over the 60000 ms run.
        @Override
        public void onTick(long millisUntilFinished) {
            verificationCodeBtn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that setVerificationCodeBtn disabled, so the user can request
            // a new code.
            verificationCodeBtn.setClickable(true);
            verificationCodeBtn.setEnabled(true);
            verificationCodeBtn.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise go on updating this screen's button after it is gone.
        timer.cancel();
    }

    @Override
    public void loggingIn() {
        // Invoked through LoginContract.View while a login is pending; disabling the button blocks
        // repeat submits until loggingEnd runs.
        loginButton.setText("登录中...");
        loginButton.setBackgroundResource(R.drawable.login_login_btn_after_shape);
        loginButton.setEnabled(false);
    }

    @Override
    public void loggingEnd() {
        loginButton.setText("登  录");
        loginButton.setBackgroundResource(R.drawable.confirm_btn_selector);
        loginButton.setEnabled(true);
    }

    @Override
    public void finishself() {
        finish();
    }


    public void setVerificationCodeBtn() {
        String account = loginAccount.getText().toString().trim();
        if (StringUtil.isEmpty(account)) {
            ToastUtils.showToast("手机号不能为空");
            return;
        }

        // Only an exact length of 11 passes; the characters themselves are not checked.
        if (account.length() != 11) {
            ToastUtils.showToast("手机号码格式错误");
            return;
        }
        // The timer starts and the button locks before the request is sent. Only onFinish unlocks
        // it, so a second tap cannot send another request within 60 seconds, even if the first
        // request fails.
        timer.start();
        verificationCodeBtn.setEnabled(false);
        verificationCodeBtn.setClickable(false);
        mPresenter.getVerifyCodeRequest(account, "2");
    }

    private void goToWeChat() {
        Intent intent = new Intent();
        // The explicit component targets WeChat's launcher activity. NEW_TASK opens it in its own
        // task instead of stacking it on this screen.
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    private void showGoToWeChatDialog() {
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_wechat_public, null);
        TextView tvCancel = (TextView) dialogView
                .findViewById(R.id.tv_cancel_gowechat);
        TextView tvGoWeChat = (TextView) dialogView
                .findViewById(R.id.tv_gowechat);
        tvCancel.setOnClickListener(this);
        tvGoWeChat.setOnClickListener(this);
        // A new dialog is built on each call and stored in mDialog for the cancel and go handlers
        // in onClick.
        mDialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        mDialog.show();
        // Content is set after show() because AlertDialog installs its own layout when it is first
        // shown, which would replace a view set earlier.
        mDialog.setContentView(dialogView);
        mDialog.setCanceledOnTouchOutside(true);
    }

}
