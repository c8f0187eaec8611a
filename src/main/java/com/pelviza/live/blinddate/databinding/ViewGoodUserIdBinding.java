/*
 * Wraps the view_good_user_id layout, a FrameLayout root holding a single TextView tvTopNO.
 * inflate creates and optionally attaches the tree, and bind looks up tvTopNO, throwing with its
 * resource name if it is absent.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mengda.meihao.R;

public final class ViewGoodUserIdBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView tvTopNO;

    public ViewGoodUserIdBinding(@NonNull FrameLayout rootView,
                                 @NonNull TextView tvTopNO) {
        this.rootView = rootView;
        this.tvTopNO = tvTopNO;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated unattached and added afterwards when attachToParent is true, so a
     * non-null parent is needed in that case.
     */
    @NonNull
    public static ViewGoodUserIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_good_user_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGoodUserIdBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tvTopNO;
            TextView tvTopNo = rootView.findViewById(id);
            if (tvTopNo == null) {
                break missingId;
            }

            // Reached only when tvTopNO was found; the cast requires the root to be a FrameLayout.
            return new ViewGoodUserIdBinding((FrameLayout) rootView, tvTopNo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
