/*
 * Binds the sing_item_live_seat_view layout: typed references to its FrameLayout root and 29 child
 * views, including ivOwnerRose, are held in final fields. inflate creates the view tree from the
 * layout resource and, if asked, adds it to a parent, then hands it to bind. bind calls
 * findViewById on the root for each required ID in turn and builds the binding only when every
 * lookup returns a view. The first ID that finds nothing ends the lookups, and its resource name
 * is thrown in a NullPointerException.
 */
package com.pelviza.live.blinddate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviza.live.blinddate.widget.view.HeadView;
import com.mengda.meihao.R;

/**
 * Every field is final and is assigned once in the constructor, so a binding keeps pointing at the
 * views of the tree it was created for.
 */
public final class SingItemLiveSeatViewBinding implements ViewBinding {
    /**
     * getRoot returns this view; bind casts its argument to FrameLayout before storing it, which
     * requires the layout's outermost element to be a FrameLayout.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout clUserInfo;
    @NonNull
    public final LinearLayout containerOverTake;
    @NonNull
    public final FrameLayout containerSingStatus;
    @NonNull
    public final ConstraintLayout earnInfo;
    @NonNull
    public final FrameLayout flVideoContainer;
    @NonNull
    public final ImageView imageRose;
    @NonNull
    public final ImageView ivAngle;
    @NonNull
    public final ImageView ivBottomShadow;
    @NonNull
    public final ImageView ivChooseSong;
    @NonNull
    public final ImageView ivOwnerRose;
    @NonNull
    public final ImageView ivSeatMicrophone;
    @NonNull
    public final ImageView ivSeatRose;
    @NonNull
    public final ImageView ivSingBackground;
    @NonNull
    public final ImageView ivSingStatus;
    @NonNull
    public final ImageView ivSingVideoCover;
    @NonNull
    public final ImageView ivSingVideoDisable;
    @NonNull
    public final ImageView ivStopLive;
    @NonNull
    public final ImageView ivUserLabel;
    @NonNull
    public final FrameLayout seatSingContainer;
    /**
     * Typed as HeadView, so whatever view has this ID in the layout has to be a HeadView or a
     * subclass, or bind throws ClassCastException on assignment.
     */
    @NonNull
    public final HeadView singFirstHead;
    @NonNull
    public final FrameLayout singFirstHeadContainer;
    @NonNull
    public final FrameLayout singGiftHeadContainer;
    @NonNull
    public final HeadView singSecondHead;
    @NonNull
    public final HeadView singThirdHead;
    @NonNull
    public final TextView tvNickName;
    @NonNull
    public final TextView tvOverTakeRose;
    @NonNull
    public final TextView tvRoseCount;
    @NonNull
    public final TextView tvSeatIndex;
    @NonNull
    public final ConstraintLayout userInfoContainer;

    /**
     * Copies each argument into its field without looking anything up or checking it; when called
     * from bind, every argument has already been checked against null.
     */
    public SingItemLiveSeatViewBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clUserInfo, @NonNull LinearLayout containerOverTake, @NonNull FrameLayout containerSingStatus, @NonNull ConstraintLayout earnInfo, @NonNull FrameLayout flVideoContainer, @NonNull ImageView imageRose, @NonNull ImageView ivAngle, @NonNull ImageView ivBottomShadow, @NonNull ImageView ivChooseSong, @NonNull ImageView ivOwnerRose, @NonNull ImageView ivSeatMicrophone, @NonNull ImageView ivSeatRose, @NonNull ImageView ivSingBackground, @NonNull ImageView ivSingStatus, @NonNull ImageView ivSingVideoCover, @NonNull ImageView ivSingVideoDisable, @NonNull ImageView ivStopLive, @NonNull ImageView ivUserLabel, @NonNull FrameLayout seatSingContainer, @NonNull HeadView singFirstHead, @NonNull FrameLayout singFirstHeadContainer, @NonNull FrameLayout singGiftHeadContainer, @NonNull HeadView singSecondHead, @NonNull HeadView singThirdHead, @NonNull TextView tvNickName, @NonNull TextView tvOverTakeRose, @NonNull TextView tvRoseCount, @NonNull TextView tvSeatIndex, @NonNull ConstraintLayout userInfoContainer) {
        this.rootView = rootView;
        this.clUserInfo = clUserInfo;
        this.containerOverTake = containerOverTake;
        this.containerSingStatus = containerSingStatus;
        this.earnInfo = earnInfo;
        this.flVideoContainer = flVideoContainer;
        this.imageRose = imageRose;
        this.ivAngle = ivAngle;
        this.ivBottomShadow = ivBottomShadow;
        this.ivChooseSong = ivChooseSong;
        this.ivOwnerRose = ivOwnerRose;
        this.ivSeatMicrophone = ivSeatMicrophone;
        this.ivSeatRose = ivSeatRose;
        this.ivSingBackground = ivSingBackground;
        this.ivSingStatus = ivSingStatus;
        this.ivSingVideoCover = ivSingVideoCover;
        this.ivSingVideoDisable = ivSingVideoDisable;
        this.ivStopLive = ivStopLive;
        this.ivUserLabel = ivUserLabel;
        this.seatSingContainer = seatSingContainer;
        this.singFirstHead = singFirstHead;
        this.singFirstHeadContainer = singFirstHeadContainer;
        this.singGiftHeadContainer = singGiftHeadContainer;
        this.singSecondHead = singSecondHead;
        this.singThirdHead = singThirdHead;
        this.tvNickName = tvNickName;
        this.tvOverTakeRose = tvOverTakeRose;
        this.tvRoseCount = tvRoseCount;
        this.tvSeatIndex = tvSeatIndex;
        this.userInfoContainer = userInfoContainer;
    }

    /**
     * Gives back the root FrameLayout, the view a caller places in its hierarchy.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is always told not to attach, so the parent, when present, only decides the
     * root's layout parameters; attaching happens afterwards in a separate step.
     */
    @NonNull
    public static SingItemLiveSeatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sing_item_live_seat_view, parent, false);
        // Calls addView on parent, so passing true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree with these IDs, not only one made by inflate; the fixed lookup order
     * decides which ID is reported when more than one is missing.
     */
    @NonNull
    public static SingItemLiveSeatViewBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID that returned null; each
        // break follows an assignment, which lets the code after the block use it.
        int id;
        // A failed lookup breaks out of this labelled block and skips the return; reusing the name
        // for the later String is legal because labels and local variables live in separate
        // namespaces.
        missingId:
        {
            id = R.id.clUserInfo;
            // The generic findViewById result is cast to ConstraintLayout on assignment, so a view
            // of another type under this ID throws ClassCastException instead of yielding null.
            ConstraintLayout clUserInfo = rootView.findViewById(id);
            if (clUserInfo == null) {
                break missingId;
            }

            id = R.id.containerOverTake;
            LinearLayout containerOverTake = rootView.findViewById(id);
            if (containerOverTake == null) {
                break missingId;
            }

            id = R.id.containerSingStatus;
            FrameLayout containerSingStatus = rootView.findViewById(id);
            if (containerSingStatus == null) {
                break missingId;
            }

            id = R.id.earnInfo;
            ConstraintLayout earnInfo = rootView.findViewById(id);
            if (earnInfo == null) {
                break missingId;
            }

            id = R.id.flVideoContainer;
            FrameLayout flVideoContainer = rootView.findViewById(id);
            if (flVideoContainer == null) {
                break missingId;
            }

            id = R.id.imageRose;
            ImageView imageRose = rootView.findViewById(id);
            if (imageRose == null) {
                break missingId;
            }

            id = R.id.ivAngle;
            ImageView ivAngle = rootView.findViewById(id);
            if (ivAngle == null) {
                break missingId;
            }

            id = R.id.ivBottomShadow;
            ImageView ivBottomShadow = rootView.findViewById(id);
            if (ivBottomShadow == null) {
                break missingId;
            }

            id = R.id.ivChooseSong;
            ImageView ivChooseSong = rootView.findViewById(id);
            if (ivChooseSong == null) {
                break missingId;
            }

            // Looked up between ivChooseSong and ivSeatMicrophone, so the layout must also contain
            // this ID before bind can finish.
            id = R.id.ivOwnerRose;
            ImageView ivOwnerRose = rootView.findViewById(id);
            if (ivOwnerRose == null) {
                break missingId;
            }

            id = R.id.ivSeatMicrophone;
            ImageView ivSeatMicrophone = rootView.findViewById(id);
            if (ivSeatMicrophone == null) {
                break missingId;
            }

            id = R.id.ivSeatRose;
            ImageView ivSeatRose = rootView.findViewById(id);
            if (ivSeatRose == null) {
                break missingId;
            }

            id = R.id.ivSingBackground;
            ImageView ivSingBackground = rootView.findViewById(id);
            if (ivSingBackground == null) {
                break missingId;
            }

            id = R.id.ivSingStatus;
            ImageView ivSingStatus = rootView.findViewById(id);
            if (ivSingStatus == null) {
                break missingId;
            }

            id = R.id.ivSingVideoCover;
            ImageView ivSingVideoCover = rootView.findViewById(id);
            if (ivSingVideoCover == null) {
                break missingId;
            }

            id = R.id.ivSingVideoDisable;
            ImageView ivSingVideoDisable = rootView.findViewById(id);
            if (ivSingVideoDisable == null) {
                break missingId;
            }

            id = R.id.ivStopLive;
            ImageView ivStopLive = rootView.findViewById(id);
            if (ivStopLive == null) {
                break missingId;
            }

            id = R.id.ivUserLabel;
            ImageView ivUserLabel = rootView.findViewById(id);
            if (ivUserLabel == null) {
                break missingId;
            }

            id = R.id.seatSingContainer;
            FrameLayout seatSingContainer = rootView.findViewById(id);
            if (seatSingContainer == null) {
                break missingId;
            }

            id = R.id.singFirstHead;
            HeadView singFirstHead = rootView.findViewById(id);
            if (singFirstHead == null) {
                break missingId;
            }

            id = R.id.singFirstHeadContainer;
            FrameLayout singFirstHeadContainer = rootView.findViewById(id);
            if (singFirstHeadContainer == null) {
                break missingId;
            }

            id = R.id.singGiftHeadContainer;
            FrameLayout singGiftHeadContainer = rootView.findViewById(id);
            if (singGiftHeadContainer == null) {
                break missingId;
            }

            id = R.id.singSecondHead;
            HeadView singSecondHead = rootView.findViewById(id);
            if (singSecondHead == null) {
                break missingId;
            }

            id = R.id.singThirdHead;
            HeadView singThirdHead = rootView.findViewById(id);
            if (singThirdHead == null) {
                break missingId;
            }

            id = R.id.tvNickName;
            TextView tvNickName = rootView.findViewById(id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tvOverTakeRose;
            TextView tvOverTakeRose = rootView.findViewById(id);
            if (tvOverTakeRose == null) {
                break missingId;
            }

            id = R.id.tvRoseCount;
            TextView tvRoseCount = rootView.findViewById(id);
            if (tvRoseCount == null) {
                break missingId;
            }

            id = R.id.tvSeatIndex;
            TextView tvSeatIndex = rootView.findViewById(id);
            if (tvSeatIndex == null) {
                break missingId;
            }

            id = R.id.userInfoContainer;
            ConstraintLayout userInfoContainer = rootView.findViewById(id);
            if (userInfoContainer == null) {
                break missingId;
            }

            // Runs only after all 29 child lookups succeeded; the FrameLayout cast throws
            // ClassCastException if the root passed to bind is some other kind of view.
            return new SingItemLiveSeatViewBinding((FrameLayout) rootView, clUserInfo, containerOverTake,
                    containerSingStatus, earnInfo, flVideoContainer, imageRose, ivAngle, ivBottomShadow,
                    ivChooseSong, ivOwnerRose, ivSeatMicrophone, ivSeatRose, ivSingBackground, ivSingStatus,
                    ivSingVideoCover, ivSingVideoDisable, ivStopLive, ivUserLabel, seatSingContainer,
                    singFirstHead, singFirstHeadContainer, singGiftHeadContainer, singSecondHead, singThirdHead,
                    tvNickName, tvOverTakeRose, tvRoseCount, tvSeatIndex, userInfoContainer);
        }
        // getResourceName turns the numeric ID into package:type/entry text. If only ivOwnerRose
        // were absent, the ten lookups before it succeed, id is R.id.ivOwnerRose, and the message
        // ends with "<package>:id/ivOwnerRose".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
