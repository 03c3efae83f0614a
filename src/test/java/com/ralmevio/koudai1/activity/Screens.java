package com.ralmevio.koudai1.activity;

import stub.server.Server;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import com.alibaba.fastjson.JSONObject;

import android.widget.EditText;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.TestServer;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.SectionedBaseAdapter;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the dealer's log-in, 我的 and its rows, opening a screen, the rows
 * of the lists a user taps, typing, taps, the screen a tap opens and answering it, what a screen
 * shows, the warning bar (Sneaker) a screen shows and the page a web view loads.
 */
final class Screens {

    private Screens() {
    }

    /** Logs in as the dealer 00000000-0000-0000-0000-000000001001 (张伟) and opens the main tabs the log-in screen starts. */
    static MainActivity logInToMain() throws Exception {
        return open(MainActivity.class, logIn("13800000001"));
    }

    /** Logs in with the phone (password 123456) on the log-in screen and answers the main tabs it starts, not yet opened. */
    static Intent logIn(String phone) throws Exception {
        final LoginActivity login = TestServer.logIn(phone, "123456");
        TestServer.waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The platform's specialist (口袋专员 吴昊, is_inside): 我的 shows him 批量车辆, 申请付款, 退款 and 回款单. */
    static final String SPECIALIST = "13800001602";

    /** Logs in with the phone (password 123456) and shows the 我的 tab of the main tabs the log-in screen starts. */
    static MainActivity userTab(String phone) throws Exception {
        return LoginActivityTest.openUserTab(logIn(phone));
    }

    /** Taps a row that 我的 shows and opens the screen it starts. */
    static <T extends Activity> T userRow(MainActivity main, int id, Class<T> screen) {
        assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        click(main.findViewById(id));
        return next(main, screen);
    }

    /** Opens 我的订单 from 我的, taps the order whose row shows the amount and opens the deal screen the tap starts. */
    static <T extends Activity> T myOrder(MainActivity main, String amount, Class<T> screen) throws Exception {
        OrderListActivity list = userRow(main, R.id.layout_myorders, OrderListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.lurecylerview);
        TestServer.waitFor(() -> OrdersTest.rowText(rows, 0, R.id.tv_amount) != null);
        int i = 0;
        while (!amount.equals(text(row(rows, i), R.id.tv_amount))) i++;
        click(row(rows, i));
        return next(list, screen);
    }

    /**
     * On the brand list the tap opened, taps the series of the first brand and then the model of
     * the first year, at the rows given; answers the models screen, which opens the next one.
     */
    static VehiclesActivity pickModel(Activity from, int series, int model) throws Exception {
        BrandActivity brands = next(from, BrandActivity.class);
        final ListView seriesList = brands.findViewById(R.id.lv_brandseries);
        TestServer.waitFor(() -> seriesList.getAdapter() != null && seriesList.getAdapter().getCount() > 0);
        row(seriesList, 0, series).performClick();
        VehiclesActivity vehicles = next(brands, VehiclesActivity.class);
        final ListView models = vehicles.findViewById(R.id.listview_pinnedheader);
        TestServer.waitFor(() -> models.getAdapter().getCount() > 0);
        row(models, 0, model).performClick();
        return vehicles;
    }

    /** Lays the list out and answers the row at the position, as the user sees it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list whose adapter makes each row's view (taps on it reach the screen). */
    static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A row of a list grouped in sections (brand series by maker, models by year). */
    static View row(ListView list, int section, int position) {
        return ((SectionedBaseAdapter) list.getAdapter()).getItemView(section, position, null, list);
    }

    /** Taps an entry of an AdapterView whose screen listens for item clicks. */
    static void tap(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /**
     * Taps the view and lets the main looper run what the tap posted (ButterKnife's @OnClick takes
     * a second tap only after that).
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The screen the tap started, opened from the intent it was started with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of the warning bar the screen shows last. */
    static String sneaker(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View bar = content.getChildAt(content.getChildCount() - 1);
        return bar instanceof TextView ? ((TextView) bar).getText().toString() : null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views under the view, one a line. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    /** Taps the view, then answers the screen it started as that screen would. */
    static void answer(Activity activity, View view, Intent result) {
        click(view);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    /** The page the screen's web view loads, as the server answers it. */
    static String webPage(Activity activity) throws Exception {
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The record the server added last to the list. */
    static JSONObject last(Server server, String list) {
        List<Object> records = server.store.list(list);
        return (JSONObject) records.get(records.size() - 1);
    }
}
