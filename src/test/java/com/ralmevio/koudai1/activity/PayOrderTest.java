/*
 * Tests paying a deal's deposit and what follows from it under Robolectric. It covers the buyer's
 * balance payment with its SMS check, the release of the deposit when the cars are taken, and the
 * failures of a wrong code, Alipay and WeChat. Each test drives the deal, pay and verify screens
 * against a stub server started before each test, and results are passed between screens by hand
 * with receiveResult. The checks read orders, accounts, trades and validate_codes from the store;
 * code and wallet wrap the last two reads.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.OrdersTest.SELLER;
import static com.ralmevio.koudai1.activity.Screens.logIn;
import static com.ralmevio.koudai1.activity.OrdersTest.order;
import static com.ralmevio.koudai1.activity.Screens.next;
import static com.ralmevio.koudai1.activity.Screens.text;
import static com.ralmevio.koudai1.activity.WalletTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order's deposit. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        // A server per test keeps the wallet figures each test starts from (128500 and 86000
        // balances, 80000 frozen) at their seed values.
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs what the screens left queued, e.g. ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.stop(server);
    }

    /** The SMS code the server sent last to the phone, or null. */
    private String code(String mobile) {
        String code = null;
        // The loop overwrites on each match and so ends with the last code the store lists for the
        // phone; if none was sent yet it stays null, which the tests poll on.
        for (JSONObject sent : server.store.where("validate_codes", "mobile", mobile)) code = sent.getString("code");
        return code;
    }

    private int wallet(String userId, String key) {
        // Reads one integer field of the user's account record; the tests use balance and freeze.
        return server.store.find("accounts", "user_id", userId).getIntValue(key);
    }

    @Test
    public void buyerPaysTheDepositFromTheBalanceAfterTheSmsCheck() throws Exception {
        // The buyer's unpaid deal shown as 39.8万 is o-1501; its bottom button reads 支付定金 once the
        // order has loaded.
        final OrderDealActivity deal = Screens.myOrder(Screens.userTab("13800000001"), "39.8万", OrderDealActivity.class);
        TestServer.waitFor(() -> text(deal, R.id.tv_bottom2_2).equals("支付定金"));
        deal.findViewById(R.id.tv_bottom2_2).performClick();
        Intent toPay = shadowOf(deal).getNextStartedActivity();
        // The deposit of 20000 reaches the pay screen as the price extra.
        assertEquals(20000, toPay.getIntExtra("price", 0));

        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        // 128,500.00 is the buyer's balance before paying; the wallet checks at the end start from
        // it.
        TestServer.waitFor(() -> text(pay, R.id.tv_balance).equals("可用余额(¥128,500.00元)"));
        pay.findViewById(R.id.tv_pay).performClick();
        Intent toVerify = shadowOf(pay).getNextStartedActivity();
        // Paying from the balance doesn't charge right away; it first opens BalancePayVerify for
        // an SMS code.
        assertEquals(BalancePayVerify.class.getName(), toVerify.getComponent().getClassName());

        final BalancePayVerify verify = Robolectric.buildActivity(BalancePayVerify.class, toVerify).setup().get();
        // Opening the verify screen makes the server store a code for the phone, and the test
        // reads it from the store instead of from a message.
        TestServer.waitFor(() -> code("13800000001") != null);
        ((EditText) verify.findViewById(R.id.et_verifyCode)).setText(code("13800000001"));
        verify.findViewById(R.id.tv_next).performClick();
        TestServer.waitFor(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // The payment takes the 20000 out of the buyer's balance (128500 → 108500), adds it to the
        // seller's frozen funds (80000 → 100000), and marks the order paymented.
        assertEquals("paymented", order(server, "o-1501").getJSONObject("info").getString("order_status_code"));
        assertEquals(128500 - 20000, wallet("00000000-0000-0000-0000-000000001001", "balance"));
        assertEquals(80000 + 20000, wallet(SELLER, "freeze"));
        // The result goes back through the pay screen to the deal, which closes as paid and sends the card in the chat.
        shadowOf(pay).receiveResult(toVerify, Activity.RESULT_OK, null);
        // The pay screen passes the verify screen's RESULT_OK on to its own caller, the deal,
        // which gets it on the next line.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        shadowOf(deal).receiveResult(toPay, Activity.RESULT_OK, null);
        assertTrue(deal.isFinishing());
        Screens.next(deal, ChatActivity.class);

        // Both wallets show it on top, with its detail: the buyer's payment to the seller, the seller's frozen income from the buyer.
        TradeDetailActivity paid = WalletTest.newestTrade("108,500.00元");
        // The buyer's wallet opens through its balance of 108,500.00, which is 128500 − 20000; its
        // newest trade names the seller as the counterparty.
        assertEquals("孙浩", text(paid, R.id.tv_buyerseller));
        assertEquals("-20,000.00", text(paid, R.id.tv_amount));
        assertEquals("奥迪Q5L 2024款 45 TFSI 臻选动感型", text(paid, R.id.tv_vehicle));
        assertEquals("DD202406080021", text(paid, R.id.tv_orderid));
        assertEquals("可用余额", text(paid, R.id.tv_gatheringtype));
        // The seller's balance stays at 86,000.00 because the income goes to frozen funds, not the
        // balance.
        logIn("13900001501");
        TradeDetailActivity received = WalletTest.newestTrade("86,000.00元");
        assertEquals("张伟", text(received, R.id.tv_buyerseller));
        assertEquals("+20,000.00", text(received, R.id.tv_amount));
        // The seller's entry stays 冻结中 until the buyer takes the cars, as the next test shows.
        assertEquals("冻结中", text(received, R.id.tv_statue));
        assertEquals("DD202406080021", text(received, R.id.tv_orderid));
        assertEquals("冻结余额", text(received, R.id.tv_gatheringtype));
    }

    @Test
    public void takingTheCarsReleasesTheDepositToTheSeller() throws Exception {
        // The buyer's paid deal shown as 31.2万 is o-1503, whose bottom button reads 确认提车.
        final OrderDealActivity deal = Screens.myOrder(Screens.userTab("13800000001"), "31.2万", OrderDealActivity.class);
        TestServer.waitFor(() -> text(deal, R.id.tv_bottom1_3).equals("确认提车"));
        deal.findViewById(R.id.tv_bottom1_3).performClick();
        // Only the positive button of the confirmation dialog carries the action through to the
        // server.
        ShadowDialog.getLatestDialog().findViewById(R.id.customdialog_positive).performClick();
        TestServer.waitFor(deal::isFinishing);

        assertEquals("finished", order(server, "o-1503").getJSONObject("info").getString("order_status_code"));
        // Taking the cars moves the 20000 deposit from the seller's frozen funds (80000 → 60000)
        // to the balance (86000 → 106000).
        assertEquals(80000 - 20000, wallet(SELLER, "freeze"));
        assertEquals(86000 + 20000, wallet(SELLER, "balance"));
        assertEquals("已到账", server.store.find("trades", "id", "t-8").getString("remark"));  // the seller's, frozen till now
    }

    @Test
    public void aWrongCodeAlipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalancePayVerify.class)
                .putExtra("price", 20000).putExtra("order_id", "o-1501").putExtra("payCode", "payment");
        final BalancePayVerify verify = Robolectric.buildActivity(BalancePayVerify.class, intent).setup().get();
        TestServer.waitFor(() -> code("13800000001") != null);
        // Adding one and wrapping at 1000000 gives a different code that is still six digits, so
        // 123456 becomes 123457 and 999999 becomes 000000.
        String wrong = String.format("%06d", (Integer.parseInt(code("13800000001")) + 1) % 1000000);
        ((EditText) verify.findViewById(R.id.et_verifyCode)).setText(wrong);
        verify.findViewById(R.id.tv_next).performClick();
        final ViewGroup content = (ViewGroup) verify.findViewById(android.R.id.content);
        // The error appears as a view appended to the content frame, not as a toast, so the wait
        // watches the frame's last child.
        TestServer.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof TextView);
        assertEquals("验证码错误，请重新输入", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());

        intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("price", 20000).putExtra("order_id", "o-1501");
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(pay, R.id.tv_balance).length() > 0);
        // Choosing Alipay stores a payment with channel alipay for the order, and the attempt ends
        // in the 支付失败 toast.
        pay.findViewById(R.id.layout_pay_ali).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay", server.store.find("payments", "order_id", "o-1501").getString("channel"));
        pay.findViewById(R.id.layout_pay_wx).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // Without WeChat installed the screen stops at a toast before any payment starts.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // a WeChat success that any app may broadcast is no payment
        pay.sendBroadcast(new Intent("wxpay_result").putExtra("wxPayResultCode", 0));
        // Idling runs any receiver of the broadcast before the check that the pay screen is still
        // open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());

        // After all three failures the order is still unpayment and the buyer's balance is still
        // 128500.
        assertEquals("unpayment", order(server, "o-1501").getJSONObject("info").getString("order_status_code"));
        assertEquals(128500, wallet("00000000-0000-0000-0000-000000001001", "balance"));
    }
}
