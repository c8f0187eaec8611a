/*
 * A title bar built as a vertical LinearLayout that inflates view_bar and drives its left image or
 * text, title, subtitle, right image or text, and divider line. It can be set up in two ways. The
 * attribute constructors read XML attributes into fields and apply them with refreshViews, while
 * Builder fills a Params object and build passes it to setParams, which runs applyParams. Both
 * paths call bindViews first, so the getters and direct setters need one of them to have run. XML
 * colors are resolved color ints, whereas Params colors are color resource ids that are looked up
 * when applied.
 */
package com.pelviza.live.blinddate.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelviza.live.blinddate.base.activity.BaseActivity;

import io.rong.imlib.R;

import unnamed.ScreenUtils;

public class BarView extends LinearLayout {

    /**
     * Values read from XML by readAttributes. They stay at their defaults (null, 0, false) when
     * there are no attributes.
     */
    public String title;
    public int titleColor;
    public int rightTextColor;
    public int leftTextColor;
    public int leftImageRes;
    public int rightImageRes;
    public String leftTextString;
    public String rightTextString;
    public boolean leftVisible;
    public boolean rightVisible;
    public int dividerColor;
    public boolean dividerVisible;
    /**
     * View references set by bindViews; null until applyParams or refreshViews has run.
     */
    public ImageView leftImageView;
    public ImageView rightImageView;
    public TextView leftTextView;
    public TextView rightTextView;
    public TextView titleView;
    public TextView subTitleView;
    public View dividerView;
    /**
     * Set by setParams. applyParams reads it with no null check, so it must be set first.
     */
    public BarView.Builder.Params params;

    public BarView(Context context) {
        super(context);
        // Unlike the other constructors, this one does not call refreshViews, so the child views
        // stay unbound until setParams is called, as Builder.build does.
        init(null);
    }

    public BarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        refreshViews();
    }

    public BarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        refreshViews();
    }

    public final void applyParams() {
        bindViews();
        BarView.Builder.Params params = this.params;
        // Title and subtitle go through configureText, which skips zero and empty values. The
        // title id comes from io.rong.imlib.R, while the other ids come from the app's R class.
        this.configureText(R.id.title, params.title, params.titleSize, params.titleColor);
        params = this.params;
        this.configureText(com.mengda.meihao.R.id.tvSubTitle, params.subTitle, params.subTitleSize, params.subTitleColor);
        params = this.params;
        // A background drawable resource takes precedence over a background color resource. With
        // both at zero, the color set in initView stays.
        if (this.params.backgroundRes != 0) {
            this.setBackground(this.getResources().getDrawable(this.params.backgroundRes));
        } else if (params.backgroundColor != 0) {
            this.setBackgroundColor(this.getResources().getColor(this.params.backgroundColor));
        }

        params = this.params;
        // With neither a left image nor left text, the default back arrow is shown; otherwise an
        // image resource wins over text. Example: leftImageRes 0 and leftText "Close" shows the
        // text with its size and color.
        if (this.params.leftImageRes == 0 && TextUtils.isEmpty(params.leftText)) {
            this.showImage(com.mengda.meihao.R.id.left_image, com.mengda.meihao.R.drawable.bar_selector_arrow_back);
        } else {
            params = this.params;
            int resId;
            if ((resId = params.leftImageRes) != 0) {
                this.showImage(com.mengda.meihao.R.id.left_image, resId);
            } else if (!TextUtils.isEmpty(params.leftText)) {
                params = this.params;
                this.configureText(com.mengda.meihao.R.id.left_text, params.leftText, params.leftTextSize, params.leftTextColor);
            } else {
                this.setVisibilityById(com.mengda.meihao.R.id.left_image, INVISIBLE);
                this.setVisibilityById(com.mengda.meihao.R.id.left_text, INVISIBLE);
            }
        }

        // Sets both left views to the same visibility, overriding whatever the branch above set,
        // so with leftVisible true the unused left view is made visible too.
        if (this.params.leftVisible) {
            this.setVisibilityById(com.mengda.meihao.R.id.left_image, VISIBLE);
            this.setVisibilityById(com.mengda.meihao.R.id.left_text, VISIBLE);
        } else {
            this.setVisibilityById(com.mengda.meihao.R.id.left_image, INVISIBLE);
            this.setVisibilityById(com.mengda.meihao.R.id.left_text, INVISIBLE);
        }

        params = this.params;
        int rightResId;
        // On the right, an image resource comes first, then text; with neither, both right views
        // are made invisible. Params has no right-side visibility flag.
        if ((rightResId = params.rightImageRes) != 0) {
            this.showImage(com.mengda.meihao.R.id.right_image, rightResId);
        } else if (!TextUtils.isEmpty(params.rightText)) {
            params = this.params;
            this.configureText(com.mengda.meihao.R.id.right_text, params.rightText, params.rightTextSize, params.rightTextColor);
        } else {
            this.setVisibilityById(com.mengda.meihao.R.id.right_image, INVISIBLE);
            this.setVisibilityById(com.mengda.meihao.R.id.right_text, INVISIBLE);
        }

        params = this.params;
        this.setDividerStyle(params.dividerColor, params.dividerHeight, params.dividerVisible);
        // Both left views get the left listener and both right views get the right one; a null
        // listener clears any earlier one. Here nothing calls goBack unless leftClickListener
        // does.
        this.setOnClickListenerById(com.mengda.meihao.R.id.left_image, this.params.leftClickListener);
        this.setOnClickListenerById(com.mengda.meihao.R.id.left_text, this.params.leftClickListener);
        this.setOnClickListenerById(com.mengda.meihao.R.id.right_image, this.params.rightClickListener);
        this.setOnClickListenerById(com.mengda.meihao.R.id.right_text, this.params.rightClickListener);
    }


    /**
     * Does nothing when the context is not an Activity, for example a ContextWrapper around one.
     */
    public final void goBack() {
        if (getContext() instanceof Activity) {
            ((Activity) this.getContext()).onBackPressed();
        }
    }

    public final void bindViews() {
        // Must run after initView has inflated view_bar into this layout. An id missing from the
        // layout leaves its field null.
        this.leftImageView = (ImageView) this.findViewById(com.mengda.meihao.R.id.left_image);
        this.leftTextView = (TextView) this.findViewById(com.mengda.meihao.R.id.left_text);
        this.rightImageView = (ImageView) this.findViewById(com.mengda.meihao.R.id.right_image);
        this.rightTextView = (TextView) this.findViewById(com.mengda.meihao.R.id.right_text);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.subTitleView = (TextView) this.findViewById(com.mengda.meihao.R.id.tvSubTitle);
        this.dividerView = this.findViewById(com.mengda.meihao.R.id.line);
    }

    public final void initView() {
        // Being clickable makes the bar consume touches instead of passing them to views behind
        // it. The default color applies only when no background is set; in the attribute
        // constructors super has already applied any XML background, so that one wins.
        this.setClickable(true);
        if (this.getBackground() == null) {
            this.setBackgroundColor(this.getResources().getColor(com.mengda.meihao.R.color.barview_color));
        }

        this.setOrientation(VERTICAL);
        // Inflating with this as the root adds view_bar's children directly to the bar.
        inflate(this.getContext(), com.mengda.meihao.R.layout.view_bar, this);
    }

    public final void init(@Nullable AttributeSet attributeSet) {
        // The layout is inflated before the attributes are read. Neither step binds the view
        // fields; refreshViews or applyParams does that.
        this.initView();
        this.readAttributes(attributeSet);
    }

    public final void readAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Attributes are read by index into the BarView styleable array, so these indices must
            // match that array's order. A missing attribute gets the second argument as its
            // default.
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, com.mengda.meihao.R.styleable.BarView);
            this.title = typedArray.getString(10);
            this.titleColor = typedArray.getColor(11, 0);
            this.rightTextColor = typedArray.getColor(8, 0);
            this.leftTextColor = typedArray.getColor(2, 0);
            this.leftImageRes = typedArray.getResourceId(0, 0);
            this.leftTextString = typedArray.getString(1);
            this.rightImageRes = typedArray.getResourceId(6, 0);
            this.rightTextString = typedArray.getString(7);
            this.leftVisible = typedArray.getBoolean(3, true);
            // 右侧默认在有图片或文字时显示
            boolean hasRightContent = this.rightImageRes != 0 || !TextUtils.isEmpty(this.rightTextString);
            // Example: a rightTextString of "Save" and no rightVisible attribute gives true. With
            // neither a right image nor right text, the default is false.
            this.rightVisible = typedArray.getBoolean(9, hasRightContent);
            this.dividerColor = typedArray.getColor(4, this.getResources().getColor(com.mengda.meihao.R.color.line_color));
            this.dividerVisible = typedArray.getBoolean(5, true);
            typedArray.recycle();
        }
    }

    public final void refreshViews() {
        this.bindViews();
        // A null title sets empty text, and a zero titleColor keeps the layout's color.
        this.titleView.setText(this.title);
        if (this.titleColor != 0) {
            this.titleView.setTextColor(this.titleColor);
        }

        if (this.leftVisible) {
            if (this.leftImageRes != 0) {
                this.leftImageView.setVisibility(VISIBLE);
                this.leftImageView.setImageResource(this.leftImageRes);
            } else if (!TextUtils.isEmpty(this.leftTextString)) {
                this.leftTextView.setVisibility(VISIBLE);
            }
        }

        // With no left text and no left image, this falls back to the back arrow and records it in
        // leftImageRes. The !leftVisible check runs after this, so the arrow is hidden again when
        // leftVisible is false.
        if (!TextUtils.isEmpty(this.leftTextString)) {
            this.leftTextView.setText(this.leftTextString);
            if (this.leftTextColor != 0) {
                this.leftTextView.setTextColor(this.leftTextColor);
            }
        } else if (this.leftImageRes == 0) {
            this.leftImageView.setImageResource(com.mengda.meihao.R.drawable.bar_selector_arrow_back);
            this.leftImageView.setVisibility(VISIBLE);
            this.leftImageRes = com.mengda.meihao.R.drawable.bar_selector_arrow_back;
        }

        if (!this.leftVisible) {
            this.leftImageView.setVisibility(GONE);
        }

        // Whichever left view carries content gets goBack. When there is left text, the image gets
        // no listener here.
        if (!TextUtils.isEmpty(this.leftTextString)) {
            this.leftTextView.setOnClickListener(view -> goBack());
        } else {
            this.leftImageView.setOnClickListener(view -> goBack());
        }

        if (this.rightVisible) {
            if (this.rightImageRes != 0) {
                this.rightImageView.setVisibility(VISIBLE);
            } else if (!TextUtils.isEmpty(this.rightTextString)) {
                this.rightTextView.setVisibility(VISIBLE);
            }
        }

        // The right image and text are set even when rightVisible is false; only their visibility
        // depends on that flag.
        if (this.rightImageRes != 0) {
            this.rightImageView.setImageResource(this.rightImageRes);
        }

        if (!TextUtils.isEmpty(this.rightTextString)) {
            this.rightTextView.setText(this.rightTextString);
            if (this.rightTextColor != 0) {
                this.rightTextView.setTextColor(this.rightTextColor);
            }
        }

        // Here dividerColor is a resolved color int from XML. A zero color hides the divider even
        // when dividerVisible is true.
        if (this.dividerVisible && this.dividerColor != 0) {
            this.dividerView.setBackgroundColor(this.dividerColor);
        } else {
            this.dividerView.setVisibility(GONE);
        }

    }

    public ImageView getLeftBackImage() {
        return leftImageView;
    }

    public ImageView getRightImage() {
        return this.rightImageView;
    }

    public TextView getRightTextView() {
        return this.rightTextView;
    }

    /**
     * Here dividerColor is a color resource id, resolved through getResources. Example: the Params
     * defaults pass color_E0E0E0 and the dp2px(0.5) height, so the line gets that color and height
     * at full width.
     */
    public final void setDividerStyle(int dividerColor, int dividerHeight, boolean visible) {
        if (dividerColor != 0) {
            this.dividerView.setBackgroundColor(this.getResources().getColor(dividerColor));
        }

        if (dividerHeight > 0) {
            // The cast expects the divider's layout params to be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.dividerView.getLayoutParams();
            params.height = dividerHeight;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            this.dividerView.setLayoutParams(params);
        }

        if (visible) {
            this.dividerView.setVisibility(VISIBLE);
        } else {
            this.dividerView.setVisibility(GONE);
        }

    }

    public final void showImage(int viewId, int imageRes) {
        // A missing view or a zero resource leaves the image untouched, including its visibility.
        ImageView imageView = this.findViewById(viewId);
        if (imageView != null && imageRes != 0) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(VISIBLE);
        }

    }

    public void setOnClickListenerById(int id, OnClickListener onClickListener) {
        // The result of findViewById is used directly, so an id that is not in this bar throws
        // NullPointerException.
        this.findViewById(id).setOnClickListener(onClickListener);
    }

    /**
     * color is a color int here, not a resource id as in Params.
     */
    public void showRightText(int color, String text) {
        this.rightTextView.setTextColor(color);
        this.rightTextView.setText(text);
        this.rightTextView.setVisibility(VISIBLE);
    }

    /**
     * Each part applies only when set: empty text keeps the current text and visibility, size 0
     * keeps the size, and color 0 keeps the color. textSize is in dp and textColor is a color
     * resource id.
     */
    public final void configureText(int viewId, String text, int textSize, int textColor) {
        TextView textView = this.findViewById(viewId);
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(VISIBLE);
            }

            if (textSize != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) textSize);
            }

            if (textColor != 0) {
                textView.setTextColor(this.getResources().getColor(textColor));
            }

        }
    }

    public void setVisibilityById(int id, int visibility) {
        this.findViewById(id).setVisibility(visibility);
    }

    /**
     * Needs bound views, so call it after construction with attributes or after setParams.
     */
    public void setLeftScr(int res) {
        this.leftImageView.setImageResource(res);
        this.leftImageView.setVisibility(VISIBLE);
    }

    public void setLeftText(String text) {
        this.leftTextView.setText(text);
        this.leftTextView.setVisibility(VISIBLE);
    }

    /**
     * Stores params and applies them at once. Later changes to the same Params object show only
     * after another setParams.
     */
    public void setParams(BarView.Builder.Params params) {
        this.params = params;
        this.applyParams();
    }

    public void setRightSrc(int res) {
        this.rightImageView.setImageResource(res);
        this.rightImageView.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        this.showRightText(Color.WHITE, text);
    }

    /**
     * Empty or null text hides the subtitle but keeps its space (INVISIBLE).
     */
    public void setSubTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.subTitleView.setText(text);
            this.subTitleView.setVisibility(VISIBLE);
        } else {
            this.subTitleView.setVisibility(INVISIBLE);
        }

    }

    public void setSubTitleColor(int color) {
        this.subTitleView.setTextColor(color);
    }

    /**
     * Empty text only hides the title and keeps its old text; non-empty text only sets the text
     * and leaves the current visibility as it is.
     */
    public void setTitle(String text) {
        this.title = text;
        if (!TextUtils.isEmpty(text)) {
            this.titleView.setText(text);
        } else {
            this.titleView.setVisibility(INVISIBLE);
        }

    }

    public void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    /**
     * Collects settings in one Params object that build hands to a new BarView. Each setter
     * returns this for chaining.
     */
    public static class Builder {
        public Params params;

        public Builder(Context context) {
            this.params = new Params(context);
        }

        public BarView build() {
            // Uses the one-argument constructor, so no XML attributes or refreshViews apply;
            // setParams binds and configures the views. Each build passes the same Params object.
            BarView barView = new BarView(this.params.context);
            barView.setParams(this.params);
            return barView;
        }

        public BarView.Builder setLeftClickListener(OnClickListener onClickListener) {
            this.params.leftClickListener = onClickListener;
            return this;
        }

        public BarView.Builder setLeftImageRes(int res) {
            this.params.leftImageRes = res;
            return this;
        }

        public BarView.Builder setLeftVisible(boolean visible) {
            this.params.leftVisible = visible;
            return this;
        }

        public BarView.Builder setBackgroundRes(int res) {
            this.params.backgroundRes = res;
            return this;
        }

        public BarView.Builder setBackgroundColorRes(int color) {
            this.params.backgroundColor = color;
            return this;
        }

        public BarView.Builder setDividerVisible(boolean visible) {
            this.params.dividerVisible = visible;
            return this;
        }

        public BarView.Builder setDividerColor(int color) {
            this.params.dividerColor = color;
            return this;
        }

        public BarView.Builder setDividerHeight(int height) {
            this.params.dividerHeight = height;
            return this;
        }

        public BarView.Builder setRightClickListener(OnClickListener onClickListener) {
            this.params.rightClickListener = onClickListener;
            return this;
        }

        public BarView.Builder setRightImageRes(int res) {
            this.params.rightImageRes = res;
            return this;
        }

        public BarView.Builder setRightText(String text) {
            this.params.rightText = text;
            return this;
        }

        public BarView.Builder setRightTextColor(int color) {
            this.params.rightTextColor = color;
            return this;
        }

        public BarView.Builder setSubTitleSize(int size) {
            this.params.subTitleSize = size;
            return this;
        }

        public BarView.Builder setTitle(String text) {
            this.params.title = text;
            return this;
        }

        /** The name most screens use for [setTitle]. */
        public BarView.Builder setTitle2(String text) {
            return setTitle(text);
        }

        /** The name most screens use for [setRightText]. */
        public BarView.Builder setRightText2(String text) {
            return setRightText(text);
        }

        public BarView.Builder setTitleColor(int color) {
            this.params.titleColor = color;
            return this;
        }

        /** The name other screens use for [setTitleColor]. */
        public BarView.Builder setTitleColor2(int colorRes) {
            return setTitleColor(colorRes);
        }

        /** The name other screens use for [setBackgroundColorRes]. */
        public BarView.Builder setBackgroundColor2(int colorRes) {
            return setBackgroundColorRes(colorRes);
        }

        public BarView.Builder setTitleSize(int size) {
            this.params.titleSize = size;
            return this;
        }

        /**
         * For the ints, zero means "not set", as does null for the strings and listeners, and
         * applyParams skips such values. Color fields hold color resource ids.
         */
        public static class Params {
            public int leftImageRes = 0;
            public int rightImageRes = 0;
            public int leftTextSize = 0;
            public int rightTextSize = 0;
            public int titleSize = 0;
            public int rightTextColor;
            public int leftTextColor;
            public int titleColor;
            public int dividerColor;
            public int dividerHeight;
            public int backgroundColor;
            public int backgroundRes;
            public int subTitleColor;
            public int subTitleSize;
            public boolean leftVisible;
            public boolean dividerVisible;
            public String title;
            public String subTitle;
            public String leftText;
            public String rightText;
            public OnClickListener leftClickListener;
            public OnClickListener rightClickListener;
            public Context context;

            public Params(Context context) {
                this.leftVisible = true;
                // Defaults: the left side is shown, and the divider is shown with color_E0E0E0 and
                // a height of dp2px(0.5) truncated to an int.
                this.dividerColor = com.mengda.meihao.R.color.color_E0E0E0;
                this.dividerHeight = (int) ScreenUtils.dp2px(0.5F);
                this.dividerVisible = true;
                // The default left action closes the page through BaseActivity.closePage(3). If
                // the context is not a BaseActivity, the cast fails and it falls back to
                // Activity.finish. The lambda reads context only when clicked, so assigning
                // context afterwards works.
                this.leftClickListener = view -> {
                    try {
                        ((BaseActivity) this.context).closePage(3);
                    } catch (Exception e) {
                        ((Activity) this.context).finish();
                    }

                };
                this.context = context;
            }

        }
    }
}
