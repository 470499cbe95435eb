// Stand-in for the JVerification (JPush one-tap login) SDK: one-tap login not available here, so
// the auth page this describes is never shown. The Builder keeps each setting by name.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    private final Map<String, Object> settings;
    private final List<View> customViews;

    private JVerifyUIConfig(Builder builder) {
        settings = new LinkedHashMap<>(builder.settings);
        customViews = new ArrayList<>(builder.customViews);
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setNavColor(int color) { return put("navColor", color); }
        public Builder setNavText(String text) { return put("navText", text); }
        public Builder setNavTextColor(int color) { return put("navTextColor", color); }
        public Builder setNavReturnImgPath(String drawableName) { return put("navReturnImgPath", drawableName); }
        public Builder setNavTransparent(boolean transparent) { return put("navTransparent", transparent); }
        public Builder setLogoWidth(int dp) { return put("logoWidth", dp); }
        public Builder setLogoHeight(int dp) { return put("logoHeight", dp); }
        public Builder setLogoHidden(boolean hidden) { return put("logoHidden", hidden); }
        public Builder setLogoOffsetY(int dp) { return put("logoOffsetY", dp); }
        public Builder setLogoImgPath(String drawableName) { return put("logoImgPath", drawableName); }
        public Builder setNumberColor(int color) { return put("numberColor", color); }
        public Builder setNumberSize(int sp) { return put("numberSize", sp); }
        public Builder setNumFieldOffsetY(int dp) { return put("numFieldOffsetY", dp); }
        public Builder setLogBtnText(String text) { return put("logBtnText", text); }
        public Builder setLogBtnHeight(int dp) { return put("logBtnHeight", dp); }
        public Builder setLogBtnTextColor(int color) { return put("logBtnTextColor", color); }
        public Builder setLogBtnImgPath(String drawableName) { return put("logBtnImgPath", drawableName); }
        public Builder setLogBtnOffsetY(int dp) { return put("logBtnOffsetY", dp); }
        public Builder setSloganTextColor(int color) { return put("sloganTextColor", color); }
        public Builder setSloganOffsetY(int dp) { return put("sloganOffsetY", dp); }
        public Builder setUncheckedImgPath(String drawableName) { return put("uncheckedImgPath", drawableName); }
        public Builder setCheckedImgPath(String drawableName) { return put("checkedImgPath", drawableName); }
        public Builder setPrivacyCheckboxHidden(boolean hidden) { return put("privacyCheckboxHidden", hidden); }
        public Builder setPrivacyTextCenterGravity(boolean center) { return put("privacyTextCenterGravity", center); }
        public Builder setPrivacyState(boolean checked) { return put("privacyState", checked); }
        public Builder setPrivacyOffsetY(int dp) { return put("privacyOffsetY", dp); }

        /** One extra agreement link: its title and URL. */
        public Builder setAppPrivacyOne(String name, String url) { return put("appPrivacyOne", new String[]{name, url}); }

        /** Colours of the agreement's plain text and of its link. */
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("appPrivacyColor", new int[]{baseColor, linkColor}); }

        /** A view of the app's own on the auth page; finishPage: whether a click closes the page. */
        public Builder addCustomView(View view, boolean finishPage, JVerifyUIClickCallback callback) {
            // Only the view is kept: finishPage and callback are dropped, so tapping the view
            // never calls onClicked, whereas the JVerification SDK calls the callback when the
            // view is clicked.
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
