/*
 * Shows one day's bookkeeping records, read from DBUtil by a "yyyy/MM/dd" key, in a RecyclerView
 * whose header shows the day, and sums their income and expense into three totals. currentDate and
 * currentDisplayDate are the shared state: initData sets them to today, the date picker replaces
 * them, and setData reloads from them on swipe refresh and on every onStart. initData reads
 * recyclerView, which initView finds, so initView has to run first. The two floating buttons open
 * ExpenseEditActivity with a "type" extra.
 */
package com.alleno.suibianjie.one.ui.guise.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.JiZhangAdapter;
import com.alleno.suibianjie.one.model.guise.JiZhang;
import com.alleno.suibianjie.one.ui.fragment.BaseFragment;
import com.alleno.suibianjie.one.ui.guise.activity.ExpenseEditActivity;
import com.alleno.suibianjie.one.util.DBUtil;
import com.alleno.suibianjie.one.util.DatePickUtils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class JizhangFragment extends BaseFragment {
    private ImageButton btnDate;
    /**
     * The menu that holds the two floating buttons; it is closed after the income button starts
     * the editor.
     */
    private FloatingActionMenu btnAdd;
    private FloatingActionButton fbtn_expend, fbtn_income;

    private SwipeRefreshLayout refreshlayout;
    private RecyclerView recyclerView;
    private TextView moneyIncome, moneyExpend, moneyBalance;
    private TextView tvDate;
    /**
     * The DBUtil query key in "yyyy/MM/dd" form; currentDisplayDate holds the same day as "MM月dd日"
     * for the header.
     */
    private String currentDate;
    private String currentDisplayDate;
    private View headView, emptyView;

    private List<JiZhang> jiZhangList;
    private JiZhangAdapter jiZhangAdapter;
    /**
     * This is fixed when the fragment is created and is only used to derive today's strings in
     * initData.
     */
    private Calendar mExpenseDate = Calendar.getInstance();

    private void initRefreshLayout() {
        // Reloads currentDate, the day last picked (today at first).
        refreshlayout.setOnRefreshListener(() -> {
            setData(currentDate, currentDisplayDate);
        });
    }

    public static JizhangFragment newInstance() {

        Bundle args = new Bundle();
        JizhangFragment fragment = new JizhangFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * dbDate is the "yyyy/MM/dd" query key and displayDate is shown as it is. The refresh and
     * onStart calls pass currentDate and currentDisplayDate.
     */
    private void setData(String dbDate, String displayDate) {
        // The result may be null or empty; both cases take the first branch.
        jiZhangList = DBUtil.getInstance(mContext).query(dbDate);
        tvDate.setText(displayDate);
        // The totals start at 0, so an empty day gives a balance of 0.
        float incomeTotal = 0, expendTotal = 0;
        if (jiZhangList == null || jiZhangList.size() == 0) {
            moneyIncome.setText(String.valueOf(0));
            moneyExpend.setText(String.valueOf(0));
            // Passing the empty or null result still clears the previous day's rows from the
            // adapter before the empty view is set.
            jiZhangAdapter.setNewData(jiZhangList);
            jiZhangAdapter.setEmptyView(emptyView);
            // This stops the spinner that initView starts; the other branch does the same.
            refreshlayout.setRefreshing(false);
        } else {
            for (JiZhang jiZhang : jiZhangList) {
                // Amounts are summed as stored, so 2.5 and 2.5 total 5.0.
                incomeTotal += jiZhang.getIncomeMoney();
                expendTotal += jiZhang.getExpendMoney();
                // The labels are rewritten on each record, so after the last one they hold the
                // full totals.
                moneyIncome.setText(String.valueOf(incomeTotal));
                moneyExpend.setText(String.valueOf(expendTotal));
            }
            jiZhangAdapter.setNewData(jiZhangList);
            refreshlayout.setRefreshing(false);
        }
        // Set on both paths, e.g. 300 income and 120.5 expense give 179.5.
        moneyBalance.setText(String.valueOf(incomeTotal - expendTotal));

    }

    private void showDatePicker() {
        DatePickUtils.showDatePickDialog(mActivity, new DatePickUtils.OnDatePickListener() {
            // This stays null until a date is changed in the dialog, so confirming without a
            // change returns early and the day is kept.
            Calendar mCalendar;

            @Override
            public void onDatePick(DialogInterface dialog, int year, int month, int day) {
                mCalendar = Calendar.getInstance();
                // month goes straight into Calendar.set, which counts January as 0.
                mCalendar.set(year, month, day);
            }

            @Override
            public void onConfirmClick(DialogInterface dialog) {
                if (mCalendar == null) {
                    return;
                }
                // Both strings come from the same Calendar time, so the query key and the header
                // label always name the same day.
                String dbDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(mCalendar.getTime());
                String displayDate = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(mCalendar.getTime());
                // The day is stored so that a swipe refresh or onStart reloads the picked day
                // rather than today.
                currentDate = dbDate;
                currentDisplayDate = displayDate;
                setData(dbDate, displayDate);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jizhang;
    }


    @Override
    protected void initData() {
        // The header is inflated against the RecyclerView's parent for layout params without being
        // attached, because the adapter adds it as a header.
        headView = mActivity.getLayoutInflater().inflate(R.layout.headview_jizhang, (ViewGroup) recyclerView.getParent(), false);
        tvDate = (TextView) headView.findViewById(R.id.tv_pick_date);
        //需用 SimpleDateFormat 将日期格式化成统一的格式
        currentDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(mExpenseDate.getTime());
        currentDisplayDate = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(mExpenseDate.getTime());
        tvDate.setText(currentDisplayDate);


        // This is a placeholder until setData replaces it with the query result.
        jiZhangList = new ArrayList<>();
        jiZhangAdapter = new JiZhangAdapter();
        jiZhangAdapter.addHeaderView(headView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 创建一个空视图
        emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        recyclerView.setAdapter(jiZhangAdapter);
        setData(currentDate, currentDisplayDate);
    }


    @Override
    protected void initEventListener() {
        // One Intent is shared by both buttons; each click overwrites "type" before starting, so
        // the value sent is that of the button pressed.
        final Intent intent = new Intent();
        fbtn_income.setOnClickListener(v -> {
            // The income button sends 1 and the expense button sends 0.
            intent.putExtra("type", 1);
            intent.setClass(mActivity, ExpenseEditActivity.class);
            startActivity(intent);
            btnAdd.close(true);
        });
        fbtn_expend.setOnClickListener(v -> {
            intent.putExtra("type", 0);
            intent.setClass(mActivity, ExpenseEditActivity.class);
            startActivity(intent);
        });
        btnDate.setOnClickListener(v -> showDatePicker());
    }


    @Override
    protected void initView() {
        btnDate = (ImageButton) mActivity.findViewById(R.id.btn_date);
        btnAdd = (FloatingActionMenu) mActivity.findViewById(R.id.btn_add);
        fbtn_expend = (FloatingActionButton) mActivity.findViewById(R.id.fbtn_expend);
        fbtn_income = (FloatingActionButton) mActivity.findViewById(R.id.fbtn_income);

        recyclerView = (RecyclerView) mActivity.findViewById(R.id.recyclerView);
        moneyExpend = (TextView) mActivity.findViewById(R.id.money_expend);
        moneyIncome = (TextView) mActivity.findViewById(R.id.money_income);
        moneyBalance = (TextView) mActivity.findViewById(R.id.money_balance);

        refreshlayout = (SwipeRefreshLayout) mActivity.findViewById(R.id.refreshlayout);
        initRefreshLayout();
        // The spinner shows until the first setData call clears it.
        refreshlayout.setRefreshing(true);
        refreshlayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The day is reloaded each time the fragment starts, for example on returning from
        // ExpenseEditActivity, so the list and totals follow the database.
        setData(currentDate, currentDisplayDate);
    }
}
