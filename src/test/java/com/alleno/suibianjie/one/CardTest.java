/*
 * Drives the loan-and-card side of MainActivity under Robolectric against the server that
 * AppHost.server() sets up before each test. Each test checks what the screens show and which
 * intents they start. Most tests open a screen with launch, act with tap or performClick, and read
 * the next started intent from the activity's shadow. Robolectric only records that intent, so the
 * test launches it by hand when the next screen matters. The "warning" preference is written
 * before every test, and login and "is_supplement" are set only inside the test that needs them.
 */
package com.alleno.suibianjie.one;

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
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.ui.activity.AllStrategyActivity;
import com.alleno.suibianjie.one.ui.activity.ApplicationRecordActivity;
import com.alleno.suibianjie.one.ui.activity.LoanDetailActivityf;
import com.alleno.suibianjie.one.ui.activity.MainActivity;
import com.alleno.suibianjie.one.ui.activity.StrategyDetailsActivity;
import com.alleno.suibianjie.one.ui.activity.WebShowActivity;
import com.alleno.suibianjie.one.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

/** Cards, application records, web pages and strategies, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * The Robolectric application, used for the preference writes in setup and in the records
     * test.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        context = RuntimeEnvironment.getApplication();
        // With "warning" at "1", a loan's apply button leads to login when signed out, to the
        // supplement screen when signed in, and to the product page once "is_supplement" is true,
        // as LoanTest shows. The records test relies on that last path.
        SPUtils.putValue(context, "warning", "1");
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    private static String loaded(Activity page) {
        // Reads the URL that the screen's WebView last loaded, through its Robolectric shadow.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private MainActivity cardTab() throws Exception {
        // Opens the 借款办卡 tab, then its 办卡 page. It waits until the function-card list and the bank
        // list each hold six rows, so later taps find loaded rows.
        final MainActivity main = launch(MainActivity.class, new Intent());
        assertTrue(tap(main, "借款办卡"));
        assertTrue(tap(main, "办卡"));
        waitFor(() -> items(main, R.id.rv_function_card) == 6 && items(main, R.id.rv_bank_list) == 6);
        return main;
    }

    @Test
    public void theCardPageOpensEachCardBankAndBannerInAWebPage() throws Exception {
        final MainActivity main = cardTab();
        assertTrue(main.findViewById(R.id.rv_function_card).isShown());
        assertFalse(main.findViewById(R.id.loan_total_fragment_vp).isShown());
        // The hot-card pager has two pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_hot_card)).getAdapter().getCount());

        // Tapping a card row records a WebShowActivity intent. Launching it shows that the card's
        // page (id 5 for 浦发梦卡) and its title text reach the web screen.
        assertTrue(tap(main.findViewById(R.id.rv_function_card), "浦发梦卡"));
        Activity page = launch(WebShowActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("http://api.loanapp.example/suibianjie/page/card/5", loaded(page));
        assertTrue(texts(page).contains("浦发银行信用卡"));

        // A bank row opens its own page (id 3 for 建设银行).
        assertTrue(tap(main.findViewById(R.id.rv_bank_list), "建设银行"));
        assertEquals("http://api.loanapp.example/suibianjie/page/bank/3", loaded(launch(WebShowActivity.class, shadowOf(main).getNextStartedActivity())));
        // 查看全部银行 passes the page title 全部银行 in its intent, while the middle image passes the banks
        // URL instead.
        assertTrue(tap(main, "查看全部银行"));
        assertEquals("全部银行", shadowOf(main).getNextStartedActivity().getStringExtra("page_title"));
        main.findViewById(R.id.iv_middle_img).performClick();
        assertEquals("http://api.loanapp.example/suibianjie/page/banks", shadowOf(main).getNextStartedActivity().getStringExtra("web_page_url"));

        // Switching back to 贷款 must show the loan pager again, the reverse of the check at the
        // start.
        assertTrue(tap(main, "贷款"));
        waitFor(() -> main.findViewById(R.id.loan_total_fragment_vp).isShown());
    }

    @Test
    public void theRecordsListTheLoansAppliedForAndTheCardProgressLinks() throws Exception {
        final MainActivity main = cardTab();
        // Signed out, 申请进度 toasts and routes to the login screen instead of the records.
        assertTrue(tap(main, "申请进度"));
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

        AppHost.login("13500000001");
        // Signed in with the supplement done, applying for loan 4 produces the single loan record
        // expected below. The click waits until the title shows, so the product has loaded first.
        SPUtils.putBooleanValue(context, "is_supplement", true);
        final Activity detail = launch(LoanDetailActivityf.class, new Intent().putExtra("loan_id", 4));
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0);
        detail.findViewById(R.id.btn_apply_atonce).performClick();

        assertTrue(tap(main, "申请进度"));
        final Activity records = launch(ApplicationRecordActivity.class, shadowOf(main).getNextStartedActivity());
        // One loan record comes from the application above, next to six card-progress entries.
        waitFor(() -> items(records, R.id.rv_loan_record) == 1 && items(records, R.id.rv_creditcard_record) == 6);
        assertTrue(texts(records).contains("安居"));
        // 评价 carries the record's loan id and product name to the evaluation screen.
        assertTrue(tap(records, "评价"));
        Intent evaluate = shadowOf(records).getNextStartedActivity();
        assertEquals(4, evaluate.getIntExtra("loan_id", 0));
        assertEquals("安居", evaluate.getStringExtra("page_title"));

        ((ViewPager) records.findViewById(R.id.vp_record)).setCurrentItem(1);
        // The card records sit on the pager's second page, so that page is selected before the
        // tap. The query intent names the card in its title and carries that card's progress URL.
        assertTrue(tap(records.findViewById(R.id.rv_creditcard_record), "中信颜卡"));
        Intent query = shadowOf(records).getNextStartedActivity();
        assertEquals("进度查询(中信颜卡)", query.getStringExtra("page_title"));
        assertEquals("http://api.loanapp.example/suibianjie/page/cardquery/4", query.getStringExtra("web_page_url"));
    }

    @Test
    public void theStrategyPageOpensArticlesAndPlatformsAndRefreshes() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        assertTrue(tap(main, "攻略"));
        // Ten strategy articles and four service entries must load before the first article name
        // is kept for comparison.
        waitFor(() -> items(main, R.id.rv_loan_strategy) == 10 && items(main, R.id.rv_qq_service) == 4);
        final TextView article = (TextView) main.findViewById(R.id.tv_article_name);
        String first = article.getText().toString();

        // The highlighted article and the view-all link both open AllStrategyActivity, one with an
        // article URL and the other with the strategy list URL.
        main.findViewById(R.id.ll_loanstrategy_item).performClick();
        Activity page = launch(AllStrategyActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(loaded(page).startsWith("http://api.loanapp.example/suibianjie/page/article/"));
        main.findViewById(R.id.tv_view_all_strategy).performClick();
        assertEquals("http://api.loanapp.example/suibianjie/page/strategies",
                loaded(launch(AllStrategyActivity.class, shadowOf(main).getNextStartedActivity())));
        // A strategy row opens StrategyDetailsActivity with its own page (id 8 for 车融).
        assertTrue(tap(main.findViewById(R.id.rv_loan_strategy), "车融"));
        Activity details = launch(StrategyDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("http://api.loanapp.example/suibianjie/page/strategy/8", loaded(details));
        assertTrue(texts(details).contains("车融"));

        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refreshlayout_loanstrategy);
        // setRefreshing(true) only shows the spinner and does not call the listener. The private
        // mListener is therefore read by reflection and its onRefresh is called, as a pull would
        // do. The refresh must end the spinner and change the first article name.
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing() && !article.getText().toString().equals(first));

        // a refresh that fails ends the spinner too
        refresh.setRefreshing(true);
        // The failure path is reached by calling failure on the listener held by the ServerHelper
        // singleton, read by reflection. The spinner must stop at once, with no waiting, and the
        // screen must toast 加载失败.
        Field strategyListener = ServerHelper.class.getDeclaredField("mStrategyPagingListener");
        strategyListener.setAccessible(true);
        ((ServerHelper.StrategyPagingInfoListener) strategyListener.get(ServerHelper.getInstance())).failure(new IOException("offline"));
        assertFalse(refresh.isRefreshing());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWebPageGetsTheChosenFileOrNothingWhenTheChoiceIsCancelled() throws Exception {
        Activity page = launch(WebShowActivity.class, new Intent().putExtra("web_page_url", "http://api.loanapp.example/suibianjie/page/banks"));
        WebView web = (WebView) page.findViewById(R.id.webView);
        // A one-slot array holds what the chooser callback receives, because the lambda can only
        // write through a final reference.
        final android.net.Uri[][] chosen = new android.net.Uri[1][];
        // Minimal FileChooserParams asking for images in single-file open mode.
        android.webkit.WebChromeClient.FileChooserParams params = new android.webkit.WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, params));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        android.net.Uri file = android.net.Uri.parse("content://files/id.jpg");
        // A RESULT_OK carrying a data URI delivers that URI as the single chosen file.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0][0]);

        // A second request that is cancelled must hand the callback null, overwriting the earlier
        // result.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, params);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, chosen[0]);
    }

    @Test
    public void customerServiceOpensTheChatAppOrSaysItIsMissing() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        assertTrue(tap(main, "攻略"));
        waitFor(() -> items(main, R.id.rv_qq_service) == 4);
        // Without the QQ package installed, the consult entry only toasts.
        assertTrue(tap(main, "借款咨询"));
        assertEquals("您未安装QQ应用", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once the shadow package manager lists com.tencent.mobileqq, the same tap starts
        // ACTION_VIEW on the mqqwpa chat URI.
        shadowOf(context.getPackageManager()).installPackage(qq);
        assertTrue(tap(main, "借款咨询"));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800100001&version=1", chat.getDataString());
    }
}
