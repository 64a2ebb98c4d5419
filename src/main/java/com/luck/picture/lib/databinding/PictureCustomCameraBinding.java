/*
 * Binds the custom camera screen, whose RelativeLayout root holds a single CustomCameraView.
 * inflate loads the layout detached, adds it to the parent only when attachToParent is true, and
 * calls bind. bind returns the holder only if the cameraView ID is found.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.luck.picture.lib.R;
import com.luck.picture.lib.camera.CustomCameraView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureCustomCameraBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CustomCameraView cameraView;

  private PictureCustomCameraBinding(RelativeLayout rootView,
      CustomCameraView cameraView) {
    this.rootView = rootView;
    this.cameraView = cameraView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PictureCustomCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureCustomCameraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_custom_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureCustomCameraBinding bind(View rootView) {
    int id;
    // With one lookup the block exits only when cameraView is absent, so the exception below
    // always names that ID.
    missingId: {
      id = R.id.cameraView;
      CustomCameraView cameraView = (CustomCameraView) ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast even when the camera view was found.
      return new PictureCustomCameraBinding((RelativeLayout) rootView, cameraView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
