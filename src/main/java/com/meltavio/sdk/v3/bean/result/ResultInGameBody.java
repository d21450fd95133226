/*
 * Read-only view of the in-game configuration reply. Fields have getters but no setters, so values
 * can only arrive through reflection, such as a deserializer writing the private fields. Nested
 * Info, IncrementalUpdate and SwitchInfo group version, incremental-update and switch data, and
 * any of the three references is null when never filled. toString walks the nested objects through
 * their own toString.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 游戏内配置
 */
public class ResultInGameBody {
    /**
     * int flag, so it reads 0 when never assigned.
     */
    private int whetherRechargeActive;
    private String sfw;
    private Info vinfo;
    private String firstkind;
    private IncrementalUpdate incrementalUpdate;
    /**
     * The field name keeps its underscore, so a reflection-based reader must use simple_switch
     * exactly.
     */
    private SwitchInfo simple_switch;

    public int getWhetherRechargeActive() {
        return whetherRechargeActive;
    }

    public String getSfw() {
        return sfw;
    }

    public Info getVinfo() {
        return vinfo;
    }

    public String getFirstkind() {
        return firstkind;
    }

    public IncrementalUpdate getIncrementalUpdate() {
        return incrementalUpdate;
    }

    public SwitchInfo getSimple_switch() {
        return simple_switch;
    }

    /**
     * String concatenation turns a null nested object into the text null rather than throwing, so
     * an empty reply still prints.
     */
    @Override
    public String toString() {
        return "ResultInGameBody{" +
                "whetherRechargeActive=" + whetherRechargeActive +
                ", sfw='" + sfw + '\'' +
                ", vinfo=" + vinfo +
                ", firstkind='" + firstkind + '\'' +
                ", incrementalUpdate=" + incrementalUpdate +
                ", simple_switch=" + simple_switch +
                '}';
    }

    /**
     * 版本信息
     */
    public static class Info {
        /**
         * lastVer and forcedUpdate are ints that read 0 when never assigned, so a forcedUpdate of
         * 0 cannot be told apart from a missing one.
         */
        private int lastVer;
        private String downUrl;
        private int forcedUpdate;
        private String updateContent;

        public int getLastVer() {
            return lastVer;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public int getForcedUpdate() {
            return forcedUpdate;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "lastVer=" + lastVer +
                    ", downUrl='" + downUrl + '\'' +
                    ", forcedUpdate=" + forcedUpdate +
                    ", updateContent='" + updateContent + '\'' +
                    '}';
        }
    }

    /**
     * 热更新信息
     */
    public static class IncrementalUpdate {
        private String url;
        /**
         * oldVersionCode is an int and reads 0 when never assigned, while url stays null.
         */
        private int oldVersionCode;

        public String getUrl() {
            return url;
        }

        public int getOldVersionCode() {
            return oldVersionCode;
        }

        @Override
        public String toString() {
            return "IncrementalUpdate{" +
                    "url='" + url + '\'' +
                    ", oldVersionCode=" + oldVersionCode +
                    '}';
        }
    }

    /**
     * 开关与客服信息
     */
    public static class SwitchInfo {
        /**
         * Integer rather than int, so a missing switch reads null instead of 0. Unboxing it
         * without a null check throws NullPointerException.
         */
        private Integer oneClickLoginSwitch;
        private String customerServiceQQ;
        private String customerServiceTel;

        public Integer getOneClickLoginSwitch() {
            return oneClickLoginSwitch;
        }

        public String getCustomerServiceQQ() {
            return customerServiceQQ;
        }

        public String getCustomerServiceTel() {
            return customerServiceTel;
        }

        @Override
        public String toString() {
            return "SwitchInfo{" +
                    "oneClickLoginSwitch=" + oneClickLoginSwitch +
                    ", customerServiceQQ='" + customerServiceQQ + '\'' +
                    ", customerServiceTel='" + customerServiceTel + '\'' +
                    '}';
        }
    }
}
