/*
 * Keeps third-party and channel configuration values in memory for the life of the process, behind
 * one lazily created shared instance. Writers call the setters once values are loaded and readers
 * call the getters. Nothing here persists, validates or derives values, so a reader that runs
 * before the matching setter sees the field default.
 */
package com.meltavio.sdk.library.storage;

/**
 * 进程内缓存:保存SdkDataConfig读出的三方参数等,供各处读取
 */
public class CacheHandler {
    /**
     * volatile, so a thread that sees a non-null reference also sees the fully built instance.
     */
    private static volatile CacheHandler instance;

    /**
     * String fields start as "", so getters return "" rather than null before their setter runs;
     * passing null to a setter replaces that default with null.
     */
    private String aiqiyiAppid = "";
    private String kuaishouAppid = "";
    private String kuaishouAppName = "";
    private String kuaishouAppChannel = "";
    private String baiduAppId = "";
    private String baiduAppKey = "";
    private String gismAppId = "";
    private String gismAppName = "";
    private String gismAppChannel = "";
    private String channelSdkClass = "";
    /**
     * megnQu and portrait default to 0 and have setters but no getters in this class, as does
     * newDeviceId.
     */
    private int megnQu;
    private int portrait;
    private String gdtAppSecretKey = "";
    private String gdtUserActionSetID = "";
    private String gdtChannelId = "";
    /**
     * TAAppid is public, so code can write it directly without setTAAppid; both routes change the
     * same value.
     */
    public String TAAppid = "";
    private String TAA_debug_mode = "";
    private String thinkingAnalytiupload = "";
    private String newDeviceId = "";

    private CacheHandler() {

    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building one.
     */
    public static CacheHandler getInstance() {
        if (instance == null) {
            synchronized (CacheHandler.class) {
                if (instance == null) {
                    instance = new CacheHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Each getter returns the current reference, and the last setter call wins.
     */
    public String getAiqiyiAppid() {
        return aiqiyiAppid;
    }

    public void setAiqiyiAppid(String aiqiyiAppid) {
        this.aiqiyiAppid = aiqiyiAppid;
    }

    public String getKuaishouAppid() {
        return kuaishouAppid;
    }

    public void setKuaishouAppid(String kuaishouAppid) {
        this.kuaishouAppid = kuaishouAppid;
    }

    public String getKuaishouAppName() {
        return kuaishouAppName;
    }

    public void setKuaishouAppName(String kuaishouAppName) {
        this.kuaishouAppName = kuaishouAppName;
    }

    public String getKuaishouAppChannel() {
        return kuaishouAppChannel;
    }

    public void setKuaishouAppChannel(String kuaishouAppChannel) {
        this.kuaishouAppChannel = kuaishouAppChannel;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public String getBaiduAppKey() {
        return baiduAppKey;
    }

    public void setBaiduAppKey(String baiduAppKey) {
        this.baiduAppKey = baiduAppKey;
    }

    public String getGismAppId() {
        return gismAppId;
    }

    public void setGismAppId(String gismAppId) {
        this.gismAppId = gismAppId;
    }

    public String getGismAppName() {
        return gismAppName;
    }

    public void setGismAppName(String gismAppName) {
        this.gismAppName = gismAppName;
    }

    public String getGismAppChannel() {
        return gismAppChannel;
    }

    public void setGismAppChannel(String gismAppChannel) {
        this.gismAppChannel = gismAppChannel;
    }

    public String getChannelSdkClass() {
        return channelSdkClass;
    }

    /**
     * Stores the class name text as given; no lookup or check runs here.
     */
    public void setChannelSdkClass(String channelSdkClass) {
        this.channelSdkClass = channelSdkClass;
    }

    public void setMegnQu(int megnQu) {
        this.megnQu = megnQu;
    }

    public void setPortrait(int portrait) {
        this.portrait = portrait;
    }

    public String getGdtAppSecretKey() {
        return gdtAppSecretKey;
    }

    public void setGdtAppSecretKey(String gdtAppSecretKey) {
        this.gdtAppSecretKey = gdtAppSecretKey;
    }

    public String getGdtUserActionSetID() {
        return gdtUserActionSetID;
    }

    public void setGdtUserActionSetID(String gdtUserActionSetID) {
        this.gdtUserActionSetID = gdtUserActionSetID;
    }

    public String getGdtChannelId() {
        return gdtChannelId;
    }

    public void setGdtChannelId(String gdtChannelId) {
        this.gdtChannelId = gdtChannelId;
    }

    public String getTAAppid() {
        return TAAppid;
    }

    public void setTAAppid(String TAAppid) {
        this.TAAppid = TAAppid;
    }

    public String getTAA_debug_mode() {
        return TAA_debug_mode;
    }

    /**
     * Debug mode is kept as a String and is not parsed to a boolean here.
     */
    public void setTAA_debug_mode(String TAA_debug_mode) {
        this.TAA_debug_mode = TAA_debug_mode;
    }

    public String getThinkingAnalytiupload() {
        return thinkingAnalytiupload;
    }

    public void setThinkingAnalytiupload(String thinkingAnalytiupload) {
        this.thinkingAnalytiupload = thinkingAnalytiupload;
    }

    /**
     * Write-only here: the value is stored, but no getter in this class exposes it.
     */
    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }
}
