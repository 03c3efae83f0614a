/*
 * Tests the specialist's side of payments under Robolectric. It covers down and final payment
 * requests filed from an order and sent to a risk checker, the 申请付款 lists by status, a sent-back
 * request changed and sent again, the form checks, the older offline payment form, the waiting and
 * approved payment lists, and receipts (回款单). setUp starts the stub server, opens the main screen
 * as the specialist and grants storage and camera permissions for the picture picking the tests
 * do. Helpers write small JPEGs to a temporary folder and hand them back as the picker's result,
 * find a pager's page by fragment class and status argument, and fill a form's payee, area and
 * risk checker. Each test then checks the debits, credits, order_payments and attachments the
 * server stored.
 */
package com.ralmevio.koudai1.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.fragment.DebitFragment;
import com.ralmevio.koudai1.fragment.PaymentFragment;
import com.ralmevio.koudai1.fragment.ReturnFragment;
import com.ralmevio.koudai1.fragment.WaitingPaymentFragment;
import com.ralmevio.koudai1.model.SaleManItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.Screens.SPECIALIST;
import static com.ralmevio.koudai1.activity.Screens.answer;
import static com.ralmevio.koudai1.activity.Screens.click;
import static com.ralmevio.koudai1.activity.Screens.last;
import static com.ralmevio.koudai1.activity.Screens.myOrder;
import static com.ralmevio.koudai1.activity.Screens.next;
import static com.ralmevio.koudai1.activity.Screens.open;
import static com.ralmevio.koudai1.activity.Screens.sneaker;
import static com.ralmevio.koudai1.activity.Screens.text;
import static com.ralmevio.koudai1.activity.Screens.texts;
import static com.ralmevio.koudai1.activity.Screens.type;
import static com.ralmevio.koudai1.activity.Screens.userRow;
import static com.ralmevio.koudai1.activity.Screens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment requests, their approval and receipts, as the platform's specialist (00000000-0000-0000-0000-000000001602), who sells o-1601 to o-1603, from 我的. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards; pick writes its pictures
     * there, so file names can repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Server server;
    /**
     * The specialist's main screen; the 我的 rows (申请付款, 回款单) and 我的订单 are opened from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        main = userTab(SPECIALIST);
        // Granted on the application before any form opens, so the picture walls can start the
        // picker without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /** Taps a picture wall's add tile and picks pictures (written to a temp folder) in the photo picker. */
    private void pick(Activity activity, View addTile, String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = folder.newFile(name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8×8 bitmap compressed as JPEG makes each file a real image rather than an
                // empty file.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        // The paths are handed back under EXTRA_SELECTED_IMAGES, the key the picker's result uses;
        // one call can carry several pictures, as the two account pictures of the offline form do.
        answer(activity, addTile, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", paths));
    }

    /** The add tile of a wall of pictures (a grid of the request forms, or a nine-photo layout). */
    private static View addTile(View wall) {
        if (wall instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) wall;
            // In a grid the add tile is the adapter's last item; getView with no convertView
            // builds a view of it, and its drawee is what gets tapped.
            return grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.drawee);
        }
        RecyclerView nine = (RecyclerView) wall;
        // In the nine-photo RecyclerView the add tile is the holder at the last adapter position;
        // if that holder isn't laid out, findViewHolderForAdapterPosition returns null and this
        // throws.
        return nine.findViewHolderForAdapterPosition(nine.getAdapter().getItemCount() - 1).itemView;
    }

    /** Types the payee of a request form, and picks 东区 as where the cars are and 孙婷 as the risk checker. */
    private static void payeeAreaAndRisk(Activity form, String company, String name, String account, String bank) {
        type(form, R.id.et_payee_company, company);
        type(form, R.id.et_payee_realname, name);
        type(form, R.id.et_payee_account, account);
        type(form, R.id.et_payee_bank, bank);
        // The area dialog's grid is tapped at position 0, which gives 东区, as the first request
        // test asserts.
        click(form.findViewById(R.id.tv_vehicle_area));
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // The risk checker comes back as a SaleManItem under the user extra, built from just an id
        // and a name.
        answer(form, form.findViewById(R.id.tv_chooserisk), new Intent().putExtra("user", user("00000000-0000-0000-0000-000000001601", "孙婷")));
    }

    private static SaleManItem user(String id, String name) {
        SaleManItem user = new SaleManItem();
        user.setUser_id(id);
        user.setRealname(name);
        return user;
    }

    /** The view of the page of a pager screen whose fragment has the status. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type, int status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every page of a pager screen is the same fragment class, so pages are told apart by
            // their status argument; until a page's fragment exists the result is null, which
            // callers poll on.
            if (type.isInstance(f) && f.getArguments().getInt("status") == status) return f.getView();
        }
        return null;
    }

    /** A tab of a pager screen's tab strip. */
    private static View tab(Activity activity, int position) {
        // The tab strip's first child holds the tab views, so position picks a tab directly; tab 1
        // is the second page.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(position);
    }

    /** Opens 申请付款 from 我的 once the page of the status (1 待审批, 2 待打款, 3 已打回, 4 已打款) shows the text. */
    private ApplyPayoutActivity payouts(int status, String shown) throws Exception {
        final ApplyPayoutActivity payout = userRow(main, R.id.layout_apply_money, ApplyPayoutActivity.class);
        // The wait checks that the page exists before reading its text, since the page may not
        // have been created yet when the screen opens.
        TestServer.waitFor(() -> page(payout, DebitFragment.class, status) != null && texts(page(payout, DebitFragment.class, status)).contains(shown));
        return payout;
    }

    // A down payment request from the order's detail (我的订单) goes to the chosen risk checker, with its pictures, and heads 待审批.
    @Test
    public void aDownPaymentRequestFromTheOrderGoesToRisk() throws Exception {
        // 52.4万 is the specialist's row for o-1601, as the stored debit's order_id confirms.
        final OrderDealDebitActivity order = myOrder(main, "52.4万", OrderDealDebitActivity.class);
        TestServer.waitFor(() -> text(order, R.id.tv_ordernum).length() > 0);
        assertEquals("DD202406050012", text(order, R.id.tv_ordernum));
        click(order.findViewById(R.id.tv_apply_prepayment));

        // Built by hand from the intent the order screen tried to start.
        final ApplyDownPaymentActivity apply = open(ApplyDownPaymentActivity.class, shadowOf(order).getNextStartedActivity());
        final AdapterView<?> contract = apply.findViewById(R.id.gv_buycontract);
        TestServer.waitFor(() -> contract.getAdapter().getCount() == 1);  // the add tile, once the order's contract is read
        assertEquals("DD202406050012", text(apply, R.id.tv_ordernum));
        // The buy price is prefilled with 262000 and overwritten with 255000, the value the debit
        // must store.
        assertEquals("262000", text(apply, R.id.et_buy_singleprice));
        type(apply, R.id.et_buy_singleprice, "255000");
        type(apply, R.id.et_apply_amount, "40000");
        payeeAreaAndRisk(apply, "浙江恒远汽车贸易有限公司", "王强", "6217001540012345678", "中国建设银行杭州萧山支行");
        assertEquals("东区", text(apply, R.id.tv_vehicle_area));
        // The contract picture and the bank card picture end up on different targets: the card on
        // the debit and the contract on the order, as the attachment checks below show.
        pick(apply, addTile(contract), "contract.jpg");
        pick(apply, addTile(apply.findViewById(R.id.gv_bankcard)), "card.jpg");
        click(apply.findViewById(R.id.tv_submit));
        TestServer.waitFor(apply::isFinishing);

        // The newest debit is the request just filed.
        JSONObject debit = last(server, "debits");
        assertEquals("o-1601", debit.getString("order_id"));
        assertEquals("prepayment", debit.getString("category_code"));
        assertEquals(255000, debit.getIntValue("buy_single_price"));
        assertEquals(40000, debit.getJSONArray("debit_payees").getJSONObject(0).getIntValue("amount"));
        assertEquals("00000000-0000-0000-0000-000000001601", debit.getString("risk_user_id"));
        assertEquals("waiting", debit.getJSONObject("risk_check").getString("code"));
        assertEquals(1, server.store.where("attachments", "target_id", debit.getString("id")).size());  // the bank card
        // The contract is attached to the order itself, not the debit, with type contract_buy.
        List<JSONObject> contracts = server.store.where("attachments", "target_id", "o-1601");
        assertEquals(1, contracts.size());
        assertEquals("contract_buy", contracts.get(0).getString("type_code"));

        // After submitting, the form goes on to the new request's detail, which is opened here
        // from the intent it started.
        final ApplyDownPaymentDetailActivity detail = open(ApplyDownPaymentDetailActivity.class, shadowOf(apply).getNextStartedActivity());
        TestServer.waitFor(() -> text(detail, R.id.tv_apply_amount).equals("40000"));
        assertEquals("关联订单: DD202406050012", text(detail, R.id.tv_ordernum));
        assertEquals("255000元", text(detail, R.id.tv_buy_singleprice));
        assertEquals("孙婷 口袋风控-杭州", text(detail, R.id.tv_risk));
        assertEquals("东区", text(detail, R.id.tv_vehicle_area));
        // The order's detail hears of it and shows the request waiting for approval.
        TestServer.waitFor(() -> text(order, R.id.tv_pay_downpayment_time).equals("待审批"));
        // The order's down payment line now shows the requested 40000.
        assertEquals("40000", text(order, R.id.tv_pay_downpayment));
        // On page 1 (待审批) each request is listed as category, amount and status on separate lines.
        payouts(1, "【请定金】\n40000元\n待审批");
    }

    // 申请付款 on 我的: a page for each step; the marked page 待打款 is read as seen, and a row opens its request.
    @Test
    public void theRequestsListShowsEachStep() throws Exception {
        // The 申请付款 red dot is up because the seed holds a request waiting for money, which the
        // specialist's redots record tracks.
        TestServer.waitFor(() -> main.findViewById(R.id.view_redot_debit).getVisibility() == View.VISIBLE);
        // Waiting on page 4 (已打款) first makes sure the pager has loaded its pages before page 2 is
        // read.
        final ApplyPayoutActivity payout = payouts(4, "20000元");
        final View waitingMoney = page(payout, DebitFragment.class, 2);
        TestServer.waitFor(() -> texts(waitingMoney).contains("DD202406080016"));
        assertTrue(texts(waitingMoney).contains("【请定金】\n50000元\n待打款"));
        assertTrue(texts(waitingMoney).contains("财务: 赵敏-杭州"));
        // Page 3 (已打回) lists the final payment request that risk sent back, with the risk checker
        // shown after 风控.
        TestServer.waitFor(() -> texts(page(payout, DebitFragment.class, 3)).contains("【请尾款】\n311200元\n已打回"));
        assertTrue(texts(page(payout, DebitFragment.class, 3)).contains("风控: 孙婷-杭州 | "));
        // Page 1 shows no amount at all, so nothing in the seed waits for approval.
        assertFalse(texts(page(payout, DebitFragment.class, 1)).contains("元"));

        // Tab 1 is the 待打款 page; selecting it tells the server the page was seen, which clears
        // debit_wait_money.
        click(tab(payout, 1));
        TestServer.waitFor(() -> !server.store.find("redots", "user_id", "00000000-0000-0000-0000-000000001602").getBooleanValue("debit_wait_money"));

        // The first row of 待打款 opens that request's down payment detail.
        click(((ViewGroup) waitingMoney.findViewById(R.id.lurecylerview)).getChildAt(0));
        Intent next = shadowOf(payout).getNextStartedActivity();
        assertEquals(ApplyDownPaymentDetailActivity.class.getName(), next.getComponent().getClassName());
        final ApplyDownPaymentDetailActivity detail = open(ApplyDownPaymentDetailActivity.class, next);
        TestServer.waitFor(() -> text(detail, R.id.tv_finance).length() > 0);
        assertEquals("赵敏 口袋财务-杭州", text(detail, R.id.tv_finance));
        assertEquals("50000", text(detail, R.id.tv_apply_amount));
        click(detail.findViewById(R.id.tv_ordernum));
        // The order number on the detail leads to the request's order, o-1603.
        assertEquals("o-1603", shadowOf(detail).getNextStartedActivity().getStringExtra("order_id"));
    }

    // Final payment: on an order delivered ahead of it whose down payment is paid, 申请尾款 files a request that goes to risk.
    @Test
    public void aFinalPaymentOfAnAdvanceDeliveryGoesToRisk() throws Exception {
        // 30万 is o-1606, an order delivered ahead of its final payment whose down payment is
        // already paid.
        final OrderDealDebitActivity order = myOrder(main, "30万", OrderDealDebitActivity.class);
        TestServer.waitFor(() -> text(order, R.id.tv_ordernum).length() > 0);
        assertEquals("申请尾款", text(order, R.id.tv_apply_remaining));
        click(order.findViewById(R.id.tv_apply_remaining));
        final ApplyBalanceActivity apply = next(order, ApplyBalanceActivity.class);
        final AdapterView<?> contract = apply.findViewById(R.id.gv_buycontract);
        TestServer.waitFor(() -> contract.getAdapter().getCount() == 1);  // the contract of the paid down payment, fixed
        assertEquals("290000", text(apply, R.id.et_buy_singleprice));
        assertFalse(apply.findViewById(R.id.et_buy_singleprice).isEnabled());
        // Of the two freight fields, et_carriage's 1200 is what the debit stores as freight_cost.
        type(apply, R.id.et_buy_carriage, "1500");
        type(apply, R.id.et_carriage, "1200");
        type(apply, R.id.et_apply_amount, "270000");
        payeeAreaAndRisk(apply, "上海东昌名车销售有限公司", "陈静", "6222021001112223334", "中国工商银行上海张杨路支行");
        click(apply.findViewById(R.id.tv_expectpaytime));
        // The date dialog's button bar is the first child of the first child of its content frame.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        click(bar.getChildAt(bar.getChildCount() - 1));  // 确定
        click(apply.findViewById(R.id.tv_submit));
        TestServer.waitFor(apply::isFinishing);

        // The new request is a remaining debit on o-1606 and starts out waiting for risk.
        JSONObject debit = last(server, "debits");
        assertEquals("o-1606", debit.getString("order_id"));
        assertEquals("remaining", debit.getString("category_code"));
        assertEquals(1200, debit.getIntValue("freight_cost"));
        assertEquals("waiting", debit.getJSONObject("risk_check").getString("code"));
        // The new request shows on the 待审批 page under its order number.
        payouts(1, "DD202406030011");
    }

    // Final payment: a request risk sent back (已打回) is changed from its detail and sent to risk again (待审批).
    @Test
    public void aFinalPaymentSentBackIsChangedAndSentAgain() throws Exception {
        // The request on page 3 (已打回) for this order is db-1602, which the store reads below name.
        ApplyPayoutActivity payout = payouts(3, "DD202406010008");
        click(((ViewGroup) page(payout, DebitFragment.class, 3).findViewById(R.id.lurecylerview)).getChildAt(0));
        final ApplyBalanceDeatailActivity detail = next(payout, ApplyBalanceDeatailActivity.class);
        TestServer.waitFor(() -> text(detail, R.id.tv_risk_refusecause).length() > 0);
        assertEquals("运费成本与物流合同不符，请核对后重新提交", text(detail, R.id.tv_risk_refusecause));
        assertEquals("1200元", text(detail, R.id.tv_carriage));
        assertTrue(texts(detail.findViewById(R.id.lv_payees)).contains("上海安达物流有限公司"));
        // tv_reapply opens the request form filled from the sent-back request.
        click(detail.findViewById(R.id.tv_reapply));

        final ApplyBalanceActivity apply = open(ApplyBalanceActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("1200", text(apply, R.id.et_carriage));
        assertFalse(apply.findViewById(R.id.et_buy_singleprice).isEnabled());  // fixed once risk passed the down payment
        type(apply, R.id.et_carriage, "1500");
        click(apply.findViewById(R.id.tv_submit));
        TestServer.waitFor(apply::isFinishing);

        // The request is updated in place under its id db-1602: the new freight is stored, the
        // check goes back to waiting, the reject reason is emptied and both payees are kept.
        JSONObject debit = server.store.find("debits", "id", "db-1602");
        assertEquals(1500, debit.getIntValue("freight_cost"));
        assertEquals("waiting", debit.getJSONObject("risk_check").getString("code"));
        assertEquals("", debit.getString("reject_reason"));
        assertEquals(2, debit.getJSONArray("debit_payees").size());
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(ApplyBalanceDeatailActivity.class.getName(), next.getComponent().getClassName());
        // After resubmitting, the form goes on to the same request's detail by debit_id.
        assertEquals("db-1602", next.getStringExtra("debit_id"));
        payouts(1, "DD202406010008");
    }

    // A final payment sent back and sent again without touching its date keeps the date it was asked for.
    @Test
    public void aFinalPaymentSentAgainKeepsItsPaymentDate() throws Exception {
        // The payee's date is read before anything changes, so it can be compared after a submit
        // that leaves the date field untouched.
        long asked = server.store.find("debits", "id", "db-1602").getJSONArray("debit_payees").getJSONObject(0).getLongValue("expect_payment_date");
        ApplyPayoutActivity payout = payouts(3, "DD202406010008");
        click(((ViewGroup) page(payout, DebitFragment.class, 3).findViewById(R.id.lurecylerview)).getChildAt(0));
        final ApplyBalanceDeatailActivity detail = next(payout, ApplyBalanceDeatailActivity.class);
        TestServer.waitFor(() -> text(detail, R.id.tv_risk_refusecause).length() > 0);
        click(detail.findViewById(R.id.tv_reapply));

        final ApplyBalanceActivity apply = open(ApplyBalanceActivity.class, shadowOf(detail).getNextStartedActivity());
        click(apply.findViewById(R.id.tv_submit));
        TestServer.waitFor(apply::isFinishing);

        JSONObject payee = server.store.find("debits", "id", "db-1602").getJSONArray("debit_payees").getJSONObject(0);
        assertEquals(asked, payee.getLongValue("expect_payment_date"));
    }

    // An amount with decimals gets a warning on the down payment form, which stays open and sends nothing.
    @Test
    public void aDownPaymentAmountWithDecimalsIsRefusedWithAWarning() throws Exception {
        final OrderDealDebitActivity order = myOrder(main, "52.4万", OrderDealDebitActivity.class);
        TestServer.waitFor(() -> text(order, R.id.tv_ordernum).length() > 0);
        click(order.findViewById(R.id.tv_apply_prepayment));
        final ApplyDownPaymentActivity apply = next(order, ApplyDownPaymentActivity.class);
        final AdapterView<?> contract = apply.findViewById(R.id.gv_buycontract);
        TestServer.waitFor(() -> contract.getAdapter().getCount() == 1);
        // Counted before the submit, so the final check shows that no debit was added.
        int debits = server.store.list("debits").size();
        type(apply, R.id.et_apply_amount, "40000.5");
        payeeAreaAndRisk(apply, "浙江恒远汽车贸易有限公司", "王强", "6217001540012345678", "中国建设银行杭州萧山支行");
        pick(apply, addTile(contract), "contract.jpg");
        click(apply.findViewById(R.id.tv_submit));

        // The warning is read with Screens.sneaker rather than ShadowToast, and it is polled for
        // because it appears after the click has been handled.
        TestServer.waitFor(() -> "请填写整数金额".equals(sneaker(apply)));
        assertFalse(apply.isFinishing());
        assertEquals(debits, server.store.list("debits").size());
    }

    // Down payment rules: an order with a request in process takes no new one; an empty field gets the form's own message.
    @Test
    public void aMissingAmountOrARequestInProcessIsRefused() throws Exception {
        // 59.8万 is o-1603, the order whose down payment request waits for money, so a new request
        // is refused.
        final OrderDealDebitActivity busy = myOrder(main, "59.8万", OrderDealDebitActivity.class);
        TestServer.waitFor(() -> text(busy, R.id.tv_ordernum).length() > 0);
        assertEquals("DD202406080016", text(busy, R.id.tv_ordernum));
        click(busy.findViewById(R.id.tv_apply_prepayment));
        // The refusal shows as text on the order screen itself, and no form is started.
        assertTrue(texts(busy.findViewById(android.R.id.content)).contains("当前订单存在处理中的请款单或退款单，完成后才可再次发起"));
        assertNull(shadowOf(busy).getNextStartedActivity());

        final OrderDealDebitActivity order = myOrder(main, "52.4万", OrderDealDebitActivity.class);
        TestServer.waitFor(() -> text(order, R.id.tv_ordernum).length() > 0);
        click(order.findViewById(R.id.tv_apply_prepayment));
        ApplyDownPaymentActivity apply = next(order, ApplyDownPaymentActivity.class);
        // Submitting the untouched form is refused with a toast about the amount.
        click(apply.findViewById(R.id.tv_submit));
        assertEquals("请填写请款金额", ShadowToast.getTextOfLatestToast());
    }

    // The older form (款项申请, ApplyDownPaymentActivityCopy, which nothing opens): an offline payment for what the order leaves.
    @Test
    public void anOfflinePaymentRequestForTheOrder() throws Exception {
        final ApplyDownPaymentActivityCopy apply = open(ApplyDownPaymentActivityCopy.class, new Intent().putExtra("order_id", "o-1601"));
        TestServer.waitFor(() -> text(apply, R.id.tv_ordernum).equals("DD202406050012"));
        // The quantity is prefilled with what the order still leaves unpaid.
        assertEquals("1", text(apply, R.id.et_dealcount));  // two ordered, one paid for already
        assertEquals("剩余预付定金20000元", text(apply, R.id.tv_buyer_downpayment_residue));
        click(apply.findViewById(R.id.rb_no));
        type(apply, R.id.et_offline_name, "杭州骏达汽车销售有限公司");
        type(apply, R.id.et_offline_account, "6228480321234567890");
        type(apply, R.id.et_offline_bankname, "中国农业银行杭州文三路支行");
        type(apply, R.id.et_updownpayment, "20000");
        type(apply, R.id.et_price, "250000");
        // The single earning is the order's selling price minus the typed buy price: o-1601 sold
        // at 262000, so 262000 − 250000 = 12000.
        assertEquals("12000", text(apply, R.id.tv_singleearning));
        pick(apply, addTile(apply.findViewById(R.id.bga_buycontract)), "contract.jpg");
        // Two account pictures in one pick, so two payment_account attachments are expected next
        // to the contract.
        pick(apply, addTile(apply.findViewById(R.id.bga_bankcard)), "account.jpg", "account2.jpg");
        click(apply.findViewById(R.id.tv_submit));
        TestServer.waitFor(apply::isFinishing);

        // The form finishes with RESULT_OK once the payment is stored.
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        JSONObject payment = last(server, "order_payments");
        assertEquals("o-1601", payment.getString("order_id"));
        assertEquals(1, payment.getIntValue("quantity"));
        assertEquals(250000, payment.getIntValue("buying_price"));
        assertEquals("杭州骏达汽车销售有限公司", payment.getString("payee"));
        assertEquals("waiting", payment.getString("workflow_code"));
        List<String> types = new ArrayList<>();  // the pictures of each kind go up at the same time
        for (JSONObject a : server.store.where("attachments", "target_id", payment.getString("id"))) types.add(a.getString("type_code"));
        Collections.sort(types);
        assertEquals(Arrays.asList("buy_contract", "payment_account", "payment_account"), types);
    }

    // The payment requests waiting for approval and those approved, each with its detail. No screen of
    // the app hosts the two lists, so a bare one does here.
    @Test
    public void paymentRequestsWaitingAndApproved() throws Exception {
        // A bare FragmentActivity hosts each list, and commitNow adds the fragment synchronously
        // so its view exists on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WaitingPaymentFragment waiting = new WaitingPaymentFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, waiting).commitNow();
        final View list = waiting.getView().findViewById(R.id.list_waiting_payment);
        TestServer.waitFor(() -> texts(list).length() > 0);
        // Each row lists amount, payee and payment method on separate lines, with two spaces after
        // each colon.
        assertTrue(texts(list).contains("20000元\n收款方:  杭州骏达汽车销售有限公司\n付款方式:  线下付款"));
        click(((ViewGroup) list).getChildAt(0));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ApplyMoneyDetailFromOfflineActivity.class.getName(), next.getComponent().getClassName());
        final ApplyMoneyDetailFromOfflineActivity offline = open(ApplyMoneyDetailFromOfflineActivity.class, next);
        // 审核中 marks the offline request as still waiting; its detail shows the order number, the
        // payee account and the area.
        TestServer.waitFor(() -> text(offline, R.id.tv_apply_code).equals("审核中"));
        String shown = texts(offline.findViewById(android.R.id.content));
        assertTrue(shown.contains("DD202406050012"));
        assertTrue(shown.contains("6228480321234567890"));
        assertTrue(shown.contains("东区"));
        assertTrue(shown.contains("7000"));  // sold at 262000, bought at 255000

        PaymentFragment approved = new PaymentFragment();
        // replace swaps the approved list into the same host, so the next started activity read
        // below comes from the click on that list.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, approved).commitNow();
        final View done = approved.getView().findViewById(R.id.list_waiting_payment);
        TestServer.waitFor(() -> texts(done).contains("收款方:  陈静"));
        click(((ViewGroup) done).getChildAt(0));
        final ApplyMoneyDetailFromOnlineActivity online = open(ApplyMoneyDetailFromOnlineActivity.class, shadowOf(host).getNextStartedActivity());
        // The approved online request shows 审核通过, and its detail includes the seller's phone
        // number.
        TestServer.waitFor(() -> text(online, R.id.tv_apply_code).equals("审核通过"));
        shown = texts(online.findViewById(android.R.id.content));
        assertTrue(shown.contains("DD202405310005"));  // the order bought from 陈静
        assertTrue(shown.contains("13800000004"));
        assertTrue(shown.contains("赵敏"));
    }

    // 回款单 on 我的: a receipt's detail leads to its order, where one reported from the menu waits for finance, shows in
    // the order and under 待确认; that page is read as seen.
    @Test
    public void aReceiptReportedFromTheOrderWaitsForFinance() throws Exception {
        // The 回款单 red dot is up because a receipt waits for a check, which the redots record
        // tracks as credit_wait_check.
        TestServer.waitFor(() -> main.findViewById(R.id.view_redot_credit).getVisibility() == View.VISIBLE);
        final ReturnActivity receipts = userRow(main, R.id.layout_return, ReturnActivity.class);
        assertEquals("回款单", text(receipts, R.id.tv_title));
        // Page 3 of 回款单 lists the receipt of order DD202406010008.
        TestServer.waitFor(() -> page(receipts, ReturnFragment.class, 3) != null && texts(page(receipts, ReturnFragment.class, 3)).contains("DD202406010008"));
        // SearchTest.clickRow taps the row whose text contains the order number.
        SearchTest.clickRow((RecyclerView) page(receipts, ReturnFragment.class, 3).findViewById(R.id.lurecylerview), "DD202406010008");
        final ReturnDetailActivity received = next(receipts, ReturnDetailActivity.class);
        TestServer.waitFor(() -> text(received, R.id.tv_ordernum).length() > 0);
        click(received.findViewById(R.id.tv_ordernum));
        final OrderDealDebitActivity order = next(received, OrderDealDebitActivity.class);
        TestServer.waitFor(() -> text(order, R.id.tv_ordernum).length() > 0);
        // The header's menu is a popup window, and its receipt item starts the report form.
        click(order.findViewById(R.id.img_header_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_receipt_confirm));

        final ReturnConfirmActivity confirm = open(ReturnConfirmActivity.class, shadowOf(order).getNextStartedActivity());
        click(confirm.findViewById(R.id.tv_type));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_return_balance));
        // The type popup's balance item sets the type to 尾款, which the credit stores as category
        // remaining.
        assertEquals("尾款", text(confirm, R.id.tv_type));
        // The amount is typed as a plain integer and is stored as 322000.
        type(confirm, R.id.et_apply_price, "322000");
        click(confirm.findViewById(R.id.tv_return_time));
        // The date dialog's confirm button is found among its touchable views by its text and
        // clicked.
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) click(v);
        }
        pick(confirm, addTile(confirm.findViewById(R.id.img_pickpicture)), "transfer.jpg");
        // The finance person comes back as a SaleManItem, like the risk checker on the request
        // forms.
        answer(confirm, confirm.findViewById(R.id.tv_choosefinance), new Intent().putExtra("user", user("00000000-0000-0000-0000-000000001006", "赵敏")));
        click(confirm.findViewById(R.id.tv_submit));
        TestServer.waitFor(confirm::isFinishing);

        // The credit is filed against o-1602 with the typed amount and the order's number, and its
        // transfer picture is the newest attachment, typed paying_invoices.
        JSONObject credit = last(server, "credits");
        assertEquals("o-1602", credit.getString("order_id"));
        assertEquals("remaining", credit.getString("category_code"));
        assertEquals(322000, credit.getIntValue("amount"));
        assertEquals("DD202406010008", credit.getString("id_number"));
        assertEquals("paying_invoices", last(server, "attachments").getString("type_code"));
        // After submitting, the form goes on to the new receipt's detail.
        final ReturnDetailActivity detail = open(ReturnDetailActivity.class, shadowOf(confirm).getNextStartedActivity());
        TestServer.waitFor(() -> text(detail, R.id.tv_amount).equals("322000元"));
        assertEquals("DD202406010008", text(detail, R.id.tv_ordernum));
        assertEquals("赵敏-杭州", text(detail, R.id.tv_finance));
        // The order screen picks up the new receipt and shows its offline remainings block.
        TestServer.waitFor(() -> order.findViewById(R.id.layout_offline_remainings).getVisibility() == View.VISIBLE);

        final ReturnActivity again = userRow(main, R.id.layout_return, ReturnActivity.class);
        // On reopening 回款单, page 2 (待确认) now lists the new 322000 receipt.
        TestServer.waitFor(() -> page(again, ReturnFragment.class, 2) != null && texts(page(again, ReturnFragment.class, 2)).contains("322000元"));
        assertTrue(texts(page(again, ReturnFragment.class, 2)).contains("【收尾款】\n322000元\n待确认"));
        // Selecting tab 1 marks the page as seen and clears credit_wait_check, the same way the
        // payout list clears its dot.
        click(tab(again, 1));
        TestServer.waitFor(() -> !server.store.find("redots", "user_id", "00000000-0000-0000-0000-000000001602").getBooleanValue("credit_wait_check"));
    }

    // A receipt the server no longer has leaves its detail empty; a tap on the order number there opens nothing.
    @Test
    public void aReceiptThatIsGoneOpensNoOrder() throws Exception {
        // cr-gone matches no credit in the store.
        final ReturnDetailActivity detail = open(ReturnDetailActivity.class, new Intent(main, ReturnDetailActivity.class).putExtra("id", "cr-gone"));
        // The loading dialog closes once the failed fetch has finished, so the detail is final
        // before the tap.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(detail.findViewById(R.id.tv_ordernum));
        // With no order loaded, the tap on the order number starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
