/*
 * Binds the picker_folder_item layout to its RelativeLayout root and five children: two
 * ImageViews, a View and two TextViews. Either inflate overload inflates the layout and delegates
 * to bind. bind fetches the children by ID in the order cover, indicator, mDivider, name, size,
 * and builds the instance only if none of them is null. Otherwise it throws NullPointerException
 * with the resource name of the first null child.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ypx.imagepicker.R;

import f1.a_2;
import f1.b_2;

public final class PickerFolderItemBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final View mDivider;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  private PickerFolderItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView indicator, @NonNull View mDivider, @NonNull TextView name,
      @NonNull TextView size) {
    this.rootView = rootView;
    this.cover = cover;
    this.indicator = indicator;
    this.mDivider = mDivider;
    this.name = name;
    this.size = size;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, layout params come from it, while attachToRoot false keeps the returned view
    // as the layout root. Attachment happens afterwards, and only when requested.
    View root = inflater.inflate(R.layout.picker_folder_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerFolderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its ID.
    int id;
    // Children are checked in declaration order, so with both name and size missing, the message
    // names name.
    missingId: {
      id = R.id.cover;
      ImageView cover = b_2.a(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = b_2.a(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.mDivider;
      View mDivider = b_2.a(rootView, id);
      if (mDivider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = b_2.a(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = b_2.a(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The root is not cast until here, so a root that is not a RelativeLayout throws
      // ClassCastException only after all five lookups succeed.
      return new PickerFolderItemBinding((RelativeLayout) rootView, cover, indicator, mDivider,
          name, size);
    }
    // getResourceName gives the full package:type/entry string for id, so the message identifies
    // the missing child by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
