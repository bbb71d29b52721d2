/*
 * Checks ReYunTracker through the lines the Tracking stub records. It covers which hooks and
 * server events reach ReYun, how amounts, order ids and currencies are converted or defaulted, and
 * how the first data source and server flags persist between two trackers in one test. assertSent
 * compares the full list, so an extra or missing call fails.
 */
package com.zenvovel.asdk.trackersdk.reyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.reyun.tracking.sdk.Tracking;
import com.zenvovel.asdk.analytics.control.beat.ServerEvent;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReYunTrackerTest {

    private static final String INIT = "initWithKeyAndChannelId(key1,ch1)";

    private Activity activity;

    @Before
    public void setUp() {
        // With debug logging on, each tracker start is expected to record setDebugMode(true) ahead
        // of its init line.
        AppParamsHelper.getInstance().setLogDebug(true);
        // LINES is static, so lines from an earlier test would otherwise remain.
        Tracking.LINES.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ReYunTracker tracker(int dataSource, String channelId) throws Exception {
        ReYunTracker tracker = new ReYunTracker();
        tracker.setParam(new JSONObject().put("appKey", "key1").put("channelId", channelId).put("dataSource", dataSource));
        tracker.onCreate(activity);
        return tracker;
    }

    private ReYunTracker direct() throws Exception {
        // dataSource 1 starts the tracker in onCreate; the clear drops its two start-up lines.
        ReYunTracker tracker = tracker(1, "ch1");
        Tracking.LINES.clear();
        return tracker;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static EventData event(Object... params) {
        EventData eventData = new EventData();
        eventData.setRoleInfo(new RoleInfo());
        eventData.getRoleInfo().setUserId("u1");
        eventData.setEventParams(map(params));
        return eventData;
    }

    private static SdkPaySuccess pay(int amount, String orderId) {
        SdkPaySuccess pay = new SdkPaySuccess();
        pay.setAmount(amount);
        pay.setCp_order_id(orderId);
        return pay;
    }

    private static void assertSent(String... lines) {
        assertEquals(Arrays.asList(lines), Tracking.LINES);
    }

    @Test
    public void startInitialisesWithKeyAndChannel() throws Exception {
        assertEquals("ReYunTrackerSDK_2.2.0_PV1.8.2", new ReYunTracker().versionName());
        // setParam(null) after onCreate is expected neither to throw nor to add a line.
        tracker(1, "ch1").setParam(null);
        tracker(1, "");
        tracker(1, "null");
        // An empty channel id and the string "null" are both expected to become _default_.
        assertSent("setDebugMode(true)", INIT, "setDebugMode(true)", "initWithKeyAndChannelId(key1,_default_)",
                "setDebugMode(true)", "initWithKeyAndChannelId(key1,_default_)");
    }

    @Test
    public void registrationSendsTheUserId() throws Exception {
        ReYunTracker tracker = direct();
        // Null data, data without a role, and a server registration in direct mode must all send
        // nothing.
        tracker.onGameRegistration(null);
        tracker.onGameRegistration(new EventData());
        tracker.onServerEvent(new ServerEvent("registration", 103, map("u_id", "u2")));
        tracker.onGameRegistration(event());
        assertSent("setRegisterWithAccountID(u1)");
    }

    @Test
    public void loginSendsTheUserId() throws Exception {
        ReYunTracker tracker = direct();
        tracker.onEnterGame(null);
        tracker.onEnterGame(event());
        assertSent("setLoginSuccessBusiness(u1)");
    }

    @Test
    public void orderSendsWholeUnitsAndDefaults() throws Exception {
        ReYunTracker tracker = direct();
        tracker.onPayRequest(null);
        // Orders use whole units: 250 hundredths go out as 2.0 and the string "150" as 1.0. An
        // empty order id and a missing currency become default_order_id and default_CNY.
        tracker.onPayRequest(event("currency_amount", 250, "cp_order_id", "o1", "currency_type", "USD"));
        tracker.onPayRequest(event("currency_amount", "150", "cp_order_id", ""));
        tracker.onPayRequest(event("currency_amount", 0));
        assertSent("setOrder(o1,USD,2.0)", "setOrder(default_order_id,default_CNY,1.0)",
                "setOrder(default_order_id,default_CNY,0.0)");
    }

    @Test
    public void paymentSendsAmountsWithCents() throws Exception {
        ReYunTracker tracker = direct();
        tracker.onPaySuccess(null);
        tracker.onPaySuccess(event("currency_amount", 250, "cp_order_id", "o1", "currency_type", "USD"));
        // Payments keep cents: 250 gives 2.5 and 1999 gives 19.99, and the null entry is skipped.
        // pay(50, "") is expected to go out as 1.0 with the default order id and currency.
        tracker.onPaySuccessForSdk(Arrays.asList(pay(50, ""), null, pay(1999, "o2")));
        assertSent("setPayment(o1,default,USD,2.5)", "setPayment(default_order_id,default,default_CNY,1.0)",
                "setPayment(o2,default,default_CNY,19.99)");
    }

    @Test
    public void rewardedVideoAndAdEventsAreSent() throws Exception {
        ReYunTracker tracker = direct();
        Map<String, Object> params = map("networkFirmId", 8, "adSourceId", "ad1");
        tracker.onRewardVideoAdShow(params);
        tracker.onRewardVideoAdWatchComplete(params);
        tracker.reportAdEvent("ad_click", params);
        // The three calls are expected to give these three lines in order. The last line embeds
        // the map's own text, since the stub joins its arguments as text.
        assertSent("setAdShow(8,ad1,1)", "setAdClick(8,ad1)", "setEvent(ad_click," + params + ")");
    }

    @Test
    public void destroySendsDurationAndExitSendsExit() throws Exception {
        ReYunTracker tracker = direct();
        Thread.sleep(50);
        tracker.onDestroy(activity);
        tracker.onExit();
        // The pattern accepts 50 to 9999, so after the 50 ms sleep the duration is expected in
        // milliseconds.
        assertTrue(Tracking.LINES.get(0).matches("setAppDuration\\(([5-9]\\d|\\d{3,4})\\)"));
        assertEquals("exitSdk()", Tracking.LINES.get(1));
    }

    @Test
    public void serverControlHoldsBackClientEvents() throws Exception {
        ReYunTracker tracker = tracker(2, "ch1");
        EventData registration = event();
        EventData payment = event("currency_amount", 250);
        tracker.onGameRegistration(registration);
        tracker.onGameRegistration(null);
        tracker.onPaySuccess(payment);
        tracker.onEnterGame(registration);
        tracker.onPayRequest(payment);
        tracker.onExit();
        // In server mode before any server event, registration and payment data are cached and the
        // null one is skipped. Login, order and exit are neither cached nor sent.
        assertEquals(Arrays.asList(registration, payment), tracker.getCachedEventData());
        assertSent();
    }

    @Test
    public void serverEventsAreReportedForThisPlatform() throws Exception {
        ReYunTracker tracker = tracker(2, "ch1");
        // Platform 104 is ignored. The first 103 event starts the tracker, which is why the
        // start-up lines come before the registration.
        tracker.onServerEvent(new ServerEvent("registration", 104, map("u_id", "u9")));
        tracker.onServerEvent(new ServerEvent("registration", 103, map("u_id", "u1")));
        tracker.onEnterGame(event());
        tracker.onServerEvent(new ServerEvent("purchase", 103,
                map("p_amount", "12.01", "s_no", "s1", "p_currency_code", "CNY", "pay_ch", "wx")));
        // "12.01" is expected as 13.0 in both the order and the payment, and a zero amount sends
        // nothing.
        tracker.onServerEvent(new ServerEvent("purchase", 103, map("p_amount", 0)));
        assertSent("setDebugMode(true)", INIT, "setRegisterWithAccountID(u1)", "setLoginSuccessBusiness(u1)",
                "setOrder(s1,CNY,13.0)", "setPayment(s1,wx,CNY,13.0)");
    }

    @Test
    public void firstDataSourceAndServerStateLastAcrossLaunches() throws Exception {
        tracker(2, "ch1").onServerEvent(new ServerEvent("registration", 103, map("u_id", "u1")));
        Tracking.LINES.clear();
        // The stored first data source 2 overrides the 1 passed here, and the stored initialized
        // flag starts the tracker in onCreate. So registration is cached rather than sent, while
        // login goes out.
        ReYunTracker relaunched = tracker(1, "ch1");
        relaunched.onGameRegistration(event());
        relaunched.onEnterGame(event());
        assertEquals(1, relaunched.getCachedEventData().size());
        assertSent("setDebugMode(true)", INIT, "setLoginSuccessBusiness(u1)");
    }

}
