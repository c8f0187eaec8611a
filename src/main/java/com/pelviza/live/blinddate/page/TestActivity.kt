/*
 * Builds a screen that exercises several live-room widgets with fixed sample data. onCreate draws
 * the layout under a transparent status bar and pads the container view by the status-bar inset.
 * It then sets the PK progress bar and calls initAuction and initOrderSeatPanel in turn.
 * initAuction fills a line layout from getList with single-select chips. initOrderSeatPanel feeds
 * redGroupData to the seat panel and logs the selected members whenever the selection changes.
 */
package com.pelviza.live.blinddate.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.pelviza.live.blinddate.entity.live.PKMemberItem
import com.pelviza.live.blinddate.widget.UnspecifiedWidthLineLayout
import com.pelviza.live.blinddate.widget.view.OrderSeatPkPanel
import com.pelviza.live.blinddate.widget.view.PKProgressBar
import com.mengda.meihao.R
import unnamed.LogUtils
import unnamed.doClick

// 测试代码
class TestActivity : AppCompatActivity() {
    private val TAG = "TestActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        window.statusBarColor = Color.TRANSPARENT
        // Together with the transparent status bar, these flags let content draw beneath the
        // status bar, so the inset listener below is what keeps the container from sitting under
        // it.
        findViewById<FrameLayout>(R.id.root_layout).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // 为状态栏留出顶部间距
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(com.mobile.auth.R.id.container)) { view, insets ->
            (view.layoutParams as FrameLayout.LayoutParams).topMargin = insets.systemWindowInsetTop
            // The insets are handed back unchanged rather than consumed.
            insets
        }
        findViewById<PKProgressBar>(R.id.pkpb).setScore(100, 100)
        initAuction()
        initOrderSeatPanel()
    }

    private fun initAuction() {
        val containerTime = findViewById<UnspecifiedWidthLineLayout>(R.id.containerAuctionRelation)
        getList().forEachIndexed { index: Int, time: String ->
            val itemView = layoutInflater.inflate(R.layout.item_select_pk_time, containerTime, false)
            itemView.findViewById<TextView>(R.id.tvTime).text = time
            containerTime.addView(itemView)
            // Only the first chip starts selected; with an empty list nothing would be added or
            // selected.
            itemView.isSelected = index == 0
            itemView.doClick {
                // Clearing every child before selecting the tapped one keeps exactly one chip
                // selected; e.g. tapping the third chip deselects the first and leaves only the
                // third selected.
                for (sub in 0 until containerTime.childCount) {
                    containerTime.getChildAt(sub).isSelected = false
                }
                itemView.isSelected = true
            }
        }
    }

    private fun initOrderSeatPanel() {
        val seatPkPanel = findViewById<OrderSeatPkPanel>(R.id.seatPkPanel)
        seatPkPanel.setData(redGroupData(), "REDGROUP")
        seatPkPanel.setOnSelectChangedListener(object : OrderSeatPkPanel.OnSelectChangedListener {
            override fun onSelectChanged(changeList: ArrayList<PKMemberItem>) {
                // Only entries whose customSelect is true are logged; the others in changeList are
                // passed over.
                changeList.forEach { item ->
                    if (item.customSelect) {
                        LogUtils.debug(TAG, ">>>>>> it=$item")
                    }
                }
            }
        })
    }

    private fun getList() = mutableListOf(
        "早安服务",
        "晚安服务",
        "冠名",
        "独宠",
        "老板",
        "老铁",
        "伴侣",
        "闺蜜",
        "CP",
        "宝贝",
        "爱人",
        "知己",
        "妹妹",
        "跟班",
        "兄弟",
        "死党",
        "表白",
        "才艺",
        "哈哈哈哈"
    )


    /**
     * Seven sample members, all with the same avatar, whose realSeatNumber values cover 0 to 6 in
     * mixed order.
     */
    private fun redGroupData() = mutableListOf(
        PKMemberItem(avatarUrl = "https://image-cdn.example/1651030425067d1glucw4i2.jpeg", nickName = "大衣哥", pkTeam = "BLUEGROUP", realSeatNumber = "6"),
        PKMemberItem(avatarUrl = "https://image-cdn.example/1651030425067d1glucw4i2.jpeg", nickName = "二二票名字特别长", realSeatNumber = "0"),
        PKMemberItem(avatarUrl = "https://image-cdn.example/1651030425067d1glucw4i2.jpeg", nickName = "小韭菜", realSeatNumber = "2"),
        PKMemberItem(avatarUrl = "https://image-cdn.example/1651030425067d1glucw4i2.jpeg", nickName = "四梁八柱", pkTeam = "BLUEGROUP", realSeatNumber = "1"),
        PKMemberItem(avatarUrl = "https://image-cdn.example/1651030425067d1glucw4i2.jpeg", nickName = "张三", realSeatNumber = "3"),
        PKMemberItem(avatarUrl = "https://image-cdn.example/1651030425067d1glucw4i2.jpeg", nickName = "李四", realSeatNumber = "4"),
        PKMemberItem(avatarUrl = "https://image-cdn.example/1651030425067d1glucw4i2.jpeg", nickName = "九天玄女", realSeatNumber = "5")
    )
}
