/*
 * Base for one analytics tracker; the subclass supplies the preference keys, its report platform
 * and the reporting itself. With dataSource 1, onCreate starts the tracker and client events go
 * through the hooks. Otherwise it stays unstarted until onServerEvent accepts an event for its
 * platform, which starts it and persists initialized; a registration also persists registered.
 * These flags and dataSource persist under the subclass keys. So call setParam, then onCreate,
 * which opens the preferences that onServerEvent writes to.
 */
package com.zenvovel.asdk.analytics.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenvovel.asdk.analytics.control.beat.ServerEvent;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of a tracker. dataSource 1: the client reports directly; else the SDK's server controls
 * reporting through onServerEvent, and the client's registration and payment are kept.
 */
public abstract class ServerControlTracker {

    protected Application application;
    /**
     * Stays 1 (direct reporting) when setParam is never called or its JSON lacks the key.
     */
    protected int dataSource = 1;
    protected boolean initialized;
    protected boolean registered;

    private SharedPreferences sp;
    /**
     * Only subclasses add to it, through checkAndCacheEventData. Nothing here removes entries, and
     * getCachedEventData hands out this same list.
     */
    private final List<EventData> cachedEventData = new ArrayList<EventData>();

    public void setParam(JSONObject param) {
        dataSource = param.optInt("dataSource", 1);
    }

    public void onCreate(Activity activity) {
        application = activity.getApplication();
        sp = application.getSharedPreferences("zenvovel_asdk", Context.MODE_PRIVATE);
        // The first data source ever seen wins on every later launch.
        dataSource = sp.getInt(getSpKeyFirstDataSource(), dataSource);
        // Writing back the value just read pins it: a first launch with 2 stores 2, and a later
        // launch whose param says 1 still reads 2.
        sp.edit().putInt(getSpKeyFirstDataSource(), dataSource).apply();
        initialized = sp.getBoolean(getSpKeyInitialized(), false);
        registered = sp.getBoolean(getSpKeyRegistered(), false);
        // In server mode the tracker starts here only once an earlier accepted server event has
        // stored initialized.
        if (dataSource == 1 || initialized) {
            trackerInit();
        }
    }

    // The SDK's server beat hands its events in here.
    public void onServerEvent(ServerEvent event) {
        // In direct mode every server event is dropped, even one for this platform.
        if (dataSource == 1 || event.getPlatform() != getReportPlatform()) {
            debugLog("onServerEvent ignored:" + event.getEventName());
            return;
        }
        // onCreate already started the tracker when dataSource is 1 or initialized was stored, so
        // trackerInit runs at most once per onCreate.
        if (!initialized) {
            trackerInit();
            initialized = true;
            sp.edit().putBoolean(getSpKeyInitialized(), true).apply();
        }
        // Names other than these two still start the tracker above but report nothing.
        if ("registration".equals(event.getEventName())) {
            reportSeverRegistration(event);
            registered = true;
            sp.edit().putBoolean(getSpKeyRegistered(), true).apply();
        } else if ("purchase".equals(event.getEventName())) {
            reportSeverPurchase(event);
        }
    }

    protected void checkAndCacheEventData(EventData eventData) {
        if (eventData == null) {
            printE("checkAndCacheEventData,eventData is null,return");
            return;
        }
        cachedEventData.add(eventData);
    }

    public List<EventData> getCachedEventData() {
        return cachedEventData;
    }

    protected void printE(String msg) {
        LogUtils.e(getAnalyticsParamKey() + ":" + msg);
    }

    protected void debugLog(String msg) {
        LogUtils.d(getAnalyticsParamKey() + ":" + msg);
    }

    public void onDestroy(Activity activity) {
    }

    public void onGameRegistration(EventData eventData) {
    }

    public void onEnterGame(EventData eventData) {
    }

    public void onPayRequest(EventData eventData) {
    }

    public void onPaySuccess(EventData eventData) {
    }

    public void onPaySuccessForSdk(List<SdkPaySuccess> list) {
    }

    public void onRewardVideoAdShow(Map<String, Object> params) {
    }

    public void onRewardVideoAdWatchComplete(Map<String, Object> params) {
    }

    public void onExit() {
    }

    public void reportAdEvent(String eventName, Map<String, Object> eventParams) {
    }

    public abstract String versionName();

    protected abstract String getSpKeyInitialized();

    public abstract String getSpKeyRegistered();

    protected abstract String getSpKeyFirstDataSource();

    protected abstract String getAnalyticsParamKey();

    protected abstract int getReportPlatform();

    protected abstract void trackerInit();

    protected abstract void reportSeverRegistration(ServerEvent event);

    protected abstract void reportSeverPurchase(ServerEvent event);

}
