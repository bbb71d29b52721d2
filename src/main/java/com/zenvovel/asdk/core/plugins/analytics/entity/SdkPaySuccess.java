/*
 * One confirmed payment, handed to onPaySuccessForSdk inside a list. The tracker tests expect 1999
 * to go out as 19.99, and an empty order id or missing currency to be replaced with defaults.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * One payment that the SDK confirmed. amount is in hundredths.
 */
public class SdkPaySuccess {

    private int amount;
    private String cp_order_id;
    private String currency_code;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

}
