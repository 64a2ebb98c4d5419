/*
 * Wraps the picture_new_title_bar layout, a RelativeLayout root with two ImageViews, two
 * TextViews, a nested RelativeLayout and a plain View, all found by id and stored in public final
 * fields. A further field, titleBar, is the root itself. bind checks six ids in a fixed order and
 * throws a NullPointerException naming the first missing one, while inflate only creates the tree
 * and forwards its root.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class PictureNewTitleBarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivArrow;

  public final ImageView pictureLeftBack;

  public final TextView pictureRight;

  public final TextView pictureTitle;

  public final RelativeLayout rlAlbum;

  /**
   * Same object as rootView; rlAlbum, by contrast, is a separate RelativeLayout found among the
   * root's children.
   */
  public final RelativeLayout titleBar;

  public final View viewClickMask;

  private PictureNewTitleBarBinding(RelativeLayout rootView, ImageView ivArrow,
      ImageView pictureLeftBack, TextView pictureRight, TextView pictureTitle,
      RelativeLayout rlAlbum, RelativeLayout titleBar, View viewClickMask) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.pictureLeftBack = pictureLeftBack;
    this.pictureRight = pictureRight;
    this.pictureTitle = pictureTitle;
    this.rlAlbum = rlAlbum;
    this.titleBar = titleBar;
    this.viewClickMask = viewClickMask;
  }

  public static PictureNewTitleBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureNewTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    View root = inflater.inflate(R.layout.picture_new_title_bar, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureNewTitleBarBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step either stores a found view or leaves the block. For example, if picture_right is
    // absent after ivArrow and pictureLeftBack were found, the message names picture_right and the
    // last three ids are not checked.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.pictureLeftBack;
      ImageView pictureLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (pictureLeftBack == null) {
        break missingId;
      }

      id = R.id.picture_right;
      TextView pictureRight = ViewBindings.findChildViewById(rootView, id);
      if (pictureRight == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.rlAlbum;
      RelativeLayout rlAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbum == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no missing-view error can come from
      // titleBar. A root of another type throws ClassCastException here before viewClickMask is
      // looked up.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      // viewClickMask is typed as View, so any view with this id passes the null check.
      id = R.id.viewClickMask;
      View viewClickMask = ViewBindings.findChildViewById(rootView, id);
      if (viewClickMask == null) {
        break missingId;
      }

      return new PictureNewTitleBarBinding((RelativeLayout) rootView, ivArrow, pictureLeftBack,
          pictureRight, pictureTitle, rlAlbum, titleBar, viewClickMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
