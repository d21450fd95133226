/* Stand-in for the Alibaba Huichuan (Gism) SDK: its init settings, built as told. */
package com.gism.sdk;

import android.app.Application;

public class GismConfig {
    public final Application application;
    public final String appId;
    public final String appName;
    public final String appChannel;

    private GismConfig(Builder builder) {
        this.application = builder.application;
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.appChannel = builder.appChannel;
    }

    public static Builder newBuilder(Application application) {
        return new Builder(application);
    }

    public static class Builder {
        private final Application application;
        private String appId;
        private String appName;
        private String appChannel;

        private Builder(Application application) {
            this.application = application;
        }

        public Builder appID(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
