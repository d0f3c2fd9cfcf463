/*
 * Robolectric tests for the payout-account screen, the Alipay and WeChat wallet binding, account
 * settings, the password reset and the verification-code countdown, run against the stub server
 * and stubbed payment, push and WeChat SDKs. Most tests log in the demo user first, start an
 * activity, click its views and wait on the looper. They then check toasts, started intents,
 * activity results, the user DAO and what the server holds. Tests that change a static SDK stub
 * switch reset it in a finally block, so the change cannot leak into later tests even when a wait
 * fails.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.igexin.sdk.PushManager;
import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.db.UserDao;
import com.solletor.honeybee.ui.activity.AccountSettingActivity;
import com.solletor.honeybee.ui.activity.AliWalletActivity;
import com.solletor.honeybee.ui.activity.FindPswActivity;
import com.solletor.honeybee.ui.activity.ResetPswActivity;
import com.solletor.honeybee.ui.activity.TakeMAcSetActivity;
import com.solletor.honeybee.ui.activity.WXWalletActivity;
import com.solletor.honeybee.wxapi.WXEntryActivity;
import com.solletor.util.PreferenceUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Payout accounts, the Alipay and WeChat wallets, account settings and the password change. */
@RunWith(RobolectricTestRunner.class)
public class PayoutAccountsTest extends AppTestBase {

    /**
     * Casts to TextView, so it only suits ids of text-bearing views; any other view type throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The same DAO instance the app writes tokens and the push choice into, so the tests read what
     * the screens stored.
     */
    private static UserDao users() {
        return MyApplication.getInstance().getUserDao();
    }

    @Test
    public void payoutAccountsShowNotSetOpenTheWalletsAndShowTheNewNickname() {
        logInDemo();
        TakeMAcSetActivity accounts = start(TakeMAcSetActivity.class);
        // The account names arrive asynchronously. Once the WeChat label reads "Not set" the reply
        // has been applied, so the Alipay label can be checked without waiting.
        waitFor(() -> text(accounts, R.id.tv_weixin_account).equals("Not set"));
        assertEquals("Not set", text(accounts, R.id.tv_alipay_account));
        click(accounts, R.id.rl_alipay_account);
        // nextStarted takes intents one at a time in start order, so each click's target is
        // checked separately.
        assertEquals(AliWalletActivity.class.getName(), nextStarted(accounts).getComponent().getClassName());
        click(accounts, R.id.rl_weixin_account);
        Intent wallet = nextStarted(accounts);
        assertEquals(WXWalletActivity.class.getName(), wallet.getComponent().getClassName());

        // Delivers result code 16 with the nickname extra, as a finished WeChat wallet would. The
        // screen shows that name and from then on treats WeChat as bound.
        shadowOf(accounts).receiveResult(wallet, 16, new Intent().putExtra("intent_value_wx_name", "wx_abc"));
        assertEquals("wx_abc", text(accounts, R.id.tv_weixin_account));
        click(accounts, R.id.rl_weixin_account);
        assertEquals("This account is already bound", latestToast());
        // Null here proves the bound account's click started no screen, only the toast.
        assertNull(nextStarted(accounts));
    }

    @Test
    public void aliWalletRefusesABadPhoneAndOnlyAPaidValidationSetsTheAccount() {
        logInDemo();
        AliWalletActivity wallet = start(AliWalletActivity.class);
        // Only seven digits, so the code request is refused on the phone and nothing is sent.
        type(wallet, R.id.et_phone_num, "1380000");
        click(wallet, R.id.btn_get_ver_code);
        assertEquals("Please enter a correct phone number", latestToast());
        // With the stub's current status the payment fails. Reopening the accounts screen then
        // shows the payer account was not stored.
        PayTask.setPayerAccount("payer@mail.example");
        click(wallet, R.id.btn_pay_one_penny);
        waitFor(() -> "Payment failed".equals(latestToast()));
        TakeMAcSetActivity accounts = start(TakeMAcSetActivity.class);
        waitFor(() -> text(accounts, R.id.tv_alipay_account).equals("Not set"));

        // With status "9000" the same click ends in the success toast. The finally block sets the
        // stub back to "6001" and an empty payer even if the wait times out.
        PayTask.setResultStatus("9000");
        try {
            click(wallet, R.id.btn_pay_one_penny);
            waitFor(() -> "Payment succeeded".equals(latestToast()));
        } finally {
            PayTask.setResultStatus("6001");
            PayTask.setPayerAccount("");
        }
        TakeMAcSetActivity reopened = start(TakeMAcSetActivity.class);
        // A fresh screen reads the account from the server, proving the paid validation stored the
        // stub's payer account.
        waitFor(() -> text(reopened, R.id.tv_alipay_account).equals("payer@mail.example"));
    }

    @Test
    public void weChatWalletBindsWithTheCodeWeChatSendsBack() throws Exception {
        logInDemo();
        WXWalletActivity wallet = start(WXWalletActivity.class);
        click(wallet, R.id.btn_weixin_get_root);
        // The WeChat stub reports WeChat as missing until setWeChatInstalled(true), so the bind
        // button only toasts.
        assertEquals("WeChat is not installed", latestToast());

        WXAPIFactory.setWeChatInstalled(true);
        try {
            click(wallet, R.id.btn_get_ver_code);
            // The stub server keeps the SMS code it issued under the phone and type "public", so
            // the test can type the real code.
            waitFor(() -> server.smsCodeFor(DEMO_PHONE, "public") != null);
            type(wallet, R.id.et_ver_code, server.smsCodeFor(DEMO_PHONE, "public"));
            // Keeps the previous request so the wait can spot a new one by identity, even if it
            // equals the old one.
            BaseReq before = WXAPIFactory.getLastRequest();
            click(wallet, R.id.btn_weixin_get_root);
            waitFor(() -> WXAPIFactory.getLastRequest() != before);
            assertTrue(WXAPIFactory.getLastRequest() instanceof SendAuth.Req);

            // WeChat answers the sign-in through the app's callback screen
            start(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtra("wx_resp_type", 1)
                    .putExtra("wx_resp_errcode", 0).putExtra("wx_resp_code", "abc"));
            // Starting the callback screen with a successful response and code "abc" is what lets
            // the wallet finish.
            waitFor(wallet::isFinishing);
        } finally {
            WXAPIFactory.setWeChatInstalled(false);
        }
        // Result code 16 and the nickname extra are what the accounts screen reads in the first
        // test.
        assertEquals(16, shadowOf(wallet).getResultCode());
        assertEquals("wx_abc", shadowOf(wallet).getResultIntent().getStringExtra("intent_value_wx_name"));
        String token = users().getToken(DEMO_PHONE);
        // Checks the server side too: the user's info now carries the bound WeChat nickname.
        assertEquals("wx_abc", call(api().getUserInfo(token)).getJSONObject("data").getString("weixinpay_nickname"));
    }

    @Test
    public void accountSettingsShowTheUserKeepThePushChoiceAndLogOut() {
        logInDemo();
        AccountSettingActivity settings = start(AccountSettingActivity.class);
        // The real name comes from the server, so the wait also covers the login account being
        // filled.
        waitFor(() -> text(settings, R.id.tv_real_name).equals("Demo Owner"));
        assertEquals(DEMO_PHONE, text(settings, R.id.tv_login_account));

        // Turning the switch off stops push in the SDK stub. The choice is kept, so a new settings
        // screen starts unchecked.
        click(settings, R.id.sc_push_msg);
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        AccountSettingActivity again = start(AccountSettingActivity.class);
        assertFalse(((CompoundButton) again.findViewById(R.id.sc_push_msg)).isChecked());
        click(again, R.id.sc_push_msg);
        // Turning it back on restores the SDK state and records the choice in the DAO under the
        // phone.
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
        assertTrue(users().isPushOn(DEMO_PHONE));

        click(again, R.id.rl_reset_psw);
        assertEquals(ResetPswActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // The push client id must be registered with the server for this phone before logout can
        // be shown to remove it.
        String clientId = PushManager.getInstance().getClientid(app);
        waitFor(() -> server.clientIdsOf(DEMO_PHONE).contains(clientId));
        click(again, R.id.btn_logout);
        waitFor(() -> !server.clientIdsOf(DEMO_PHONE).contains(clientId));
        // Logout finishes with result 64, deletes the local token and empties the saved phone
        // preference.
        assertEquals(64, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
        assertNull(users().getToken(DEMO_PHONE));
        assertEquals("", PreferenceUtil.get(app, "share_preference_phone", null));
    }

    @Test
    public void resetPasswordShowsTheServersRefusalThenLogsOut() {
        logInDemo();
        ResetPswActivity reset = start(ResetPswActivity.class);
        type(reset, R.id.et_old_psw, "000000");
        type(reset, R.id.et_new_psw, "654321");
        click(reset, R.id.btn_submit);
        // The server's refusal text is shown word for word as the toast.
        waitFor(() -> "wrong old password".equals(latestToast()));

        type(reset, R.id.et_old_psw, DEMO_PASSWORD);
        click(reset, R.id.btn_submit);
        // A successful change ends like a logout: result 64 and no token. Logging in with the new
        // password proves the server changed it.
        waitFor(reset::isFinishing);
        assertEquals("Please log in again", latestToast());
        assertEquals(64, shadowOf(reset).getResultCode());
        assertNull(users().getToken(DEMO_PHONE));
        logIn(DEMO_PHONE, "654321");
    }

    @Test
    public void aSentCodeLocksTheButtonAndCountsDownARefusedOneUnlocksIt() {
        // No login is needed; the find-password screen works for a logged-out user.
        FindPswActivity find = start(FindPswActivity.class);
        Button send = find.findViewById(R.id.btn_get_ver_code);
        type(find, R.id.et_phone_num, DEMO_PHONE);
        click(find, R.id.btn_get_ver_code);
        // While a code is pending, the button and the phone field are both disabled, and the
        // button text counts down.
        waitFor(() -> !send.isEnabled());
        assertFalse(find.findViewById(R.id.et_phone_num).isEnabled());
        waitFor(() -> send.getText().toString().endsWith("s until resend"));

        // An unregistered number makes the server refuse the request. The refusal re-enables the
        // button and the field even though a countdown had started.
        type(find, R.id.et_phone_num, "13900000009");
        click(find, R.id.btn_get_ver_code);
        waitFor(send::isEnabled);
        assertTrue(find.findViewById(R.id.et_phone_num).isEnabled());
        assertEquals("phone not registered", latestToast());
    }

    @Test
    public void theCountdownsEndEnablesTheButtonAgain() {
        logInDemo();
        AliWalletActivity wallet = start(AliWalletActivity.class);
        Button send = wallet.findViewById(R.id.btn_get_ver_code);
        click(wallet, R.id.btn_get_ver_code);
        waitFor(() -> server.smsCodeFor(DEMO_PHONE, "public") != null && !send.isEnabled());
        // right after a tick (a second apart), the countdown's last message is played
        waitFor(() -> send.getText().toString().endsWith("s until resend"));
        // Reads the activity's private handler by reflection so the countdown's end can be
        // delivered without waiting out every second.
        Handler countdown = ReflectionHelpers.getField(wallet, "handler");
        countdown.sendEmptyMessage(1);
        // A condition that is always true just lets the looper run once, so the queued message is
        // handled before the asserts.
        waitFor(() -> true);
        assertTrue(send.isEnabled());
        assertTrue(wallet.findViewById(R.id.et_phone_num).isEnabled());
        // At the end the button shows the get_validate_code text again, not a seconds count.
        assertEquals(wallet.getString(R.string.get_validate_code), send.getText().toString());
    }
}
