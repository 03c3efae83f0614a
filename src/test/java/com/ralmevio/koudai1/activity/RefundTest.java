/*
 * Covers refund requests and order cancellations as the platform's specialist, starting from the
 * 我的 tab, under Robolectric against a server started before each test. A refund is filed from an
 * order's detail through its top-right menu. A cancellation is filed from a payout sent back by
 * risk. Both need a risk user picked in ChooseApproveUserActivity, and the filed request is then
 * checked on its detail screen, in the server's store and on the 退款 pager. The helpers share the
 * step of picking a risk and of reaching a pager page's list. rows returns an empty list while a
 * page is not made yet, so waits can poll it from the start.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import stub.server.Server;

import static com.ralmevio.koudai1.activity.OrdersTest.rowText;
import static com.ralmevio.koudai1.activity.Screens.SPECIALIST;
import static com.ralmevio.koudai1.activity.Screens.click;
import static com.ralmevio.koudai1.activity.Screens.myOrder;
import static com.ralmevio.koudai1.activity.Screens.next;
import static com.ralmevio.koudai1.activity.Screens.text;
import static com.ralmevio.koudai1.activity.Screens.userRow;
import static com.ralmevio.koudai1.activity.Screens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling an order and refunds, as the platform's specialist from 我的. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    /**
     * Set by setUp for each test; the refunds filed are read back from its store.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // A new server is started before each test and stopped after it.
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs what the screens left queued, e.g. ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // The server is stopped only after the looper has drained.
        TestServer.stop(server);
    }

    /** Picks 申请退款 in the top-right menu of the order's detail. */
    private static void applyForARefund(OrderDealDebitActivity detail) {
        // The menu opens as a popup window, reached through the application's shadow as the latest
        // one shown.
        detail.findViewById(R.id.img_header_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_apply_refund).performClick();
    }

    /** Picks the first user that ChooseApproveUserActivity, opened by the screen, lists, and hands it back. */
    private static void chooseRisk(Activity screen) throws Exception {
        // Queued main-looper tasks run first, so the risk field takes a click when the test
        // performs one.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_chooserisk).performClick();
        Intent toChoose = shadowOf(screen).getNextStartedActivity();
        // The picker is asked for users of the risk role; any other value would list other users.
        assertEquals("risk", toChoose.getStringExtra("role_name"));
        ChooseApproveUserActivity choose = Robolectric.buildActivity(ChooseApproveUserActivity.class, toChoose).setup().get();
        final ListView users = (ListView) choose.findViewById(R.id.listview);
        // The users come from a request, so the first row is only tapped once the list is filled.
        TestServer.waitFor(() -> users.getAdapter().getCount() > 0);
        // The item click needs no view, only position 0 and its id.
        users.performItemClick(null, 0, 0);
        // The picker's result is handed back by hand to the screen that opened it, which then
        // shows the chosen risk.
        shadowOf(screen).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    /** Opens 退款 from 我的 once its pages of the statuses (1 待审批 ... 4 已退款) have their first rows. */
    private static RefundActivity refunds(MainActivity main, int... statuses) throws Exception {
        // Status 1 is the first page, so page index is status − 1.
        final RefundActivity pages = userRow(main, R.id.layout_refund, RefundActivity.class);
        // Each page must show a type in its first row, so every asked status has loaded before the
        // pager is returned.
        for (int status : statuses) TestServer.waitFor(() -> rowText(rows(pages, status - 1), 0, R.id.tv_type) != null);
        return pages;
    }

    // From 我的订单: a refund of the order waits for the chosen risk and heads 待审批.
    @Test
    public void aRefundFromTheOrderDetailWaitsForTheChosenRisk() throws Exception {
        MainActivity main = userTab(SPECIALIST);
        OrderDealDebitActivity detail = myOrder(main, "52.4万", OrderDealDebitActivity.class);
        // The order number arrives with the order's data, so an empty field means the detail is
        // not loaded yet.
        TestServer.waitFor(() -> text(detail, R.id.tv_ordernum).length() > 0);
        assertEquals("DD202406050012", text(detail, R.id.tv_ordernum));
        applyForARefund(detail);
        // The menu item opens the refund form, built here from the intent the detail started.
        Intent toApply = shadowOf(detail).getNextStartedActivity();
        RefundApplyActivity apply = Robolectric.buildActivity(RefundApplyActivity.class, toApply).setup().get();
        // The form takes the order number from the detail that opened it.
        assertEquals("DD202406050012", text(apply, R.id.tv_ordernum));
        ((EditText) apply.findViewById(R.id.et_refund_price)).setText("5000");
        ((EditText) apply.findViewById(R.id.et_refund_cause)).setText("车身有划痕，协商退还部分定金");
        chooseRisk(apply);
        assertEquals("钱峰", text(apply, R.id.tv_chooserisk));
        apply.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes the form after the server answers, and then starts the new refund's
        // detail.
        TestServer.waitFor(apply::isFinishing);

        Intent toDetail = shadowOf(apply).getNextStartedActivity();
        final RefundDetailActivity refund = Robolectric.buildActivity(RefundDetailActivity.class, toDetail).setup().get();
        // The amount is shown with 元 once the refund's data has loaded.
        TestServer.waitFor(() -> text(refund, R.id.tv_refundprice).equals("5000元"));
        assertEquals("【退订金】", text(refund, R.id.tv_type));
        assertEquals("钱峰-杭州", text(refund, R.id.tv_risk));
        assertEquals("吴昊-杭州", text(refund, R.id.tv_apply));
        // The refund's id comes from the intent that opened its detail, and finds the stored row
        // for it.
        JSONObject kept = server.store.find("refunds", "id", toDetail.getStringExtra("id"));
        assertEquals("o-1601", kept.getString("order_id"));
        // The refund waits at the risk step of its workflow.
        assertEquals("risk", kept.getString("workflow_code"));
        // Reopening 退款 shows the new refund first on the 待审批 page.
        assertEquals("DD202406050012", rowText(rows(refunds(main, 1), 0), 0, R.id.tv_ordernum));
    }

    // 退款, 待退款: the refund's detail leads to its order, which takes no other refund while that one is checked.
    @Test
    public void anOrderWithARefundBeingCheckedTakesNoOther() throws Exception {
        RefundActivity pages = refunds(userTab(SPECIALIST), 2);
        // Page index 1 is 待退款; its first row is the refund whose order is checked.
        click(rows(pages, 1).getChildAt(0));
        final RefundDetailActivity refund = next(pages, RefundDetailActivity.class);
        TestServer.waitFor(() -> text(refund, R.id.tv_ordernum).length() > 0);
        click(refund.findViewById(R.id.tv_ordernum));
        final OrderDealDebitActivity detail = next(refund, OrderDealDebitActivity.class);
        TestServer.waitFor(() -> text(detail, R.id.tv_ordernum).length() > 0);
        // The detail is opened for the order the refund belongs to.
        assertEquals("o-1", detail.getIntent().getStringExtra("order_id"));
        applyForARefund(detail);
        // Nothing starts, since the order already has a refund in progress.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        ViewGroup content = (ViewGroup) detail.findViewById(android.R.id.content);
        // The refusal comes as a message bar, added as the last child of the content view.
        TestServer.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof TextView);
        assertEquals("当前订单存在处理中的请款单或退款单，完成后才可再次发起",
                ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
    }

    // 申请付款, 已打回: 取消订单 on the final payment risk sent back needs a risk, then files a cancellation that heads 待审批.
    @Test
    public void cancellingAnOrderNeedsARiskAndFilesACancellation() throws Exception {
        MainActivity main = userTab(SPECIALIST);
        final ApplyPayoutActivity payout = userRow(main, R.id.layout_apply_money, ApplyPayoutActivity.class);
        // Page index 2 is 已打回; its first row is the payout risk sent back.
        TestServer.waitFor(() -> rowText(rows(payout, 2), 0, R.id.tv_type) != null);
        click(rows(payout, 2).getChildAt(0));
        final ApplyBalanceDeatailActivity debit = next(payout, ApplyBalanceDeatailActivity.class);
        // The detail is ready once the risk's reason for sending it back is shown.
        TestServer.waitFor(() -> text(debit, R.id.tv_risk_refusecause).length() > 0);
        click(debit.findViewById(R.id.tv_cancel));
        OrderCancleActivity cancel = next(debit, OrderCancleActivity.class);
        assertEquals("DD202406010008", text(cancel, R.id.tv_ordernum));
        ((EditText) cancel.findViewById(R.id.et_refund_price)).setText("20000");
        ((EditText) cancel.findViewById(R.id.et_refund_cause)).setText("买家不再需要该车");
        cancel.findViewById(R.id.tv_submit).performClick();
        // Without a risk the submit only toasts, and the screen stays open.
        assertEquals("请选择风控", ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isFinishing());

        // Once a risk is picked, the same submit files the cancellation.
        chooseRisk(cancel);
        cancel.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(cancel::isFinishing);
        final RefundDetailActivity refund = Robolectric.buildActivity(RefundDetailActivity.class,
                shadowOf(cancel).getNextStartedActivity()).setup().get();
        // The cancellation's detail shows the 20000 asked for.
        TestServer.waitFor(() -> text(refund, R.id.tv_refundprice).equals("20000元"));
        assertEquals("【取消订单】", text(refund, R.id.tv_type));
        assertEquals("DD202406010008", text(refund, R.id.tv_ordernum));
        // Reopening 退款 shows the cancellation first on 待审批.
        assertEquals("【取消订单】", rowText(rows(refunds(main, 1), 0), 0, R.id.tv_type));
    }

    @Test
    public void refundListsShowTheUsersRefundsByStatus() throws Exception {
        // Pages 1 and 4 both must load before their rows are read.
        RefundActivity pages = refunds(userTab(SPECIALIST), 1, 4);
        // 待审批: the refund waiting for its risk; 已退款: the cancelled order whose deposit went back.
        assertEquals("【退订金】", rowText(rows(pages, 0), 0, R.id.tv_type));
        // The risk chosen for the waiting refund shows as its infos line.
        assertEquals("风控: 钱峰-杭州", rowText(rows(pages, 0), 0, R.id.tv_infos));
        assertEquals("【取消订单】", rowText(rows(pages, 3), 0, R.id.tv_type));
        assertEquals("已退款", rowText(rows(pages, 3), 0, R.id.tv_status));
    }

    /** The list on the tab's page of a pager screen (FragmentPagerAdapter's tag), or an empty one while the page isn't made. */
    private static RecyclerView rows(FragmentActivity pages, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:" with the pager id and the page
        // position, so tab is a position counted from 0.
        Fragment page = pages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        View rows = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.lurecylerview);
        // A fresh empty list stands in while the page or its view is missing, so callers get no
        // rows rather than null.
        return rows == null ? new RecyclerView(pages) : (RecyclerView) rows;
    }
}
