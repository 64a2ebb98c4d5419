/*
 * Wraps the picture_image_preview layout: a FrameLayout root holding an ImageView, a
 * SubsamplingScaleImageView and a PhotoView, each exposed as a public final field. bind finds the
 * three children by id in that order and builds the holder only if all exist. inflate feeds it a
 * freshly inflated root.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class PictureImagePreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivPlay;

  public final SubsamplingScaleImageView longImg;

  public final PhotoView previewImage;

  private PictureImagePreviewBinding(FrameLayout rootView, ImageView ivPlay,
      SubsamplingScaleImageView longImg, PhotoView previewImage) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.longImg = longImg;
    this.previewImage = previewImage;
  }

  public static PictureImagePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureImagePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    View root = inflater.inflate(R.layout.picture_image_preview, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureImagePreviewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If longImg is missing, id still holds its id when the block is left, so the exception names
    // longImg even though ivPlay was already found.
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.longImg;
      // The lookup result is assigned to the declared view type, so a view with this id but of
      // another type fails with ClassCastException rather than the missing-view message.
      SubsamplingScaleImageView longImg = ViewBindings.findChildViewById(rootView, id);
      if (longImg == null) {
        break missingId;
      }

      id = R.id.preview_image;
      PhotoView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      return new PictureImagePreviewBinding((FrameLayout) rootView, ivPlay, longImg, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
