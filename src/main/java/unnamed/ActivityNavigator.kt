package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Starts a screen by its class with optional extras. A request code of 0 or more, given from an
 * Activity, starts it for a result. All the method names below are the same operation.
 */
object ActivityNavigator {

    @JvmStatic
    @JvmOverloads
    fun start(context: Context, cls: Class<*>, extras: Bundle? = null, requestCode: Int = -1) {
        val intent = Intent(context, cls)
        if (extras != null) intent.putExtras(extras)
        when {
            requestCode >= 0 && context is Activity -> context.startActivityForResult(intent, requestCode)
            context is Activity -> context.startActivity(intent)
            else -> {
                // Outside an Activity, Android requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, cls: Class<*>, extras: Bundle? = null) = start(context, cls, extras)

    @JvmStatic
    @JvmOverloads
    fun openActivity(context: Context, cls: Class<*>, extras: Bundle? = null) = start(context, cls, extras)

    @JvmStatic
    @JvmOverloads
    fun launch(context: Context, cls: Class<*>, extras: Bundle? = null) = start(context, cls, extras)

    @JvmStatic
    @JvmOverloads
    fun launchActivity(context: Context, cls: Class<*>, extras: Bundle? = null) = start(context, cls, extras)

    @JvmStatic
    @JvmOverloads
    fun open(context: Context, cls: Class<*>, extras: Bundle? = null) = start(context, cls, extras)

    @JvmStatic
    @JvmOverloads
    fun navigate(context: Context, cls: Class<*>, extras: Bundle? = null) = start(context, cls, extras)

    /**
     * From a fragment (a dialog fragment too) its host activity starts the screen.
     */
    @JvmStatic
    @JvmOverloads
    fun navigate(fragment: Fragment, cls: Class<*>, extras: Bundle? = null) =
        start(fragment.requireActivity(), cls, extras)

    @JvmStatic
    fun startFromFragment(fragment: Fragment, cls: Class<*>) = navigate(fragment, cls)

    @JvmStatic
    fun startForResult(activity: Activity, cls: Class<*>, extras: Bundle?, requestCode: Int) =
        start(activity, cls, extras, requestCode)
}

/**
 * Another name of [ActivityNavigator].
 */
typealias ActivityStarter = ActivityNavigator
