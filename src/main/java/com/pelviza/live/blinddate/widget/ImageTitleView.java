/*
 * Pager title showing a remote image inside a colored frame. A stroke view behind the image draws
 * a GradientDrawable outline, and the image is inset by the stroke width on every side so the
 * outline shows around it. The indicator drives the frame through onSelected and onDeselected,
 * which recolor the stroke to the highlight or transparent color. onEnter and onLeave do nothing,
 * so the frame switches without animation.
 */
package com.pelviza.live.blinddate.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mengda.meihao.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelviza.live.lib.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import unnamed.ScreenUtils;

public class ImageTitleView extends RelativeLayout implements IPagerTitleView {

    public ImageView headView;
    // 高亮色边界view
    public ImageView strokeView;
    // 用于边框线的宽度大小
    public int mStrokeWidth = 0;
    // 默认边框的颜色
    public int mDefaultStrokeColor = getResources().getColor(R.color.white);
    // 默认透明色
    public int mTransparentColor = getResources().getColor(R.color.transparent);
    // 默认选中色
    public int mSelectedStrokeColor = getResources().getColor(R.color.color_FCDB43);

    public ImageTitleView(Context context) {
        this(context, null);
    }

    public ImageTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must be set before initView, which reads it for the margins and the first stroke.
        mStrokeWidth = (int) ScreenUtils.dpToPx(1);
        initView(context);
    }

    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_album_scale_container, this, true);
        headView = rootView.findViewById(R.id.iv_head_view);
        strokeView = rootView.findViewById(R.id.iv_stroke_view);
        //设置边框view
        MarginLayoutParams layoutParams = (MarginLayoutParams) headView.getLayoutParams();
        layoutParams.leftMargin = mStrokeWidth;
        layoutParams.topMargin = mStrokeWidth;
        layoutParams.rightMargin = mStrokeWidth;
        layoutParams.bottomMargin = mStrokeWidth;
        headView.setLayoutParams(layoutParams);
        //设置边框线样式
        strokeView.setBackgroundResource(R.drawable.shape_album_scale_stroke);
        // mutate gives this view its own copy of the shape, so changing its stroke leaves other
        // users of the same drawable resource alone. Later getBackground calls return this copy.
        GradientDrawable gd = (GradientDrawable) strokeView.getBackground().mutate();
        gd.setStroke(mStrokeWidth, mDefaultStrokeColor);
    }


    public void setHeadView(String url) {
        // A null or empty URL leaves the current image in place.
        if (url != null && !url.isEmpty()) {
            // Glide loads a resized variant selected by a fixed query string, center-crops it,
            // then rounds its corners with a 2 px radius.
            Glide.with(getContext())
                    .load(url + "?x-oss-process=image/resize,m_lfit,h_200,w_200")
                    .transform(new CenterCrop(), new RoundedCorners(2))
                    .into(headView);
        }
    }

    public void setOnImageViewClickListener(View.OnClickListener clickListener) {
        // A null listener is ignored, so this cannot clear one already set.
        if (clickListener != null) {
            headView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onEnter(int position, int total, float positionOffset, boolean isRightToLeft) {
    }

    @Override
    public void onSelected(int position, int total) {
        //修改当前位的边框颜色
        GradientDrawable gd = (GradientDrawable) strokeView.getBackground();
        gd.setStroke(mStrokeWidth, mSelectedStrokeColor);
    }

    @Override
    public void onDeselected(int position, int total) {
        //修改其他位的边框颜色
        GradientDrawable gd = (GradientDrawable) strokeView.getBackground();
        gd.setStroke(mStrokeWidth, mTransparentColor);
    }

    @Override
    public void onLeave(int position, int total, float leavingPercent, boolean leftToRight) {
    }
}
