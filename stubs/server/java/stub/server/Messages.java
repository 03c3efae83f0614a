/*
 * Part of the stand-in back end (see Server.java): messages: the activity and system
 * messages of the message centre (Info/), their read marks, and mailing an order's contract
 * (WebViewExplainActivity).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Messages {

    /** The type of activity messages (with a page and a closing date); the others are system notices. */
    private static final int ACTIVITY = 1;

    static void register(final Server server) {
        final Store store = server.store;

        // The messages sent to everybody or to the user, newest first, as MessagesItem reads them.
        server.user("GET", "Info/GetInfos", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray activities = new JSONArray();
                JSONArray notices = new JSONArray();
                for (JSONObject m : Account.newestFirst(mine(store, req.user), "creation_date")) {
                    (m.getIntValue("type") == ACTIVITY ? activities : notices).add(shown(store, m, req.user));
                }
                JSONObject data = new JSONObject(true);
                data.put("ActivityInfos", activities);
                data.put("SystemInfos", notices);
                return Server.ok(data);
            }
        });

        // Marks the messages (InfoIds) read for the user.
        server.user("POST", "Info/SetReadInfo", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray ids = req.json.getJSONArray("InfoIds");
                if (ids == null || ids.isEmpty()) return Server.fail(1, "请选择消息");
                List<JSONObject> mine = mine(store, req.user);
                List<JSONObject> found = new ArrayList<>();
                for (Object id : ids) {
                    JSONObject m = store.find("messages", "id", id);
                    if (m == null || !mine.contains(m)) return Server.fail(1, "消息不存在");
                    found.add(m);
                }
                for (JSONObject m : found) {
                    if (read(store, m, req.user) == null) {
                        JSONObject mark = new JSONObject(true);
                        mark.put("message_id", m.getString("id"));
                        mark.put("user_id", req.user.getString("user_id"));
                        mark.put("creation_date", System.currentTimeMillis() / 1000);
                        store.list("message_reads").add(mark);
                    }
                }
                return Server.ok();
            }
        });

        // Mails the contract of one of the user's confirmed orders to the address given (mail).
        server.user("GET", "ucenter/orders/*/contract", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String userId = req.user.getString("user_id");
                JSONObject info = null;
                for (Object o : store.list("orders")) {
                    JSONObject i = ((JSONObject) o).getJSONObject("info");
                    if (i.getString("order_id").equals(req.var(0))
                            && (userId.equals(i.getString("buyer_user_id")) || userId.equals(i.getString("seller_user_id")))) {
                        info = i;
                    }
                }
                if (info == null) return Server.fail(1, "订单不存在");
                if (!info.getBooleanValue("is_confirmed")) return Server.fail(1, "订单尚未确认，暂无合同");
                String mail = req.param("mail");
                if (mail == null || mail.isEmpty()) return Server.fail(1, "请输入邮箱地址");
                JSONObject sent = new JSONObject(true);
                sent.put("order_id", info.getString("order_id"));
                sent.put("user_id", userId);
                sent.put("mail", mail);
                sent.put("creation_date", System.currentTimeMillis() / 1000);
                store.list("contract_mails").add(sent);
                return Server.ok();
            }
        });
    }

    /** The messages the user receives: those to everybody and those to the user. */
    private static List<JSONObject> mine(Store store, JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : store.list("messages")) {
            JSONObject m = (JSONObject) o;
            String to = m.getString("user_id");
            if (to == null || to.equals(user.getString("user_id"))) mine.add(m);
        }
        return mine;
    }

    private static JSONObject read(Store store, JSONObject message, JSONObject user) {
        for (JSONObject mark : store.where("message_reads", "message_id", message.getString("id"))) {
            if (mark.getString("user_id").equals(user.getString("user_id"))) return mark;
        }
        return null;
    }

    /** A message as MessagesItem reads it: dates as text, closed once its end has passed, read by the user or not. */
    private static JSONObject shown(Store store, JSONObject m, JSONObject user) {
        long end = m.getLongValue("end_date");
        JSONObject item = new JSONObject(true);
        item.put("Id", m.getString("id"));
        item.put("Title", m.getString("title"));
        item.put("InfoContent", m.getString("content"));
        item.put("Created", text(m.getLongValue("creation_date")));
        item.put("StrartTime", text(m.getLongValue("start_date")));
        item.put("Endtime", end == 0 ? "" : text(end));
        item.put("H5Url", m.getString("h5_url"));
        item.put("InfoType", m.getIntValue("type"));
        item.put("ContentImgUrl", m.getString("image_url"));
        item.put("IsClosed", end != 0 && end < System.currentTimeMillis() / 1000 ? 1 : 0);
        item.put("IsRead", read(store, m, user) == null ? 0 : 1);
        return item;
    }

    private static String text(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
