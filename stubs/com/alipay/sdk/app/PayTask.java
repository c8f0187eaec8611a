// Stand-in for the Alipay SDK: payment service. There is no Alipay here, so payV2 answers unpaid:
// {resultStatus=6001 (user cancelled), memo, result=""}, unless a test's own call to setNextResultStatus chose
// the status of the next payment (one payment only). The orders it answered paid are kept: they stand for
// Alipay's own notice to the merchant's server, which the backend replacement asks before it credits an order.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayTask {
    private static volatile String nextResultStatus;
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the resultStatus the next payV2 answers (e.g. "9000" paid, "4000" failed). */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /** Whether this order string was paid (Alipay's notice to the merchant's server). */
    public static boolean isPaid(String orderInfo) {
        return paidOrders.contains(orderInfo);
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus != null ? nextResultStatus : "6001";
            nextResultStatus = null;
        }
        if ("9000".equals(status)) paidOrders.add(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo(status));
        result.put("result", "");
        return result;
    }

    private static String memo(String status) {
        switch (status) {
            case "9000": return "支付成功";
            case "8000": return "正在处理中";
            case "4000": return "订单支付失败";
            case "6001": return "用户中途取消";
            case "6002": return "网络连接出错";
            default: return "";
        }
    }
}
