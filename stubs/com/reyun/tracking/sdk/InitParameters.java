// Stand-in for the ReYun tracking SDK's InitParameters (no registry serves the SDK).
package com.reyun.tracking.sdk;

public class InitParameters {

    public String appKey;
    public String channelId;

}
