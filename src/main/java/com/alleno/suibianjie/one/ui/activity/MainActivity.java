package com.alleno.suibianjie.one.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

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
 * 主页面：首页、借款办卡、攻略、我的四个底部标签。
 * The home and loan tabs are added at once (the home page's loan-type grid posts to the loan list);
 * the others on their first selection. Tabs switch by hide/show, so each keeps its state.
 */
public class MainActivity extends BaseActivity implements MainContract.View {
    private static final int TAB_LOAN = 1;
    private BottomNavigationBar mBottomBar;
    private TextBadgeItem mUnreadBadge;
    private final Fragment[] mFragments = new Fragment[4];
    private int mCurrentTab = -1;
    private boolean mHasUnread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mBottomBar = (BottomNavigationBar) findViewById(R.id.main_bottom_bar);
    }

    @Override
    protected void initData() {
        new MainPresenter(this, this).start();
        showBottomTab();
        mFragments[0] = HomeFragment.newInstance();
        mFragments[1] = CreditChoiceFragment.newInstance();
        mFragments[2] = LoanStrategyFragment.newInstance();
        mFragments[3] = MineFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, mFragments[0])
                .add(R.id.main_container, mFragments[1]).hide(mFragments[1])
                .commit();
        selectedTab(0);
    }

    @Override
    protected void initEventListener() {
        mBottomBar.setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                selectedTab(position);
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
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            trx.hide(mFragments[mCurrentTab]);
        }
        if (!mFragments[index].isAdded() && index > TAB_LOAN) {
            trx.add(R.id.main_container, mFragments[index]);
        }
        trx.show(mFragments[index]).commit();
        mCurrentTab = index;
        mBottomBar.selectTab(index, false);
    }

    @Override
    public void showBottomTab() {
        mUnreadBadge = new TextBadgeItem().setText("新").setHideOnSelect(false);
        mBottomBar.setMode(BottomNavigationBar.MODE_FIXED)
                .setActiveColor(R.color.main_color)
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_home, "首页"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_loan, "借款办卡"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_strategy, "攻略"))
                .addItem(new BottomNavigationItem(R.drawable.ic_main_mine, "我的").setBadgeItem(mUnreadBadge))
                .initialise();
        updateUnreadLabel();
    }

    @Override
    public void updateUnreadLabel() {
        if (mHasUnread) {
            mUnreadBadge.show();
        } else {
            mUnreadBadge.hide();
        }
    }

    /** A loan type picked on the home page shows the loan list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoanTypeEvent event) {
        selectedTab(TAB_LOAN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushMsgEvent event) {
        mHasUnread = event.isShow();
        updateUnreadLabel();
    }
}
