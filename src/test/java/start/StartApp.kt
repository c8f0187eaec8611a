package start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.KeyEvent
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import server.startBackend
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (README "Start"): `mvn -B test -Dtest=StartApp -Dstart` boots the manifest's launcher with the
 * backend replacement running, follows each screen the app opens, prints the texts each window shows and writes a
 * PNG of each window under target/start/. `-Dstart=<activity class>` starts from that screen instead;
 * `-Dstart.taps=同意,tvPhoneLogin,etPhone=13800138000,...`: whenever no new screen opened, taps the view showing each
 * text (or with that id) in turn, or types into the field with that id (`etCode=SMS` types the code of the SMS that
 * the backend replacement printed), or `BACK` presses the back key: the user going on through the app's screens. A
 * screen that finishes shows the one under it again; each toast's text is printed.
 * `-Dstart.sim=<number>`: the device's SIM card has that number (one-click login signs it in).
 * The user allows the app's permission prompts: the permissions the manifest declares are granted before the app
 * starts (`-Dstart.grant=false`: none are, as on a new install).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's screen, not Robolectric's small default (320×470 dp), so the PNGs show the screens as a user sees them.
@Config(qualifiers = "w360dp-h780dp")
class StartApp {

    private val out = File("target/start").apply { mkdirs() }
    private var windows = 0
    private var toasts = 0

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
        // The user allows what the app asks for: each permission the manifest declares.
        if (System.getProperty("start.grant") != "false") {
            shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
            ShadowSettings.setCanDrawOverlays(true)
        }
        // A bare -Dstart reaches here as "true": start from the launcher.
        var intent: Intent? = if (from.isNullOrEmpty() || from == "true") {
            app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest declares no launcher")
        } else {
            Intent().setClassName(app, from)
        }
        val taps = ArrayDeque((System.getProperty("start.taps") ?: "").split(',').filter { it.isNotBlank() })
        // The screens the user can go back through, the shown one last.
        val stack = ArrayList<ActivityController<Activity>>()
        var screens = 0
        while (screens < 30) {
            val back = intent == null && stack.last().get().isFinishing
            if (intent != null || back) {
                stack.lastOrNull()?.pause()?.stop()
                stack.filter { it.get().isFinishing }.forEach { stack.remove(it.destroy()) }
            }
            if (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Activity>
                println("== screen ${++screens}: ${cls.simpleName}")
                stack += Robolectric.buildActivity(cls, intent).setup()
                settle()
                showWindows(stack.last().get())
            } else if (back) {
                // The screen finished: the user sees the one under it again.
                if (stack.isEmpty()) break
                println("== back on ${stack.last().get().javaClass.simpleName}")
                stack.last().restart().resume()
                settle()
                showWindows(stack.last().get())
            }
            intent = shadowOf(app).nextStartedActivity
            val activity = stack.last().get()
            if (intent == null && !activity.isFinishing) {
                val step = taps.removeFirstOrNull() ?: break
                val text = step.substringBefore('=')
                if (step == "BACK") {
                    println(">> press back")
                    val top = windows(activity).last()
                    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                } else {
                    val view = windows(activity).reversed().firstNotNullOfOrNull { find(it, text) } ?: error("no view shows \"$text\"")
                    if (step.contains('=')) {
                        // SMS: the code of the SMS the backend replacement printed, as the user reads it off the phone.
                        val value = step.substringAfter('=').let { if (it == "SMS") server.state.captchas.values.last() else it }
                        println(">> type \"$value\" into $text")
                        (view as TextView).text = value
                    } else {
                        println(">> tap \"$text\"")
                        view.performClick()
                    }
                }
                settle()
                intent = shadowOf(app).nextStartedActivity
                if (intent == null && !activity.isFinishing) showWindows(activity)
            }
        }
        println("== no further screen opened")
        server.stop()
    }

    /** Lets the screen's requests land (the backend answers on other threads) and its delayed work run; prints the toasts shown. */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
        val shown = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        shown.drop(toasts).forEach { println("   (toast) ${ReflectionHelpers.getField<String>(Shadow.extract(it), "text")}") }
        toasts = shown.size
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
        if (view.id > 0xffffff && view.resources.getResourceEntryName(view.id) == text && view is TextView) return view
        if ((view is TextView && view.text.toString() == text) || (view.id > 0xffffff && view.resources.getResourceEntryName(view.id) == text)) {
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
        if (view is android.webkit.WebView && view.url != null) println("   (web page) ${view.url}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
