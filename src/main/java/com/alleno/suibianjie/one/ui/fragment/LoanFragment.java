/*
 * Shows a filterable list of loan products: a horizontal row of borrower types at the top, a
 * price-range filter and a loan-type filter, and the product list below them. LoanPresenter loads
 * the list and calls back through the LoanContract.View methods to switch the progress bar, empty
 * image, list and refresh indicator. mMinSum, mMaxSum and mKeyWord are shared filter state. Every
 * path that changes them (option pickers, filter dialog, LoanTypeEvent from EventBus) then reloads
 * with all three, and pull-to-refresh reloads with whatever they hold. Views are looked up in
 * initView, so initData and initEventListener need it to have run first.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.LoanFilterAdapter;
import com.alleno.suibianjie.one.adapter.LoanPeopleTypeAdapter;
import com.alleno.suibianjie.one.adapter.LoanProductListAdapter;
import com.alleno.suibianjie.one.contract.LoanContract;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.model.LoanPeopleTypeInfo;
import com.alleno.suibianjie.one.model.LoanTypeInfo;
import com.alleno.suibianjie.one.model.event.LoanTypeEvent;
import com.alleno.suibianjie.one.presenter.LoanPresenter;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.NormalSelfHeaderViewManager;
import com.alleno.suibianjie.one.widget.MyLoanProductClickListener;
import com.alleno.suibianjie.one.widget.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoanFragment extends BaseFragment implements LoanContract.View, View.OnClickListener {
    private static final String TAG = "LoanFragment";
    private TextView mTvTitle;
    private LoanPresenter mPresenter;
    private RecyclerView mPeopleTypeRecyclerView;
    private RecyclerView mRvLoanList;
    private ImageView mIvNocontent;
    private ProgressBar mProgressBar;
    private TextView loanNum;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView loanType;
    private OptionPicker mLoanPricePicker;
    private OptionPicker mLoanTypePicker;
    private LoanProductListAdapter mProductListAdapter;
    private LinearLayout mLlLoanPriceRange;
    private LinearLayout mLlLoanType;
    /**
     * Filter values passed on every load, and all three start empty, so the first load in initData
     * carries no bounds or keyword. The reset choices in the picker, the dialog and onMessageEvent
     * set them back to empty.
     */
    private String mMinSum = "";
    private String mMaxSum = "";
    private String mKeyWord = "";
    private View mVCutoffLine;
    private FrameLayout mFlMockDarken;
    private FrameLayout mFlLoanlistContainer;
    private LinearLayout mLlLoanLayout;
    private RecyclerView mRvFilterLoan;
    /**
     * Codes telling showSelectDialog which filter it is editing; its item listener uses them to
     * choose between judgePriceRange and judgeType.
     */
    private static final int LOAN_FILTER_PRICE_RANGE = 0x108;
    private static final int LOAN_FILTER_KEYWORD = 0x109;
    /**
     * Built on first use and then reused for both filters; each showSelectDialog call gives it a
     * new content view, adapter and dismiss listener.
     */
    private AlertDialog mDialog;
    private RefreshLayout mRefreshLayout;

    public static LoanFragment newInstance() {
        Bundle args = new Bundle();

        LoanFragment fragment = new LoanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDetach; without it onMessageEvent would never be
        // delivered.
        EventBus.getDefault().register(this);
        // Every view is found on the host activity rather than on a view inflated by this
        // fragment, so these ids must already be in the activity's hierarchy when this runs.
        mTvTitle = (TextView) mActivity.findViewById(R.id.tv_title_loan);//获取标题
        mPeopleTypeRecyclerView = (RecyclerView) mActivity.findViewById(R.id.loan_people_type);
        mRvLoanList = (RecyclerView) mActivity.findViewById(R.id.rv_loan_list);
        mIvNocontent = (ImageView) mActivity.findViewById(R.id.iv_nocontent);
        loanNum = (TextView) mActivity.findViewById(R.id.loan_loan_num_tv);
        loanType = (TextView) mActivity.findViewById(R.id.loan_loan_type_tv);
        mLlLoanPriceRange = (LinearLayout) mActivity.findViewById(R.id.ll_loan_price_range);
        mLlLoanType = (LinearLayout) mActivity.findViewById(R.id.ll_loan_type);
        mProgressBar = (ProgressBar) mActivity.findViewById(R.id.progressBar);
        mVCutoffLine = mActivity.findViewById(R.id.v_cutoff_line);
        mFlMockDarken = (FrameLayout) mActivity.findViewById(R.id.fl_mock_darken);
        mFlLoanlistContainer = (FrameLayout) mActivity.findViewById(R.id.fl_loanlist_container);
        mLlLoanLayout = (LinearLayout) mActivity.findViewById(R.id.ll_loan_layout);
        mRefreshLayout = (RefreshLayout) mActivity.findViewById(R.id.refreshlayout_loan);
    }

    @Override
    protected void initData() {
        // Created before the pickers and listeners below, since each of them calls the presenter.
        mPresenter = new LoanPresenter(this, mContext);

        initPricePickerlayout();
        initLoanTypelayout();

        // The borrower-type row comes straight from the presenter's list and scrolls horizontally.
        // Nested scrolling is turned off so the row does not take part in its parent's nested
        // scrolling.
        List<LoanPeopleTypeInfo> infolist = mPresenter.getLoanPeopleTypeInfoList();
        LoanPeopleTypeAdapter adapter = new LoanPeopleTypeAdapter(mContext, infolist);
        mPeopleTypeRecyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false);
        mPeopleTypeRecyclerView.setLayoutManager(layoutManager);

        mPeopleTypeRecyclerView.setNestedScrollingEnabled(false);

        //发起网络请求
        mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);

        // Set up after the first load is requested, so that load does not go through the refresh
        // header.
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setSelfHeaderViewManager(new NormalSelfHeaderViewManager(mActivity));
        mRefreshLayout.setOnRefreshingListener(new RefreshLayout.OnRefreshingListener() {
            @Override
            public void onRefresh() {
                // Waits 800 ms on the main handler, then reloads with the current filters. The
                // header keeps spinning until the presenter calls endRefresh.
                App.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //发起网络请求
                        mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);
                    }
                }, 800);
            }
        });
    }

    @Override
    protected void initEventListener() {
        mLlLoanPriceRange.setOnClickListener(this);
        mLlLoanType.setOnClickListener(this);
        // This listener only logs the start and end of the layout animation.
        mLlLoanLayout.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i(TAG, "onAnimationStart: 布局动画开始了");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.i(TAG, "onAnimationStart: 布局动画结束了");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Builds a wheel picker over the loan_type array, starting at index 0. A pick shows the item
     * in loanType, sets the keyword and reloads, keeping the current price bounds.
     */
    public void  initLoanTypelayout() {
        final String[] loan_type = CommonUtils.getStringArray(R.array.loan_type);
        mLoanTypePicker = new OptionPicker(mActivity, loan_type);
        mLoanTypePicker.setTextColor(CommonUtils.getColor(R.color.txt_color));
        mLoanTypePicker.setLineColor(Color.TRANSPARENT);
        mLoanTypePicker.setOffset(2);
        mLoanTypePicker.setSelectedIndex(0);
        mLoanTypePicker.setTextSize(20);

        mLoanTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                loanType.setText(item);

                // Reads from the same array the picker was built from, so s is the picked item.
                // The "all types" entry clears the keyword; any other entry becomes the keyword as
                // written.
                String s = loan_type[index];
                if (s.equals("所有贷款类型")) {
                    mKeyWord = "";
                } else {
                    mKeyWord = s;
                }

                //发起网络请求
                mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);
            }
        });
    }

    /**
     * Same pattern for price, except a pick sets both bounds. For example "5000-10000" gives
     * mMinSum "5000" and mMaxSum "10000". A label that matches no branch leaves the previous
     * bounds in place but still reloads.
     */
    public void initPricePickerlayout() {
        final String[] range_of_prices = CommonUtils.getStringArray(R.array.range_of_price);
        mLoanPricePicker = new OptionPicker(mActivity, range_of_prices);
        mLoanPricePicker.setTextColor(CommonUtils.getColor(R.color.txt_color));
        mLoanPricePicker.setLineColor(Color.TRANSPARENT);
        mLoanPricePicker.setOffset(2);
        mLoanPricePicker.setSelectedIndex(0);
        mLoanPricePicker.setTextSize(20);

        mLoanPricePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                loanNum.setText(item);
                String s = range_of_prices[index];
                if (s.equals("金额不限")) {
                    mMinSum = "";
                    mMaxSum = "";
                } else if (s.equals("2000元以下")) {
                    mMinSum = "2000";
                    mMaxSum = "";
                } else if (s.equals("2000-5000")) {
                    mMinSum = "2000";
                    mMaxSum = "5000";
                } else if (s.equals("5000-10000")) {
                    mMinSum = "5000";
                    mMaxSum = "10000";
                } else if (s.equals("10000元以上")) {
                    mMinSum = "";
                    mMaxSum = "10000";
                }

                //发起网络请求
                mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);
            }
        });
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
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNocontent() {
        mIvNocontent.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(@NonNull LoanContract.Presenter presenter) {
    }

    /**
     * Each load builds a new adapter and layout manager instead of updating the old ones. Item
     * taps go to MyLoanProductClickListener.
     */
    @Override
    public void showLoanProductList(List<LoanInfo> loanInfoList) {
        mRvLoanList.setVisibility(View.VISIBLE);
        mProductListAdapter = new LoanProductListAdapter(mActivity, loanInfoList);
        mProductListAdapter.setOnItemClickListener(new MyLoanProductClickListener(mActivity));
        mRvLoanList.setAdapter(mProductListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL,
                false);
        mRvLoanList.setLayoutManager(layoutManager);
    }

    @Override
    public void hideLoanProductList() {
        // INVISIBLE keeps the list's space in the layout, whereas the progress bar and empty image
        // use GONE.
        mRvLoanList.setVisibility(View.INVISIBLE);
    }

    /**
     * Only hides the progress bar; the list and empty image stay as they were.
     */
    @Override
    public void loadFail() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void endRefresh() {
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onClick(View v) {
        // Both rows follow the same steps: disable the list, mark the row selected, then open the
        // dialog with that row's options, label view and code. The dismiss listener undoes the
        // first two steps.
        switch (v.getId()) {
            case R.id.ll_loan_price_range:
                hideTop();
                mLlLoanPriceRange.setSelected(true);

                showSelectDialog(R.array.range_of_price, loanNum, LOAN_FILTER_PRICE_RANGE);
                break;
            case R.id.ll_loan_type:
                hideTop();
                mLlLoanType.setSelected(true);

                showSelectDialog(R.array.loan_type, loanType, LOAN_FILTER_KEYWORD);
                break;
        }
    }

    private void hideTop() {
        mRvLoanList.setEnabled(false);
    }

    /**
     * Opens the shared filter dialog as a 3-column grid directly under the cutoff line, darkens
     * the list behind it, and on a pick updates the label and filter fields and reloads. The
     * label's current text goes to the adapter alongside the options.
     */
    private void showSelectDialog(int arrayResId, final TextView textView, final int type) {
        String currentText = textView.getText().toString().trim();

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_condition_money,
                null);
        mRvFilterLoan = (RecyclerView) view.findViewById(R.id.rv_filter_loan);
        // Only the first call creates the dialog, so the window position and layout below are
        // applied again to the same dialog on each call.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext,
                    R.style.ConditionDialog).create();
        }

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        //更新弹窗位置
        WindowManager.LayoutParams params = window.getAttributes();
        //修改弹窗的TOP属性就能改变初始位置（屏幕顶部）
        int[] location = new int[2];
        // Puts the dialog's top at the bottom edge of the cutoff line, measured from below the
        // status bar. For example, a line at screen y 300 that is 2 px tall, with a 60 px status
        // bar, gives y = 300 - 60 + 2 = 242.
        mVCutoffLine.getLocationOnScreen(location);
        int loanInfoY = location[1];
        params.x = 0;
        params.y = loanInfoY - getStatusBarHeight() + mVCutoffLine.getMeasuredHeight();
        mDialog.onWindowAttributesChanged(params);
        window.setAttributes(params);

        LoanFilterAdapter adapter = new LoanFilterAdapter(mContext,
                CommonUtils.getStringList(arrayResId), currentText);
        // Order matters: the label and filter fields are updated before dismiss, which runs the
        // dismiss listener below, and the reload runs last with the new values.
        adapter.setListener(new LoanFilterAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int pos, String text) {
                textView.setText(text);
                if (type == LOAN_FILTER_PRICE_RANGE) {
                    judgePriceRange(text);
                } else {
                    judgeType(text);
                }
                mDialog.dismiss();

                //发起网络请求
                mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);
            }
        });

        mRvFilterLoan.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mRvFilterLoan.setLayoutManager(layoutManager);
        mRvFilterLoan.setNestedScrollingEnabled(false);
        // Clears the selected state of both rows, because the listener does not know which one
        // opened the dialog. It then fades the darkening overlay out over 200 ms and re-enables
        // the list that hideTop disabled.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLlLoanPriceRange.setSelected(false);
                mLlLoanType.setSelected(false);
                AlphaAnimation aa = new AlphaAnimation(1f, 0f);
                aa.setDuration(200);
                mFlMockDarken.startAnimation(aa);
                mFlMockDarken.setVisibility(View.GONE);
                mRvLoanList.setEnabled(true);
            }
        });
        // Guards against showing again when the dialog is already open.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        // The overlay fades in over 350 ms, longer than the 200 ms fade-out on dismiss.
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        aa.setDuration(350);
        mFlMockDarken.startAnimation(aa);
        mFlMockDarken.setVisibility(View.VISIBLE);
        // The content view is set after show, and the window size is set after that.
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);

        // Full screen width as held in App.SCREEN_WIDTH, with height fitted to the grid.
        window.setLayout(App.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Looks up the platform's status_bar_height dimension. If it is not found, the method returns
     * -1, which moves the dialog 1 px lower in showSelectDialog.
     */
    private int getStatusBarHeight() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Same label-to-bounds mapping as the price picker listener. For example "2000-5000" sets
     * mMinSum "2000" and mMaxSum "5000", and unmatched text changes nothing.
     */
    private void judgePriceRange(String text) {
        if (text.equals("金额不限")) {
            mMinSum = "";
            mMaxSum = "";
        } else if (text.equals("2000元以下")) {
            mMinSum = "2000";
            mMaxSum = "";
        } else if (text.equals("2000-5000")) {
            mMinSum = "2000";
            mMaxSum = "5000";
        } else if (text.equals("5000-10000")) {
            mMinSum = "5000";
            mMaxSum = "10000";
        } else if (text.equals("10000元以上")) {
            mMinSum = "";
            mMaxSum = "10000";
        }
    }

    /**
     * Mirrors the loan-type picker: the "all types" label clears the keyword, and any other label
     * becomes the keyword.
     */
    private void judgeType(String text) {
        if (text.equals("所有贷款类型")) {
            mKeyWord = "";
        } else {
            mKeyWord = text;
        }
    }

    /**
     * Delivered on the main thread because it sets TextView text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoanTypeEvent event) {
        // Events for other pages are ignored, so only the "page_type_loan" type changes these
        // filters.
        if (!event.getPageType().equals("page_type_loan")) {
            return;
        }
        LoanTypeInfo loanTypeInfo = event.getLoanTypeInfo();
        // A null type resets every filter. A type clears the price bounds and sets the keyword.
        // Both cases show the cleared price label.
        loanNum.setText("金额不限");
        if (loanTypeInfo != null) {
            mMinSum = "";
            mMaxSum = "";
            mKeyWord = loanTypeInfo.getLoanType();
            loanType.setText(mKeyWord);
        }else {
            mMinSum = "";
            mMaxSum = "";
            mKeyWord = "";
            loanType.setText("所有贷款类型");
        }

        //发起网络请求
        mPresenter.loadLoanInfoList(mMinSum, mMaxSum,
                mKeyWord);
    }

    /**
     * Ends the EventBus registration made in initView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Umeng page tracking under TAG; page end here pairs with page start in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

}
