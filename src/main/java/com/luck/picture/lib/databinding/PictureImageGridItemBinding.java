/*
 * Wraps the picture_image_grid_item layout, whose root is a SquareRelativeLayout, and exposes
 * seven of its child views as public final fields. inflate creates the tree and passes the root to
 * bind. bind resolves each child by id in a fixed order and constructs the holder only when all
 * seven are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first absent id.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class PictureImageGridItemBinding implements ViewBinding {
  private final SquareRelativeLayout rootView;

  public final View btnCheck;

  public final ImageView ivEditor;

  public final ImageView ivPicture;

  public final TextView tvCheck;

  public final TextView tvDuration;

  public final TextView tvImageMimeType;

  public final TextView tvLongChart;

  private PictureImageGridItemBinding(SquareRelativeLayout rootView, View btnCheck,
      ImageView ivEditor, ImageView ivPicture, TextView tvCheck, TextView tvDuration,
      TextView tvImageMimeType, TextView tvLongChart) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.ivEditor = ivEditor;
    this.ivPicture = ivPicture;
    this.tvCheck = tvCheck;
    this.tvDuration = tvDuration;
    this.tvImageMimeType = tvImageMimeType;
    this.tvLongChart = tvLongChart;
  }

  public static PictureImageGridItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureImageGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // parent is passed only for layout parameters, and the view is added with addView when
    // attachToRoot is true, so parent must then be non-null. The one-argument overload passes null
    // and false.
    View root = inflater.inflate(R.layout.picture_image_grid_item, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureImageGridItemBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order decides which id the error reports: with btnCheck and ivEditor found but ivPicture
    // absent, the block is left at the third lookup, id names ivPicture, and tvCheck onward are
    // not searched.
    missingId: {
      id = R.id.btnCheck;
      // btnCheck is typed as a plain View, so any view type carrying that id satisfies the lookup.
      View btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.ivEditor;
      ImageView ivEditor = ViewBindings.findChildViewById(rootView, id);
      if (ivEditor == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_image_mime_type;
      TextView tvImageMimeType = ViewBindings.findChildViewById(rootView, id);
      if (tvImageMimeType == null) {
        break missingId;
      }

      id = R.id.tv_long_chart;
      TextView tvLongChart = ViewBindings.findChildViewById(rootView, id);
      if (tvLongChart == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a SquareRelativeLayout throws
      // ClassCastException rather than the missing-view exception.
      return new PictureImageGridItemBinding((SquareRelativeLayout) rootView, btnCheck, ivEditor,
          ivPicture, tvCheck, tvDuration, tvImageMimeType, tvLongChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public SquareRelativeLayout getRoot() {
    return rootView;
  }
}
