package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Sex and age badge: "♂ 25" on blue for sex "1", "♀ 25" on pink for sex "2"; any other sex shows
 * the age alone on grey. An empty age shows only the sign.
 */
class SexAgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val badge = GradientDrawable()

    init {
        val density = resources.displayMetrics.density
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        val h = (5 * density).toInt()
        val v = (1 * density).toInt()
        setPadding(h, v, h, v)
        badge.cornerRadius = 8 * density
        background = badge
    }

    fun setSexAge(sex: String?, age: String?) {
        val sign = when (sex) {
            "1" -> "♂"
            "2" -> "♀"
            else -> ""
        }
        badge.setColor(
            when (sex) {
                "1" -> MALE_COLOR
                "2" -> FEMALE_COLOR
                else -> OTHER_COLOR
            }
        )
        text = listOf(sign, age.orEmpty()).filter { it.isNotEmpty() }.joinToString(" ")
    }

    fun setSexAndAge(sex: String?, age: String?) = setSexAge(sex, age)

    fun setData(sex: String?, age: String?) = setSexAge(sex, age)

    private companion object {
        val MALE_COLOR = Color.parseColor("#5FA9FF")
        val FEMALE_COLOR = Color.parseColor("#FF7DA8")
        val OTHER_COLOR = Color.parseColor("#BBBBBB")
    }
}
