package com.zenvovel.asdk.analytics.control.beat;

import java.util.Map;

/**
 * An event that the SDK's server sends for the tracker of one report platform.
 */
public class ServerEvent {

    private final String eventName;
    private final int platform;
    private final Map<String, Object> params;

    public ServerEvent(String eventName, int platform, Map<String, Object> params) {
        this.eventName = eventName;
        this.platform = platform;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public int getPlatform() {
        return platform;
    }

    public Map<String, Object> getParams() {
        return params;
    }

}
