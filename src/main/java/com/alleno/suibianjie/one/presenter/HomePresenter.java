/*
 * Feeds the home screen from ServerHelper. start() fires the home-page, today's-applications and
 * message-version requests, and builds the loan-type grid locally. The listeners registered in the
 * constructor turn each JSON answer into view calls. Answers are acted on only for code "200", but
 * a home-page answer with another code still ends the refresh and the progress bar. A failure ends
 * the refresh and shows the load failure instead.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.HomeContract;
import com.alleno.suibianjie.one.model.BannerInfo;
import com.alleno.suibianjie.one.model.HomePaging;
import com.alleno.suibianjie.one.model.LoanTypeInfo;
import com.alleno.suibianjie.one.model.UptodateMessage;
import com.alleno.suibianjie.one.model.UserFireInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.SPUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：Banner、滚动消息、推荐产品、贷款类型、推荐信用卡、攻略链接和消息版本
 */
public class HomePresenter implements HomeContract.Presenter {
    /** The loan-type grid's icons; the last cell is the credit-card page. */
    private static final int[] LOAN_TYPE_ICONS = {R.drawable.ic_loan_type_0, R.drawable.ic_loan_type_1,
            R.drawable.ic_loan_type_2, R.drawable.ic_loan_type_3, R.drawable.ic_loan_type_4, R.drawable.ic_loan_type_5,
            R.drawable.ic_loan_type_6, R.drawable.ic_loan_type_7, R.drawable.ic_loan_type_8, R.drawable.ic_loan_type_9};
    private final HomeContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;
    /**
     * This starts empty, so loadingViewPagerText shows no banners before the first home-page
     * answer. The home-page listener replaces it with the server's list.
     */
    private List<BannerInfo> mBannerInfoList = new ArrayList<>();
    private final ServerHelper.MessageVersionListener mVersionListener = new ServerHelper.MessageVersionListener() {
        @Override
        public void success(String response) {
            UptodateMessage message = new Gson().fromJson(response, UptodateMessage.class);
            if ("200".equals(message.getCode())) {
                // The stored version defaults to 0 when none is saved, so any positive server
                // version shows the reminder. For example, server 5 against stored 4 shows it,
                // while 5 against 5 hides it.
                if (message.getVersion() > SPUtils.getIntValue(context, "message_version", 0)) {
                    view.showRemindHaveNewMsg(message.getVersion());
                } else {
                    view.hideRemindHaveNewMsg();
                }
            }
        }

        @Override
        public void failure(Exception e) {
            e.printStackTrace();
        }
    };

    public HomePresenter(@NonNull HomeContract.View view, Context context) {
        // Construction fails at once on a null view or context. The view learns its presenter
        // before any listener is registered or request sent.
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.HomePagingListener() {
            @Override
            public void success(String response) {
                HomePaging homePaging = new GsonBuilder().create().fromJson(response, HomePaging.class);
                if ("200".equals(homePaging.getCode())) {
                    mBannerInfoList = homePaging.getImgList();
                    // URLs are collected in banner order, so index i of both lists passed to the
                    // view describes the same banner.
                    List<String> imgUrlList = new ArrayList<>();
                    for (BannerInfo banner : mBannerInfoList) {
                        imgUrlList.add(banner.getImgUrl());
                    }
                    loadingViewPagerText(imgUrlList);
                    view.showLoanProductList(homePaging.getProductList());
                    view.showRecommendCreditCard(homePaging.getCreditList());
                    view.settingGlobalStrategy(homePaging.getStrategyUrl());
                }
                // These run whatever the answer's code was, so a non-200 answer still stops the
                // pull-to-refresh and hides the progress bar.
                view.endRefresh();
                view.hideProgressBar();
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                view.endRefresh();
                view.loadFail();
            }
        });
        mServerHelper.addListener(new ServerHelper.UserFireInfoListener() {
            @Override
            public void success(String response) {
                UserFireInfo fireInfo = new Gson().fromJson(response, UserFireInfo.class);
                if ("200".equals(fireInfo.getCode())) {
                    // 今日申请滚动消息，条数即今日申请数
                    ArrayList<String> news = new ArrayList<>(fireInfo.getFireList());
                    view.showAutoScrollNewsText(news, news);
                    view.updateTodayApplyNum(news.size());
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadScrollNews() {
        mServerHelper.getUserFireInfo();
    }

    @Override
    public void loadLoanTypeList() {
        // The grid always has one cell per icon, ten in all. A cell whose index has no string in
        // R.array.loan_type is labelled 信用卡, so with nine strings only the tenth cell is the
        // credit-card entry.
        String[] types = CommonUtils.getStringArray(R.array.loan_type);
        List<LoanTypeInfo> list = new ArrayList<>();
        for (int i = 0; i < LOAN_TYPE_ICONS.length; i++) {
            LoanTypeInfo info = new LoanTypeInfo();
            info.setIconId(LOAN_TYPE_ICONS[i]);
            info.setLoanType(i < types.length ? types[i] : "信用卡");
            list.add(info);
        }
        view.showLoanTypeList(list);
    }

    @Override
    public void loadingViewPagerText(List<String> imgUrlList) {
        view.showBannerImgs(mBannerInfoList, imgUrlList);
    }

    /** Registers its listener again first: the mine page's presenter listens to the same call. */
    @Override
    public void checkoutMsgVersion() {
        mServerHelper.addListener(mVersionListener);
        mServerHelper.getMsgVersion();
    }

    @Override
    public void start() {
        // Only a home-page answer hides this progress bar again. A failure calls loadFail without
        // hiding it.
        view.showProgressBar();
        mServerHelper.getHomePagingInfo();
        loadScrollNews();
        loadLoanTypeList();
        checkoutMsgVersion();
    }
}
