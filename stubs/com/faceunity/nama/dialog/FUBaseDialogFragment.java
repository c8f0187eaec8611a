// Replacement for FaceUnity's demo UI (nama dialog): the base dialog fragment ConfirmDialogFragment extends. The
// subclass builds the view (createView) and gives the window size (getDialogWidth/Height), applied on start.
package com.faceunity.nama.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class FUBaseDialogFragment extends DialogFragment {

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract int getDialogWidth();

    protected abstract int getDialogHeight();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(getDialogWidth(), getDialogHeight());
            }
        }
    }
}
