/*
 * Holds the root of the picture_empty layout, which exposes no child views, so bind needs no
 * lookups and only checks and casts the root.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.R;

public final class PictureEmptyBinding implements ViewBinding {
  private final LinearLayout rootView;

  private PictureEmptyBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public static PictureEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    View root = inflater.inflate(R.layout.picture_empty, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureEmptyBinding bind(View rootView) {
    // A null root fails at once with a message naming the parameter, while a non-null root that is
    // not a LinearLayout fails on the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PictureEmptyBinding((LinearLayout) rootView);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
