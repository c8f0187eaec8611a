/*
 * Receives the outcome of the photo permission request that PhotoPermissionTask builds. When every
 * requested permission is granted, it opens the image picker through the task's bridge with the
 * task's maxCount; otherwise it shows a toast.
 */
package com.pelviza.live.blinddate.page.webview;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.PermissionResultCallback;
import unnamed.ToastUtils;

public class PhotoPermissionCallback implements PermissionResultCallback {
    public final PhotoPermissionTask task;

    public PhotoPermissionCallback(PhotoPermissionTask task) {
        this.task = task;
    }

    // 第一个参数，表示是否申请的所有权限都授予了，如果用户拒绝了某个权限，那么这里就会为false
    // 第二个参数，表示授予了哪些权限
    // 第三个参数，表示用户拒绝了哪些权限
    @Override
    public void onPermissionResult(boolean succeed, @NonNull List<String> grantedPermissions, @NonNull List<String> deniedPermissions) {
        if (succeed) {
            task.jsBridge.openImagePicker(task.maxCount);
        } else {
            ToastUtils.show("缺少必要权限");
        }
    }
}
