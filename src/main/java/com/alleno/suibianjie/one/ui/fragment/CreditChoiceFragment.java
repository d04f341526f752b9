/*
 * Hosts two child pages, a loan overview and a credit-card page, in one container and switches
 * between them by hiding and showing rather than replacing. The segmented tab strip and
 * `LoanTypeEvent`s from EventBus both lead to `selectTab`, which does the switching. `initView`
 * registers on the bus, finds the tab strip in the host activity's views and adds both children,
 * so it must run before `initData` and `initEventListener`, which use that tab strip. The bus
 * registration is undone in `onDetach`.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.event.LoanTypeEvent;
import com.alleno.suibianjie.one.widget.SegmentTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreditChoiceFragment extends BaseFragment {
    private SegmentTabLayout mCreditChoiceTitle;
    /**
     * Tab labels; label index i must match the page at `fragments[i]` (0 = loans, 1 = cards).
     */
    private String[] switchStrs = {"贷款", "办卡"};
    private Fragment[] fragments;
    private LoanFragment mLoanFragment;
    private CreditCardFragment mCreditCardFragment;
    private LoanTotalFragment loanTotalFragment;
    private FragmentManager manager;
    private int currentTabIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creditchoice;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);//在这里注册事件总线
        mCreditChoiceTitle = (SegmentTabLayout) mActivity.findViewById(R.id.loan_or_card_st);
        mLoanFragment = LoanFragment.newInstance();
        mCreditCardFragment = CreditCardFragment.newInstance();
        loanTotalFragment = LoanTotalFragment.newInstance();
        // Array order is the tab order; `selectTab` indexes it by tab position.
        fragments = new Fragment[]{loanTotalFragment, mCreditCardFragment};
        manager = getChildFragmentManager();
        // Both pages are added up front with the card page hidden, so switching later is only
        // hide/show, and the `isAdded` check in `selectTab` normally finds the page already
        // present.
        manager.beginTransaction().add(R.id.creditCard_fragment_container, loanTotalFragment)
                .add(R.id.creditCard_fragment_container, mCreditCardFragment).hide(mCreditCardFragment)
                .show(loanTotalFragment).commit();
    }

    public static CreditChoiceFragment newInstance() {

        Bundle args = new Bundle();
        CreditChoiceFragment fragment = new CreditChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        mCreditChoiceTitle.setTabData(switchStrs);
        // Starts on tab 0 to match the loan page that `initView` left visible.
        mCreditChoiceTitle.setCurrentTab(0);
        // One color serves for indicator, divider, border stroke and unselected text.
        int color = getResources().getColor(R.color.main_color);
        mCreditChoiceTitle.setIndicatorColor(color);
        mCreditChoiceTitle.setDividerColor(color);
        mCreditChoiceTitle.setBarStrokeColor(color);
        mCreditChoiceTitle.setTextUnselectColor(color);
    }

    @Override
    protected void initEventListener() {
        mCreditChoiceTitle.setOnTabSelectListener(new SegmentTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 or 1 is ignored.
                switch (position) {
                    case 0:
                        selectTab(0);
                        break;
                    case 1:
                        selectTab(1);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the `register` in `initView`; EventBus keeps registered subscribers, so
        // without this a detached fragment would still receive events.
        EventBus.getDefault().unregister(this);//解绑总线
    }
    /**
     * A LoanTypeEvent of page type "page_type_creditcard" selects the card tab (1) in both the tab
     * strip and the shown page; any other page type selects tab 0. The MAIN thread mode lets this
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoanTypeEvent event){
        // For example, "page_type_loan" or a null page type gives 0, and only the exact string
        // "page_type_creditcard" gives 1.
        int tab = "page_type_creditcard".equals(event.getPageType()) ? 1 : 0;
        mCreditChoiceTitle.setCurrentTab(tab);
        selectTab(tab);
    }

    /**
     * Index 0 hides page 1 and shows page 0. Any other index hides the page at `currentTabIndex`,
     * adds the target if needed, then shows it. The index must be 0 or 1, or the array lookup
     * throws.
     */
    public void selectTab(int index) {
        if (index != 0) {
            FragmentTransaction trx = manager.beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Adding a fragment that is already added throws `IllegalStateException`, hence the
            // guard.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.creditCard_fragment_container, fragments[index]);
            }
            trx.show(fragments[index]);
            trx.commit();
        } else {
            FragmentTransaction trx = manager.beginTransaction();
            trx.hide(fragments[1]);
            trx.show(fragments[0]);
            trx.commit();
        }
    }

}
