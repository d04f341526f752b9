/*
 * Robolectric tests that drive the account screens as a user would, typing into fields and
 * clicking buttons, against the local HTTP server that AppHost starts and points the proxy
 * settings at. Each test reads the SMS code that this server issued for a phone number. It checks
 * toasts, stored preferences and started intents after running the main looper, and counts the
 * TokenEvents posted on the event bus. Setup starts the server before any screen launches, and
 * teardown unregisters the test and ends every launched activity so that nothing carries over to
 * the next test.
 */
package com.alleno.suibianjie.one;

import static com.alleno.suibianjie.one.AppHost.launch;
import static com.alleno.suibianjie.one.AppHost.tap;
import static com.alleno.suibianjie.one.AppHost.tapInDialog;
import static com.alleno.suibianjie.one.AppHost.texts;
import static com.alleno.suibianjie.one.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alleno.suibianjie.one.model.event.TokenEvent;
import com.alleno.suibianjie.one.ui.activity.CityPickerActivity;
import com.alleno.suibianjie.one.ui.activity.FindPassWordActivity;
import com.alleno.suibianjie.one.ui.activity.LoginActivity;
import com.alleno.suibianjie.one.ui.activity.PersonalInfoActivity;
import com.alleno.suibianjie.one.ui.activity.RegisterActivity;
import com.alleno.suibianjie.one.ui.activity.SupplementActivity;
import com.alleno.suibianjie.one.ui.activity.SupplementActivityNew;
import com.alleno.suibianjie.one.ui.fragment.AssetInfoFragment;
import com.alleno.suibianjie.one.ui.fragment.PersonalInfoFragment;
import com.alleno.suibianjie.one.ui.fragment.StatusInfoFragment;
import com.alleno.suibianjie.one.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import java.util.HashMap;
import java.util.Map;

/** Accounts: SMS login, register, find password, personal info, supplements. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Context context;
    /**
     * Counts the TokenEvent posts seen during one test; JUnit makes a fresh instance for each
     * test, so the count starts at 0 each time.
     */
    private int tokenEvents;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        context = RuntimeEnvironment.getApplication();
        // Registered before any screen launches, so that a token posted during login is counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering and closing the activities stops this instance and the old screens from
        // receiving events during later tests.
        EventBus.getDefault().unregister(this);
        AppHost.closeAll();
    }

    @Subscribe
    public void onToken(TokenEvent event) {
        tokenEvents++;
    }

    /**
     * Sets the text directly, without key events; the id must name an EditText or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Login with empty fields is refused at once, so that toast is checked without waiting. The
     * wrong code is whichever of two fixed codes the server did not issue: if the server issued
     * 000000 the test types 111111, otherwise 000000, so the first try can never match.
     */
    @Test
    public void smsLoginRefusesAWrongCodeAndLogsInWithTheRightOne() throws Exception {
        final Activity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_loginbtn).performClick();
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_login_et, "13400000001");
        login.findViewById(R.id.verification_code_btn1).performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.findViewById(R.id.verification_code_btn1).isEnabled());
        String code = AppHost.server.issuedCode("13400000001");

        type(login, R.id.register_verification_edittext1, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_loginbtn).performClick();
        // While the request is out, the button shows its progress label; it is enabled again once
        // the refusal arrives, and the wait below watches for that.
        assertEquals("登录中...", text(login, R.id.login_loginbtn));
        waitFor(() -> login.findViewById(R.id.login_loginbtn).isEnabled());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("登  录", text(login, R.id.login_loginbtn));

        type(login, R.id.register_verification_edittext1, code);
        login.findViewById(R.id.login_loginbtn).performClick();
        // A good code finishes the screen and leaves the phone, a login id above 1000 and a
        // non-empty token in preferences, with exactly one TokenEvent posted.
        waitFor(login::isFinishing);
        assertEquals("13400000001", SPUtils.getValue(context, "phone"));
        assertTrue(SPUtils.getIntValue(context, "login_id") > 1000);
        assertFalse(SPUtils.getValue(context, "token").isEmpty());
        assertEquals(1, tokenEvents);

        // With activity checks on, starting an activity that nothing handles fails instead of
        // merely being recorded, which leads the follow dialog to its not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        final Activity again = launch(LoginActivity.class, new Intent());
        assertTrue(tap(again, "关注微信"));
        assertTrue(tapInDialog("去关注"));
        assertEquals("您没有安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Registration follows the intent that the login screen started from its register link. The
     * same phone then cannot request a second registration code, an unregistered phone cannot
     * start a password reset, and the registered phone resets its password, with a wrong code
     * refused before the right one logs the user in.
     */
    @Test
    public void aNewUserRegistersWithTheCodeAndAPasswordAndCanResetIt() throws Exception {
        Activity login = launch(LoginActivity.class, new Intent());
        assertTrue(tap(login, "注册账号"));
        final Activity register = launch(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(register, R.id.et_phone, "13400000002");
        register.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> AppHost.server.issuedCode("13400000002") != null);
        type(register, R.id.et_code, AppHost.server.issuedCode("13400000002"));
        type(register, R.id.et_password, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        assertEquals("13400000002", SPUtils.getValue(context, "phone"));
        assertEquals(1, tokenEvents);

        final Activity twice = launch(RegisterActivity.class, new Intent());
        type(twice, R.id.et_phone, "13400000002");
        twice.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> "该号码已被注册过".equals(ShadowToast.getTextOfLatestToast()));

        final Activity find = launch(FindPassWordActivity.class, new Intent());
        type(find, R.id.et_phone, "13400000003");
        find.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> "该号码尚未注册".equals(ShadowToast.getTextOfLatestToast()));

        final Activity reset = launch(FindPassWordActivity.class, new Intent());
        // The token is cleared before the reset, so a non-empty token at the end shows that the
        // reset logged the user in again.
        SPUtils.putValue(context, "token", "");
        type(reset, R.id.et_phone, "13400000002");
        reset.findViewById(R.id.btn_get_code).performClick();
        // A countdown label ending in the seconds sign means the code request succeeded; settling
        // a little longer lets its answer finish on the looper.
        waitFor(() -> text(reset, R.id.btn_get_code).endsWith("秒"));
        AppHost.settle(200);
        type(reset, R.id.et_password, "secret2");
        reset.findViewById(R.id.tv_show_password).performClick();
        assertFalse(((EditText) reset.findViewById(R.id.et_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        type(reset, R.id.et_code, "999999".equals(AppHost.server.issuedCode("13400000002")) ? "111111" : "999999");
        reset.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_code, AppHost.server.issuedCode("13400000002"));
        reset.findViewById(R.id.btn_ok).performClick();
        waitFor(reset::isFinishing);
        assertTrue(shadowOf(reset).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
        assertFalse(SPUtils.getValue(context, "token").isEmpty());
    }

    /**
     * Fills a field or choice on each of the three pager pages and picks a city through the
     * picker's result intent. It then checks that an invalid ID blocks saving and that a reopened
     * screen reloads every value.
     */
    @Test
    public void thePersonalInfoIsFilledInThreeTabsWithACityAndSaved() throws Exception {
        AppHost.login("13400000004");
        final PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent());
        // The flag reads "0" for a user with no saved info yet; after the save below, it reads
        // "1".
        waitFor(() -> "0".equals(SPUtils.getValue(context, "UserInfoAddOrModify")));
        type(info, R.id.edit_name, "张三");
        type(info, R.id.edit_ID, "11010519491231002X");
        assertTrue(tap(info, "婚姻状况"));
        assertTrue(tapInDialog("已婚"));
        info.findViewById(R.id.tv_city).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        final Activity picker = launch(CityPickerActivity.class, pick);
        // The picker shows its location-failed hint, so the city is taken from the list instead.
        assertTrue(texts(picker).contains("定位失败，请在下面选择城市"));
        ListView cities = (ListView) picker.findViewById(R.id.lv_city);
        // Position 2 is the third row, which the assertion below expects to be the named city; the
        // result intent carries it under picked_city.
        cities.performItemClick(null, 2, 2);
        assertEquals("广州", shadowOf(picker).getResultIntent().getStringExtra("picked_city"));
        // Robolectric does not pass results between activities, so the picker's result is handed
        // to the info screen by hand, together with the intent that started the picker.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("广州", text(info, R.id.tv_city));

        ((ViewPager) info.findViewById(R.id.vp_info)).setCurrentItem(1);
        assertTrue(tap(info, "职业"));
        assertTrue(tapInDialog("个体户"));
        type(info, R.id.edit_income, "8000");
        ((ViewPager) info.findViewById(R.id.vp_info)).setCurrentItem(2);
        assertTrue(tap(info, "车产"));
        assertTrue(tapInDialog("有车"));

        // This ID differs from the accepted one only in its last character, the check character,
        // and it is refused without waiting, since the toast is read at once.
        type(info, R.id.edit_ID, "110105194912310021");
        info.findViewById(R.id.btn_save_personal_activity).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(info, R.id.edit_ID, "11010519491231002X");
        info.findViewById(R.id.btn_save_personal_activity).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // The stored name is blanked before the screen reopens; the wait then needs the screen to
        // fill the name in again.
        SPUtils.putValue(context, "USER_NAME", "");
        final PersonalInfoActivity reopened = launch(PersonalInfoActivity.class, new Intent());
        waitFor(() -> "张三".equals(text(reopened, R.id.edit_name)));
        assertEquals("已婚", text(reopened, R.id.tv_marry));
        assertEquals("广州", text(reopened, R.id.tv_city));
        assertEquals("个体户", text(reopened, R.id.tv_job));
        assertEquals("8000", text(reopened, R.id.edit_income));
        assertEquals("有车", text(reopened, R.id.tv_has_car));
        assertEquals("1", SPUtils.getValue(context, "UserInfoAddOrModify"));
        // the tabs' own submit maps follow what they show
        Map<String, String> chosen = new HashMap<>();
        // Each tab fragment reports its selections as codes; merging all three gives the combined
        // map, e.g. "1" for married.
        for (Fragment tab : reopened.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PersonalInfoFragment) chosen.putAll(((PersonalInfoFragment) tab).getCurrentSelectInfo());
            if (tab instanceof StatusInfoFragment) chosen.putAll(((StatusInfoFragment) tab).getCurrentSelectInfo());
            if (tab instanceof AssetInfoFragment) chosen.putAll(((AssetInfoFragment) tab).getCurrentSelectInfo());
        }
        assertEquals("1", chosen.get("MARITAL_STATUS"));
        assertEquals("广州", chosen.get("ADD"));
        assertEquals("1", chosen.get("JOB"));
        assertEquals("1", chosen.get("HAVE_CAR"));
    }

    /**
     * Requests a code for the phone and chooses the no-card option. It checks that a malformed ID
     * is refused at once and that a wrong code keeps the screen open; the right code then records
     * the application, marks the user as supplemented and opens the product page it was given.
     */
    @Test
    public void theSupplementChecksTheIdThenRecordsTheApplicationAndOpensTheProduct() throws Exception {
        AppHost.login("13400000005");
        final Activity supplement = launch(SupplementActivity.class, new Intent()
                .putExtra("web_page_url", "http://api.loanapp.example/suibianjie/page/product/2")
                .putExtra("page_title", "拍拍").putExtra("loan_id", 2));
        type(supplement, R.id.edit_phone_supplement, "13400000005");
        supplement.findViewById(R.id.code_supplement).performClick();
        waitFor(() -> "验证码已发送到手机".equals(ShadowToast.getTextOfLatestToast()));
        supplement.findViewById(R.id.without_card_layout).performClick();
        // Choosing the no-card option stores 0 under CREDIT_CARD straight away.
        assertEquals(0, SPUtils.getIntValue(context, "CREDIT_CARD"));
        type(supplement, R.id.name_et_supplement, "李四");
        type(supplement, R.id.id_card_et_supplement, "123456789012345678");
        supplement.findViewById(R.id.request_now_supplement).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(supplement, R.id.id_card_et_supplement, "11010519491231002X");
        String code = AppHost.server.issuedCode("13400000005");
        // Same choice as at login: type whichever of 000000 and 111111 the server did not issue.
        type(supplement, R.id.code_et_supplement, code.equals("000000") ? "111111" : "000000");
        supplement.findViewById(R.id.request_now_supplement).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(supplement.isFinishing());
        type(supplement, R.id.code_et_supplement, code);
        supplement.findViewById(R.id.request_now_supplement).performClick();
        waitFor(supplement::isFinishing);
        assertEquals("信息完善成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getBooleanValue(context, "is_supplement", false));
        assertEquals("http://api.loanapp.example/suibianjie/page/product/2",
                shadowOf(supplement).getNextStartedActivity().getStringExtra("web_page_url"));
        final Activity records = launch(com.alleno.suibianjie.one.ui.activity.ApplicationRecordActivity.class, new Intent());
        // The application record list shows the page title that was passed in, and the info screen
        // then shows the name, phone and ID entered on this screen.
        waitFor(() -> texts(records).contains("拍拍"));
        SPUtils.putValue(context, "USER_NAME", "");
        final PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent());
        waitFor(() -> "李四".equals(text(info, R.id.edit_name)));
        assertEquals("13400000005", text(info, R.id.edit_phone));
        assertEquals("11010519491231002X", text(info, R.id.edit_ID));
    }

    /**
     * Steps through the multi-step form. The indicator marks the current step as selected, and
     * each step's next button is shown only on its own step.
     */
    @Test
    public void theMultiStepSupplementLeadsFromEachStepToTheNextAndSubmitsTheProfile() throws Exception {
        AppHost.login("13400000006");
        final Activity steps = launch(SupplementActivityNew.class, new Intent());
        waitFor(() -> "0".equals(SPUtils.getValue(context, "UserInfoAddOrModify")));
        AppHost.settle(100);
        assertTrue(steps.findViewById(R.id.tv_name).isSelected());
        type(steps, R.id.et_supplement_name, "王五");
        type(steps, R.id.et_supplement_id, "110105194912310021");
        // The first step refuses an ID with a wrong check character before moving on.
        assertTrue(tap(steps, "下一步"));
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(steps, R.id.et_supplement_id, "11010519491231002X");
        assertTrue(tap(steps, "下一步"));
        AppHost.settle(100);
        assertTrue(steps.findViewById(R.id.tv_job_infomation).isSelected());
        // Only the second step's next button is visible now; tap takes the first shown view with
        // matching text, so the next tap lands on this step.
        assertTrue(steps.findViewById(R.id.btn_second_next).isShown());
        assertFalse(steps.findViewById(R.id.btn_first_next).isShown());

        assertTrue(tap(steps, "职业"));
        assertTrue(tapInDialog("上班族"));
        type(steps, R.id.et_supplement_income, "6000");
        assertTrue(tap(steps, "下一步"));
        AppHost.settle(100);
        assertTrue(steps.findViewById(R.id.tv_personal_aptitude).isSelected());
        // Submitting stores the name and the job code, 0 for the chosen job, and moves the
        // indicator to the done step with its completion message.
        assertTrue(tap(steps, "提交审核"));
        waitFor(() -> steps.findViewById(R.id.tv_auditd_done).isSelected());
        assertTrue(texts(steps).contains("资料已提交，审核完成"));
        assertEquals("王五", SPUtils.getValue(context, "USER_NAME"));
        assertEquals(0, SPUtils.getIntValue(context, "JOB"));
        // The finish button ends the screen at once, so no wait is needed.
        assertTrue(tap(steps, "完成"));
        assertTrue(steps.isFinishing());
        SPUtils.putValue(context, "USER_NAME", "");
        final PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent());
        waitFor(() -> "王五".equals(text(info, R.id.edit_name)));
        assertEquals("11010519491231002X", text(info, R.id.edit_ID));
        ((ViewPager) info.findViewById(R.id.vp_info)).setCurrentItem(1);
        assertEquals("上班族", text(info, R.id.tv_job));
        assertEquals("6000", text(info, R.id.edit_income));
    }
}
