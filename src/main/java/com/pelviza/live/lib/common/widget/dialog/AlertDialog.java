/*
 * Builds dialogs from a layout. The Builder collects a layout id, texts and click actions keyed by
 * view id, plus window options. create inflates the layout, makes the dialog, applies the texts
 * and actions through the dialog's own setText and setOnClickListener, then sizes and places the
 * window. Ids that the layout lacks are skipped without error.
 */
package com.pelviza.live.lib.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A dialog made from a layout: the Builder names the layout, the texts of its TextViews and the
 * click actions of its views; each action gets the clicked view and the dialog.
 */
public class AlertDialog extends Dialog {
    private final View contentView;
    private final SparseArray<View> views = new SparseArray<>();

    private AlertDialog(@NonNull Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set. It removes the default title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // Only a found view is cached, so a missing id is searched again on every call and keeps
        // returning null.
        if (view == null) {
            view = contentView.findViewById(viewId);
            if (view != null) views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong type fails at the caller's assignment.
        // For example, setText on an id that is not a TextView throws ClassCastException there.
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setOnClickListener(int viewId, final Function2<? super View, ? super AlertDialog, Unit> listener) {
        View view = getView(viewId);
        if (view != null) {
            // The action receives the clicked view and this dialog. The click itself does not
            // dismiss the dialog.
            view.setOnClickListener(v -> listener.invoke(v, AlertDialog.this));
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Zero by default, meaning no fixed width; only a positive value is applied.
         */
        private int width;
        private boolean fromBottom;
        private boolean fullWidth;
        private boolean transparent;
        private DialogInterface.OnDismissListener onDismissListener;
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        /**
         * Keyed by view id, so setting the same id twice keeps only the last text or action.
         */
        private final SparseArray<Function2<? super View, ? super AlertDialog, Unit>> clicks = new SparseArray<>();

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, Function2<? super View, ? super AlertDialog, Unit> listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Window width in pixels.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Full width, at the bottom of the screen.
         */
        public Builder setFromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public Builder setFullWidth() {
            this.fullWidth = true;
            return this;
        }

        /**
         * No dimming behind the dialog.
         */
        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public AlertDialog create() {
            // No parent is passed, so the root's own layout_width and layout_height are dropped
            // and the window params below decide the size.
            View contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            AlertDialog dialog = new AlertDialog(context, contentView);
            dialog.setCancelable(cancelable);
            // Only a cancelable dialog can be cancelled by an outside touch. For example,
            // setCancelable(false) with canceledOnTouchOutside true gives false here.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            dialog.setOnDismissListener(onDismissListener);
            for (int i = 0; i < texts.size(); i++) {
                dialog.setText(texts.keyAt(i), texts.valueAt(i));
            }
            for (int i = 0; i < clicks.size(); i++) {
                dialog.setOnClickListener(clicks.keyAt(i), clicks.valueAt(i));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background and corners
                // show instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                // Width is chosen in this order: bottom or full width gives MATCH_PARENT, then a
                // positive pixel width, else WRAP_CONTENT. So setWidth(600) plus setFullWidth()
                // still gives MATCH_PARENT.
                if (fromBottom || fullWidth) {
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                } else if (width > 0) {
                    lp.width = width;
                } else {
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                if (fromBottom) {
                    lp.gravity = Gravity.BOTTOM;
                }
                if (transparent) {
                    lp.dimAmount = 0f;
                }
                window.setAttributes(lp);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
