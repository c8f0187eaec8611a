/*
 * Shows a level badge loaded by Glide from the given string. The image view is set to height
 * levelSize, with its width scaled to keep the bitmap's aspect ratio. Empty input or a thrown
 * exception sets the view GONE. Memory and disk caching are both off, so every call loads the
 * image again.
 */
package com.pelviza.live.blinddate.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.mengda.meihao.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mengda.meihao.R.styleable as Styleables
import unnamed.ScreenUtils

class LevelView : LinearLayout {

    private val levelImage: ImageView
    /**
     * Set to 16dp in init, which runs before the constructor body; the constructor then overwrites
     * it when attrs are given.
     */
    private var levelSize: Int

    init {
        inflate(context, R.layout.layout_level, this)
        levelImage = findViewById<ImageView>(R.id.ivLevel)!!
        levelSize = ScreenUtils.dp2px(16f).toInt()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, Styleables.LevelView)
            levelSize =
                typedArray.getDimension(0, ScreenUtils.dp2px(16f)).toInt()
            typedArray.recycle()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setUserLevel(level: String) {
        try {
            if (level.isNotEmpty()) {
                visibility = VISIBLE
                Glide
                    .with(context)
                    .asBitmap()
                    .load(level)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : SimpleTarget<Bitmap>(){
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val bitmapWidth: Int = resource.width
                            val bitmapHeight: Int = resource.height
                            // Guards the division below; a zero-sized bitmap keeps the old layout
                            // params, but it is still set on the view.
                            if(bitmapHeight > 0 && bitmapWidth > 0){
                                //等比例调整图片宽度
                                val width: Int = (bitmapWidth * levelSize) / bitmapHeight
                                val lp = levelImage.layoutParams
                                lp.width = width
                                lp.height = levelSize
                                levelImage.layoutParams = lp
                            }
                            levelImage.setImageBitmap(resource)
                        }

                    })
            } else {
                visibility = GONE
            }
        } catch (e: Exception) {
            visibility = GONE
            levelImage.setImageResource(0)
            e.printStackTrace()
        }
    }


}
