@file:JvmName("LaunchActivity")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Starts [path] with the optional [extras]. A context that is not an Activity (the application,
 * a service) starts it in a new task, as Android requires.
 */
fun launchActivity(activity: Context, path: Class<*>, extras: Bundle? = null) {
    val intent = Intent(activity, path)
    if (extras != null) intent.putExtras(extras)
    if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    activity.startActivity(intent)
}

@JvmName("launchActivityFrom")
fun Context.launchActivity(cls: Class<out Activity>, extras: Bundle? = null) =
    launchActivity(this, cls, extras)

/**
 * From a fragment the host activity starts the page.
 */
@JvmName("launchActivityFromFragment")
fun Fragment.launchActivity(cls: Class<out Activity>, extras: Bundle? = null) =
    launchActivity(requireActivity(), cls, extras)

// Other names callers use for the same start.
fun navigateTo(activity: Context, path: Class<*>, extras: Bundle? = null) = launchActivity(activity, path, extras)

fun startActivity(activity: Context, path: Class<*>, extras: Bundle? = null) = launchActivity(activity, path, extras)

@JvmName("navigateToFrom")
fun Context.navigateTo(cls: Class<out Activity>, extras: Bundle? = null) = launchActivity(cls, extras)

fun Context.navigate(cls: Class<out Activity>, extras: Bundle? = null) = launchActivity(cls, extras)

fun Context.openActivity(cls: Class<out Activity>, extras: Bundle? = null) = launchActivity(cls, extras)

fun Context.jumpToActivity(cls: Class<out Activity>, extras: Bundle? = null) = launchActivity(cls, extras)

fun Context.openPage(cls: Class<out Activity>, extras: Bundle? = null) = launchActivity(cls, extras)

fun Context.openPageByKtx(cls: Class<out Activity>, extras: Bundle? = null) = launchActivity(cls, extras)

fun Context.startPage(cls: Class<out Activity>, extras: Bundle? = null) = launchActivity(cls, extras)

fun Fragment.openActivity(cls: Class<out Activity>, extras: Bundle? = null) = launchActivity(cls, extras)

fun Fragment.openPage(cls: Class<out Activity>, extras: Bundle? = null) = launchActivity(cls, extras)
