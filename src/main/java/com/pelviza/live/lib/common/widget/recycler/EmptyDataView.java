/*
 * Shows the pager_empty layout as the only child of a vertical LinearLayout. Each of the three
 * constructors calls initView once after super, so every instance holds exactly one inflated empty
 * page.
 */
package com.pelviza.live.lib.common.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mengda.meihao.R;

public class EmptyDataView extends LinearLayout {

    public EmptyDataView(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null parent the layout root's own size params are dropped, so addView supplies
        // MATCH_PARENT for both dimensions to make the page fill this view.
        View view = inflater.inflate(R.layout.pager_empty, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public EmptyDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
