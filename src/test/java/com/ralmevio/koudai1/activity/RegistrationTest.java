/*
 * Walks a new phone through registration under Robolectric: an SMS code asked on the log-in
 * screen, checked, a password set and a company profile filled in. It also covers recovering a
 * password, the review screen that stays while the server answers 30001, and joining a company
 * whose short name is taken in the city. Because the server sends no SMS, a test reads the code
 * from the server's store and types it in. Each screen a screen opens is built from the intent it
 * started, and pickers' results are passed back by hand. The local next, sneak and row helpers
 * wait for or find what a screen shows.
 */
package com.ralmevio.koudai1.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register with an SMS code and a password, recover a password, complete the company
 * profile and wait for review. The server sends no SMS; a test reads the code it keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * This phone must not belong to a user in the store; a registered one is refused at the first
     * step, as the test with 13800000001 shows.
     */
    private static final String NEW_PHONE = "13900000011";

    /**
     * Set by setUp for each test; codes and users are read and changed through its store.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // A new server is started before each test and stopped after it.
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.stop(server);
    }

    /**
     * The screen the activity opened (and waits for), built from the intent it started. The started
     * screens are kept as a stack that pickers opened for a result stay on, so it waits for that screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // The wait checks the class as well as the presence of an intent, because a screen may
        // first start a different one.
        TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        // getNextStartedActivity takes the intent off the stack, so a second call would see the
        // next one.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** On the log-in screen, types the phone and taps 注册 (register) or 忘记密码. */
    private static LoginActivity askCode(String phone, int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(button).performClick();
        return login;
    }

    /** The code the server "sent" to the phone. */
    private String sentCode(String phone) {
        // The server keeps the code per phone, so it is found by the mobile number.
        return server.store.find("validate_codes", "mobile", phone).getString("code");
    }

    /** The newest message bar (Sneaker) on the screen. */
    private static String sneak(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        // A message bar is added as the last child of the content view; with one child the screen
        // shows none, and the answer is an empty string.
        return content.getChildCount() > 1 && last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    /** Registration up to the company profile: code asked on the log-in screen, typed, password set. */
    private CreatePasswordActivity registerUpToPassword() throws Exception {
        ValidateCodeActivity validate = next(askCode(NEW_PHONE, R.id.tv_register), ValidateCodeActivity.class);
        ((EditText) validate.findViewById(R.id.et_pinentry)).setText(sentCode(NEW_PHONE));
        CreatePasswordActivity password = next(validate, CreatePasswordActivity.class);
        ((EditText) password.findViewById(R.id.et_password)).setText("car@2024");
        // The tap that passes phone and password on to the company profile screen.
        password.findViewById(R.id.btn_next).performClick();
        return password;
    }

    @Test
    public void registeringChecksTheSmsCodeAndPassesPhoneAndPasswordOn() throws Exception {
        CreatePasswordActivity password = registerUpToPassword();
        assertEquals("创建密码", ((TextView) password.findViewById(R.id.tv_topTitle)).getText().toString());
        // The profile screen is started for a result, so it is read from the for-result stack.
        Intent complete = shadowOf(password).getNextStartedActivityForResult().intent;
        assertEquals(CompleteInformationActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals(NEW_PHONE, complete.getStringExtra("phonenum"));
        assertEquals("car@2024", complete.getStringExtra("password"));
        // The server marks the code checked, so the same code can be told apart from an unused
        // one.
        assertTrue(server.store.find("validate_codes", "mobile", NEW_PHONE).getBooleanValue("checked"));
    }

    @Test
    public void aWrongCodeOrARegisteredPhoneShowsTheServersMessage() throws Exception {
        LoginActivity login = askCode("13800000001", R.id.tv_register);
        TextView msg = (TextView) login.findViewById(R.id.tv_msg);
        // The refusal for a registered phone appears in the log-in screen's message view once the
        // server answers.
        TestServer.waitFor(() -> msg.getText().length() > 0);
        assertEquals("该手机号已注册，请直接登录", msg.getText().toString());

        ValidateCodeActivity validate = next(askCode(NEW_PHONE, R.id.tv_register), ValidateCodeActivity.class);
        // Adding one and wrapping at 10000 always gives a different four-digit code: a sent 9999
        // becomes 0000, a sent 1234 becomes 1235.
        String wrong = String.format("%04d", (Integer.parseInt(sentCode(NEW_PHONE)) + 1) % 10000);
        ((EditText) validate.findViewById(R.id.et_pinentry)).setText(wrong);
        TestServer.waitFor(() -> sneak(validate).length() > 0);
        assertEquals("验证码错误，请重新输入", sneak(validate));
        // A wrong code empties the entry field and opens no next screen.
        assertEquals("", ((EditText) validate.findViewById(R.id.et_pinentry)).getText().toString());
        assertNull(shadowOf(validate).getNextStartedActivity());
    }

    @Test
    public void recoveringAPasswordSetsTheNewOne() throws Exception {
        // The 忘记密码 button asks for a code for a phone that is already registered.
        ValidateCodeActivity validate = next(askCode("13800000003", R.id.tv_forget), ValidateCodeActivity.class);
        ((EditText) validate.findViewById(R.id.et_pinentry)).setText(sentCode("13800000003"));
        CreatePasswordActivity password = next(validate, CreatePasswordActivity.class);
        // The same password screen shows a reset title when recovering.
        assertEquals("重置密码", ((TextView) password.findViewById(R.id.tv_topTitle)).getText().toString());
        ((EditText) password.findViewById(R.id.et_password)).setText("hengyuan88");
        password.findViewById(R.id.btn_next).performClick();
        // The success dialog appears once the server has stored the new password.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("密码重置成功", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The stored user now has the password typed on the screen.
        assertEquals("hengyuan88", server.store.find("users", "mobile", "13800000003").getString("password"));
    }

    /** Taps the row of the list that shows the text, once the list has its rows. */
    private static void tapRow(RecyclerView list, String text) throws Exception {
        TestServer.waitFor(() -> {
            // RecyclerView only makes its rows during a layout pass, so each poll measures and
            // lays it out at a fixed 480 by 4000 before looking for the row.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            // Polling stops once a row with the text exists, after the list's request has filled
            // it.
            return row(list, text) != null;
        });
        row(list, text).performClick();
    }

    /** The row of the list that holds a text view showing the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that are laid out as children are searched; a row outside the 4000-pixel
            // height is not found.
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // A text view matches only on exactly the same text, not on part of it.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are searched depth first, and the first match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theCompletedProfileWaitsForReview() throws Exception {
        CreatePasswordActivity password = registerUpToPassword();
        Intent intent = shadowOf(password).getNextStartedActivityForResult().intent;
        // The profile screen gets phone and password from the intent the password screen started.
        CompleteInformationActivity complete = Robolectric.buildActivity(CompleteInformationActivity.class, intent).setup().get();
        ((EditText) complete.findViewById(R.id.et_salemanName)).setText("孙浩");
        ((EditText) complete.findViewById(R.id.et_companyName)).setText("浩然名车");

        complete.findViewById(R.id.tv_brand).performClick();
        // Each picker is started for a result and built from that intent.
        Intent pickBrand = shadowOf(complete).getNextStartedActivityForResult().intent;
        BrandChooseActivity brands = Robolectric.buildActivity(BrandChooseActivity.class, pickBrand).setup().get();
        tapRow((RecyclerView) brands.findViewById(R.id.rv_brand), "宝马");
        // The brand picker only answers after its confirm button, unlike the city picker, which
        // answers on the row tap.
        brands.findViewById(R.id.tv_header_right).performClick();
        // The result is handed back by hand, and the profile screen shows the brand picked.
        shadowOf(complete).receiveResult(pickBrand, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("宝马", ((TextView) complete.findViewById(R.id.tv_brand)).getText().toString());

        complete.findViewById(R.id.tv_companyCity).performClick();
        Intent pickCity = shadowOf(complete).getNextStartedActivityForResult().intent;
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, pickCity).setup().get();
        tapRow((RecyclerView) cities.findViewById(R.id.resyclerview), "苏州");
        shadowOf(complete).receiveResult(pickCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("苏州", ((TextView) complete.findViewById(R.id.tv_companyCity)).getText().toString());

        ((CheckBox) complete.findViewById(R.id.checkbox)).setChecked(true);
        complete.findViewById(R.id.btn_submit).performClick();
        // The profile screen finishes once the server has stored the user.
        TestServer.waitFor(complete::isFinishing);
        JSONObject user = server.store.find("users", "mobile", NEW_PHONE);
        // The new user waits for review, with the picked brand stored by its id.
        assertEquals("checking", user.getString("status"));
        assertEquals("孙浩", user.getString("realname"));
        assertEquals("浩然名车", user.getString("company_short_name"));
        assertEquals("苏州", user.getString("city_name"));
        assertEquals("b-2", user.getJSONArray("brands").getJSONObject(0).getString("id"));

        // The main tabs ask the server, which answers 30001 while the profile is under review.
        MainActivity main = next(complete, MainActivity.class);
        // MainActivity is built from the intent the profile screen started, and the server's 30001
        // answer sends it to the review screen.
        CheckingActivity checking = next(main, CheckingActivity.class);
        assertFalse(checking.isFinishing());
    }

    @Test
    public void theReviewScreenStaysUntilTheServerNoLongerAnswers30001() throws Exception {
        // This user is still under review, so logging in leads to the review screen.
        LoginActivity login = TestServer.logIn("13800000002", "123456");
        CheckingActivity checking = next(login, CheckingActivity.class);
        // The toast count is kept so the wait needs a new toast rather than any older one with the
        // same text.
        int toasts = ShadowToast.shownToastCount();
        checking.findViewById(R.id.tv_refresh).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("资料审核中", ShadowToast.getTextOfLatestToast());
        assertFalse(checking.isFinishing());

        // Approving the user straight in the store stands for a finished review; the next refresh
        // then leaves the review screen.
        server.store.find("users", "mobile", "13800000002").put("status", "approved");
        checking.findViewById(R.id.tv_refresh).performClick();
        TestServer.waitFor(checking::isFinishing);
        // The review screen finishes and opens the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(checking).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortNameTakenInTheCityAsksToJoinThatCompany() throws Exception {
        LoginActivity login = TestServer.logIn("13800000001", "123456");
        // The log-in must finish first, so the edit screen's request goes out as a signed-in user.
        TestServer.waitFor(login::isFinishing);
        // Type 3 opens the edit screen for the short name, with the current one as its content.
        Intent intent = new Intent().putExtra("type", 3).putExtra("title", "门店简称").putExtra("content", "顺达汽贸");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.edittext)).setText("恒远汽贸");
        edit.findViewById(R.id.tv_header_right).performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The server finds the name taken in the user's city and offers to join that company.
        assertEquals("杭州已有门店“恒远汽贸”，是否加入该企业？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        TestServer.waitFor(edit::isFinishing);
        // Accepting joins the user to the company already using the name.
        assertEquals("c-3", server.store.find("users", "mobile", "13800000001").getJSONObject("company").getString("id"));
    }
}
