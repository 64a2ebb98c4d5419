/*
 * Binds the crop screen title bar. inflate creates the tree and calls bind, which resolves
 * iv_back, tv_rightBtn and tv_title and throws on the first that is missing. mTitleBar is the root
 * RelativeLayout itself, so it and getRoot return the same view.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ypx.imagepicker.R;

import f1.a_2;
import f1.b_2;

public final class PickerWxCropTitlebarBinding implements a_2 {
  private final RelativeLayout rootView;

  public final ImageView ivBack;

  public final RelativeLayout mTitleBar;

  public final TextView tvRightBtn;

  public final TextView tvTitle;

  private PickerWxCropTitlebarBinding(RelativeLayout rootView, ImageView ivBack,
      RelativeLayout mTitleBar, TextView tvRightBtn, TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mTitleBar = mTitleBar;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PickerWxCropTitlebarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PickerWxCropTitlebarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params; the
    // optional addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.picker_wx_crop_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PickerWxCropTitlebarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) b_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast sits between two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException after iv_back is found and before tv_rightBtn is checked.
      RelativeLayout mTitleBar = (RelativeLayout) rootView;

      id = R.id.tv_rightBtn;
      TextView tvRightBtn = (TextView) b_2.a(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) b_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PickerWxCropTitlebarBinding((RelativeLayout) rootView, ivBack, mTitleBar,
          tvRightBtn, tvTitle);
    }
    // id still holds the last id tried, so the message names the first missing view in iv_back,
    // tv_rightBtn, tv_title order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
