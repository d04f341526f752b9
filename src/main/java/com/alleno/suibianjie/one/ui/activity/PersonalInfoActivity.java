/*
 * Shows a user's profile in three tabbed fragments, and loads and saves it through
 * PersonalInfoPresenter. initData builds the pager and posts the load request. The presenter's
 * answer comes back to displayRealInfo, which broadcasts it on EventBus to the fragments. On save,
 * the click handler reads each field from SPUtils storage rather than from the fragment views,
 * checks the phone and ID card number, and fills one reused UserInfoBean. It then turns the bean
 * into JSON with Gson and hands the string to the presenter.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.PersonalInfoFragmentAdapter;
import com.alleno.suibianjie.one.contract.PersonalInfoContract;
import com.alleno.suibianjie.one.model.UserPersonalInfo;
import com.alleno.suibianjie.one.model.event.PersonalInfoEvent;
import com.alleno.suibianjie.one.presenter.PersonalInfoPresenter;
import com.alleno.suibianjie.one.ui.fragment.AssetInfoFragment;
import com.alleno.suibianjie.one.ui.fragment.PersonalInfoFragment;
import com.alleno.suibianjie.one.ui.fragment.StatusInfoFragment;
import com.alleno.suibianjie.one.util.IdCardUtil;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends BaseActivity implements PersonalInfoContract.View {

    private static final String TAG = "PersonalInfoActivity";
    private TextView mTvTitle;
    private ImageView mIvBack;
    private Button mSaveBtn;
    private TabLayout mTabInfo;
    private ViewPager mVpInfo;
    private ArrayList<Fragment> mFragments;
    private PersonalInfoFragment personalInfoFragment;
    private StatusInfoFragment statusInfoFragment;
    private AssetInfoFragment assetInfoFragment;
    private PersonalInfoFragmentAdapter mPagerAdapter;
    /**
     * Created once in initData; each save overwrites its fields from SPUtils before it is
     * serialised.
     */
    private UserPersonalInfo.UserInfoBean userPersonalInfo;
    private Map<String, String> userInfoTotalMap;
    private PersonalInfoPresenter mPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mSaveBtn = (Button) findViewById(R.id.btn_save_personal_activity);
        mTabInfo = (TabLayout) findViewById(R.id.tab_info);
        mVpInfo = (ViewPager) findViewById(R.id.vp_info);
    }

    @Override
    protected void initData() {
        // Built here rather than through setPresenter, which stays empty; the posted load and the
        // save button both use this instance.
        mPresenter = new PersonalInfoPresenter(this, this);
        mTvTitle.setText("个人信息");
        mFragments = new ArrayList<>();
        personalInfoFragment = PersonalInfoFragment.newInstance();
        statusInfoFragment = StatusInfoFragment.newInstance();
        assetInfoFragment = AssetInfoFragment.newInstance();
        mFragments.add(personalInfoFragment);
        mFragments.add(statusInfoFragment);
        mFragments.add(assetInfoFragment);
        mPagerAdapter = new PersonalInfoFragmentAdapter(getSupportFragmentManager(), mFragments);
        // A limit of 10 is above the three pages, so ViewPager keeps all three fragments attached
        // while the user switches tabs.
        mVpInfo.setOffscreenPageLimit(10);
        mVpInfo.setAdapter(mPagerAdapter);
        // Tab labels come from the adapter's page titles; MODE_FIXED then spreads the three tabs
        // across the full width.
        mTabInfo.setupWithViewPager(mVpInfo);
        mTabInfo.setTabMode(TabLayout.MODE_FIXED);
        userPersonalInfo = new UserPersonalInfo.UserInfoBean();
        // Read once and sent as its decimal text, so an id of 42 becomes "42".
        final int loginId = SPUtils.getIntValue(PersonalInfoActivity.this, "login_id");
        // The tabs, which take the answer, are made at the pager's first layout: ask after it.
        mVpInfo.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadPersonalInfo(loginId+"");
            }
        });
        userInfoTotalMap = new HashMap<>();
    }

    /**
     * Called by the presenter with the loaded profile. A plain post reaches only subscribers that
     * are registered at that moment, which is why the load waits for the pager's layout.
     */
    @Override
    public void displayRealInfo(UserPersonalInfo.UserInfoBean userInfo) {
        PersonalInfoEvent personalInfoEvent = new PersonalInfoEvent();
        personalInfoEvent.setUserInfo(userInfo);
        EventBus.getDefault().post(personalInfoEvent);
    }

    @Override
    protected void initEventListener() {

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from storage, not from the fields on screen, so the checks see
                // whatever is stored under these keys at click time.
                String phone = SPUtils.getValue(PersonalInfoActivity.this, "PHONE");
                String idCardNo = SPUtils.getValue(PersonalInfoActivity.this, "ID_CARD_NO");
                // An empty or blank phone passes. Otherwise the untrimmed length must be exactly
                // 11, so "1380013800" (10 characters) shows a toast and nothing is saved.
                if (!TextUtils.isEmpty(phone.trim()) && phone.length() != 11) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                // A blank ID number is allowed; a non-blank one must pass IdCardUtil.isIdNum or
                // the save stops here.
                if (!TextUtils.isEmpty(idCardNo.trim())) {
                    if (!IdCardUtil.isIdNum(idCardNo)) {
                        ToastUtils.showToast("请输入正确的身份证号");
                        return;
                    }
                }
                userPersonalInfo.setUserName(SPUtils.getValue(PersonalInfoActivity.this, "USER_NAME"));
                userPersonalInfo.setPhone(phone);
                userPersonalInfo.setIdCardNo(idCardNo);
                userPersonalInfo.setAdd(SPUtils.getValue(PersonalInfoActivity.this, "ADD"));
                userPersonalInfo.setMaritalStatus(SPUtils.getIntValue(PersonalInfoActivity.this, "MARITAL_STATUS"));
                userPersonalInfo.setDegree(SPUtils.getIntValue(PersonalInfoActivity.this, "DEGREE"));
                userPersonalInfo.setJob(SPUtils.getIntValue(PersonalInfoActivity.this, "JOB"));
                // Stored as text with a default of "0", so a missing income becomes 0 after
                // parseInt.
                String value = SPUtils.getValue(PersonalInfoActivity.this, "MONTHLY_INCOME", "0");
                Log.i(TAG, "onClick: " + value);
                userPersonalInfo.setMonthlyIncome(Integer.parseInt(value));
                userPersonalInfo.setCompanyType(SPUtils.getIntValue(PersonalInfoActivity.this, "COMPANY_TYPE"));
                userPersonalInfo.setWorkingTime(SPUtils.getIntValue(PersonalInfoActivity.this, "WORKING_TIME"));
                userPersonalInfo.setHousingFund(SPUtils.getIntValue(PersonalInfoActivity.this, "HOUSING_FUND"));
                userPersonalInfo.setSocialInsurance(SPUtils.getIntValue(PersonalInfoActivity.this, "SOCIAL_INSURANCE"));
                userPersonalInfo.setCreditCard(SPUtils.getIntValue(PersonalInfoActivity.this, "CREDIT_CARD"));
                userPersonalInfo.setHouseType(SPUtils.getIntValue(PersonalInfoActivity.this, "HOUSE_TYPE"));
                userPersonalInfo.setHaveCar(SPUtils.getIntValue(PersonalInfoActivity.this, "HAVE_CAR"));
                userPersonalInfo.setHaveLoan(SPUtils.getIntValue(PersonalInfoActivity.this, "HAVE_LOAN"));
                userPersonalInfo.setCreditStatus(SPUtils.getIntValue(PersonalInfoActivity.this, "CREDIT_STATUS"));
                // Uses an explicit default of 0 when no login id is stored.
                userPersonalInfo.setLoginId(SPUtils.getIntValue(PersonalInfoActivity.this, "login_id", 0));
                Gson gson = new GsonBuilder().create();
                // Gson's default mapping names the JSON keys after the bean's fields; this string
                // is what the presenter uploads.
                String userInfo = gson.toJson(userPersonalInfo);
                Log.i("userPersonalInfo", "onClick:" + "userPersonalInfo");
                /**
                 * 上传用户信息
                 */
                mPresenter.SavePersonalInfo(userInfo);
            }
        });
    }

    /**
     * Left empty because the activity creates its own presenter in initData.
     */
    @Override
    public void setPresenter(@NonNull PersonalInfoContract.Presenter presenter) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is paired with the page start in onResume, so the analytics agent times each
        // visit to this page.
        MobclickAgent.onPageEnd("PersonalInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PersonalInfoActivity");
        MobclickAgent.onResume(this);
    }
}
