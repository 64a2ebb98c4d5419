/*
 * Binds the folder window layout: a folder list, a background view and the root container. inflate
 * creates the layout and hands it to bind, which finds the two children by id and builds the
 * binding. The private root field and the public rootView field hold the same RelativeLayout, so
 * getRoot() and rootView can be used interchangeably.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureWindowFolderBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field below holds the same view.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View rootViewBg;

  /**
   * rootView_ becomes the public rootView field. bind passes the same root view for both it and
   * rootView.
   */
  private PictureWindowFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView folderList, @NonNull RelativeLayout rootView_,
      @NonNull View rootViewBg) {
    this.root = rootView;
    this.folderList = folderList;
    this.rootView = rootView_;
    this.rootViewBg = rootViewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PictureWindowFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureWindowFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_window_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureWindowFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.folder_list;
      RecyclerView folderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      // Not a lookup but the root itself, so it never triggers the break.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.rootViewBg;
      View rootViewBg = ViewBindings.findChildViewById(rootView, id);
      if (rootViewBg == null) {
        break missingId;
      }

      return new PictureWindowFolderBinding((RelativeLayout) rootView, folderList, rootView_,
          rootViewBg);
    }
    // id is R.id.folder_list or R.id.rootViewBg, whichever lookup found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
