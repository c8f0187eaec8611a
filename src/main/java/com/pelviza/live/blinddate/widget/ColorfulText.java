/*
 * A TextView assembled from appended styled runs. Each append method wraps its text in a
 * SpannableString whose spans cover the whole run with a colour, an absolute size and optionally
 * bold, then appends it to the current text. Every builder returns this, so calls can be chained.
 * The clickable variant also adds a ClickableSpan and switches the view to LinkMovementMethod so
 * that taps reach the span.
 */
package com.pelviza.live.blinddate.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView built from runs that each carry their own colour, size (sp) and weight; a run can be
 * clickable. Appending only adds runs, so callers reset it with setText("").
 */
public class ColorfulText extends AppCompatTextView {

    public ColorfulText(Context context) {
        this(context, null);
    }

    public ColorfulText(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ColorfulText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SpannableString styled(String text, @ColorInt int color, int sizeSp, boolean bold) {
        // Null text becomes an empty run, and its spans then cover a length of zero.
        SpannableString span = new SpannableString(text == null ? "" : text);
        int end = span.length();
        span.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag reads sizeSp as dp, so the size scales with screen density but not with
        // the user's font scale: 14 gives 14 dp.
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public ColorfulText appendText(String text, @ColorInt int color, int sizeSp, boolean bold) {
        append(styled(text, color, sizeSp, bold));
        return this;
    }

    /** A plain (regular weight) run. */
    public ColorfulText append(String text, @ColorInt int color, int sizeSp) {
        return appendText(text, color, sizeSp, false);
    }

    public ColorfulText appendWithStyle(String text, @ColorInt int color, int sizeSp, boolean bold) {
        return appendText(text, color, sizeSp, bold);
    }

    /** A space between two runs. */
    public ColorfulText appendSeparator() {
        // The space carries no span, so it takes the view's own colour and size.
        append(" ");
        return this;
    }

    /** A run that calls the listener when tapped; it keeps its colour (no link underline). */
    public ColorfulText appendClickableText(String text, @ColorInt final int color, int sizeSp, boolean bold,
                                            final View.OnClickListener listener) {
        SpannableString span = styled(text, color, sizeSp, bold);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Without this override the span would use the theme's link colour and underline
                // instead of color.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(span);
        // A ClickableSpan receives no taps unless the view has LinkMovementMethod, so it is set on
        // every clickable append.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Colour 0 is fully transparent, so a tapped run shows no highlight background.
        setHighlightColor(0);
        return this;
    }
}
