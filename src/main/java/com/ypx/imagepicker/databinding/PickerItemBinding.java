/*
 * Binds the picker_item layout to its RelativeLayout root and five children found by ID. The root
 * is stored twice, in the private rootView_ returned by getRoot and in the public rootView field.
 * bind passes the same rootLayout object for both, so they always refer to one view. inflate
 * inflates detached, optionally attaches to a parent, and then calls bind, which throws
 * NullPointerException naming the first child that came back null.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ypx.imagepicker.R;

import f1.a_2;
import f1.b_2;

public final class PickerItemBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView mTvDuration;

  @NonNull
  public final TextView mTvIndex;

  /**
   * This field is not looked up by ID; bind fills it with the root itself.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View vMask;

  @NonNull
  public final View vSelect;

  private PickerItemBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView ivImage,
      @NonNull TextView mTvDuration, @NonNull TextView mTvIndex,
      @NonNull RelativeLayout rootView, @NonNull View vMask, @NonNull View vSelect) {
    this.rootView_ = rootView_;
    this.ivImage = ivImage;
    this.mTvDuration = mTvDuration;
    this.mTvIndex = mTvIndex;
    this.rootView = rootView;
    this.vMask = vMask;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootView_, which is the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static PickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picker_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = b_2.a(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.mTvDuration;
      TextView mTvDuration = b_2.a(rootView, id);
      if (mTvDuration == null) {
        break missingId;
      }

      id = R.id.mTvIndex;
      TextView mTvIndex = b_2.a(rootView, id);
      if (mTvIndex == null) {
        break missingId;
      }

      // The root cast happens after iv_image, mTvDuration and mTvIndex were found, so a wrong root
      // type surfaces as ClassCastException only once those three exist. v_mask and v_select are
      // still checked afterwards.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.v_mask;
      View vMask = b_2.a(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.v_select;
      View vSelect = b_2.a(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // rootLayout fills both the rootView_ and the rootView parameters.
      return new PickerItemBinding(rootLayout, ivImage, mTvDuration, mTvIndex,
          rootLayout, vMask, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
