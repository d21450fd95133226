/* Stand-in for the ShanYan one-key login SDK's auth-page config: no page is drawn here, so it keeps what it
   is told (custom views with their callbacks, the privacy alert view, every look setting) for a run to see. */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    public final List<CustomView> customViews;
    public final View privacyAlertView;
    /** The privacy checkbox's first state. */
    public final boolean privacyState;
    /** Every look setting by name, as told. */
    public final Map<String, Object> settings;

    private ShanYanUIConfig(Builder builder) {
        this.customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
        this.privacyAlertView = builder.privacyAlertView;
        this.privacyState = builder.privacyState;
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
    }

    public static class CustomView {
        public final View view;
        public final boolean finishOnClick;
        public final boolean inNavBar;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean finishOnClick, boolean inNavBar, ShanYanCustomInterface listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.inNavBar = inNavBar;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final List<CustomView> customViews = new ArrayList<>();
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private View privacyAlertView;
        private boolean privacyState;

        /**
         * Each look setter only stores its arguments under a key of this stub's own, with several
         * arguments packed in call order, and a second call for the same key replaces the first;
         * the real SDK lays out its auth page from them instead.
         */
        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder addCustomPrivacyAlertView(View view) {
            privacyAlertView = view;
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavBar, ShanYanCustomInterface listener) {
            customViews.add(new CustomView(view, finishOnClick, inNavBar, listener));
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return set("dialogTheme", new Object[]{isDialog, width, height, offsetX, offsetY, isBottom});
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            return set("authBGImg", drawable);
        }

        public Builder setNavText(String text) {
            return set("navText", text);
        }

        public Builder setNavReturnImgHidden(boolean hidden) {
            return set("navReturnImgHidden", hidden);
        }

        public Builder setNavReturnBtnWidth(int width) {
            return set("navReturnBtnWidth", width);
        }

        public Builder setNavReturnBtnHeight(int height) {
            return set("navReturnBtnHeight", height);
        }

        public Builder setLogoHidden(boolean hidden) {
            return set("logoHidden", hidden);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return set("numFieldOffsetY", offsetY);
        }

        public Builder setNumberBold(boolean bold) {
            return set("numberBold", bold);
        }

        public Builder setNumberSize(int size) {
            return set("numberSize", size);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return set("sloganOffsetY", offsetY);
        }

        public Builder setSloganTextSize(int size) {
            return set("sloganTextSize", size);
        }

        public Builder setSloganHidden(boolean hidden) {
            return set("sloganHidden", hidden);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return set("logBtnOffsetY", offsetY);
        }

        public Builder setLogBtnWidth(int width) {
            return set("logBtnWidth", width);
        }

        public Builder setLogBtnHeight(int height) {
            return set("logBtnHeight", height);
        }

        public Builder setLogBtnText(String text) {
            return set("logBtnText", text);
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return set("logBtnImg", drawable);
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return set("checkedImg", drawable);
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return set("uncheckedImg", drawable);
        }

        public Builder setCheckBoxWH(int width, int height) {
            return set("checkBoxWH", new int[]{width, height});
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            return set("checkBoxHidden", hidden);
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return set("privacyOffsetX", offsetX);
        }

        public Builder setPrivacyOffsetBottomY(int offsetY) {
            return set("privacyOffsetBottomY", offsetY);
        }

        public Builder setPrivacyNameUnderline(boolean underline) {
            return set("privacyNameUnderline", underline);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return set("privacyOffsetGravityLeft", left);
        }

        public Builder setPrivacyTextSize(int size) {
            return set("privacyTextSize", size);
        }

        public Builder setOperatorPrivacyAtLast(boolean atLast) {
            return set("operatorPrivacyAtLast", atLast);
        }

        public Builder setPrivacySmhHidden(boolean hidden) {
            return set("privacySmhHidden", hidden);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return set("appPrivacyColor", new int[]{baseColor, linkColor});
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("appPrivacyOne", new String[]{name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return set("appPrivacyTwo", new String[]{name, url});
        }

        public Builder setPrivacyText(String first, String second, String third, String fourth, String last) {
            return set("privacyText", new String[]{first, second, third, fourth, last});
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
