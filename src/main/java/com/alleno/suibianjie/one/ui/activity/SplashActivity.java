/*
 * Launch screen that decides where to go. initData creates and starts a SplashPresenter, and the
 * IsHaveToken contract callback then picks the destination. Builds that isReviewedBuild reports go
 * to GuiseMainActivity. On the first run, the three-page guide is shown with an enter button,
 * which stores "guided" as true and opens MainActivity. Later runs go straight to MainActivity.
 * Every route goes through goTo, which finishes this screen.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.SplashContract;
import com.alleno.suibianjie.one.presenter.SplashPresenter;
import com.alleno.suibianjie.one.ui.fragment.Welcome1Fragment;
import com.alleno.suibianjie.one.ui.fragment.Welcome2Fragment;
import com.alleno.suibianjie.one.ui.fragment.Welcome3Fragment;
import com.alleno.suibianjie.one.ui.guise.activity.GuiseMainActivity;
import com.alleno.suibianjie.one.util.SPUtils;

/**
 * 闪屏：审核中的本版本进入记账，首次运行先看引导页，其余进入主页面
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {
    private ViewPager mVpGuide;
    private Button mBtnEnter;
    private SplashPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        mVpGuide = (ViewPager) findViewById(R.id.vp_guide);
        mBtnEnter = (Button) findViewById(R.id.btn_guide_enter);
    }

    @Override
    protected void initData() {
        mPresenter = new SplashPresenter(this, this);
        mPresenter.start();
    }

    @Override
    protected void initEventListener() {
        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before leaving, so the next launch skips the guide.
                SPUtils.putBooleanValue(SplashActivity.this, "guided", true);
                goTo(MainActivity.class);
            }
        });
    }

    @Override
    public void setPresenter(@NonNull SplashContract.Presenter presenter) {
    }

    @Override
    public void IsHaveToken() {
        // The review check comes first, so a reviewed build never shows the guide, even on a first
        // run.
        if (mPresenter.isReviewedBuild()) {
            goTo(GuiseMainActivity.class);
        } else if (!SPUtils.getBooleanValue(this, "guided", false)) {
            showGuide();
        } else {
            goTo(MainActivity.class);
        }
    }

    private void goTo(Class<?> activity) {
        startActivity(new Intent(this, activity));
        // Finishing here means pressing back on the next screen does not return to the splash.
        finish();
    }

    private void showGuide() {
        // The three pages are created once, and getItem hands out the same instances by index 0–2.
        // getCount of 3 keeps the pager within that range.
        final Fragment[] pages = {new Welcome1Fragment(), new Welcome2Fragment(), new Welcome3Fragment()};
        mVpGuide.setVisibility(View.VISIBLE);
        mVpGuide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // The enter button appears only together with the guide. On the other routes it stays
        // hidden and unclicked.
        mBtnEnter.setVisibility(View.VISIBLE);
    }
}
