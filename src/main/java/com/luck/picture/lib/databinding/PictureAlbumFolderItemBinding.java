/*
 * Holds the views of one album folder row: the firstImage image, the tvFolderName text and the
 * tvSign text. A row comes either from inflate, which loads the row layout detached and optionally
 * adds it to a parent, or from bind on an existing row view. Both paths end in bind, which demands
 * all three views.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureAlbumFolderItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView firstImage;

  public final TextView tvFolderName;

  public final TextView tvSign;

  private PictureAlbumFolderItemBinding(RelativeLayout rootView,
      ImageView firstImage, TextView tvFolderName,
      TextView tvSign) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.tvFolderName = tvFolderName;
    this.tvSign = tvSign;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PictureAlbumFolderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent with attachToParent false gives the root that parent's layout params without adding
   * the root to that parent.
   */
  public static PictureAlbumFolderItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_album_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureAlbumFolderItemBinding bind(View rootView) {
    int id;
    // Lookups run first_image, tv_folder_name, tv_sign; a row lacking both of the first two views
    // reports only first_image, since the block exits at the first miss.
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      return new PictureAlbumFolderItemBinding((RelativeLayout) rootView, firstImage, tvFolderName,
          tvSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
