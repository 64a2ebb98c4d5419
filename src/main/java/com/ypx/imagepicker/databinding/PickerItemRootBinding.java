/*
 * Wraps the item root layout, a bare FrameLayout with no child lookups. bind null-checks the view
 * and stores it twice, as the private root returned by getRoot and as the public mRoot, so both
 * refer to one object.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ypx.imagepicker.R;

import f1.a_2;

public final class PickerItemRootBinding implements a_2 {
  private final FrameLayout rootView;

  public final FrameLayout mRoot;

  private PickerItemRootBinding(FrameLayout rootView, FrameLayout mRoot) {
    this.rootView = rootView;
    this.mRoot = mRoot;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PickerItemRootBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PickerItemRootBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.picker_item_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PickerItemRootBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException rather than at the null
    // check above.
    FrameLayout mRoot = (FrameLayout) rootView;

    return new PickerItemRootBinding((FrameLayout) rootView, mRoot);
  }
}
