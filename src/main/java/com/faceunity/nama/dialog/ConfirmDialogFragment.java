/*
 * Shows a two-button dialog whose message comes from the "content" argument. newInstance stores
 * the text in the arguments Bundle and the callback in a plain field. createView fills the layout
 * from those arguments and sends both button taps through one click handler, which closes the
 * dialog and then calls onConfirm or onCancel.
 */
package com.faceunity.nama.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.DimenRes;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class ConfirmDialogFragment extends FUBaseDialogFragment {
    /**
     * Kept only in memory, unlike the content string, which lives in the arguments. It may be
     * null, and then a tap only dismisses the dialog.
     */
    public FUBaseDialogFragment.OnClickListener listener;

    public static FUBaseDialogFragment.OnClickListener getListener(ConfirmDialogFragment fragment) {
        return fragment.listener;
    }

    public static ConfirmDialogFragment newInstance(@NonNull String content, @NonNull FUBaseDialogFragment.OnClickListener listener) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(LayoutRes.dialog_confirm, container, false);
        // One handler serves both buttons. dismiss runs first, so the dialog is already closing
        // when the callback runs, and a tap on any other view only dismisses.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialogFragment.this.dismiss();
                int viewId = v.getId();
                if (viewId == IdRes.tv_confirm) {
                    if (getListener(ConfirmDialogFragment.this) != null) {
                        getListener(ConfirmDialogFragment.this).onConfirm();
                    }
                } else if (viewId == IdRes.tv_cancel) {
                    if (getListener(ConfirmDialogFragment.this) != null) {
                        getListener(ConfirmDialogFragment.this).onCancel();
                    }
                }
            }
        };

        // newInstance never writes the "confirm" or "cancel" keys, so these are null unless the
        // arguments were extended elsewhere. Null or empty text leaves the layout's own button
        // label.
        String confirmBtnText = getArguments().getString("confirm");
        TextView tv_confirm = (TextView) view.findViewById(IdRes.tv_confirm);
        if (!TextUtils.isEmpty(confirmBtnText)) {
            tv_confirm.setText(confirmBtnText);
        }

        String cancelBtnText = getArguments().getString("cancel");
        TextView tv_cancel = (TextView) view.findViewById(IdRes.tv_cancel);
        if (!TextUtils.isEmpty(cancelBtnText)) {
            tv_cancel.setText(cancelBtnText);
        }

        tv_confirm.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);

        // Unlike the button labels, the content is set without a check, so a null value clears the
        // text view.
        String content = getArguments().getString("content");
        TextView tv_content = (TextView) view.findViewById(IdRes.tv_content);
        tv_content.setText(content);
        return view;
    }

    @Override
    public int getDialogWidth() {
        // Width and height come from dimension resources, converted to whole pixels by
        // getDimensionPixelSize.
        return getResources().getDimensionPixelSize(DimenRes.x294);
    }

    @Override
    public int getDialogHeight() {
        return getResources().getDimensionPixelSize(DimenRes.x562);
    }

    /**
     * Replaces the callback after creation. The click handler reads the field at tap time, so the
     * new listener takes effect without rebuilding the view.
     */
    public void setOnClickListener(FUBaseDialogFragment.OnClickListener listener) {
        this.listener = listener;
    }
}
