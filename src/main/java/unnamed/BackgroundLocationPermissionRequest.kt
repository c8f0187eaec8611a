/*
 * Permission chain step for background location, active only when the builder asks for it. It
 * calls finish at once when that is not needed, when it is already granted, or when neither fine
 * nor coarse location is held. Otherwise it invokes a reason callback, or, with none set, goes
 * through onDenied, which calls the builder's requestNow with this task.
 */
package unnamed

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Build

class BackgroundLocationPermissionRequest(permissionBuilder: PermissionBuilder): PermissionRequestTask(permissionBuilder) {

    override fun request() {
        if (permissionBuilder.shouldRequestBackgroundLocation()) {
            // Below Android Q the permission is moved from requested to skipped; the grant check
            // below still runs on every version.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissionBuilder.requestedPermissions.remove(ACCESS_BACKGROUND_LOCATION)
                permissionBuilder.skippedPermissions.add(ACCESS_BACKGROUND_LOCATION)
            }
            if (PermissionUtils.isGranted(permissionBuilder.getContext(), ACCESS_BACKGROUND_LOCATION)) {
                finish()
            } else {
                // Both checks are always evaluated
                val isLocationPermGranted = PermissionUtils.isGranted(permissionBuilder.getContext(), ACCESS_FINE_LOCATION) or
                        PermissionUtils.isGranted(permissionBuilder.getContext(), ACCESS_COARSE_LOCATION)
                // Background location is only pursued once a foreground location permission is
                // held, for example coarse granted and fine denied still passes.
                if (isLocationPermGranted) {
                    if (permissionBuilder.requestReasonCallback != null || permissionBuilder.requestReasonCallbackWithFlag != null) {
                        val requestList = mutableListOf(ACCESS_BACKGROUND_LOCATION)
                        // When both callbacks are set, the flagged one wins and receives true as
                        // its third argument.
                        if (permissionBuilder.requestReasonCallbackWithFlag != null) {
                            permissionBuilder.requestReasonCallbackWithFlag!!.onRequestReason(getReasonScope(), requestList, true)
                        } else {
                            permissionBuilder.requestReasonCallback!!.onRequestReason(getReasonScope(), requestList)
                        }
                    } else {
                        onDenied(emptyList())
                    }
                } else {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    override fun onDenied(permissions: List<String>) {
        permissionBuilder.requestNow(this)
    }
}
