/*
 * Binds the picker_activity_multipick layout. inflate inflates it and passes the root to bind,
 * which fetches six children by ID through b_2.a and stores them, with the RelativeLayout root, in
 * final fields. A null result for any child ends the labeled block and becomes a
 * NullPointerException naming that child's resource. Because the private constructor is called
 * only after every check passes, a partly bound instance is never created.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.R;

import f1.a_2;
import f1.b_2;

public final class PickerActivityMultipickBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomBarContainer;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RecyclerView mSetRecyclerView;

  @NonNull
  public final FrameLayout titleBarContainer;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vMasker;

  private PickerActivityMultipickBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomBarContainer, @NonNull RecyclerView mRecyclerView,
      @NonNull RecyclerView mSetRecyclerView, @NonNull FrameLayout titleBarContainer,
      @NonNull TextView tvTime, @NonNull View vMasker) {
    this.rootView = rootView;
    this.bottomBarContainer = bottomBarContainer;
    this.mRecyclerView = mRecyclerView;
    this.mSetRecyclerView = mSetRecyclerView;
    this.titleBarContainer = titleBarContainer;
    this.tvTime = tvTime;
    this.vMasker = vMasker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityMultipickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityMultipickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without attaching it. The manual addView below keeps the return value as the layout
    // root.
    View root = inflater.inflate(R.layout.picker_activity_multipick, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityMultipickBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its ID.
    int id;
    // id is reassigned before every lookup so that, after a break, it names the child that failed.
    // If tv_time and v_masker are both missing, only tv_time is reported.
    missingId: {
      id = R.id.bottomBarContainer;
      FrameLayout bottomBarContainer = b_2.a(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = b_2.a(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSetRecyclerView;
      RecyclerView mSetRecyclerView = b_2.a(rootView, id);
      if (mSetRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleBarContainer;
      FrameLayout titleBarContainer = b_2.a(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      // The resource IDs tv_time and v_masker differ from the field names tvTime and vMasker;
      // error messages use the resource names.
      id = R.id.tv_time;
      TextView tvTime = b_2.a(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_masker;
      View vMasker = b_2.a(rootView, id);
      if (vMasker == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a RelativeLayout, and it is
      // reached only once every child was found.
      return new PickerActivityMultipickBinding((RelativeLayout) rootView, bottomBarContainer,
          mRecyclerView, mSetRecyclerView, titleBarContainer, tvTime, vMasker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
