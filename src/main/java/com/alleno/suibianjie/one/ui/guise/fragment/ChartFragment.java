/*
 * Draws the chosen month's income and expenses as one horizontal bar per kind and category, plus
 * totals. mCalendar holds the month. The month label opens a date picker whose listener moves
 * mCalendar, and dismissing that dialog redraws the chart. showChart reads the month's entries
 * from DBUtil and sums them per key into an insertion-ordered map. It then builds each row by hand
 * as a label, a coloured fill, a spacer and the amount.
 */
package com.alleno.suibianjie.one.ui.guise.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.guise.JiZhang;
import com.alleno.suibianjie.one.ui.fragment.BaseFragment;
import com.alleno.suibianjie.one.util.DBUtil;
import com.alleno.suibianjie.one.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 图表：所选月份的收入和支出，按类别画成横条
 */
public class ChartFragment extends BaseFragment {
    private static final int INCOME_COLOR = 0xFF43A047;
    private static final int EXPEND_COLOR = 0xFFE53935;
    /**
     * Only its year and month are read; it starts at the current month.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private TextView mTvMonth;
    private TextView mTvTotal;
    private LinearLayout mLlBars;

    public static ChartFragment newInstance() {
        Bundle args = new Bundle();
        ChartFragment fragment = new ChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart;
    }

    @Override
    protected void initView() {
        mTvMonth = (TextView) mActivity.findViewById(R.id.tv_chart_month);
        mTvTotal = (TextView) mActivity.findViewById(R.id.tv_chart_total);
        mLlBars = (LinearLayout) mActivity.findViewById(R.id.ll_chart_bars);
    }

    @Override
    protected void initData() {
        showChart();
    }

    @Override
    protected void initEventListener() {
        mTvMonth.setOnClickListener(new ChartClickListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Redrawn whenever the fragment is shown again, so entries added in the meantime
            // appear.
            showChart();
        }
    }

    /** The month's button: pick another month. */
    void onMonthClick(View view) {
        // The picker opens on mCalendar's date, and ChartDateSetListener is handed that same
        // Calendar.
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new ChartDateSetListener(mCalendar),
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs after a set and after a cancel alike, so the chart is redrawn either way;
                // after a cancel it shows the unchanged month.
                showChart();
            }
        });
        dialog.show();
    }

    /** The picked date chooses the month shown. */
    static void onMonthPicked(Calendar calendar, DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The day is pinned to 1, which exists in every month, since only the year and month are
        // read.
        calendar.set(year, month, 1);
    }

    private void showChart() {
        // Must match the "yyyy/MM" month written by ExpenseEditActivity, because queryMonth
        // compares exact strings.
        String month = new SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(mCalendar.getTime());
        mTvMonth.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(mCalendar.getTime()));
        float income = 0;
        float expend = 0;
        // One bar for each kind and category: 收入·工资, 支出·餐饮...
        Map<String, Float> bars = new LinkedHashMap<>();
        for (JiZhang jiZhang : DBUtil.getInstance(mContext).queryMonth(month)) {
            float money = jiZhang.getType() == 1 ? jiZhang.getIncomeMoney() : jiZhang.getExpendMoney();
            String key = (jiZhang.getType() == 1 ? "收入·" : "支出·") + jiZhang.getClassify();
            // Adds to the running total for the key: two 餐饮 expenses of 30 and 20 give one bar
            // "支出·餐饮" of 50.
            bars.put(key, money + (bars.containsKey(key) ? bars.get(key) : 0));
            if (jiZhang.getType() == 1) {
                income += money;
            } else {
                expend += money;
            }
        }
        mTvTotal.setText(String.format(Locale.getDefault(), "收入 %.2f    支出 %.2f    结余 %.2f", income, expend, income - expend));
        mLlBars.removeAllViews();
        float max = 0;
        for (float value : bars.values()) {
            max = Math.max(max, value);
        }
        // At density 2 a row is 40 px tall, with 10 px of padding above and below.
        int height = DensityUtils.dip2px(mContext, 20);
        for (Map.Entry<String, Float> bar : bars.entrySet()) {
            LinearLayout row = new LinearLayout(mContext);
            row.setPadding(0, height / 4, 0, height / 4);
            TextView label = new TextView(mContext);
            label.setText(bar.getKey());
            // The fixed 90 dp label width makes every fill start at the same x.
            row.addView(label, new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 90), height));
            View fill = new View(mContext);
            fill.setBackgroundColor(bar.getKey().startsWith("收入") ? INCOME_COLOR : EXPEND_COLOR);
            // The fill and the spacer weights always sum to 1.25, so bars stay proportional: the
            // largest gets 1 of 1.25 (80% of the free width), and one at half of max gets 0.5
            // (40%).
            row.addView(fill, new LinearLayout.LayoutParams(0, height, bar.getValue() / max));
            View rest = new View(mContext);
            row.addView(rest, new LinearLayout.LayoutParams(0, height, 1 - bar.getValue() / max + 0.25f));
            TextView amount = new TextView(mContext);
            amount.setText(String.format(Locale.getDefault(), "%.2f", bar.getValue()));
            row.addView(amount);
            mLlBars.addView(row);
        }
    }
}
