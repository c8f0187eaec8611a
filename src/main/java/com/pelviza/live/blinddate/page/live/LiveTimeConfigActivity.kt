/*
 * Shows the room cards that can be bought for one room type and opens the purchase screen for the
 * card the user picks. launch packs the type string and a CheckPreCreateRoom into the intent.
 * initViews reads both back and closes the screen if either is missing. It then sizes and picks a
 * description banner for the type and inflates one price row per card into optionContainer. Each
 * row's buy button passes the card's id, name and price, plus the room type, to
 * RoomCardBuyActivity. Any post on the "key_buy_live_card_result" bus key, observed from initData,
 * closes this screen.
 */
package com.pelviza.live.blinddate.page.live

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityLiveTimeConfigBinding
import com.pelviza.live.blinddate.entity.live.CheckPreCreateRoom
import com.pelviza.live.blinddate.page.live.viewModel.ViewModelBlindList
import com.mengda.meihao.R
import unnamed.ActivityNavigator
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import unnamed.gone
import unnamed.onClick
import unnamed.visible

class LiveTimeConfigActivity : CommonActivity<ActivityLiveTimeConfigBinding, ViewModelBlindList>(
    ActivityLiveTimeConfigBinding::inflate) {

    companion object LiveTimeConfigLauncher{

        /**
         * The keys written here must match the ones initViews reads. roomTypeEnum chooses both the
         * banner and which card list of roomBean is shown.
         */
        fun launch(activity: Activity, roomTypeEnum: String, roomBean: CheckPreCreateRoom){
            val args = Bundle().apply {
                putString("key_room_type", roomTypeEnum)
                putParcelable("key_room_bean", roomBean)
            }
            ActivityNavigator.startActivity(activity, LiveTimeConfigActivity::class.java,args)
        }
    }

    override fun createViewModel(): ViewModelBlindList {
        return ViewModelProvider(this).get(ViewModelBlindList::class.java)
    }

    /**
     * Filled from the intent in initViews and passed unchanged to RoomCardBuyActivity with each
     * card.
     */
    private var roomType = ""
    /**
     * Rebuilt from roomBean in initViews and cleared first, so running it again does not duplicate
     * entries.
     */
    var roomCards = ArrayList<CheckPreCreateRoom.RoomCard>()

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitleColor2(R.color.white)
        builder.setLeftImageRes(R.drawable.bar_arrow_back_white)
        builder.setBackgroundColor2(R.color.color_19181D)
        builder.setTitle2("购买套餐")
        builder.setDividerVisible(false)
        return builder
    }

    override fun initData() {
       // The payload is ignored: any value posted under this key finishes the activity. Observing
       // with this activity as lifecycle owner ties delivery to its lifecycle.
       LiveEventBus.get<Any>("key_buy_live_card_result").observe(this) {
                finish()
            }
    }

    override fun configImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        immersionBar.statusBarColor("#19181D")
        immersionBar.statusBarDarkFont(false,0.2f)
        immersionBar.navigationBarColor(R.color.transparent)
        return immersionBar
    }

    override fun initViews() {
        getRootLayout()?.setBackgroundColor(resources.getColor(R.color.color_19181D))

        roomType = intent.getStringExtra("key_room_type") ?: ""
        val roomBean = intent.getParcelableExtra<CheckPreCreateRoom>("key_room_bean")
        // An empty type or a missing bean leaves nothing to show, so the screen closes before any
        // view is touched.
        if(roomType.isEmpty() || roomBean == null){
            finish()
            return
        }
        // the description image keeps a 345:155 aspect ratio
        val descMaxImageWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30f)
        // The width is the screen width minus 30dp of margin, and toInt truncates both sides.
        // Example: a 1080px screen at density 3 gives 1080 - 90 = 990 wide, and 990*155/345 ≈
        // 444.78, so 444 high.
        val descMaxImageHeight = descMaxImageWidth*155f/345f
        val descImageParam = (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.layoutParams.apply {
            width = descMaxImageWidth.toInt()
            height = descMaxImageHeight.toInt()
        }
        (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.layoutParams = descImageParam

        // Only these four types get a banner. Every other type, including HALL, TRAIN and
        // SEVENFRIEND, hides the view and clears its image.
        when (roomType) {
            "SEVENANGEL" ->{
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.setImageResource(R.drawable.btn_seven_room_card_desc)
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.visible()
            }
            "SING" ->{
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.setImageResource(R.drawable.btn_sing_room_card_desc)
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.visible()
            }
            "NINESING" ->{
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.setImageResource(R.drawable.btn_nine_sing_room_card_desc)
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.visible()
            }
            "NINEANGEL" ->{
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.setImageResource(R.drawable.btn_nine_angel_room_card_desc)
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.visible()
            }
            else -> {
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.gone()
                (mBinding as ActivityLiveTimeConfigBinding).ivSevenAngelDesc.setImageResource(0)
            }
        }
        roomCards.clear()
        // SEVENANGEL and SEVENFRIEND both read room7CardList, and HALL and EXCLUSIVE share
        // room3CardList. A type matching none of these branches leaves roomCards empty, so no
        // price rows appear.
        if (roomType == "HALL" || roomType == "EXCLUSIVE") {
            roomCards.addAll(roomBean.room3CardList)
        } else if (roomType == "SEVENANGEL") {
            roomCards.addAll(roomBean.room7CardList)
        } else if (roomType == "TRAIN") {
            roomCards.addAll(roomBean.trainRoomCardList)
        } else if (roomType == "SING") {
            roomCards.addAll(roomBean.singRoomCardList)
        } else if (roomType == "GLODSEVENANGEL") {
            roomCards.addAll(roomBean.goldAngleRoomCardList)
        } else if (roomType == "SEVENFRIEND") {
            roomCards.addAll(roomBean.room7CardList)
        } else if (roomType == "NINEANGEL") {
            roomCards.addAll(roomBean.room9CardList)
        } else if (roomType == "NINESING") {
            roomCards.addAll(roomBean.singRoom9CardList)
        }

        (mBinding as ActivityLiveTimeConfigBinding).optionContainer.removeAllViews()
        // Each row is inflated against optionContainer without attaching, then added explicitly.
        // This way it gets the container's layout params, and rows appear in roomCards order.
        roomCards.forEachIndexed { index, card ->
            val root = layoutInflater.inflate(R.layout.item_room_price_options,
                (mBinding as ActivityLiveTimeConfigBinding).optionContainer,
                false)
            (mBinding as ActivityLiveTimeConfigBinding).optionContainer.addView(root)
            root.findViewById<TextView>(R.id.tvName).text = card.cardName
            // The price is shown as-is after a ¥ sign, with no formatting or rounding of
            // cardPrice.
            root.findViewById<TextView>(R.id.tvPrice).text = "\u00a5${card.cardPrice}"
            val tvBuyBtn = root.findViewById<TextView>(R.id.tvBuy)
            // The lambda captures this row's card, so each button buys its own card. roomType is
            // read from the field when tapped.
            tvBuyBtn.onClick {
                RoomCardBuyActivity.start(
                    this@LiveTimeConfigActivity,
                    card.cardId,
                    roomType,
                    card.cardName,
                    card.cardPrice)
            }
        }
    }

    override fun initListener() {

    }

}
