/*
 * Wraps the loading dialog layout, whose single root LinearLayout serves both as the binding root
 * and as the loading field.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;

public final class PictureAlertDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout loading;

  private PictureAlertDialogBinding(LinearLayout rootView,
      LinearLayout loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PictureAlertDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureAlertDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the ID-based bindings, nothing is looked up: a null root gets an explicit
   * NullPointerException, and a root that is not a LinearLayout fails the cast below.
   */
  public static PictureAlertDialogBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loading and rootView are the same object, so changes made through either field affect the
    // one view.
    LinearLayout loading = (LinearLayout) rootView;

    return new PictureAlertDialogBinding((LinearLayout) rootView, loading);
  }
}
