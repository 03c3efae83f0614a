/*
 * Drives the wallet screens under Robolectric against a stub server that is started before each
 * test and stopped after it, logged in as one dealer through Screens.logIn. The helpers open the
 * wallet and wait for its usable balance and a number of rows, scroll a row into view and tap it,
 * and set a month on the date dialog's year and month wheels. The month comes from the seed
 * trade's creation_date, read straight from the server's store. Each test then reads the text
 * views of the screen it opened, and the withdrawal tests also check the records the server's
 * store holds afterwards. The wheel helpers find the dialog's views by child index, so they depend
 * on the dialog's layout order.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.adapter.ListBaseAdapter;
import com.ralmevio.koudai1.model.WalletTrade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.click;
import static com.ralmevio.koudai1.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet and its trades, withdrawing to a bank card, as the dealer 13800000001 (00000000-0000-0000-0000-000000001001). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Stub server for the current test; tests read its store to find seed trades and to check what
     * a withdrawal wrote.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Started first so that the log-in on the next line has a server to talk to.
        server = TestServer.start();
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        // Stopped after each test; setUp starts another one before the next test.
        TestServer.stop(server);
    }

    /** The texts of the text views under the view, one a line. */
    private static String texts(View view) {
        // Depth-first: a TextView's own text comes before its children's, so the lines follow
        // layout order, and a view that is neither a TextView nor a group adds nothing; a row with
        // a type label above an amount gives "label\namount\n".
        StringBuilder s = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    /** The message the screen's warning bar (Sneaker) shows last. */
    private static String warning(Activity activity) {
        // The warning bar is taken to be the last child added under the content frame.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        // Any other last child gives an empty string, so a waitFor on a message keeps waiting
        // instead of failing early.
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    /** Opens the wallet and waits for the account and at least the given rows of this month's trades. */
    static MyWalletActivity wallet(Intent intent, final String usable, final int rows) throws Exception {
        // setup() takes the activity through create, start and resume, so its loading of the
        // account and trades is already under way.
        final MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        // The recycler's adapter wraps the screen's own adapter, and only the inner one's count is
        // used as the number of trade rows.
        final LuRecyclerViewAdapter list = (LuRecyclerViewAdapter) ((RecyclerView) wallet.findViewById(R.id.lurecylerview)).getAdapter();
        // A rows value of 0 waits on the balance alone, which is compared as the screen formats
        // it, with grouping and the 元 suffix, as in 128,500.00元.
        TestServer.waitFor(() -> text(wallet, R.id.tv_wallet_usable).equals(usable) && list.getInnerAdapter().getItemCount() >= rows);
        return wallet;
    }

    /** Opens the wallet once it shows the usable balance, and the detail of its newest trade once it names the other party. */
    static TradeDetailActivity newestTrade(String usable) throws Exception {
        // Row 0 is the newest trade of the month the wallet opens on.
        MyWalletActivity wallet = wallet(new Intent(), usable, 1);
        tapRow(wallet, 0);
        final TradeDetailActivity detail = Screens.next(wallet, TradeDetailActivity.class);
        // The other-party field fills in only after the detail screen's own request answers, so a
        // non-empty value marks the screen as loaded.
        TestServer.waitFor(() -> text(detail, R.id.tv_buyerseller).length() > 0);
        return detail;
    }

    /** Scrolls the wallet's list to the row and taps it. */
    static void tapRow(MyWalletActivity wallet, int position) {
        RecyclerView list = wallet.findViewById(R.id.lurecylerview);
        // Scrolling and then idling the main looper lets the RecyclerView bind and lay out the
        // row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so skipping
        // the idle would make this click fail.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Picks the month of the seed's trade on the wallet's 年/月 wheels (the seed's trades lie hours
     * before the server's start: in the month before at a month's start) and answers its row.
     */
    @SuppressWarnings("unchecked")
    private int month(MyWalletActivity wallet, final String id) throws Exception {
        pickMonth(wallet, id);
        // The data list is read once and then polled, so the wait relies on the adapter filling
        // this same list when the month's answer arrives.
        final List<WalletTrade> rows = ((ListBaseAdapter<WalletTrade>) ((LuRecyclerViewAdapter) ((RecyclerView) wallet
                .findViewById(R.id.lurecylerview)).getAdapter()).getInnerAdapter()).getDataList();
        TestServer.waitFor(() -> rows.stream().anyMatch(trade -> trade.getId().equals(id)));
        // The loop has no bound; it relies on the trade being in the list once waitFor has
        // returned.
        for (int i = 0; ; i++) if (rows.get(i).getId().equals(id)) return i;
    }

    // The wallet's figures and a month's trades; a deposit received shows its order and payer.
    @Test
    public void theWalletShowsTheAccountAndAMonthsTrades() throws Exception {
        // Zero rows, because the month the wallet opens on may hold none of the seed's trades, so
        // only the balance is awaited.
        MyWalletActivity wallet = wallet(new Intent(), "128,500.00元", 0);
        // The total 148,500.00 is the usable 128,500.00 plus the frozen 20,000.00 checked on the
        // next line.
        assertEquals("148,500.00元", text(wallet, R.id.tv_wallet_price));
        assertEquals("20,000.00元", text(wallet, R.id.tv_wallet_unusable));
        assertEquals(0, month(wallet, "t-1"));  // the newest
        String rows = texts(wallet.findViewById(R.id.lurecylerview));
        // Each row starts with the trade type in brackets, then the signed amount.
        assertTrue(rows, rows.startsWith("[定金收入]\n+20,000.00\n"));
        assertTrue(rows, rows.contains("冻结中"));
        assertFalse(rows, rows.contains("18,000.00"));  // paid 40 days before, in another month

        // Row 0 of t-1's month is t-1 itself, as checked above, so this opens its detail.
        tapRow(wallet, 0);
        final TradeDetailActivity detail = Screens.next(wallet, TradeDetailActivity.class);
        // The vehicle field fills in only after the detail's request answers, and it is used as
        // the sign that the screen has loaded.
        TestServer.waitFor(() -> text(detail, R.id.tv_vehicle).length() > 0);
        assertEquals("定金收入", text(detail, R.id.tv_type));
        assertEquals("+20,000.00", text(detail, R.id.tv_amount));
        assertEquals("冻结中", text(detail, R.id.tv_statue));
        assertEquals("奥迪A4L 2024款 40 TFSI 时尚动感型", text(detail, R.id.tv_vehicle));
        assertEquals("DD202406080001", text(detail, R.id.tv_orderid));
        assertEquals("王强", text(detail, R.id.tv_buyerseller));
        // A deposit that is still frozen is credited to the frozen balance, which matches the
        // status checked above.
        assertEquals("冻结余额", text(detail, R.id.tv_gatheringtype));
    }

    /** Picks the month of the seed's trade on the wallet's 年/月 wheels, and doesn't wait for its trades. */
    private void pickMonth(MyWalletActivity wallet, String id) {
        Calendar made = Calendar.getInstance();
        // creation_date is stored in seconds, so it is multiplied by 1000 to give Calendar
        // milliseconds, then read in the default time zone.
        made.setTimeInMillis(server.store.find("trades", "id", id).getLongValue("creation_date") * 1000);
        wallet.findViewById(R.id.tv_wallet_date).performClick();
        // The picker is the first child of the dialog's content; its child 0 is the button bar and
        // its child 1 holds the wheels.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        // Wheel 2 is the month; wheel 0, set next, is the year.
        NumberPicker month = (NumberPicker) wheels.getChildAt(2);
        ((NumberPicker) wheels.getChildAt(0)).setValue(made.get(Calendar.YEAR));
        // Calendar counts months from 0 and the wheel from 1, so Calendar's 5 (June) becomes 6 on
        // the wheel.
        month.setValue(made.get(Calendar.MONTH) + 1);
        // NumberPicker.setValue does not notify the listener, so the listener is called by hand to
        // let the dialog take the new month before confirming.
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 0, month.getValue());
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();  // 确定
    }

    // A month picked while the month picked before is still loading lists its own trades only.
    @Test
    @SuppressWarnings("unchecked")
    public void aMonthPickedWhileAnotherLoadsListsOnlyItsTrades() throws Exception {
        MyWalletActivity wallet = wallet(new Intent(), "128,500.00元", 0);
        // Picking t-6's month and then at once t-1's starts two loads, and the first is still
        // outstanding when the second is asked for.
        pickMonth(wallet, "t-6");
        pickMonth(wallet, "t-1");
        final List<WalletTrade> rows = ((ListBaseAdapter<WalletTrade>) ((LuRecyclerViewAdapter) ((RecyclerView) wallet
                .findViewById(R.id.lurecylerview)).getAdapter()).getInnerAdapter()).getDataList();
        TestServer.waitFor(() -> rows.stream().anyMatch(trade -> trade.getId().equals("t-1")));
        // Keeps idling the main looper for a second after t-1 shows, so that a late answer for
        // t-6's month has time to arrive and would show in the list if it were applied.
        long end = System.currentTimeMillis() + 1000;  // the first month's answer comes too
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // No t-6 row means the answer for the month picked earlier was not added to the month
        // picked later.
        assertFalse(rows.stream().anyMatch(trade -> trade.getId().equals("t-6")));
    }

    // An order refund, a purchasing payment and its return each open their own detail screen.
    @Test
    public void refundAndPurchasingTradesOpenTheirScreens() throws Exception {
        MyWalletActivity wallet = wallet(new Intent(), "128,500.00元", 0);

        // The month is picked again for each trade, since the three trades need not share a month.
        tapRow(wallet, month(wallet, "t-3"));
        final TradeDetailRefundActivity refund = Screens.next(wallet, TradeDetailRefundActivity.class);
        // The buyer's mobile marks the refund screen as loaded; the fields checked after it come
        // from the same answer.
        TestServer.waitFor(() -> text(refund, R.id.tv_buyer_mobile).equals("13800000005"));
        assertEquals("-30,000.00", text(refund, R.id.tv_amount));
        assertEquals("刘洋", text(refund, R.id.tv_buyer));
        assertEquals("DD202405310003", text(refund, R.id.tv_orderid));

        tapRow(wallet, month(wallet, "t-4"));
        final TradeDetaiPurchasingOutActivity out = Screens.next(wallet, TradeDetaiPurchasingOutActivity.class);
        // The payee marks the purchasing-payment screen as loaded.
        TestServer.waitFor(() -> text(out, R.id.tv_payee).equals("赵敏"));
        assertEquals("-10,000.00", text(out, R.id.tv_amount));
        assertEquals("可用余额", text(out, R.id.tv_pay_type));
        assertEquals("CG202406100001", text(out, R.id.tv_id_number));

        tapRow(wallet, month(wallet, "t-5"));
        final TradeDetaiPurchasingInActivity in = Screens.next(wallet, TradeDetaiPurchasingInActivity.class);
        // The return's user marks the purchasing-return screen as loaded; its payee and status are
        // checked once it has.
        TestServer.waitFor(() -> text(in, R.id.tv_returnuser).equals("赵敏"));
        assertEquals("+10,000.00", text(in, R.id.tv_amount));
        assertEquals("张伟", text(in, R.id.tv_payee));
        assertEquals("已退回", text(in, R.id.tv_statue));
    }

    // 提现 asks for the SMS code, then (no card yet) a card, then the amount; the balance drops.
    @Test
    public void withdrawingToANewCardLowersTheBalance() throws Exception {
        MyWalletActivity wallet = wallet(new Intent(), "128,500.00元", 0);
        // Tapping withdraw opens the code screen, and the code is sent without any further tap, as
        // the toast awaited next shows.
        click(wallet.findViewById(R.id.tv_tixian));
        final AddBankCardActivity verify = Screens.next(wallet, AddBankCardActivity.class);
        TestServer.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Object> codes = server.store.list("validate_codes");
        // The newest code is the last entry of validate_codes; it is checked to belong to the
        // logged-in mobile and then typed in.
        JSONObject code = (JSONObject) codes.get(codes.size() - 1);
        assertEquals("13800000001", code.getString("mobile"));
        ((EditText) verify.findViewById(R.id.et_verifyCode)).setText(code.getString("code"));
        click(verify.findViewById(R.id.tv_next));
        // The code screen finishing marks the code as accepted, and the next screen is built from
        // the intent that screen started.
        TestServer.waitFor(verify::isFinishing);

        final AddBankCardActivity2 addCard = Screens.next(verify, AddBankCardActivity2.class);
        ((EditText) addCard.findViewById(R.id.et_name)).setText("张伟");
        ((EditText) addCard.findViewById(R.id.et_bankcardnum)).setText("6222021000123450");
        // The bank name is filled in from the card number alone, before anything is sent.
        assertEquals("工商银行", text(addCard, R.id.et_bankname));
        ((EditText) addCard.findViewById(R.id.et_branchname)).setText("工商银行杭州文三路支行");
        click(addCard.findViewById(R.id.tv_next));
        // The card screen finishing marks the card as saved.
        TestServer.waitFor(addCard::isFinishing);

        final ApplyWithdrawalActivity apply = Screens.next(addCard, ApplyWithdrawalActivity.class);
        TestServer.waitFor(() -> text(apply, R.id.tv_bandname).equals("工商银行"));
        // The tail is the last four digits of the card number 6222021000123450, which are 3450.
        assertEquals("尾号3450储蓄卡", text(apply, R.id.tv_bankcardtailnum));
        assertEquals("可提现金额 128,500.00", text(apply, R.id.tv_usableamount));
        ((EditText) apply.findViewById(R.id.et_withdrawalamount)).setText("500");
        click(apply.findViewById(R.id.tv_submit));
        // The submit's answer is seen only as the next activity being started, so the test waits
        // for that intent.
        TestServer.waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);

        ApplyWithdrawalActivity2 done = Screens.next(apply, ApplyWithdrawalActivity2.class);
        assertEquals("500.00", text(done, R.id.tv_amount));
        assertEquals("工商银行 尾号3450", text(done, R.id.tv_bankinfo));
        JSONObject card = server.store.find("bankcards", "card_no", "6222021000123450");
        assertEquals("00000000-0000-0000-0000-000000001001", card.getString("user_id"));
        assertEquals("ICBC", card.getString("bank_code"));
        JSONObject withdrawal = server.store.find("withdrawals", "bankcard_id", card.getString("id"));
        // The store keeps amounts in whole units, so the 500 typed becomes 500 here and shows as
        // 500.00 on the screen.
        assertEquals(500, withdrawal.getIntValue("amount"));
        assertEquals("waiting", withdrawal.getString("status"));
        // The account balance is 128,500 less the 500 withdrawn, which is 128,000.
        assertEquals(128000, server.store.find("accounts", "user_id", "00000000-0000-0000-0000-000000001001").getIntValue("balance"));

        // OK goes back to the wallet: the new balance, and the withdrawal on top of the trades.
        click(done.findViewById(R.id.tv_ok));
        // getNextStartedActivity takes the intent that OK started, and the wallet is rebuilt from
        // it, waiting for the lowered balance and at least one row.
        wallet = wallet(shadowOf(done).getNextStartedActivity(), "128,000.00元", 1);
        // The withdrawal is the newest trade, so it heads the list with a minus amount.
        assertTrue(texts(wallet.findViewById(R.id.lurecylerview)).startsWith("[提现]\n-500.00\n"));
        tapRow(wallet, 0);
        final TradeDetailActivity detail = Screens.next(wallet, TradeDetailActivity.class);
        TestServer.waitFor(() -> text(detail, R.id.tv_bankinfo).length() > 0);
        assertEquals("工商银行 尾号3450", text(detail, R.id.tv_bankinfo));
        assertEquals("审核中", text(detail, R.id.tv_statue));
        // The detail's serial number is the id_number the server stored on the withdrawal.
        assertEquals(withdrawal.getString("id_number"), text(detail, R.id.tv_waternumber));
    }

    // Withdrawal checks: a wrong code, a credit card, an amount above the balance each get the screen's message.
    @Test
    public void mistakesGetTheScreensMessages() throws Exception {
        MyWalletActivity wallet = wallet(new Intent(), "128,500.00元", 0);
        click(wallet.findViewById(R.id.tv_tixian));
        final AddBankCardActivity verify = Screens.next(wallet, AddBankCardActivity.class);
        ((EditText) verify.findViewById(R.id.et_verifyCode)).setText("12345");
        click(verify.findViewById(R.id.tv_next));
        TestServer.waitFor(() -> warning(verify).equals("验证码错误，请重新输入"));
        assertFalse(verify.isFinishing());

        // The card screen is built on its own, without going through the code step.
        AddBankCardActivity2 addCard = Robolectric.buildActivity(AddBankCardActivity2.class).setup().get();
        ((EditText) addCard.findViewById(R.id.et_name)).setText("张伟");
        ((EditText) addCard.findViewById(R.id.et_bankcardnum)).setText("6225751000987655");
        ((EditText) addCard.findViewById(R.id.et_branchname)).setText("招商银行杭州分行");
        click(addCard.findViewById(R.id.tv_next));
        // Checked straight after the click, without waiting, so the credit-card rejection must
        // happen before any request returns.
        assertEquals("目前仅支持储蓄卡提现", warning(addCard));

        // A card is written straight into the store for the logged-in dealer, so the withdrawal
        // screen has a card to load.
        JSONObject card = new JSONObject();
        card.put("user_id", "00000000-0000-0000-0000-000000001001");
        card.put("card_no", "6228480012345678903");
        card.put("cardholder", "张伟");
        card.put("address", "农业银行杭州西湖支行");
        card.put("bank_code", "ABC");
        card.put("creation_date", System.currentTimeMillis() / 1000);
        server.store.add("bankcards", "id", card);
        final ApplyWithdrawalActivity apply = Robolectric.buildActivity(ApplyWithdrawalActivity.class).setup().get();
        TestServer.waitFor(() -> text(apply, R.id.tv_bandname).equals("农业银行"));
        ((EditText) apply.findViewById(R.id.et_withdrawalamount)).setText("128501");
        click(apply.findViewById(R.id.tv_submit));
        // Also checked without waiting: the amount limit is enforced on the screen.
        assertEquals("最多可提现128500元", warning(apply));
        // Still one record, so the rejected amount wrote no withdrawal.
        assertEquals(1, server.store.list("withdrawals").size());  // the seed's only
    }
}
