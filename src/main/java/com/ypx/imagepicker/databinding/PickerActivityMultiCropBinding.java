/*
 * Binds a RelativeLayout-rooted view tree to thirteen typed child references plus its root, so
 * callers reach the children through final fields instead of repeated ID lookups. Either inflate
 * overload inflates the picker_activity_multi_crop layout and hands the result to bind. bind
 * fetches each child by ID through b_2.a in a fixed order and builds the instance through the
 * private constructor. A null result for any child stops construction and raises a
 * NullPointerException naming that child's resource, so an instance exists only when all thirteen
 * children were found.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.R;
import com.ypx.imagepicker.widget.TouchRecyclerView;

import f1.a_2;
import f1.b_2;

public final class PickerActivityMultiCropBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomBarContainer;

  @NonNull
  public final RelativeLayout mCropLayout;

  @NonNull
  public final FrameLayout mCroupContainer;

  @NonNull
  public final View mImageSetMasker;

  @NonNull
  public final RecyclerView mImageSetRecyclerView;

  @NonNull
  public final LinearLayout mInvisibleContainer;

  @NonNull
  public final TouchRecyclerView mRecyclerView;

  @NonNull
  public final TextView mTvFullOrGap;

  @NonNull
  public final ImageButton stateBtn;

  @NonNull
  public final FrameLayout titleBarContainer;

  @NonNull
  public final FrameLayout titleBarContainer2;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final View vMask;

  private PickerActivityMultiCropBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomBarContainer, @NonNull RelativeLayout mCropLayout,
      @NonNull FrameLayout mCroupContainer, @NonNull View mImageSetMasker,
      @NonNull RecyclerView mImageSetRecyclerView, @NonNull LinearLayout mInvisibleContainer,
      @NonNull TouchRecyclerView mRecyclerView, @NonNull TextView mTvFullOrGap,
      @NonNull ImageButton stateBtn, @NonNull FrameLayout titleBarContainer,
      @NonNull FrameLayout titleBarContainer2, @NonNull RelativeLayout topView,
      @NonNull View vMask) {
    this.rootView = rootView;
    this.bottomBarContainer = bottomBarContainer;
    this.mCropLayout = mCropLayout;
    this.mCroupContainer = mCroupContainer;
    this.mImageSetMasker = mImageSetMasker;
    this.mImageSetRecyclerView = mImageSetRecyclerView;
    this.mInvisibleContainer = mInvisibleContainer;
    this.mRecyclerView = mRecyclerView;
    this.mTvFullOrGap = mTvFullOrGap;
    this.stateBtn = stateBtn;
    this.titleBarContainer = titleBarContainer;
    this.titleBarContainer2 = titleBarContainer2;
    this.topView = topView;
    this.vMask = vMask;
  }

  /**
   * Returns the same object bind received as rootView, after its cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityMultiCropBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout params declared on the XML root are not applied, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityMultiCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent is passed only so the inflater can build
    // layout params for the root. Attaching happens separately below, so bind always gets the
    // layout root rather than the parent, which inflate returns when attachToRoot is true.
    View root = inflater.inflate(R.layout.picker_activity_multi_crop, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException. The view is attached before its children are bound, so a missing
      // child still leaves it added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityMultiCropBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its ID.
    int id;
    // Each successful lookup falls through to the next one. A break skips the return and jumps to
    // the throw below, with id still holding the ID of the failed lookup. The lookup order
    // therefore decides which ID is reported when several are missing: if both mCropLayout and
    // v_mask are absent, only mCropLayout is named.
    missingId: {
      id = R.id.bottomBarContainer;
      FrameLayout bottomBarContainer = b_2.a(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = R.id.mCropLayout;
      RelativeLayout mCropLayout = b_2.a(rootView, id);
      if (mCropLayout == null) {
        break missingId;
      }

      id = R.id.mCroupContainer;
      FrameLayout mCroupContainer = b_2.a(rootView, id);
      if (mCroupContainer == null) {
        break missingId;
      }

      id = R.id.mImageSetMasker;
      View mImageSetMasker = b_2.a(rootView, id);
      if (mImageSetMasker == null) {
        break missingId;
      }

      id = R.id.mImageSetRecyclerView;
      RecyclerView mImageSetRecyclerView = b_2.a(rootView, id);
      if (mImageSetRecyclerView == null) {
        break missingId;
      }

      id = R.id.mInvisibleContainer;
      LinearLayout mInvisibleContainer = b_2.a(rootView, id);
      if (mInvisibleContainer == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      TouchRecyclerView mRecyclerView = b_2.a(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mTvFullOrGap;
      TextView mTvFullOrGap = b_2.a(rootView, id);
      if (mTvFullOrGap == null) {
        break missingId;
      }

      id = R.id.stateBtn;
      ImageButton stateBtn = b_2.a(rootView, id);
      if (stateBtn == null) {
        break missingId;
      }

      id = R.id.titleBarContainer;
      FrameLayout titleBarContainer = b_2.a(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      id = R.id.titleBarContainer2;
      FrameLayout titleBarContainer2 = b_2.a(rootView, id);
      if (titleBarContainer2 == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = b_2.a(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The resource ID is v_mask while the field is vMask, so an error for this child shows the
      // v_mask name.
      id = R.id.v_mask;
      View vMask = b_2.a(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. It runs only after
      // all thirteen lookups succeed, so a missing child is reported before a wrong root type.
      return new PickerActivityMultiCropBinding((RelativeLayout) rootView, bottomBarContainer,
          mCropLayout, mCroupContainer, mImageSetMasker, mImageSetRecyclerView,
          mInvisibleContainer, mRecyclerView, mTvFullOrGap, stateBtn, titleBarContainer,
          titleBarContainer2, topView, vMask);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
