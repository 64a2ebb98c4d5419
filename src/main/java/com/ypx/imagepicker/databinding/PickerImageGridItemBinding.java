/*
 * Binds the picker_image_grid_item layout to its RelativeLayout root and six children, including a
 * ShowTypeImageView from this library's widget package. inflate inflates detached and can attach
 * to a parent before delegating to bind. bind fetches each child by ID and returns a fully
 * populated instance, or throws NullPointerException naming the first child that came back null.
 * The private constructor is reached only from bind, so every public field is non-null on any
 * instance obtained here.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ypx.imagepicker.R;
import com.ypx.imagepicker.widget.ShowTypeImageView;

import f1.a_2;
import f1.b_2;

public final class PickerImageGridItemBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox mCheckBox;

  @NonNull
  public final FrameLayout mCheckBoxPanel;

  @NonNull
  public final ShowTypeImageView mImageView;

  @NonNull
  public final LinearLayout mVideoLayout;

  @NonNull
  public final TextView mVideoTime;

  @NonNull
  public final View vMasker;

  private PickerImageGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox mCheckBox, @NonNull FrameLayout mCheckBoxPanel,
      @NonNull ShowTypeImageView mImageView, @NonNull LinearLayout mVideoLayout,
      @NonNull TextView mVideoTime, @NonNull View vMasker) {
    this.rootView = rootView;
    this.mCheckBox = mCheckBox;
    this.mCheckBoxPanel = mCheckBoxPanel;
    this.mImageView = mImageView;
    this.mVideoLayout = mVideoLayout;
    this.mVideoTime = mVideoTime;
    this.vMasker = vMasker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerImageGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerImageGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root rather than parent, which
    // bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.picker_image_grid_item, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch. The root is added before its children are bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerImageGridItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.mCheckBox;
      CheckBox mCheckBox = b_2.a(rootView, id);
      if (mCheckBox == null) {
        break missingId;
      }

      id = R.id.mCheckBoxPanel;
      FrameLayout mCheckBoxPanel = b_2.a(rootView, id);
      if (mCheckBoxPanel == null) {
        break missingId;
      }

      // The lookup result is stored as a ShowTypeImageView, so the view under this ID has to be
      // that type.
      id = R.id.mImageView;
      ShowTypeImageView mImageView = b_2.a(rootView, id);
      if (mImageView == null) {
        break missingId;
      }

      id = R.id.mVideoLayout;
      LinearLayout mVideoLayout = b_2.a(rootView, id);
      if (mVideoLayout == null) {
        break missingId;
      }

      id = R.id.mVideoTime;
      TextView mVideoTime = b_2.a(rootView, id);
      if (mVideoTime == null) {
        break missingId;
      }

      // The resource ID v_masker maps to the field vMasker, so a missing child here is reported as
      // v_masker.
      id = R.id.v_masker;
      View vMasker = b_2.a(rootView, id);
      if (vMasker == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all six children were found, so a wrong root
      // type surfaces after any missing-child error.
      return new PickerImageGridItemBinding((RelativeLayout) rootView, mCheckBox, mCheckBoxPanel,
          mImageView, mVideoLayout, mVideoTime, vMasker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
