/*
 * Account flows driven through their screens under Robolectric: guide, register, login, find
 * password and create shop. Each test types into fields and clicks buttons with the AppTestBase
 * helpers against the test's ApiServer. It uses waitFor wherever a reply arrives through the main
 * looper. It then checks toasts, the screens started, and state on the server, in the UserDao, in
 * preferences or in the database. Local input checks are asserted right after the click, while
 * server replies are waited for.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.igexin.sdk.PushManager;
import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.db.UserDao;
import com.solletor.honeybee.ui.activity.CreateShopActivity;
import com.solletor.honeybee.ui.activity.FindPswActivity;
import com.solletor.honeybee.ui.activity.GuideActivity;
import com.solletor.honeybee.ui.activity.HomeActivity;
import com.solletor.honeybee.ui.activity.LoginActivity;
import com.solletor.honeybee.ui.activity.RegisterActivity;
import com.solletor.stubs.ApiServer;
import com.solletor.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Guide, register, login, find password and create shop, each driven through its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {
    /**
     * Eleven digits starting with 1 pass the phone check, and this number differs from DEMO_PHONE,
     * so registering it creates a new account.
     */
    private static final String NEW_PHONE = "13900000002";

    @Test
    public void guideShowsThreePagesWithDotsOpensLoginAndRegisterAndClosesOnLogin() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_pager);
        RadioGroup dots = guide.findViewById(R.id.rb_dot);
        assertEquals(3, pager.getAdapter().getCount());
        int[] dotIds = {R.id.rb_guide_1, R.id.rb_guide_2, R.id.rb_guide_3};
        // The pager starts on page 0, so visiting pages 2, 1, 0 makes every setCurrentItem a real
        // change that has to move the checked dot.
        for (int page : new int[] {2, 1, 0}) {
            pager.setCurrentItem(page, false);
            assertEquals(dotIds[page], dots.getCheckedRadioButtonId());
        }
        click(guide, R.id.btn_login);
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        click(guide, R.id.btn_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        // The guide stays open after starting login or register, and it closes only once a login
        // succeeds on its own screen.
        assertFalse(guide.isFinishing());
        logInDemo();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void registerTakesPhoneAndCodeThenDetailsWithAFactoryAndTheNewAccountLogsIn() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        Spinner factories = register.findViewById(R.id.sp_factory);
        // The factory list arrives from the server, so the test waits until the spinner holds all
        // three entries.
        waitFor(() -> factories.getAdapter() != null && factories.getAdapter().getCount() == 3);
        assertEquals("North Hill Apiary", factories.getAdapter().getItem(0));
        ViewPager steps = register.findViewById(R.id.vp_register_step);
        assertEquals(0, steps.getCurrentItem());

        type(register, R.id.et_phone_num, NEW_PHONE);
        click(register, R.id.btn_get_ver_code);
        // The server creates the SMS code, so the test reads it back from the server once the
        // request has arrived.
        waitFor(() -> server.smsCodeFor(NEW_PHONE, "register") != null);
        type(register, R.id.et_ver_code, server.smsCodeFor(NEW_PHONE, "register"));
        click(register, R.id.btn_next);
        waitFor(() -> steps.getCurrentItem() == 1);

        type(register, R.id.et_password, "secret2");
        type(register, R.id.et_real_name, "Li Lei");
        // Index 2 picks the third of the three factories.
        factories.setSelection(2);
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        assertEquals("register success", latestToast());
        // A zero errcode from a direct login call proves the account exists with the chosen
        // password.
        assertEquals(0, call(api().login(NEW_PHONE, "secret2", "1")).getInt("errcode"));
    }

    @Test
    public void registerRefusesABadPhoneAndAWrongCodeAndStaysOnTheFirstStep() {
        RegisterActivity register = start(RegisterActivity.class);
        // Five digits fail the local phone check, so the toast is there right after the click and
        // no server call is needed.
        type(register, R.id.et_phone_num, "12345");
        click(register, R.id.btn_get_ver_code);
        assertEquals(app.getString(R.string.please_input_correct_phone_num), latestToast());
        type(register, R.id.et_phone_num, NEW_PHONE);
        type(register, R.id.et_ver_code, "000000");
        click(register, R.id.btn_next);
        // A wrong code is refused by the server, so the test waits for its message and then checks
        // that the step pager never advanced.
        waitFor(() -> "wrong sms code".equals(latestToast()));
        assertEquals(0, ((ViewPager) register.findViewById(R.id.vp_register_step)).getCurrentItem());
    }

    @Test
    public void loginStoresTokenUserInfoAndPhoneTurnsPushOnBindsTheClientAndOpensHome() throws Exception {
        LoginActivity login = logInDemo();
        // The demo user already has a shop, so login hands over to HomeActivity, while a user
        // without a shop gets CreateShopActivity.
        assertEquals(HomeActivity.class.getName(), screenAfterLogin);
        UserDao users = MyApplication.getInstance().getUserDao();
        assertEquals("login success", latestToast());
        assertTrue(!users.getToken(DEMO_PHONE).isEmpty());
        assertEquals(DEMO_PHONE, PreferenceUtil.get(app, "share_preference_phone", null));
        // The pid stored locally must match the one the server reports for the same token.
        assertEquals(call(api().getUserInfo(users.getToken(DEMO_PHONE))).getJSONObject("data").getString("pid"),
                users.getPid(DEMO_PHONE));
        assertEquals("Demo Owner", storedRealName(DEMO_PHONE));
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
        String clientId = PushManager.getInstance().getClientid(app);
        // The push client id reaches the server asynchronously, so the test waits for it to be
        // bound to the phone.
        waitFor(() -> server.clientIdsOf(DEMO_PHONE).contains(clientId));
        assertTrue(shadowOf(login).getBroadcastIntents().stream()
                .anyMatch(i -> "action_login_success".equals(i.getAction())));
    }

    @Test
    public void loginRefusesAnEmptyFieldAndShowsTheServersMessageForAWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone_num, DEMO_PHONE);
        click(login, R.id.btn_login);
        // Only the phone is typed, so the empty-field check fires locally before any request.
        assertEquals(app.getString(R.string.input_can_not_null), latestToast());
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        waitFor(() -> "wrong phone or password".equals(latestToast()));
        // A refused login stores no token for the phone.
        assertEquals(null, MyApplication.getInstance().getUserDao().getToken(DEMO_PHONE));
    }

    @Test
    public void findPasswordResetsItWithTheSmsCodeAndTheNewPasswordLogsIn() {
        FindPswActivity find = start(FindPswActivity.class);
        type(find, R.id.et_phone_num, DEMO_PHONE);
        click(find, R.id.btn_get_ver_code);
        waitFor(() -> server.smsCodeFor(DEMO_PHONE, "findpwd") != null);
        type(find, R.id.et_ver_code, server.smsCodeFor(DEMO_PHONE, "findpwd"));
        type(find, R.id.et_new_psw, "newpass");
        click(find, R.id.btn_submit);
        waitFor(find::isFinishing);
        // The activity finishes with result code 48 for its caller.
        assertEquals(48, shadowOf(find).getResultCode());
        // Logging in with the new password shows that the reset reached the server.
        logIn(DEMO_PHONE, "newpass");
        assertEquals("login success", latestToast());
    }

    @Test
    public void findPasswordRefusesABadPhoneAndEmptyFields() {
        FindPswActivity find = start(FindPswActivity.class);
        type(find, R.id.et_phone_num, "1380000");
        click(find, R.id.btn_get_ver_code);
        assertEquals(app.getString(R.string.please_input_correct_phone_num), latestToast());
        // A bad phone gets no SMS code on the server, so no request was sent.
        assertEquals(null, server.smsCodeFor("1380000", "findpwd"));
        // Submit checks the empty fields first, and with both filled it then rejects the short
        // phone, keeping the screen open.
        click(find, R.id.btn_submit);
        assertEquals(app.getString(R.string.input_can_not_null), latestToast());
        type(find, R.id.et_ver_code, "123456");
        type(find, R.id.et_new_psw, "newpass");
        click(find, R.id.btn_submit);
        assertEquals(app.getString(R.string.please_input_correct_phone), latestToast());
        assertFalse(find.isFinishing());
    }

    @Test
    public void aNewUserLogsInToCreateShopWhichRefusesEmptyAndOverlongNamesAndAGoodNameOpensHome() throws Exception {
        // registerUser creates an account with no shop, so this login hands over to
        // CreateShopActivity.
        logIn(registerUser(NEW_PHONE, "secret2"), "secret2");
        assertEquals(CreateShopActivity.class.getName(), screenAfterLogin);
        CreateShopActivity create = start(CreateShopActivity.class);
        click(create, R.id.btn_save);
        assertEquals(app.getString(R.string.input_can_not_null), latestToast());
        // Sixteen chars!!! is 16 characters long, one over the 15 allowed, while Honey Corner has
        // 12.
        type(create, R.id.et_shop_name, "Sixteen chars!!!");
        click(create, R.id.btn_save);
        assertEquals(app.getString(R.string.input_no_more_than_15), latestToast());
        type(create, R.id.et_shop_name, "Honey Corner");
        click(create, R.id.btn_save);
        waitFor(create::isFinishing);
        Intent next = nextStarted(create);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String token = MyApplication.getInstance().getUserDao().getToken(NEW_PHONE);
        // The saved shop name is read back from the server with the new user's token.
        assertEquals("Honey Corner",
                call(api().getShopInfo(token)).getJSONObject("data").getString("shop_name"));
    }

    /** The real name kept for a phone (UserDao has no reader for it). */
    private String storedRealName(String phone) {
        // Opened read-only straight from the app's database file, outside UserDao.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("honeybee.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT real_name FROM users WHERE phone = ?", new String[] {phone})) {
            // Returns the first matching row's real name, or null when the phone has no row. The
            // cursor closes before the database.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }
}
