/*
 * Maps the full record of one payment request: Data holds a DataBean of flat values (workflow
 * code, dates, flags, amounts, prices, remark). It also holds nested objects for the buyer order,
 * agent order, seller user and offline bank details, lists of contract, account and credential
 * strings, and a list of approver users. Every value is stored as parsed, with no checks or
 * derived figures, so profit and margins come from the server as given rather than being worked
 * out from the prices here. Absent keys leave objects and lists null, numbers 0 and booleans
 * false.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.common.network.BaseResp;

import java.util.List;

/**
 * Answer of one payment request (read with Gson).
 */
public class WaitingPaymentDetailBean extends BaseResp {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent, so compare with the constant string on the left to avoid a
         * NullPointerException.
         */
        private String workflow_code; //success 为审核通过
        /**
         * These date fields are longs stored as sent; a missing key gives 0, so a caller cannot
         * tell an unset date from one sent as 0.
         */
        private long creation_date;
        private long finance_confirmed_date;
        /**
         * Nested objects become null when their key is missing, so buyer_order, agent_order,
         * seller_user and offline each need a null check before their getters are called.
         */
        private BuyerOrderBean buyer_order;
        private AgentOrderBean agent_order;
        private SellerUserBean seller_user;
        /**
         * Both flags default to false when absent, so a missing key reads the same as an explicit
         * false.
         */
        private boolean is_advance; //是否垫付
        private boolean is_online;
        private long estimated_payback_date;
        private long expected_payment_date;
        /**
         * Filled only when the JSON carries an offline object; nothing in this class ties its
         * presence to is_online.
         */
        private OfflineBean offline;
        private String area_code;
        /**
         * Separate from buyer_order.quantity; the two are parsed independently and no code here
         * compares them.
         */
        private int quantity;
        /**
         * Whole-number ints: a JSON value with a fractional part does not fit these fields and
         * makes parsing fail.
         */
        private int online_margin;
        private int offline_margin;
        private int payment;
        private int refund;
        private int income;
        /**
         * Buying and sale price sit beside profit, but profit is read as sent, not computed as
         * sale_price minus buying_price.
         */
        private int buying_price;
        private int sale_price;
        private int profit; //单台收益
        private String remark;
        /**
         * These string lists are null, not empty, when the key is absent, so iterate only after a
         * null check.
         */
        private List<String> buy_contract;
        private List<String> sell_contract;
        private List<String> payment_account;
        private List<String> credential; //打款凭证
        /**
         * Each entry is a User, whose only field is realname.
         */
        private List<User> approver_user;

        public String getWorkflow_code() {
            return workflow_code;
        }

        public void setWorkflow_code(String workflow_code) {
            this.workflow_code = workflow_code;
        }

        public long getCreation_date() {
            return creation_date;
        }

        public void setCreation_date(long creation_date) {
            this.creation_date = creation_date;
        }

        public long getFinance_confirmed_date() {
            return finance_confirmed_date;
        }

        public void setFinance_confirmed_date(long finance_confirmed_date) {
            this.finance_confirmed_date = finance_confirmed_date;
        }

        public BuyerOrderBean getBuyer_order() {
            return buyer_order;
        }

        public void setBuyer_order(BuyerOrderBean buyer_order) {
            this.buyer_order = buyer_order;
        }

        public AgentOrderBean getAgent_order() {
            return agent_order;
        }

        public void setAgent_order(AgentOrderBean agent_order) {
            this.agent_order = agent_order;
        }

        public SellerUserBean getSeller_user() {
            return seller_user;
        }

        public void setSeller_user(SellerUserBean seller_user) {
            this.seller_user = seller_user;
        }

        public boolean isIs_advance() {
            return is_advance;
        }

        public void setIs_advance(boolean is_advance) {
            this.is_advance = is_advance;
        }

        public boolean isIs_online() {
            return is_online;
        }

        public void setIs_online(boolean is_online) {
            this.is_online = is_online;
        }

        public long getEstimated_payback_date() {
            return estimated_payback_date;
        }

        public void setEstimated_payback_date(long estimated_payback_date) {
            this.estimated_payback_date = estimated_payback_date;
        }

        public long getExpected_payment_date() {
            return expected_payment_date;
        }

        public void setExpected_payment_date(long expected_payment_date) {
            this.expected_payment_date = expected_payment_date;
        }

        public OfflineBean getOffline() {
            return offline;
        }

        public void setOffline(OfflineBean offline) {
            this.offline = offline;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getOnline_margin() {
            return online_margin;
        }

        public void setOnline_margin(int online_margin) {
            this.online_margin = online_margin;
        }

        public int getOffline_margin() {
            return offline_margin;
        }

        public void setOffline_margin(int offline_margin) {
            this.offline_margin = offline_margin;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public int getRefund() {
            return refund;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public int getIncome() {
            return income;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public int getBuying_price() {
            return buying_price;
        }

        public void setBuying_price(int buying_price) {
            this.buying_price = buying_price;
        }

        public int getSale_price() {
            return sale_price;
        }

        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }

        public int getProfit() {
            return profit;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<String> getBuy_contract() {
            return buy_contract;
        }

        public void setBuy_contract(List<String> buy_contract) {
            this.buy_contract = buy_contract;
        }

        public List<String> getSell_contract() {
            return sell_contract;
        }

        public void setSell_contract(List<String> sell_contract) {
            this.sell_contract = sell_contract;
        }

        public List<String> getPayment_account() {
            return payment_account;
        }

        public void setPayment_account(List<String> payment_account) {
            this.payment_account = payment_account;
        }

        public List<String> getCredential() {
            return credential;
        }

        public void setCredential(List<String> credential) {
            this.credential = credential;
        }

        public List<User> getApprover_user() {
            return approver_user;
        }

        public void setApprover_user(List<User> approver_user) {
            this.approver_user = approver_user;
        }

        /**
         * Holds the buyer order's number, quantity and prepayment exactly as parsed.
         */
        public static class BuyerOrderBean {
            private String id_number;
            private int quantity;
            private int prepayment;

            public String getId_number() {
                return id_number;
            }

            public void setId_number(String id_number) {
                this.id_number = id_number;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getPrepayment() {
                return prepayment;
            }

            public void setPrepayment(int prepayment) {
                this.prepayment = prepayment;
            }
        }

        /**
         * Carries only the agent order's id_number; any other keys of that JSON object are skipped
         * by the parser.
         */
        public static class AgentOrderBean {
            private String id_number;

            public String getId_number() {
                return id_number;
            }

            public void setId_number(String id_number) {
                this.id_number = id_number;
            }
        }

        /**
         * The seller's realname and payee_mobile, both kept as strings.
         */
        public static class SellerUserBean {
            private String realname;
            private String payee_mobile;

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getPayee_mobile() {
                return payee_mobile;
            }

            public void setPayee_mobile(String payee_mobile) {
                this.payee_mobile = payee_mobile;
            }
        }

        public static class OfflineBean {
            private String payee;
            /**
             * A String, so leading zeros and digit runs longer than a long can hold are kept
             * exactly.
             */
            private String bandcard_no;
            private String bank_address;

            public String getPayee() {
                return payee;
            }

            public void setPayee(String payee) {
                this.payee = payee;
            }

            public String getBandcard_no() {
                return bandcard_no;
            }

            public void setBandcard_no(String bandcard_no) {
                this.bandcard_no = bandcard_no;
            }

            public String getBank_address() {
                return bank_address;
            }

            public void setBank_address(String bank_address) {
                this.bank_address = bank_address;
            }
        }

        /**
         * Exposes realname as a public field with no accessors; the parser fills it by reflection
         * the same way as the private fields of the other beans.
         */
        public static class User {
            public String realname;
        }
    }
}
