package start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.startBackend
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (README "Start"): `mvn -B test -Dtest=StartApp -Dstart` boots the manifest's launcher with the
 * backend replacement running, follows each screen the app opens, prints the texts each window shows and writes a
 * PNG of each window under target/start/. `-Dstart=<activity class>` starts from that screen instead;
 * `-Dstart.taps=同意,tvPhoneLogin,etPhone=13800138000,...`: whenever no new screen opened, taps the view showing each
 * text (or with that id) in turn, or types into the field with that id: the user going on through the app's screens.
 * `-Dstart.sim=<number>`: the device's SIM card has that number (one-click login signs it in).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val out = File("target/start").apply { mkdirs() }
    private var windows = 0

    @Test
    fun start() {
        val from = System.getProperty("start")
        assumeTrue("run with -Dstart", from != null)
        val server = startBackend()
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("start.sim")?.let {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
            shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number(it)
        }
        // A bare -Dstart reaches here as "true": start from the launcher.
        var intent: Intent? = if (from.isNullOrEmpty() || from == "true") {
            app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest declares no launcher")
        } else {
            Intent().setClassName(app, from)
        }
        val taps = ArrayDeque((System.getProperty("start.taps") ?: "").split(',').filter { it.isNotBlank() })
        var activity: Activity? = null
        var screens = 0
        while (screens < 20) {
            if (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(cls, intent).setup().get()
                settle()
                println("== screen ${++screens}: ${cls.simpleName}")
                showWindows(activity)
            }
            intent = shadowOf(app).nextStartedActivity
            if (intent == null) {
                val step = taps.removeFirstOrNull() ?: break
                val text = step.substringBefore('=')
                val view = windows(activity!!).reversed().firstNotNullOfOrNull { find(it, text) } ?: error("no view shows \"$text\"")
                if (step.contains('=')) {
                    println(">> type \"${step.substringAfter('=')}\" into $text")
                    (view as TextView).text = step.substringAfter('=')
                } else {
                    println(">> tap \"$text\"")
                    view.performClick()
                }
                settle()
                intent = shadowOf(app).nextStartedActivity
                if (intent == null) showWindows(activity)
            }
        }
        println("== no further screen opened")
        server.stop()
    }

    /** Lets the screen's requests land (the backend answers on other threads) and its delayed work run. */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
    }

    /** The activity's window, then the dialogs shown over it. */
    private fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun showWindows(activity: Activity) {
        windows(activity).forEachIndexed { i, root ->
            if (i > 0) println("-- dialog over ${activity.javaClass.simpleName}")
            show(activity.javaClass.simpleName + if (i > 0) "-dialog" else "", root)
        }
    }

    /** The view showing text (or whose id is named text), or its nearest clickable parent. */
    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view.id > 0 && view.resources.getResourceEntryName(view.id) == text && view is TextView) return view
        if ((view is TextView && view.text.toString() == text) || (view.id > 0 && view.resources.getResourceEntryName(view.id) == text)) {
            var target: View = view
            while (!target.isClickable && target.parent is View) target = target.parent as View
            return target
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun show(name: String, root: View) {
        printTexts(root)
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(out, String.format("%02d-%s.png", ++windows, name))
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (window written to $file)")
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
