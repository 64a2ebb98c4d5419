/*
 * Binds the picture_item_camera layout, a SquareRelativeLayout root with one TextView child,
 * tvCamera. inflate creates the tree and calls bind, which requires that child and throws a
 * NullPointerException naming its id when it is absent.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class PictureItemCameraBinding implements ViewBinding {
  private final SquareRelativeLayout rootView;

  public final TextView tvCamera;

  private PictureItemCameraBinding(SquareRelativeLayout rootView, TextView tvCamera) {
    this.rootView = rootView;
    this.tvCamera = tvCamera;
  }

  public static PictureItemCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureItemCameraBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Inflation never attaches directly; parent, if given, only shapes layout parameters. addView
    // attaches the view afterwards when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.picture_item_camera, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureItemCameraBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvCamera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      // With a single required child, the only way to reach the throw below is a missing tvCamera,
      // while a root of the wrong type fails on this cast instead.
      return new PictureItemCameraBinding((SquareRelativeLayout) rootView, tvCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public SquareRelativeLayout getRoot() {
    return rootView;
  }
}
