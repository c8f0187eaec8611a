// Stand-in for the Alibaba Cloud one-click login SDK: the authorization page. It shows the app's own layout
// (AuthRegisterXmlConfig) above the SDK's part: slogan, the login button, the privacy box and the "other number"
// link, with the texts of the AuthUIConfig. Login (privacy ticked) hands the app the device's token; back cancels.
// Must be declared in the app's manifest, as the SDK's own manifest would.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class LoginAuthActivity extends Activity {
    private PhoneNumberAuthHelper helper;
    private Button loginButton;
    private CheckBox privacyBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PhoneNumberAuthHelper.current();
        if (helper == null) {
            finish();
            return;
        }
        AuthUIConfig config = helper.uiConfig();
        FrameLayout root = new FrameLayout(this);

        AuthRegisterXmlConfig xml = helper.xmlConfig();
        if (xml != null && xml.getLayoutId() != 0) {
            View custom = getLayoutInflater().inflate(xml.getLayoutId(), root, false);
            root.addView(custom);
            AbstractPnsViewDelegate delegate = xml.getDelegate();
            if (delegate != null) {
                delegate.setRootView(custom);
                delegate.onViewCreated(custom);
            }
        }

        // The panel shows no phone number, while the SDK's page shows the local number, partly
        // hidden, above the login button.
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);

        if (config == null || !config.getBoolean("SloganHidden", false)) {
            TextView slogan = new TextView(this);
            slogan.setText(config == null ? "" : config.getString("SloganText", ""));
            panel.addView(slogan);
        }

        loginButton = new Button(this);
        loginButton.setText(config == null ? "本机号码一键登录" : config.getString("LogBtnText", "本机号码一键登录"));
        loginButton.setOnClickListener(v -> {
            boolean checked = privacyBox == null || privacyBox.isChecked();
            if (checked) setLoading(true);
            helper.loginPressed(checked);
        });
        panel.addView(loginButton);

        if (config == null || !config.getBoolean("SwitchAccHidden", false)) {
            TextView switchAcc = new TextView(this);
            switchAcc.setText(config == null ? "切换到其他方式" : config.getString("SwitchAccText", "切换到其他方式"));
            switchAcc.setOnClickListener(v -> {
                helper.switched();
                finish();
            });
            panel.addView(switchAcc);
        }

        if (config == null || !config.getBoolean("CheckboxHidden", false)) {
            privacyBox = new CheckBox(this);
            privacyBox.setChecked(config != null && config.getBoolean("PrivacyState", false));
            // The names here are plain text, while on the SDK's page each one is a link that opens
            // its terms.
            privacyBox.setText(privacyText(config));
            privacyBox.setOnCheckedChangeListener((b, isChecked) -> helper.privacyToggled(isChecked));
            panel.addView(privacyBox);
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(panel, lp);
        setContentView(root);
        helper.pageShown(this);
    }

    /**
     * Only the app's own terms are listed, each by the first element of its array, and the
     * operator's terms that the SDK's text always names are left out.
     */
    private static String privacyText(AuthUIConfig config) {
        if (config == null) return "";
        String prefix = config.getString("VendorPrivacyPrefix", "《");
        String suffix = config.getString("VendorPrivacySuffix", "》");
        StringBuilder sb = new StringBuilder(config.getString("PrivacyBefore", ""));
        for (String key : new String[]{"AppPrivacyOne", "AppPrivacyTwo"}) {
            Object v = config.get(key);
            if (v instanceof Object[] && ((Object[]) v).length > 0) {
                sb.append(prefix).append(((Object[]) v)[0]).append(suffix);
            }
        }
        return sb.toString();
    }

    void setLoading(boolean loading) {
        if (loginButton != null) {
            loginButton.setEnabled(!loading);
        }
    }

    @Override
    public void onBackPressed() {
        if (helper != null) {
            helper.cancelled();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (helper != null) {
            helper.pageGone(this);
        }
        super.onDestroy();
    }
}
