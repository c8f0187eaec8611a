/*
 * Drives the full profile editor against a fresh backend for each test. The editor's choices come
 * up in three forms: one-column alert-dialog wheels for height and education, a two-wheel alert
 * dialog for partner age, and popup views hosted in dialogs for birthday and hometown. The helpers
 * find each control by walking view trees from a dialog's decor view, set it and press its confirm
 * button. Tests then save through the title bar and read the server profile. They check that only
 * edited fields are sent, that saving with no edits sends nothing, and that an avatar goes through
 * a content pick, a uCrop step and an upload before it is saved.
 */
package com.pelviza.live.blinddate.page.mine

import android.Manifest
import server.waitUntil
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonPrimitive
import com.lxj.xpopup.core.BasePopupView
import com.yalantis.ucrop.UCrop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import server.signIn
import server.startBackend
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.time.LocalDate
import java.time.Period

@RunWith(RobolectricTestRunner::class)
class EditUserDataActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Advances the main looper's clock by 600 ms, so tasks posted with a delay also run, not just
     * those already due; every tap that opens or closes a picker is followed by this.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }


    /**
     * Depth-first and pre-order with the root included, so results come back in layout order;
     * first(), single() and the two-picker destructuring below all depend on that order.
     */
    private fun <T : View> findAll(root: View, type: Class<T>, match: (T) -> Boolean): List<T> {
        val found = ArrayList<T>()
        fun walk(v: View) {
            if (type.isInstance(v) && match(type.cast(v))) found.add(type.cast(v))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    /**
     * The default match accepts every view of the type.
     */
    private inline fun <reified T : View> find(root: View, noinline match: (T) -> Boolean = { true }): List<T> =
        findAll(root, T::class.java, match)

    /** Picks option text in the one-column picker dialog that is showing, and confirms. */
    private fun pickSingle(option: String) {
        // Assumes the tap just before opened an alert dialog and that it is the latest one;
        // single() fails if that dialog holds other than one wheel.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val wheel = find<NumberPicker>(dialog.window!!.decorView).single()
        // The wheel's value is set to the option's position in its displayed labels.
        wheel.value = wheel.displayedValues.indexOf(option)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Only dialogs still showing are searched, and the last popup view found is taken as the one
     * just opened.
     */
    private fun popupShowing(): BasePopupView =
        ShadowDialog.getShownDialogs().filter { it.isShowing }
            .flatMap { find<BasePopupView>(it.window!!.decorView) }.last()

    private fun confirm(popup: BasePopupView) {
        // Exactly one "确定" text view must exist in the popup, or single() throws.
        find<TextView>(popup) { it.text == "确定" }.single().performClick()
        idle()
    }

    // M5: edit the full profile (birthday, height, education, hometown, partner age) and save it
    @Test
    fun editedFieldsAreSavedAndOnlyThose() {
        val user = server.signIn("13800000005")
        // A nickname and a job are set up front so the test can check that the editor shows them
        // and that the save leaves them unchanged.
        server.state.users.getValue(user.userId).profile["nickName"] = JsonPrimitive("Amy")
        server.state.users.getValue(user.userId).profile["job"] = JsonPrimitive("教师")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditUserDataActivity::class.java)
        val activity = Robolectric.buildActivity(EditUserDataActivity::class.java, intent).setup().get()
        val b = activity.mBinding
        // Waits until the editor has loaded the server profile into its views, so edits start from
        // the loaded data.
        waitUntil(advanceClock = false) { b.tvNickname.text.toString() == "Amy" }
        assertEquals("教师", b.tvJob.text.toString())

        b.containerHeight.performClick()
        idle()
        pickSingle("175")
        b.containerEdu.performClick()
        idle()
        pickSingle("本科")
        b.containerBirthday.performClick()
        idle()
        val timePopup = popupShowing()
        // DatePicker months are zero-based, so month 2 is March, which is why "1990-03-07" is
        // expected below.
        find<DatePicker>(timePopup).single().updateDate(1990, 2, 7)
        confirm(timePopup)
        b.containerHometown.performClick()
        idle()
        val cityPopup = popupShowing()
        // Only the first wheel is moved, to index 2; the other wheels keep their current values,
        // and the assertion below fixes the text this gives.
        find<NumberPicker>(cityPopup).first().value = 2
        confirm(cityPopup)
        b.containerBlindAge.performClick()
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Destructuring needs at least two wheels here, taken in layout order: the first is the
        // lower age and the second the upper.
        val (from, to) = find<NumberPicker>(dialog.window!!.decorView)
        from.value = from.displayedValues.indexOf("25")
        to.value = to.displayedValues.indexOf("30")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Both popups have already written their text into the page before the save.
        assertEquals("1990-03-07", b.tvBirthday.text.toString())
        assertEquals("广东省 广州市", b.tvHometown.text.toString())

        activity.getBarView()!!.getRightTextView().performClick()
        waitUntil(advanceClock = false) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals("资料已修改!", ShadowToast.getTextOfLatestToast())
        val profile = server.state.users.getValue(user.userId).profile
        assertEquals(175, profile["height"]!!.asInt)
        // Height must arrive as a JSON number, not a string.
        assertTrue(profile["height"]!!.asJsonPrimitive.isNumber)
        assertEquals("本科", profile["education"]!!.asString)
        assertEquals("1990-03-07", profile["birthday"]!!.asString)
        assertEquals("广东省 广州市", profile["hometown"]!!.asString)
        // The two ages are joined as "25-30" with no spaces.
        assertEquals("25-30", profile["friendAge"]!!.asString)
        // untouched fields are not re-sent
        assertEquals("Amy", profile["nickName"]!!.asString)
        assertEquals("教师", profile["job"]!!.asString)
        // The editor never set house, and it stays absent rather than being sent as an empty
        // value.
        assertNull(profile["house"])
        // the Mine tab shows the age the birthday gives
        val age = "${Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).years}岁"
        val mine = MineFragment()
        // The fragment is attached to a new host activity and fills in its age text itself, from
        // the profile just saved.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        waitUntil(advanceClock = false) { mine.mBinding.tvAge.text.toString() == age }
        assertEquals(age, mine.mBinding.tvAge.text.toString())
    }

    // M5: saving with nothing edited sends nothing
    @Test
    fun savingWithoutEditsSendsNothing() {
        val user = server.signIn("13800000015")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditUserDataActivity::class.java)
        val activity = Robolectric.buildActivity(EditUserDataActivity::class.java, intent).setup().get()
        // Waits for the loaded profile so that the save checks for edits against real data.
        waitUntil(advanceClock = false) { activity.viewModel.userBasic.value != null }
        activity.getBarView()!!.getRightTextView().performClick()
        idle()
        assertEquals("请先编辑资料再保存", ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)
        // Right after sign-in the profile is empty, and it stays empty because nothing was sent.
        assertTrue(server.state.users.getValue(user.userId).profile.isEmpty())
    }

    // M5: change the avatar: pick a picture, crop it, it is uploaded and saved as the avatar at once
    @Test
    fun pickedAvatarIsUploadedAndSaved() {
        val user = server.signIn("13800000025")
        // Granting storage and camera permissions up front lets the avatar tap go straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), EditUserDataActivity::class.java)
        val activity = Robolectric.buildActivity(EditUserDataActivity::class.java, intent).setup().get()
        activity.mBinding.headView.performClick()
        idle()
        // The avatar tap starts a content picker for a result.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        // A real 40 by 40 JPEG is written so the later steps get a readable image file.
        FileOutputStream(picked).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Returns the picked file's uri as the picker's result, which makes the page start
        // cropping.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()

        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        // The crop request carries the uri where the cropped image is expected.
        val output = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        // The picked image is copied to that output path, where the crop result is read from.
        picked.copyTo(File(output.path!!), overwrite = true)
        // A successful crop result with the output uri leads to the upload and then the profile
        // save.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        waitUntil(advanceClock = false) { server.state.users.getValue(user.userId).profile["avatarUrl"] != null }

        // The stored avatar is the backend's uploaded-file address, which contains "/files/".
        assertTrue(server.state.users.getValue(user.userId).profile["avatarUrl"]!!.asString.contains("/files/"))
        // The toast comes after the profile save, so it is awaited separately.
        waitUntil(advanceClock = false) { ShadowToast.getTextOfLatestToast() == "资料已修改" }
        assertEquals("资料已修改", ShadowToast.getTextOfLatestToast())
    }
}
