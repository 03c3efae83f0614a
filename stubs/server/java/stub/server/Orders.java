/*
 * Part of the stand-in back end (see Server.java): orders, paying, cancelling and refunds.
 *
 * A deal (定金交易) goes waiting (the buyer started it) -> unpayment (the seller confirmed or changed
 * it; the buyer may change it back) -> paymented (the buyer paid the deposit) -> delivered (the
 * seller sent the cars) -> finished (the buyer took them). The deposit leaves the buyer's balance
 * when paid, is held frozen in the seller's wallet and is released to the seller's balance when the
 * buyer takes the cars; paid from the balance, it is a trade in both wallets. Refunds wait for the
 * risk user they name, then for finance; both check them off the app, so a refund filed here stays
 * waiting for risk.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

class Orders {

    /** The pay code of an order's deposit (PayActivity's default). */
    private static final String PAY_ORDER = "payment";

    private static final String[][] STATUS = {{"waiting", "待确认"}, {"unpayment", "待付定金"},
            {"paymented", "已付定金"}, {"delivered", "已发车"}, {"finished", "已完成"}};
    private static final Random RANDOM = new Random();

    static void register(final Server server) {
        final Store store = server.store;
        // 订单详情 (OrderDealActivity, OrderDealDebitActivity): the order as OrderDetail; reading it clears the reader's unread flag.
        server.user("GET", "ucenter/v25/order/info/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = order(store, req.var(0));
                if (order == null || !mayRead(order, req.user)) return Server.fail(1, "订单不存在");
                JSONObject info = order.getJSONObject("info");
                String me = req.user.getString("user_id");
                if (me.equals(info.getString("buyer_user_id"))) info.put("is_buyer_unread", false);
                if (me.equals(info.getString("seller_user_id"))) info.put("is_seller_unread", false);
                return Server.ok(shown(store, order));
            }
        });

        // 发起定金交易: the user buys from seller_user_id; the seller confirms next.
        server.user("POST", "ucenter/v25/order/info/create", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String me = req.user.getString("user_id");
                JSONObject seller = store.find("users", "user_id", req.param("seller_user_id"));
                if (seller == null) return Server.fail(1, "卖家不存在");
                if (me.equals(seller.getString("user_id"))) return Server.fail(1, "不能和自己交易");
                long now = now();
                JSONObject info = new JSONObject(true);
                info.put("buyer_user_id", me);
                info.put("seller_user_id", seller.getString("user_id"));
                info.put("creation_date", now);
                info.put("order_status_code", "waiting");
                info.put("is_online", true);
                info.put("is_seller_unread", true);
                JSONObject detail = new JSONObject(true);
                detail.put("creation_date", now);
                String failed = fill(store, info, detail, req, me);
                if (failed != null) return Server.fail(1, failed);
                info.put("id_number", idNumber(store, now));
                JSONObject order = new JSONObject(true);
                order.put("info", info);
                order.put("detail", detail);
                String id = store.add("orders", "id", order);
                info.put("order_id", id);
                detail.put("id", "od-" + id);
                JSONObject data = new JSONObject();
                data.put("order_id", id);
                return Server.ok(data);
            }
        });

        // 修改交易信息 before the deposit is paid: a change by the seller confirms the deal, one by the buyer goes back to the seller.
        server.user("POST", "ucenter/v25/order/info/modify", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = order(store, req.param("order_id"));
                String me = req.user.getString("user_id");
                if (order == null || !isParty(order, me)) return Server.fail(1, "订单不存在");
                JSONObject info = order.getJSONObject("info");
                String status = info.getString("order_status_code");
                if (info.getBooleanValue("is_closed") || !"waiting".equals(status) && !"unpayment".equals(status)) {
                    return Server.fail(1, "订单已付定金，不能修改");
                }
                // Filled into copies, so that a refused change leaves the order as it was.
                JSONObject changedInfo = info.clone();
                JSONObject changedDetail = order.getJSONObject("detail").clone();
                String failed = fill(store, changedInfo, changedDetail, req, me);
                if (failed != null) return Server.fail(1, failed);
                info.putAll(changedInfo);
                order.getJSONObject("detail").putAll(changedDetail);
                boolean bySeller = me.equals(info.getString("seller_user_id"));
                info.put("order_status_code", "unpayment");
                info.put("is_confirmed", bySeller);
                if (bySeller) {
                    info.put("confirmed_date", now());
                    info.put("accepted_date", now());
                }
                info.put(bySeller ? "is_buyer_unread" : "is_seller_unread", true);
                return Server.ok();
            }
        });

        // 卖家确认交易
        server.user("POST", "ucenter/orders/*/confirm", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = order(store, req.var(0));
                String me = req.user.getString("user_id");
                if (order == null || !isParty(order, me)) return Server.fail(1, "订单不存在");
                JSONObject info = order.getJSONObject("info");
                if (!me.equals(info.getString("seller_user_id"))) return Server.fail(1, "只有卖家可以确认交易");
                if (info.getBooleanValue("is_closed") || info.getBooleanValue("is_confirmed")
                        || !"waiting".equals(info.getString("order_status_code")) && !"unpayment".equals(info.getString("order_status_code"))) {
                    return Server.fail(1, "订单状态已改变，请刷新");
                }
                info.put("order_status_code", "unpayment");
                info.put("is_confirmed", true);
                info.put("confirmed_date", now());
                info.put("accepted_date", now());
                info.put("operation_user_id", me);
                info.put("is_buyer_unread", true);
                return Server.ok();
            }
        });

        // 确认发车: the seller (or the platform's staff) after the deposit is paid.
        server.user("PUT", "ucenter/orders/*/delivery", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = order(store, req.var(0));
                if (order == null || !mayRead(order, req.user)) return Server.fail(1, "订单不存在");
                JSONObject info = order.getJSONObject("info");
                if (!req.user.getString("user_id").equals(info.getString("seller_user_id")) && !req.user.getBooleanValue("is_inside")) {
                    return Server.fail(1, "只有卖家可以确认发车");
                }
                if (info.getBooleanValue("is_closed") || !"paymented".equals(info.getString("order_status_code"))) {
                    return Server.fail(1, "买家付定金后才能发车");
                }
                info.put("order_status_code", "delivered");
                info.put("delivered_date", now());
                info.put("is_buyer_unread", true);
                return Server.ok();
            }
        });

        // 确认提车: the deal is done and the frozen deposit goes to the seller's balance.
        server.user("PUT", "ucenter/orders/*/receive", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = order(store, req.var(0));
                if (order == null || !isParty(order, req.user.getString("user_id"))) return Server.fail(1, "订单不存在");
                JSONObject info = order.getJSONObject("info");
                if (!req.user.getString("user_id").equals(info.getString("buyer_user_id"))) return Server.fail(1, "只有买家可以确认提车");
                String status = info.getString("order_status_code");
                if (info.getBooleanValue("is_closed") || !"paymented".equals(status) && !"delivered".equals(status)) {
                    return Server.fail(1, "订单状态已改变，请刷新");
                }
                int deposit = order.getJSONObject("detail").getIntValue("prepayment");
                JSONObject seller = account(store, info.getString("seller_user_id"));
                seller.put("freeze", seller.getIntValue("freeze") - deposit);
                seller.put("balance", seller.getIntValue("balance") + deposit);
                info.put("order_status_code", "finished");
                info.put("finished_date", now());
                Wallet.release(store, info.getString("order_id"));
                info.put("is_seller_unread", true);
                return Server.ok();
            }
        });

        // 交易图片: each part named "file" (OkHttpManager.uploadFile) becomes one picture of the deal.
        server.user("POST", "ucenter/orders/*/attachments", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String orderId = req.var(0);
                JSONObject order = order(store, orderId);
                if (order == null || !isParty(order, req.user.getString("user_id"))) return Server.fail(1, "订单不存在");
                String body = new String(req.body, StandardCharsets.ISO_8859_1);
                JSONArray added = new JSONArray();
                for (int at = body.indexOf("name=\"file\""); at >= 0; at = body.indexOf("name=\"file\"", at + 1)) {
                    JSONObject uploaded = new JSONObject(true);
                    uploaded.put("order_id", orderId);
                    String id = store.add("order_attachments", "id", uploaded);
                    uploaded.put("image_url", "https://img.carbiz.example/order/" + orderId + "/" + id + ".jpg");
                    added.add(picture(uploaded));
                }
                if (added.isEmpty()) return Server.fail(1, "请选择图片");
                JSONObject data = new JSONObject();
                data.put("attachments", added);
                return Server.ok(data);
            }
        });

        // The pictures (attachments: their ids) that a party of their order took away.
        server.user("DELETE", "ucenter/orders/attachments", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray ids = req.json.getJSONArray("attachments");
                if (ids == null) return Server.fail(1, "请选择要删除的图片");
                for (Object id : ids) {
                    JSONObject picture = store.find("order_attachments", "id", id);
                    if (picture != null && isParty(order(store, picture.getString("order_id")), req.user.getString("user_id"))) {
                        store.list("order_attachments").remove(picture);
                    }
                }
                return Server.ok();
            }
        });

        // 选择订单 (OrderChooseActivity): the open orders sold on under an agent's order (agent_order_id).
        server.user("GET", "ucenter/order_payment/orders", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject agentOrder = order(store, req.param("agent_order_id"));
                if (agentOrder == null || !isParty(agentOrder, req.user.getString("user_id"))) return Server.fail(1, "订单不存在");
                JSONArray orders = new JSONArray();
                for (Object o : store.list("orders")) {
                    JSONObject info = ((JSONObject) o).getJSONObject("info");
                    if (!req.param("agent_order_id").equals(info.getString("agent_order_id")) || info.getBooleanValue("is_closed")) continue;
                    JSONObject detail = ((JSONObject) o).getJSONObject("detail");
                    JSONObject item = new JSONObject(true);
                    item.put("id", info.getString("order_id"));
                    item.put("title", detail.getString("title"));
                    item.put("guide_price", detail.getDoubleValue("guide_price") / 10000);
                    item.put("outside_color_name", detail.getString("outside_color_name"));
                    item.put("inside_color_name", detail.getString("inside_color_name"));
                    item.put("quantity", detail.getIntValue("quantity"));
                    item.put("price", detail.getDoubleValue("price") / 10000);
                    item.put("prepayment", detail.getIntValue("prepayment"));
                    JSONObject buyer = store.find("users", "user_id", info.getString("buyer_user_id"));
                    JSONObject b = new JSONObject(true);
                    b.put("id", buyer.getString("user_id"));
                    b.put("name", buyer.getString("realname"));
                    b.put("company_short_name", buyer.getString("company_short_name"));
                    b.put("city_name", buyer.getString("city_name"));
                    item.put("buyer", b);
                    orders.add(item);
                }
                JSONObject data = new JSONObject();
                data.put("orders", orders);
                return Server.ok(data);
            }
        });

        // 运费明细 (FreightDetailActivity)
        server.user("GET", "ucenter/v25/logistic/info/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject logistic = store.find("logistics", "id", req.var(0));
                JSONObject order = logistic == null ? null : order(store, logistic.getString("order_id"));
                if (order == null || !mayRead(order, req.user)) return Server.fail(1, "运费单不存在");
                JSONObject data = Store.shown(logistic, "user_id", "submit_date");
                data.put("id_number", order.getJSONObject("info").getString("id_number"));
                // The staff who handles the freight, with the time the freight was handed in.
                JSONObject staff = Passport.shown(store.find("users", "user_id", logistic.getString("user_id")));
                staff.put("time", logistic.getLongValue("submit_date"));
                data.put("user", staff);
                return Server.ok(data);
            }
        });

        // --- Paying (PayActivity, BalancePayVerify) ---

        // 余额支付: after the user's phone passed the SMS check, the deposit moves from the buyer's balance to the seller's frozen money;
        // a find-a-car request's deposit (DownpaymentFindActivity) leaves the poster's balance and the request goes out.
        server.user("POST", "ucenter/payment/balance/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject find = FindCars.unpaid(store, req);
                JSONObject order = payable(store, req);
                if (find == null && order == null) {
                    return FindCars.PAY_DEPOSIT.equals(req.param("code")) ? Server.fail(1, "寻车信息不存在或定金已支付") : unpayable(store, req);
                }
                JSONObject checked = Registration.checkedCode(store, req.user.getString("mobile"), "passport");
                if (checked == null) return Server.fail(1, "请先完成短信验证");
                int deposit = find != null ? find.getJSONObject("prepayment").getIntValue("amount") : order.getJSONObject("detail").getIntValue("prepayment");
                JSONObject buyer = account(store, req.user.getString("user_id"));
                if (buyer.getBooleanValue("is_locked")) return Server.fail(1, "钱包已冻结，不能使用余额支付");
                if (buyer.getIntValue("balance") < deposit) return Server.fail(1, "可用余额不足");
                if (find != null) {
                    // The one place a request's deposit is taken.
                    buyer.put("balance", buyer.getIntValue("balance") - deposit);
                    checked.put("used", true);
                    FindCars.paid(store, find.getString("id"), "account");
                    // The poster's trade: the deposit paid to the platform, received by its finance staff.
                    JSONObject finance = store.find("users", "user_id", store.find("approvers", "role", "finance").getString("user_id"));
                    JSONObject platform = new JSONObject(true);
                    platform.put("name", finance.getString("realname"));
                    platform.put("company", finance.getJSONObject("company"));
                    JSONObject subject = new JSONObject(true);
                    subject.put("id", find.getString("id"));
                    subject.put("title", find.getString("vehicle_title") + "#" + find.getJSONObject("outside_color").getString("name"));
                    subject.put("payment_type_code", "account");
                    subject.put("platform_user", platform);
                    Wallet.trade(store, req.user.getString("user_id"), "find_vehicle", false, deposit, "", subject);
                    return Server.ok();
                }
                JSONObject info = order.getJSONObject("info");
                JSONObject seller = account(store, info.getString("seller_user_id"));
                buyer.put("balance", buyer.getIntValue("balance") - deposit);
                seller.put("freeze", seller.getIntValue("freeze") + deposit);
                checked.put("used", true);
                info.put("order_status_code", "paymented");
                info.put("payment_date", now());
                info.put("payment_type_code", "balance");
                info.put("payment_status_code", "paid");
                info.put("payment_result_code", "0000");
                info.put("is_seller_unread", true);
                // Both wallets show it: the buyer's payment of the order, the seller's frozen income paid by the buyer (payee).
                JSONObject paid = new JSONObject(true);
                for (String key : new String[]{"order_id", "id_number", "buyer_user_id", "seller_user_id", "creation_date", "payment_date", "finished_date"}) {
                    paid.put(key, info.get(key));
                }
                JSONObject detail = order.getJSONObject("detail");
                paid.put("title", detail.getString("title") + "#" + detail.getString("outside_color_name"));
                paid.put("amount", deposit);
                paid.put("payment_type_code", "account");
                Wallet.trade(store, info.getString("buyer_user_id"), "order", false, deposit, info.getString("id_number"), paid.clone());
                paid.put("payee", req.user.getString("realname"));
                Wallet.trade(store, info.getString("seller_user_id"), "order_payment", true, deposit, info.getString("id_number"), paid);
                return Server.ok();
            }
        });

        // 支付宝: the order string for the Alipay app; the order is paid only when Alipay reports it, which no app here does.
        server.user("POST", "ucenter/payment/alipay/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = payable(store, req);
                if (order == null) return unpayable(store, req);
                JSONObject payment = payment(store, order, "alipay");
                JSONObject content = new JSONObject(true);
                content.put("out_trade_no", payment.getString("id"));
                content.put("total_amount", String.format("%.2f", payment.getDoubleValue("amount")));
                content.put("subject", payment.getString("subject"));
                content.put("product_code", "QUICK_MSECURITY_PAY");
                JSONObject data = new JSONObject();
                // Alipay's app-pay order string also carries sign_type and an RSA sign over the
                // sorted parameters, with each value URL-encoded; this stub's string has no
                // signature and leaves biz_content unencoded.
                data.put("order_info", "app_id=koudai1&method=alipay.trade.app.pay&charset=utf-8&timestamp="
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "&biz_content=" + content.toJSONString());
                return Server.ok(data);
            }
        });

        // 微信支付: the request for the WeChat app (PayReq's fields); paid only when WeChat reports it.
        server.user("POST", "ucenter/payment/wechatpay/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = payable(store, req);
                if (order == null) return unpayable(store, req);
                JSONObject payment = payment(store, order, "wechatpay");
                JSONObject info = new JSONObject(true);
                info.put("appid", "WX_APP_ID_PLACEHOLDER");
                info.put("partnerid", "koudai1");
                info.put("prepayid", "wx" + payment.getString("id"));
                info.put("package", "Sign=WXPay");
                info.put("noncestr", Long.toHexString(RANDOM.nextLong()));
                info.put("timestamp", String.valueOf(now()));
                // WeChat Pay signs the PayReq fields with MD5 or HMAC-SHA256 over the sorted
                // key=value pairs plus the merchant key; this stub's sign is only the hex
                // String.hashCode of the payment id followed by its amount.
                info.put("sign", Integer.toHexString((payment.getString("id") + payment.getString("amount")).hashCode()));
                JSONObject data = new JSONObject();
                data.put("order_info", info);
                return Server.ok(data);
            }
        });

        // --- Cancelling and refunds ---

        // 选择风控 / 选择财务: the platform's users of a role (risk or finance).
        server.user("GET", "ucenter/v25/refund/user/list/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray users = new JSONArray();
                for (JSONObject approver : store.where("approvers", "role", req.var(0))) {
                    users.add(Account.card(store.find("users", "user_id", approver.getString("user_id"))));
                }
                JSONObject data = new JSONObject();
                data.put("users", users);
                return Server.ok(data);
            }
        });

        // 退款申请 / 取消订单: a party of the order (or the platform's staff) files it for the risk user it names.
        server.user("POST", "ucenter/v25/refund/info/create", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = order(store, req.param("order_id"));
                if (order == null || !mayRead(order, req.user)) return Server.fail(1, "订单不存在");
                if (order.getJSONObject("info").getBooleanValue("is_closed")) return Server.fail(1, "订单已关闭");
                if (pending(store, req.param("order_id"))) return Server.fail(1, "当前订单存在处理中的退款单，完成后才可再次发起");
                String category = req.param("category_code");
                if (!"cancel_order".equals(category) && !"refund_prepayment".equals(category) && !"refund_vehicle".equals(category)) {
                    return Server.fail(1, "请选择退款类型");
                }
                int amount;
                try {
                    amount = Integer.parseInt(req.param("refund_amount").trim());
                } catch (Exception e) {
                    return Server.fail(1, "退款金额须为整数");
                }
                if (amount <= 0 || amount > order.getJSONObject("detail").getIntValue("amount")) return Server.fail(1, "退款金额超出订单金额");
                int count = 0;
                if ("refund_vehicle".equals(category)) {
                    count = req.intParam("refund_vehicle_count", 0);
                    if (count < 1 || count > order.getJSONObject("detail").getIntValue("quantity")) return Server.fail(1, "退车数量有误");
                }
                JSONObject risk = null;
                for (JSONObject approver : store.where("approvers", "role", "risk")) {
                    if (approver.getString("user_id").equals(req.param("risk_user_id"))) risk = approver;
                }
                if (risk == null) return Server.fail(1, "请选择风控");
                JSONObject refund = new JSONObject(true);
                refund.put("order_id", req.param("order_id"));
                refund.put("category_code", category);
                refund.put("refund_amount", amount);
                refund.put("refund_vehicle_count", count);
                refund.put("remark", req.param("remark"));
                refund.put("apply_user_id", req.user.getString("user_id"));
                refund.put("risk_user_id", risk.getString("user_id"));
                refund.put("workflow_code", "risk");
                refund.put("risk_check", check("waiting"));
                refund.put("time", now());
                String id = store.add("refunds", "id", refund);
                JSONObject data = new JSONObject();
                data.put("target_id", id);
                return Server.ok(data);
            }
        });

        // 退款详情 (RefundDetailActivity)
        server.user("GET", "ucenter/v25/refund/info/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject refund = store.find("refunds", "id", req.var(0));
                JSONObject order = refund == null ? null : order(store, refund.getString("order_id"));
                if (order == null || !mayRead(order, req.user) && !req.user.getString("user_id").equals(refund.getString("apply_user_id"))) {
                    return Server.fail(1, "退款单不存在");
                }
                JSONObject data = Store.shown(refund, "apply_user_id", "risk_user_id", "finance_user_id", "risk_date", "finance_date", "time");
                data.put("id_number", order.getJSONObject("info").getString("id_number"));
                data.put("purchase_quantity", purchaseQuantity(order.getJSONObject("detail")));
                data.put("apply_user", timed(store, refund.getString("apply_user_id"), refund.getLongValue("time")));
                data.put("risk_user", timed(store, refund.getString("risk_user_id"), refund.getLongValue("risk_date")));
                if (refund.getString("finance_user_id") != null) {
                    data.put("finance_user", timed(store, refund.getString("finance_user_id"), refund.getLongValue("finance_date")));
                }
                return Server.ok(data);
            }
        });

        // 退款单 (RefundFragment): the user's refunds of one status (1 待审批, 2 待退款, 3 已打回, 4 已退款), newest first; then the page.
        server.user("GET", "ucenter/v25/refund/list/*/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                int status = Integer.parseInt(req.var(0));
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject refund : Account.newestFirst(store.where("refunds", "apply_user_id", req.user.getString("user_id")), "time")) {
                    if (status(refund) != status) continue;
                    JSONObject order = order(store, refund.getString("order_id"));
                    JSONObject item = new JSONObject(true);
                    item.put("id", refund.getString("id"));
                    item.put("id_number", order.getJSONObject("info").getString("id_number"));
                    item.put("order_id", refund.getString("order_id"));
                    item.put("category_code", refund.getString("category_code"));
                    item.put("amount", refund.getIntValue("refund_amount"));
                    item.put("workflow_code", refund.getString("workflow_code"));
                    // The row names who has it now (风控 or 财务) and when they checked it.
                    boolean atRisk = "risk".equals(refund.getString("workflow_code"));
                    item.put("user", timed(store, refund.getString(atRisk ? "risk_user_id" : "finance_user_id"),
                            refund.getLongValue(atRisk ? "risk_date" : "finance_date")));
                    shown.add(item);
                }
                req.params.put("page_index", req.var(1));
                return Server.ok(Server.page("refunds", shown, req));
            }
        });

        // --- 购车信息 and 完善资料 (the V2B/V1BC buying orders: a car on sale at a 4S store, collected at a pickup point) ---

        server.user("POST", "V2B/CreateOrder", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                double price;
                int count;
                int deposit;
                try {
                    price = Double.parseDouble(req.param("ActualPrice"));
                    count = Integer.parseInt(req.param("OrderCount"));
                    deposit = req.param("EarnestMoney") == null ? 0 : (int) Double.parseDouble(req.param("EarnestMoney"));
                } catch (Exception e) {
                    return reason("成交单价、数量或订金有误");
                }
                if (price <= 0 || count < 1) return reason("成交单价、数量或订金有误");
                if (deposit > price * count) return reason("订金不能大于成交总价");
                JSONObject order = new JSONObject(true);
                for (String key : new String[]{"BuyVehicleAreaId", "PickupPointId", "VehicleColorId", "VehicleInteriorColorId",
                        "DealerOnSaleId", "CustomerName", "CustomerCellNo", "CustomerRemarks", "IsFullPayment"}) {
                    order.put(key, req.param(key));
                }
                order.put("OrderCount", count);
                order.put("ActualPrice", price);
                order.put("EarnestMoney", deposit);
                order.put("user_id", req.user.getString("user_id"));
                order.put("creation_date", now());
                String id = store.add("buy_orders", "OrderId", order);
                order.put("CustomerCardIdImgs", new JSONObject(true));
                order.put("OrderContractUrls", new JSONArray());
                putPictures(store, order, req.json);
                JSONObject data = new JSONObject();
                data.put("OrderId", id);
                return Server.ok(data);
            }
        });

        server.user("POST", "V1BC/GetOrderCardIdImgs", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = buyOrder(store, req);
                if (order == null) return reason("订单不存在");
                JSONObject data = new JSONObject(true);
                data.put("OrderContractUrls", order.getJSONArray("OrderContractUrls"));
                data.put("CustomerCardIdImgs", order.getJSONObject("CustomerCardIdImgs"));
                return Server.ok(data);
            }
        });

        // 完善资料: the price (as typed, "255,000") and the id card and contract pictures, new or taken away.
        server.user("POST", "V1BC/PrefectedOrderInfo", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = buyOrder(store, req);
                if (order == null) return reason("订单不存在");
                if (req.param("ActualPrice") != null) {
                    try {
                        order.put("ActualPrice", Double.parseDouble(req.param("ActualPrice").replace(",", "")));
                    } catch (NumberFormatException e) {
                        return reason("成交价格有误");
                    }
                }
                JSONObject cards = order.getJSONObject("CustomerCardIdImgs");
                JSONArray gone = req.json.getJSONArray("DeleteCardIds");
                for (String side : new String[]{"CardPositive", "CardNegative"}) {
                    if (gone != null && gone.contains(cards.getString(side + "Id"))) {
                        cards.remove(side + "Id");
                        cards.remove(side + "Url");
                    }
                }
                JSONArray goneContracts = req.json.getJSONArray("DeleteContractIds");
                if (goneContracts != null) {
                    order.getJSONArray("OrderContractUrls").removeIf(c -> goneContracts.contains(((JSONObject) c).getString("OrderContractId")));
                }
                JSONObject pictures = new JSONObject();
                pictures.put("CardPositive", req.json.get("CardPositive"));
                pictures.put("CardNegative", req.json.get("CardNegative"));
                pictures.put("Contracts", req.json.get("ContractUrls"));
                putPictures(store, order, pictures);
                return Server.ok();
            }
        });
    }

    // --- orders ---

    /** The order whose info.order_id is the id. */
    static JSONObject order(Store store, String id) {
        for (Object o : store.list("orders")) {
            if (((JSONObject) o).getJSONObject("info").getString("order_id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    static boolean isParty(JSONObject order, String userId) {
        JSONObject info = order.getJSONObject("info");
        return userId.equals(info.getString("buyer_user_id")) || userId.equals(info.getString("seller_user_id"));
    }

    /** The parties see their order, and so does the platform's staff. */
    private static boolean mayRead(JSONObject order, JSONObject user) {
        return isParty(order, user.getString("user_id")) || user.getBooleanValue("is_inside");
    }

    /** A new order number: DD, the day and a running number, e.g. DD202406100007. */
    private static String idNumber(Store store, long seconds) {
        return "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000))
                + String.format("%04d", store.list("orders").size() + 1);
    }

    /**
     * Writes the deal's fields of a create or modify request (OrderDealActivity) into the order:
     * the vehicle (a catalogue id, or a custom "name#guide price in 万"), colours (ids or custom
     * names), single price in yuan, quantity, deposit, discount, remark, advance and delivery date.
     * Answers what is wrong, or null.
     */
    private static String fill(Store store, JSONObject info, JSONObject detail, Server.Req req, String me) {
        JSONObject json = req.json;
        if (json.getBooleanValue("is_custom_title")) {
            String custom = json.getString("custom_title");
            detail.put("vehicle_id", null);
            detail.put("is_custom_title", true);
            detail.put("custom_title", custom);
            detail.put("title", custom.split("#")[0]);
            detail.put("guide_price", json.getDoubleValue("custom_vehicle_price"));
        } else {
            JSONObject vehicle = store.find("vehicles", "id", json.getString("vehicle_id"));
            if (vehicle == null) return "请选择车型";
            detail.put("vehicle_id", vehicle.getString("id"));
            detail.put("is_custom_title", false);
            detail.put("custom_title", null);
            detail.put("title", vehicle.getString("title"));
            detail.put("guide_price", vehicle.getDoubleValue("price"));
        }
        String outside = color(store, detail.getString("vehicle_id"), "out_colors", json, "outside_color_id", "custom_outside");
        String inside = color(store, detail.getString("vehicle_id"), "interiors", json, "inside_color_code", "custom_inside");
        if (outside == null) return "请选择外观";
        if (inside == null) return "请选择内饰";
        detail.put("is_custom_outside", json.getBooleanValue("is_custom_outside"));
        detail.put("outside_color_id", json.getBooleanValue("is_custom_outside") ? "" : json.getString("outside_color_id"));
        detail.put("outside_color_name", outside);
        detail.put("is_custom_inside", json.getBooleanValue("is_custom_inside"));
        detail.put("inside_color_id", json.getBooleanValue("is_custom_inside") ? "" : json.getString("inside_color_code"));
        detail.put("inside_color_name", inside);
        long price = Math.round(json.getDoubleValue("single_price"));
        int quantity = json.getIntValue("purchase_quantity");
        int deposit = json.getIntValue("prepayment");
        if (price <= 0) return "请填写成交单价";
        if (quantity < 1) return "成交数量最小为1";
        if (deposit > price * quantity) return "定金不能大于成交总价";
        detail.put("price", price);
        detail.put("purchase_quantity", quantity);
        detail.put("quantity", quantity);
        detail.put("amount", price * quantity);
        detail.put("prepayment", deposit);
        detail.put("discount_point", json.getFloatValue("discount_point"));
        detail.put("discount_amount", json.getIntValue("discount_amount"));
        detail.put("remark", json.getString("remark") == null ? "" : json.getString("remark"));
        detail.put("delivery_date", json.getLongValue("delivery_date"));
        info.put("amount", price * quantity);
        info.put("is_advance", json.getBooleanValue("is_advance"));
        info.put("operation_user_id", me);
        if (json.getString("find_id") != null) info.put("find_id", json.getString("find_id"));
        return null;
    }

    /**
     * The name of the colour the request chose: its custom name, or the name of the colour id
     * among the colours of the vehicle's series (out_colors or interiors, as public/vehicle/info lists them).
     */
    private static String color(Store store, String vehicleId, String list, JSONObject json, String idKey, String customKey) {
        String custom = json.getString(customKey);
        if (custom != null && !custom.isEmpty()) return custom;
        String id = json.getString(idKey);
        JSONObject vehicle = store.find("vehicles", "id", vehicleId);
        if (id == null || vehicle == null) return null;
        for (Object c : Vehicles.colors(store, vehicle.getString("series_id")).getJSONArray(list)) {
            if (id.equals(((JSONObject) c).getString("id"))) return ((JSONObject) c).getString("name");
        }
        return null;
    }

    /** The order as OrderDetail reads it. */
    private static JSONObject shown(Store store, JSONObject order) {
        JSONObject info = order.getJSONObject("info");
        JSONObject d = order.getJSONObject("detail");
        String id = info.getString("order_id");
        JSONObject r = new JSONObject(true);
        for (String key : new String[]{"order_id", "id_number", "creation_date", "is_closed", "closed_date", "is_confirmed",
                "confirmed_date", "is_deleted", "is_buyer_unread", "is_seller_unread", "delivered_date", "finished_date",
                "payment_date", "payment_status_code", "payment_result_code", "is_advance"}) {
            r.put(key, info.get(key));
        }
        r.put("accepted_date", info.containsKey("accepted_date") ? info.getLongValue("accepted_date") : info.getLongValue("confirmed_date"));
        r.put("prepayment_date", info.getLongValue("payment_date"));
        String status = info.getString("order_status_code");
        for (String[] s : STATUS) {
            if (s[0].equals(status)) r.put("order_status", codeName(s[0], s[1]));
        }
        if ("balance".equals(info.getString("payment_type_code"))) r.put("payment_type", codeName("balance", "余额支付"));
        String buyer = info.getString("buyer_user_id");
        String seller = info.getString("seller_user_id");
        String operator = info.getString("operation_user_id");
        if (operator == null) operator = info.getBooleanValue("is_confirmed") ? seller : buyer;
        r.put("buyer_user", Passport.shown(store.find("users", "user_id", buyer)));
        r.put("seller_user", Passport.shown(store.find("users", "user_id", seller)));
        r.put("operation_user", Passport.shown(store.find("users", "user_id", operator)));

        r.put("vehicle_id", d.getString("vehicle_id"));
        r.put("is_custom_title", d.getBooleanValue("is_custom_title"));
        r.put("vehicle_title", d.getBooleanValue("is_custom_title") ? d.getString("custom_title") : d.getString("title"));
        r.put("vehicle_price", d.getDoubleValue("guide_price"));
        // A colour without a catalogue id is one the users named themselves.
        r.put("is_custom_outside", d.getBooleanValue("is_custom_outside") || empty(d.getString("outside_color_id")));
        r.put("is_custom_inside", d.getBooleanValue("is_custom_inside") || empty(d.getString("inside_color_id")));
        JSONObject outside = new JSONObject(true);
        outside.put("id", d.getString("outside_color_id"));
        outside.put("name", d.getString("outside_color_name"));
        r.put("outside_color", outside);
        r.put("inside_color", codeName(d.getString("inside_color_id"), d.getString("inside_color_name")));
        int quantity = purchaseQuantity(d);
        double amount = d.getDoubleValue("amount");
        int deposit = d.getIntValue("prepayment");
        r.put("purchase_quantity", quantity);
        r.put("quantity", d.getIntValue("quantity"));
        r.put("prepayment", deposit);
        r.put("sale_single_price", d.getDoubleValue("price"));
        r.put("sale_price_amout", amount);
        // An online deal is bought and sold at the same price.
        r.put("buy_single_price", d.getDoubleValue("price"));
        r.put("buy_price_amount", amount);
        r.put("waiting_remaining", info.getLongValue("payment_date") != 0 ? amount - deposit : amount);
        r.put("discount_point", d.getFloatValue("discount_point"));
        r.put("discount_amount", d.getIntValue("discount_amount"));
        r.put("delivery_date", d.getLongValue("delivery_date"));
        String remark = d.getString("remark");
        r.put("remark", remark == null || remark.isEmpty() ? info.getString("remark") : remark);

        JSONArray pictures = new JSONArray();
        for (JSONObject p : store.where("order_attachments", "order_id", id)) pictures.add(picture(p));
        r.put("contract_sale", pictures);
        JSONArray refunds = new JSONArray();
        for (JSONObject refund : store.where("refunds", "order_id", id)) {
            JSONObject one = new JSONObject(true);
            one.put("id", refund.getString("id"));
            one.put("workflow_code", refund.getString("workflow_code"));
            one.put("category_code", refund.getString("category_code"));
            one.put("amout", refund.getIntValue("refund_amount"));
            one.put("is_approved", status(refund) == 4);
            one.put("is_rejected", status(refund) == 3);
            one.put("approved_date", status(refund) == 4 ? refund.getLongValue("finance_date") : 0);
            refunds.add(one);
        }
        r.put("order_refunds", refunds);
        r.put("can_apply", !pending(store, id));
        JSONObject logistic = store.find("logistics", "order_id", id);
        if (logistic != null) {
            double freight = 0;
            for (Object item : logistic.getJSONArray("logistics")) freight += ((JSONObject) item).getDoubleValue("amount");
            JSONObject one = new JSONObject(true);
            one.put("id", logistic.getString("id"));
            one.put("amout", freight);
            one.put("approved_date", logistic.getBooleanValue("is_submit") ? logistic.getLongValue("submit_date") : 0);
            r.put("order_logistic", one);
        }
        return r;
    }

    private static int purchaseQuantity(JSONObject detail) {
        return detail.containsKey("purchase_quantity") ? detail.getIntValue("purchase_quantity") : detail.getIntValue("quantity");
    }

    private static JSONObject picture(JSONObject p) {
        JSONObject shown = new JSONObject(true);
        shown.put("id", p.getString("id"));
        shown.put("image_url", p.getString("image_url"));
        return shown;
    }

    private static JSONObject codeName(String code, String name) {
        JSONObject c = new JSONObject(true);
        c.put("code", code);
        c.put("name", name);
        return c;
    }

    // --- money ---

    /** The user's wallet (accounts), made empty on first use. */
    private static JSONObject account(Store store, String userId) {
        JSONObject account = store.find("accounts", "user_id", userId);
        if (account == null) {
            account = new JSONObject(true);
            account.put("user_id", userId);
            account.put("balance", 0);
            account.put("freeze", 0);
            account.put("is_locked", false);
            store.list("accounts").add(account);
        }
        return account;
    }

    /** The order that the user may pay now (code "payment": the buyer, the deal confirmed or changed by the seller), or null. */
    private static JSONObject payable(Store store, Server.Req req) {
        if (!PAY_ORDER.equals(req.param("code"))) return null;
        JSONObject order = order(store, req.var(0));
        if (order == null) return null;
        JSONObject info = order.getJSONObject("info");
        if (!req.user.getString("user_id").equals(info.getString("buyer_user_id")) || info.getBooleanValue("is_closed")
                || !"unpayment".equals(info.getString("order_status_code"))) return null;
        return order;
    }

    /** Why payable found nothing to pay. */
    private static JSONObject unpayable(Store store, Server.Req req) {
        if (!PAY_ORDER.equals(req.param("code"))) return Server.fail(1, "不支持的支付类型");
        JSONObject order = order(store, req.var(0));
        if (order == null || !req.user.getString("user_id").equals(order.getJSONObject("info").getString("buyer_user_id"))) {
            return Server.fail(1, "订单不存在");
        }
        String status = order.getJSONObject("info").getString("order_status_code");
        return Server.fail(1, "waiting".equals(status) ? "卖家确认交易后才能支付定金" : "订单已支付或已关闭");
    }

    /** A payment through an outside channel (alipay, wechatpay), waiting for the channel to report it paid. */
    private static JSONObject payment(Store store, JSONObject order, String channel) {
        JSONObject info = order.getJSONObject("info");
        JSONObject payment = new JSONObject(true);
        payment.put("order_id", info.getString("order_id"));
        payment.put("channel", channel);
        payment.put("amount", order.getJSONObject("detail").getIntValue("prepayment"));
        payment.put("subject", "定金-" + order.getJSONObject("detail").getString("title"));
        payment.put("status", "waiting");
        payment.put("time", now());
        store.add("payments", "id", payment);
        return payment;
    }

    // --- refunds ---

    private static JSONObject check(String code) {
        return codeName(code, "waiting".equals(code) ? "待审批" : "approved".equals(code) ? "已批准" : "已拒绝");
    }

    /** 1 waiting for risk, 2 waiting for finance (待退款), 3 sent back (已打回), 4 refunded. */
    private static int status(JSONObject refund) {
        JSONObject risk = refund.getJSONObject("risk_check");
        JSONObject finance = refund.getJSONObject("finance_check");
        if (risk != null && "rejected".equals(risk.getString("code")) || finance != null && "rejected".equals(finance.getString("code"))) return 3;
        if (finance != null && "approved".equals(finance.getString("code"))) return 4;
        return "finance".equals(refund.getString("workflow_code")) ? 2 : 1;
    }

    /** Whether a refund of the order is still being checked. */
    private static boolean pending(Store store, String orderId) {
        for (JSONObject refund : store.where("refunds", "order_id", orderId)) {
            if (status(refund) <= 2) return true;
        }
        return false;
    }

    /** The user as the refund screens show a checker: with the time of their step (0: not yet). */
    private static JSONObject timed(Store store, String userId, long time) {
        JSONObject user = Passport.shown(store.find("users", "user_id", userId));
        user.put("time", time);
        return user;
    }

    // --- buying orders ---

    private static JSONObject buyOrder(Store store, Server.Req req) {
        JSONObject order = store.find("buy_orders", "OrderId", req.param("OrderId"));
        return order == null || !req.user.getString("user_id").equals(order.getString("user_id")) ? null : order;
    }

    /** Keeps the pictures sent (Base64) in the request as uploaded ones: the id card sides and the contracts. */
    private static void putPictures(Store store, JSONObject order, JSONObject sent) {
        String at = "https://img.carbiz.example/buy_order/" + order.getString("OrderId") + "/";
        JSONObject cards = order.getJSONObject("CustomerCardIdImgs");
        for (String side : new String[]{"CardPositive", "CardNegative"}) {
            if (sent.getString(side) != null && !sent.getString(side).isEmpty()) {
                String id = store.add("buy_order_pictures", "id", new JSONObject());
                cards.put(side + "Id", id);
                cards.put(side + "Url", at + id + ".jpg");
            }
        }
        JSONArray contracts = sent.getJSONArray("Contracts");
        if (contracts == null) return;
        for (int i = 0; i < contracts.size(); i++) {
            String id = store.add("buy_order_pictures", "id", new JSONObject());
            JSONObject contract = new JSONObject(true);
            contract.put("OrderContractId", id);
            contract.put("OrderContractUrl", at + id + ".jpg");
            order.getJSONArray("OrderContractUrls").add(contract);
        }
    }

    /** A failed answer of the V1BC/V2B paths, which the app reads as "Reason". */
    private static JSONObject reason(String msg) {
        JSONObject answer = Server.fail(1, msg);
        answer.put("Reason", msg);
        return answer;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
