// Stand-in for the Alibaba Cloud one-click login SDK (number authentication). There is no operator gateway: the
// environment counts as available when the device reports a ready SIM card; getLoginToken opens the stand-in
// authorization page (LoginAuthActivity) and a token reaches the app only when the user presses its login button
// there, with the privacy box ticked. The token is issued for the SIM card's own number (the device's line-1
// number, read with the phone-state permission); without one no token is issued (600011). The app's server
// exchanges a token for that number once, as the operator gateway's GetMobile does (mobileOf). Results go to the
// TokenResultListener as JSON {code, msg, token} with the SDK's codes: 600024 env ok, 600007 no SIM, 600001 page
// shown, 600000 token, 600011 token failed, 700000 user cancelled, 700001 user switched to another login.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    /** The tokens issued and not yet exchanged, with the SIM number each was issued for. */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();

    private Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private String sdkInfo;
    private WeakReference<LoginAuthActivity> page = new WeakReference<>(null);

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance.listener = listener;
        return instance;
    }

    /** The operator gateway's answer to the app's server: the SIM number a token was issued for, once; else null. */
    public static String mobileOf(String token) {
        return token == null ? null : issued.remove(token);
    }

    /** The helper the authorization page belongs to (null before getInstance). */
    static synchronized PhoneNumberAuthHelper current() {
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    /** Views added in code: the app adds none, so there is nothing to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    /** Reports whether one-click login can work here (a ready SIM card). */
    public void checkEnvAvailable(int type) {
        if (simReady()) {
            success(TokenRet.of("600024", "终端支持认证", null));
        } else {
            failed(TokenRet.of("600007", "未检测到sim卡", null));
        }
    }

    /** Opens the authorization page; the token comes only from the user's press of its login button. */
    public void getLoginToken(Context context, int timeoutMillis) {
        if (!simReady()) {
            failed(TokenRet.of("600007", "未检测到sim卡", null));
            return;
        }
        Context starter = context != null ? context : appContext;
        Intent intent = new Intent(starter, LoginAuthActivity.class);
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.startActivity(intent);
    }

    public void quitLoginPage() {
        LoginAuthActivity activity = page.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        page = new WeakReference<>(null);
    }

    /** Ends the page's "logging in" state started by the login button. */
    public void hideLoginLoading() {
        LoginAuthActivity activity = page.get();
        if (activity != null) {
            activity.setLoading(false);
        }
    }

    // ---- used by LoginAuthActivity ----

    AuthUIConfig uiConfig() {
        return uiConfig;
    }

    AuthRegisterXmlConfig xmlConfig() {
        return xmlConfig;
    }

    void pageShown(LoginAuthActivity activity) {
        page = new WeakReference<>(activity);
        success(TokenRet.of("600001", "唤起授权页成功", null));
    }

    void pageGone(LoginAuthActivity activity) {
        if (page.get() == activity) {
            page = new WeakReference<>(null);
        }
    }

    void loginPressed(boolean privacyChecked) {
        uiClick("700002", "{\"isChecked\":" + privacyChecked + "}");
        if (!privacyChecked) return;
        String number;
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (TextUtils.isEmpty(number)) {
            failed(TokenRet.of("600011", "获取token失败", null));
            return;
        }
        String token = UUID.randomUUID().toString();
        issued.put(token, number);
        success(TokenRet.of("600000", "获取token成功", token));
    }

    void privacyToggled(boolean checked) {
        uiClick("700003", "{\"isChecked\":" + checked + "}");
    }

    void cancelled() {
        uiClick("700000", "{}");
        failed(TokenRet.of("700000", "用户取消免密登录", null));
    }

    void switched() {
        uiClick("700001", "{}");
        failed(TokenRet.of("700001", "用户切换其他登录方式", null));
    }

    private void uiClick(String code, String json) {
        AuthUIControlClickListener l = uiClickListener;
        if (l != null) {
            l.onClick(code, appContext, json);
        }
    }

    private boolean simReady() {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private void success(TokenRet ret) {
        String json = ret.toJsonString();
        mainHandler.post(() -> {
            TokenResultListener l = listener;
            if (l != null) l.onTokenSuccess(json);
        });
    }

    private void failed(TokenRet ret) {
        String json = ret.toJsonString();
        mainHandler.post(() -> {
            TokenResultListener l = listener;
            if (l != null) l.onTokenFailed(json);
        });
    }
}
