/*
 * Tests the money screen, its four list screens and the withdrawal form against the stub server,
 * using the demo login. The list screens share a ListView with id lv_base inside a scroll view.
 * Reaching its bottom is faked by calling the scroll view's onOverScrolled through reflection, and
 * the paging state is read from the private pageIndex field. The lists checked here page to their
 * end as ten rows, then two more, then no further request.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.ui.activity.BaseListActivity;
import com.solletor.honeybee.ui.activity.ComWebActivity;
import com.solletor.honeybee.ui.activity.IncomeIODetailActivity;
import com.solletor.honeybee.ui.activity.IncomePreActivity;
import com.solletor.honeybee.ui.activity.IncomeTakeMRecordActivity;
import com.solletor.honeybee.ui.activity.IncomeTotalActivity;
import com.solletor.honeybee.ui.activity.MoneyActivity;
import com.solletor.honeybee.ui.activity.TakeMApplyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Money: amounts, income lists, withdrawal records, in/out detail and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Renders the item at that position straight from the adapter, so rows off screen can be read
     * too.
     */
    private static String row(Activity a, int position, int id) {
        ListView list = a.findViewById(R.id.lv_base);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static int rows(Activity a) {
        // Adapter count, meaning all rows loaded across pages.
        return ((ListView) a.findViewById(R.id.lv_base)).getAdapter().getCount();
    }

    /** The list's scroll view is pulled past its bottom, as a person's fling does. */
    private static void reachBottom(Activity a) {
        // Calls onOverScrolled with scrollX 0, scrollY 300, clampedX false and clampedY true, the
        // values a vertical scroll stopped at its edge reports.
        ReflectionHelpers.callInstanceMethod(a.findViewById(R.id.sv_base), "onOverScrolled",
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 300),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, true));
    }

    private static int page(Activity a) {
        // pageIndex is 1 after the first load and becomes 2 once the second page is requested, as
        // the checks below show.
        return ReflectionHelpers.getField(a, "pageIndex");
    }

    /** Ten rows, then the bottom brings the last two, then the bottom asks for nothing more. */
    private static void pagesToTheEnd(Activity a) {
        waitFor(() -> rows(a) == 10);
        reachBottom(a);
        waitFor(() -> rows(a) == 12);
        // A bottom reached after the last page must not ask again, so the index stays 2.
        reachBottom(a);
        assertEquals(2, page(a));
    }

    private static String token() {
        // Read fresh each time, since calls such as login can replace the stored token.
        return MyApplication.getInstance().getUserDao().getToken(DEMO_PHONE);
    }

    @Test
    public void moneyShowsTheAmountsOpensItsPagesAndAsksAgainAfterAWithdrawal() throws Exception {
        logInDemo();
        MoneyActivity money = start(MoneyActivity.class);
        // The amounts arrive from the server, so the total is awaited; all three are shown with a
        // yen sign and two decimals.
        waitFor(() -> text(money, R.id.tv_total_money).equals("¥500.00"));
        assertEquals("¥120.00", text(money, R.id.tv_money_content));
        assertEquals("¥80.00", text(money, R.id.tv_yu_money));

        click(money, R.id.rl_yu_money);
        Intent pre = nextStarted(money);
        assertEquals(IncomePreActivity.class.getName(), pre.getComponent().getClassName());
        // Pages opened from here receive the amount as an extra, without the yen sign.
        assertEquals("80.00", pre.getStringExtra("intent_key_money"));
        click(money, R.id.rl_total_money);
        Intent total = nextStarted(money);
        assertEquals(IncomeTotalActivity.class.getName(), total.getComponent().getClassName());
        assertEquals("500.00", total.getStringExtra("intent_key_money"));
        click(money, R.id.rl_take_money_record);
        assertEquals(IncomeTakeMRecordActivity.class.getName(), nextStarted(money).getComponent().getClassName());
        click(money, R.id.rl_in_out_money_record);
        assertEquals(IncomeIODetailActivity.class.getName(), nextStarted(money).getComponent().getClassName());
        click(money, R.id.tv_rule_detail);
        Intent rule = nextStarted(money);
        assertEquals(ComWebActivity.class.getName(), rule.getComponent().getClassName());
        assertTrue(rule.getStringExtra("template").contains("code=rule"));

        click(money, R.id.tv_money_second_content);
        Intent apply = nextStarted(money);
        assertEquals(TakeMApplyActivity.class.getName(), apply.getComponent().getClassName());
        // the withdrawal happens (here straight at the server), and the screen comes back with 48
        call(api().sendSmsCode("", DEMO_PHONE, "withdraw", "1"));
        call(api().withdraw(token(), "2", "50", server.smsCodeFor(DEMO_PHONE, "withdraw")));
        shadowOf(money).receiveResult(apply, 48, null);
        // The result makes the screen ask again: 120 minus 50 gives 70.
        waitFor(() -> text(money, R.id.tv_money_content).equals("¥70.00"));
    }

    @Test
    public void incomeListsShowTheHandedAmountAndPageToTheEnd() {
        logInDemo();
        IncomePreActivity pre = start(IncomePreActivity.class,
                new Intent(app, IncomePreActivity.class).putExtra("intent_key_money", "80.00"));
        // The amount shown comes from the intent extra, not from the server.
        assertEquals("Balance", text(pre, R.id.tv_money_title));
        assertEquals("¥80.00", text(pre, R.id.tv_money_content));
        pagesToTheEnd(pre);
        assertEquals("Order 201001 (to settle)", row(pre, 0, R.id.tv_item_title));
        // Row 11 is the last of the twelve, on the second page.
        assertEquals("¥6.50", row(pre, 11, R.id.tv_item_value));

        IncomeTotalActivity total = start(IncomeTotalActivity.class,
                new Intent(app, IncomeTotalActivity.class).putExtra("intent_key_money", "500.00"));
        assertEquals("Total income", text(total, R.id.tv_money_title));
        assertEquals("¥500.00", text(total, R.id.tv_money_content));
        pagesToTheEnd(total);
        assertEquals("Order 101012 settled", row(total, 11, R.id.tv_item_title));
        assertEquals("¥40.00", row(total, 0, R.id.tv_item_value));
    }

    @Test
    public void withdrawalRecordsAndInOutDetailPageWithTheirOwnRows() {
        logInDemo();
        IncomeTakeMRecordActivity records = start(IncomeTakeMRecordActivity.class);
        pagesToTheEnd(records);
        // Withdrawal rows put the amount in the title and the status in the value.
        assertEquals("¥50.00", row(records, 0, R.id.tv_item_title));
        assertEquals("processing", row(records, 0, R.id.tv_item_value));
        assertEquals("success", row(records, 11, R.id.tv_item_value));

        IncomeIODetailActivity detail = start(IncomeIODetailActivity.class);
        pagesToTheEnd(detail);
        assertEquals("Order income", row(detail, 0, R.id.tv_item_title));
        // In/out rows carry a sign after the yen sign: plus for income, minus for a withdrawal.
        assertEquals("¥+40.00", row(detail, 0, R.id.tv_item_value));
        assertEquals("¥-50.00", row(detail, 2, R.id.tv_item_value));
    }

    @Test
    public void withdrawRefusesBadInputThenTakesTheMoneyAndReturns48() throws Exception {
        logInDemo();
        TakeMApplyActivity apply = start(TakeMApplyActivity.class);
        waitFor(() -> text(apply, R.id.tv_money_can_take).equals("¥120.00")
                && text(apply, R.id.tv_take_m_scope).equals("Withdrawal range: 10 to 500"));

        // Sending a code is refused first with no amount, then with 600, above the upper limit,
        // before any request is made.
        click(apply, R.id.btn_get_ver_code);
        assertEquals("Input can not be empty", latestToast());
        type(apply, R.id.et_take_money, "600");
        click(apply, R.id.btn_get_ver_code);
        assertEquals("Please enter an amount from 10 to 500", latestToast());

        type(apply, R.id.et_take_money, "50");
        click(apply, R.id.btn_get_ver_code);
        // The stub records each sent code, so its presence shows the request reached the server.
        waitFor(() -> server.smsCodeFor(DEMO_PHONE, "withdraw") != null);
        type(apply, R.id.et_ver_code, "wrong");
        click(apply, R.id.btn_take_money_now);
        waitFor(() -> "wrong sms code".equals(latestToast()));

        type(apply, R.id.et_ver_code, server.smsCodeFor(DEMO_PHONE, "withdraw"));
        click(apply, R.id.btn_take_money_now);
        waitFor(apply::isFinishing);
        // Besides result 48, the screen broadcasts the refresh action; the balance drops from 120
        // to 70, and a thirteenth withdrawal record exists.
        assertEquals(48, shadowOf(apply).getResultCode());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "action_refresh_can_take_money".equals(i.getAction())));
        assertEquals("70.00", call(api().getBalance(token())).getJSONObject("data").getString("incomes"));
        JSONObject records = call(api().buildTakeMoneyRecords(token(), "1", "20")).getJSONObject("data");
        assertEquals(13, records.getJSONArray("list").length());
    }

    @Test
    public void withdrawAmountBoundsAreInclusive() {
        logInDemo();
        TakeMApplyActivity apply = start(TakeMApplyActivity.class);
        waitFor(() -> !text(apply, R.id.tv_take_m_scope).isEmpty());
        String refused = "Please enter an amount from 10 to 500";
        String passed = "Input can not be empty"; // the amount passes; the empty code is refused next
        // Both ends, 10 and 500, pass; 9, 501 and an eleven-digit amount are refused.
        String[][] cases = {{"9", refused}, {"10", passed}, {"500", passed}, {"501", refused},
                {"99999999999", refused}};
        for (String[] c : cases) {
            type(apply, R.id.et_take_money, c[0]);
            click(apply, R.id.btn_take_money_now);
            // The input doubles as the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], latestToast());
        }
    }

    @Test
    public void aBottomReachedWhileAPageIsPendingAsksOnce() {
        logInDemo();
        IncomeTotalActivity total = start(IncomeTotalActivity.class);
        waitFor(() -> rows(total) == 10);
        reachBottom(total);
        // A second bottom before page 2 arrives must not ask again: the end state is twelve rows
        // and page 2.
        reachBottom(total);
        waitFor(() -> rows(total) == 12);
        assertEquals(2, page(total));
    }

    @Test
    public void onlyIsnextTrueKeepsPaging() {
        logInDemo();
        IncomePreActivity pre = start(IncomePreActivity.class);
        waitFor(() -> rows(pre) == 10);
        // Only the exact lower-case text true keeps paging; false, TRUE, 1 and null all leave the
        // page at 1.
        for (String isnext : new String[] {"false", "TRUE", "1", null}) {
            // setHasNext is private to BaseListActivity, so it is called by reflection on that
            // class.
            ReflectionHelpers.callInstanceMethod(BaseListActivity.class, pre, "setHasNext",
                    ClassParameter.from(String.class, isnext));
            reachBottom(pre);
            assertEquals(isnext, 1, page(pre));
        }
        ReflectionHelpers.callInstanceMethod(BaseListActivity.class, pre, "setHasNext",
                ClassParameter.from(String.class, "true"));
        // With true set, the bottom loads the last two rows.
        reachBottom(pre);
        waitFor(() -> rows(pre) == 12);
    }
}
