/*
 * Gives typed access to the photo grid screen's layout: a preloading recycler list, an empty-state
 * text and the root container. inflate creates the layout and hands it to bind, which finds the
 * two children by id and builds the instance, throwing if either is missing. The root is a
 * RelativeLayout and is exposed twice, through getRoot and as container.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.R;
import com.luck.picture.lib.widget.RecyclerPreloadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root; bind casts rootView for both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerPreloadView pictureRecycler;

  @NonNull
  public final TextView tvEmpty;

  private PictureSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlPictureContainer, @NonNull RecyclerPreloadView pictureRecycler,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.container = rlPictureContainer;
    this.pictureRecycler = pictureRecycler;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.picture_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself fills this field, so no lookup is needed and it can never be the missing
      // view.
      RelativeLayout rlPictureContainer = (RelativeLayout) rootView;

      id = R.id.picture_recycler;
      // A view with this id that is not a RecyclerPreloadView fails the cast with
      // ClassCastException rather than the missing-view error.
      RecyclerPreloadView pictureRecycler = (RecyclerPreloadView) ViewBindings.findChildViewById(rootView, id);
      if (pictureRecycler == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new PictureSelectorBinding((RelativeLayout) rootView, rlPictureContainer,
          pictureRecycler, tvEmpty);
    }
    // Reports the id of the lookup that failed, for example tv_empty when only that child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
