/*
 * Checks the mailing of an order's contract from the explanation screen, against a stub server
 * started and stopped around each test. After logging in, the test opens the screen with the
 * extras a paid order's screen passes, taps the bottom button and types into the mail field of the
 * dialog that opens. An input that is not a mail address gets a toast and leaves the
 * contract_mails store empty. A proper address gets a success toast and one stored record carrying
 * the order id from the intent and the typed address.
 */
package com.ralmevio.koudai1.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The explanation page of a paid order mails the order's contract. */
@RunWith(RobolectricTestRunner.class)
public class WebViewExplainActivityTest {

    /**
     * Stub server whose contract_mails store shows what the send reached.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Stopped after each test; setUp starts a fresh one for the next.
        TestServer.stop(server);
    }

    @Test
    public void contractGoesToTheMailTypedOnceItIsAnAddress() throws Exception {
        // Logging in through the log-in screen and waiting for it to finish gives the send below a
        // signed-in session.
        LoginActivity login = TestServer.logIn("13800000001", "123456");
        TestServer.waitFor(login::isFinishing);
        // As OrderDealActivity opens it for a paid order (定金说明).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewExplainActivity.class)
                .putExtra("title", "定金说明")
                .putExtra("url", "https://client.example/public/order/order_des")
                .putExtra("order_id", "o-1");
        WebViewExplainActivity explain = Robolectric.buildActivity(WebViewExplainActivity.class, intent).setup().get();
        explain.findViewById(R.id.tv_bottom).performClick();
        // The dialog opened by the bottom button is the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText mail = (EditText) sheet.findViewById(R.id.edittext);

        mail.setText("zhangwei.shunda");
        sheet.findViewById(R.id.tv_send).performClick();
        // The toast is read without waiting, so the malformed address is rejected on the device.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        // The empty store confirms that nothing went to the server.
        assertTrue(server.store.list("contract_mails").isEmpty());

        mail.setText("zhangwei@shunda.example");
        sheet.findViewById(R.id.tv_send).performClick();
        TestServer.waitFor(() -> "发送成功，请到邮箱查看".equals(ShadowToast.getTextOfLatestToast()));
        // The first entry is the only one, because only the valid address was sent.
        JSONObject sent = (JSONObject) server.store.list("contract_mails").get(0);
        assertEquals("o-1", sent.getString("order_id"));
        assertEquals("zhangwei@shunda.example", sent.getString("mail"));
    }
}
