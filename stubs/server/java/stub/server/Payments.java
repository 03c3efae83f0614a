/*
 * Part of the stand-in back end (see Server.java): payment requests, their approval and receipts.
 * 请款单 ("debits": a down payment "prepayment" or a final payment "remaining" of an order the user
 * sells, or of any order for the platform's staff) go to the risk checker the user chose, then to
 * finance, who pays; 款项申请 ("order_payments") are the older payment requests of an order; 收款单
 * ("credits") are receipts the seller or the staff report and finance confirms. Risk and finance
 * check outside the app, so the seed holds requests at each step.
 * Uploaded pictures are kept as "attachments" ({id, category_code, target_id, type_code, image_url}).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Payments {


    /** The vehicle areas (车源所在地) of the request forms, as their dialog lists them. */
    private static final String[][] AREAS = {{"dongqu", "东区"}, {"nanqu", "南区"}, {"xiqu", "西区"}, {"dabei", "大北区"}, {"xiaobei", "小北区"}};

    /** What OrderDealDebitActivity says when the order has a request in process; a new one is refused the same way. */
    private static final String PENDING = "当前订单存在处理中的请款单或退款单，完成后才可再次发起";

    static void register(final Server server) {
        final Store store = server.store;

        // 购车合同 (ApplyDownPaymentActivity, ApplyBalanceActivity): the order's purchase contract and whether it may still change.
        server.user("GET", "ucenter/v25/debit/contract_buy/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                if (sold(store, req.var(0), req.user) == null) return Server.fail(1, "订单不存在");
                JSONObject info = new JSONObject(true);
                info.put("order_id", req.var(0));
                info.put("contract_buy", pictures(store, "order", req.var(0), "contract_buy"));
                info.put("can_modify", canModify(store, req.var(0), null));
                JSONObject data = new JSONObject();
                data.put("contract_buy_info", info);
                return Server.ok(data);
            }
        });

        // 申请定金 / 申请尾款: a new request of the order; its pictures follow as uploads to the answered target_id.
        server.user("POST", "ucenter/v25/debit/info/create", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String orderId = req.json.getString("order_id");
                String category = req.json.getString("category_code");
                if (sold(store, orderId, req.user) == null) return Server.fail(1, "订单不存在");
                if (pending(store, orderId)) return Server.fail(1, PENDING);
                for (JSONObject debit : store.where("debits", "order_id", orderId)) {
                    if (debit.getString("category_code").equals(category)) return Server.fail(1, "该订单已申请过" + name(category) + "，请在请款单中查看");
                }
                JSONObject debit = new JSONObject(true);
                debit.put("order_id", orderId);
                debit.put("category_code", category);
                debit.put("apply_user_id", req.user.getString("user_id"));
                String wrong = fill(store, debit, req.json);
                if (wrong != null) return Server.fail(1, wrong);
                return Server.ok(target(store.add("debits", "id", debit)));
            }
        });

        // 重新申请: a request that was sent back, changed and sent to risk again.
        server.user("POST", "ucenter/v25/debit/info/modify", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject debit = mine(store, "debits", req.json.getString("debit_id"), req.user);
                if (debit == null) return Server.fail(1, "请款单不存在");
                if (status(debit) != 3) return Server.fail(1, "请款单审批中，不能修改");
                String wrong = fill(store, debit, req.json);
                if (wrong != null) return Server.fail(1, wrong);
                return Server.ok(target(debit.getString("id")));
            }
        });

        // 请款单 (DebitFragment): the user's requests of one status (1 待审批, 2 待打款, 3 已打回, 4 已打款), newest first; then the page.
        server.user("GET", "ucenter/v25/debit/list/*/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject debit : Account.newestFirst(store.where("debits", "apply_user_id", req.user.getString("user_id")), "time")) {
                    if (String.valueOf(status(debit)).equals(req.var(0))) shown.add(item(store, debit));
                }
                req.params.put("page_index", req.var(1));
                return Server.ok(Server.page("debits", shown, req));
            }
        });

        // 定金/尾款请款详情 (ApplyDownPaymentDetailActivity, ApplyBalanceDeatailActivity).
        server.user("GET", "ucenter/v25/debit/info/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject debit = mine(store, "debits", req.var(0), req.user);
                return debit == null ? Server.fail(1, "请款单不存在") : Server.ok(detail(store, debit));
            }
        });

        // Pictures of an order (category "order": its purchase contract), a request ("debit") or a receipt ("credit").
        server.user("POST", "ucenter/v25/attachments/upload", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String category = req.param("category_code");
                String target = req.param("target_id");
                boolean found = "order".equals(category) ? sold(store, target, req.user) != null
                        : "debit".equals(category) ? mine(store, "debits", target, req.user) != null
                        : "credit".equals(category) && mine(store, "credits", target, req.user) != null;
                if (!found) return Server.fail(1, "附件所属的单据不存在");
                return Server.ok(keep(store, req, category, target, "type_code"));
            }
        });

        // Pictures taken off a request form (attachment_ids); only the user's own go.
        server.user("POST", "ucenter/v25/attachments/delete", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray ids = req.json.getJSONArray("attachment_ids");
                String me = req.user.getString("user_id");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject picture = store.find("attachments", "id", ids.getString(i));
                    if (picture != null && me.equals(picture.getString("user_id"))) store.list("attachments").remove(picture);
                }
                return Server.ok();
            }
        });

        // 收款确认 (ReturnConfirmActivity): the seller reports money received for the order; finance confirms it.
        server.user("POST", "ucenter/v25/credit/info/create", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = sold(store, req.param("order_id"), req.user);
                if (order == null) return Server.fail(1, "订单不存在");
                if (req.intParam("amount", 0) <= 0) return Server.fail(1, "请填写收款金额");
                if (store.find("users", "user_id", req.param("finance_user_id")) == null) return Server.fail(1, "请选择财务");
                JSONObject credit = new JSONObject(true);
                credit.put("id_number", order.getJSONObject("info").getString("id_number"));
                credit.put("order_id", req.param("order_id"));
                credit.put("amount", req.intParam("amount", 0));
                credit.put("category_code", "remaining".equals(req.param("category_code")) ? "remaining" : "prepayment");
                credit.put("workflow_code", "credit");
                credit.put("check_status", codeName("waiting", "待确认"));
                credit.put("apply_user_id", req.user.getString("user_id"));
                credit.put("finance_user_id", req.param("finance_user_id"));
                credit.put("time", Long.parseLong(req.param("credit_date")));
                credit.put("creation_date", now());
                credit.put("check_date", 0);
                credit.put("reject_reason", "");
                return Server.ok(target(store.add("credits", "id", credit)));
            }
        });

        // 收款详情 (ReturnDetailActivity).
        server.user("GET", "ucenter/v25/credit/info/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject credit = mine(store, "credits", req.var(0), req.user);
                if (credit == null) return Server.fail(1, "收款单不存在");
                JSONObject shown = Store.shown(credit, "apply_user_id", "finance_user_id", "check_date", "creation_date", "workflow_code");
                long applied = credit.containsKey("creation_date") ? credit.getLongValue("creation_date") : credit.getLongValue("time");
                shown.put("apply_user", timed(store, credit.getString("apply_user_id"), applied));
                shown.put("finance_user", timed(store, credit.getString("finance_user_id"), credit.getLongValue("check_date")));
                shown.put("paying_invoices", pictures(store, "credit", credit.getString("id"), "paying_invoices"));
                return Server.ok(shown);
            }
        });

        // 订单详情 (OrderDealDebitActivity): beside what the order area answers, its requests (one of each category at most),
        // receipts and purchase contract; the buying price and the upper company come from its latest request.
        server.extend("GET", "ucenter/v25/order/info/*", new Server.Extension() {
            @Override
            public void extend(Server.Req req, JSONObject data) {
                String id = req.var(0);
                JSONObject last = null;
                for (JSONObject debit : store.where("debits", "order_id", id)) {
                    data.put("prepayment".equals(debit.getString("category_code")) ? "apply_prepayment" : "apply_remaining", applyInfo(debit));
                    if (last == null || debit.getLongValue("time") > last.getLongValue("time")) last = debit;
                }
                if (last != null) {
                    data.put("upper_company_name", last.getString("upper_company_name"));
                    data.put("buy_single_price", last.getDoubleValue("buy_single_price"));
                    data.put("buy_price_amount", last.getDoubleValue("buy_single_price") * data.getIntValue("quantity"));
                }
                data.put("contract_buy", pictures(store, "order", id, "contract_buy"));
                data.put("offline_prepayments", receipts(store, id, "prepayment"));
                data.put("offline_remainings", receipts(store, id, "remaining"));
                data.put("can_apply", data.getBooleanValue("can_apply") && !pending(store, id));
            }
        });

        // 款项申请 (ApplyDownPaymentActivityCopy): what the order leaves to pay for.
        server.user("GET", "ucenter/order_payment/orders/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = sold(store, req.var(0), req.user);
                if (order == null) return Server.fail(1, "订单不存在");
                JSONObject d = order.getJSONObject("detail");
                int quantity = 0, paid = 0;
                for (JSONObject payment : store.where("order_payments", "order_id", req.var(0))) {
                    quantity += payment.getIntValue("quantity");
                    paid += payment.getIntValue("payment");
                }
                JSONObject data = new JSONObject(true);
                data.put("id_number", order.getJSONObject("info").getString("id_number"));
                data.put("quantity", d.getIntValue("quantity"));
                data.put("left_quantity", d.getIntValue("quantity") - quantity);
                data.put("prepayment", d.getIntValue("prepayment"));
                data.put("left_prepayment", d.getIntValue("prepayment") - paid);
                data.put("sale_price", d.getIntValue("price"));
                return Server.ok(data);
            }
        });

        // 下游订单款项申请: the seller of the order asks to pay for cars bought for it.
        server.user("POST", "ucenter/orders/*/order_payment", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject order = sold(store, req.var(0), req.user);
                if (order == null) return Server.fail(1, "订单不存在");
                int left = order.getJSONObject("detail").getIntValue("quantity");
                for (JSONObject payment : store.where("order_payments", "order_id", req.var(0))) left -= payment.getIntValue("quantity");
                if (req.json.getIntValue("quantity") > left) return Server.fail(1, "购车数量不能超过订单剩余数量" + left + "台");
                JSONObject payment = orderPayment(req);
                if (payment.getBooleanValue("is_online") && store.find("users", "user_id", payment.getString("seller_user_id")) == null) {
                    return Server.fail(1, "请选择收款人");
                }
                return Server.ok(paymentId(store.add("order_payments", "id", payment)));
            }
        });

        // 上游订单款项申请: an agent pays the seller of the order it bought (agent_order_id) for the order of the path.
        server.user("PUT", "ucenter/orders/*/order_payment/agent", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject agent = order(store, req.json.getString("agent_order_id"));
                if (sold(store, req.var(0), req.user) == null || agent == null
                        || !req.user.getString("user_id").equals(agent.getJSONObject("info").getString("buyer_user_id"))) {
                    return Server.fail(1, "请选择订单");
                }
                JSONObject payment = orderPayment(req);
                JSONObject d = agent.getJSONObject("detail");
                payment.put("agent_order_id", agent.getJSONObject("info").getString("order_id"));
                payment.put("seller_user_id", agent.getJSONObject("info").getString("seller_user_id"));
                payment.put("quantity", d.getIntValue("quantity"));
                payment.put("payment", d.getIntValue("prepayment"));
                payment.put("buying_price", d.getIntValue("price"));
                return Server.ok(paymentId(store.add("order_payments", "id", payment)));
            }
        });

        // The pictures of a payment request; "type" names them (buy_contract, sell_contract, payment_account).
        server.user("POST", "ucenter/order_payment/*/upload", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                if (mine(store, "order_payments", req.var(0), req.user) == null) return Server.fail(1, "款项申请不存在");
                return Server.ok(keep(store, req, "order_payment", req.var(0), "type"));
            }
        });

        // 待审批 / 已审批 (WaitingPaymentFragment, PaymentFragment): the user's payment requests, newest first.
        server.user("GET", "ucenter/order_payments", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                boolean success = "true".equals(req.param("is_success"));
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject p : Account.newestFirst(store.where("order_payments", "user_id", req.user.getString("user_id")), "creation_date")) {
                    if ("success".equals(p.getString("workflow_code")) != success) continue;
                    JSONObject row = new JSONObject(true);
                    row.put("id", p.getString("id"));
                    row.put("is_online", p.getBooleanValue("is_online"));
                    row.put("payment", p.getIntValue("payment"));
                    row.put("refund", p.getIntValue("refund"));
                    row.put("payee", p.getBooleanValue("is_online") ? store.find("users", "user_id", p.getString("seller_user_id")).getString("realname") : p.getString("payee"));
                    row.put("creation_date", p.getLongValue("creation_date"));
                    shown.add(row);
                }
                return Server.ok(Server.page("payments", shown, req));
            }
        });

        // 请款详情 (ApplyMoneyDetailFromOnlineActivity, ApplyMoneyDetailFromOfflineActivity).
        server.user("GET", "ucenter/order_payments/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject p = mine(store, "order_payments", req.var(0), req.user);
                if (p == null) return Server.fail(1, "款项申请不存在");
                JSONObject d = Store.shown(p, "user_id", "order_id", "agent_order_id", "seller_user_id", "payee_mobile",
                        "payee", "bandcard_no", "bank_address", "approver_user_ids");
                JSONObject order = order(store, p.getString("order_id"));
                JSONObject buyerOrder = new JSONObject(true);
                buyerOrder.put("id_number", order.getJSONObject("info").getString("id_number"));
                buyerOrder.put("quantity", order.getJSONObject("detail").getIntValue("quantity"));
                buyerOrder.put("prepayment", order.getJSONObject("detail").getIntValue("prepayment"));
                d.put("buyer_order", buyerOrder);
                JSONObject agent = order(store, p.getString("agent_order_id"));
                JSONObject agentOrder = new JSONObject(true);
                agentOrder.put("id_number", agent == null ? "--" : agent.getJSONObject("info").getString("id_number"));
                d.put("agent_order", agentOrder);
                if (p.getBooleanValue("is_online")) {
                    JSONObject seller = new JSONObject(true);
                    seller.put("realname", store.find("users", "user_id", p.getString("seller_user_id")).getString("realname"));
                    seller.put("payee_mobile", p.getString("payee_mobile"));
                    d.put("seller_user", seller);
                } else {
                    JSONObject offline = new JSONObject(true);
                    for (String key : new String[]{"payee", "bandcard_no", "bank_address"}) offline.put(key, p.getString(key));
                    d.put("offline", offline);
                }
                int sale = order.getJSONObject("detail").getIntValue("price");
                d.put("sale_price", sale);
                d.put("profit", sale - p.getIntValue("buying_price"));
                for (String type : new String[]{"buy_contract", "sell_contract", "payment_account", "credential"}) {
                    JSONArray urls = new JSONArray();
                    for (Object o : pictures(store, "order_payment", p.getString("id"), type)) urls.add(((JSONObject) o).getString("image_url"));
                    d.put(type, urls);
                }
                JSONArray approvers = new JSONArray();
                JSONArray ids = p.getJSONArray("approver_user_ids");
                for (int i = 0; ids != null && i < ids.size(); i++) approvers.add(Passport.shown(store.find("users", "user_id", ids.getString(i))));
                d.put("approver_user", approvers);
                return Server.ok(d);
            }
        });
    }

    // --- requests (debits) ---

    /**
     * Writes the fields of a create or modify request (ApplyDownPaymentActivity, ApplyBalanceActivity)
     * into the request and sends it to the chosen risk checker. Answers what is wrong, or null.
     */
    private static String fill(Store store, JSONObject debit, JSONObject json) {
        JSONArray payees = json.getJSONArray("debit_payees");
        if (!"prepayment".equals(debit.getString("category_code")) && !"remaining".equals(debit.getString("category_code"))) return "请款类型错误";
        if (json.getIntValue("buy_single_price") <= 0) return "请填写购车单价";
        if (payees == null || payees.isEmpty()) return "请填写收款方";
        for (int i = 0; i < payees.size(); i++) {
            if (payees.getJSONObject(i).getIntValue("amount") <= 0) return "请填写请款金额";
        }
        if (store.find("users", "user_id", json.getString("risk_user_id")) == null) return "请选择风控";
        String area = areaName(json.getString("vehicle_area_code"));
        if (area == null) return "请选择车源所在地";
        debit.put("buy_single_price", json.getIntValue("buy_single_price"));
        debit.put("buyer_freight_cost", json.getIntValue("buyer_freight_cost"));
        debit.put("freight_cost", json.getIntValue("freight_cost"));
        debit.put("upper_company_name", json.getString("upper_company_name"));
        debit.put("vehicle_area_code", json.getString("vehicle_area_code"));
        debit.put("remark", json.getString("remark") == null ? "" : json.getString("remark"));
        debit.put("debit_payees", payees);
        debit.put("risk_user_id", json.getString("risk_user_id"));
        debit.put("finance_user_id", null);
        debit.put("workflow_code", "risk");
        debit.put("risk_check", codeName("waiting", "待审批"));
        debit.put("finance_check", null);
        debit.put("risk_date", 0);
        debit.put("finance_date", 0);
        debit.put("payment_date", 0);
        debit.put("reject_reason", "");
        debit.put("time", now());
        return null;
    }

    /** 1 waiting for risk (待审批), 2 waiting for finance to pay (待打款), 3 sent back (已打回), 4 paid (已打款). */
    private static int status(JSONObject debit) {
        if ("rejected".equals(check(debit, "risk_check")) || "rejected".equals(check(debit, "finance_check"))) return 3;
        if ("approved".equals(check(debit, "finance_check"))) return 4;
        return "finance".equals(debit.getString("workflow_code")) ? 2 : 1;
    }

    private static String check(JSONObject debit, String key) {
        JSONObject check = debit.getJSONObject(key);
        return check == null ? null : check.getString("code");
    }

    /** Whether a request of the order is still being checked. */
    private static boolean pending(Store store, String orderId) {
        for (JSONObject debit : store.where("debits", "order_id", orderId)) {
            if (status(debit) <= 2) return true;
        }
        return false;
    }

    /** The contract and the buying price may change until risk has passed a request of the order (other than the one given). */
    private static boolean canModify(Store store, String orderId, String exceptId) {
        for (JSONObject debit : store.where("debits", "order_id", orderId)) {
            if (!debit.getString("id").equals(exceptId) && "approved".equals(check(debit, "risk_check"))) return false;
        }
        return true;
    }

    /** A row of 请款单 (DebitItem): the user shown is the checker the request waits for or last passed. */
    private static JSONObject item(Store store, JSONObject debit) {
        boolean risk = "risk".equals(debit.getString("workflow_code"));
        JSONObject item = new JSONObject(true);
        item.put("id", debit.getString("id"));
        item.put("workflow_code", debit.getString("workflow_code"));
        item.put("category_code", debit.getString("category_code"));
        item.put("amount", amount(debit));
        item.put("id_number", order(store, debit.getString("order_id")).getJSONObject("info").getString("id_number"));
        item.put("order_id", debit.getString("order_id"));
        item.put("user", risk ? timed(store, debit.getString("risk_user_id"), debit.getLongValue("risk_date"))
                : timed(store, debit.getString("finance_user_id"), debit.getLongValue("finance_date")));
        return item;
    }

    /** The request as DebitDetail reads it. */
    private static JSONObject detail(Store store, JSONObject debit) {
        String id = debit.getString("id");
        String orderId = debit.getString("order_id");
        JSONObject info = order(store, orderId).getJSONObject("info");
        JSONObject d = Store.shown(debit, "apply_user_id", "risk_user_id", "finance_user_id", "risk_date", "finance_date", "time", "vehicle_area_code");
        d.put("id_number", info.getString("id_number"));
        d.put("is_online", info.getBooleanValue("is_online"));
        d.put("apply_user", timed(store, debit.getString("apply_user_id"), debit.getLongValue("time")));
        d.put("risk_user", timed(store, debit.getString("risk_user_id"), debit.getLongValue("risk_date")));
        if (debit.getString("finance_user_id") != null) d.put("finance_user", timed(store, debit.getString("finance_user_id"), debit.getLongValue("finance_date")));
        d.put("vehicle_area", codeName(debit.getString("vehicle_area_code"), areaName(debit.getString("vehicle_area_code"))));
        d.put("can_modify", canModify(store, orderId, id));
        d.put("contract_buy", pictures(store, "order", orderId, "contract_buy"));
        for (String type : new String[]{"account_payee", "company_licence", "payment_command", "payment_invoices"}) {
            d.put(type, pictures(store, "debit", id, type));
        }
        return d;
    }

    /** The request as the order detail shows it (ApplyInfoModle). */
    private static JSONObject applyInfo(JSONObject debit) {
        JSONObject a = new JSONObject(true);
        a.put("id", debit.getString("id"));
        a.put("workflow_code", debit.getString("workflow_code"));
        a.put("category_code", debit.getString("category_code"));
        a.put("amout", amount(debit));
        a.put("is_approved", status(debit) == 4);
        a.put("is_rejected", status(debit) == 3);
        a.put("approved_date", status(debit) == 4 ? debit.getLongValue("finance_date") : 0);
        a.put("buyer_freight_cost", debit.getIntValue("buyer_freight_cost"));
        a.put("freight_cost", debit.getIntValue("freight_cost"));
        return a;
    }

    /** The sum asked for: all payees together. */
    private static int amount(JSONObject debit) {
        int sum = 0;
        for (Object payee : debit.getJSONArray("debit_payees")) sum += ((JSONObject) payee).getIntValue("amount");
        return sum;
    }

    private static String areaName(String code) {
        for (String[] area : AREAS) {
            if (area[0].equals(code)) return area[1];
        }
        return null;
    }

    private static String name(String category) {
        return "prepayment".equals(category) ? "定金" : "尾款";
    }

    // --- receipts (credits) ---

    /** The order's receipts of a category as its detail lists them (ResOrderCredit). */
    private static JSONArray receipts(Store store, String orderId, String category) {
        JSONArray list = new JSONArray();
        for (JSONObject credit : store.where("credits", "order_id", orderId)) {
            if (!category.equals(credit.getString("category_code"))) continue;
            JSONObject one = new JSONObject(true);
            one.put("id", credit.getString("id"));
            one.put("amout", credit.getIntValue("amount"));
            one.put("check_status", credit.getJSONObject("check_status"));
            one.put("credit_date", credit.getLongValue("time"));
            list.add(one);
        }
        return list;
    }

    // --- payment requests (order_payments) ---

    /** A payment request from the form's fields (submit_down / submit_up of ApplyDownPaymentActivityCopy). */
    private static JSONObject orderPayment(Server.Req req) {
        JSONObject json = req.json;
        JSONObject p = new JSONObject(true);
        p.put("user_id", req.user.getString("user_id"));
        p.put("order_id", req.var(0));
        p.put("is_online", json.getBooleanValue("is_online"));
        p.put("is_advance", json.getBooleanValue("is_advance"));
        p.put("estimated_payback_date", json.getLongValue("estimated_payback_date"));
        p.put("expected_payment_date", json.getLongValue("expected_payment_date"));
        p.put("area_code", json.getString("area_code"));
        for (String key : new String[]{"quantity", "online_margin", "offline_margin", "payment", "refund", "income", "buying_price"}) {
            p.put(key, json.getIntValue(key));
        }
        p.put("remark", json.getString("remark") == null ? "" : json.getString("remark"));
        for (String key : new String[]{"payee", "bandcard_no", "bank_address", "seller_user_id", "payee_mobile"}) p.put(key, json.getString(key));
        p.put("workflow_code", "waiting");
        p.put("creation_date", now());
        p.put("finance_confirmed_date", 0);
        p.put("approver_user_ids", new JSONArray());
        return p;
    }

    private static JSONObject paymentId(String id) {
        JSONObject data = new JSONObject();
        data.put("order_payment_id", id);
        return data;
    }

    // --- common ---

    static JSONObject order(Store store, String id) {
        for (Object o : store.list("orders")) {
            if (((JSONObject) o).getJSONObject("info").getString("order_id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** The order if the user sells it or is the platform's staff (is_inside), who follow the deals' payments and receipts; else null. */
    private static JSONObject sold(Store store, String id, JSONObject user) {
        JSONObject order = order(store, id);
        return order != null && (user.getString("user_id").equals(order.getJSONObject("info").getString("seller_user_id"))
                || user.getBooleanValue("is_inside")) ? order : null;
    }

    /** The record of the list if the user made it, else null. */
    private static JSONObject mine(Store store, String list, String id, JSONObject user) {
        JSONObject record = store.find(list, "id", id);
        String owner = record == null ? null : record.containsKey("apply_user_id") ? record.getString("apply_user_id") : record.getString("user_id");
        return record != null && user.getString("user_id").equals(owner) ? record : null;
    }

    /** The user as the detail screens show a participant: with the time of their step (0: not yet). */
    private static JSONObject timed(Store store, String userId, long time) {
        JSONObject user = Passport.shown(store.find("users", "user_id", userId));
        user.put("time", time);
        return user;
    }

    /** The pictures of a target of a type, as DealImage reads them. */
    private static JSONArray pictures(Store store, String category, String target, String type) {
        JSONArray list = new JSONArray();
        for (JSONObject p : store.where("attachments", "target_id", target)) {
            if (category.equals(p.getString("category_code")) && type.equals(p.getString("type_code"))) {
                JSONObject shown = new JSONObject(true);
                shown.put("id", p.getString("id"));
                shown.put("image_url", p.getString("image_url"));
                list.add(shown);
            }
        }
        return list;
    }

    /** Keeps each uploaded file as a picture of the target and answers them. */
    private static JSONObject keep(Store store, Server.Req req, String category, String target, String typeParam) {
        JSONArray kept = new JSONArray();
        List<JSONObject> uploads = Uploads.read(req);
        String type = req.param(typeParam);
        for (JSONObject upload : uploads) {
            JSONObject file = Uploads.keep(store, req.user, upload);
            JSONObject picture = new JSONObject(true);
            picture.put("category_code", category);
            picture.put("target_id", target);
            picture.put("type_code", type);
            picture.put("file_name", file.getString("name"));
            picture.put("user_id", req.user.getString("user_id"));
            picture.put("creation_date", now());
            store.add("attachments", "id", picture);
            picture.put("image_url", file.getString("url"));
            kept.add(picture);
        }
        JSONObject data = new JSONObject();
        data.put("attachments", kept);
        return data;
    }

    private static JSONObject target(String id) {
        JSONObject data = new JSONObject();
        data.put("target_id", id);
        return data;
    }

    private static JSONObject codeName(String code, String name) {
        JSONObject c = new JSONObject(true);
        c.put("code", code);
        c.put("name", name);
        return c;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
