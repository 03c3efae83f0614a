/*
 * Part of the stand-in back end (see Server.java): the user's own data and people (ucenter/account, a user's userinfo, data and vehicle quotations, follow and friends, redot, orders, credits).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Account {

    /** The red-dot flags of each group, as RedotDebit, RedotCredit and RedotRefund read them. */
    private static final String[][] REDOTS = {
            {"debit", "debit_wait_check", "debit_wait_money", "debit_released_money", "debit_returned"},
            {"credit", "credit_wait_check", "credit_finished"},
            {"refund", "refund_wait_check", "refund_wait_money", "refund_released_money", "refund_returned"}};

    static void register(final Server server) {
        final Store store = server.store;

        server.user("GET", "ucenter/account", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject account = store.find("accounts", "user_id", req.user.getString("user_id"));
                JSONObject wallet = new JSONObject(true);
                int balance = account == null ? 0 : account.getIntValue("balance");
                int freeze = account == null ? 0 : account.getIntValue("freeze");
                wallet.put("amount", balance + freeze);
                wallet.put("balance", balance);
                wallet.put("freeze", freeze);
                wallet.put("is_locked", account != null && account.getBooleanValue("is_locked"));
                return Server.ok(wallet);
            }
        });

        server.user("GET", "ucenter/users/*/userinfo", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject user = store.find("users", "user_id", req.var(0));
                if (user == null) return Server.fail(1, "用户不存在");
                String id = user.getString("user_id");
                String viewer = req.user.getString("user_id");
                if (!id.equals(viewer)) user.put("visitor_count", user.getIntValue("visitor_count") + 1);
                JSONObject shown = Passport.shown(user);
                int from = 0, to = 0;
                for (Object o : store.list("follows")) {
                    JSONObject f = (JSONObject) o;
                    if (id.equals(f.getString("from_user_id"))) from++;
                    if (id.equals(f.getString("to_user_id"))) to++;
                }
                int unread = 0;
                for (Object o : store.list("orders")) {
                    JSONObject info = ((JSONObject) o).getJSONObject("info");
                    if (id.equals(info.getString("buyer_user_id")) && info.getBooleanValue("is_buyer_unread")
                            || id.equals(info.getString("seller_user_id")) && info.getBooleanValue("is_seller_unread")) unread++;
                }
                shown.put("follow_from_count", from);
                shown.put("follow_to_count", to);
                shown.put("order_unread_count", unread);
                shown.put("is_follow", follows(store, viewer, id));
                return Server.ok(shown);
            }
        });

        // The user's store photo, business licence and profile photo with the intros (user_intros; the 资料 tab of a homepage).
        server.user("GET", "ucenter/users/*/data", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                if (store.find("users", "user_id", req.var(0)) == null) return Server.fail(1, "用户不存在");
                JSONObject intro = store.find("user_intros", "user_id", req.var(0));
                JSONObject data = new JSONObject(true);
                for (String key : new String[]{"store_intro", "store_path", "user_intro", "profile_path", "license_path"}) {
                    data.put(key, intro == null ? "" : intro.getString(key));
                }
                return Server.ok(data);
            }
        });

        // The users this user follows (我关注的, 口袋好友), last followed first.
        server.user("GET", "ucenter/friends", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> friends = new ArrayList<>();
                for (JSONObject f : newestFirst(store.where("follows", "from_user_id", req.user.getString("user_id")), "creation_date")) {
                    friends.add(card(store.find("users", "user_id", f.getString("to_user_id"))));
                }
                return Server.ok(Server.page("friends", friends, req));
            }
        });

        server.user("POST", "ucenter/follow", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String to = req.param("to_user_id");
                String from = req.user.getString("user_id");
                if (store.find("users", "user_id", to) == null) return Server.fail(1, "用户不存在");
                if (to.equals(from)) return Server.fail(1, "不能关注自己");
                JSONObject follow = follow(store, from, to);
                if (follow != null) {
                    store.list("follows").remove(follow);
                } else {
                    follow = new JSONObject(true);
                    follow.put("from_user_id", from);
                    follow.put("to_user_id", to);
                    follow.put("creation_date", System.currentTimeMillis() / 1000);
                    store.list("follows").add(follow);
                }
                JSONObject data = new JSONObject();
                data.put("is_follow", follows(store, from, to));
                return Server.ok(data);
            }
        });

        server.user("GET", "ucenter/v25/user/redot/info", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject flags = redots(store, req.user);
                JSONObject data = new JSONObject(true);
                for (String[] group : REDOTS) {
                    JSONObject one = new JSONObject(true);
                    boolean any = false;
                    for (int i = 1; i < group.length; i++) {
                        boolean on = flags.getBooleanValue(group[i]);
                        one.put(group[i], on);
                        any |= on;
                    }
                    one.put("is_show_redot", any);
                    data.put(group[0], one);
                }
                return Server.ok(data);
            }
        });

        // set_read names one flag (e.g. debit_wait_money): the user has seen it.
        server.user("POST", "ucenter/v25/user/redot/info", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String flag = req.param("set_read");
                for (String[] group : REDOTS) {
                    for (int i = 1; i < group.length; i++) {
                        if (group[i].equals(flag)) {
                            redots(store, req.user).put(flag, false);
                            return Server.ok();
                        }
                    }
                }
                return Server.fail(1, "未知的提醒: " + flag);
            }
        });

        // The orders the user buys or sells, newest first.
        server.user("GET", "ucenter/orders", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String id = req.user.getString("user_id");
                List<JSONObject> mine = new ArrayList<>();
                for (Object o : store.list("orders")) {
                    JSONObject info = ((JSONObject) o).getJSONObject("info");
                    if (!info.getBooleanValue("is_deleted")
                            && (id.equals(info.getString("buyer_user_id")) || id.equals(info.getString("seller_user_id")))) {
                        mine.add((JSONObject) o);
                    }
                }
                mine.sort(Comparator.comparingLong((JSONObject o) -> o.getJSONObject("info").getLongValue("creation_date")).reversed());
                return Server.ok(Server.page("orders", mine, req));
            }
        });

        // Receipts (收订金/收尾款) the user applied for: status 1 all, 2 waiting, 3 approved; then the page.
        server.user("GET", "ucenter/v25/credit/list/*/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String status = req.var(0).equals("2") ? "waiting" : req.var(0).equals("3") ? "approved" : null;
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject credit : newestFirst(store.where("credits", "apply_user_id", req.user.getString("user_id")), "time")) {
                    if (status != null && !status.equals(credit.getJSONObject("check_status").getString("code"))) continue;
                    JSONObject item = Store.shown(credit, "apply_user_id", "finance_user_id", "check_date");
                    // The row shows the finance user who checks it and when ("财务: 赵敏-杭州 | date").
                    JSONObject finance = Passport.shown(store.find("users", "user_id", credit.getString("finance_user_id")));
                    finance.put("time", credit.getLongValue("check_date"));
                    item.put("user", finance);
                    shown.add(item);
                }
                req.params.put("page_index", req.var(1));
                return Server.ok(Server.page("credits", shown, req));
            }
        });
    }

    /** The user as the lists of people show them (SaleManItem, HomeCarDealer, the user part of ResourcesItem...). */
    static JSONObject card(JSONObject user) {
        JSONObject card = new JSONObject(true);
        card.put("id", user.getString("user_id"));
        card.put("user_id", user.getString("user_id"));
        card.put("realname", user.getString("realname"));
        card.put("avatar", user.getString("avatar"));
        card.put("avatar_url", user.getString("avatar"));
        card.put("mobile", user.getString("mobile"));
        card.put("company_id", user.getJSONObject("company") == null ? null : user.getJSONObject("company").getString("id"));
        card.put("company_short_name", user.getString("company_short_name"));
        card.put("company_city_name", user.getString("city_name"));
        card.put("city_name", user.getString("city_name"));
        card.put("is_approved", user.getBooleanValue("is_approved"));
        card.put("brands", brands(user));
        return card;
    }

    /** The user's main brands as {id, name} (none before the user has chosen them). */
    static JSONArray brands(JSONObject user) {
        JSONArray brands = new JSONArray();
        if (user.getJSONArray("brands") == null) return brands;
        for (Object o : user.getJSONArray("brands")) {
            JSONObject brand = new JSONObject(true);
            brand.put("id", ((JSONObject) o).getString("id"));
            brand.put("name", ((JSONObject) o).getString("name"));
            brands.add(brand);
        }
        return brands;
    }

    /** The card with whether the viewer follows that user. */
    static JSONObject card(Store store, JSONObject user, JSONObject viewer) {
        JSONObject card = card(user);
        card.put("is_follow", follows(store, viewer.getString("user_id"), user.getString("user_id")));
        return card;
    }

    /** A vehicle quotation with its model and dealer, as VehicleResourceItem reads it. */
    static JSONObject quotation(Store store, JSONObject q, JSONObject user) {
        JSONObject vehicle = store.find("vehicles", "id", q.getString("vehicle_id"));
        JSONObject series = store.find("series", "id", vehicle.getString("series_id"));
        JSONObject brand = store.find("brands", "id", series.getString("brand_id"));
        JSONObject item = new JSONObject(true);
        item.put("quotation_id", q.getString("id"));
        item.put("vehicle_id", vehicle.getString("id"));
        item.put("title", vehicle.getString("title"));
        item.put("price", vehicle.getIntValue("price"));
        item.put("brand_id", brand.getString("id"));
        item.put("brand_name", brand.getString("name"));
        item.put("series_id", series.getString("id"));
        item.put("series_name", series.getString("name"));
        item.put("vehicle_url", series.getString("image_url"));
        for (String key : new String[]{"quotation", "discount_point", "discount_amount", "out_colors", "interiors", "status", "remark", "last_modified_date", "visitor_count"}) {
            item.put(key, q.get(key));
        }
        item.put("user_id", user.getString("user_id"));
        item.put("realname", user.getString("realname"));
        item.put("avatar_url", user.getString("avatar"));
        item.put("mobile", user.getString("mobile"));
        item.put("company_short_name", user.getString("company_short_name"));
        item.put("company_city_name", user.getString("city_name"));
        item.put("user_city_id", user.getString("city_id"));
        item.put("is_approved", user.getBooleanValue("is_approved"));
        return item;
    }

    static JSONObject follow(Store store, String from, String to) {
        for (JSONObject f : store.where("follows", "from_user_id", from)) {
            if (f.getString("to_user_id").equals(to)) return f;
        }
        return null;
    }

    static boolean follows(Store store, String from, String to) {
        return follow(store, from, to) != null;
    }

    /** The user's red-dot flags, made (all off) on first use. */
    private static JSONObject redots(Store store, JSONObject user) {
        JSONObject flags = store.find("redots", "user_id", user.getString("user_id"));
        if (flags == null) {
            flags = new JSONObject(true);
            flags.put("user_id", user.getString("user_id"));
            store.list("redots").add(flags);
        }
        return flags;
    }

    /** Sorts the records by a date key (seconds), newest first, and answers them. */
    static List<JSONObject> newestFirst(List<JSONObject> list, String key) {
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue(key)).reversed());
        return list;
    }

    /** Whether the date (seconds) lies within the last day: "today" for 今日 figures and lists. */
    static boolean today(long seconds) {
        return seconds > System.currentTimeMillis() / 1000 - 24 * 3600;
    }
}
