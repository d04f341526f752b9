/*
 * Hosts three child fragments as tabs in a ViewPager, ordered loan list, success rate, then new
 * loans, through LoanTotalFragmentAdapter on the child fragment manager. The fragment registers
 * with EventBus while building its views and unregisters in onDetach. Any LoanTypeEvent switches
 * back to the first tab.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.LoanTotalFragmentAdapter;
import com.alleno.suibianjie.one.model.event.LoanTypeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 借钱
 */
public class LoanTotalFragment extends BaseFragment{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<Fragment> mFragments;
    private LoanFragment loanFragment;
    private NewIncreaseLoanFragment newIncreaseLoanFragment;
    private SuccessRateFragment successRateFragment;
    private LoanTotalFragmentAdapter loanTotalFragmentAdapter;

    public static LoanTotalFragment newInstance(){
        Bundle bundle = new Bundle();
        LoanTotalFragment loanTotalFragment = new LoanTotalFragment();
        loanTotalFragment.setArguments(bundle);
        return loanTotalFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_total;
    }

    @Override
    protected void initView() {
        // EventBus throws if an object registers again while still registered, so this call must
        // stay paired with the unregister in onDetach.
        EventBus.getDefault().register(this);
        tabLayout = (TabLayout) mActivity.findViewById(R.id.loan_total_tab_info);
        viewPager = (ViewPager) mActivity.findViewById(R.id.loan_total_fragment_vp);
        loanFragment = LoanFragment.newInstance();
        newIncreaseLoanFragment = NewIncreaseLoanFragment.newInstance();
        successRateFragment = SuccessRateFragment.newInstance();
        mFragments = new ArrayList<>();
        // The insertion order sets the tab order, and index 0, LoanFragment, is the page that
        // onMessageEvent selects.
        mFragments.add(loanFragment);
        mFragments.add(successRateFragment);
        mFragments.add(newIncreaseLoanFragment);
        // The child fragment manager keeps the pages nested under this fragment's lifecycle.
        loanTotalFragmentAdapter = new LoanTotalFragmentAdapter(getChildFragmentManager(), mFragments);
    }


    @Override
    protected void initEventListener() {}

    @Override
    protected void initData() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 10 is above the three pages, so every page stays alive once created and is
        // not rebuilt on swipes.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(loanTotalFragmentAdapter);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The handler runs on the main thread because setCurrentItem changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoanTypeEvent event) {
        viewPager.setCurrentItem(0);
    }
}
