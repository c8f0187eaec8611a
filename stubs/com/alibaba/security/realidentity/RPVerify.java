// Stand-in for the Alibaba Cloud real-person verification SDK. There is no face scan: start() asks the user in a
// dialog, and the outcome is the user's own answer: "本人认证" gives AUDIT_PASS, "取消" or closing the dialog gives
// AUDIT_NOT (code "-1", user cancelled); without an Activity to ask in, AUDIT_NOT (code "-2"). The outcome of
// each verify token is kept (resultOf), so the backend replacement can answer the app's result query.
package com.alibaba.security.realidentity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RPVerify {
    private static final Map<String, RPResult> results = new ConcurrentHashMap<>();

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            finish(verifyToken, listener, RPResult.AUDIT_NOT, "-2", "无法打开认证页面");
            return;
        }
        boolean[] answered = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("实人认证")
                .setMessage("请确认由本人完成认证")
                .setPositiveButton("本人认证", (d, which) -> {
                    answered[0] = true;
                    finish(verifyToken, listener, RPResult.AUDIT_PASS, "1", "认证通过");
                })
                .setNegativeButton("取消", (d, which) -> {
                    answered[0] = true;
                    finish(verifyToken, listener, RPResult.AUDIT_NOT, "-1", "用户取消");
                })
                .create();
        dialog.setOnDismissListener(d -> {
            if (!answered[0]) {
                answered[0] = true;
                finish(verifyToken, listener, RPResult.AUDIT_NOT, "-1", "用户取消");
            }
        });
        dialog.show();
    }

    /** The outcome of that verify token, AUDIT_NOT when it was never verified. */
    public static RPResult resultOf(String verifyToken) {
        RPResult r = verifyToken == null ? null : results.get(verifyToken);
        return r == null ? RPResult.AUDIT_NOT : r;
    }

    private static void finish(String token, RPEventListener listener, RPResult result, String code, String msg) {
        if (token != null) {
            results.put(token, result);
        }
        if (listener != null) {
            listener.onFinish(result, code, msg);
        }
    }
}
