/*
 * Shows a province, city and area picker over a fixed in-memory table, as an XPopup popup.
 * onCreate builds the views and fills each column from PROVINCES. A change in any column refills
 * every column to its right, then reports the new selection through onChange. The confirm button
 * reports the selection through onConfirm before dismissing. The pickers exist only once onCreate
 * has run, and hidden columns are still filled, but their names are reported as null.
 */
package com.pelviza.live.lib.ext.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import unnamed.CityPickerListener

/**
 * 城市选择弹窗: province / city / area columns (the city column only when [showCity], the area column
 * only when [showArea]); "确定" hands the picked names to the listener and closes. Names of hidden
 * columns are passed as null.
 */
class CityPickerPopup @JvmOverloads constructor(
    context: Context,
    private val showArea: Boolean,
    private val showCity: Boolean = true
) : BasePopupView(context) {

    /**
     * Read at each change and at confirm, so it can be set before or after the popup is shown.
     */
    private var listener: CityPickerListener? = null
    lateinit var provincePicker: NumberPicker
        private set
    lateinit var cityPicker: NumberPicker
        private set
    lateinit var areaPicker: NumberPicker
        private set

    fun setCityPickerListener(listener: CityPickerListener): CityPickerPopup = apply { this.listener = listener }

    override fun onCreate() {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val bar = LinearLayout(context)
        val cancel = TextView(context).apply { text = "取消" }
        val confirm = TextView(context).apply { text = "确定"; gravity = Gravity.END }
        bar.addView(cancel, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(confirm, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val columns = LinearLayout(context)
        provincePicker = NumberPicker(context)
        cityPicker = NumberPicker(context)
        areaPicker = NumberPicker(context)
        for (picker in listOf(provincePicker, cityPicker, areaPicker)) {
            columns.addView(picker, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        cityPicker.visibility = if (showCity) View.VISIBLE else View.GONE
        // The area column needs the city column as well: with showArea true and showCity false it
        // stays hidden, and area() gives null.
        areaPicker.visibility = if (showCity && showArea) View.VISIBLE else View.GONE
        fill(provincePicker, PROVINCES.map { it.name })
        fillCities()
        // Changing the province refills cities and areas before changed() runs, so it reads
        // indices valid for the new province; e.g. moving to 广东省 (index 2) resets the city to 广州市
        // and the area to 天河区.
        provincePicker.setOnValueChangedListener { _, _, _ -> fillCities(); changed() }
        cityPicker.setOnValueChangedListener { _, _, _ -> fillAreas(); changed() }
        areaPicker.setOnValueChangedListener { _, _, _ -> changed() }
        root.addView(bar)
        root.addView(columns)
        addView(root)
        cancel.setOnClickListener { dismiss() }
        confirm.setOnClickListener {
            listener?.onConfirm(province(), city(), area(), it)
            dismiss()
        }
    }

    /**
     * Drops the old labels before changing the range, because NumberPicker rejects a
     * displayed-values array shorter than maxValue - minValue + 1; every refill ends on the first
     * entry.
     */
    private fun fill(picker: NumberPicker, names: List<String>) {
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = names.size - 1
        picker.displayedValues = names.toTypedArray()
        picker.value = 0
    }

    private fun fillCities() {
        // fillAreas must come after the city column is refilled, since it reads cityPicker.value,
        // which fill has just reset to 0.
        fill(cityPicker, PROVINCES[provincePicker.value].cities.map { it.name })
        fillAreas()
    }

    private fun fillAreas() {
        fill(areaPicker, PROVINCES[provincePicker.value].cities[cityPicker.value].areas)
    }

    private fun changed() = listener?.onChange(province(), city(), area())

    private fun province(): String = PROVINCES[provincePicker.value].name

    private fun city(): String? = if (showCity) PROVINCES[provincePicker.value].cities[cityPicker.value].name else null

    private fun area(): String? =
        if (showCity && showArea) PROVINCES[provincePicker.value].cities[cityPicker.value].areas[areaPicker.value] else null

    private class City(val name: String, val areas: List<String>)

    private class Province(val name: String, val cities: List<City>)

    private companion object {
        val PROVINCES = listOf(
            Province("北京市", listOf(City("北京市", listOf("东城区", "西城区", "朝阳区", "海淀区")))),
            Province("上海市", listOf(City("上海市", listOf("黄浦区", "徐汇区", "浦东新区")))),
            Province("广东省", listOf(
                City("广州市", listOf("天河区", "越秀区", "海珠区")),
                City("深圳市", listOf("南山区", "福田区", "宝安区"))
            )),
            Province("浙江省", listOf(
                City("杭州市", listOf("西湖区", "上城区", "滨江区")),
                City("宁波市", listOf("海曙区", "江北区"))
            )),
            Province("四川省", listOf(
                City("成都市", listOf("锦江区", "武侯区", "青羊区")),
                City("绵阳市", listOf("涪城区", "游仙区"))
            ))
        )
    }
}
