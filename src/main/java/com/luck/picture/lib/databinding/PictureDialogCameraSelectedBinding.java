/*
 * Wraps the layout named picture_dialog_camera_selected: inflate builds the view tree and hands
 * its root to bind, which looks up six child views by id and stores them in public final fields
 * alongside the root. Both inflate overloads and a direct bind call produce the same kind of
 * holder. bind throws a NullPointerException naming the first id it cannot find, so a returned
 * holder always has every field non-null.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class PictureDialogCameraSelectedBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView bottomLine;

  public final TextView pictureTvCancel;

  public final TextView pictureTvPhoto;

  public final TextView pictureTvVideo;

  public final View topLine;

  public final TextView videoLine;

  private PictureDialogCameraSelectedBinding(RelativeLayout rootView, TextView bottomLine,
      TextView pictureTvCancel, TextView pictureTvPhoto, TextView pictureTvVideo, View topLine,
      TextView videoLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.pictureTvCancel = pictureTvCancel;
    this.pictureTvPhoto = pictureTvPhoto;
    this.pictureTvVideo = pictureTvVideo;
    this.topLine = topLine;
    this.videoLine = videoLine;
  }

  public static PictureDialogCameraSelectedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureDialogCameraSelectedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters here. Attaching is done by addView below, which needs a non-null parent when
    // attachToRoot is true.
    View root = inflater.inflate(R.layout.picture_dialog_camera_selected, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureDialogCameraSelectedBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out of the block with id still holding
    // that lookup's id. For example, if picture_tv_cancel is absent after bottom_line was found,
    // the remaining four ids are never searched and the message names picture_tv_cancel.
    missingId: {
      id = R.id.bottom_line;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.picture_tv_cancel;
      TextView pictureTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (pictureTvCancel == null) {
        break missingId;
      }

      id = R.id.picture_tv_photo;
      TextView pictureTvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (pictureTvPhoto == null) {
        break missingId;
      }

      id = R.id.picture_tv_video;
      TextView pictureTvVideo = ViewBindings.findChildViewById(rootView, id);
      if (pictureTvVideo == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.video_line;
      TextView videoLine = ViewBindings.findChildViewById(rootView, id);
      if (videoLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six views are found, so a root of
      // another type throws ClassCastException here.
      return new PictureDialogCameraSelectedBinding((RelativeLayout) rootView, bottomLine,
          pictureTvCancel, pictureTvPhoto, pictureTvVideo, topLine, videoLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
