/*
 * Binds the picker_activity_crop_cover layout, which has the same shape as the plain crop layout:
 * a RelativeLayout root with a CropImageView and a FrameLayout panel. The inflate overloads
 * delegate to bind, which resolves cropView and then mCropPanel. bind also exposes the root a
 * second time as mRoot, and it throws a NullPointerException naming the first id it cannot find.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ypx.imagepicker.R;
import com.ypx.imagepicker.widget.cropimage.CropImageView;

public final class PickerActivityCropCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a CropImageView or a subclass of it; any other view class under this id fails the cast
   * in bind.
   */
  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final FrameLayout mCropPanel;

  /**
   * Holds the root itself, so the layout's root can be reached both through getRoot() and through
   * this field.
   */
  @NonNull
  public final RelativeLayout mRoot;

  private PickerActivityCropCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView cropView, @NonNull FrameLayout mCropPanel,
      @NonNull RelativeLayout mRoot) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.mCropPanel = mCropPanel;
    this.mRoot = mRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityCropCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving attachment and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityCropCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; when attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.picker_activity_crop_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityCropCoverBinding bind(@NonNull View rootView) {
    int id;
    // If cropView is present but mCropPanel is absent, the break leaves id holding mCropPanel's
    // id, and that is the name reported.
    missingId: {
      id = R.id.cropView;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.mCropPanel;
      FrameLayout mCropPanel = ViewBindings.findChildViewById(rootView, id);
      if (mCropPanel == null) {
        break missingId;
      }

      // Cast rather than looked up, so this step never breaks out; a root of another type throws
      // ClassCastException.
      RelativeLayout mRoot = (RelativeLayout) rootView;

      // The first and last arguments are the same root view.
      return new PickerActivityCropCoverBinding((RelativeLayout) rootView, cropView, mCropPanel,
          mRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
