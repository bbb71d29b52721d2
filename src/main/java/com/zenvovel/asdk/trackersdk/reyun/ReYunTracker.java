/*
 * Forwards game lifecycle, payment and ad events to the ReYun Tracking SDK, on top of
 * ServerControlTracker. setParam stores the app key and channel that trackerInit later hands to
 * Tracking.initWithKeyAndChannelId. Client-side handlers report directly only when the inherited
 * dataSource equals 1; otherwise registration and pay-success events go to checkAndCacheEventData
 * and the rest are dropped. The reportSever methods instead send registration and purchase data
 * read from ServerEvent params.
 */
package com.zenvovel.asdk.trackersdk.reyun;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvovel.asdk.analytics.control.ServerControlTracker;
import com.zenvovel.asdk.analytics.control.beat.ServerEvent;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReYunTracker extends ServerControlTracker {

    private String appKey = null;
    private String channelId = null;

    /**
     * Set by onCreate and read by onDestroy, so onCreate must run first for the session duration
     * to be meaningful.
     */
    private long onCreateTime;

    @Override
    public void setParam(JSONObject param) {
        if (param == null) {
            printE("setParam,param is null return");
            return;
        }
        // optString yields an empty string for a missing key, so the channel check below also
        // covers an absent channelId.
        appKey = param.optString("appKey");
        channelId = param.optString("channelId");
        // An empty channel or the literal text "null" falls back to "_default_".
        if (TextUtils.isEmpty(channelId) || "null".equals(channelId)) {
            channelId = "_default_";
        }
        debugLog("setParam,appKey=" + appKey + ",channelId=" + channelId);
        // trackerInit reads appKey and channelId, so setParam must run before initialization.
        super.setParam(param);
    }

    @Override
    public void onCreate(Activity activity) {
        onCreateTime = System.currentTimeMillis();
        debugLog("onCreateTime:" + onCreateTime);
        super.onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Reports elapsed milliseconds since onCreate, for example 1000 to 61000 gives 60000.
        if (initialized || dataSource == 1) {
            long duration = System.currentTimeMillis() - onCreateTime;
            Tracking.setAppDuration(duration);
            debugLog("Tracking.setAppDuration:duration" + duration);
        }
    }

    @Override
    public void onGameRegistration(EventData eventData) {
        // The event is handed to checkAndCacheEventData before any null check, so null events
        // reach the cache path too.
        if (dataSource != 1) {
            checkAndCacheEventData(eventData);
            return;
        }
        if (eventData == null) {
            printE("onGameRegistration,eventData is null.return");
            return;
        }
        if (eventData.getRoleInfo() == null) {
            printE("onGameRegistration,eventData.roleInfo is null,return");
            return;
        }
        String userId = eventData.getRoleInfo().getUserId();
        Tracking.setRegisterWithAccountID(userId);
        debugLog("onGameRegistration");
    }

    @Override
    public void onEnterGame(EventData eventData) {
        // Unlike the other handlers, this one also reports when the registered flag is set, even
        // if dataSource is not 1.
        if (registered || dataSource == 1) {
            if (eventData == null || eventData.getRoleInfo() == null) {
                printE("eventData or roleInfo is null,return");
                return;
            }
            String userId = eventData.getRoleInfo().getUserId();
            Tracking.setLoginSuccessBusiness(userId);
            debugLog("onEnterGame");
        }
    }


    @Override
    public void onPayRequest(EventData eventData) {
        if (dataSource != 1) {
            return;
        }
        if (eventData == null) {
            printE("onPayRequest,eventData is null.return");
            return;
        }
        if (eventData.getEventParams() == null) {
            printE("onPayRequest,eventData.eventParams is null.return");
            return;
        }
        int originalAmount = MapWrapper.getInt("currency_amount", eventData.getEventParams());
        // Integer division of cents: 250 gives 2 and 99 gives 0, which the next check raises to 1;
        // 0 stays 0 and negatives are left as they are.
        int amount = originalAmount / 100;
        if (amount <= 1 && originalAmount > 0) {
            amount = 1;
        }
        String cpOrderId = MapWrapper.getStr("cp_order_id", eventData.getEventParams());
        String currencyType = MapWrapper.getStr("currency_type", eventData.getEventParams());
        if (TextUtils.isEmpty(cpOrderId)) {
            cpOrderId = "default_order_id";
        }
        if (TextUtils.isEmpty(currencyType)) {
            currencyType = "default_CNY";
        }
        Tracking.setOrder(cpOrderId, currencyType, amount);
        debugLog("onPayRequest,amount:" + amount + ",cpOrderId:" + cpOrderId + ",currencyType:" + currencyType);
        super.onPayRequest(eventData);
    }

    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> list) {
        if (dataSource != 1) {
            return;
        }
        // Each entry has its own try, so a failing entry is printed and the loop moves on to the
        // next one.
        for (SdkPaySuccess sdkPaySuccess : list) {
            try {
                int intAmount = sdkPaySuccess.getAmount();
                // Float division keeps the fraction: 150 becomes 1.5, 50 becomes 0.5 and is raised
                // to 1, and 0 stays 0.
                float amount = ((float) intAmount) / 100;
                if (amount <= 1 && amount > 0) {
                    amount = 1;
                }
                String orderId = sdkPaySuccess.getCp_order_id();
                if (TextUtils.isEmpty(orderId)) {
                    orderId = "default_order_id";
                }
                String currencyType = sdkPaySuccess.getCurrency_code();
                if (TextUtils.isEmpty(currencyType)) {
                    currencyType = "default_CNY";
                }
                // The payment type is always the fixed text "default" on the client paths.
                Tracking.setPayment(orderId, "default", currencyType, amount);
                debugLog("onPaySuccessForSdk,Tracking.setPayment,amount:" + amount + ",orderId:" + orderId + "currencyType:" + currencyType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPaySuccess(EventData eventData) {
        if (dataSource != 1) {
            checkAndCacheEventData(eventData);
            return;
        }
        // A null eventData throws inside this try and is only printed, so nothing is reported.
        try {
            int intAmount = MapWrapper.getInt("currency_amount", eventData.getEventParams());
            // Same float rounding as onPaySuccessForSdk, so 1999 is sent as 19.99.
            float amount = ((float) intAmount) / 100;
            if (amount <= 1 && amount > 0) {
                amount = 1;
            }
            String orderId = MapWrapper.getStr("cp_order_id", eventData.getEventParams());
            if (TextUtils.isEmpty(orderId)) {
                orderId = "default_order_id";
            }
            String currencyType = MapWrapper.getStr("currency_type", eventData.getEventParams());
            if (TextUtils.isEmpty(currencyType)) {
                currencyType = "default_CNY";
            }
            Tracking.setPayment(orderId, "default", currencyType, amount);
            debugLog("onPaySuccess,Tracking.setPayment,amount:" + amount + ",orderId:" + orderId + "currencyType:" + currencyType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardVideoAdShow(Map<String, Object> params) {
        if (dataSource != 1) {
            return;
        }
        String adPlatform = MapWrapper.getStr("networkFirmId", params);
        String adId = MapWrapper.getStr("adSourceId", params);
        // The ad platform and ad id come from the networkFirmId and adSourceId entries; the third
        // argument is a fixed "1".
        Tracking.setAdShow(adPlatform, adId, "1");
        debugLog("Tracking.setAdShow,adPlatform" + adPlatform + ",adId" + adId);
        super.onRewardVideoAdShow(params);
    }

    @Override
    public void onRewardVideoAdWatchComplete(Map<String, Object> params) {
        if (dataSource != 1) {
            return;
        }
        String adPlatform = MapWrapper.getStr("networkFirmId", params);
        String adId = MapWrapper.getStr("adSourceId", params);
        // Watch completion is reported through setAdClick, using the same two parameter keys as
        // the show event.
        Tracking.setAdClick(adPlatform, adId);
        debugLog("Tracking.setAdClick,adPlatform" + adPlatform + ",adId" + adId);
        super.onRewardVideoAdWatchComplete(params);
    }

    @Override
    public void onExit() {
        if (dataSource != 1) {
            return;
        }
        Tracking.exitSdk();
        debugLog("onExit,Tracking.exitSdk");
    }

    @Override
    public void reportAdEvent(String eventName, Map<String, Object> eventParams) {
        if (dataSource != 1) {
            return;
        }
        debugLog(eventName);
        // The map is passed to the SDK as given, without copying or filtering.
        Tracking.setEvent(eventName, eventParams);
    }

    @Override
    public String versionName() {
        return "ReYunTrackerSDK_2.2.0_PV1.8.2";
    }

    @Override
    protected String getSpKeyInitialized() {
        // This and the next two keys carry the prefix zenvovel_asdk_re_yun_, which keeps them
        // apart from keys used by other trackers.
        return "zenvovel_asdk_re_yun_initialized";
    }

    @Override
    public String getSpKeyRegistered() {
        return "zenvovel_asdk_re_yun_registered";
    }

    @Override
    protected String getSpKeyFirstDataSource() {
        return "zenvovel_asdk_re_yun_first_data_source";
    }

    @Override
    protected String getAnalyticsParamKey() {
        return "reyun";
    }

    @Override
    protected int getReportPlatform() {
        return 103;
    }

    @Override
    protected void trackerInit() {
        debugLog("热云初始化");
        // The SDK debug mode follows the app's log-debug setting; application is inherited state.
        Tracking.setDebugMode(AppParamsHelper.getInstance().isLogDebug());
        InitParameters initParameters = new InitParameters();
        initParameters.appKey = appKey;
        initParameters.channelId = channelId;
        Tracking.initWithKeyAndChannelId(application, initParameters);
    }

    @Override
    protected void reportSeverRegistration(ServerEvent event) {
        debugLog("热云注册事件");
        Map<String, Object> params = event.getParams();
        // The account id comes from the u_id entry; a missing entry leaves whatever
        // MapWrapper.getStr returns.
        String uId = MapWrapper.getStr("u_id", params);
        Tracking.setRegisterWithAccountID(uId);
    }

    @Override
    protected void reportSeverPurchase(ServerEvent event) {
        debugLog("热云支付事件");
        Map<String, Object> params = event.getParams();
        debugLog("params:" + MapWrapper.printMap(params));
        // Server amounts are used without dividing by 100 and are rounded up, so 6.01 becomes 7
        // and 0.2 becomes 1, while 0 or a negative amount stops below.
        int intAmount = (int) Math.ceil(MapWrapper.getDouble("p_amount", params));
        if (intAmount <= 0) {
            printE("金额小于等于0，return");
            return;
        }
        String orderId = MapWrapper.getStr("s_no", params);
        String currencyCode = MapWrapper.getStr("p_currency_code", params);
        String paymentType = MapWrapper.getStr("pay_ch", params);
        // The same order id, currency and amount go to both setOrder and setPayment, so one server
        // purchase records both an order and a payment.
        Tracking.setOrder(orderId, currencyCode, intAmount);
        Tracking.setPayment(orderId, paymentType, currencyCode, intAmount);
        debugLog("热云下单&支付:orderId：" + orderId + ",currencyCode:" + currencyCode + ",paymentType:" + paymentType + ",amount:" + intAmount);
    }

}
