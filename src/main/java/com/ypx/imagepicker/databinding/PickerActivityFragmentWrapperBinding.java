/*
 * Binds the picker_activity_fragment_wrapper layout, a RelativeLayout root holding a FrameLayout
 * fragment container and a status-bar view. inflate inflates the layout and passes the root to
 * bind. bind finds both children by id and builds the instance, or throws a NullPointerException
 * naming the missing id.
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

public final class PickerActivityFragmentWrapperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The FrameLayout under fragment_container; bind requires it, so this field is never null.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Typed as plain View, so any view class under the mStatusBar id is accepted.
   */
  @NonNull
  public final View mStatusBar;

  private PickerActivityFragmentWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull View mStatusBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mStatusBar = mStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and ignores its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityFragmentWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the addView below is the only attach.
    View root = inflater.inflate(R.layout.picker_activity_fragment_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityFragmentWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fragment_container is checked before mStatusBar; the first missing one in that order is
      // the one reported.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.mStatusBar;
      View mStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (mStatusBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type throws
      // ClassCastException even when both children were found.
      return new PickerActivityFragmentWrapperBinding((RelativeLayout) rootView, fragmentContainer,
          mStatusBar);
    }
    // Reached only through a break, with id holding the missing child's id; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
