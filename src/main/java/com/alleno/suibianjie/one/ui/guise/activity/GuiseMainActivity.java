/*
 * Hosts three fragments in one container and switches between them with a three-tab bottom
 * navigation bar that starts on the middle tab. onCreate sets the layout, then initFragment
 * restores the fragments by tag after recreation or creates them and adds only jizhangFragment,
 * then finds the views, then builds the bar. Each tab selection hides currentFragment and adds or
 * shows the chosen fragment, then updates currentFragment. The three fragment fields and
 * currentFragment are the state shared between setup and the tab listener.
 */
package com.alleno.suibianjie.one.ui.guise.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.ui.guise.fragment.ChartFragment;
import com.alleno.suibianjie.one.ui.guise.fragment.JizhangFragment;
import com.alleno.suibianjie.one.ui.guise.fragment.LoginFragment;

public class GuiseMainActivity extends AppCompatActivity {

    /**
     * The tags are used both to add each fragment and to find it again after recreation, so each
     * must stay distinct.
     */
    private static final String TAG_JIZHANG = "jizhang";
    private static final String TAG_LOGIN = "mingxi";
    private static final String TAG_CHART = "number";

    /**
     * Passed as the fragment to hide on the next switch; it must be updated after every switch or
     * the wrong fragment stays visible.
     */
    private Fragment currentFragment;

    private ChartFragment chartFragment;
    private JizhangFragment jizhangFragment;
    private LoginFragment loginFragment;


    private FrameLayout frameLayout;
    private BottomNavigationBar mBottomNavigationBar;


    private void initNavigationBar() {
        // The order of addItem fixes positions 0, 1 and 2 used in the switch below; position 1 is
        // selected first to match jizhangFragment, the only fragment added in initFragment.
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_equalizer_white_36dp, "图表"))
                .addItem(new BottomNavigationItem(R.drawable.ic_add_circle_white_36dp, "记账"))
                .addItem(new BottomNavigationItem(R.drawable.ic_main_mine, "我的"))
                .setFirstSelectedPosition(1)
                .initialise();

        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                switch (position) {
                    case 0:
                        // For example, going from tab 1 to tab 0 hides jizhangFragment and adds
                        // chartFragment with TAG_CHART on the first visit, or shows it on later
                        // visits.
                        switchFragment(currentFragment, chartFragment, TAG_CHART);
                        currentFragment = chartFragment;
                        break;
                    case 1:
                        switchFragment(currentFragment, jizhangFragment, TAG_JIZHANG);
                        currentFragment = jizhangFragment;
                        break;
                    case 2:
                        switchFragment(currentFragment, loginFragment, TAG_LOGIN);
                        currentFragment = loginFragment;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            // Reselecting the current tab does nothing, so no transaction is made.
            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    /**
     * This only works after setContentView, because the ids belong to activity_main_guise.
     */
    private void initView() {
        mBottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        frameLayout = (FrameLayout) findViewById(R.id.fragment_container);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_guise);
        // The fragments are created before the bar is built, so the tab listener never finds null
        // fields.
        initFragment(savedInstanceState);
        initView();
        initNavigationBar();
    }

    private void initFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager has brought back every added fragment, so each is
        // looked up by tag; any fragment that was never added comes back null and is created
        // below.
        if (savedInstanceState != null) {
            jizhangFragment = (JizhangFragment) getSupportFragmentManager().findFragmentByTag(TAG_JIZHANG);
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOGIN);
            chartFragment = (ChartFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHART);
        } else {
            if (jizhangFragment == null) {
                jizhangFragment = JizhangFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, jizhangFragment, TAG_JIZHANG).commitAllowingStateLoss();
            }
        }
        // loginFragment and chartFragment are only created here; they are added to the container
        // on their first tab selection.
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
        }
        if (chartFragment == null) {
            chartFragment = ChartFragment.newInstance();
        }
        currentFragment = jizhangFragment;
    }

    /**
     * 添加或显示碎片
     */
    private void switchFragment(Fragment from, Fragment to, String tag) {
        // With a null fragment nothing is hidden or shown.
        if (from == null || to == null)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Once a fragment is added it is only hidden and shown afterwards, so it keeps its views
        // and state between tab switches.
        if (!to.isAdded()) {
            // 隐藏当前的fragment，添加下一个到Activity中
            transaction.hide(from).add(R.id.fragment_container, to, tag).commit();
        } else {
            // 隐藏当前的fragment，显示下一个
            transaction.hide(from).show(to).commit();
        }
    }
}
