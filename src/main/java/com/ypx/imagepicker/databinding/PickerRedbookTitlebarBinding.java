/*
 * Binds the title bar layout with back and arrow images, a next button, and selection count and
 * set name texts. inflate creates the tree and defers to bind, which resolves the five children in
 * a fixed order and throws on the first missing one, so a returned binding has every field
 * non-null. titleBar is not looked up by id: it is the root itself, the same object getRoot
 * returns.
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

public final class PickerRedbookTitlebarBinding implements a_2 {
  private final RelativeLayout rootView;

  public final ImageView mArrowImg;

  public final ImageView mBackImg;

  public final TextView mTvNext;

  public final TextView mTvSelectNum;

  public final TextView mTvSetName;

  public final RelativeLayout titleBar;

  private PickerRedbookTitlebarBinding(RelativeLayout rootView, ImageView mArrowImg,
      ImageView mBackImg, TextView mTvNext, TextView mTvSelectNum, TextView mTvSetName,
      RelativeLayout titleBar) {
    this.rootView = rootView;
    this.mArrowImg = mArrowImg;
    this.mBackImg = mBackImg;
    this.mTvNext = mTvNext;
    this.mTvSelectNum = mTvSelectNum;
    this.mTvSetName = mTvSetName;
    this.titleBar = titleBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PickerRedbookTitlebarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PickerRedbookTitlebarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params to the inflater; attaching is done by the addView
    // below, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.picker_redbook_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PickerRedbookTitlebarBinding bind(View rootView) {
    int id;
    // Each step sets id before calling b_2.a, and a null result breaks out of this block with id
    // still naming that view; for example, if mTvNext is absent, the exception below reports the
    // mTvNext resource name and mTvSelectNum is never looked up.
    missingId: {
      id = R.id.mArrowImg;
      ImageView mArrowImg = (ImageView) b_2.a(rootView, id);
      if (mArrowImg == null) {
        break missingId;
      }

      id = R.id.mBackImg;
      ImageView mBackImg = (ImageView) b_2.a(rootView, id);
      if (mBackImg == null) {
        break missingId;
      }

      id = R.id.mTvNext;
      TextView mTvNext = (TextView) b_2.a(rootView, id);
      if (mTvNext == null) {
        break missingId;
      }

      id = R.id.mTvSelectNum;
      TextView mTvSelectNum = (TextView) b_2.a(rootView, id);
      if (mTvSelectNum == null) {
        break missingId;
      }

      id = R.id.mTvSetName;
      TextView mTvSetName = (TextView) b_2.a(rootView, id);
      if (mTvSetName == null) {
        break missingId;
      }

      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new PickerRedbookTitlebarBinding((RelativeLayout) rootView, mArrowImg, mBackImg,
          mTvNext, mTvSelectNum, mTvSetName, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
