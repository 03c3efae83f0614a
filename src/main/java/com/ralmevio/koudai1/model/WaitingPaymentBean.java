/*
 * Maps one page of the payment request list: Data holds a DataBean with the payments of this page
 * and its paging block. Each PaymentsBean gives one request's id, online flag, payment and refund
 * amounts, payee and creation time. A key absent from the JSON leaves an object or list null, a
 * number 0 and a boolean false, so getData() and getPayments() need null checks before use.
 */
package com.ralmevio.koudai1.model;

import com.ralmevio.koudai1.common.network.BaseResp;

import java.util.List;

/**
 * Answer of the payment request list (read with Gson).
 */
public class WaitingPaymentBean extends BaseResp {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {
        private List<PaymentsBean> payments;
        /**
         * The field name, not its PagerBean type, must match the JSON key, so the key read here is
         * paging.
         */
        private PagerBean paging;

        public List<PaymentsBean> getPayments() {
            return payments;
        }

        public void setPayments(List<PaymentsBean> payments) {
            this.payments = payments;
        }

        public PagerBean getPaging() {
            return paging;
        }

        public void setPaging(PagerBean paging) {
            this.paging = paging;
        }

        public static class PaymentsBean {
            private String id;
            private boolean is_online; //线上付款
            private int payment;
            private int refund;
            private String payee;
            /**
             * Held as a long so values past the int range of about 2.1 billion still parse; the
             * value is stored as sent, with no unit conversion.
             */
            private long creation_date;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isIs_online() {
                return is_online;
            }

            public void setIs_online(boolean is_online) {
                this.is_online = is_online;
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

            public String getPayee() {
                return payee;
            }

            public void setPayee(String payee) {
                this.payee = payee;
            }

            public long getCreation_date() {
                return creation_date;
            }

            public void setCreation_date(long creation_date) {
                this.creation_date = creation_date;
            }
        }
    }
}
