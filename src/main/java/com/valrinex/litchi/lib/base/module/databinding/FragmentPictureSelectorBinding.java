/*
 * Wraps the fragment_picture_selector layout, whose binding holds only its FrameLayout root and no
 * child views. inflate builds the tree and passes it to bind. bind checks the root for null and
 * casts it, so there are no ID lookups and no missing-view case.
 */
package com.valrinex.litchi.lib.base.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrinex.litchi.lib.base.module.R;

public final class FragmentPictureSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentPictureSelectorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_picture_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureSelectorBinding bind(@NonNull View rootView) {
    // Because no child lookup runs, this explicit check is what turns a null root into a
    // NullPointerException named rootView, instead of a failure later on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout; any other view type fails this cast with ClassCastException.
    return new FragmentPictureSelectorBinding((FrameLayout) rootView);
  }
}
