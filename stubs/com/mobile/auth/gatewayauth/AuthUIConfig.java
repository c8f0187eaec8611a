// Stand-in for the Alibaba Cloud one-click login SDK: the look of the authorization page. Every setting is kept
// by name (the setter's name without "set"); the stand-in page reads the texts and the privacy switches.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the settings this app sets are kept, in one map keyed by setter name; the SDK's
 * AuthUIConfig has many more settings and no lookup by name such as get, getString or getBoolean.
 */
public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    /** The value given to set&lt;name&gt; (an Object[] for two-argument setters), null when not set. */
    public Object get(String name) {
        return values.get(name);
    }

    public String getString(String name, String fallback) {
        Object v = values.get(name);
        return v instanceof String ? (String) v : fallback;
    }

    public boolean getBoolean(String name, boolean fallback) {
        Object v = values.get(name);
        return v instanceof Boolean ? (Boolean) v : fallback;
    }

    /**
     * Only the setters this app calls are offered here, and each one just stores its argument; the
     * SDK's builder has many more, such as ones for margins and dialog mode.
     */
    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setAppPrivacyOne(String a0, String a1) {
            values.put("AppPrivacyOne", new Object[]{a0, a1});
            return this;
        }

        public Builder setAppPrivacyTwo(String a0, String a1) {
            values.put("AppPrivacyTwo", new Object[]{a0, a1});
            return this;
        }

        public Builder setAppPrivacyColor(int a0, int a1) {
            values.put("AppPrivacyColor", new Object[]{a0, a1});
            return this;
        }

        public Builder setPrivacyOffsetY_B(int a0) {
            values.put("PrivacyOffsetY_B", a0);
            return this;
        }

        public Builder setPrivacyTextSizeDp(int a0) {
            values.put("PrivacyTextSizeDp", a0);
            return this;
        }

        public Builder setPrivacyBefore(String a0) {
            values.put("PrivacyBefore", a0);
            return this;
        }

        public Builder setProtocolGravity(int a0) {
            values.put("ProtocolGravity", a0);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String a0) {
            values.put("VendorPrivacyPrefix", a0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String a0) {
            values.put("VendorPrivacySuffix", a0);
            return this;
        }

        public Builder setProtocolLayoutGravity(int a0) {
            values.put("ProtocolLayoutGravity", a0);
            return this;
        }

        public Builder setSwitchAccHidden(boolean a0) {
            values.put("SwitchAccHidden", a0);
            return this;
        }

        public Builder setSwitchAccText(String a0) {
            values.put("SwitchAccText", a0);
            return this;
        }

        public Builder setSwitchAccTextColor(int a0) {
            values.put("SwitchAccTextColor", a0);
            return this;
        }

        public Builder setSwitchAccTextSizeDp(int a0) {
            values.put("SwitchAccTextSizeDp", a0);
            return this;
        }

        public Builder setSwitchOffsetY_B(int a0) {
            values.put("SwitchOffsetY_B", a0);
            return this;
        }

        public Builder setLogBtnText(String a0) {
            values.put("LogBtnText", a0);
            return this;
        }

        public Builder setLogBtnTextColor(int a0) {
            values.put("LogBtnTextColor", a0);
            return this;
        }

        public Builder setLogBtnTextSizeDp(int a0) {
            values.put("LogBtnTextSizeDp", a0);
            return this;
        }

        public Builder setLogBtnWidth(int a0) {
            values.put("LogBtnWidth", a0);
            return this;
        }

        public Builder setLogBtnHeight(int a0) {
            values.put("LogBtnHeight", a0);
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable a0) {
            values.put("LogBtnBackgroundDrawable", a0);
            return this;
        }

        public Builder setLogBtnOffsetY_B(int a0) {
            values.put("LogBtnOffsetY_B", a0);
            return this;
        }

        public Builder setLogBtnLayoutGravity(int a0) {
            values.put("LogBtnLayoutGravity", a0);
            return this;
        }

        public Builder setNumberColor(int a0) {
            values.put("NumberColor", a0);
            return this;
        }

        public Builder setNumberSizeDp(int a0) {
            values.put("NumberSizeDp", a0);
            return this;
        }

        public Builder setNumFieldOffsetY_B(int a0) {
            values.put("NumFieldOffsetY_B", a0);
            return this;
        }

        public Builder setNumberLayoutGravity(int a0) {
            values.put("NumberLayoutGravity", a0);
            return this;
        }

        public Builder setSloganText(String a0) {
            values.put("SloganText", a0);
            return this;
        }

        public Builder setSloganTextColor(int a0) {
            values.put("SloganTextColor", a0);
            return this;
        }

        public Builder setSloganTextSizeDp(int a0) {
            values.put("SloganTextSizeDp", a0);
            return this;
        }

        public Builder setSloganOffsetY_B(int a0) {
            values.put("SloganOffsetY_B", a0);
            return this;
        }

        public Builder setSloganHidden(boolean a0) {
            values.put("SloganHidden", a0);
            return this;
        }

        public Builder setLightColor(boolean a0) {
            values.put("LightColor", a0);
            return this;
        }

        public Builder setStatusBarColor(int a0) {
            values.put("StatusBarColor", a0);
            return this;
        }

        public Builder setStatusBarHidden(boolean a0) {
            values.put("StatusBarHidden", a0);
            return this;
        }

        public Builder setStatusBarUIFlag(int a0) {
            values.put("StatusBarUIFlag", a0);
            return this;
        }

        public Builder setNavText(String a0) {
            values.put("NavText", a0);
            return this;
        }

        public Builder setNavColor(int a0) {
            values.put("NavColor", a0);
            return this;
        }

        public Builder setWebNavColor(int a0) {
            values.put("WebNavColor", a0);
            return this;
        }

        public Builder setWebNavTextColor(int a0) {
            values.put("WebNavTextColor", a0);
            return this;
        }

        public Builder setWebNavTextSizeDp(int a0) {
            values.put("WebNavTextSizeDp", a0);
            return this;
        }

        public Builder setWebNavReturnImgPath(String a0) {
            values.put("WebNavReturnImgPath", a0);
            return this;
        }

        public Builder setNavHidden(boolean a0) {
            values.put("NavHidden", a0);
            return this;
        }

        public Builder setNavReturnHidden(boolean a0) {
            values.put("NavReturnHidden", a0);
            return this;
        }

        public Builder setNavReturnImgPath(String a0) {
            values.put("NavReturnImgPath", a0);
            return this;
        }

        public Builder setNavReturnImgHeight(int a0) {
            values.put("NavReturnImgHeight", a0);
            return this;
        }

        public Builder setNavReturnImgWidth(int a0) {
            values.put("NavReturnImgWidth", a0);
            return this;
        }

        public Builder setLogoHidden(boolean a0) {
            values.put("LogoHidden", a0);
            return this;
        }

        public Builder setLogoImgPath(String a0) {
            values.put("LogoImgPath", a0);
            return this;
        }

        public Builder setPrivacyState(boolean a0) {
            values.put("PrivacyState", a0);
            return this;
        }

        public Builder setCheckboxHidden(boolean a0) {
            values.put("CheckboxHidden", a0);
            return this;
        }

        public Builder setUncheckedImgPath(String a0) {
            values.put("UncheckedImgPath", a0);
            return this;
        }

        public Builder setCheckedImgPath(String a0) {
            values.put("CheckedImgPath", a0);
            return this;
        }

        public Builder setAuthPageActIn(String a0, String a1) {
            values.put("AuthPageActIn", new Object[]{a0, a1});
            return this;
        }

        public Builder setAuthPageActOut(String a0, String a1) {
            values.put("AuthPageActOut", new Object[]{a0, a1});
            return this;
        }

        public Builder setScreenOrientation(int a0) {
            values.put("ScreenOrientation", a0);
            return this;
        }

        public Builder setPageBackgroundDrawable(Drawable a0) {
            values.put("PageBackgroundDrawable", a0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String a0) {
            values.put("LogBtnBackgroundPath", a0);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
