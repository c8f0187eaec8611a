/*
 * Full-screen loading spinner that BaseDialogFragment.showLoading creates and shows through the
 * child fragment manager. It uses the disabled-background style and hands back presses to default
 * handling. Because the base dialog is always cancelable, back or an outside touch dismisses it.
 */
package com.pelviza.live.lib.common.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelviza.live.lib.common.databinding.LayoutLoadingDialogBinding;

public class Loading extends BaseDialogFragment<LayoutLoadingDialogBinding> {

    @Override
    public void applyStyle() {
        useDisabledBackgroundStyle();
    }

    @Override
    public LayoutLoadingDialogBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates without the container, so the root takes no parent layout params.
        return LayoutLoadingDialogBinding.inflate(inflater);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean isBackKeyEnabled() {
        // False lets the back press reach default handling, which cancels the spinner because the
        // dialog is cancelable.
        return false;
    }

    @Override
    public boolean isCanceledOnOutsideTouch() {
        return true;
    }
}
