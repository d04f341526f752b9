/*
 * Runs the app's launch path and its main tabs under Robolectric, checking views, started intents
 * and values kept through SPUtils. Each test starts either from the launcher intent through
 * startFromLauncher or directly with AppHost.launch. It passes conditions to waitFor before
 * asserting on views that fill after the launch. follow gives the next screen as an activity,
 * while shadowOf(...).getNextStartedActivity() gives only its intent, which a test may launch
 * itself. setUp and tearDown run around every test, so the system properties some tests set never
 * reach a later one.
 */
package com.alleno.suibianjie.one;

import static com.alleno.suibianjie.one.AppHost.follow;
import static com.alleno.suibianjie.one.AppHost.items;
import static com.alleno.suibianjie.one.AppHost.launch;
import static com.alleno.suibianjie.one.AppHost.tap;
import static com.alleno.suibianjie.one.AppHost.texts;
import static com.alleno.suibianjie.one.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alleno.suibianjie.one.ui.activity.LoanListActivity;
import com.alleno.suibianjie.one.ui.activity.MainActivity;
import com.alleno.suibianjie.one.ui.activity.MessageActivity;
import com.alleno.suibianjie.one.ui.activity.SearchActivity;
import com.alleno.suibianjie.one.ui.activity.SplashActivity;
import com.alleno.suibianjie.one.ui.guise.activity.GuiseMainActivity;
import com.alleno.suibianjie.one.util.SPUtils;
import com.ashokvarma.bottomnavigation.TextBadgeItem;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start and the main shell, from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        // Only two tests set these properties; clearing them after every test keeps a later test
        // from starting with an appState or reviewVersion left over.
        System.clearProperty("standin.appState");
        System.clearProperty("standin.reviewVersion");
    }

    /**
     * Opens the app as the launcher would: it resolves the package's launch intent, fails at once
     * if that intent no longer names SplashActivity, and launches the splash with it.
     */
    private Activity startFromLauncher() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return launch(SplashActivity.class, launcher);
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheHomePageFilledFromTheServer() throws Exception {
        final Activity splash = startFromLauncher();
        // Nothing in this test stores "guided", so the splash is expected to show the guide, and
        // 立即体验 is tapped only once its enter button is visible.
        waitFor(() -> splash.findViewById(R.id.btn_guide_enter).getVisibility() == View.VISIBLE);
        // On this path the splash stores "1" under "warning"; the second test expects "0" once a
        // reviewVersion is set.
        assertEquals("1", SPUtils.getValue(context, "warning"));
        assertTrue(tap(splash, "立即体验"));
        final Activity main = follow(splash);
        assertTrue(main instanceof MainActivity);
        // Both home lists fill after the activity starts, so the counts are read only once each
        // holds a row: 5 products and a 10-cell loan type grid.
        waitFor(() -> items(main, R.id.rv_product_recommend) > 0 && items(main, R.id.rv_creditCard_recommend) > 0);
        assertEquals(5, items(main, R.id.rv_product_recommend));
        assertEquals(10, items(main, R.id.rv_loan_type));
        assertTrue(texts(main).contains("闪银-闪电借"));
        // The count is parsed only after it is non-empty, since parseInt throws on an empty
        // string; it must then be 3 or more.
        waitFor(() -> !((TextView) main.findViewById(R.id.tv_today_applynum)).getText().toString().isEmpty());
        assertTrue(Integer.parseInt(((TextView) main.findViewById(R.id.tv_today_applynum)).getText().toString()) >= 3);
        TextView news = (TextView) ((android.widget.TextSwitcher) main.findViewById(R.id.vtv_news)).getCurrentView();
        // The line must start with a masked phone such as 138****5678, then a space, 成功申请 and at
        // least one more character.
        assertTrue(news.getText().toString().matches("1\\d\\d\\*{4}\\d{4} 成功申请.+"));
    }

    @Test
    public void aBuildUnderReviewOpensTheBookkeepingScreensAndAnotherBuildTheMainScreen() throws Exception {
        // With appState "0" and no reviewVersion, the splash must start GuiseMainActivity by
        // itself, with no tap on the guide.
        System.setProperty("standin.appState", "0");
        final Activity splash = startFromLauncher();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(GuiseMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Two inputs change before the second launch: reviewVersion is 2.9.0 while appState stays
        // "0", and guided is stored as true; the splash must then open MainActivity and store "0"
        // under warning.
        System.setProperty("standin.reviewVersion", "2.9.0");
        SPUtils.putBooleanValue(context, "guided", true);
        final Activity again = startFromLauncher();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", SPUtils.getValue(context, "warning"));
    }

    @Test
    public void theSplashKeepsAValidTokenAndDropsAnExpiredOne() throws Exception {
        // AppHost.login leaves a token in SPUtils; the splash run must replace it with a different
        // non-empty one.
        AppHost.login("13700000001");
        String token = SPUtils.getValue(context, "token");
        SPUtils.putBooleanValue(context, "guided", true);
        final Activity splash = startFromLauncher();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        shadowOf(splash).getNextStartedActivity();
        assertTrue(!SPUtils.getValue(context, "token").isEmpty() && !token.equals(SPUtils.getValue(context, "token")));

        // With "expired" stored, the splash must empty the token rather than keep or replace it;
        // the wait makes sure it has run first.
        SPUtils.putValue(context, "token", "expired");
        final Activity next = startFromLauncher();
        waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals("", SPUtils.getValue(context, "token"));
    }

    @Test
    public void theMineTabLogsInAndOpensMessagesAboutAndTerms() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        assertTrue(tap(main, "我的"));
        waitFor(() -> main.findViewById(R.id.tv_mine_phone) != null && main.findViewById(R.id.tv_mine_new_msg).getVisibility() == View.VISIBLE);
        assertTrue(tap(main, "点击登录"));
        // Only the simple name is compared: the regex drops everything up to the last dot, so
        // a.b.LoginActivity becomes LoginActivity.
        assertEquals("LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The login goes through AppHost, not the started LoginActivity; the mine page must then
        // show the phone number.
        AppHost.login("13700000002");
        waitFor(() -> texts(main).contains("13700000002"));

        // mUnreadBadge is private, so it is read by reflection; setAccessible must come before the
        // first get.
        Field badge = MainActivity.class.getDeclaredField("mUnreadBadge");
        badge.setAccessible(true);
        assertFalse(((TextBadgeItem) badge.get(main)).isHidden());
        assertTrue(tap(main, "我的消息"));
        assertTrue("the bottom bar drops its mark", ((TextBadgeItem) badge.get(main)).isHidden());
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent carries message_version 3; once MessageActivity lists its 3 messages, SPUtils
        // must hold 3 too and the mine page's mark must be GONE.
        assertEquals(3, intent.getIntExtra("message_version", 0));
        final Activity messages = launch(MessageActivity.class, intent);
        waitFor(() -> items(messages, R.id.rv_message_list) == 3);
        assertEquals(3, SPUtils.getIntValue(context, "message_version"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_new_msg).getVisibility());

        assertTrue(tap(main, "关于我们"));
        assertTrue(texts(follow(main)).contains("随便借 v2.8.5"));
        assertTrue(tap(main, "服务条款"));
        assertTrue(texts(follow(main)).contains("服务条款"));
    }

    @Test
    public void theHomePageReportsNewMessagesAndTheirReadingClearsTheMark() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        waitFor(() -> main.findViewById(R.id.new_msg_label).getVisibility() == View.VISIBLE);
        assertTrue(texts(main).contains("新"));
        main.findViewById(R.id.fl_message).performClick();
        launch(MessageActivity.class, shadowOf(main).getNextStartedActivity());
        // A second MainActivity builds the label again; after AppHost.settle(500) it must be
        // INVISIBLE, not GONE as the mine page's mark is.
        final MainActivity later = launch(MainActivity.class, new Intent());
        AppHost.settle(500);
        assertEquals(View.INVISIBLE, later.findViewById(R.id.new_msg_label).getVisibility());
    }

    @Test
    public void searchShowsHotWordsAndOpensTheMatchingLoans() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_search_btn).performClick();
        final Activity search = follow(main);
        assertTrue(search instanceof SearchActivity);
        waitFor(() -> items(search, R.id.rv_hot_words) == 8);
        assertTrue(tap(search, "学生"));
        Intent intent = shadowOf(search).getNextStartedActivity();
        // Launched from this intent, LoanListActivity must list exactly one loan, 学优-学生分期.
        assertEquals("search_skip", intent.getStringExtra("skip_type"));
        final Activity list = launch(LoanListActivity.class, intent);
        waitFor(() -> items(list, R.id.rv_loan_list) > 0);
        assertEquals(1, items(list, R.id.rv_loan_list));
        assertTrue(texts(list).contains("学优-学生分期"));
    }

    @Test
    public void aLoanTypeOnTheHomeGridOpensTheLoanTabFilteredByIt() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        waitFor(() -> items(main, R.id.rv_loan_type) == 10 && items(main, R.id.rv_loan_list) == 10);
        main.findViewById(R.id.ll_loan_price_range).performClick();
        // Worked through: the range 5000-10000 narrows 10 loans to 6, then the 公积金贷 cell narrows
        // them to 1, shows that type and resets the amount label to 金额不限.
        assertTrue(AppHost.tapInDialog("5000-10000"));
        waitFor(() -> items(main, R.id.rv_loan_list) == 6);
        assertTrue(tap(main, "公积金贷"));
        waitFor(() -> items(main, R.id.rv_loan_list) == 1);
        assertEquals("公积金贷", ((TextView) main.findViewById(R.id.loan_loan_type_tv)).getText().toString());
        assertEquals("the price filter went with it", "金额不限", ((TextView) main.findViewById(R.id.loan_loan_num_tv)).getText().toString());
        // isShown is true only if the list and every ancestor are visible, so the loan tab must be
        // the one on screen.
        assertTrue(main.findViewById(R.id.rv_loan_list).isShown());
    }

    @Test
    public void viewAllCardsAndTheCardCellOnTheHomePageOpenTheCardTab() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        waitFor(() -> items(main, R.id.rv_loan_type) == 10);
        main.findViewById(R.id.tv_view_all_creditcard).performClick();
        AppHost.settle(50);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.rv_bank_list).isShown());
        // Going through 贷款 and 首页 and back to 信用卡 must reach the same card tab as the home link,
        // with the loan list not shown.
        assertTrue(tap(main, "贷款"));
        assertTrue(tap(main, "首页"));
        assertTrue(tap(main, "信用卡"));
        AppHost.settle(50);
        assertTrue(main.findViewById(R.id.rv_bank_list).isShown());
        assertFalse(main.findViewById(R.id.rv_loan_list).isShown());
    }
}
