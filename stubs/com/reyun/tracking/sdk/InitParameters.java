/* Stand-in for the Reyun tracking SDK: the init parameters the code fills in. */
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String oaid;
}
