/* Stand-in for the Alibaba Huichuan (Gism) SDK: builds the register and pay events the code reports. */
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {
    private final String name;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private GismEventBuilder(String name) {
        this.name = name;
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        params.put("success", success);
        return this;
    }

    public GismEventBuilder registerType(String type) {
        params.put("type", type);
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        params.put("success", success);
        return this;
    }

    public GismEventBuilder payAmount(float amount) {
        params.put("amount", amount);
        return this;
    }

    public Event build() {
        return new Event(name, new LinkedHashMap<>(params));
    }

    public static class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }
}
