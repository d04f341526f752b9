/*
 * Exercises the loan side of the app: the loan list and its filters, the product detail with its
 * repayment figures, the routing of the apply button, evaluations and paged comments, and the
 * precise recommendation form. Each test prepares the server through AppHost.server() and drives
 * screens with launch, tap, tapInDialog and waitFor. Each intent that a screen records as started
 * is launched by hand. Login and the "warning" and "is_supplement" preferences are set inside the
 * tests. applyNowFollowsTheAppState shows how each combination changes where the apply button
 * leads.
 */
package com.alleno.suibianjie.one;

import static com.alleno.suibianjie.one.AppHost.items;
import static com.alleno.suibianjie.one.AppHost.launch;
import static com.alleno.suibianjie.one.AppHost.tap;
import static com.alleno.suibianjie.one.AppHost.tapInDialog;
import static com.alleno.suibianjie.one.AppHost.texts;
import static com.alleno.suibianjie.one.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.suibianjie.one.ui.activity.AddEvaluationActivity;
import com.alleno.suibianjie.one.ui.activity.AllCommentActivity;
import com.alleno.suibianjie.one.ui.activity.LoanDetailActivityf;
import com.alleno.suibianjie.one.ui.activity.LoanListActivity;
import com.alleno.suibianjie.one.ui.activity.MainActivity;
import com.alleno.suibianjie.one.ui.activity.PreciseRecommendActivity;
import com.alleno.suibianjie.one.ui.activity.RecommendResultActivity;
import com.alleno.suibianjie.one.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The loan jobs, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {
    /**
     * The Robolectric application, used for the preference writes in applyNowFollowsTheAppState.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    private MainActivity loanTab() throws Exception {
        // Opens the main screen on 借款办卡 and waits for the unfiltered list of ten loans.
        final MainActivity main = launch(MainActivity.class, new Intent());
        assertTrue(tap(main, "借款办卡"));
        waitFor(() -> items(main, R.id.rv_loan_list) == 10);
        return main;
    }

    @Test
    public void theLoanListFiltersByAmountAndTypeAndRefreshes() throws Exception {
        final MainActivity main = loanTab();
        // The amount filter 5000-10000 narrows ten rows to six, and the header label echoes the
        // range.
        main.findViewById(R.id.ll_loan_price_range).performClick();
        assertTrue(tapInDialog("5000-10000"));
        waitFor(() -> items(main, R.id.rv_loan_list) == 6);
        assertEquals("5000-10000", ((TextView) main.findViewById(R.id.loan_loan_num_tv)).getText().toString());

        main.findViewById(R.id.ll_loan_type).performClick();
        // A type with no products makes the list INVISIBLE and shows the no-content image.
        assertTrue(tapInDialog("学生贷"));
        waitFor(() -> main.findViewById(R.id.iv_nocontent).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rv_loan_list).getVisibility());

        main.findViewById(R.id.ll_loan_type).performClick();
        // 公积金贷 then brings one product back and sets the image to GONE.
        assertTrue(tapInDialog("公积金贷"));
        waitFor(() -> items(main, R.id.rv_loan_list) == 1);
        assertTrue(texts(main).contains("安居-公积金快贷"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_nocontent).getVisibility());

        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refreshlayout_loan);
        // As in CardTest, setRefreshing(true) does not call the listener, so the private mListener
        // is called by reflection. The refresh must clear the spinner.
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void thePriceShortcutsAndTheOtherLoanTabsShowTheirProducts() throws Exception {
        final MainActivity main = loanTab();
        // Also waits for the other lists: five by success rate, six new and five recommended.
        waitFor(() -> items(main, R.id.success_rate_rv) == 5 && items(main, R.id.new_increase_rv) == 6
                && items(main, R.id.new_recommend_rv) == 5);
        List<String> shown = texts(main);
        // 闪银-闪电借 must come before 拍拍-拍拍贷 in the order the views are read.
        assertTrue(shown.indexOf("闪银-闪电借") < shown.indexOf("拍拍-拍拍贷"));

        // Each price shortcut opens LoanListActivity for its range. The second (2000-5000, shown
        // as a label) lists eight products, the first lists six and the fourth lists seven.
        main.findViewById(R.id.tv_rangeOfPrice2).performClick();
        final Activity list = launch(LoanListActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> items(list, R.id.rv_loan_list) > 0);
        assertEquals(8, items(list, R.id.rv_loan_list));
        assertTrue(texts(list).contains("2000-5000"));

        main.findViewById(R.id.tv_rangeOfPrice1).performClick();
        final Activity below = launch(LoanListActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> items(below, R.id.rv_loan_list) > 0);
        assertEquals(6, items(below, R.id.rv_loan_list));
        main.findViewById(R.id.tv_rangeOfPrice4).performClick();
        final Activity above = launch(LoanListActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> items(above, R.id.rv_loan_list) > 0);
        assertEquals(7, items(above, R.id.rv_loan_list));
    }

    @Test
    public void theDetailComputesRepaymentsAndShowsTheFirstCommentAndGoodRate() throws Exception {
        final Activity detail = launch(LoanDetailActivityf.class, new Intent().putExtra("loan_id", 1));
        // Loan 1 has two comments, one of them good, shown as (2) and 50%. The detail lists only
        // the first.
        waitFor(() -> items(detail, R.id.rv_comments) == 1);
        assertEquals("闪银-闪电借", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("(2)", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("50%", ((TextView) detail.findViewById(R.id.tv_praise_rate)).getText().toString());
        assertTrue(texts(detail).contains("十分钟就到账了"));
        // 500 yuan at 0.05% a day over the default (last) term, 30 days
        assertEquals("30天", ((TextView) detail.findViewById(R.id.tv_loan_terms)).getText().toString());
        assertEquals("16.80", ((TextView) detail.findViewById(R.id.tv_loan_repayment_money)).getText().toString());
        assertEquals("3.88", ((TextView) detail.findViewById(R.id.tv_loan_gross_interest)).getText().toString());

        ((EditText) detail.findViewById(R.id.et_loan_value)).setText("1000");
        // Typing 1000 and picking 7天 recomputes both figures, to 143.14 to repay and 2.00
        // interest.
        detail.findViewById(R.id.tv_loan_terms).performClick();
        assertTrue(tapInDialog("7天"));
        assertEquals("143.14", ((TextView) detail.findViewById(R.id.tv_loan_repayment_money)).getText().toString());
        assertEquals("2.00", ((TextView) detail.findViewById(R.id.tv_loan_gross_interest)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_loan_value)).setText("");
        // Clearing the amount shows 0.
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_loan_gross_interest)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_loan_value)).setText("12345678901");
        assertEquals("more than an int counts as no amount", "0", ((TextView) detail.findViewById(R.id.tv_loan_repayment_money)).getText().toString());

        // The see-more button passes the loan id on to the comment list.
        detail.findViewById(R.id.btn_see_more_comments).performClick();
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("loan_id", 0));
    }

    @Test
    public void applyNowFollowsTheAppState() throws Exception {
        // The same intent for product 7 is reused for each app state below.
        Intent product = new Intent().putExtra("loan_id", 7);
        Activity detail = launch(LoanDetailActivityf.class, product);
        detail.findViewById(R.id.btn_apply_atonce).performClick();
        assertNull("no app state: nothing", shadowOf(detail).getNextStartedActivity());

        // With "warning" at "0", the evaluate button is hidden and apply goes straight to the
        // product's web page. The click waits until the title shows, so the product has loaded
        // first.
        SPUtils.putValue(context, "warning", "0");
        detail = launch(LoanDetailActivityf.class, product);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_evaluate).getVisibility());
        final Activity reviewed = detail;
        waitFor(() -> ((TextView) reviewed.findViewById(R.id.tv_title)).length() > 0);
        detail.findViewById(R.id.btn_apply_atonce).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        // The short class name may keep a package prefix, so everything up to the last dot is
        // stripped before comparing.
        assertEquals("WebShowActivity", web.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("http://api.loanapp.example/suibianjie/page/product/7", web.getStringExtra("web_page_url"));

        // With "warning" at "1", apply leads to LoginActivity when signed out, to
        // SupplementActivity when signed in, and to the product page once is_supplement is true.
        SPUtils.putValue(context, "warning", "1");
        detail = launch(LoanDetailActivityf.class, product);
        detail.findViewById(R.id.btn_apply_atonce).performClick();
        assertEquals("LoginActivity", shadowOf(detail).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        AppHost.login("13600000001");
        detail.findViewById(R.id.btn_apply_atonce).performClick();
        assertEquals("SupplementActivity", shadowOf(detail).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        SPUtils.putBooleanValue(context, "is_supplement", true);
        detail = launch(LoanDetailActivityf.class, product);
        final Activity ready = detail;
        waitFor(() -> ((TextView) ready.findViewById(R.id.tv_title)).length() > 0);
        detail.findViewById(R.id.btn_apply_atonce).performClick();
        assertEquals("http://api.loanapp.example/suibianjie/page/product/7",
                shadowOf(detail).getNextStartedActivity().getStringExtra("web_page_url"));
        // The application then shows on the main screen with the phone masked: 13600000001 becomes
        // 136****0001.
        final MainActivity main = launch(MainActivity.class, new Intent());
        waitFor(() -> texts(main).contains("136****0001 成功申请工薪-工薪贷"));
    }

    /** Writes an evaluation; answers the screen, which closes once the server took it. */
    private Activity evaluate(int productId, String amount, String text) throws Exception {
        // The first pager page is the list of good tags. The test waits until its four tags are
        // bound before tapping 放款快.
        Activity add = launch(AddEvaluationActivity.class, new Intent().putExtra("loan_id", productId).putExtra("page_title", "小花"));
        final RecyclerView good = (RecyclerView) ((android.support.v4.view.ViewPager) add.findViewById(R.id.viewpager_add)).getChildAt(0);
        waitFor(() -> good.getAdapter() != null && good.getAdapter().getItemCount() == 4);
        AppHost.settle(50);
        assertTrue(tap(good, "放款快"));
        // Taps the star of the third rating bar, without asserting that the tap succeeded.
        tap(add.findViewById(R.id.rating_bar3), "★");
        ((EditText) add.findViewById(R.id.loan_num_add)).setText(amount);
        ((EditText) add.findViewById(R.id.opinion_et)).setText(text);
        // Returns without waiting, so callers check the toast or wait for isFinishing.
        add.findViewById(R.id.send_evaluation).performClick();
        return add;
    }

    @Test
    public void anEvaluationIsSentSignedAndShowsInThePagedComments() throws Exception {
        // Signed out, sending toasts 您尚未登录. Signed in, the amounts 300 and 12345678901 are
        // refused, while 3000 is accepted with or without text.
        evaluate(9, "3000", "");
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
        AppHost.login("13600000002");
        evaluate(9, "300", "金额不对");
        assertEquals("请输入正确的申请金额", ShadowToast.getTextOfLatestToast());
        evaluate(9, "12345678901", "金额不对");
        assertEquals("请输入正确的申请金额", ShadowToast.getTextOfLatestToast());
        final Activity withoutText = evaluate(9, "3000", "");
        waitFor(withoutText::isFinishing);
        // One empty evaluation and ten with text make eleven comments for product 9.
        for (int i = 1; i <= 10; i++) {
            final Activity sent = evaluate(9, "3000", "第" + i + "次评价");
            waitFor(sent::isFinishing);
        }
        // The server object keeps the sent comments in a private list, read here by reflection to
        // check the fields of the last one.
        Field comments = AppHost.server.getClass().getDeclaredField("comments");
        comments.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<JsonObject> stored = (List<JsonObject>) comments.get(AppHost.server);
        JsonObject last = stored.get(stored.size() - 1);
        assertEquals("speed (third bar) is the loan time", 1, last.get("loanTimeStart").getAsInt());
        assertEquals(5, last.get("flowPathStart").getAsInt());
        assertEquals("1", last.get("tag").getAsString());

        // The comment list loads ten per page, while the count label shows all eleven.
        final Activity all = launch(AllCommentActivity.class, new Intent().putExtra("loan_id", 9));
        waitFor(() -> items(all, R.id.rv_comment_list) == 10);
        assertEquals("11", ((TextView) all.findViewById(R.id.tv_allcomment_count)).getText().toString());
        assertTrue(texts(all).contains("第10次评价"));
        assertTrue(texts(all).contains("放款快"));
        RecyclerView list = (RecyclerView) all.findViewById(R.id.rv_comment_list);
        // Scrolling to index 9 loads the second page, which holds the eleventh comment. Scrolling
        // to the end after that adds nothing.
        list.scrollToPosition(9);
        waitFor(() -> items(all, R.id.rv_comment_list) == 11);
        list.scrollToPosition(10);
        AppHost.settle(1500);
        assertEquals("no page after the last", 11, items(all, R.id.rv_comment_list));
    }

    @Test
    public void thePreciseRecommendationFindsTheProductsThatFitTheForm() throws Exception {
        Activity form = launch(PreciseRecommendActivity.class, new Intent());
        // Confirming the aptitude dialog with nothing picked leaves 未选择. Picking 有信用卡 and then
        // confirming shows that choice.
        form.findViewById(R.id.tv_personal_aptitude).performClick();
        assertTrue(tapInDialog("确定"));
        assertEquals("未选择", ((TextView) form.findViewById(R.id.tv_personal_aptitude)).getText().toString());
        form.findViewById(R.id.tv_personal_aptitude).performClick();
        assertTrue(tapInDialog("有信用卡"));
        assertTrue(tapInDialog("确定"));
        assertEquals("有信用卡", ((TextView) form.findViewById(R.id.tv_personal_aptitude)).getText().toString());
        form.findViewById(R.id.tv_job_info).performClick();
        assertTrue(tapInDialog("上班族"));
        ((EditText) form.findViewById(R.id.et_loan_money)).setText("50");
        // An amount of 50 is refused with the ≥100 message. 5000 with age 30 goes through.
        form.findViewById(R.id.btn_precise_complete).performClick();
        assertEquals("贷款金额必须≥100", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_loan_money)).setText("5000");
        ((EditText) form.findViewById(R.id.et_user_age)).setText("30");
        form.findViewById(R.id.btn_precise_complete).performClick();

        // The form starts the result screen, which lists three products and leaves out 拍拍-拍拍贷.
        final Activity result = launch(RecommendResultActivity.class, shadowOf(form).getNextStartedActivity());
        waitFor(() -> items(result, R.id.rv_recommend_result) > 0);
        assertEquals(3, items(result, R.id.rv_recommend_result));
        assertFalse(texts(result).contains("拍拍-拍拍贷"));
    }
}
