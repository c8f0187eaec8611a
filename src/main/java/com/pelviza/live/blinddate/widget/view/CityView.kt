/*
 * Inflates a layout holding a city label and its container, and shows the given city name, or a
 * fixed placeholder text when the name is empty.
 */
package com.pelviza.live.blinddate.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mengda.meihao.R

class CityView : LinearLayout {

    private val cityText: TextView
    val cityContainer: View

    init {
        inflate(context, R.layout.layout_city, this)
        // The !! throws at construction if the layout lacks either id.
        cityText = findViewById<TextView>(R.id.tvCity)!!
        cityContainer = findViewById<View>(R.id.cityContainer)!!
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setCity(city: String) {
        if (city.isNotEmpty()) {
            cityText.text = city
        } else {
            cityText.text = "城市未知"
        }
    }
}
