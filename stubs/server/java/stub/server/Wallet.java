/*
 * Part of the stand-in back end (see Server.java): the wallet, trades, withdrawals and bank cards.
 *
 * The wallet's balance is the user's record in "accounts" (Account.java answers ucenter/account
 * from it). A trade is a record of "trades": the fields of a row of the wallet's list and, under
 * the name the detail screens read (order_payment, find_vehicle, order_refund, order, or
 * order_purchasing / owner_purchasing), what it was for; a withdrawal's trade names its record of
 * "withdrawals" instead, whose status the trade shows.
 *
 * The bank card screen's SMS code is sent and checked by Registration's passport/ paths.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Wallet {

    /** Least amount (yuan) of a withdrawal, as ApplyWithdrawalActivity says. */
    private static final int MIN_WITHDRAWAL = 100;

    static void register(final Server server) {
        final Store store = server.store;

        // The user's trades made from creation_date_start to creation_date_end (seconds), newest first.
        server.user("GET", "ucenter/trades", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                long start = Long.parseLong(req.param("creation_date_start"));
                long end = Long.parseLong(req.param("creation_date_end"));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject trade : Account.newestFirst(store.where("trades", "user_id", req.user.getString("user_id")), "creation_date")) {
                    long date = trade.getLongValue("creation_date");
                    if (date >= start && date <= end) rows.add(row(store, trade));
                }
                return Server.ok(Server.page("trades", rows, req));
            }
        });

        // One trade: the row as "trade" and what it was for.
        server.user("GET", "ucenter/trades/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject trade = store.find("trades", "id", req.var(0));
                if (trade == null || !trade.getString("user_id").equals(req.user.getString("user_id"))) {
                    return Server.fail(1, "交易记录不存在");
                }
                JSONObject row = row(store, trade);
                JSONObject data = new JSONObject(true);
                data.put("trade", row);
                for (Map.Entry<String, Object> e : trade.entrySet()) {
                    if (e.getValue() instanceof JSONObject) data.put(e.getKey(), ((JSONObject) e.getValue()).clone());
                }
                if (trade.containsKey("withdrawal_id")) {
                    data.put("withdraw", withdrawal(store, store.find("withdrawals", "id", trade.getString("withdrawal_id"))));
                }
                // A purchasing detail carries the trade's own figures.
                for (String key : new String[]{"order_purchasing", "owner_purchasing"}) {
                    JSONObject purchasing = data.getJSONObject(key);
                    if (purchasing == null) continue;
                    for (String field : new String[]{"id", "remark", "amount", "is_income", "inside_number", "creation_date"}) {
                        purchasing.put(field, row.get(field));
                    }
                }
                // An order refund is returned when its trade is made.
                if (data.getJSONObject("order_refund") != null) {
                    data.getJSONObject("order_refund").put("return_time", trade.getLongValue("creation_date"));
                }
                return Server.ok(data);
            }
        });

        server.user("GET", "ucenter/bankcards", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<Object> cards = new ArrayList<>();
                for (JSONObject card : Account.newestFirst(store.where("bankcards", "user_id", req.user.getString("user_id")), "creation_date")) {
                    cards.add(card(store, card));
                }
                JSONObject data = new JSONObject(true);
                data.put("bankcards", cards);
                return Server.ok(data);
            }
        });

        // Adds a card (realname, card_number, bank_code, branch_name) to the user's cards.
        server.user("POST", "ucenter/bankcards", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String number = req.param("card_number");
                if (store.find("banks", "code", req.param("bank_code")) == null) return Server.fail(1, "暂不支持该银行的银行卡");
                for (JSONObject card : store.where("bankcards", "user_id", req.user.getString("user_id"))) {
                    if (card.getString("card_no").equals(number)) return Server.fail(1, "该银行卡已添加");
                }
                JSONObject card = new JSONObject(true);
                card.put("user_id", req.user.getString("user_id"));
                card.put("card_no", number);
                card.put("cardholder", req.param("realname"));
                card.put("address", req.param("branch_name"));
                card.put("bank_code", req.param("bank_code"));
                card.put("creation_date", now());
                store.add("bankcards", "id", card);
                return Server.ok(card(store, card));
            }
        });

        // A withdrawal (bankcard_id, amount in yuan) to one of the user's cards: the amount leaves
        // the usable balance and waits for the finance staff to pay it out.
        server.user("POST", "ucenter/withdrawals", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String userId = req.user.getString("user_id");
                JSONObject card = store.find("bankcards", "id", req.param("bankcard_id"));
                if (card == null || !card.getString("user_id").equals(userId)) return Server.fail(1, "请选择银行卡");
                JSONObject account = store.find("accounts", "user_id", userId);
                int amount = req.intParam("amount", 0);
                if (account != null && account.getBooleanValue("is_locked")) return Server.fail(1, "账户已被锁定，请联系客服");
                if (amount < MIN_WITHDRAWAL) return Server.fail(1, "提现金额最少" + MIN_WITHDRAWAL + "元");
                if (account == null || amount > account.getIntValue("balance")) return Server.fail(1, "可用余额不足");
                account.put("balance", account.getIntValue("balance") - amount);

                long now = now();
                JSONObject withdrawal = new JSONObject(true);
                withdrawal.put("user_id", userId);
                withdrawal.put("bankcard_id", card.getString("id"));
                withdrawal.put("amount", amount);
                withdrawal.put("status", "waiting");
                withdrawal.put("creation_date", now);
                withdrawal.put("finished_date", 0);
                withdrawal.put("payment_user_name", "");
                withdrawal.put("reject_reason", "");
                String id = store.add("withdrawals", "id", withdrawal);
                withdrawal.put("id_number", "TX" + new SimpleDateFormat("yyyyMMdd").format(new Date(now * 1000)) + id);

                JSONObject trade = new JSONObject(true);
                trade.put("user_id", userId);
                trade.put("category_code", "withdraw");
                trade.put("action_code", "withdraw");
                trade.put("amount", amount);
                trade.put("is_income", false);
                trade.put("inside_number", withdrawal.getString("id_number"));
                trade.put("outside_number", "");
                trade.put("creation_date", now);
                trade.put("withdrawal_id", id);
                store.add("trades", "id", trade);
                return Server.ok(withdrawal(store, withdrawal));
            }
        });


    }

    /**
     * Records a payment from the balance as a trade of the user's wallet, made now: the payer's
     * (payment_out, paid) or the payee's (payment_in, frozen until release answers it received),
     * with what it was for (subject) under the category's name: order (the payer's order),
     * order_payment (the payee's) or find_vehicle (a find-a-car request's deposit).
     */
    static void trade(Store store, String userId, String category, boolean income, int amount, String orderNumber, JSONObject subject) {
        long now = now();
        JSONObject trade = new JSONObject(true);
        trade.put("user_id", userId);
        trade.put("category_code", category);
        trade.put("action_code", income ? "payment_in" : "payment_out");
        trade.put("amount", amount);
        trade.put("is_income", income);
        trade.put("remark", income ? "冻结中" : "支付成功");
        trade.put("status_code", income ? "freeze" : "finished");
        trade.put("color", income ? 1 : 2);
        trade.put("outside_number", orderNumber);
        trade.put("creation_date", now);
        trade.put(category, subject);
        String id = store.add("trades", "id", trade);
        trade.put("inside_number", "LS" + new SimpleDateFormat("yyyyMMdd").format(new Date(now * 1000)) + id);
    }

    /** The order's deposit leaves the payee's frozen money for the balance: the frozen trade shows it received. */
    static void release(Store store, String orderId) {
        for (JSONObject trade : store.where("trades", "status_code", "freeze")) {
            JSONObject order = trade.getJSONObject("order_payment");
            if (order == null || !orderId.equals(order.getString("order_id"))) continue;
            trade.put("remark", "已到账");
            trade.put("status_code", "finished");
            trade.put("color", 2);
            order.put("finished_date", now());
        }
    }

    /** The trade as a row of the wallet's list (WalletTrade); a withdrawal's shows its status. */
    private static JSONObject row(Store store, JSONObject trade) {
        JSONObject row = new JSONObject(true);
        for (Map.Entry<String, Object> e : trade.entrySet()) {
            if (!(e.getValue() instanceof JSONObject)) row.put(e.getKey(), e.getValue());
        }
        row.remove("user_id");
        String withdrawalId = (String) row.remove("withdrawal_id");
        if (withdrawalId != null) {
            String status = store.find("withdrawals", "id", withdrawalId).getString("status");
            row.put("status_code", status);
            row.put("remark", "approved".equals(status) ? "提现成功" : "rejected".equals(status) ? "提现打回" : "审核中");
            row.put("color", "approved".equals(status) ? 2 : "rejected".equals(status) ? 0 : 1);
        }
        return row;
    }

    /** A withdrawal as TradeDetailWithdraw reads it, with its card. */
    private static JSONObject withdrawal(Store store, JSONObject withdrawal) {
        JSONObject shown = Store.shown(withdrawal, "user_id", "bankcard_id");
        shown.put("bank_card", card(store, store.find("bankcards", "id", withdrawal.getString("bankcard_id"))));
        return shown;
    }

    /** A card as BankCard reads it: the bank as {code, name}. */
    private static JSONObject card(Store store, JSONObject card) {
        JSONObject shown = Store.shown(card, "user_id", "bank_code", "creation_date");
        shown.put("bank_name", Store.shown(store.find("banks", "code", card.getString("bank_code"))));
        return shown;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
