/*
 * Binds the picker_activity_preview layout to its RelativeLayout root, an mPreviewPanel
 * FrameLayout and a ViewPager. inflate inflates the layout detached, optionally adds it to a
 * parent, and then bind fetches both children by ID. bind builds the instance, or throws
 * NullPointerException naming the first missing child.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ypx.imagepicker.R;

import f1.a_2;
import f1.b_2;

public final class PickerActivityPreviewBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mPreviewPanel;

  @NonNull
  public final ViewPager viewpager;

  private PickerActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout mPreviewPanel, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.mPreviewPanel = mPreviewPanel;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs. parent, if
    // given, only supplies layout params until addView attaches the view.
    View root = inflater.inflate(R.layout.picker_activity_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.mPreviewPanel;
      FrameLayout mPreviewPanel = b_2.a(rootView, id);
      if (mPreviewPanel == null) {
        break missingId;
      }

      // This lookup is reached only if mPreviewPanel was found, so when both children are absent
      // the message names mPreviewPanel.
      id = R.id.viewpager;
      ViewPager viewpager = b_2.a(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new PickerActivityPreviewBinding((RelativeLayout) rootView, mPreviewPanel, viewpager);
    }
    // id holds the ID of the lookup that broke out, and getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
