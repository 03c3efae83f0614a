/*
 * Part of the stand-in back end (see Server.java): search. A query is cut at blanks into
 * tokens; a record is found when each token (any case) occurs in its text: dealers by name, phone,
 * company, city and main brands; catalogue models by brand, series, title and guide price (万);
 * resources by content and author; quotation groups by brand, series, models and dealer. Every
 * answer carries the tokens, which the screens highlight.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Search {

    static void register(final Server server) {
        final Store store = server.store;

        // SearchEngineActivity: contacts, preferred cars, models and resources at once.
        server.user("GET", "ucenter/search/all", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<String> tokens = tokens(req.param("content"));
                JSONObject data = new JSONObject(true);
                data.put("tokens", tokens);
                data.put("users", users(store, tokens));
                data.put("quotation_groups", groups(store, tokens));
                data.put("vehicles", vehicles(store, tokens));
                data.put("resources", resources(store, tokens));
                return Server.ok(data);
            }
        });

        server.user("GET", "ucenter/search/user", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<String> tokens = tokens(req.param("content"));
                return searched("users", users(store, tokens), tokens, req);
            }
        });

        server.user("GET", "ucenter/search/resource", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<String> tokens = tokens(req.param("content"));
                return searched("resources", resources(store, tokens), tokens, req);
            }
        });

        server.user("GET", "ucenter/search/vehicle", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<String> tokens = tokens(req.param("content"));
                return searched("vehicles", vehicles(store, tokens), tokens, req);
            }
        });

        // The model picker of the find-a-car screens: the same models, without tokens.
        server.user("GET", "ucenter/vehicle/search", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                return Server.ok(Server.page("vehicles", vehicles(store, tokens(req.param("content"))), req));
            }
        });

        // People by (part of) their name or phone number (SearchManItem).
        server.user("GET", "ucenter/users_by_name", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                return Server.ok(Server.page("users", people(store, "realname", req.param("name")), req));
            }
        });

        server.user("GET", "ucenter/users_by_mobile", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                return Server.ok(Server.page("users", people(store, "mobile", req.param("mobile")), req));
            }
        });
    }

    static List<String> tokens(String content) {
        List<String> tokens = new ArrayList<>();
        for (String t : String.valueOf(content).trim().split("\\s+")) {
            if (!t.isEmpty() && !tokens.contains(t)) tokens.add(t);
        }
        return tokens;
    }

    /** A page of the records found under the key, with the words searched for (tokens). */
    private static JSONObject searched(String key, List<JSONObject> records, List<String> tokens, Server.Req req) {
        JSONObject data = Server.page(key, records, req);
        data.put("tokens", tokens);
        return Server.ok(data);
    }

    private static boolean found(String text, List<String> tokens) {
        if (tokens.isEmpty()) return false;
        String lower = text.toLowerCase();
        for (String t : tokens) {
            if (!lower.contains(t.toLowerCase())) return false;
        }
        return true;
    }

    /** Dealers with a company (not the platform's own staff), most visited first, as SearchUser. */
    private static List<JSONObject> users(Store store, List<String> tokens) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.list("users")) {
            JSONObject u = (JSONObject) o;
            if (!u.getBooleanValue("is_inside") && u.getJSONObject("company") != null && found(userText(u), tokens)) found.add(u);
        }
        found.sort(Comparator.comparingInt((JSONObject u) -> u.getIntValue("visitor_count")).reversed());
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject u : found) shown.add(user(u));
        return shown;
    }

    private static String userText(JSONObject u) {
        StringBuilder text = new StringBuilder();
        text.append(u.getString("realname")).append(' ').append(u.getString("mobile")).append(' ')
                .append(u.getString("company_name")).append(' ').append(u.getString("company_short_name")).append(' ')
                .append(u.getString("city_name"));
        for (Object b : Account.brands(u)) text.append(' ').append(((JSONObject) b).getString("name"));
        return text.toString();
    }

    /** The user as SearchUser reads it: company and city as {id, name}, main brands. */
    static JSONObject user(JSONObject u) {
        JSONObject item = new JSONObject(true);
        item.put("id", u.getString("user_id"));
        item.put("mobile", u.getString("mobile"));
        item.put("realname", u.getString("realname"));
        item.put("avatar_path", u.getString("avatar"));
        item.put("city", u.getJSONObject("city"));
        item.put("company", u.getJSONObject("company"));
        item.put("brands", Account.brands(u));
        item.put("approved_status_code", u.getString("approved_status_code"));
        return item;
    }

    /** Catalogue models (VehicleSearchItem), most visited first. */
    private static List<JSONObject> vehicles(Store store, List<String> tokens) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.list("vehicles")) {
            JSONObject v = (JSONObject) o;
            JSONObject series = store.find("series", "id", v.getString("series_id"));
            JSONObject brand = store.find("brands", "id", series.getString("brand_id"));
            String text = brand.getString("name") + ' ' + series.getString("name") + ' ' + series.getString("dealer") + ' '
                    + v.getString("title") + ' ' + wan(v.getIntValue("price"));
            if (found(text, tokens)) found.add(v);
        }
        found.sort(Comparator.comparingInt((JSONObject v) -> v.getIntValue("visitor_count")).reversed());
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject v : found) {
            JSONObject series = store.find("series", "id", v.getString("series_id"));
            JSONObject item = new JSONObject(true);
            item.put("id", v.getString("id"));
            item.put("title", v.getString("title"));
            item.put("price", v.getIntValue("price"));
            item.put("brand", idName(store.find("brands", "id", series.getString("brand_id"))));
            item.put("series", idName(series));
            shown.add(item);
        }
        return shown;
    }

    /** Resources by content or author, newest first (SearchResourceItem). */
    private static List<JSONObject> resources(Store store, List<String> tokens) {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject r : Account.newestFirst(objects(store.list("resources")), "creation_date")) {
            JSONObject author = Resources.author(store, r);
            if (!found(r.getString("content") + ' ' + userText(author), tokens)) continue;
            JSONObject item = new JSONObject(true);
            item.put("id", r.getString("id"));
            item.put("user", user(author));
            item.put("content", r.getString("content"));
            item.put("last_modified_date", r.containsKey("last_modified_date") ? r.getLongValue("last_modified_date") : r.getLongValue("creation_date"));
            shown.add(item);
        }
        return shown;
    }

    /** Quotation groups on sale (QuotationGroupsItem), last renewed first. */
    private static List<JSONObject> groups(Store store, List<String> tokens) {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject g : Home.onSale(store)) {
            JSONObject item = Home.group(store, g);
            JSONObject dealer = store.find("users", "user_id", g.getString("user_id"));
            StringBuilder text = new StringBuilder(item.getJSONObject("brand").getString("name") + ' '
                    + item.getJSONObject("series").getString("name") + ' ' + userText(dealer));
            for (Object v : item.getJSONArray("vehicles")) {
                text.append(' ').append(((JSONObject) v).getString("title")).append(' ').append(wan(((JSONObject) v).getIntValue("price")));
            }
            if (!found(text.toString(), tokens)) continue;
            item.put("user", user(dealer));
            shown.add(item);
        }
        return shown;
    }

    /** People whose value under key contains the text (SearchManItem). */
    private static List<JSONObject> people(Store store, String key, String text) {
        List<JSONObject> shown = new ArrayList<>();
        for (Object o : store.list("users")) {
            JSONObject u = (JSONObject) o;
            if (text != null && !text.isEmpty() && !u.getBooleanValue("is_inside") && u.getString(key).contains(text)) {
                shown.add(Account.card(u));
            }
        }
        return shown;
    }

    /** The price in 万 as the screens show it, e.g. 349900 gives "34.99". */
    private static String wan(int price) {
        return String.format("%.2f", price / 10000d);
    }

    private static JSONObject idName(JSONObject record) {
        JSONObject item = new JSONObject(true);
        item.put("id", record.getString("id"));
        item.put("name", record.getString("name"));
        return item;
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : array) list.add((JSONObject) o);
        return list;
    }
}
