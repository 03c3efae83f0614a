/*
 * Part of the stand-in back end (see Server.java): the home page (settings, banners, today's figures, partner dealers, activity, new users, quotation groups),
 * the support staff and the lists of people (today's new users, a user's followers).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Home {

    /** Rows of each home-page activity list. */
    private static final int TOP = 5;

    static void register(final Server server) {
        final Store store = server.store;

        // Which home sections the platform shows.
        server.open("GET", "public/index_show_setting", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject data = new JSONObject();
                data.put("index_show_setting", Store.shown(store.find("settings", "name", "index_show_setting"), "name"));
                return Server.ok(data);
            }
        });

        server.user("GET", "ucenter/banners", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject data = new JSONObject();
                data.put("banners", store.list("banners"));
                return Server.ok(data);
            }
        });

        // Today's figures: models quoted and dealers quoting today, orders today and in all, and the user's unread find-a-car messages.
        server.user("GET", "ucenter/dynamic", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                int quoted = 0;
                Set<String> dealers = new HashSet<>();
                for (JSONObject g : onSale(store)) {
                    if (Account.today(g.getLongValue("last_modified_date"))) {
                        quoted += g.getJSONArray("vehicles").size();
                        dealers.add(g.getString("user_id"));
                    }
                }
                int ordersToday = 0;
                for (Object o : store.list("orders")) {
                    if (Account.today(((JSONObject) o).getJSONObject("info").getLongValue("creation_date"))) ordersToday++;
                }
                int unread = 0;
                for (JSONObject m : store.where("find_vehicle_messages", "to_user_id", req.user.getString("user_id"))) {
                    if (!m.getBooleanValue("is_read")) unread++;
                }
                JSONObject data = new JSONObject(true);
                data.put("quotation_number", quoted);
                data.put("company_number", dealers.size());
                data.put("today_order_number", ordersToday);
                data.put("total_order_number", store.list("orders").size());
                data.put("find_message_count", unread);
                return Server.ok(data);
            }
        });

        // Partner dealers (HomeCarDealer): the user's card with the store photo and visits.
        server.user("GET", "ucenter/cooperation_companies", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray companies = new JSONArray();
                for (Object o : store.list("cooperation_companies")) {
                    JSONObject user = store.find("users", "user_id", ((JSONObject) o).getString("user_id"));
                    JSONObject company = Account.card(user);
                    company.put("store_url", ((JSONObject) o).getString("store_url"));
                    company.put("visitor_count", user.getIntValue("visitor_count"));
                    companies.add(company);
                }
                JSONObject data = new JSONObject();
                data.put("cooperation_companies", companies);
                return Server.ok(data);
            }
        });

        // The most visited resources in the user's city, the newest resources, and the most visited quoted models.
        server.user("GET", "ucenter/active", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String city = req.param("user_city_id");
                List<JSONObject> local = new ArrayList<>();
                for (Object o : store.list("resources")) {
                    if (city.equals(Resources.author(store, (JSONObject) o).getString("city_id"))) local.add((JSONObject) o);
                }
                List<JSONObject> newest = Account.newestFirst(objects(store.list("resources")), "creation_date");
                JSONObject data = new JSONObject(true);
                data.put("city_uppermost_resources", resources(store, mostVisited(local), req.user));
                data.put("new_user_uppermost_resources", resources(store, newest, req.user));
                data.put("new_user_uppermost_vehicles", quotedVehicles(store));
                return Server.ok(data);
            }
        });

        // Users who joined today (SaleManItem), newest first.
        server.user("GET", "ucenter/today_new_users", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> users = new ArrayList<>();
                for (JSONObject u : Account.newestFirst(objects(store.list("users")), "creation_date")) {
                    if (Account.today(u.getLongValue("creation_date"))) users.add(Account.card(store, u, req.user));
                }
                return Server.ok(Server.page("users", users, req));
            }
        });

        // The users who follow the given user (关注我的, SaleManItem), the latest follow first.
        server.user("GET", "ucenter/users/*/follow_to", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                if (store.find("users", "user_id", req.var(0)) == null) return Server.fail(1, "用户不存在");
                List<JSONObject> followers = new ArrayList<>();
                for (JSONObject f : Account.newestFirst(store.where("follows", "to_user_id", req.var(0)), "creation_date")) {
                    followers.add(Account.card(store, store.find("users", "user_id", f.getString("from_user_id")), req.user));
                }
                return Server.ok(Server.page("followers", followers, req));
            }
        });

        // The platform's support staff (KoudaiServiceItem): who they are and their post.
        server.open("GET", "public/support_staffs", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray supporters = new JSONArray();
                for (Object o : store.list("support_staffs")) {
                    JSONObject user = store.find("users", "user_id", ((JSONObject) o).getString("user_id"));
                    JSONObject item = new JSONObject(true);
                    item.put("user_id", user.getString("user_id"));
                    item.put("realname", user.getString("realname"));
                    item.put("avatar", user.getString("avatar"));
                    item.put("title", ((JSONObject) o).getString("title"));
                    supporters.add(item);
                }
                JSONObject data = new JSONObject();
                data.put("supporters", supporters);
                return Server.ok(data);
            }
        });

        // Quotation groups on sale, newest first (最新好车).
        server.user("GET", "ucenter/group_quotations", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> groups = new ArrayList<>();
                for (JSONObject g : onSale(store)) groups.add(group(store, g));
                return Server.ok(Server.page("quotation_groups", groups, req));
            }
        });

        // The quotation groups put up or renewed today, heading the resource feed.
        server.user("GET", "ucenter/today_group_quotations", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray groups = new JSONArray();
                for (JSONObject g : onSale(store)) {
                    if (Account.today(g.getLongValue("last_modified_date"))) groups.add(group(store, g));
                }
                JSONObject data = new JSONObject();
                data.put("quotation_groups", groups);
                return Server.ok(data);
            }
        });
    }

    /** The quotation groups on sale, last renewed first. */
    static List<JSONObject> onSale(Store store) {
        List<JSONObject> groups = new ArrayList<>();
        for (Object o : store.list("quotation_groups")) {
            JSONObject g = (JSONObject) o;
            if (g.getBooleanValue("is_sell") && !g.getBooleanValue("is_deleted")) groups.add(g);
        }
        return Account.newestFirst(groups, "last_modified_date");
    }

    /**
     * A quotation group as HomePreferredCarBean and MultiQuotationGroupsBean read it: brand, series,
     * the series picture, the dealer, and each model's guide price, quote and discount (amount and points).
     */
    static JSONObject group(Store store, JSONObject g) {
        JSONObject series = store.find("series", "id", g.getString("series_id"));
        JSONObject item = new JSONObject(true);
        item.put("id", g.getString("id"));
        item.put("brand", idName(store.find("brands", "id", g.getString("brand_id"))));
        item.put("series", idName(series));
        item.put("image_url", series.getString("image_url"));
        item.put("is_sell", g.getBooleanValue("is_sell"));
        item.put("creation_date", g.getLongValue("creation_date"));
        item.put("last_modified_date", g.getLongValue("last_modified_date"));
        item.put("user", Account.card(store.find("users", "user_id", g.getString("user_id"))));
        JSONArray vehicles = new JSONArray();
        for (Object o : g.getJSONArray("vehicles")) {
            JSONObject quote = (JSONObject) o;
            JSONObject vehicle = store.find("vehicles", "id", quote.getString("vehicle_id"));
            int price = vehicle.getIntValue("price");
            int amount = quote.getIntValue("amount");
            JSONObject v = new JSONObject(true);
            v.put("id", vehicle.getString("id"));
            v.put("title", vehicle.getString("title"));
            v.put("price", price);
            v.put("amount", amount);
            // A group published in the app keeps the point (a fraction) and the amount off; the seed's groups only their quote.
            v.put("discount_amount", quote.containsKey("discount_amount") ? quote.getIntValue("discount_amount") : price - amount);
            v.put("discount_point", quote.getDoubleValue("discount_point"));
            vehicles.add(v);
        }
        item.put("vehicles", vehicles);
        return item;
    }

    /** The models quoted in groups on sale (HomeVehicleItem), most visited first, with their lowest quote. */
    private static JSONArray quotedVehicles(Store store) {
        Map<String, JSONObject> quoted = new LinkedHashMap<>();
        for (JSONObject g : onSale(store)) {
            for (Object o : g.getJSONArray("vehicles")) {
                JSONObject quote = (JSONObject) o;
                JSONObject item = quoted.get(quote.getString("vehicle_id"));
                if (item == null) {
                    JSONObject vehicle = store.find("vehicles", "id", quote.getString("vehicle_id"));
                    JSONObject series = store.find("series", "id", vehicle.getString("series_id"));
                    item = new JSONObject(true);
                    item.put("vehicle_id", vehicle.getString("id"));
                    item.put("title", vehicle.getString("title"));
                    item.put("vehicle_url", series.getString("image_url"));
                    item.put("brand_id", series.getString("brand_id"));
                    item.put("series_id", series.getString("id"));
                    item.put("series_name", series.getString("name"));
                    item.put("price", vehicle.getIntValue("price"));
                    item.put("lowest_price", quote.getIntValue("amount"));
                    item.put("visitor_count", vehicle.getIntValue("visitor_count"));
                    quoted.put(vehicle.getString("id"), item);
                }
                item.put("lowest_price", Math.min(item.getIntValue("lowest_price"), quote.getIntValue("amount")));
            }
        }
        JSONArray top = new JSONArray();
        for (JSONObject item : mostVisited(new ArrayList<>(quoted.values()))) {
            if (top.size() < TOP) top.add(item);
        }
        return top;
    }

    /** The first TOP resources of the list as the viewer sees them. */
    private static JSONArray resources(Store store, List<JSONObject> list, JSONObject viewer) {
        JSONArray shown = new JSONArray();
        for (JSONObject r : list) {
            if (shown.size() < TOP) shown.add(Resources.shown(store, r, viewer));
        }
        return shown;
    }

    private static List<JSONObject> mostVisited(List<JSONObject> list) {
        list.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("visitor_count")).reversed());
        return list;
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : array) list.add((JSONObject) o);
        return list;
    }

    private static JSONObject idName(JSONObject record) {
        JSONObject item = new JSONObject(true);
        item.put("id", record.getString("id"));
        item.put("name", record.getString("name"));
        return item;
    }
}
