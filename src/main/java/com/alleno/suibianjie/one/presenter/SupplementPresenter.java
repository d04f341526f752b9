/*
 * Runs the profile-completion screen: it keeps the user's profile in SP, checks the SMS code and
 * submits the profile. loadPersonalInfo fills SP from the server through keepPersonalInfo, and
 * userInfoJson turns the SP values into the JSON body. requestNow sends that body along with
 * UserInfoAddOrModify, which is "1" when a profile exists and "0" when createPersonalInfo blanked
 * it. Requests go through the shared ServerHelper, and the five listeners added in the constructor
 * handle its answers. A code check answered 200 makes the view call sendInfo, and a saved profile
 * sets is_supplement and moves the view on.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.SupplementContract;
import com.alleno.suibianjie.one.model.UserPersonalInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.MD5Util;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Random;

/**
 *
 * 信息补充业务逻辑操作接口实现类
 */
public class SupplementPresenter implements SupplementContract.Presenter {
    private final Context context;
    private final SupplementContract.View view;
    private final ServerHelper mServerHelper;

    /**
     * The listeners are registered before any request method can run; start then sends the page
     * count.
     */
    public SupplementPresenter(@NonNull SupplementContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    /**
     * 创建用户信息，保存SP中
     */
    private static void createPersonalInfo(Context context) {
        // Writes a blank profile: -1 marks each unchosen option, income is "0" and the mode is "0"
        // for add. It writes the same keys that keepPersonalInfo fills on a 200 answer.
        SPUtils.putValue(context, "USER_NAME","");
        SPUtils.putValue(context, "PHONE", "");
        SPUtils.putValue(context, "ID_CARD_NO","");
        SPUtils.putValue(context,"ADD","");
        SPUtils.putIntValue(context,"MARITAL_STATUS", -1);
        SPUtils.putIntValue(context,"DEGREE", -1);
        SPUtils.putIntValue(context,"JOB",-1);
        SPUtils.putValue(context,"MONTHLY_INCOME","0");
        SPUtils.putIntValue(context,"COMPANY_TYPE",-1);
        SPUtils.putIntValue(context,"WORKING_TIME",-1);
        SPUtils.putIntValue(context,"HOUSING_FUND", -1);
        SPUtils.putIntValue(context,"SOCIAL_INSURANCE", -1);
        SPUtils.putIntValue(context,"HOUSE_TYPE", -1);
        SPUtils.putIntValue(context,"HAVE_CAR", -1);
        SPUtils.putIntValue(context,"HAVE_LOAN", -1);
        SPUtils.putIntValue(context,"CREDIT_STATUS", -1);
        SPUtils.putValue(context,"UserInfoAddOrModify","0");
    }

    /**
     * Keeps the answer of getUserInfo.htm in SP: the profile, and "1" (modify) in
     * UserInfoAddOrModify when there is one; blanks and "0" (add) when there is none.
     */
    static void keepPersonalInfo(Context context, String response) {
        UserPersonalInfo userPersonalInfo = new Gson().fromJson(response, UserPersonalInfo.class);
        // Codes other than 200 and 3 leave whatever SP already holds.
        if (userPersonalInfo.getCode().equals("200")) {
            SPUtils.putValue(context, "UserInfoAddOrModify", "1");
            SPUtils.putValue(context, "USER_NAME", userPersonalInfo.getUserInfo().getUserName());
            SPUtils.putValue(context, "PHONE", userPersonalInfo.getUserInfo().getPhone());
            SPUtils.putValue(context, "ID_CARD_NO", userPersonalInfo.getUserInfo().getIdCardNo());
            SPUtils.putValue(context, "ADD", userPersonalInfo.getUserInfo().getAdd());
            SPUtils.putIntValue(context, "MARITAL_STATUS", userPersonalInfo.getUserInfo().getMaritalStatus());
            SPUtils.putIntValue(context, "DEGREE", userPersonalInfo.getUserInfo().getDegree());
            SPUtils.putIntValue(context, "JOB", userPersonalInfo.getUserInfo().getJob());
            // The int income is stored as its decimal text, so 5000 becomes "5000", in the same
            // string form that createPersonalInfo and userInfoJson use.
            SPUtils.putValue(context, "MONTHLY_INCOME", userPersonalInfo.getUserInfo().getMonthlyIncome() + "");
            SPUtils.putIntValue(context, "COMPANY_TYPE", userPersonalInfo.getUserInfo().getCompanyType());
            SPUtils.putIntValue(context, "WORKING_TIME", userPersonalInfo.getUserInfo().getWorkingTime());
            SPUtils.putIntValue(context, "HOUSING_FUND", userPersonalInfo.getUserInfo().getHousingFund());
            SPUtils.putIntValue(context, "SOCIAL_INSURANCE", userPersonalInfo.getUserInfo().getSocialInsurance());
            SPUtils.putIntValue(context, "HOUSE_TYPE", userPersonalInfo.getUserInfo().getHouseType());
            SPUtils.putIntValue(context, "HAVE_CAR", userPersonalInfo.getUserInfo().getHaveCar());
            SPUtils.putIntValue(context, "HAVE_LOAN", userPersonalInfo.getUserInfo().getHaveLoan());
            SPUtils.putIntValue(context, "CREDIT_STATUS", userPersonalInfo.getUserInfo().getCreditStatus());
        } else if (userPersonalInfo.getCode().equals("3")){
            createPersonalInfo(context);
        }
    }

    /** True on a 200 answer of addUserInfo.htm; any other answer toasts why nothing was saved. */
    static boolean saved(String response) {
        // Uses the same quoted-substring matching as the listeners, testing "200" first; a 200
        // answer raises no toast here.
        if (response.contains("\"200\"")){
            return true;
        }else if (response.contains("\"2\"")){
            ToastUtils.showToast("请求参数错误");
        }else if (response.contains("\"3\"")){
            ToastUtils.showToast("保存出错,请稍后重试3");
        }else if (response.contains("\"4\"")){
            ToastUtils.showToast("保存出错,请稍后重试4");
        }
        return false;
    }

    /**
     * The profile kept in SP as the JSON body of addUserInfo.htm, built in userPersonalInfo.
     */
    public static String userInfoJson(Context context, UserPersonalInfo.UserInfoBean userPersonalInfo) {
        // Fills the passed bean in place and overwrites each field set here; fields not set here
        // keep their earlier values.
        userPersonalInfo.setUserName(SPUtils.getValue(context, "USER_NAME"));
        userPersonalInfo.setPhone(SPUtils.getValue(context, "PHONE"));
        userPersonalInfo.setIdCardNo(SPUtils.getValue(context, "ID_CARD_NO"));
        userPersonalInfo.setAdd(SPUtils.getValue(context, "ADD"));
        userPersonalInfo.setMaritalStatus(SPUtils.getIntValue(context, "MARITAL_STATUS"));
        userPersonalInfo.setDegree(SPUtils.getIntValue(context, "DEGREE"));
        userPersonalInfo.setJob(SPUtils.getIntValue(context, "JOB"));
        // MONTHLY_INCOME is stored as a string. "0" covers a missing key, and a non-numeric value
        // makes parseInt throw NumberFormatException.
        String value = SPUtils.getValue(context, "MONTHLY_INCOME", "0");
        userPersonalInfo.setMonthlyIncome(Integer.parseInt(value));
        userPersonalInfo.setCompanyType(SPUtils.getIntValue(context, "COMPANY_TYPE"));
        userPersonalInfo.setWorkingTime(SPUtils.getIntValue(context, "WORKING_TIME"));
        userPersonalInfo.setHousingFund(SPUtils.getIntValue(context, "HOUSING_FUND"));
        userPersonalInfo.setSocialInsurance(SPUtils.getIntValue(context, "SOCIAL_INSURANCE"));
        userPersonalInfo.setCreditCard(SPUtils.getIntValue(context, "CREDIT_CARD"));
        userPersonalInfo.setHouseType(SPUtils.getIntValue(context, "HOUSE_TYPE"));
        userPersonalInfo.setHaveCar(SPUtils.getIntValue(context, "HAVE_CAR"));
        userPersonalInfo.setHaveLoan(SPUtils.getIntValue(context, "HAVE_LOAN"));
        userPersonalInfo.setCreditStatus(SPUtils.getIntValue(context, "CREDIT_STATUS"));
        // Unlike the other int keys, login_id falls back to -1 here when absent.
        userPersonalInfo.setLoginId(SPUtils.getIntValue(context, "login_id", -1));

        // Default Gson settings leave out null fields, so string fields with no stored value do
        // not appear in the JSON.
        return new GsonBuilder().create().toJson(userPersonalInfo);
    }

    /**
     * 增加监听
     */
    private void initListener() {
        // A 200 means the code is still valid, and only then does the view's sendInfo run; other
        // known codes toast, and unknown ones are ignored.
        mServerHelper.addListener(new ServerHelper.CheckPhoneCodeListener() {//判断验证码是否过期
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                if (response.contains("\"200\"")){
                    view.sendInfo();
                }else if (response.contains("\"5\"")){
                    ToastUtils.showToast("验证码超时，请重新获取");
                }else if (response.contains("\"6\"")){
                    ToastUtils.showToast("验证码错误");
                }else if (response.contains("\"7\"")){
                    ToastUtils.showToast("出现未知错误,请稍后重试");
                }else if (response.contains("\"8\"")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }
            }
        });

        mServerHelper.addListener(new ServerHelper.GetUserInfoListener() {//获得个人信息
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                // The whole answer, non-200 codes included, goes to keepPersonalInfo, which
                // decides whether SP is overwritten, blanked or left alone.
                keepPersonalInfo(context, response);
            }
        });

        mServerHelper.addListener(new ServerHelper.SendCodeSupplemenListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                // Uses the same code check as the register screen's code request, but without its
                // "already registered" case.
                if (response.contains("\"200\"")) {
                    ToastUtils.showToast("验证码已发送到手机");
                }else if (response.contains("\"5\"")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }else if (response.contains("\"6\"")){
                    ToastUtils.showToast("抱歉,您获取验证码太过频繁,请稍后再试");
                }else if (response.contains("\"7\"")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }
            }
        });

        mServerHelper.addListener(new ServerHelper.RequestNowSupplementListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                // On failure saved has already toasted the reason, so nothing more is shown here.
                // On success is_supplement is written before the three view calls, and the view is
                // finished last.
                if (saved(response)){
                    ToastUtils.showToast("信息完善成功");
                    SPUtils.putBooleanValue(context, "is_supplement", true);
                    view.loanMoneyNow();
                    view.intentWebShow();
                    view.finishself();
                }
            }
        });

        mServerHelper.addListener(new ServerHelper.LoanMoneyNowListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                // The result of saving the application record is only logged and never shown to
                // the user.
                if (response.contains("\"200\"")) {
                    Log.d("loanHistory", "申请记录保存成功");
                } else {
                    Log.d("loanHistory", "申请记录保存失败");
                }
            }
        });
    }

    @Override
    public void addInfoPageCount() {
        // A missing login_id falls back to 0 and is turned into text, so 42 becomes "42"; no count
        // is sent for an absent or zero id.
        String login_id = "" + SPUtils.getIntValue(context, "login_id", 0);
        if (!login_id.equals("0")) {
            mServerHelper.addPerInfoCount("1", login_id);
        }
    }

    @Override
    public void checkVerifyCode(String phone, String code) {
        mServerHelper.CheckPhoneCode(phone, code);
    }

    @Override
    public void fristClickLoan(String sourcePager) {
        mServerHelper.sendStatistics("1", sourcePager);
    }

    @Override
    public void getVerificationCode(String phone) {
        // Builds the same sign as RegisterPresenter.getVerifyCodeRequest: a key index from 0 to
        // 18, a phone of at least 11 characters, and the two 4-digit pieces ordered by the key's
        // parity.
        Random random = new Random();
        int keyIndex = random.nextInt(19);
        int skey = Integer.parseInt(CommonUtils.getStringArray(R.array.secret_key)[keyIndex]);
        String after4 = phone.substring(7,11);
        String before4 = phone.substring(0,4);
        String finalSign;
        if(skey%2==0){
            finalSign = MD5Util.MD5(after4+before4+skey);
        }else{
            finalSign = MD5Util.MD5(before4+after4+skey);
        }
        mServerHelper.sendCodeSupplement(phone, finalSign, keyIndex + "");
    }

    @Override
    public void loadPersonalInfo(String loginId) {
        // The answer is written to SP by the GetUserInfo listener, so SP values read before it
        // arrives are still the old ones.
        mServerHelper.GetUserInfoRequest(loginId);
    }

    @Override
    public void loanMoneyNow(String userId, String loanId) {
        mServerHelper.saveApplicationRecord(userId,loanId);
    }

    @Override
    public void requestNow(String userInfo) {
        // Sends "0" (add) when no mode has been stored yet, for example before loadPersonalInfo
        // has been answered.
        mServerHelper.RequestCodeNowSupplement(userInfo,
SPUtils.getValue(context, "UserInfoAddOrModify", "0"));
    }


    @Override
    public void start() {
        // Each start sends one page-count request when a non-zero login_id is stored.
        addInfoPageCount();
    }
}
