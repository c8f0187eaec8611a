/*
 * Binds the activity_live_call_price_config layout, a LinearLayout root holding a BooheeRuler and
 * two TextViews, to final fields. Inflate creates the hierarchy and delegates to bind. Bind checks
 * the three ids in order and throws with the name of the first one not found; otherwise it calls
 * the constructor, which only stores the references.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.ruler.BooheeRuler;
import com.mengda.meihao.R;

public final class ActivityLiveCallPriceConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bind fails unless a view under this id exists and is a BooheeRuler.
   */
  @NonNull
  public final BooheeRuler ruleView;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvPrice;

  public ActivityLiveCallPriceConfigBinding(@NonNull LinearLayout rootView,
      @NonNull BooheeRuler ruleView, @NonNull TextView tvCommit, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ruleView = ruleView;
    this.tvCommit = tvCommit;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveCallPriceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveCallPriceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root as the return value, which bind needs. A parent,
    // when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_live_call_price_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCallPriceConfigBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ruleView;
      BooheeRuler ruleView = rootView.findViewById(id);
      if (ruleView == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a missing view is
      // reported before a wrong root type.
      return new ActivityLiveCallPriceConfigBinding((LinearLayout) rootView, ruleView, tvCommit,
          tvPrice);
    }
    // Converts the id of the failed lookup into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
