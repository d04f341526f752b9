/*
 * Shows the credit card home page: hot banks in a grid, a pager of hot cards, a list of function
 * cards, a banner image and buttons for application progress and all banks. initData creates
 * CreditCardPresenter and starts it; the presenter then pushes content back through the
 * CreditCardContract.View methods, each of which builds an adapter and opens WebShowActivity with
 * a URL and title on a tap. The all-banks button stays disabled until showViewAllBankBtn gets a
 * non-empty URL. Page visits are reported to MobclickAgent between onResume and onPause.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.BankGrideAdapter;
import com.alleno.suibianjie.one.adapter.CreditCardListAdapter;
import com.alleno.suibianjie.one.adapter.HotCardPagerAdapter;
import com.alleno.suibianjie.one.contract.CreditCardContract;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.BankInfo;
import com.alleno.suibianjie.one.model.BannerInfo;
import com.alleno.suibianjie.one.model.CreditCardInfo;
import com.alleno.suibianjie.one.presenter.CreditCardPresenter;
import com.alleno.suibianjie.one.ui.activity.ApplicationRecordActivity;
import com.alleno.suibianjie.one.ui.activity.LoginActivity;
import com.alleno.suibianjie.one.ui.activity.WebShowActivity;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 信用卡
 */

public class CreditCardFragment extends BaseFragment implements CreditCardContract.View, View.OnClickListener {

    /**
     * Created directly in initData rather than through setPresenter, which stays empty.
     */
    private CreditCardPresenter mPresenter;

    private TextView mTvViewAllBank;
    private ImageView mIvMiddleImg;
    private TextView mTvTitle;
    private TextView mTvApplyProgress;
    private RecyclerView mRvBankListView;
    private ViewPager mVpHotCard;
    private RecyclerView mRvHotCreditCard;
    /**
     * Null until showViewAllBankBtn gets a non-empty URL; the button cannot be clicked before
     * then.
     */
    private String mAllBankUrl;

    public CreditCardFragment() {
    }

    public static CreditCardFragment newInstance() {
        Bundle args = new Bundle();
        CreditCardFragment fragment = new CreditCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creditcard;
    }

    @Override
    protected void initData() {
        // Runs after initView, so the views exist before the presenter calls any show method.
        mPresenter = new CreditCardPresenter(this, mContext);
        mPresenter.start();
    }

    @Override
    protected void initView() {
        //顶部的大标题
        mTvTitle = (TextView) mActivity.findViewById(R.id.tv_title_creditCard);
        //顶部的申请进度布局
        mTvApplyProgress = (TextView) mActivity.findViewById(R.id.tv_apply_progress);
        mTvViewAllBank = (TextView) mActivity.findViewById(R.id.tv_view_all_bank);
        //热门银行布局
        mRvBankListView = (RecyclerView) mActivity.findViewById(R.id.rv_bank_list);
        //热门卡的轮播
        mVpHotCard = (ViewPager) mActivity.findViewById(R.id.vp_hot_card);
        //功能卡布局
        mRvHotCreditCard = (RecyclerView) mActivity.findViewById(R.id.rv_function_card);
        //banner图片
        mIvMiddleImg = (ImageView) mActivity.findViewById(R.id.iv_middle_img);
        //根据warning配置隐藏或显示申请进度
        if (SPUtils.getValue(mContext, "warning", "2").equals("0")) {
            // Only "0" hides and "1" shows the progress entry; with the default "2" or any other
            // value the layout's own visibility stays.
            mTvApplyProgress.setVisibility(View.GONE);
        } else if (SPUtils.getValue(mContext, "warning", "2").equals("1")) {
            mTvApplyProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEventListener() {
        mTvApplyProgress.setOnClickListener(this);
        mTvViewAllBank.setOnClickListener(this);
        // After setOnClickListener, which makes the view clickable; showViewAllBankBtn enables it.
        mTvViewAllBank.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_apply_progress:
                //跳申请进度的Activity
                String token = SPUtils.getValue(mActivity, "token");
                // Without a stored token the user is sent to login instead of the record list.
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.showToast("您尚未登录");
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, ApplicationRecordActivity.class));
                }
                break;
            case R.id.tv_view_all_bank:
                //跳转所有银行的链接
                intent = new Intent(mActivity, WebShowActivity.class);
                // Only reachable once showViewAllBankBtn has enabled the button, so the URL is not
                // null here.
                intent.putExtra("web_page_url", mAllBankUrl);
                intent.putExtra("page_title", "全部银行");
                startActivity(intent);
                break;
        }
    }

    /**
     * Left empty because the presenter is created and held by this fragment itself.
     */
    @Override
    public void setPresenter(@NonNull CreditCardContract.Presenter presenter) {
    }

    @Override
    public void showFunctionCards(List<CreditCardInfo> cardInfoList) {
        //设置Adapter
        CreditCardListAdapter adapter = new CreditCardListAdapter(mContext, cardInfoList);
        // Each tap opens the card's application URL with the bank name plus "信用卡" as the page
        // title.
        adapter.setListener(new CreditCardListAdapter.OnCreditCardClickListener() {
            @Override
            public void onItemClick(int position, CreditCardInfo cardInfo) {
                //跳app申请的链接，传递URL和标题
                Intent intent = new Intent(mActivity, WebShowActivity.class);
                intent.putExtra("web_page_url", cardInfo.getApplicationUrl());
                intent.putExtra("page_title", cardInfo.getBankName() + "信用卡");
                startActivity(intent);
            }
        });
        mRvHotCreditCard.setAdapter(adapter);
        //布局为纵向LinearLayout
        LinearLayoutManager manager = new LinearLayoutManager(
                mContext,
                LinearLayoutManager.VERTICAL,
                false);
        mRvHotCreditCard.setLayoutManager(manager);
        //让RecyclerView不自己滑动，和ScrollView组合时候使用
        mRvHotCreditCard.setNestedScrollingEnabled(false);
    }

    @Override
    public void showHotCreditCards(List<List<CreditCardInfo>> cardInfoList) {
        //创建适配器并设置适配器
        HotCardPagerAdapter hotCardPagerAdapter = new HotCardPagerAdapter(mActivity, cardInfoList);
        // The list of lists goes to HotCardPagerAdapter as it is; a new adapter replaces the old
        // one on each call.
        mVpHotCard.setAdapter(hotCardPagerAdapter);
    }

    @Override
    public void loadingMiddleImg(BannerInfo bannerInfo) {
        // banner_default shows until the image at getImgUrl loads.
        App.getInstance().getImageLoaderManager().load(
                mIvMiddleImg, R.drawable.banner_default, bannerInfo.getImgUrl(), 0);
        final String bournUrl = bannerInfo.getBournUrl();
        mIvMiddleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty target URL the tap does nothing; no page title is passed for
                // banner links.
                if (!TextUtils.isEmpty(bournUrl)) {
                    //跳转到指定URL
                    Intent intent = new Intent(mActivity, WebShowActivity.class);
                    intent.putExtra("web_page_url", bournUrl);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showRecommendBanks(List<BankInfo> bankInfoList) {
        BankGrideAdapter bankGrideAdapter = new BankGrideAdapter(mContext, bankInfoList);
        bankGrideAdapter.setListener(new BankGrideAdapter.OnBankClickListener() {
            @Override
            public void onItemClick(int position, BankInfo bankInfo) {
                //跳转到银行URL
                Intent intent = new Intent(mActivity, WebShowActivity.class);
                intent.putExtra("web_page_url", bankInfo.getBankUrl());
                intent.putExtra("page_title", bankInfo.getBankName());
                startActivity(intent);
            }
        });
        mRvBankListView.setAdapter(bankGrideAdapter);
        // Two columns of banks.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRvBankListView.setLayoutManager(manager);
        //让RecyclerView不自己滑动，和ScrollView组合时候使用
        mRvBankListView.setNestedScrollingEnabled(false);
    }

    @Override
    public void showViewAllBankBtn(String allBankUrl) {
        // An empty or null URL leaves the button disabled and the earlier URL, if any, in place.
        if (!TextUtils.isEmpty(allBankUrl)) {
            mAllBankUrl = allBankUrl;
            mTvViewAllBank.setClickable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period is counted once.
        MobclickAgent.onPageStart("CreditCardFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CreditCardFragment");
    }
}
