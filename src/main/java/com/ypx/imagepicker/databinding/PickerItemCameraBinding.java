/*
 * Builds a view binding for the camera item layout. inflate creates the view tree and hands it to
 * bind, which looks up tv_camera and stores it with the root RelativeLayout in final fields, so
 * every binding it returns holds a non-null tvCamera.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ypx.imagepicker.R;

import f1.a_2;
import f1.b_2;

public final class PickerItemCameraBinding implements a_2 {
  private final RelativeLayout rootView;

  public final TextView tvCamera;

  private PickerItemCameraBinding(RelativeLayout rootView, TextView tvCamera) {
    this.rootView = rootView;
    this.tvCamera = tvCamera;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PickerItemCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PickerItemCameraBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here; attaching is the explicit addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.picker_item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PickerItemCameraBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_camera;
      TextView tvCamera = (TextView) b_2.a(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      return new PickerItemCameraBinding((RelativeLayout) rootView, tvCamera);
    }
    // Reached only when the lookup returned null; getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
