/*
 * Checks a recycler view that wraps an adapter with header and footer rows. Each test builds a
 * three-item adapter, sets it, adds one header and one footer through the wrapping adapter, and
 * lays the view out so that rows exist. Positions in the wrapped list are offset by the header
 * count: row 0 is the header, rows 1 to 3 are items a to c, and row 4 is the footer. The tests
 * check that clicks, change notices and inserts from the inner adapter are translated both ways
 * and that layout is rerun after each change.
 */
package com.pelviza.live.lib.common.widget.recycler

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A WrapRecyclerView shows the header first, then the adapter's N items, then the footer; a click
 * on an item reports the item's own position, not its row in the wrapped list.
 */
@RunWith(RobolectricTestRunner::class)
class WrapRecyclerViewTest {

    /**
     * The inner adapter: plain TextView rows whose text is the list entry at the inner position;
     * items is mutated directly by the tests before they notify.
     */
    private class TextAdapter(val items: MutableList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }

        override fun getItemCount() = items.size
    }

    private lateinit var recyclerView: WrapRecyclerView
    private lateinit var adapter: TextAdapter
    private lateinit var header: View
    private lateinit var footer: View
    /**
     * The positions the item-click listener reported, in click order.
     */
    private val clicked = mutableListOf<Int>()

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        recyclerView = WrapRecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = TextAdapter(mutableListOf("a", "b", "c"))
        // The listener is set before the adapter; the click test relies on it reporting item
        // positions, not row positions.
        recyclerView.setOnItemClickListener { clicked += it }
        recyclerView.adapter = adapter
        header = TextView(activity).apply { text = "header" }
        footer = TextView(activity).apply { text = "footer" }
        // The header and footer are added through wrapAdapter after the adapter is set, each
        // adding one row to the wrapped count.
        recyclerView.wrapAdapter.addHeaderView(header)
        recyclerView.wrapAdapter.addFooterView(footer)
        layout()
    }

    /**
     * Measures and lays out at a fixed 1080×1920, so every row gets a view holder; after a notify,
     * this must run again for the change to reach the rows.
     */
    private fun layout() {
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 1080, 1920)
    }

    /**
     * position is in the wrapped list, so 0 is the header; the !! fails when the row was not laid
     * out.
     */
    private fun rowAt(position: Int): View = recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun headerThenItemsThenFooter() {
        assertEquals(1, recyclerView.headerCount)
        assertEquals(1, recyclerView.footerCount)
        // 1 header + 3 items + 1 footer = 5.
        assertEquals(5, recyclerView.adapter!!.itemCount)
        assertSame(header, rowAt(0))
        assertEquals(listOf("a", "b", "c"), (1..3).map { (rowAt(it) as TextView).text.toString() })
        assertSame(footer, rowAt(4))
        // The wrapped adapter sees its own positions.
        assertEquals(1, recyclerView.findViewHolderForAdapterPosition(2)!!.bindingAdapterPosition)
    }

    @Test
    fun clickReportsTheItemsOwnPosition() {
        rowAt(3).performClick()
        rowAt(1).performClick()
        // Row 3 minus the one header is item 2, and row 1 is item 0.
        assertEquals(listOf(2, 0), clicked)
    }

    @Test
    fun changeOfAnItemRebindsItsOwnRow() {
        adapter.items[0] = "changed"
        // Inner position 0 must be rebound in wrapped row 1, leaving the header at row 0
        // untouched.
        adapter.notifyItemChanged(0)
        layout()
        assertEquals("changed", (rowAt(1) as TextView).text.toString())
        assertSame(header, rowAt(0))
    }

    @Test
    fun aRangeChangeOrInsertReachesEveryRow() {
        adapter.items[0] = "x"
        adapter.items[1] = "y"
        adapter.notifyItemRangeChanged(0, 2)
        layout()
        assertEquals(listOf("x", "y", "c"), (1..3).map { (rowAt(it) as TextView).text.toString() })
        adapter.items.addAll(0, listOf("d", "e"))
        // Two items inserted at inner 0 make five items in rows 1 to 5, pushing the footer to row
        // 6.
        adapter.notifyItemRangeInserted(0, 2)
        layout()
        assertEquals(listOf("d", "e", "x", "y", "c", "footer"), (1..6).map { (rowAt(it) as TextView).text.toString() })
    }
}
