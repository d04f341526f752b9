/*
 * Collects a loan applicant's phone, SMS code, name, ID number and a has-credit-card choice, and
 * drives SupplementPresenter through requesting and checking the code and sending the details. The
 * code button checks the phone, starts a 60-second countdown and asks the presenter for a code.
 * The request button checks the name and ID number, saves the typed values to preferences and asks
 * the presenter to check the code. The presenter then calls back sendInfo, intentWebShow or
 * loanMoneyNow, which reuse the loan URL, title and ID taken from the launching intent.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.SupplementContract;
import com.alleno.suibianjie.one.model.UserPersonalInfo;
import com.alleno.suibianjie.one.presenter.SupplementPresenter;
import com.alleno.suibianjie.one.util.IdCardUtil;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.StringUtil;
import com.alleno.suibianjie.one.util.ToastUtils;

/**
 * desc   : 申请贷款基本信息
 */

public class SupplementActivity extends BaseActivity implements SupplementContract.View, View.OnClickListener {

    private SupplementPresenter mSupplementPresenter;

    private EditText phoneEt;
    private EditText codeEt;
    private EditText nameEt;
    private EditText idCardEt;
    private Button codeBtn;
    private ImageView pointHaveIv;
    private ImageView pointNoIv;
    private ImageView ivBack;
    private TextView mTvTitle;
    private TextView haveCardTv;
    private TextView noCardTv;
    private RelativeLayout haveCardLayout;
    private RelativeLayout noCardLayout;
    private Button requestNowBtn;
    private String loanNowURL;
    private String firmName;
    private int proID;
    /**
     * Created empty in initView and only handed to userInfoJson in sendInfo; nothing on this
     * screen sets its fields.
     */
    private UserPersonalInfo.UserInfoBean userPersonalInfo;

    //验证码倒数计时
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 59,400 ms remaining shows "59秒", and 58,999 ms
            // shows "58秒".
            codeBtn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // This is the only place the code button is re-enabled, so a second code can be
            // requested only after the full 60 seconds.
            codeBtn.setEnabled(true);
            codeBtn.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise go on updating this screen's button after it is gone.
        timer.cancel();
    }

    @Override
    public void finishself() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplement;
    }

    @Override
    protected void initData() {

        // Relies on the views and presenter that initView creates, so initView must have run
        // first.
        ivBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("完善信息");
        pointHaveIv.setSelected(true);
        pointNoIv.setSelected(false);
        // The stored login ID is sent to the presenter as a string, e.g. 1024 becomes "1024".
        int loginId = SPUtils.getIntValue(this, "login_id");

        mSupplementPresenter.loadPersonalInfo(loginId + "");
        mSupplementPresenter.start();
    }

    @Override
    protected void initEventListener() {

        ivBack.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        haveCardLayout.setOnClickListener(this);
        noCardLayout.setOnClickListener(this);
        requestNowBtn.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        userPersonalInfo = new UserPersonalInfo.UserInfoBean();
        // Reset to 1 on every open so the stored choice matches the has-card option that initData
        // shows as selected.
        SPUtils.putIntValue(this, "CREDIT_CARD", 1);
        mSupplementPresenter = new SupplementPresenter(this, this);
        phoneEt = findViewById(R.id.edit_phone_supplement);
        codeEt = findViewById(R.id.code_et_supplement);
        nameEt = findViewById(R.id.name_et_supplement);
        idCardEt = findViewById(R.id.id_card_et_supplement);
        codeBtn = findViewById(R.id.code_supplement);
        pointHaveIv = findViewById(R.id.have_card_iv);
        pointNoIv = findViewById(R.id.no_card_iv);
        ivBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        haveCardTv = findViewById(R.id.have_card_tv);
        noCardTv = findViewById(R.id.no_card_tv);
        haveCardLayout = findViewById(R.id.have_card_layout);
        noCardLayout = findViewById(R.id.without_card_layout);
        requestNowBtn = findViewById(R.id.request_now_supplement);

        Intent intent = getIntent();
        loanNowURL = intent.getStringExtra("web_page_url");
        firmName = intent.getStringExtra("page_title");
        // proID is 0 when the intent carries no loan_id, and that 0 is what loanMoneyNow and
        // WebShowActivity then receive.
        proID = intent.getIntExtra("loan_id", 0);

        // Shows the ID number as typed instead of masking it.
        idCardEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void setPresenter(@NonNull SupplementContract.Presenter presenter) {

    }

    @Override
    public void intentWebShow() {
        // Forwards the three extras this screen was opened with, unchanged.
        Intent intent = new Intent(SupplementActivity.this,WebShowActivity.class);
        intent.putExtra("web_page_url", loanNowURL);
        intent.putExtra("page_title",firmName);
        intent.putExtra("loan_id",proID);
        startActivity(intent);
        int loanClickCount = SPUtils.getIntValue(SupplementActivity.this, "loan_click_count", 0);
        // Only a stored count of exactly 1 reports the click; 0, the default when unset, or 2
        // skips it.
        if (loanClickCount == 1) {
            mSupplementPresenter.fristClickLoan("2");
        }
    }

    @Override
    public  void loanMoneyNow(){
        int loginId = SPUtils.getIntValue(this, "login_id");
        // Login ID and loan ID go as strings, e.g. "7" and "0" when no loan_id came in.
        mSupplementPresenter.loanMoneyNow(""+loginId,""+proID);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.code_supplement:
                String tel = phoneEt.getText().toString().trim();
                if (StringUtil.isEmpty(tel)) {
                    ToastUtils.showToast("电话号不能为空");
                    return;
                }

                // Only the length is checked: any 11 characters pass once surrounding spaces are
                // trimmed.
                if (tel.length() != 11) {
                    ToastUtils.showToast("电话号码位数错误");
                    return;
                }

                // The countdown starts and the button locks before the request goes out, so the
                // button stays locked for the full minute however the request ends.
                timer.start();
                codeBtn.setEnabled(false);
                mSupplementPresenter.getVerificationCode(tel);

                break;

            case R.id.have_card_layout:
                haveCardLayout.setSelected(true);
                noCardLayout.setSelected(false);
                pointHaveIv.setSelected(true);
                pointNoIv.setSelected(false);
                haveCardTv.setTextColor(getResources().getColor(R.color.main_color));
                noCardTv.setTextColor(getResources().getColor(R.color.gray_color));
                // Written at once on each tap, 1 for has-card here and 0 for no card below; both
                // options' selection and text colours are swapped together.
                SPUtils.putIntValue(SupplementActivity.this, "CREDIT_CARD", 1);
                break;

            case R.id.without_card_layout:
                haveCardLayout.setSelected(false);
                pointHaveIv.setSelected(false);
                pointNoIv.setSelected(true);
                noCardLayout.setSelected(true);
                haveCardTv.setTextColor(getResources().getColor(R.color.gray_color));
                noCardTv.setTextColor(getResources().getColor(R.color.main_color));
                SPUtils.putIntValue(SupplementActivity.this, "CREDIT_CARD", 0);
                break;

            case R.id.request_now_supplement:

                // Disabled while validating and re-enabled below whichever branch runs; the code
                // check answers later.
                requestNowBtn.setEnabled(false);

                String phoneNum = phoneEt.getText().toString().trim();
                String codeIn = codeEt.getText().toString().trim();
                String nameIn = nameEt.getText().toString().trim();
                String idCard = idCardEt.getText().toString().trim();

                // Stops at the first failed check with a single toast; only the name and ID number
                // are checked, and the phone and code go straight to checkVerifyCode.
                if (StringUtil.isEmpty(nameIn)) {

                    ToastUtils.showToast("请输入您的姓名");

                }else if(StringUtil.isEmpty(idCard)){

                        ToastUtils.showToast("请输入您的身份证号码");

                }else if(!IdCardUtil.isIdNum(idCard)){
                            ToastUtils.showToast("请输入正确的身份证号码");
                        }
                else {
                    // Saved before the code check so that sendInfo, called by the presenter after
                    // a passing check, can read them back.
                    SPUtils.putValue(this, "PHONE", phoneNum);
                    SPUtils.putValue(this, "USER_NAME", nameIn);
                    SPUtils.putValue(this, "ID_CARD_NO", idCard);
                    mSupplementPresenter.checkVerifyCode(phoneNum, codeIn);
                }

                requestNowBtn.setEnabled(true);
                break;
        }
    }

    /**
     * Builds the request entirely from stored preferences, where this screen writes the typed
     * phone, name and ID number and CREDIT_CARD; called once the SMS code is checked.
     */
    @Override
    public void sendInfo() {

        mSupplementPresenter.requestNow(SupplementPresenter.userInfoJson(this, userPersonalInfo));
    }
}
