/*
 * Builds status payloads for bridge events, each a JSON object that maps a status message to a
 * numeric code, and looks up ReportService through ServiceManager on every call.
 */
package com.bytedance.sdk.bridge.report;

import com.bytedance.common.report.service.ReportService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BridgeReporter {
    public static final BridgeReporter INSTANCE = new BridgeReporter();

    /**
     * Both arguments must be non-null; a failed null check or a JSONException from put leaves
     * through rethrowUnchecked as an undeclared exception.
     */
    public static void reportStatus(int statusCode, String statusMsg, JSONObject extraLog) {
        try {
            Intrinsics.checkNotNullParameter(statusMsg, "statusMsg");
            Intrinsics.checkNotNullParameter(extraLog, "extraLog");
            new JSONObject().put(statusMsg, statusCode);
            ServiceManager.getService(ReportService.class);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Works like reportStatus with the code fixed at 0, but declares JSONException instead of
     * rethrowing it unchecked.
     */
    public static void reportDefaultStatus(String statusMsg, JSONObject extraLog) throws JSONException {
        Intrinsics.checkNotNullParameter(statusMsg, "statusMsg");
        Intrinsics.checkNotNullParameter(extraLog, "extraLog");
        new JSONObject().put(statusMsg, 0);
        ServiceManager.getService(ReportService.class);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast lets a checked throwable pass out without being declared.
        throw (T) thrown;
    }
}
