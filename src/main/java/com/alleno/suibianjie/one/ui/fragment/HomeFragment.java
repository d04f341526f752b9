/*
 * Home screen that implements `HomeContract.View`: a `HomePresenter` is created and started in
 * `initData`, started again after a pull-to-refresh, and sends its results back through the
 * `show*`, `update*` and `settingGlobalStrategy` callbacks that fill the banner, news ticker,
 * loan-type grid and recommended products and cards. Some of those callbacks also store values
 * (message version, strategy URL) that the click handler later puts into activity extras. Other
 * clicks post `LoanTypeEvent` or `PushMsgEvent` on EventBus instead of opening a screen;
 * `CreditChoiceFragment` subscribes to `LoanTypeEvent`. News scrolling is started and stopped with
 * `onResume`/`onPause` only after news data has arrived. Views are looked up in the host activity
 * in `initView` and must exist before `initData` and `initEventListener` use them.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.HomeCardAdapter;
import com.alleno.suibianjie.one.adapter.HomeGrideAdapter;
import com.alleno.suibianjie.one.adapter.LoanProductListAdapter;
import com.alleno.suibianjie.one.contract.HomeContract;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.BannerInfo;
import com.alleno.suibianjie.one.model.CreditCardInfo;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.model.LoanTypeInfo;
import com.alleno.suibianjie.one.model.event.LoanTypeEvent;
import com.alleno.suibianjie.one.model.event.PushMsgEvent;
import com.alleno.suibianjie.one.presenter.HomePresenter;
import com.alleno.suibianjie.one.ui.activity.AllStrategyActivity;
import com.alleno.suibianjie.one.ui.activity.LoanListActivity;
import com.alleno.suibianjie.one.ui.activity.MessageActivity;
import com.alleno.suibianjie.one.ui.activity.PreciseRecommendActivity;
import com.alleno.suibianjie.one.ui.activity.SearchActivity;
import com.alleno.suibianjie.one.ui.activity.WebShowActivity;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.NormalSelfHeaderViewManager;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.alleno.suibianjie.one.widget.MyLoanProductClickListener;
import com.alleno.suibianjie.one.widget.RefreshLayout;
import com.alleno.suibianjie.one.widget.VerticalTextview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment implements HomeContract.View, View.OnClickListener {

    private static final String TAG = "HomeFragment";
    private BGABanner mBanner;
    private TextView mNewMsgLabel;
    private FrameLayout mFlMessage;
    private TextView mTvTodayApplynum;
    private ProgressBar mHomeProgressBar;
    private RecyclerView mRvProductRecommend;
    private RecyclerView mRvCreditCardRecommend;
    private TextView mTvViewAllCard;
    private ImageView mIvPreciseRecommend;
    private TextView mTvRangeOfPrice1;
    private TextView mTvRangeOfPrice2;
    private TextView mTvRangeOfPrice3;
    private TextView mTvRangeOfPrice4;
    private VerticalTextview mVtvNews;
    private RelativeLayout mRlGlobalStrategy;
    private HomePresenter mPresenter;
    private RecyclerView mRvLoanType;
    private LinearLayout mLlSearchBtn;
    private LoanProductListAdapter mProductAdapter;
    /**
     * Set true only once the ticker has been filled; it guards the start/stop calls in
     * `onResume`/`onPause` so they do nothing before data exists.
     */
    private boolean mNewsDataFlag;
    /**
     * Stays null until `settingGlobalStrategy` runs; a click before that passes a null URL extra.
     */
    private String mStrategyUrl;
    /**
     * Message version from `showRemindHaveNewMsg`, passed on to `MessageActivity`; 0 until that
     * callback runs.
     */
    private int mMsgVersion;
    private List<String> mStringList;
    private RefreshLayout mRefreshLayout;
    private int number = 0;


    private void initRefreshLayout() {
        // 为 RefreshLayout 配置 下拉刷新视图
        mRefreshLayout.setSelfHeaderViewManager(new NormalSelfHeaderViewManager(mActivity));

        // 设置 RefreshLayout 的刷新监听
        mRefreshLayout.setOnRefreshingListener(new RefreshLayout.OnRefreshingListener() {
            @Override
            public void onRefresh() {
                // Reruns the whole presenter load 800 ms after the pull. The refresh header stays
                // active until the presenter calls `endRefresh`.
                App.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.start();
                    }
                }, 800);
            }
        });
    }

    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void startLoanListActivity(TextView rangeOfPriceTv) {
        // The label text itself is the filter value, trimmed of surrounding spaces, so whatever
        // the label shows is what `LoanListActivity` receives.
        String rangeOfPrice = rangeOfPriceTv.getText().toString().trim();

        Intent intent = new Intent(mActivity, LoanListActivity.class);
        intent.putExtra("skip_type","price_skip");
        intent.putExtra("range_of_price", rangeOfPrice);
        mActivity.startActivity(intent);
    }

    @Override
    public void endRefresh() {
        mRefreshLayout.endRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void hideProgressBar() {
        mHomeProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideRemindHaveNewMsg() {
        mNewMsgLabel.setVisibility(View.INVISIBLE);
        // Broadcast with `show = false` so any `PushMsgEvent` subscriber can clear its own
        // new-message marker, mirroring `showRemindHaveNewMsg`.
        PushMsgEvent pushMsgEvent = new PushMsgEvent();
        pushMsgEvent.setShow(false);
        EventBus.getDefault().post(pushMsgEvent);
    }

    @Override
    protected void initData() {
        // `start()` triggers the load; results arrive through the view callbacks below, which
        // touch views bound in `initView`.
        mPresenter = new HomePresenter(this, mContext);
        mPresenter.start();
        // 初始化 RefreshLayout
        initRefreshLayout();
    }

    @Override
    protected void initEventListener() {
        mLlSearchBtn.setOnClickListener(this);
        mFlMessage.setOnClickListener(this);
        mRlGlobalStrategy.setOnClickListener(this);
        mTvViewAllCard.setOnClickListener(this);
        mIvPreciseRecommend.setOnClickListener(this);
        mTvRangeOfPrice1.setOnClickListener(this);
        mTvRangeOfPrice2.setOnClickListener(this);
        mTvRangeOfPrice3.setOnClickListener(this);
        mTvRangeOfPrice4.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Looked up in the activity's hierarchy, not the fragment's own root, so these ids must be
        // present there when this runs.
        mLlSearchBtn = (LinearLayout) mActivity.findViewById(R.id.ll_search_btn);
        mRlGlobalStrategy = (RelativeLayout) mActivity.findViewById(R.id.rl_global_strategy);
        mNewMsgLabel = (TextView) mActivity.findViewById(R.id.new_msg_label);
        mFlMessage = (FrameLayout) mActivity.findViewById(R.id.fl_message);
        mTvTodayApplynum = (TextView) mActivity.findViewById(R.id.tv_today_applynum);
        mRvLoanType = (RecyclerView) mActivity.findViewById(R.id.rv_loan_type);
        mHomeProgressBar = (ProgressBar)mActivity.findViewById(R.id.home_progressBar);
        mRvProductRecommend = (RecyclerView) mActivity.findViewById(R.id.rv_product_recommend);
        mRvCreditCardRecommend = (RecyclerView) mActivity.findViewById(R.id.rv_creditCard_recommend);
        mTvViewAllCard = (TextView) mActivity.findViewById(R.id.tv_view_all_creditcard);
        mIvPreciseRecommend = (ImageView) mActivity.findViewById(R.id.iv_precise_recommend);
        mTvRangeOfPrice1 = (TextView) mActivity.findViewById(R.id.tv_rangeOfPrice1);
        mTvRangeOfPrice2= (TextView) mActivity.findViewById(R.id.tv_rangeOfPrice2);
        mTvRangeOfPrice3 = (TextView) mActivity.findViewById(R.id.tv_rangeOfPrice3);
        mTvRangeOfPrice4 = (TextView) mActivity.findViewById(R.id.tv_rangeOfPrice4);
        mRefreshLayout = (RefreshLayout) mActivity.findViewById(R.id.refreshlayout_home);
        mVtvNews = (VerticalTextview) mActivity.findViewById(R.id.vtv_news);
        mBanner = (BGABanner) mActivity.findViewById(R.id.banner_main_depth);
    }

    @Override
    public void loadFail() {
        mHomeProgressBar.setVisibility(View.GONE);
        ToastUtils.showToast("加载失败");
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_search_btn:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.fl_message:
                // The stored version goes with the request, then the marker is cleared locally and
                // over the bus.
                intent = new Intent(mActivity,MessageActivity.class);
                intent.putExtra("message_version",mMsgVersion);
                startActivity(intent);
                hideRemindHaveNewMsg();
                break;
            case R.id.rl_global_strategy:
                intent = new Intent(mActivity,AllStrategyActivity.class);
                intent.putExtra("web_page_url",mStrategyUrl);
                startActivity(intent);
                break;
            case R.id.tv_view_all_creditcard:
                // Opens no screen itself: it posts a credit-card page type, and
                // `CreditChoiceFragment` switches to its card tab in response.
                LoanTypeEvent loanTypeEvent = new LoanTypeEvent();
                loanTypeEvent.setPageType("page_type_creditcard");
                EventBus.getDefault().post(loanTypeEvent);
                break;
            case R.id.iv_precise_recommend:
                startActivity(new Intent(mActivity,PreciseRecommendActivity.class));
                break;
            case R.id.tv_rangeOfPrice1:
                startLoanListActivity(mTvRangeOfPrice1);
                break;
            case R.id.tv_rangeOfPrice2:
                startLoanListActivity(mTvRangeOfPrice2);
                break;
            case R.id.tv_rangeOfPrice3:
                startLoanListActivity(mTvRangeOfPrice3);
                break;
            case R.id.tv_rangeOfPrice4:
                startLoanListActivity(mTvRangeOfPrice4);
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end and page-start analytics calls are paired across `onPause`/`onResume` under the
        // same page name.
        MobclickAgent.onPageEnd("HomeFragment");
        if (mNewsDataFlag){
            mVtvNews.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeFragment");
        if (mNewsDataFlag){
            mVtvNews.startAutoScroll();
        }
    }


    /**
     * Empty: the presenter is built directly in `initData`, so one passed in here is not kept.
     */
    @Override
    public void setPresenter(@NonNull HomeContract.Presenter presenter) {

    }

    @Override
    public void settingGlobalStrategy(String globalStrategyUrl) {
        mStrategyUrl = globalStrategyUrl;
        // Made clickable only once a URL is stored.
        mRlGlobalStrategy.setClickable(true);
    }

    @Override
    public void showAutoScrollNewsText(List<String> stringList, List<String> stringTypeList) {
        // Only the first call fills the ticker; on later refreshes the ticker already has
        // children, so the new lists are ignored.
        if (mVtvNews.getChildCount() == 0){
            // The cast requires the presenter to pass an `ArrayList`; any other `List` type throws
            // `ClassCastException`.
            mVtvNews.setTextList((ArrayList<String>)stringList);
            mVtvNews.setText(12f, 6, CommonUtils.getColor(R.color.txt_color));//设置属性
            mVtvNews.setTextStillTime(3000);//设置停留时长间隔
            mVtvNews.setAnimTime(300);//设置进入和退出的时间间隔
            mVtvNews.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //点击滚动文字无操作
                }
            });
            mNewsDataFlag = true;
            mVtvNews.startAutoScroll();
        }

    }

    @Override
    public void showBannerImgs(final List<BannerInfo> imgHrefList, List<String> imgUrlList) {
        // Each banner item loads its model's image URL, with `banner_default` as the placeholder.
        mBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo model, int position) {
                App.getInstance().getImageLoaderManager().load(itemView,R.drawable.banner_default,model.getImgUrl(),0);
            }
        });
        mBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerInfo>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo model, int position) {
                // A banner click opens the model's `getBournUrl()` in `WebShowActivity`.
                Intent intent = new Intent(mActivity,WebShowActivity.class);
                intent.putExtra("web_page_url",model.getBournUrl());
                startActivity(intent);
            }
        });
        mBanner.setData(imgHrefList,imgUrlList);

    }

    @Override
    public void showLoanProductList(List<LoanInfo> loanInfos) {
        // A new adapter is built on every call, so a refresh replaces the previous list entirely.
        mProductAdapter = new LoanProductListAdapter(mContext, loanInfos);
        mProductAdapter.setOnItemClickListener(new MyLoanProductClickListener(mActivity));
        mRvProductRecommend.setAdapter(mProductAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvProductRecommend.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list scrolls with the outer page instead of on its own.
        mRvProductRecommend.setNestedScrollingEnabled(false);
    }


    @Override
    public void showLoanTypeList(List<LoanTypeInfo> loanTypeList) {

        HomeGrideAdapter adapter = new HomeGrideAdapter(mContext,loanTypeList);
        adapter.setListener(new HomeGrideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LoanTypeInfo loanTypeInfo) {
                LoanTypeEvent loanTypeEvent = new LoanTypeEvent();
                // Position 0 posts a loan page type with no `LoanTypeInfo`, position 9 posts the
                // credit-card type with the item, and every other position posts the loan type
                // with the item. For example, position 3 makes `CreditChoiceFragment` show tab 0,
                // while position 9 makes it show tab 1.
                switch (position){
                    case 0:
                        loanTypeEvent.setPageType("page_type_loan");
                        break;
                    case 9:
                        loanTypeEvent.setPageType("page_type_creditcard");
                        loanTypeEvent.setLoanTypeInfo(loanTypeInfo);
                        break;
                    default:
                        loanTypeEvent.setPageType("page_type_loan");
                        loanTypeEvent.setLoanTypeInfo(loanTypeInfo);
                        break;
                }
                EventBus.getDefault().post(loanTypeEvent);
            }
        });
        mRvLoanType.setAdapter(adapter);
        // Loan types are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRvLoanType.setLayoutManager(gridLayoutManager);
        mRvLoanType.setNestedScrollingEnabled(false);
    }

    @Override
    public void showProgressBar() {
        mHomeProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommendCreditCard(List<CreditCardInfo> cardList) {
        HomeCardAdapter cardAdapter = new HomeCardAdapter(mContext,cardList);
        cardAdapter.setListener(new HomeCardAdapter.OnCreditCardClickListener() {
            @Override
            public void onItemClick(int position, CreditCardInfo cardInfo) {
                Intent intent = new Intent(mActivity,WebShowActivity.class);
                // Both the URL and the page title come from the clicked card.
                intent.putExtra("web_page_url",cardInfo.getApplicationUrl());
                intent.putExtra("page_title",cardInfo.getCardName());
                startActivity(intent);
            }
        });
        mRvCreditCardRecommend.setAdapter(cardAdapter);
        // Recommended cards are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRvCreditCardRecommend.setLayoutManager(gridLayoutManager);
        mRvCreditCardRecommend.setNestedScrollingEnabled(false);
    }

    @Override
    public void showRemindHaveNewMsg(int messageVersion) {
        // Stored first so that a later click on the message button sends this version.
        mMsgVersion = messageVersion;
        mNewMsgLabel.setVisibility(View.VISIBLE);
        PushMsgEvent pushMsgEvent = new PushMsgEvent();
        pushMsgEvent.setShow(true);
        EventBus.getDefault().post(pushMsgEvent);
    }

    @Override
    public void updateTodayApplyNum(int todayApplyNum) {
        // The string concatenation turns the number into text; passing an `int` to `setText` would
        // look it up as a string resource id.
        mTvTodayApplynum.setText(""+todayApplyNum);
    }

}
