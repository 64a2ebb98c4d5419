/*
 * Binds the picker_default_bottombar layout, whose root must be a RelativeLayout, to a CheckBox, a
 * Button and a TextView found by ID under it. Callers either inflate the layout through inflate,
 * optionally attaching it to a parent, or pass an already inflated root to bind directly. Both
 * paths end in bind's lookups, which throw NullPointerException naming the first child that comes
 * back null.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ypx.imagepicker.R;

import f1.a_2;
import f1.b_2;

public final class PickerDefaultBottombarBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox mCheckBox;

  @NonNull
  public final Button mDirButton;

  @NonNull
  public final TextView mPreview;

  private PickerDefaultBottombarBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox mCheckBox, @NonNull Button mDirButton, @NonNull TextView mPreview) {
    this.rootView = rootView;
    this.mCheckBox = mCheckBox;
    this.mDirButton = mDirButton;
    this.mPreview = mPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDefaultBottombarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the XML root are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDefaultBottombarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.picker_default_bottombar, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so a failed lookup throws with the view already in
      // parent. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDefaultBottombarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its ID.
    int id;
    missingId: {
      id = R.id.mCheckBox;
      CheckBox mCheckBox = b_2.a(rootView, id);
      if (mCheckBox == null) {
        break missingId;
      }

      id = R.id.mDirButton;
      Button mDirButton = b_2.a(rootView, id);
      if (mDirButton == null) {
        break missingId;
      }

      id = R.id.mPreview;
      TextView mPreview = b_2.a(rootView, id);
      if (mPreview == null) {
        break missingId;
      }

      // The cast comes last, so a root of another type fails with ClassCastException only after
      // all three children were found.
      return new PickerDefaultBottombarBinding((RelativeLayout) rootView, mCheckBox, mDirButton,
          mPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
