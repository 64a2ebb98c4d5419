/*
 * Binds the picker_default_titlebar layout and exposes its RelativeLayout root twice: as the
 * private rootView returned by getRoot, and as the public topBar. It also binds five children
 * looked up by ID. inflate inflates the layout detached, optionally adds it to a parent, and hands
 * it to bind. bind throws NullPointerException naming the first child whose lookup returns null.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ypx.imagepicker.R;

import f1.a_2;
import f1.b_2;

public final class PickerDefaultTitlebarBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView mSetArrowImg;

  @NonNull
  public final LinearLayout mTitleRoot;

  /**
   * This is the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  private PickerDefaultTitlebarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView mSetArrowImg, @NonNull LinearLayout mTitleRoot,
      @NonNull RelativeLayout topBar, @NonNull TextView tvRightBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mSetArrowImg = mSetArrowImg;
    this.mTitleRoot = mTitleRoot;
    this.topBar = topBar;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDefaultTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDefaultTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.picker_default_titlebar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDefaultTitlebarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = b_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mSetArrowImg;
      ImageView mSetArrowImg = b_2.a(rootView, id);
      if (mSetArrowImg == null) {
        break missingId;
      }

      id = R.id.mTitleRoot;
      LinearLayout mTitleRoot = b_2.a(rootView, id);
      if (mTitleRoot == null) {
        break missingId;
      }

      // topBar needs no null check because it is the root itself. This cast is the first point
      // where a root that is not a RelativeLayout fails with ClassCastException, and it is reached
      // only after iv_back, mSetArrowImg and mTitleRoot were found.
      RelativeLayout topBar = (RelativeLayout) rootView;

      id = R.id.tv_rightBtn;
      TextView tvRightBtn = b_2.a(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = b_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, since topBar and the cast rootView are one object.
      return new PickerDefaultTitlebarBinding((RelativeLayout) rootView, ivBack, mSetArrowImg,
          mTitleRoot, topBar, tvRightBtn, tvTitle);
    }
    // If the tv_title lookup returned null, id still holds R.id.tv_title here, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
