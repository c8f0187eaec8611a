/*
 * Runnable that asks for storage and camera permissions before the page can pick photos.
 * JsBridge.selectPhoto posts it to the task executor. It builds one permission request on the
 * bridge's activity and sets a reason dialog and a settings dialog. It hands the result to
 * PhotoPermissionCallback, which opens the picker with maxCount.
 */
package com.pelviza.live.blinddate.page.webview;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.PermissionRequest;
import unnamed.ReasonCallback;
import unnamed.SettingsCallback;
import unnamed.PermissionHelper;
import unnamed.ReasonScope;
import unnamed.SettingsScope;

public class PhotoPermissionTask implements Runnable {
    public final WebActivity.JsBridge jsBridge;
    public final int maxCount;

    public PhotoPermissionTask(WebActivity.JsBridge jsBridge, int maxCount) {
        this.jsBridge = jsBridge;
        this.maxCount = maxCount;
    }

    @Override
    public void run() {
        PermissionRequest request = PermissionHelper.init(jsBridge.getActivity()).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        request.explainReasonBeforeRequest();
        request.onExplainRequestReason(new ReasonCallback() {
            @Override
            public void onExplainReason(@NonNull ReasonScope executor, @NonNull List<String> deniedList, boolean never) {
                // The never flag picks which reason text is shown. Both branches show the same
                // confirm and cancel buttons for the permissions that are still denied.
                if (never) {
                    executor.showReasonDialog(deniedList, "为了能够从相册选择或者拍照,我们需要申请相机和存储权限", "确定", "取消");
                } else {
                    executor.showReasonDialog(deniedList, "请在设置中开启以下权限", "确定", "取消");
                }
            }
        });
        request.onForwardToSettings(new SettingsCallback() {

            @Override
            public void onForwardToSettings(@NonNull SettingsScope executor, @NonNull List<String> deniedList) {
                executor.showSettingsDialog(deniedList, "你需要去设置中开启权限", "确定", "取消");
            }
        });
        request.request(new PhotoPermissionCallback(this));
    }
}
