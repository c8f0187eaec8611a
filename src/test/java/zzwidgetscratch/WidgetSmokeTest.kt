package zzwidgetscratch

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.widget.ColorfulText
import com.pelviza.live.blinddate.widget.radiogroup.NestedRadioGroup
import com.pelviza.live.blinddate.widget.switchbutton.SwitchButton
import com.pelviza.live.blinddate.widget.view.FlowLayout
import com.pelviza.live.blinddate.widget.view.HeadViewLayer
import com.pelviza.live.blinddate.widget.view.OrderSeatPkPanel
import com.pelviza.live.blinddate.widget.view.SexAgeView
import com.pelviza.live.blinddate.widget.view.anim.EnterAnimView
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WidgetSmokeTest {
    @Test
    fun widgets() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        activity.setContentView(root)

        val flow = FlowLayout(activity)
        repeat(5) { flow.addView(TextView(activity).apply { text = "item $it" }, ViewGroup.MarginLayoutParams(100, 40)) }
        root.addView(flow, FrameLayout.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT))
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        println("flow height=" + flow.measuredHeight)
        assertEquals(120, flow.measuredHeight)

        val sex = SexAgeView(activity); sex.setSexAge("2", "25"); assertEquals("♀ 25", sex.text.toString())

        val sw = SwitchButton(activity); var heard = false
        sw.setOnCheckedChangeListener { _, isChecked -> heard = isChecked }
        sw.performClick(); assertTrue(sw.isChecked && heard)

        val group = NestedRadioGroup(activity)
        val l1 = FrameLayout(activity).apply { id = 11; addView(RadioButton(activity)) }
        val l2 = FrameLayout(activity).apply { id = 22; addView(RadioButton(activity)) }
        group.addView(l1); group.addView(l2)
        var checked = -1
        group.setOnCheckedChangeListener { _, id -> checked = id }
        assertEquals(-1, group.getCheckedRadioLayoutId())
        l2.performClick(); assertEquals(22, checked); assertEquals(22, group.getCheckedRadioLayoutId())

        val ct = ColorfulText(activity); ct.appendText("a", 0xFF000000.toInt(), 12, true).appendSeparator(); ct.append("b", 0, 14)
        assertEquals("a b", ct.text.toString())

        val layer = HeadViewLayer(activity); layer.setHeadUrl("", ""); layer.setTipRightBottomUrl(0)

        val panel = OrderSeatPkPanel(activity)
        var changed: List<PKMemberItem>? = null
        panel.setOnSelectChangedListener(object : OrderSeatPkPanel.OnSelectChangedListener {
            override fun onSelectChanged(changeList: ArrayList<PKMemberItem>) { changed = changeList }
        })
        panel.setMembers(listOf(PKMemberItem(nickName = "a", realSeatNumber = "1"), PKMemberItem(nickName = "b", realSeatNumber = "2")), "AUCTION")

        val banner = BannerViewPager<String>(activity)
        root.addView(banner, FrameLayout.LayoutParams(300, 100))
        banner.setAdapter(object : BaseBannerAdapter<String>() {
            override fun bindData(holder: BaseViewHolder<String>, data: String, position: Int, pageSize: Int) {
                (holder.itemView as TextView).text = data
            }
            override fun getLayoutId(viewType: Int): Int = android.R.layout.simple_list_item_1
        }).create()
        banner.refreshData(listOf("x", "y", "z"))
        assertEquals(3, banner.data.size)
        ShadowLooper.idleMainLooper()

        val file = File.createTempFile("effect", ".svga")
        var finished = false
        val enter = EnterAnimView(activity)
        enter.setAnimListener(object : EnterAnimView.OnEnterAnimListener { override fun onAnimEnd() { finished = true } })
        enter.loops = 1
        enter.play(unnamed.EnterAnimBean(file.path, "", "1", mapOf("name" to "x"), "avatar"))
        ShadowLooper.idleMainLooper()
        ShadowLooper.idleMainLooper()
        assertTrue(finished)
        var err = false
        SVGAParser(activity).decodeFromPath("/nonexistent", object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {}
            override fun onError() { err = true }
        })
        ShadowLooper.idleMainLooper()
        assertTrue(err)
    }
}
