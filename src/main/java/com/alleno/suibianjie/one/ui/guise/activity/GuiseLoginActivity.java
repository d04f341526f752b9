/*
 * Login screen that takes a phone number and an SMS code, built on the app's other BaseActivity.
 * One click handler serves both the screen's buttons and the follow-WeChat dialog. Login and code
 * requests are checked locally before being handed to a LoginPresenter, which can call back
 * through loggingIn, loggingEnd and finishself. A 60-second CountDownTimer locks the get-code
 * button after each request, and resume and pause report the page to Umeng analytics.
 */
package com.alleno.suibianjie.one.ui.guise.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.LoginContract;
import com.alleno.suibianjie.one.presenter.LoginPresenter;
import com.alleno.suibianjie.one.ui.activity.FindPassWordActivity;
import com.alleno.suibianjie.one.ui.activity.RegisterActivity;
import com.alleno.suibianjie.one.util.StringUtil;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class GuiseLoginActivity extends com.alleno.suibianjie.one.ui.activity.BaseActivity implements View.OnClickListener, LoginContract.View {
    private TextView mTvBack;
    private TextView mTvRegister;
    private Button loginButton;
    private Button verificationCodeBtn;
    private TextView findTextView;
    private TextView mTvFollowWeChat;
    private LoginPresenter mPresenter;
    private EditText loginAccount;
    private EditText loginPwd;
    private EditText code;
    private AlertDialog mDialog;
    private LinearLayout linearLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The presenter gets this activity both as its view and as a context.
     */
    @Override
    protected void initData() {
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    protected void initEventListener() {
        // Depends on initView having assigned every one of these views; a missing one would throw
        // here.
        mTvBack.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        findTextView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        mTvFollowWeChat.setOnClickListener(this);
        verificationCodeBtn.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        linearLayout = findViewById(R.id.layout);
        mTvBack = findViewById(R.id.tv_back);
        mTvRegister = findViewById(R.id.tv_strategy);
        loginAccount = findViewById(R.id.login_login_et);
        loginButton = findViewById(R.id.login_loginbtn);
        findTextView = findViewById(R.id.findPassword_tv);
        mTvFollowWeChat = findViewById(R.id.tv_follow_wechat);
        verificationCodeBtn=findViewById(R.id.verification_code_btn1);
        code=findViewById(R.id.register_verification_edittext1);
        // The container with id layout starts invisible, so it keeps its space in the layout.
        linearLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finishself() {
        this.finish();
    }

    @Override
    public void loggingEnd() {
        loginButton.setText("登  录");
        loginButton.setBackgroundResource(R.drawable.confirm_btn_selector);
        loginButton.setEnabled(true);
    }

    @Override
    public void loggingIn() {
        loginButton.setText("登录中...");
        loginButton.setBackgroundResource(R.drawable.login_login_btn_after_shape);
        loginButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // Dialog button ids land here too, because showGoToWeChatDialog registers this activity as
        // their listener.
        switch (view.getId()) {
            case R.id.tv_back:           // 点击返回
                finish();
                break;
            case R.id.tv_strategy:       // 点击注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.findPassword_tv:    //忘记密码
                startActivity(new Intent(this, FindPassWordActivity.class));
                break;
            case R.id.login_loginbtn:    // 点击登录
                String account=loginAccount.getText().toString().trim();
                String recode=code.getText().toString().trim();
                // Checks run in order and the first match wins. For example, account "138" with an
                // empty code shows the format-and-code message. An eleven-digit account with an
                // empty code falls through to the code-only message.
                if (TextUtils.isEmpty(account)&&TextUtils.isEmpty(recode)){
                    ToastUtils.showToast("手机号和验证码不能为空");
                }else if(TextUtils.isEmpty(account)){
                    ToastUtils.showToast("手机号不能为空");
                }else if (account.length()!=11&&TextUtils.isEmpty(recode)){
                    ToastUtils.showToast("手机号格式不正确,验证码不能为空");
                }else if (TextUtils.isEmpty(recode)){
                    ToastUtils.showToast("验证码不能为空");
                }else {
                    mPresenter.loginClick(account,recode);
                }
                break;
            case R.id.tv_follow_wechat:   //关注微信
                showGoToWeChatDialog();
                break;
            case R.id.verification_code_btn1:
                setVerificationCodeBtn();
                break;
            case R.id.tv_cancel_gowechat:  //点击取消
                // These two cases only come from dialog views, so showGoToWeChatDialog has already
                // assigned mDialog.
                mDialog.cancel();
                break;
            case R.id.tv_gowechat:         //点击去关注
                try {
                    goToWeChat();
                } catch (Exception e) {
                    e.printStackTrace();
                    mDialog.cancel();
                    ToastUtils.showToast("您没有安装微信客户端");
                }
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are paired across resume and pause under the label "LoginActivity",
        // so each visit is timed once.
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    public void setPresenter(@NonNull LoginContract.Presenter presenter) {

    }

    private void showGoToWeChatDialog() {    //关注微信弹框
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wechat_public, null);
        TextView cancalView = (TextView) dialogView.findViewById(R.id.tv_cancel_gowechat);
        TextView goWeChatView = (TextView) dialogView.findViewById(R.id.tv_gowechat);
        cancalView.setOnClickListener(this);
        goWeChatView.setOnClickListener(this);
        // The dialog is shown before its content is set, because AlertDialog builds its own
        // content when first shown and would replace a view set earlier.
        mDialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        mDialog.show();
        mDialog.setContentView(dialogView);
        mDialog.setCanceledOnTouchOutside(true);
    }

    private void goToWeChat() {      //跳转微信
        Intent intent = new Intent();
        // Names WeChat's launcher activity explicitly, and the intent starts it in a new task the
        // way a launcher tap would.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }
    /**
     *  验证码
     */
    CountDownTimer timer=new CountDownTimer(60000,1000) {
        // Runs once a second over 60 seconds. Integer division shows whole seconds left, so 45500
        // ms becomes "45秒".
        @Override
        public void onTick(long millisUntilFinished) {
            verificationCodeBtn.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            // Re-enables the button once the minute is up so another code can be requested.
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

    /**
     * Validates the phone number before starting the countdown, so an empty entry or one that is
     * not 11 characters neither locks the button nor sends a request.
     */
    public void setVerificationCodeBtn() {
        String phone = loginAccount.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.showToast("手机号不能为空");
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showToast("手机号码格式错误");
            return;
        }

        // The button is locked before the request is sent and stays locked until onFinish,
        // whatever the outcome of the request.
        timer.start();
        verificationCodeBtn.setEnabled(false);
        verificationCodeBtn.setClickable(false);

        mPresenter.getVerifyCodeRequest(phone, "2");

    }

}
