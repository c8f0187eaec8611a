/*
 * Supplies one ImageView per page from the URLs in dataList, loading each with a placeholder and
 * center crop, then adds it to the container and returns it as the page key.
 */
package com.pelviza.live.blinddate.page.invite.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.pelviza.live.lib.common.widget.adapter.BasePagerAdapter
import com.mengda.meihao.R
import unnamed.ImageLoader

class InvitePagerAdapter(context: Context) : BasePagerAdapter<String>(context) {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        dataList[position].run {
            // An empty URL skips loading entirely, so that page stays a blank ImageView without
            // even the placeholder.
            if (this.isNotEmpty()) {
                ImageLoader.with(context)
                    .load(this)
                    .placeholder(R.drawable.place_holder_big)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView)
            }
        }

        container.addView(imageView)
        return imageView
    }
}
