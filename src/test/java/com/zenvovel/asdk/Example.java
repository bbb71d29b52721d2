/*
 * Runs the SDK the way a game would, under Robolectric. It first gets the advertising ids through
 * Msa with a stubbed id supplier. It then feeds one event through a ReYunTracker in direct mode
 * and prints what the Tracking stub recorded.
 */
package com.zenvovel.asdk;

import android.app.Activity;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.reyun.tracking.sdk.Tracking;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.msa.Msa;
import com.zenvovel.asdk.trackersdk.reyun.ReYunTracker;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The SDK caller's part, on Robolectric: mvn -q test -Dtest=Example
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, including the SDK's own log lines, to the console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MdidSdkHelper.idSupplier = new IdSupplier() {
            public String getOAID() { return "oaid-1"; }
            public String getVAID() { return "vaid-2"; }
            public String getAAID() { return "aaid-3"; }
        };
        Msa msa = new Msa();
        msa.init(activity);
        // The stub's resultCode starts at 0, which answers the listener during init, so the ids
        // can be printed straight away.
        System.out.println("MSA ids: " + msa.getMsaIds());

        // Turned on before the tracker exists; ReYunTrackerTest expects a tracker start to record
        // setDebugMode(true) while this flag is on.
        AppParamsHelper.getInstance().setLogDebug(true);
        ReYunTracker tracker = new ReYunTracker();
        // No dataSource key, so the base keeps 1 and onCreate starts the tracker at once.
        tracker.setParam(new JSONObject("{'appKey':'demo-key','channelId':'demo'}"));
        tracker.onCreate(activity);
        EventData eventData = new EventData();
        eventData.setRoleInfo(new RoleInfo());
        eventData.getRoleInfo().setUserId("player-1");
        eventData.setEventParams(new HashMap<String, Object>());
        eventData.getEventParams().put("cp_order_id", "order-1");
        // The tracker tests treat this amount as hundredths, so 648 stands for 6.48.
        eventData.getEventParams().put("currency_amount", 648);
        eventData.getEventParams().put("adSourceId", "ad-1");
        tracker.onGameRegistration(eventData);
        tracker.onEnterGame(eventData);
        tracker.onPayRequest(eventData);
        tracker.onPaySuccess(eventData);
        tracker.onRewardVideoAdShow(eventData.getEventParams());
        tracker.onExit();
        System.out.println("Tracking lines: " + Tracking.LINES);
    }

}
