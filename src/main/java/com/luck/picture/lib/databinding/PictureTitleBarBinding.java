/*
 * Maps the picture title bar layout to typed fields: a back button, a title with an arrow, an
 * album area, a right text, check views and a click mask. inflate builds the layout and passes it
 * to bind. bind looks up eight children in a fixed order, casts each to its expected widget type,
 * and builds the binding only if all are found. The root RelativeLayout is held privately for
 * getRoot and publicly as titleBar, so the two always refer to the same view.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View btnCheck;

  @NonNull
  public final TextView check;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView pictureLeftBack;

  @NonNull
  public final TextView pictureRight;

  @NonNull
  public final TextView pictureTitle;

  @NonNull
  public final RelativeLayout rlAlbum;

  /**
   * Set from the root itself in bind, not found by id.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final View viewClickMask;

  private PictureTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull View btnCheck,
      @NonNull TextView check, @NonNull ImageView ivArrow, @NonNull ImageView pictureLeftBack,
      @NonNull TextView pictureRight, @NonNull TextView pictureTitle,
      @NonNull RelativeLayout rlAlbum, @NonNull RelativeLayout titleBar,
      @NonNull View viewClickMask) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.check = check;
    this.ivArrow = ivArrow;
    this.pictureLeftBack = pictureLeftBack;
    this.pictureRight = pictureRight;
    this.pictureTitle = pictureTitle;
    this.rlAlbum = rlAlbum;
    this.titleBar = titleBar;
    this.viewClickMask = viewClickMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the view is added by addView instead of
    // by the inflater.
    View root = inflater.inflate(R.layout.picture_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // When any child is missing, the break skips the constructor and id still holds the failed
    // lookup.
    missingId: {
      id = R.id.btnCheck;
      // Kept as a plain View, so a widget of any type with this id is accepted.
      View btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.pictureLeftBack;
      ImageView pictureLeftBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pictureLeftBack == null) {
        break missingId;
      }

      id = R.id.picture_right;
      TextView pictureRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pictureRight == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.rlAlbum;
      RelativeLayout rlAlbum = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAlbum == null) {
        break missingId;
      }

      // Taken from the root between lookups. Since no lookup happens here, it cannot cause the
      // break, and id stays R.id.rlAlbum until the next step.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      id = R.id.viewClickMask;
      View viewClickMask = ViewBindings.findChildViewById(rootView, id);
      if (viewClickMask == null) {
        break missingId;
      }

      return new PictureTitleBarBinding((RelativeLayout) rootView, btnCheck, check, ivArrow,
          pictureLeftBack, pictureRight, pictureTitle, rlAlbum, titleBar, viewClickMask);
    }
    // For example, if check and viewClickMask are both missing, the message names check, the
    // earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
