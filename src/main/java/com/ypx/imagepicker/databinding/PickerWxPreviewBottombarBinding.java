/*
 * Binds the preview bottom bar layout. inflate creates the RelativeLayout tree and calls bind,
 * which resolves the bottom_bar container, both check boxes, the preview RecyclerView and the
 * title container in a fixed order, throwing on the first missing one. Unlike the title bar
 * bindings, bottomBar is a child found by id, not the root, so it and getRoot are separate views.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.R;

import f1.a_2;
import f1.b_2;

public final class PickerWxPreviewBottombarBinding implements a_2 {
  private final RelativeLayout rootView;

  public final RelativeLayout bottomBar;

  public final CheckBox mOriginalCheckBox;

  public final RecyclerView mPreviewRecyclerView;

  public final CheckBox mSelectCheckBox;

  public final FrameLayout mTitleContainer;

  private PickerWxPreviewBottombarBinding(RelativeLayout rootView, RelativeLayout bottomBar,
      CheckBox mOriginalCheckBox, RecyclerView mPreviewRecyclerView, CheckBox mSelectCheckBox,
      FrameLayout mTitleContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.mOriginalCheckBox = mOriginalCheckBox;
    this.mPreviewRecyclerView = mPreviewRecyclerView;
    this.mSelectCheckBox = mSelectCheckBox;
    this.mTitleContainer = mTitleContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PickerWxPreviewBottombarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PickerWxPreviewBottombarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching is the explicit addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.picker_wx_preview_bottombar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PickerWxPreviewBottombarBinding bind(View rootView) {
    int id;
    // A null result at any step breaks here with id left on that view; if mPreviewRecyclerView is
    // missing, the exception names it, and mSelectCheckBox and mTitleContainer are never looked
    // up.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = (RelativeLayout) b_2.a(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.mOriginalCheckBox;
      CheckBox mOriginalCheckBox = (CheckBox) b_2.a(rootView, id);
      if (mOriginalCheckBox == null) {
        break missingId;
      }

      id = R.id.mPreviewRecyclerView;
      RecyclerView mPreviewRecyclerView = (RecyclerView) b_2.a(rootView, id);
      if (mPreviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSelectCheckBox;
      CheckBox mSelectCheckBox = (CheckBox) b_2.a(rootView, id);
      if (mSelectCheckBox == null) {
        break missingId;
      }

      id = R.id.mTitleContainer;
      FrameLayout mTitleContainer = (FrameLayout) b_2.a(rootView, id);
      if (mTitleContainer == null) {
        break missingId;
      }

      return new PickerWxPreviewBottombarBinding((RelativeLayout) rootView, bottomBar,
          mOriginalCheckBox, mPreviewRecyclerView, mSelectCheckBox, mTitleContainer);
    }
    // getResourceName expands the numeric id into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
