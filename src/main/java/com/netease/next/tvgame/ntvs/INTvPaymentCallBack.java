package com.netease.next.tvgame.ntvs;

/**
 * The game's listener for the result of one order.
 */
public interface INTvPaymentCallBack {
    /**
     * Both report the orderId given to payment, so one listener can serve several orders.
     */
    void onPaySuccess(String orderId);

    void onPayFailed(String orderId);
}
