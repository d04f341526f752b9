/*
 * Hosts the four main tabs, keeping a BottomNavigationBar and a ViewPager in step in both
 * directions. EventBus events from other pages switch to the loan tab or show and hide the 新 badge
 * on the mine tab. The activity registers with EventBus in initView and unregisters in onDestroy,
 * so events reach it for as long as it exists. initData calls showBottomTab, which creates the
 * badge item that updateUnreadLabel relies on.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.MainContract;
import com.alleno.suibianjie.one.model.event.LoanTypeEvent;
import com.alleno.suibianjie.one.model.event.PushMsgEvent;
import com.alleno.suibianjie.one.presenter.MainPresenter;
import com.alleno.suibianjie.one.ui.fragment.CreditChoiceFragment;
import com.alleno.suibianjie.one.ui.fragment.HomeFragment;
import com.alleno.suibianjie.one.ui.fragment.LoanStrategyFragment;
import com.alleno.suibianjie.one.ui.fragment.MineFragment;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：首页、借款办卡、攻略、我的四个底部标签，各占主页面ViewPager的一页。
 * All four pages are kept (the home page's loan-type grid posts to the loan list), so each keeps its
 * state.
 */
public class MainActivity extends BaseActivity implements MainContract.View {
    /**
     * This is the position of 借款办卡 in both the bar and the pager.
     */
    private static final int TAB_LOAN = 1;
    private BottomNavigationBar mBottomBar;
    private ViewPager mViewPager;
    private TextBadgeItem mUnreadBadge;
    /**
     * This stays false until a PushMsgEvent says otherwise, so the badge starts hidden.
     */
    private boolean mHasUnread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mBottomBar = (BottomNavigationBar) findViewById(R.id.main_bottom_bar);
        mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
    }

    @Override
    protected void initData() {
        new MainPresenter(this, this).start();
        showBottomTab();
        final Fragment[] pages = {HomeFragment.newInstance(), CreditChoiceFragment.newInstance(),
                LoanStrategyFragment.newInstance(), MineFragment.newInstance()};
        // The limit is pages.length - 1, which is 3 with four pages. Every page other than the
        // current one stays within it, so none is destroyed when the user moves away.
        mViewPager.setOffscreenPageLimit(pages.length - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @Override
    protected void initEventListener() {
        mBottomBar.setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                selectedTab(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passing false means the bar's tab listener is not called. A swipe therefore
                // updates the bar without calling setCurrentItem again.
                mBottomBar.selectTab(position, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(@NonNull MainContract.Presenter presenter) {
    }

    @Override
    public void selectedTab(int index) {
        // false jumps without the page animation. The bar is also updated with false, so its
        // listener does not call back into this method.
        mViewPager.setCurrentItem(index, false);
        mBottomBar.selectTab(index, false);
    }
    @Override
    public void showBottomTab() {
        // setHideOnSelect(false) keeps the badge visible when the mine tab is selected, so only
        // updateUnreadLabel decides whether it shows.
        mUnreadBadge = new TextBadgeItem().setText("新").setHideOnSelect(false);
        mBottomBar.setMode(BottomNavigationBar.MODE_FIXED)
                .setActiveColor(R.color.main_color)
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_home, "首页"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_loan, "借款办卡"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_strategy, "攻略"))
                .addItem(new BottomNavigationItem(R.drawable.ic_main_mine, "我的").setBadgeItem(mUnreadBadge))
                .initialise();
        // This applies the current mHasUnread at once, which hides the badge before any event has
        // arrived.
        updateUnreadLabel();
    }

    @Override
    public void updateUnreadLabel() {
        // Without animations: a running hide would end after a later show.
        if (mHasUnread) {
            mUnreadBadge.show(false);
        } else {
            mUnreadBadge.hide(false);
        }
    }

    /** A loan type picked on the home page shows the loan list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoanTypeEvent event) {
        selectedTab(TAB_LOAN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushMsgEvent event) {
        // The event's flag replaces the stored state. A hidden badge shows again on the next event
        // that carries true.
        mHasUnread = event.isShow();
        updateUnreadLabel();
    }
}
