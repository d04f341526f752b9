/*
 * Checks the bookkeeping screens by adding income and expense entries through the editor, then
 * reading the ledger and chart totals back. GuiseMainActivity is built with an ActivityController
 * so a test can replay its lifecycle, while the other screens come from AppHost.launch. The
 * helpers first, pickDate and add find dialog views by walking the latest dialog's view tree.
 * Entries are dated today or yesterday from the real clock, so the chart check branches on whether
 * yesterday falls in the current month.
 */
package com.alleno.suibianjie.one;

import static com.alleno.suibianjie.one.AppHost.items;
import static com.alleno.suibianjie.one.AppHost.launch;
import static com.alleno.suibianjie.one.AppHost.tap;
import static com.alleno.suibianjie.one.AppHost.tapInDialog;
import static com.alleno.suibianjie.one.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.suibianjie.one.ui.guise.activity.ExpenseEditActivity;
import com.alleno.suibianjie.one.ui.guise.activity.GuiseLoginActivity;
import com.alleno.suibianjie.one.ui.guise.activity.GuiseMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The bookkeeping screens on their SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class GuiseTest {
    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    private static String text(Activity activity, int id) {
        // Text of the TextView with that id. A view of another type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view of this type in the tree. */
    private static <T extends View> T first(View view, Class<T> type) {
        // Depth-first and pre-order: the view itself is checked before its children, and the
        // children in index order. Returns null when no view of the type is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the date in the date dialog last opened and confirms. */
    private static void pickDate(Calendar day) throws Exception {
        // Lets the dialog opened by the last click show before its tree is read.
        AppHost.settle(50);
        // Calendar.MONTH is zero-based, as updateDate expects, so the fields pass through
        // unchanged.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertTrue(tapInDialog("确定"));
    }

    /** Adds an entry in the editor that the ledger's floating button opens. */
    private static void add(Activity main, int button, String money, String classify, Calendar day) throws Exception {
        // The floating button only records an intent, so the editor is launched from it by hand.
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity edit = launch(ExpenseEditActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_money)).setText(money);
        android.widget.Spinner spinner = (android.widget.Spinner) edit.findViewById(R.id.sp_classify);
        // Selects the spinner item equal to classify. With no match the spinner keeps its default,
        // and with several matches the last one wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (classify.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // A null day keeps the editor's own date, which the test treats as today.
        if (day != null) {
            edit.findViewById(R.id.tv_expense_date).performClick();
            pickDate(day);
        }
        edit.findViewById(R.id.tv_expense_detail).performClick();
        AppHost.settle(50);
        // The detail dialog's first EditText gets classify followed by 备注, e.g. 工资备注, which the
        // ledger later shows.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(classify + "备注");
        assertTrue(tapInDialog("确定"));
        assertEquals(classify + "备注", text(edit, R.id.tv_expense_detail));
        edit.findViewById(R.id.btn_save).performClick();
        // Saving must close the editor.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void entriesOfTwoDaysShowInTheLedgerAndTheMonthChart() throws Exception {
        ActivityController<GuiseMainActivity> controller = Robolectric.buildActivity(GuiseMainActivity.class).setup();
        GuiseMainActivity main = controller.get();
        AppHost.settle(50);
        // An empty day shows a header row plus the empty-day row, hence two items, and a zero
        // balance.
        assertEquals("header and empty view", 2, items(main, R.id.recyclerView));
        assertTrue(texts(main).contains("这一天还没有记账"));
        assertEquals("0.0", text(main, R.id.money_balance));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        add(main, R.id.fbtn_income, "300", "工资", null);
        add(main, R.id.fbtn_expend, "120.5", "餐饮", null);
        add(main, R.id.fbtn_expend, "40", "交通", yesterday);
        // The lifecycle is replayed as when returning from the editor, and the ledger is read only
        // after that.
        controller.pause().stop().restart().resume();
        AppHost.settle(50);
        // Today holds 300 of income and 120.5 of expense, with yesterday's entry left out. The
        // balance is 300 - 120.5 = 179.5.
        assertEquals("header and two entries", 3, items(main, R.id.recyclerView));
        assertEquals("300.0", text(main, R.id.money_income));
        assertEquals("120.5", text(main, R.id.money_expend));
        assertEquals("179.5", text(main, R.id.money_balance));
        assertTrue(texts(main).contains("工资备注"));

        main.findViewById(R.id.btn_date).performClick();
        pickDate(yesterday);
        controller.pause().stop().restart().resume();
        AppHost.settle(50);
        // After picking yesterday and another lifecycle round, the ledger keeps that day: a header
        // plus one entry, an expense of 40 and a balance of 0 - 40 = -40.
        assertEquals("the picked day stays", 2, items(main, R.id.recyclerView));
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(yesterday.getTime()), text(main, R.id.tv_pick_date));
        assertEquals("40.0", text(main, R.id.money_expend));
        assertEquals("-40.0", text(main, R.id.money_balance));

        assertTrue(tap(main, "图表"));
        AppHost.settle(50);
        // The chart totals the whole month. If yesterday is in this month, expenses are 120.5 + 40
        // = 160.5 and the balance is 300 - 160.5 = 139.5. Otherwise only today's 120.5 counts,
        // which gives 179.5.
        boolean sameMonth = yesterday.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(sameMonth ? "收入 300.00    支出 160.50    结余 139.50" : "收入 300.00    支出 120.50    结余 179.50",
                text(main, R.id.tv_chart_total));
        assertTrue(texts(main).contains("支出·餐饮"));
        main.findViewById(R.id.tv_chart_month).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog's own callbacks are called directly. Month 0 is January, so the label reads
        // 2020年01月, and with no entries then every total is zero.
        dialog.onDateChanged(dialog.getDatePicker(), 2020, 0, 5);
        dialog.onClick(dialog, DatePickerDialog.BUTTON_POSITIVE);
        dialog.dismiss();
        AppHost.settle(50);
        assertEquals("2020年01月", text(main, R.id.tv_chart_month));
        assertEquals("收入 0.00    支出 0.00    结余 0.00", text(main, R.id.tv_chart_total));
    }

    @Test
    public void theTabsSwitchAfterARecreationAndTheThirdOpensTheLogin() throws Exception {
        ActivityController<GuiseMainActivity> controller = Robolectric.buildActivity(GuiseMainActivity.class).setup();
        // After a recreation the tabs must still switch: 图表 hides the date button and 记账 shows it
        // again.
        controller.recreate();
        GuiseMainActivity main = controller.get();
        AppHost.settle(50);
        assertTrue(tap(main, "图表"));
        AppHost.settle(50);
        assertTrue(main.findViewById(R.id.tv_chart_month).isShown());
        assertFalse(main.findViewById(R.id.btn_date).isShown());
        assertTrue(tap(main, "记账"));
        AppHost.settle(50);
        assertTrue(main.findViewById(R.id.btn_date).isShown());

        assertTrue(tap(main, "我的"));
        AppHost.settle(50);
        assertTrue(tap(main, "登录"));
        Activity login = launch(GuiseLoginActivity.class, shadowOf(main).getNextStartedActivity());
        // The login screen starts with its layout invisible, and logging in with empty fields
        // toasts.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.layout).getVisibility());
        login.findViewById(R.id.login_loginbtn).performClick();
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditorRefusesAnEntryWithoutAmount() throws Exception {
        // Type 0 opens the editor as an expense (记支出). Saving without an amount toasts and keeps
        // the editor open.
        Activity edit = launch(ExpenseEditActivity.class, new Intent().putExtra("type", 0));
        assertEquals("记支出", ((android.support.v7.app.AppCompatActivity) edit).getSupportActionBar().getTitle());
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
