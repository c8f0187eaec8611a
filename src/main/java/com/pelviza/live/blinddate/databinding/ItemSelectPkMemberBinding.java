/*
 * Gives typed access to a member item: a ConstraintLayout root holding a HeadView and three texts.
 * bind looks up headView, casts the root, then looks up tvMark, tvNickName and tvSeatPosition, and
 * passes the root twice to the constructor. The first missing child ends bind with a
 * NullPointerException naming its id.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

public final class ItemSelectPkMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HeadView headView;

  /**
   * When built by bind, this is the same object as rootLayout; both name the root.
   */
  @NonNull
  public final ConstraintLayout rootLayoutAlias;

  @NonNull
  public final TextView markText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView seatPositionText;

  public ItemSelectPkMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadView headView, @NonNull ConstraintLayout rootLayoutAlias,
      @NonNull TextView markText, @NonNull TextView nickNameText,
      @NonNull TextView seatPositionText) {
    this.rootLayout = rootView;
    this.headView = headView;
    this.rootLayoutAlias = rootLayoutAlias;
    this.markText = markText;
    this.nickNameText = nickNameText;
    this.seatPositionText = seatPositionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSelectPkMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headView;
      HeadView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      // The root is cast after the headView check, so a missing headView is reported before a root
      // of the wrong type would throw ClassCastException.
      ConstraintLayout rootLayoutAlias = (ConstraintLayout) rootView;

      id = R.id.tvMark;
      TextView markText = rootView.findViewById(id);
      if (markText == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView nickNameText = rootView.findViewById(id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.tvSeatPosition;
      TextView seatPositionText = rootView.findViewById(id);
      if (seatPositionText == null) {
        break missingId;
      }

      // rootLayoutAlias fills both the root parameter and the alias parameter, so getRoot and
      // rootLayoutAlias return one view.
      return new ItemSelectPkMemberBinding(rootLayoutAlias, headView, rootLayoutAlias,
          markText, nickNameText, seatPositionText);
    }
    // id holds whichever of the three lookups failed, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
