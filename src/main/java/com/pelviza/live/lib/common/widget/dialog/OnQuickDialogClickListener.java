package com.pelviza.live.lib.common.widget.dialog;

/**
 * Confirm/cancel callbacks of a two-button quick dialog.
 */
public interface OnQuickDialogClickListener {
    void clickConfirm();

    void clickCancel();
}
