package com.zenvovel.asdk.core.config;

/**
 * The app's SDK settings. The SDK's caller turns debug logging on with setLogDebug.
 */
public class AppParamsHelper {

    private static final AppParamsHelper INSTANCE = new AppParamsHelper();

    private volatile boolean logDebug;

    public static AppParamsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public void setLogDebug(boolean logDebug) {
        this.logDebug = logDebug;
    }

}
