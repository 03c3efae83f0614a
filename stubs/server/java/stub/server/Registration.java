/*
 * Part of the stand-in back end (see Server.java): registration, password recovery, the company profile and its review.
 *
 * There is no SMS: a code "sent" to a mobile is a record of the list "validate_codes" ({mobile,
 * kind, code, checked, used}), where a test reads it. The app checks a code by the code alone
 * (the bank card and balance screens send no cookie), so a check finds the code among those sent
 * for its kind ("register" for passport/register/..., "passport" for the others).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

class Registration {

    static void register(final Server server) {
        final Store store = server.store;

        // Sends a code to a mobile that has no account yet.
        server.open("POST", "passport/register/validatecode", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String mobile = req.param("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) return Server.fail(1, "请输入正确的手机号");
                if (store.find("users", "mobile", mobile) != null) return Server.fail(1, "该手机号已注册，请直接登录");
                sendCode(store, mobile, "register");
                return Server.ok();
            }
        });

        // Sends a code to the mobile of an account (password recovery, bank card, balance payment).
        server.open("POST", "passport/validatecode", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                if (store.find("users", "mobile", req.param("mobile")) == null) return Server.fail(1, "该手机号未注册");
                sendCode(store, req.param("mobile"), "passport");
                return Server.ok();
            }
        });

        server.open("POST", "passport/register/check_validatecode", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                return checkCode(store, req.param("validate_code"), "register");
            }
        });

        server.open("POST", "passport/check_validatecode", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                return checkCode(store, req.param("validate_code"), "passport");
            }
        });

        // A new password for a mobile whose code was checked.
        server.open("POST", "passport/modify_password", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject user = store.find("users", "mobile", req.param("mobile"));
                if (user == null) return Server.fail(1, "该手机号未注册");
                JSONObject code = checkedCode(store, req.param("mobile"), "passport");
                if (code == null) return Server.fail(1, "请先验证手机号");
                code.put("used", true);
                user.put("password", req.param("password"));
                return Server.ok();
            }
        });

        // The account with its company profile (realname, short_name, city, brand ids "b-1,b-2");
        // it waits for review and is logged in.
        server.open("POST", "passport/register/join", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String mobile = req.param("mobile");
                if (store.find("users", "mobile", mobile) != null) return Server.fail(1, "该手机号已注册，请直接登录");
                JSONObject code = checkedCode(store, mobile, "register");
                if (code == null) return Server.fail(1, "请先验证手机号");
                JSONObject city = store.find("cities", "id", req.param("city"));
                if (city == null) return Server.fail(1, "请选择所在城市");
                code.put("used", true);
                long now = System.currentTimeMillis() / 1000;
                JSONObject user = new JSONObject(true);
                user.put("mobile", mobile);
                user.put("password", req.param("password"));
                user.put("status", "checking");
                user.put("realname", req.param("realname"));
                user.put("avatar", "");
                user.put("approved_status_code", "");
                user.put("is_approved", false);
                user.put("is_privilege", false);
                user.put("is_inside", false);
                user.put("company_name", "");
                user.put("company_address", "");
                setCity(user, city);
                user.put("brands", brands(store, req.param("brand")));
                user.put("visitor_count", 0);
                user.put("time", now);
                user.put("creation_date", now);
                String id = UUID.randomUUID().toString();
                user.put("user_id", id);
                store.list("users").add(user);
                JSONObject company = new JSONObject(true);
                company.put("id", "c-" + id);
                company.put("name", req.param("short_name"));
                user.put("company", company);
                user.put("company_short_name", req.param("short_name"));
                server.logIn(req, user);
                return Server.ok(Passport.shown(user));
            }
        });

        // Every city (normal_cities) and the hot ones (common_cities): {id, name}.
        server.open("GET", "public/user/cities", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray common = new JSONArray();
                JSONArray normal = new JSONArray();
                for (Object o : store.list("cities")) {
                    JSONObject city = Store.shown((JSONObject) o, "is_common");
                    normal.add(city);
                    if (((JSONObject) o).getBooleanValue("is_common")) common.add(city);
                }
                JSONObject data = new JSONObject(true);
                data.put("common_cities", common);
                data.put("normal_cities", normal);
                return Server.ok(data);
            }
        });

        server.user("POST", "ucenter/modify_brand", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                req.user.put("brands", brands(store, req.param("brand")));
                return Server.ok();
            }
        });

        // The company's city: moved at once (type 0) when the user is its only member; type 2 asks
        // first, as it moves the other members too (modify_company_city).
        server.user("POST", "ucenter/check_company_city", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject city = store.find("cities", "id", req.param("city_id"));
                if (city == null) return Server.fail(1, "城市不存在");
                if (city.getString("id").equals(req.user.getString("city_id"))) return Server.fail(1, "所在城市未修改");
                if (members(store, req.user).size() > 1) {
                    return typed(2, "修改所在城市将同时修改本企业其他成员的所在城市，确定修改吗？");
                }
                setCity(req.user, city);
                return typed(0, "成功");
            }
        });

        server.user("POST", "ucenter/modify_company_city", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject city = store.find("cities", "id", req.param("city_id"));
                if (city == null) return Server.fail(1, "城市不存在");
                for (JSONObject member : members(store, req.user)) setCity(member, city);
                return Server.ok();
            }
        });

        // EditActivity reads Data.type from every answer of these: 0 means saved.
        server.user("POST", "ucenter/modify_realname", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                req.user.put("realname", req.param("realname"));
                return typed(0, "成功");
            }
        });

        server.user("POST", "ucenter/modify_company_name", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                req.user.put("company_name", req.param("company_name"));
                return typed(0, "成功");
            }
        });

        server.user("POST", "ucenter/modify_company_address", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                req.user.put("company_address", req.param("company_address"));
                return typed(0, "成功");
            }
        });

        // A new short name: type 1 when another company of the city has it (join_company asks to
        // join it), type 2 when the company has other members (modify_company_short_name renames it
        // for all), else saved at once (type 0).
        server.user("POST", "ucenter/check_company_short_name", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String name = req.param("short_name");
                if (sameName(store, name, req.user.getString("city_id"), req.user) != null) {
                    return typed(1, req.user.getString("city_name") + "已有门店“" + name + "”，是否加入该企业？");
                }
                if (members(store, req.user).size() > 1) {
                    return typed(2, "修改门店简称将同时修改本企业其他成员的门店简称，确定修改吗？");
                }
                rename(req.user, name);
                return typed(0, "成功");
            }
        });

        server.user("POST", "ucenter/join_company", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject other = sameName(store, req.param("short_name"), req.param("city_id"), req.user);
                if (other == null) return Server.fail(1, "该企业不存在");
                for (String key : new String[]{"company", "company_short_name", "company_name", "company_address"}) {
                    req.user.put(key, other.get(key));
                }
                return Server.ok();
            }
        });

        server.user("POST", "ucenter/modify_company_short_name", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                for (JSONObject member : members(store, req.user)) rename(member, req.param("short_name"));
                return Server.ok();
            }
        });

        // CheckingActivity asks this until the review is over (a user under review gets 30001, see
        // Passport.notYet): the number of the user's orders.
        server.user("GET", "V1BC/GetOrdersCount", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String id = req.user.getString("user_id");
                int count = 0;
                for (Object o : store.list("orders")) {
                    JSONObject info = ((JSONObject) o).getJSONObject("info");
                    if (id.equals(info.getString("buyer_user_id")) || id.equals(info.getString("seller_user_id"))) count++;
                }
                JSONObject data = new JSONObject();
                data.put("count", count);
                return Server.ok(data);
            }
        });
    }

    /** A new 4-digit code for the mobile; it replaces the codes of the same kind not yet checked. */
    private static void sendCode(Store store, String mobile, String kind) {
        JSONArray codes = store.list("validate_codes");
        codes.removeIf(o -> mobile.equals(((JSONObject) o).getString("mobile"))
                && kind.equals(((JSONObject) o).getString("kind")) && !((JSONObject) o).getBooleanValue("checked"));
        JSONObject code = new JSONObject(true);
        code.put("mobile", mobile);
        code.put("kind", kind);
        code.put("code", String.format("%04d", ThreadLocalRandom.current().nextInt(10000)));
        code.put("checked", false);
        code.put("used", false);
        code.put("creation_date", System.currentTimeMillis() / 1000);
        codes.add(code);
    }

    private static JSONObject checkCode(Store store, String value, String kind) {
        for (Object o : store.list("validate_codes")) {
            JSONObject code = (JSONObject) o;
            if (kind.equals(code.getString("kind")) && code.getString("code").equals(value) && !code.getBooleanValue("checked")) {
                code.put("checked", true);
                return Server.ok();
            }
        }
        return Server.fail(1, "验证码错误，请重新输入");
    }

    /** The checked code of the mobile that no request has used yet. */
    static JSONObject checkedCode(Store store, String mobile, String kind) {
        for (Object o : store.list("validate_codes")) {
            JSONObject code = (JSONObject) o;
            if (kind.equals(code.getString("kind")) && code.getString("mobile").equals(mobile)
                    && code.getBooleanValue("checked") && !code.getBooleanValue("used")) {
                return code;
            }
        }
        return null;
    }

    /** The brands of the comma-separated ids, as the User model reads them: {id, name, icon}. */
    private static JSONArray brands(Store store, String ids) {
        JSONArray brands = new JSONArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JSONObject brand = store.find("brands", "id", id.trim());
            if (brand != null) brands.add(Store.shown(brand, "initial"));
        }
        return brands;
    }

    private static void setCity(JSONObject user, JSONObject city) {
        user.put("city_id", city.getString("id"));
        user.put("city_name", city.getString("name"));
        user.put("city", Store.shown(city, "is_common"));
    }

    private static void rename(JSONObject user, String shortName) {
        user.put("company_short_name", shortName);
        user.getJSONObject("company").put("name", shortName);
    }

    /** The users of the user's company, the user among them. */
    private static List<JSONObject> members(Store store, JSONObject user) {
        String company = user.getJSONObject("company").getString("id");
        List<JSONObject> members = new ArrayList<>();
        for (Object o : store.list("users")) {
            if (company.equals(((JSONObject) o).getJSONObject("company").getString("id"))) members.add((JSONObject) o);
        }
        return members;
    }

    /** A user of another company of the city whose short name is the given one. */
    private static JSONObject sameName(Store store, String shortName, String cityId, JSONObject user) {
        String company = user.getJSONObject("company").getString("id");
        for (JSONObject other : store.where("users", "company_short_name", shortName)) {
            if (other.getString("city_id").equals(cityId) && !company.equals(other.getJSONObject("company").getString("id"))) {
                return other;
            }
        }
        return null;
    }

    private static JSONObject typed(int type, String msg) {
        JSONObject data = new JSONObject();
        data.put("type", type);
        JSONObject answer = Server.ok(data);
        answer.put("Msg", msg);
        return answer;
    }
}
