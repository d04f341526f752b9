/*
 * Loads, caches and saves the user's personal profile. loadPersonalInfo requests the profile by
 * user id. A 200 reply copies every field into preferences under upper-case keys and shows it,
 * while code 3 resets that cache through createPersonalInfo. UserInfoAddOrModify, set to 1 or 0 on
 * those two paths, is what SavePersonalInfo later sends with the form data, so a load should
 * finish before a save. The cached ADD value is also read by LoginPresenter.loginClick.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.one.contract.PersonalInfoContract;
import com.alleno.suibianjie.one.model.UserPersonalInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

/**
 * 个人信息
 */
public class PersonalInfoPresenter implements PersonalInfoContract.Presenter{
    private static final String TAG = PersonalInfoPresenter.class.getSimpleName();
    private PersonalInfoContract.View view;
    private Context context;
    private final ServerHelper mServerHelper;
    public PersonalInfoPresenter( @NonNull PersonalInfoContract.View view,Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.GetUserInfoListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String responseInfo) {
                Log.i(TAG, "success");
                Gson gson = new Gson();
                UserPersonalInfo userPersonalInfo = gson.fromJson(responseInfo, UserPersonalInfo.class);
                if(userPersonalInfo.getCode().equals("200")){
                    //userinfo 表示修改个人信息
                    SPUtils.putValue(context,"UserInfoAddOrModify","1");
                    SPUtils.putValue(context,"USER_NAME",userPersonalInfo.getUserInfo().getUserName());
                    SPUtils.putValue(context,"PHONE",userPersonalInfo.getUserInfo().getPhone());
                    SPUtils.putValue(context,"ID_CARD_NO",userPersonalInfo.getUserInfo().getIdCardNo());
                    SPUtils.putValue(context,"ADD",userPersonalInfo.getUserInfo().getAdd());
                    SPUtils.putIntValue(context,"MARITAL_STATUS",userPersonalInfo.getUserInfo().getMaritalStatus());
                    SPUtils.putIntValue(context,"DEGREE",userPersonalInfo.getUserInfo().getDegree());
                    SPUtils.putIntValue(context,"JOB",userPersonalInfo.getUserInfo().getJob());
                    // Monthly income is concatenated with an empty string, so it is cached as
                    // text, while the other numeric fields are stored as ints.
                    SPUtils.putValue(context,"MONTHLY_INCOME",userPersonalInfo.getUserInfo().getMonthlyIncome()+"");
                    SPUtils.putIntValue(context,"COMPANY_TYPE",userPersonalInfo.getUserInfo().getCompanyType());
                    SPUtils.putIntValue(context,"WORKING_TIME",userPersonalInfo.getUserInfo().getWorkingTime());
                    SPUtils.putIntValue(context,"HOUSING_FUND",userPersonalInfo.getUserInfo().getHousingFund());
                    SPUtils.putIntValue(context,"SOCIAL_INSURANCE",userPersonalInfo.getUserInfo().getSocialInsurance());
                    SPUtils.putIntValue(context,"CREDIT_CARD",userPersonalInfo.getUserInfo().getCreditCard());
                    SPUtils.putIntValue(context,"HOUSE_TYPE",userPersonalInfo.getUserInfo().getHouseType());
                    SPUtils.putIntValue(context,"HAVE_CAR",userPersonalInfo.getUserInfo().getHaveCar());
                    SPUtils.putIntValue(context,"HAVE_LOAN",userPersonalInfo.getUserInfo().getHaveLoan());
                    SPUtils.putIntValue(context,"CREDIT_STATUS",userPersonalInfo.getUserInfo().getCreditStatus());
                    // The view is updated only on 200. Code 3 resets the cache without touching
                    // the view, and other codes do nothing.
                    view.displayRealInfo(userPersonalInfo.getUserInfo());
                }else if(userPersonalInfo.getCode().equals("3")){
                    //userinfo 表示储存个人信息
                    createPersonalInfo();//创建个人信息
                }
            }
        });
        mServerHelper.addListener(new ServerHelper.SavePersonalInfoListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("保存出错,请稍后重试");
            }

            @Override
            public void success(String responseInfo) {
                // The raw reply is searched for quoted codes instead of being parsed, and the
                // checks run in order. A body such as {"code":"200"} shows the success toast, and
                // so does one that contains both "200" and "3". A body with none of the three
                // shows nothing.
                if(responseInfo.contains("\"200\"")){
                    ToastUtils.showToast("保存成功");
                }else if(responseInfo.contains("\"3\"")){
                    ToastUtils.showToast("保存出错,请稍后重试３");
                }else if(responseInfo.contains("\"4\"")){
                    ToastUtils.showToast("保存出错,请稍后重试４");
                }
            }
        });
    }

    /**
     * 保存个人信息
     */
    @Override
    public void SavePersonalInfo(String requestParams) {
        // Sends the form data with the cached add-or-modify flag. If no load has run yet, whatever
        // SPUtils.getValue returns for a missing key is sent.
        mServerHelper.SavePersonalInfo(requestParams,SPUtils.getValue(context,"UserInfoAddOrModify"));
    }

    /**
     * 创建个人信息
     */
    @Override
    public void createPersonalInfo() {
        // Resets the cache to blanks: empty strings for the text fields, -1 for each int choice
        // field and "0" for monthly income, then flag 0. Nothing is sent to the server or shown.
        SPUtils.putValue(context,"USER_NAME","");
        SPUtils.putValue(context,"PHONE","");
        SPUtils.putValue(context,"ID_CARD_NO","");
        SPUtils.putValue(context,"ADD","");
        SPUtils.putIntValue(context,"MARITAL_STATUS",-1);
        SPUtils.putIntValue(context,"DEGREE",-1);
        SPUtils.putIntValue(context,"JOB",-1);
        SPUtils.putValue(context,"MONTHLY_INCOME","0");
        SPUtils.putIntValue(context,"COMPANY_TYPE",-1);
        SPUtils.putIntValue(context,"WORKING_TIME",-1);
        SPUtils.putIntValue(context,"HOUSING_FUND",-1);
        SPUtils.putIntValue(context,"SOCIAL_INSURANCE",-1);
        SPUtils.putIntValue(context,"CREDIT_CARD",-1);
        SPUtils.putIntValue(context,"HOUSE_TYPE",-1);
        SPUtils.putIntValue(context,"HAVE_CAR",-1);
        SPUtils.putIntValue(context,"HAVE_LOAN",-1);
        SPUtils.putIntValue(context,"CREDIT_STATUS",-1);
        SPUtils.putValue(context,"UserInfoAddOrModify","0");
    }

    /**
     * 加载个人信息
     */
    @Override
    public void loadPersonalInfo(String userId) {
        // The reply arrives through the GetUserInfoListener registered in the constructor.
        mServerHelper.GetUserInfoRequest(userId);
    }

    @Override
    public void start() {

    }

}
