// Stand-in for the ReYun tracking SDK (no registry serves it): each call adds a line with its name
// and arguments to LINES and the log.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracking {

    /**
     * LINES exists only in this stub. The ReYun SDK's Tracking has no such list; here each call
     * only records a line instead of reporting to ReYun.
     */
    public static final List<String> LINES = new ArrayList<String>();

    private static void record(String name, Object... args) {
        String line = name + "(" + TextUtils.join(",", args) + ")";
        LINES.add(line);
        Log.i("Tracking", line);
    }

    public static void setDebugMode(boolean debug) {
        record("setDebugMode", debug);
    }

    public static void initWithKeyAndChannelId(Context context, InitParameters params) {
        record("initWithKeyAndChannelId", params.appKey, params.channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("setRegisterWithAccountID", accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("setLoginSuccessBusiness", accountId);
    }

    public static void setOrder(String orderId, String currencyType, float amount) {
        record("setOrder", orderId, currencyType, amount);
    }

    public static void setPayment(String orderId, String paymentType, String currencyType, float amount) {
        record("setPayment", orderId, paymentType, currencyType, amount);
    }

    public static void setAdShow(String adPlatform, String adId, String fillSuccess) {
        record("setAdShow", adPlatform, adId, fillSuccess);
    }

    public static void setAdClick(String adPlatform, String adId) {
        record("setAdClick", adPlatform, adId);
    }

    public static void setEvent(String eventName, Map<String, Object> params) {
        record("setEvent", eventName, params);
    }

    public static void setAppDuration(long duration) {
        record("setAppDuration", duration);
    }

    public static void exitSdk() {
        record("exitSdk");
    }

}
