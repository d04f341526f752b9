/*
 * Sends the app's HTTP requests to the loan backend through OkHttpUtils and hands each result to a
 * callback interface that the caller registered beforehand. One shared instance keeps one listener
 * field per kind of request. A screen first calls the matching addListener overload, then the
 * request method. The asynchronous StringCallback reads whichever listener is in that field when
 * the reply arrives. Nothing is parsed here: success gets the response body text unchanged, and
 * failure gets the exception from onError. Every request is a POST except the install report,
 * which is a GET.
 */
package com.alleno.suibianjie.one.server;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.suibianjie.one.util.StringUtil;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ServerHelper {
    /**
     * Filled in on the first getInstance call. The constructor is private, so every caller in the
     * process reaches the same object and shares the same listener fields.
     */
    private static ServerHelper INSTANCE;      //唯一实例

    private NetLoadListener mNetLoadListener;                                               //网络请求加载中对话框

    /**
     * Receives results from the no-argument, the isRefresh, the name/value and the keyword-only
     * getLoanProductList overloads. The minSum/maxSum/keyword overload does not report here.
     */
    private LoanProductListListener mLoanProductListListener;                               //===>获取产品列表

    /**
     * Each listener field holds at most one listener. A second registration of the same type
     * replaces the first, so only the most recent registrant gets the next result.
     */
    private HomePagingListener mHomePagingListener;                                         //===>获取首页页面内容

    private SendStatisticsListener mSendStatisticsListener;                                 //===>点击统计

    private GetTagNameListener mGetTagNameListener;                                         //===>获取标签tag名字

    private UptodateMessageListener mUptodateMessageListener;                               //===>获取最新消息内容

    private MessageVersionListener mMessageVersionListener;                                 //===>比对消息版本

    /**
     * GetUserInfoRequest calls this field without a null check, so it has to be set before that
     * request's reply comes back.
     */
    private GetUserInfoListener mGetUserInfoListener;                                       //===>读取个人信息

    private RequestNowSupplementListener mRequestNowSupplementListener;                     //===>申请立即补充资料

    private SearchHotWordsListener mSearchHotWordsListener;                                 //===>热门搜索关键字

    private CheckPhoneCodeListener mCheckPhoneCodeListener;                                 //===>校验手机号码验证码

    private VerifyCodeListener mVerifyCodeListener;                                         //===>获取验证码

    /**
     * SplashTokenVerification calls this field directly in both callbacks, so it must be
     * registered before that request is sent.
     */
    private SplashTokenVerificationListener mSplashTokenVerificationListener;               //===>闪屏请求

    private SavePhoneInfoListener mSavePhoneInfoListener;                                   //===>存储手机信息

    private SuccessRateProductListener mSuccessRateProductListener;                         //===>获取成功率高的产品列表

    private AddPerInfoCountListener mAddPerInfoCountListener;                               //===>贷款产品点击量 +1

    private NewIncreaseProductListener mNewIncreaseProductListener;                         //===>本周新增产品列表

    private GetVerListener mGetVerListener;                                                 //===>获取版本信息

    private CreditCardApplyRecordListener mCardApplyRecordListener;                         //===>获取信用卡申请记录

    private CreditCardPagingListener mCreditCardPagingListener;                             //===>获取信用卡Paging

    private RequestAccurateRecommendResultListener mRequestAccurateRecommendResultListener; //===>请求精准推荐结果

    private StrategyPagingInfoListener mStrategyPagingListener;                             //===>请求攻略Paging信息

    /**
     * sendEvaluation calls this field without checking for null, so registration has to come
     * first.
     */
    private SendEvaluationListener mSendEvaluationListener;                                 //===>攻略提交评论

    private LoanApplyRecordListener mLoanApplyRecordListener;                               //===>获取贷款申请记录

    private UserFireInfoListener mUserFireInfoListener;                                     //===>获取用户申请消息

    private NewLoginTypeListener mNewLoginListener;                                         //===>补充用户信息登录

    private LoanDetailInfoListener mLoanDetailInfoListener;                                 //===>获取贷款产品详情

    /**
     * saveApplicationRecord calls this field without a null check, so it must be set before the
     * reply arrives.
     */
    private LoanMoneyNowListener mLoanMoneyNowListener;                                     //===>保存点击立即贷款记录

    /**
     * Only the three-argument getLoanProductList(minSum, maxSum, keyword) reports here. A screen
     * using that search must register a LoanListListener, not a LoanProductListListener.
     */
    private LoanListListener mLoanListListener;                                             //===>贷款列表刷新

    private CommentListListener mCommentListListener;                                       //===>贷款产品评论列表刷新

    /**
     * LoginClickRequest calls this field directly with no null check, so it must be registered
     * before a login is submitted.
     */
    private LoginClickListener mLoginClickListener;                                         //===>首页登录

    private RegisterClickListener mRegisterClickListener;                                   //===>首页注册

    private SendCodeSupplemenListener mSendCodeSupplemenListener;                           //===>发送验证码

    /**
     * SavePersonalInfo calls this field without a null check, unlike RequestCodeNowSupplement,
     * which posts the same fields to the same endpoint.
     */
    private SavePersonalInfoListener mSavePersonalInfoListener;                             //===>保存个人资料

    /**
     * Read only by submitInstallInfo, the one GET request in this class.
     */
    private SubmitInstallInfoListener mSubmitInstallInfoListener;                           //===>提交安装信息

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private ServerHelper() {
    }

    /**
     * Returns the one instance, creating it on the first call. Later calls get the same object, so
     * a listener registered through one call is seen by requests made through another.
     */
    public static ServerHelper getInstance() {
        if (INSTANCE == null)
            INSTANCE = new ServerHelper();
        return INSTANCE;
    }

    //获取首页页面内容
    public void getHomePagingInfo() {
        // Sends a POST with no parameters. The body that comes back goes unchanged to
        // mHomePagingListener.success, and an onError exception goes to its failure. If no
        // listener is set at that moment, the result is dropped.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/index/getIndexInfo.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mHomePagingListener != null)
                            mHomePagingListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mHomePagingListener != null)
                            mHomePagingListener.success(response);
                    }
                });


    }

    //获取产品列表
    public void getLoanProductList() {
        // Hits the same product endpoint as the filtered overloads but adds no form fields at all.
        // Results go to mLoanProductListListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/product/getProduct.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoanProductListListener != null)
                            mLoanProductListListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mLoanProductListListener != null)
                            mLoanProductListListener.success(response);
                    }
                });
    }

    //获取产品列表(条件)
    public void getLoanProductList(boolean isRefresh, String minSum, String maxSum) {
        // When isRefresh is false, nothing is sent and no listener is called. A caller waiting on
        // mLoanProductListListener then gets no callback of either kind.
        if (isRefresh) {
            // Both amounts are added exactly as passed, with no emptiness check. The
            // three-argument search overload, by contrast, leaves out empty values.
            OkHttpUtils
                    .post()
                    .url("http://api.loanapp.example/suibianjie/product/getProduct.htm")
                    .addParams("minSum", minSum)
                    .addParams("maxSum", maxSum)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (mLoanProductListListener != null)
                                mLoanProductListListener.failure(e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (mLoanProductListListener != null)
                                mLoanProductListListener.success(response);
                        }
                    });
        }
    }

    /**
     * The caller chooses the form field's name as well as its value. For example, name "minSum"
     * with value "1000" sends the single field minSum=1000.
     */
    public void getLoanProductList(String name, String value) {
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/product/getProduct.htm")
                .addParams(name, value)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoanProductListListener != null) {
                            mLoanProductListListener.failure(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mLoanProductListListener != null) {
                            mLoanProductListListener.success(response);
                        }
                    }
                });
    }

    //关键字搜索
    public void getLoanProductList(String keyword) {
        // Sends only the keyword field. The result goes to the same listener as the other
        // product-list overloads, so the callback alone does not reveal which overload produced
        // it.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/product/getProduct.htm")
                .addParams("keyword", keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoanProductListListener != null)
                            mLoanProductListListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mLoanProductListListener != null)
                            mLoanProductListListener.success(response);
                    }
                });
    }

    //关键字 + 额度搜索
    public void getLoanProductList(String minSum, String maxSum, String keyword) {
        // Builds the parameter map from only the filters that TextUtils.isEmpty reports as
        // non-empty; that check treats both null and "" as empty. For minSum "500", maxSum "" and
        // keyword null, only minSum=500 is sent. If all three are empty, the map stays empty and
        // the POST carries no filter at all.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(minSum)) {
            map.put("minSum", minSum);
        }
        if (!TextUtils.isEmpty(maxSum)) {
            map.put("maxSum", maxSum);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }

        // Unlike every other getLoanProductList overload, this one reports to mLoanListListener.
        // Its results never reach the LoanProductListListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/product/getProduct.htm")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoanListListener != null)
                            mLoanListListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mLoanListListener != null)
                            mLoanListListener.success(response);
                    }
                });

    }

    /**
     * Adds all five form fields whatever their contents, with no emptiness or format check before
     * sending. The reply goes to mNewLoginListener.
     */
    public void newLoginType(String phone, String code, String add, String packageName, String channelName) {
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/login/doRegisterForNewVersion.htm")
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("add", add)
                .addParams("packageName", packageName)
                .addParams("channelName", channelName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mNewLoginListener != null)
                            mNewLoginListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mNewLoginListener != null)
                            mNewLoginListener.success(response);
                    }
                });
    }

    public void getUserFireInfo() {
        // The type field is fixed at "1" inside the method, so callers cannot change it. The reply
        // goes to mUserFireInfoListener when one is set.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/index/getUserFireInfo.htm")
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mUserFireInfoListener != null)
                            mUserFireInfoListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mUserFireInfoListener != null)
                            mUserFireInfoListener.success(response);
                    }
                });
    }

    //获取申请记录
    public void getLoanApplyRecordList(String loginId){
        // Sends the caller's loginId as the only field. Records come back as raw text to
        // mLoanApplyRecordListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/application/getLatelyRecord.htm")
                .addParams("loginId", loginId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoanApplyRecordListener != null)
                            mLoanApplyRecordListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mLoanApplyRecordListener != null)
                            mLoanApplyRecordListener.success(response);
                    }
                });
    }

    //上传评论
    public void sendEvaluation(String comment, String pTag, String iTag){
        // Sends the comment text together with the two tag strings, each as its own form field,
        // all without validation.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/comment/addComment.htm")
                .addParams("comment", comment)
                .addParams("pTag", pTag)
                .addParams("iTag", iTag)
                .build()
                .execute(new StringCallback() {
                    // Both callbacks here call mSendEvaluationListener without the null check most
                    // requests in this class use. A SendEvaluationListener has to be registered
                    // before this reply arrives.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSendEvaluationListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mSendEvaluationListener.success(response);
                    }
                });
    }

    //获取攻略Paging
    public void getStrategyPagingInfo(){
        // Sends no parameters. The raw reply goes to mStrategyPagingListener when it is set.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/strateg/getStrategInfo.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mStrategyPagingListener != null)
                            mStrategyPagingListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mStrategyPagingListener != null)
                            mStrategyPagingListener.success(response);
                    }
                });


    }

    //获取请求精准推荐结果
    public void RequestAccurateRecommendResult(String product){
        // The product string is sent as one form field. Any structure inside it has to be built by
        // the caller.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/index/queryProduct.htm")
                .addParams("product", product)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mRequestAccurateRecommendResultListener != null)
                            mRequestAccurateRecommendResultListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mRequestAccurateRecommendResultListener != null)
                            mRequestAccurateRecommendResultListener.success(response);
                    }
                });
    }

    //获取信用卡Paging
    public void getCreditCardPagingInfo(){
        // Sends no parameters. The reply goes to mCreditCardPagingListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/bank/getBankIndex.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mCreditCardPagingListener != null)
                            mCreditCardPagingListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mCreditCardPagingListener != null)
                            mCreditCardPagingListener.success(response);
                    }
                });
    }

    //获取信用卡申请记录
    public void getCardApplyRecordList(){
        // Sends no parameters. The reply goes to mCardApplyRecordListener, the field whose name
        // differs from its interface, CreditCardApplyRecordListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/bank/getQueryUrlForCredit.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mCardApplyRecordListener != null)
                            mCardApplyRecordListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mCardApplyRecordListener != null)
                            mCardApplyRecordListener.success(response);
                    }
                });
    }

    //获取版本信息
    public void getVerInfoRequest(){
        // Here the type value is carried in the URL's query string instead of a form field, since
        // no addParams call is made.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/about/app.htm?type=1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mGetVerListener != null)
                            mGetVerListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mGetVerListener != null)
                            mGetVerListener.success(response);
                    }
                });
    }

    //获取本周新增
    public void getNewIncreaseProductList(){
        // Sends no parameters. The reply goes to mNewIncreaseProductListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/strateg/getPatformNewAdd.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mNewIncreaseProductListener != null)
                            mNewIncreaseProductListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mNewIncreaseProductListener != null)
                            mNewIncreaseProductListener.success(response);
                    }
                });


    }

    //贷款-成功率高
    public void getSuccessRateProductList(){
        // Sends no parameters. The reply goes to mSuccessRateProductListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/strateg/getProductSuccess.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mSuccessRateProductListener != null)
                            mSuccessRateProductListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mSuccessRateProductListener != null)
                            mSuccessRateProductListener.success(response);
                    }
                });


    }

    //贷款产品点击量 +1
    public void addPerInfoCount(String packageName, String loginId){
        // Sends the product's packageName with the caller's loginId. Nothing is counted on the
        // client; the reply is passed on as text.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/behaviorInfo/addInfoNum.htm")
                .addParams("packageName", packageName)
                .addParams("loginId", loginId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mAddPerInfoCountListener != null)
                            mAddPerInfoCountListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mAddPerInfoCountListener != null)
                            mAddPerInfoCountListener.success(response);
                    }
                });

    }

    /**
     * 统计点击量
     */
    public void sendStatistics(String packageName, String position){
        // The position argument is sent under the field name type, not position. A caller passing
        // "3" therefore sends type=3 alongside packageName.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/behaviorInfo/addClickNum.htm")
                .addParams("packageName", packageName)
                .addParams("type", position)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mSendStatisticsListener != null)
                            mSendStatisticsListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mSendStatisticsListener != null)
                            mSendStatisticsListener.success(response);
                    }
                });
    }

    //校验SPlash Token
    public void SplashTokenVerification(String token){
        // Uses the same login endpoint as LoginClickRequest but sends only a token field, where
        // that method sends phone and pwd.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/login/doLogin.htm")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    // Neither callback checks for null here, so a SplashTokenVerificationListener
                    // must already be registered when the request returns.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSplashTokenVerificationListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mSplashTokenVerificationListener.success(response);
                    }
                });
    }

    //存储手机信息
    public void savePhoneInfo(String info){
        // The whole info string travels as one field, so any structure inside it is the caller's
        // to build.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/mobileInfo/addMobileInfo.htm")
                .addParams("info", info)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mSavePhoneInfoListener != null)
                            mSavePhoneInfoListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mSavePhoneInfoListener != null)
                            mSavePhoneInfoListener.success(response);
                    }
                });
    }

    // 查询关键字
    public void getHotSearchWords(){
        // Sends no parameters. The raw reply goes to mSearchHotWordsListener when it is set.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/product/getHotWord.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mSearchHotWordsListener != null)
                            mSearchHotWordsListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mSearchHotWordsListener != null)
                            mSearchHotWordsListener.success(response);
                    }
                });
    }

    /**
     * Sends only loginId. The callbacks call mGetUserInfoListener directly, so it must be
     * registered first.
     */
    public void GetUserInfoRequest(String loginId) {
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/userInfo/getUserInfo.htm")
                .addParams("loginId", loginId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mGetUserInfoListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mGetUserInfoListener.success(response);
                    }
                });
    }

    /**
     * Posts to the same endpoint, with the same user and type fields, as RequestCodeNowSupplement.
     * The two differ only in which listener receives the reply, and this one calls it without a
     * null check.
     */
    public void SavePersonalInfo(String user,String type) {
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/userInfo/addUserInfo.htm")
                .addParams("user", user)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSavePersonalInfoListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mSavePersonalInfoListener.success(response);
                    }
                });
    }

    /**
     * Same request as SavePersonalInfo, but the result goes to mRequestNowSupplementListener, and
     * only when that field is set.
     */
    public void RequestCodeNowSupplement(String user,String type) {
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/userInfo/addUserInfo.htm")
                .addParams("user", user)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mRequestNowSupplementListener != null)
                            mRequestNowSupplementListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mRequestNowSupplementListener != null)
                            mRequestNowSupplementListener.success(response);
                    }
                });
    }

    /**
     * 注册校验验证码
     */

    public void CheckPhoneCode(String phone, String code) {
        // Shares the registration endpoint with RegisterClick. It fixes type at "2", sends no pwd
        // field and does no local validation.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/login/doRegister.htm")
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mCheckPhoneCodeListener != null)
                            mCheckPhoneCodeListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mCheckPhoneCodeListener != null)
                            mCheckPhoneCodeListener.success(response);
                    }
                });
    }

    /*
    获取最新消息内容
     */
    public void uptodateMessage() {
        // Sends no parameters. The reply goes to mUptodateMessageListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/message/getMessage.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mUptodateMessageListener != null)
                            mUptodateMessageListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mUptodateMessageListener != null)
                            mUptodateMessageListener.success(response);
                    }
                });
    }

    /*
    比对消息版本
     */
    public void getMsgVersion() {
        // Sends no parameters. Any comparison with a stored version is left to the
        // MessageVersionListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/message/getVersion.htm")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mMessageVersionListener != null)
                            mMessageVersionListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mMessageVersionListener != null)
                            mMessageVersionListener.success(response);
                    }
                });
    }

    //获取标签tag名字
    public void getTagName() {
        // The type field is fixed at "0" and cannot be set by callers.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/tag/getTag.htm")
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mGetTagNameListener != null)
                            mGetTagNameListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mGetTagNameListener != null)
                            mGetTagNameListener.success(response);
                    }
                });
    }

    //获取贷款申请详情
    public void requestLoanDetailInfo(String loanId){
        // The caller's loanId is sent under the field name productId.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/product/getProductById.htm")
                .addParams("productId", loanId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mLoanDetailInfoListener != null)
                            mLoanDetailInfoListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mLoanDetailInfoListener != null)
                            mLoanDetailInfoListener.success(response);
                    }
                });
    }

    //保存立即贷款点击
    public void saveApplicationRecord(String loginId, String productId) {
        // Sends loginId and productId. Both callbacks call mLoanMoneyNowListener without a null
        // check, so it must be registered before the reply.
        OkHttpUtils.post().url("http://api.loanapp.example/suibianjie/application/recordApplication.htm")
                .addParams("loginId", loginId)
                .addParams("productId", productId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoanMoneyNowListener.failure(e);
            }

            @Override
            public void onResponse(String response, int id) {
                mLoanMoneyNowListener.success(response);
            }
        });
    }

    /*
    获取评论列表
     */
    public void getLoanCommentList(String productId, String page) {
        // The page argument is sent under the field name pageNo. It is a string, so the caller
        // formats the number, for example "1" for the first page.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/comment/getCommentListByPage.htm")
                .addParams("productId", productId)
                .addParams("pageNo", page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mCommentListListener != null)
                            mCommentListListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mCommentListListener != null)
                            mCommentListListener.success(response);
                    }
                });
    }

    /*
    登陆点击提交
     */
    public void LoginClickRequest(String phone, String pwd) {
        // Sends phone and pwd as form fields. Both callbacks use mLoginClickListener directly, so
        // a LoginClickListener must be registered before calling.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/login/doLogin.htm")
                .addParams("phone", phone)
                .addParams("pwd", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoginClickListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mLoginClickListener.success(response);
                    }
                });
    }

    /*
    //注册点击提交验证码
    */
    public void RegisterClick(String phone, String code, String pwd, Context context, String type) {
        // Checks run before any request is built. If StringUtil.isEmpty judges phone, pwd or code
        // empty, a toast is shown and the method returns, so mRegisterClickListener gets no
        // callback. The single | evaluates all three checks instead of stopping at the first empty
        // one.
        if (StringUtil.isEmpty(phone) | StringUtil.isEmpty(pwd) | StringUtil.isEmpty(code)) {
            ToastUtils.showToast("手机号、密码、验证码不能为空");
            return;
        }

        // Only the length is checked. Any 11-character string such as "13800000000" passes, while
        // a 10-character phone shows the format toast and returns without sending anything.
        if (phone.length() != 11) {
            ToastUtils.showToast("手机号格式错误");
            return;
        }

            // Here type comes from the caller, unlike CheckPhoneCode, which always sends "2".
            OkHttpUtils
                    .post()
                    .url("http://api.loanapp.example/suibianjie/login/doRegister.htm")
                    .addParams("phone",phone)
                    .addParams("pwd", pwd)
                    .addParams("code", code)
                    .addParams("type", type)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (mRegisterClickListener != null)
                                mRegisterClickListener.failure(e);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (mRegisterClickListener != null)
                                mRegisterClickListener.success(response);
                        }
                    });
    }

    /**
     * All four fields come from the caller. sendCodeSupplement posts to the same SMS endpoint with
     * type fixed at "2".
     */
    public void getVerifyCodeRequest(String phone,String type,String pTag,String iTag) {
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/login/askSMS2.htm")
                .addParams("phone", phone)
                .addParams("type", type)
                .addParams("pTag", pTag)
                .addParams("iTag", iTag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mVerifyCodeListener != null)
                            mVerifyCodeListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mVerifyCodeListener != null)
                            mVerifyCodeListener.success(response);
                    }
                });
    }



    /*
    发送补充验证码
     */
    public void sendCodeSupplement(String phone, String pTag, String iTag) {
        // Same request as getVerifyCodeRequest with type "2", but the reply goes to
        // mSendCodeSupplemenListener instead of mVerifyCodeListener.
        OkHttpUtils
                .post()
                .url("http://api.loanapp.example/suibianjie/login/askSMS2.htm")
                .addParams("phone", phone)
                .addParams("type", "2")
                .addParams("pTag", pTag)
                .addParams("iTag", iTag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mSendCodeSupplemenListener != null)
                            mSendCodeSupplemenListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mSendCodeSupplemenListener != null)
                            mSendCodeSupplemenListener.success(response);
                    }
                });
    }


    //注册网络加载中
    public void addListener(NetLoadListener listener) {
        // Each addListener overload is chosen by its argument's static type and overwrites one
        // field. Passing null clears that field; the null-checked callbacks then drop results, and
        // the unchecked ones need a listener set.
        this.mNetLoadListener = listener;                   //网络加载中对话框
    }

    //注册获取产品列表接口
    public void addListener(LoanProductListListener listener) {
        // Replaces any earlier product-list listener, so two screens using getLoanProductList
        // cannot both be notified.
        this.mLoanProductListListener = listener;        //获取产品列表
    }

    //注册首页内容
    public void addListener(HomePagingListener listener) {
        this.mHomePagingListener = listener;
    }

    //读取个人信息
    public void addListener(GetUserInfoListener listener) {
        this.mGetUserInfoListener = listener;
    }

    //申请立即补充资料
    public void addListener(RequestNowSupplementListener listener) {
        this.mRequestNowSupplementListener = listener;

    }

    //热门搜索关键字
    public void addListener(SearchHotWordsListener listener) {
        this.mSearchHotWordsListener = listener;

    }

    //存储个人信息
    public void addListener(SavePersonalInfoListener listener) {
        this.mSavePersonalInfoListener = listener;

    }

    //注册校验手机号码验证码
    public void addListener(CheckPhoneCodeListener listener) {
        this.mCheckPhoneCodeListener = listener;

    }

    //注册获取验证码
    public void addListener(VerifyCodeListener listener) {
        this.mVerifyCodeListener = listener;
    }

    //存储手机信息
    public void addListener(SavePhoneInfoListener listener) {
        this.mSavePhoneInfoListener = listener;
    }

    //注册获取成功率高的产品列表
    public void addListener(SuccessRateProductListener listener){
        this.mSuccessRateProductListener = listener;

    }

    //(增加某款产品点击量)
    public void addListener(AddPerInfoCountListener listener){
        this.mAddPerInfoCountListener = listener;

    }

    //本周新增产品
    public void addListener(NewIncreaseProductListener listener){
        this.mNewIncreaseProductListener = listener;
    }

    //获取版本信息
    public void addListener(GetVerListener listener){
        this.mGetVerListener = listener;

    }

    //获取信用卡申请记录
    public void addListener(CreditCardApplyRecordListener listener){
        this.mCardApplyRecordListener = listener;

    }

    //获取信用卡Paging
    public void addListener(CreditCardPagingListener listener){
        this.mCreditCardPagingListener = listener;

    }

    //精准推荐
    public void addListener(RequestAccurateRecommendResultListener listener){
        this.mRequestAccurateRecommendResultListener = listener;

    }
    //攻略Paging
    public void addListener(StrategyPagingInfoListener listener){
        this.mStrategyPagingListener = listener;

    }

    //评论添加
    public void addListener(SendEvaluationListener listener){
        this.mSendEvaluationListener = listener;

    }

    //申请记录
    public void addListener(LoanApplyRecordListener listener){
        this.mLoanApplyRecordListener = listener;

    }

    //申请消息通知
    public void addListener(UserFireInfoListener listener){
        this.mUserFireInfoListener = listener;

    }

    //补充资料提交
    public void addListener(NewLoginTypeListener listener){
        this.mNewLoginListener = listener;

    }

    //申请详情
    public void addListener(LoanDetailInfoListener listener){
        this.mLoanDetailInfoListener = listener;

    }

    //立即贷款
    public void addListener(LoanMoneyNowListener listener){
        this.mLoanMoneyNowListener = listener;

    }

    //贷款列表刷新
    public void addListener(LoanListListener listener){
        // Registers the only receiver for the three-argument minSum/maxSum/keyword search.
        this.mLoanListListener = listener;

    }

    //贷款评论列表刷新
    public void addListener(CommentListListener listener){
        this.mCommentListListener = listener;

    }

    public void addListener(LoginClickListener listener) {
        // Must run before LoginClickRequest, since that request's callbacks do not check this
        // field for null.
        this.mLoginClickListener = listener;

    }

    public void addListener(RegisterClickListener listener) {
        this.mRegisterClickListener = listener;

    }
    //补充资料验证码发送
    public void addListener(SendCodeSupplemenListener listener){
        this.mSendCodeSupplemenListener = listener;

    }

    //闪屏校验Token
    public void addListener(SplashTokenVerificationListener listener){
        // Must run before SplashTokenVerification, because that request's callbacks use this field
        // with no null check.
        this.mSplashTokenVerificationListener = listener;

    }

    public void addListener(SendStatisticsListener listener) {
        this.mSendStatisticsListener = listener;

    }

    public void addListener(GetTagNameListener listener) {
        this.mGetTagNameListener = listener;

    }

    public void addListener(MessageVersionListener listener) {
        this.mMessageVersionListener = listener;

    }

    public void addListener(UptodateMessageListener listener) {
        this.mUptodateMessageListener = listener;

    }

    //提交安装信息
    public void addListener(SubmitInstallInfoListener listener) {
        // Registers the receiver for submitInstallInfo's GET request.
        this.mSubmitInstallInfoListener = listener;

    }


    /**
     * Every listener interface in this class has the same two methods. success receives the raw
     * response body string and failure receives the exception passed to onError. The separate
     * types exist so that each addListener overload can pick its own field by argument type.
     */
    public interface NetLoadListener {
        void success(String response);

        void failure(Exception e);
    }


    //获取产品列表监听类
    public interface LoanProductListListener {
        void success(String response);

        void failure(Exception e);
    }

    //获取首页Paging列表监听
    public interface HomePagingListener {
        void success(String response);

        void failure(Exception e);
    }

    //读取个人信息监听类
    public interface GetUserInfoListener {
        void success(String response);

        void failure(Exception e);
    }

    //申请立即补充资料
    public interface RequestNowSupplementListener {
        void success(String response);

        void failure(Exception e);
    }

    //热门搜索关键字
    public interface SearchHotWordsListener {
        void success(String response);

        void failure(Exception e);
    }

    //个人资料
    public interface SavePersonalInfoListener {
        void success(String response);

        void failure(Exception e);
    }

    //校验手机号码验证码接口监听
    public interface CheckPhoneCodeListener {
        void success(String response);

        void failure(Exception e);
    }

    //验证码接口监听
    public interface VerifyCodeListener {
        void success(String response);

        void failure(Exception e);
    }

    public interface SavePhoneInfoListener {
        void success(String response);

        void failure(Exception e);
    }

    //成功率高的产品列表
    public interface SuccessRateProductListener {
        void success(String response);

        void failure(Exception e);
    }

    //获取信用卡申请记录
    public interface CreditCardApplyRecordListener {
        void success(String response);

        void failure(Exception e);
    }
    //获取信用卡Paging
    public interface CreditCardPagingListener {
        void success(String response);

        void failure(Exception e);
    }
    //精准推荐
    public interface  RequestAccurateRecommendResultListener{
        void success(String response);

        void failure(Exception e);
    }
    //攻略Paging
    public interface  StrategyPagingInfoListener{
        void success(String response);

        void failure(Exception e);
    }
    //评论模块
    public interface SendEvaluationListener{
        void success(String response);

        void failure(Exception e);
    }
    //贷款申请记录
    public interface LoanApplyRecordListener {
        void success(String response);

        void failure(Exception e);
    }
    //申请消息通知
    public interface UserFireInfoListener {
        void success(String response);

        void failure(Exception e);
    }
    //本周新增产品
    public interface NewIncreaseProductListener{
        void success(String response);

        void failure(Exception e);
    }
    //贷款详情
    public interface LoanDetailInfoListener{
        void success(String response);

        void failure(Exception e);
    }
    //立即贷款
    public interface LoanMoneyNowListener{
        void success(String response);

        void failure(Exception e);
    }
    //贷款列表刷新
    public interface LoanListListener{
        void success(String response);

        void failure(Exception e);
    }

    //贷款评论列表刷新
    public interface CommentListListener{
        void success(String response);

        void failure(Exception e);
    }
    //版本信息
    public interface GetVerListener{
        void success(String response);

        void failure(Exception e);
    }

    //补充资料点击
    public interface NewLoginTypeListener{
        void success(String response);

        void failure(Exception e);
    }

    //增加点击量
    public interface AddPerInfoCountListener{
        void success(String response);

        void failure(Exception e);
    }

    public interface LoginClickListener {
        void success(String response);

        void failure(Exception e);
    }
    public interface RegisterClickListener {
        void success(String response);

        void failure(Exception e);
    }

    //补充资料验证码发送
    public interface SendCodeSupplemenListener {
        void success(String response);

        void failure(Exception e);
    }

    //闪屏Token校验
    public interface SplashTokenVerificationListener{
        void success(String response);

        void failure(Exception e);
    }

    public interface SendStatisticsListener {
        void success(String response);

        void failure(Exception e);
    }

    public interface GetTagNameListener {
        void success(String response);

        void failure(Exception e);
    }

    public interface MessageVersionListener {
        void success(String response);

        void failure(Exception e);
    }

    public interface UptodateMessageListener {
        void success(String response);

        void failure(Exception e);
    }

    //提交安装信息
    public interface SubmitInstallInfoListener {
        void success(String response);

        void failure(Exception e);
    }

    public interface TokenLoginListener {
        void success(String response);

        void failure(Exception e);
    }


    /**
      * 提交安装信息
      */
    public void submitInstallInfo(String imsi, String imei, String iccid, String mobileModel, String mobileBrand, String channel,String packageName,String osVersion,String sdkVersion){
        // Every key is put unconditionally, unlike the filtered map in the search overload. Three
        // keys differ from the parameter names: mobileModel goes out as phoneModel, mobileBrand as
        // phoneBrand and channel as channelName.
        Map<String, String> map = new HashMap<String, String>();
        map.put("imsi", imsi);
        map.put("imei", imei);
        map.put("iccid", iccid);
        map.put("phoneModel", mobileModel);
        map.put("phoneBrand", mobileBrand);
        map.put("channelName", channel);
        map.put("packageName", packageName);
        map.put("osVersion", osVersion);
        map.put("sdkVersion", sdkVersion);
        // The only GET in this class. OkHttpUtils's GET builder appends the map's entries to the
        // URL as query parameters instead of a form body.
        OkHttpUtils
                .get()
                .url("http://api.loanapp.example/suibianjie/install/install.htm")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // Null-checked, so the install report can be sent with no listener registered
                    // and its result is then dropped.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mSubmitInstallInfoListener != null)
                            mSubmitInstallInfoListener.failure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mSubmitInstallInfoListener != null)
                            mSubmitInstallInfoListener.success(response);
                    }
                });
    }
}
