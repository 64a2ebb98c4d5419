/*
 * Gives typed access to the nine child views of the activity_aloha layout under a RelativeLayout
 * root: a back icon, a controller bar with four LinearLayout slots, a title bar with its text, and
 * a ViewPager. Callers either inflate the layout through one of the inflate overloads, which
 * delegate to bind, or call bind on a view they already have. bind looks up each child in a fixed
 * order and fails on the first one that is absent, so the returned object never holds a null
 * field.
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
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ypx.imagepicker.R;

public final class ActivityAlohaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout mControllerBar;

  @NonNull
  public final LinearLayout mFrameLayout1;

  @NonNull
  public final LinearLayout mFrameLayout2;

  @NonNull
  public final LinearLayout mFrameLayout3;

  @NonNull
  public final LinearLayout mFrameLayout4;

  @NonNull
  public final RelativeLayout mTitleBar;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind, after every lookup has succeeded.
   */
  private ActivityAlohaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout mControllerBar, @NonNull LinearLayout mFrameLayout1,
      @NonNull LinearLayout mFrameLayout2, @NonNull LinearLayout mFrameLayout3,
      @NonNull LinearLayout mFrameLayout4, @NonNull RelativeLayout mTitleBar,
      @NonNull ViewPager mViewPager, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mControllerBar = mControllerBar;
    this.mFrameLayout1 = mFrameLayout1;
    this.mFrameLayout2 = mFrameLayout2;
    this.mFrameLayout3 = mFrameLayout3;
    this.mFrameLayout4 = mFrameLayout4;
    this.mTitleBar = mTitleBar;
    this.mViewPager = mViewPager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlohaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlohaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false means the root gets LayoutParams suited to parent but
    // is not added twice, since addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_aloha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlohaBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and reaches the
    // error message after the block.
    int id;
    missingId: {
      // Lookups run in this order: iv_back, mControllerBar, mFrameLayout1 to mFrameLayout4,
      // mTitleBar, mViewPager, tv_title. Reordering them changes which id is reported when several
      // are missing.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mControllerBar;
      LinearLayout mControllerBar = ViewBindings.findChildViewById(rootView, id);
      if (mControllerBar == null) {
        break missingId;
      }

      id = R.id.mFrameLayout1;
      LinearLayout mFrameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout1 == null) {
        break missingId;
      }

      id = R.id.mFrameLayout2;
      LinearLayout mFrameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout2 == null) {
        break missingId;
      }

      id = R.id.mFrameLayout3;
      LinearLayout mFrameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout3 == null) {
        break missingId;
      }

      id = R.id.mFrameLayout4;
      LinearLayout mFrameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout4 == null) {
        break missingId;
      }

      id = R.id.mTitleBar;
      RelativeLayout mTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (mTitleBar == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      // findChildViewById is generic, so the cast to ViewPager happens at this assignment; a view
      // of another type under this id throws ClassCastException rather than breaking out.
      ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root is cast to RelativeLayout,
      // so a different root type throws ClassCastException here.
      return new ActivityAlohaBinding((RelativeLayout) rootView, ivBack, mControllerBar,
          mFrameLayout1, mFrameLayout2, mFrameLayout3, mFrameLayout4, mTitleBar, mViewPager,
          tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
