package com.ralmevio.koudai1.model;

/**
 * Bank and card type of a bank card number, found from the card's leading digits (its BIN) in
 * the table below. An unknown number leaves bank name, code and type null, so the card is
 * taken as not a 储蓄卡.
 */
public class BankInfoBean {
    /**
     * BIN prefix, bank name, bank code sent to the server, card type.
     */
    private static final String[][] BINS = {
            {"622202", "工商银行", "ICBC", "储蓄卡"},
            {"622208", "工商银行", "ICBC", "储蓄卡"},
            {"621226", "工商银行", "ICBC", "储蓄卡"},
            {"622848", "农业银行", "ABC", "储蓄卡"},
            {"621700", "建设银行", "CCB", "储蓄卡"},
            {"622700", "建设银行", "CCB", "储蓄卡"},
            {"436742", "建设银行", "CCB", "储蓄卡"},
            {"621660", "中国银行", "BOC", "储蓄卡"},
            {"601382", "中国银行", "BOC", "储蓄卡"},
            {"456351", "中国银行", "BOC", "储蓄卡"},
            {"622588", "招商银行", "CMB", "储蓄卡"},
            {"622575", "招商银行", "CMB", "信用卡"},
            {"622576", "招商银行", "CMB", "信用卡"},
            {"622262", "交通银行", "COMM", "储蓄卡"},
            {"622188", "邮储银行", "PSBC", "储蓄卡"},
            {"621799", "邮储银行", "PSBC", "储蓄卡"},
    };

    private String bankName;
    private String bankCode;
    private String cardType;

    public BankInfoBean(String cardNumber) {
        if (cardNumber == null) {
            return;
        }
        for (String[] bin : BINS) {
            if (cardNumber.startsWith(bin[0])) {
                bankName = bin[1];
                bankCode = bin[2];
                cardType = bin[3];
                return;
            }
        }
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardType() {
        return cardType;
    }
}
