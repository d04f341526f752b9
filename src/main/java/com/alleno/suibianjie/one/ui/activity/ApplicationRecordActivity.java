/*
 * Shows the application records in two swipeable pages, loans then credit cards, with a TabLayout
 * bound to the ViewPager. Each visit is recorded as an Umeng page. initData builds both fragments
 * once, the adapter hands back those same instances, and TITLES supplies the tab labels by the
 * same index.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.ui.fragment.CreditCardRecordFragment;
import com.alleno.suibianjie.one.ui.fragment.LoanRecordFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 申请记录：贷款和信用卡两页
 */
public class ApplicationRecordActivity extends BaseActivity {
    /**
     * This is index-matched with the pages array in initData: position 0 is 贷款 and position 1 is
     * 信用卡. Both arrays must keep the same length and order, or getPageTitle reads the wrong label
     * or runs past the end.
     */
    private static final String[] TITLES = {"贷款", "信用卡"};
    private ImageView mIvBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_record;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("申请记录");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        final Fragment[] pages = {LoanRecordFragment.newInstance(), CreditCardRecordFragment.newInstance()};
        ViewPager pager = (ViewPager) findViewById(R.id.vp_record);
        // The adapter is set before the TabLayout is bound below, because setupWithViewPager
        // builds the tabs from this adapter's count and page titles.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_record)).setupWithViewPager(pager);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause, so each visit to this screen is
        // recorded as one page view.
        MobclickAgent.onPageStart("ApplicationRecordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ApplicationRecordActivity");
        MobclickAgent.onPause(this);
    }
}
