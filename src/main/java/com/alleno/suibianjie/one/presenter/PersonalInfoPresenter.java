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
    private Context content;
    private final ServerHelper mServerHelper;
    public PersonalInfoPresenter( @NonNull PersonalInfoContract.View mineView,Context content) {
        this.view = Preconditions.checkNotNull(mineView);
        this.content = Preconditions.checkNotNull(content);
        mineView.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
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
                    SPUtils.putValue(content,"UserInfoAddOrModify","1");
                    SPUtils.putValue(content,"USER_NAME",userPersonalInfo.getUserInfo().getUserName());
                    SPUtils.putValue(content,"PHONE",userPersonalInfo.getUserInfo().getPhone());
                    SPUtils.putValue(content,"ID_CARD_NO",userPersonalInfo.getUserInfo().getIdCardNo());
                    SPUtils.putValue(content,"ADD",userPersonalInfo.getUserInfo().getAdd());
                    SPUtils.putIntValue(content,"MARITAL_STATUS",userPersonalInfo.getUserInfo().getMaritalStatus());
                    SPUtils.putIntValue(content,"DEGREE",userPersonalInfo.getUserInfo().getDegree());
                    SPUtils.putIntValue(content,"JOB",userPersonalInfo.getUserInfo().getJob());
                    SPUtils.putValue(content,"MONTHLY_INCOME",userPersonalInfo.getUserInfo().getMonthlyIncome()+"");
                    SPUtils.putIntValue(content,"COMPANY_TYPE",userPersonalInfo.getUserInfo().getCompanyType());
                    SPUtils.putIntValue(content,"WORKING_TIME",userPersonalInfo.getUserInfo().getWorkingTime());
                    SPUtils.putIntValue(content,"HOUSING_FUND",userPersonalInfo.getUserInfo().getHousingFund());
                    SPUtils.putIntValue(content,"SOCIAL_INSURANCE",userPersonalInfo.getUserInfo().getSocialInsurance());
                    SPUtils.putIntValue(content,"CREDIT_CARD",userPersonalInfo.getUserInfo().getCreditCard());
                    SPUtils.putIntValue(content,"HOUSE_TYPE",userPersonalInfo.getUserInfo().getHouseType());
                    SPUtils.putIntValue(content,"HAVE_CAR",userPersonalInfo.getUserInfo().getHaveCar());
                    SPUtils.putIntValue(content,"HAVE_LOAN",userPersonalInfo.getUserInfo().getHaveLoan());
                    SPUtils.putIntValue(content,"CREDIT_STATUS",userPersonalInfo.getUserInfo().getCreditStatus());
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
        mServerHelper.SavePersonalInfo(requestParams,SPUtils.getValue(content,"UserInfoAddOrModify"));
    }

    /**
     * 创建个人信息
     */
    @Override
    public void createPersonalInfo() {
        SPUtils.putValue(content,"USER_NAME","");
        SPUtils.putValue(content,"PHONE","");
        SPUtils.putValue(content,"ID_CARD_NO","");
        SPUtils.putValue(content,"ADD","");
        SPUtils.putIntValue(content,"MARITAL_STATUS",-1);
        SPUtils.putIntValue(content,"DEGREE",-1);
        SPUtils.putIntValue(content,"JOB",-1);
        SPUtils.putValue(content,"MONTHLY_INCOME","0");
        SPUtils.putIntValue(content,"COMPANY_TYPE",-1);
        SPUtils.putIntValue(content,"WORKING_TIME",-1);
        SPUtils.putIntValue(content,"HOUSING_FUND",-1);
        SPUtils.putIntValue(content,"SOCIAL_INSURANCE",-1);
        SPUtils.putIntValue(content,"CREDIT_CARD",-1);
        SPUtils.putIntValue(content,"HOUSE_TYPE",-1);
        SPUtils.putIntValue(content,"HAVE_CAR",-1);
        SPUtils.putIntValue(content,"HAVE_LOAN",-1);
        SPUtils.putIntValue(content,"CREDIT_STATUS",-1);
        SPUtils.putValue(content,"UserInfoAddOrModify","0");
    }

    /**
     * 加载个人信息
     */
    @Override
    public void loadPersonalInfo(String userId) {
        mServerHelper.GetUserInfoRequest(userId);
    }

    @Override
    public void start() {

    }

}
