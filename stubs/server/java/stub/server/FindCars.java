/*
 * Part of the stand-in back end (see Server.java): find-a-car requests and quotations on them.
 * A request (find_vehicles) is posted with or without a deposit; once it is live (a deposit request when
 * paid) it goes as a message (find_vehicle_messages) to every dealer whose find-a-car settings match it.
 * Dealers quote on it (find_vehicle_quotations), the poster sees the quotations and ends the request.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FindCars {

    /** Requests a day for a dealer without the privilege (is_privilege): approved dealers, the others. */
    private static final int DAILY_APPROVED = 5;
    private static final int DAILY_OTHERS = 1;
    /** The least deposit of a deposit request, in yuan. */
    private static final int LEAST_DEPOSIT = 200;
    /** A quotation holds for three days (报价有效期 3天). */
    private static final long QUOTE_SECONDS = 3 * 24 * 3600;
    /** The pay code of a deposit request's deposit (DownpaymentFindActivity to PayActivity), paid with the request's id as the order id. */
    static final String PAY_DEPOSIT = "prepayment_find_vehicle";
    /** The receiving areas of the settings, all of them by default. */
    private static final List<String> AREAS = Arrays.asList("dongqu", "nanqu", "xiqu", "dabei", "xiaobei");

    /** The names of the codes the app sends and shows (src/main/res/values/arrays_dialogs.xml, arrays_refund_quote.xml). */
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        String[] pairs = {"sangeyue", "3个月内", "liugeyue", "6个月内", "yinian", "1年内", "buxian", "不限",
                "xianche", "现车", "zaitu", "在途", "qihuo", "期货",
                "shouxusuiche", "手续随车", "shouxushouji", "手续后寄",
                "wupiao", "无票", "pupiao", "普票", "zengzhi", "增值",
                "quanguo", "全国", "dongqu", "东区", "nanqu", "南区", "xiqu", "西区", "dabei", "大北区", "xiaobei", "小北区"};
        for (int i = 0; i < pairs.length; i += 2) NAMES.put(pairs[i], pairs[i + 1]);
    }

    static void register(final Server server) {
        final Store store = server.store;

        // 今日剩余寻车次数.
        server.user("GET", "ucenter/find_vehicle/remaining_num", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject data = new JSONObject();
                data.put("num", remaining(store, req.user));
                return Server.ok(data);
            }
        });

        // Post a request (SpeedFindActivity): live at once, so its messages go out now.
        server.user("POST", "ucenter/find_vehicle", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                if (!req.user.getBooleanValue("is_privilege") && remaining(store, req.user) <= 0) {
                    return Server.fail(1, "今日寻车次数已用完");
                }
                JSONObject find = newFind(store, req);
                if (find == null) return Server.fail(1, "请选择车型");
                find.put("is_prepayment", false);
                store.add("find_vehicles", "id", find);
                send(store, find);
                return Server.ok(id(find));
            }
        });

        // Post a deposit request (DownpaymentFindActivity): it waits for its deposit to be paid (see paid).
        server.user("PUT", "ucenter/find_vehicle_prepayment", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                if (req.intParam("amount", 0) < LEAST_DEPOSIT) return Server.fail(1, "预付定金不得少于" + LEAST_DEPOSIT + "元");
                JSONObject city = city(store, req.param("city_id"));
                if (city == null) return Server.fail(1, "请选择上牌城市");
                JSONObject find = newFind(store, req);
                if (find == null) return Server.fail(1, "请选择车型");
                JSONObject prepayment = new JSONObject(true);
                prepayment.put("amount", req.intParam("amount", 0));
                prepayment.put("is_custom_title", find.getBooleanValue("is_custom_title"));
                prepayment.put("is_custom_outside", find.getIntValue("is_custom_outside") == 1);
                prepayment.put("is_custom_inside", find.getIntValue("is_custom_inside") == 1);
                prepayment.put("outside_color", find.get("outside_color"));
                prepayment.put("inside_color", find.get("inside_color"));
                prepayment.put("custom_outside", find.getString("custom_outside"));
                prepayment.put("custom_inside", find.getString("custom_inside"));
                prepayment.put("city", city);
                prepayment.put("bill_type_code", text(req, "bill_type_code"));
                prepayment.put("formality_status_code", text(req, "formality_status_code"));
                prepayment.put("ticket_type_code", text(req, "ticket_type_code"));
                prepayment.put("insurance_type", req.intParam("insurance_type", 0));
                prepayment.put("customer_type", req.intParam("customer_type", 0));
                prepayment.put("receive_vehicle_time", text(req, "receive_vehicle_time"));
                prepayment.put("payment_date", 0);
                prepayment.put("payment_status_code", "0");
                prepayment.put("payment_type_code", "");
                prepayment.put("payment_result_code", "");
                prepayment.put("is_refunded", false);
                find.put("is_prepayment", true);
                find.put("prepayment", prepayment);
                store.add("find_vehicles", "id", find);
                return Server.ok(id(find));
            }
        });

        // The requests sent to this dealer, newest first; a page read marks its messages read.
        server.user("GET", "ucenter/find_vehicle/messages", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> messages = Account.newestFirst(store.where("find_vehicle_messages", "to_user_id", req.user.getString("user_id")), "creation_date");
                List<JSONObject> finds = new ArrayList<>();
                for (JSONObject m : messages) {
                    JSONObject find = store.find("find_vehicles", "id", m.getString("find_id"));
                    if (find != null) finds.add(shown(store, find, req.user));
                }
                JSONObject data = Server.page("messages", finds, req);
                for (Object o : data.getJSONArray("messages")) {
                    for (JSONObject m : messages) {
                        if (m.getString("find_id").equals(((JSONObject) o).getString("id"))) m.put("is_read", true);
                    }
                }
                return Server.ok(data);
            }
        });

        // The dealer's own live requests with the quotations on them, newest first.
        server.user("GET", "ucenter/find_vehicle", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> finds = new ArrayList<>();
                for (JSONObject find : Account.newestFirst(store.where("find_vehicles", "user_id", req.user.getString("user_id")), "creation_date")) {
                    if (live(find)) finds.add(shown(store, find, req.user));
                }
                return Server.ok(Server.page("find_vehicles", finds, req));
            }
        });

        // The requests this dealer quoted on (MyQuotationsItem), by the dealer's last quotation, newest first.
        server.user("GET", "ucenter/find_vehicle/quotations", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                Map<String, JSONObject> last = new LinkedHashMap<>();
                for (JSONObject q : Account.newestFirst(store.where("find_vehicle_quotations", "user_id", req.user.getString("user_id")), "last_modified_date")) {
                    if (!last.containsKey(q.getString("find_id"))) last.put(q.getString("find_id"), q);
                }
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject q : last.values()) {
                    JSONObject item = shown(store, store.find("find_vehicles", "id", q.getString("find_id")), req.user);
                    item.put("quotation_price", q.getLongValue("quotation_price"));
                    item.put("last_modified_date", q.getLongValue("last_modified_date"));
                    items.add(item);
                }
                return Server.ok(Server.page("quotations", items, req));
            }
        });

        // A request's detail as the viewer may see it.
        server.user("GET", "ucenter/find_vehicles/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject find = store.find("find_vehicles", "id", req.var(0));
                if (find == null) return Server.fail(1, "寻车信息不存在");
                JSONObject data = new JSONObject();
                data.put("find", shown(store, find, req.user));
                return Server.ok(data);
            }
        });

        // The poster ends a request.
        server.user("POST", "ucenter/find_vehicle/*/end", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject find = store.find("find_vehicles", "id", req.var(0));
                if (find == null || !find.getString("user_id").equals(req.user.getString("user_id"))) return Server.fail(1, "寻车信息不存在");
                if (find.getBooleanValue("is_finished")) return Server.fail(1, "寻车已结束");
                find.put("is_finished", true);
                return Server.ok();
            }
        });

        // A quotation on a request without a deposit (QuotationActivity); a dealer may quote again.
        server.user("POST", "ucenter/find_vehicle/*/new_quotations", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject find = store.find("find_vehicles", "id", req.var(0));
                String refused = refused(find, req.user);
                if (refused != null) return Server.fail(1, refused);
                JSONObject q = new JSONObject(true);
                q.put("find_id", find.getString("id"));
                q.put("user_id", req.user.getString("user_id"));
                if (!price(find, req, q)) return Server.fail(1, "最终报价必须大于0");
                for (String key : new String[]{"production_date_code", "vehicle_status_code", "vehicle_area_code", "bill_type_code", "formality_status_code"}) {
                    q.put(key, text(req, key));
                }
                q.put("vehicle_city", null);
                q.put("is_prepayment", false);
                store.add("find_vehicle_quotations", "id", q);
                return Server.ok(id(q));
            }
        });

        // The first quotation of a dealer on a deposit request (QuotationVehicleActivity): one a dealer.
        server.user("PUT", "ucenter/find_vehicle_prepayment/*/quotations", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject find = store.find("find_vehicles", "id", req.var(0));
                String refused = refused(find, req.user);
                if (refused != null) return Server.fail(1, refused);
                for (JSONObject q : store.where("find_vehicle_quotations", "find_id", find.getString("id"))) {
                    if (q.getString("user_id").equals(req.user.getString("user_id"))) return Server.fail(1, "您已报过价，请重新报价");
                }
                JSONObject q = new JSONObject(true);
                q.put("find_id", find.getString("id"));
                q.put("user_id", req.user.getString("user_id"));
                for (String key : new String[]{"production_date_code", "vehicle_status_code", "vehicle_area_code", "bill_type_code", "formality_status_code"}) {
                    q.put(key, "");
                }
                q.put("is_prepayment", true);
                String refusedQuote = quoteOnDeposit(store, find, req, q);
                if (refusedQuote != null) return Server.fail(1, refusedQuote);
                store.add("find_vehicle_quotations", "id", q);
                return Server.ok(id(q));
            }
        });

        // 重新报价: the dealer changes the quotation on a deposit request, which renews it.
        server.user("POST", "ucenter/find_vehicle_prepayment/quotations/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject q = store.find("find_vehicle_quotations", "id", req.var(0));
                if (q == null || !q.getString("user_id").equals(req.user.getString("user_id"))) return Server.fail(1, "报价不存在");
                JSONObject find = store.find("find_vehicles", "id", q.getString("find_id"));
                if (find.getBooleanValue("is_finished")) return Server.fail(1, "寻车已结束");
                String refusedQuote = quoteOnDeposit(store, find, req, q);
                return refusedQuote != null ? Server.fail(1, refusedQuote) : Server.ok(id(q));
            }
        });

        // 寻车消息设置.
        server.user("GET", "ucenter/find_vehicle/setting", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject data = new JSONObject();
                data.put("setting", Store.shown(setting(store, req.user.getString("user_id")), "user_id"));
                return Server.ok(data);
            }
        });
        // The type and areas come only while receiving is on; turning it off keeps them.
        server.user("PUT", "ucenter/find_vehicle/setting", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject setting = setting(store, req.user.getString("user_id"));
                setting.put("is_find_message", req.json.getBooleanValue("is_find_message"));
                if (req.json.getBooleanValue("is_find_message")) {
                    setting.put("find_receving_type_code", req.json.getString("find_receving_type_code"));
                    setting.put("find_receving_area_code", req.json.getJSONArray("find_receving_area_code"));
                }
                return Server.ok();
            }
        });

        // The makers of the models this dealer quotes (报价车源), as the settings' grid shows them (icon, name).
        server.user("GET", "ucenter/quoted_dealers", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray dealers = new JSONArray();
                Set<String> seen = new LinkedHashSet<>();
                for (JSONObject g : store.where("quotation_groups", "user_id", req.user.getString("user_id"))) {
                    JSONObject series = store.find("series", "id", g.getString("series_id"));
                    if (g.getBooleanValue("is_deleted") || !seen.add(series.getString("dealer"))) continue;
                    JSONObject brand = store.find("brands", "id", series.getString("brand_id"));
                    JSONObject dealer = new JSONObject(true);
                    dealer.put("id", brand.getString("id"));
                    dealer.put("name", series.getString("dealer"));
                    dealer.put("icon", brand.getString("icon"));
                    dealers.add(dealer);
                }
                JSONObject data = new JSONObject();
                data.put("dealers", dealers);
                return Server.ok(data);
            }
        });

    }

    /** The user's unpaid deposit request that the payment (pay code PAY_DEPOSIT) names, or null. */
    static JSONObject unpaid(Store store, Server.Req req) {
        JSONObject find = store.find("find_vehicles", "id", req.var(0));
        if (!PAY_DEPOSIT.equals(req.param("code")) || find == null || live(find) || !find.getString("user_id").equals(req.user.getString("user_id"))) return null;
        return find;
    }

    /**
     * A deposit request is paid (the payment of PAY_DEPOSIT with its id as the order id): it goes
     * live and its messages go out. Answers the request, or null when no unpaid one has that id.
     */
    static JSONObject paid(Store store, String id, String paymentTypeCode) {
        JSONObject find = store.find("find_vehicles", "id", id);
        if (find == null || live(find)) return null;
        JSONObject prepayment = find.getJSONObject("prepayment");
        prepayment.put("payment_date", now());
        prepayment.put("payment_status_code", "1");
        prepayment.put("payment_type_code", paymentTypeCode);
        prepayment.put("payment_result_code", "0000");
        send(store, find);
        return find;
    }

    /** Requests left today: a day's allowance less the requests posted in the last day. */
    private static int remaining(Store store, JSONObject user) {
        int used = 0;
        for (JSONObject find : store.where("find_vehicles", "user_id", user.getString("user_id"))) {
            if (!find.getBooleanValue("is_prepayment") && Account.today(find.getLongValue("creation_date"))) used++;
        }
        return Math.max(0, (user.getBooleanValue("is_approved") ? DAILY_APPROVED : DAILY_OTHERS) - used);
    }

    /** The fields both kinds of request share, from the request's JSON; null when the model is unknown. */
    private static JSONObject newFind(Store store, Server.Req req) {
        JSONObject find = new JSONObject(true);
        find.put("user_id", req.user.getString("user_id"));
        find.put("brand_id", req.param("brand_id"));
        find.put("series_id", req.param("series_id"));
        boolean customTitle = "true".equals(req.param("is_custom_title"));
        find.put("is_custom_title", customTitle);
        if (customTitle) {
            find.put("vehicle_id", "");
            find.put("vehicle_title", req.param("custom_title"));
            find.put("vehicle_price", req.intParam("custom_price", 0));
        } else {
            JSONObject vehicle = store.find("vehicles", "id", req.param("vehicle_id"));
            if (vehicle == null) return null;
            find.put("vehicle_id", vehicle.getString("id"));
            find.put("vehicle_title", vehicle.getString("title"));
            find.put("vehicle_price", vehicle.getIntValue("price"));
        }
        find.put("price", req.intParam("expect_price", 0));
        // A custom colour shows under the colour's name, a picked one under its series' colour (DealColorsActitity); the flags are 0/1.
        JSONObject colors = Vehicles.colors(store, find.getString("series_id"));
        boolean customOut = "true".equals(req.param("is_custom_outside"));
        boolean customIn = "true".equals(req.param("is_custom_inside"));
        find.put("is_custom_outside", customOut ? 1 : 0);
        find.put("is_custom_inside", customIn ? 1 : 0);
        JSONObject out = new JSONObject(true);
        out.put("id", customOut ? "" : req.param("outside_color_id"));
        out.put("name", customOut ? req.param("custom_outside") : colorName(colors.getJSONArray("out_colors"), req.param("outside_color_id")));
        JSONObject in = new JSONObject(true);
        in.put("code", customIn ? "" : req.param("inside_color_code"));
        in.put("name", customIn ? req.param("custom_inside") : colorName(colors.getJSONArray("interiors"), req.param("inside_color_code")));
        find.put("outside_color", out);
        find.put("inside_color", in);
        find.put("custom_outside", customOut ? req.param("custom_outside") : "");
        find.put("custom_inside", customIn ? req.param("custom_inside") : "");
        find.put("remark", text(req, "remark"));
        find.put("production_date_code", text(req, "production_date_code"));
        find.put("receiving_area_code", text(req, "receiving_area_code"));
        find.put("vehicle_status_code", text(req, "vehicle_status_code"));
        find.put("is_finished", false);
        find.put("creation_date", now());
        return find;
    }

    /** Why the user may not quote on the request, or null. */
    private static String refused(JSONObject find, JSONObject user) {
        if (find == null || !live(find)) return "寻车信息不存在";
        if (find.getString("user_id").equals(user.getString("user_id"))) return "不能给自己的寻车报价";
        if (find.getBooleanValue("is_finished")) return "寻车已结束";
        return null;
    }

    /**
     * The quotation's price from the guide price, the points (percent) and the amount off in yuan (a
     * negative amount adds); false when it would not be above 0. The quotation holds for three days.
     */
    private static boolean price(JSONObject find, Server.Req req, JSONObject q) {
        double point = Double.parseDouble(req.params.containsKey("discount_point") ? req.param("discount_point") : "0");
        int amount = req.intParam("discount_amount", 0);
        long price = Math.round(find.getIntValue("vehicle_price") * (1 - point / 100) - amount);
        if (price <= 0) return false;
        q.put("discount_point", point);
        q.put("discount_amount", amount);
        q.put("quotation_price", price);
        q.put("remark", text(req, "remark"));
        q.put("last_modified_date", now());
        q.put("expired_date", now() + QUOTE_SECONDS);
        return true;
    }

    /** Sets a quotation on a deposit request from the request (price and the city the car is in); why not, or null. */
    private static String quoteOnDeposit(Store store, JSONObject find, Server.Req req, JSONObject q) {
        JSONObject city = city(store, req.param("city_id"));
        if (city == null) return "请选择车源所在地";
        if (!price(find, req, q)) return "最终报价必须大于0";
        q.put("vehicle_city", city);
        return null;
    }

    /** A request without a deposit, or one whose deposit is paid. */
    private static boolean live(JSONObject find) {
        return !find.getBooleanValue("is_prepayment") || find.getJSONObject("prepayment").getLongValue("payment_date") != 0;
    }

    /**
     * The request as the viewer sees it (FindVehiclesItem): the poster, the number of dealers quoting,
     * whether the viewer quoted, and the quotations: all of them for the poster and the platform's own
     * staff (is_inside), the viewer's own for the others.
     */
    static JSONObject shown(Store store, JSONObject find, JSONObject viewer) {
        JSONObject item = Store.shown(find, "user_id");
        String me = viewer.getString("user_id");
        boolean all = me.equals(find.getString("user_id")) || viewer.getBooleanValue("is_inside");
        JSONArray quotations = new JSONArray();
        JSONArray mine = new JSONArray();
        JSONArray others = new JSONArray();
        Set<String> dealers = new LinkedHashSet<>();
        for (JSONObject q : Account.newestFirst(store.where("find_vehicle_quotations", "find_id", find.getString("id")), "last_modified_date")) {
            JSONObject shown = quotation(store, find, q);
            dealers.add(q.getString("user_id"));
            if (q.getString("user_id").equals(me)) mine.add(shown);
            else if (all) others.add(shown);
            if (all || q.getString("user_id").equals(me)) quotations.add(shown);
        }
        item.put("brand_icon", store.find("brands", "id", find.getString("brand_id")).getString("icon"));
        item.put("quotations", quotations);
        item.put("my_quotations", mine);
        item.put("other_quotations", others);
        item.put("quotation_count", dealers.size());
        item.put("is_quoted", !mine.isEmpty());
        item.put("find_user", findUser(store, store.find("users", "user_id", find.getString("user_id"))));
        return item;
    }

    /**
     * A quotation (QuotationsItem) with its dealer and the names of its codes. Points are shown as a
     * fraction (0.05 for 5 points) on requests without a deposit, as sent on deposit requests, where
     * 重新报价 sends them back.
     */
    private static JSONObject quotation(Store store, JSONObject find, JSONObject q) {
        JSONObject user = store.find("users", "user_id", q.getString("user_id"));
        JSONObject item = Account.card(user);
        item.put("approved_status_code", user.getString("approved_status_code"));
        item.put("id", q.getString("id"));
        item.put("quotation_price", q.getLongValue("quotation_price"));
        item.put("discount_amount", q.getIntValue("discount_amount"));
        item.put("discount_point", find.getBooleanValue("is_prepayment") ? q.getDoubleValue("discount_point") : q.getDoubleValue("discount_point") / 100);
        item.put("remark", q.getString("remark"));
        item.put("last_modified_date", q.getLongValue("last_modified_date"));
        item.put("expired_date", q.getLongValue("expired_date"));
        item.put("is_prepayment", q.getBooleanValue("is_prepayment"));
        item.put("production_date", model(q.getString("production_date_code")));
        item.put("vehicle_status", model(q.getString("vehicle_status_code")));
        item.put("vehicle_area", model(q.getString("vehicle_area_code")));
        item.put("bill_type", model(q.getString("bill_type_code")));
        item.put("formality_status", model(q.getString("formality_status_code")));
        item.put("vehicle_city", q.get("vehicle_city"));
        return item;
    }

    /** The poster (FindUser): requests posted, orders bought, and whether a partner dealer (is_alliance 1). */
    private static JSONObject findUser(Store store, JSONObject user) {
        JSONObject item = Account.card(user);
        int finds = 0;
        for (JSONObject find : store.where("find_vehicles", "user_id", user.getString("user_id"))) {
            if (live(find)) finds++;
        }
        int orders = 0;
        for (Object o : store.list("orders")) {
            JSONObject info = ((JSONObject) o).getJSONObject("info");
            if (user.getString("user_id").equals(info.getString("buyer_user_id")) && !info.getBooleanValue("is_closed")) orders++;
        }
        item.put("find_count", finds);
        item.put("order_count", orders);
        item.put("is_alliance", store.find("cooperation_companies", "user_id", user.getString("user_id")) != null ? 1 : 0);
        return item;
    }

    /**
     * Sends the request to each approved dealer but the poster whose settings take it: receiving on, the
     * poster's city in one of the dealer's areas, and the request's brand among the dealer's main brands
     * ("brand") or its maker among the makers of the models the dealer quotes ("vehicle").
     */
    private static void send(Store store, JSONObject find) {
        JSONObject poster = store.find("users", "user_id", find.getString("user_id"));
        String area = area(store, poster.getString("city_id"));
        JSONObject series = store.find("series", "id", find.getString("series_id"));
        for (Object o : store.list("users")) {
            JSONObject user = (JSONObject) o;
            String userId = user.getString("user_id");
            JSONObject setting = setting(store, userId);
            if (userId.equals(poster.getString("user_id")) || !"approved".equals(user.getString("status"))
                    || !setting.getBooleanValue("is_find_message") || !setting.getJSONArray("find_receving_area_code").contains(area)) {
                continue;
            }
            boolean takes = false;
            if ("brand".equals(setting.getString("find_receving_type_code"))) {
                for (Object b : user.getJSONArray("brands")) {
                    if (((JSONObject) b).getString("id").equals(find.getString("brand_id"))) takes = true;
                }
            } else if (series != null) {
                for (JSONObject g : store.where("quotation_groups", "user_id", userId)) {
                    JSONObject s = store.find("series", "id", g.getString("series_id"));
                    if (!g.getBooleanValue("is_deleted") && s.getString("dealer").equals(series.getString("dealer"))) takes = true;
                }
            }
            if (takes) {
                JSONObject message = new JSONObject(true);
                message.put("find_id", find.getString("id"));
                message.put("to_user_id", userId);
                message.put("is_read", false);
                message.put("creation_date", now());
                store.add("find_vehicle_messages", "id", message);
            }
        }
    }

    /** The user's find-a-car settings, made with the defaults (receive by main brands from every area) when missing. */
    private static JSONObject setting(Store store, String userId) {
        JSONObject setting = store.find("find_vehicle_settings", "user_id", userId);
        if (setting == null) {
            setting = new JSONObject(true);
            setting.put("user_id", userId);
            setting.put("is_find_message", true);
            setting.put("find_receving_type_code", "brand");
            setting.put("find_receving_area_code", new JSONArray(new ArrayList<Object>(AREAS)));
            store.list("find_vehicle_settings").add(setting);
        }
        return setting;
    }

    /** The receiving area of a city, by its province (the first two digits of its id). */
    private static String area(Store store, String cityId) {
        for (Object o : store.list("find_areas")) {
            if (cityId != null && cityId.length() >= 2 && ((JSONObject) o).getJSONArray("provinces").contains(cityId.substring(0, 2))) {
                return ((JSONObject) o).getString("code");
            }
        }
        return null;
    }

    /** A city {id, name} from the city list, or from the users' cities; null when unknown. */
    private static JSONObject city(Store store, String id) {
        JSONObject city = store.find("cities", "id", id);
        if (city == null) {
            JSONObject user = store.find("users", "city_id", id);
            if (user == null) return null;
            city = user.getJSONObject("city");
        }
        JSONObject item = new JSONObject(true);
        item.put("id", city.getString("id"));
        item.put("name", city.getString("name"));
        return item;
    }

    /** The name of the colour with that id in the list, "" when it is not there. */
    private static String colorName(JSONArray colors, String id) {
        for (Object c : colors) {
            if (((JSONObject) c).getString("id").equals(id)) return ((JSONObject) c).getString("name");
        }
        return "";
    }

    /** A code with its name (CustomModel); an empty code has an empty name, which the screens show as "--". */
    private static JSONObject model(String code) {
        JSONObject item = new JSONObject(true);
        item.put("code", code == null ? "" : code);
        item.put("name", code == null || !NAMES.containsKey(code) ? "" : NAMES.get(code));
        return item;
    }

    /** A text field of the request, "" when not sent (the screens compare these without null checks). */
    private static String text(Server.Req req, String key) {
        String value = req.param(key);
        return value == null ? "" : value;
    }

    private static JSONObject id(JSONObject record) {
        JSONObject data = new JSONObject();
        data.put("id", record.getString("id"));
        return data;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
