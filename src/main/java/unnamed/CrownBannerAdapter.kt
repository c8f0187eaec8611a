/*
 * Builds each pager page in code from the CrownItem at its position in the adapter's data. A page
 * is a vertical column with an optional crown image, a row of two person cells and the amount
 * text. instantiateItem adds the page to the container and returns it as the page key. personView
 * builds each person cell, and dp scales sizes to the screen density.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelviza.live.blinddate.entity.live.CrownItem
import com.pelviza.live.lib.common.widget.adapter.BasePagerAdapter

/**
 * Pages of the crown dialog, one per crown: the crown image, the angel and the guard (avatar and
 * nickname) and the total amount. type names the kind of crown (CROWN_TYPE_ANGEL in the angel
 * rooms).
 */
class CrownBannerAdapter(
    activity: Activity,
    list: List<CrownItem>,
    val type: String = "CROWN_TYPE_ANGEL"
) : BasePagerAdapter<CrownItem>(activity) {

    init {
        // The list is set once at construction, and the position passed to instantiateItem indexes
        // this data.
        setData(list)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = dataList[position]
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        page.gravity = Gravity.CENTER_HORIZONTAL

        // With no crown URL the image is left out, and the column starts with the person row.
        if (item.crownUrl.isNotEmpty()) {
            val crownView = ImageView(context)
            ImageLoader.with(context).load(item.crownUrl).into(crownView)
            page.addView(crownView, LinearLayout.LayoutParams(dp(60), dp(60)))
        }

        val pair = LinearLayout(context)
        pair.orientation = LinearLayout.HORIZONTAL
        pair.gravity = Gravity.CENTER
        pair.addView(personView(item.angelAvatarUrl, item.angelNickName))
        pair.addView(personView(item.guardAvatarUrl, item.guardNickName))
        page.addView(pair)

        val amountView = TextView(context)
        amountView.text = item.totalAmount
        page.addView(amountView)

        container.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return page
    }

    private fun personView(avatarUrl: String, nickName: String): LinearLayout {
        val person = LinearLayout(context)
        person.orientation = LinearLayout.VERTICAL
        person.gravity = Gravity.CENTER_HORIZONTAL
        val avatarView = ImageView(context)
        if (avatarUrl.isNotEmpty()) {
            // The URL gets an image-processing query that resizes it to fit 300 by 300 before the
            // circle crop; with an empty URL the view stays blank.
            ImageLoader.with(context)
                .load("$avatarUrl?x-oss-process=image/resize,m_lfit,h_300,w_300")
                .circleCrop()
                .into(avatarView)
        }
        person.addView(avatarView, LinearLayout.LayoutParams(dp(56), dp(56)))
        val nameView = TextView(context)
        nameView.text = ResourceFormatter.ellipsize(4, nickName)
        person.addView(nameView)
        return person
    }

    /**
     * Truncates toward zero: 60 dp at density 2.625 gives 157.5, so 157 px.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()
}
