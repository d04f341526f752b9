/*
 * Shows a loan-strategy screen made of a banner pager, one featured article, a four-column grid of
 * platform strategies and a four-column grid of QQ customer-service contacts. A
 * LoanStrategyPresenter fills these parts by calling back through the LoanStrategyContract.View
 * methods. initView finds the widgets, and initData then creates the presenter, starts the first
 * load and wires pull-to-refresh, which reruns the same presenter start. The callbacks store URLs
 * and titles in fields that onClick reads later, and the click listeners are registered only once
 * those values have arrived.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.QQCustomerSerAdapter;
import com.alleno.suibianjie.one.adapter.StrategyPagerAdapter;
import com.alleno.suibianjie.one.adapter.StrategyPlatformAdapter;
import com.alleno.suibianjie.one.contract.LoanStrategyContract;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.BannerInfo;
import com.alleno.suibianjie.one.model.LoanPlatformStrategy;
import com.alleno.suibianjie.one.model.QQCustomerSer;
import com.alleno.suibianjie.one.model.StrategyInfo;
import com.alleno.suibianjie.one.presenter.LoanStrategyPresenter;
import com.alleno.suibianjie.one.ui.activity.AllStrategyActivity;
import com.alleno.suibianjie.one.ui.activity.StrategyDetailsActivity;
import com.alleno.suibianjie.one.util.ActivityUtils;
import com.alleno.suibianjie.one.util.NormalSelfHeaderViewManager;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.alleno.suibianjie.one.widget.RefreshLayout;

import java.util.List;

/**
 * 贷款攻略
 */

public class LoanStrategyFragment extends BaseFragment implements LoanStrategyContract.View,
        View.OnClickListener {
    private ViewPager mVpStrategy;
    private LinearLayout mLlLoanstrategyItem;
    private TextView mTvViewAllStrategy;
    private TextView mTvArticleName;
    private TextView mTvArticleContent;
    private TextView mTvArticleTime;
    private TextView mTvReadNum;
    private ImageView mIvArticleImg;
    private RecyclerView mRvLoanStrategy;
    private RecyclerView mRvQqService;
    private LoanStrategyPresenter mPresenter;
    /**
     * Set together with mFirmName by showCurrentStrategyItem and read by onClick when the featured
     * article is tapped.
     */
    private String mStrategyUrl;
    private String mFirmName;
    /**
     * Set by canGoAllStrategy and passed as web_page_url when "view all" is tapped.
     */
    private String mAllStrategyUrl;
    private ProgressBar mProgressBar;
    private RefreshLayout mRefreshLayout;

    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so this
     * one must stay.
     */
    public LoanStrategyFragment() {

    }


    public static LoanStrategyFragment newInstance() {

        Bundle args = new Bundle();
        LoanStrategyFragment fragment = new LoanStrategyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //初始化刷新控件，并设置相关属性
    private void initRefreshLayout() {
        mRefreshLayout.setSelfHeaderViewManager(new NormalSelfHeaderViewManager(mActivity));
        mRefreshLayout.setOnRefreshingListener(new RefreshLayout.OnRefreshingListener() {
            @Override
            public void onRefresh() {
                // Waits 800 ms on the main-thread handler and then reruns the full presenter load,
                // so a refresh reloads every section. endRefresh is the callback that closes the
                // header.
                App.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.start();
                    }
                }, 800);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loanstrategy;
    }

    @Override
    protected void initView() {
        // Each lookup goes through the host activity's view hierarchy, not the fragment's own root
        // view.
        mVpStrategy = (ViewPager) mActivity.findViewById(R.id.vp_strategy);
        mLlLoanstrategyItem = (LinearLayout) mActivity.findViewById(R.id.ll_loanstrategy_item);
        mTvViewAllStrategy = (TextView) mActivity.findViewById(R.id.tv_view_all_strategy);
        mTvArticleName = (TextView) mActivity.findViewById(R.id.tv_article_name);
        mTvArticleContent = (TextView) mActivity.findViewById(R.id.tv_article_content);
        mTvArticleTime = (TextView) mActivity.findViewById(R.id.tv_article_time);
        mTvReadNum = (TextView) mActivity.findViewById(R.id.tv_read_num);
        mIvArticleImg = (ImageView) mActivity.findViewById(R.id.iv_article_img);
        mRvLoanStrategy = (RecyclerView) mActivity.findViewById(R.id.rv_loan_strategy);
        mRvQqService = (RecyclerView) mActivity.findViewById(R.id.rv_qq_service);
        mProgressBar = (ProgressBar) mActivity.findViewById(R.id.strategy_progressBar);
        mRefreshLayout = (RefreshLayout) mActivity.findViewById(R.id.refreshlayout_loanstrategy);
    }

    @Override
    protected void initEventListener() {
    }

    @Override
    protected void initData() {
        // The presenter receives this fragment as its view, and start() triggers the first load of
        // all sections.
        mPresenter = new LoanStrategyPresenter(this, mContext);
        mPresenter.start();
        // This is wired only after mPresenter exists, because the refresh callback dereferences
        // it.
        initRefreshLayout();
    }

    @Override
    public void onClick(View view) {
        // Both cases open AllStrategyActivity. The featured item also passes its article name as
        // page_title. A field that has not been set yet is passed as a null extra.
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_view_all_strategy:
                intent = new Intent(mActivity, AllStrategyActivity.class);
                intent.putExtra("web_page_url", mAllStrategyUrl);
                startActivity(intent);
                break;
            case R.id.ll_loanstrategy_item:
                intent = new Intent(mActivity, AllStrategyActivity.class);
                intent.putExtra("web_page_url", mStrategyUrl);
                intent.putExtra("page_title", mFirmName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The passed presenter is ignored. The one actually used is created in initData.
     */
    @Override
    public void setPresenter(@NonNull LoanStrategyContract.Presenter presenter) {

    }

    @Override
    public void showCurrentStrategyItem(StrategyInfo currentStrategy) {
        mStrategyUrl = currentStrategy.getArticleUrl();
        mFirmName = currentStrategy.getArticleName();
        // The listener is attached only once article data exists, so taps before the first load do
        // nothing.
        mLlLoanstrategyItem.setOnClickListener(this);
        App.getInstance().getImageLoaderManager().load(mIvArticleImg,
                R.drawable.banner_default, currentStrategy.getLogoUrl(), 0);
        mTvArticleName.setText(currentStrategy.getArticleName());
        mTvArticleContent.setText(currentStrategy.getArticleContent());
        mTvArticleTime.setText(currentStrategy.getArtTime());
        // Appending an empty string turns the count into text. This makes setText use its
        // CharSequence overload rather than one that reads a number as a resource id.
        mTvReadNum.setText(currentStrategy.getViewNum()+"");
    }

    @Override
    public void showStrategyBanners(List<BannerInfo> banners) {
        // A new adapter is built on every load, so a refresh replaces the previous banners instead
        // of appending to them.
        StrategyPagerAdapter pagerAdapter = new StrategyPagerAdapter(mActivity, banners);
        mVpStrategy.setAdapter(pagerAdapter);
    }

    @Override
    public void showLoanStrategyList(List<LoanPlatformStrategy> strategies) {
        StrategyPlatformAdapter platformAdapter = new StrategyPlatformAdapter(mContext, strategies);
        platformAdapter.setListener(new StrategyPlatformAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LoanPlatformStrategy entity) {
                // Tapping a platform opens StrategyDetailsActivity with that entry's strategy URL
                // and firm name.
                Intent intent = new Intent(mActivity, StrategyDetailsActivity.class);
                intent.putExtra("strategy_details_url", entity.getStrategyUrl());
                intent.putExtra("page_title",entity.getFirmName());
                startActivity(intent);
            }
        });
        mRvLoanStrategy.setAdapter(platformAdapter);
        // Four columns. For example, six platforms fill one row of four and one of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRvLoanStrategy.setLayoutManager(gridLayoutManager);
        // Turning off nested scrolling makes the grid move with its enclosing scroll container
        // instead of scrolling by itself.
        mRvLoanStrategy.setNestedScrollingEnabled(false);
    }

    @Override
    public void showQQCustomerSerList(List<QQCustomerSer> customerSers) {
        QQCustomerSerAdapter qqCustomerSerAdapter = new QQCustomerSerAdapter(mContext, customerSers);
        qqCustomerSerAdapter.setListener(new QQCustomerSerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, QQCustomerSer entity) {
                // Only the QQ code of the tapped entry is needed to open a chat.
                goToQQChatInterface(entity.getQqCode());
            }
        });
        mRvQqService.setAdapter(qqCustomerSerAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRvQqService.setLayoutManager(gridLayoutManager);
        mRvQqService.setNestedScrollingEnabled(false);
    }

    @Override
    public void canGoAllStrategy(String strategyUrl) {
        mAllStrategyUrl = strategyUrl;
        // The "view all" link becomes clickable only after its URL is known.
        mTvViewAllStrategy.setOnClickListener(this);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void loadFail() {
        // Hides the bar the same way hideProgressBar does and then shows a "load failed" toast.
        mProgressBar.setVisibility(View.GONE);
        ToastUtils.showToast("加载失败");
    }

    @Override
    public void endRefresh() {
        mRefreshLayout.endRefreshing();
    }

    //跳转到QQ聊天界面
    private void goToQQChatInterface(String qq) {
        // The chat link can only be handled by the QQ app, so its package is checked first. If it
        // is absent, a toast says QQ is not installed.
        boolean apkExist = ActivityUtils.checkApkExist(mActivity, "com.tencent.mobileqq");
        if (apkExist) {
            // The mqqwpa URI puts the QQ number in uin. ACTION_VIEW hands the URI to whichever
            // installed app handles that scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" +
                            qq + "&version=1"));
            startActivity(intent);
        } else {
            ToastUtils.showToast("您未安装QQ应用");
        }
    }
}
