/*
 * Binds the video play layout: a play icon, a back button, a confirm text and a VideoView. inflate
 * loads the layout without attaching it, adds it to the parent only on request, then hands the
 * root to bind. bind finds the four views by ID in order and throws a NullPointerException naming
 * the first one not found, so a holder is only built with every field non-null.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureActivityVideoPlayBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivPlay;

  public final ImageButton pictureLeftBack;

  public final TextView tvConfirm;

  public final VideoView videoView;

  private PictureActivityVideoPlayBinding(RelativeLayout rootView,
      ImageView ivPlay, ImageButton pictureLeftBack,
      TextView tvConfirm, VideoView videoView) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.pictureLeftBack = pictureLeftBack;
    this.tvConfirm = tvConfirm;
    this.videoView = videoView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PictureActivityVideoPlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With the one-argument overload the parent is null and attachToParent is false, so the root
   * stays detached and addView is never called.
   */
  public static PictureActivityVideoPlayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureActivityVideoPlayBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.pictureLeftBack;
      ImageButton pictureLeftBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (pictureLeftBack == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here, or this cast fails with a ClassCastException after
      // all lookups have passed.
      return new PictureActivityVideoPlayBinding((RelativeLayout) rootView, ivPlay,
          pictureLeftBack, tvConfirm, videoView);
    }
    // Only reached through a break; getResourceName turns the int ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
