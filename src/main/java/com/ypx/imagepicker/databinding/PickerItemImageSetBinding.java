/*
 * Binds the image-set item layout. inflate creates the RelativeLayout tree and passes it to bind,
 * which resolves iv_image, mTvCount and mTvSetName in that order and throws on the first one
 * missing. The private root and the public rootView field end up holding the same RelativeLayout,
 * so getRoot and rootView return one object.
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

public final class PickerItemImageSetBinding implements a_2 {
  private final RelativeLayout root;

  public final ImageView ivImage;

  public final TextView mTvCount;

  public final TextView mTvSetName;

  public final RelativeLayout rootView;

  private PickerItemImageSetBinding(RelativeLayout root, ImageView ivImage, TextView mTvCount,
      TextView mTvSetName, RelativeLayout rootView) {
    this.root = root;
    this.ivImage = ivImage;
    this.mTvCount = mTvCount;
    this.mTvSetName = mTvSetName;
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static PickerItemImageSetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PickerItemImageSetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent lends layout params only; attaching is the separate addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.picker_item_image_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PickerItemImageSetBinding bind(View rootView) {
    // Holds the id of the lookup in progress so that, after a break, the error names the view that
    // was missing; if iv_image is found but mTvCount is not, the message names mTvCount and
    // mTvSetName is never looked up.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = (ImageView) b_2.a(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.mTvCount;
      TextView mTvCount = (TextView) b_2.a(rootView, id);
      if (mTvCount == null) {
        break missingId;
      }

      id = R.id.mTvSetName;
      TextView mTvSetName = (TextView) b_2.a(rootView, id);
      if (mTvSetName == null) {
        break missingId;
      }

      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new PickerItemImageSetBinding((RelativeLayout) rootView, ivImage, mTvCount, mTvSetName,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
