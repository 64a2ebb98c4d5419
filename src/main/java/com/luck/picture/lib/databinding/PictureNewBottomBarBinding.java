/*
 * Wraps the picture_new_bottom_bar layout, a RelativeLayout root whose eight children (one View,
 * one CheckBox and six TextViews) are found by id and stored in public final fields. A ninth
 * field, selectBarLayout, is the root itself. inflate creates the tree and passes the root to
 * bind, which throws a NullPointerException naming the first id it cannot find, so a returned
 * holder always has every field set.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class PictureNewBottomBarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final View btnCheck;

  public final CheckBox cbOriginal;

  public final TextView check;

  public final TextView pictureIdEditor;

  public final TextView pictureIdPreview;

  public final TextView pictureTvOk;

  /**
   * Refers to the same RelativeLayout object as rootView and getRoot().
   */
  public final RelativeLayout selectBarLayout;

  public final TextView tvMediaNum;

  public final TextView tvSelected;

  private PictureNewBottomBarBinding(RelativeLayout rootView, View btnCheck, CheckBox cbOriginal,
      TextView check, TextView pictureIdEditor, TextView pictureIdPreview, TextView pictureTvOk,
      RelativeLayout selectBarLayout, TextView tvMediaNum, TextView tvSelected) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.cbOriginal = cbOriginal;
    this.check = check;
    this.pictureIdEditor = pictureIdEditor;
    this.pictureIdPreview = pictureIdPreview;
    this.pictureTvOk = pictureTvOk;
    this.selectBarLayout = selectBarLayout;
    this.tvMediaNum = tvMediaNum;
    this.tvSelected = tvSelected;
  }

  public static PictureNewBottomBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureNewBottomBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // parent only contributes layout parameters; attaching happens through addView when
    // attachToRoot is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.picture_new_bottom_bar, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureNewBottomBarBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The eight lookups run in declaration order. For example, with btnCheck, cb_original and
    // check present but picture_id_editor absent, the exception names picture_id_editor and the
    // last four lookups never run.
    missingId: {
      id = R.id.btnCheck;
      View btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.cb_original;
      CheckBox cbOriginal = ViewBindings.findChildViewById(rootView, id);
      if (cbOriginal == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.picture_id_editor;
      TextView pictureIdEditor = ViewBindings.findChildViewById(rootView, id);
      if (pictureIdEditor == null) {
        break missingId;
      }

      id = R.id.picture_id_preview;
      TextView pictureIdPreview = ViewBindings.findChildViewById(rootView, id);
      if (pictureIdPreview == null) {
        break missingId;
      }

      id = R.id.picture_tv_ok;
      TextView pictureTvOk = ViewBindings.findChildViewById(rootView, id);
      if (pictureTvOk == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, so no lookup can fail for it and id
      // keeps the previous lookup's value. A non-RelativeLayout root fails here with
      // ClassCastException before tv_media_num is searched.
      RelativeLayout selectBarLayout = (RelativeLayout) rootView;

      id = R.id.tv_media_num;
      TextView tvMediaNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaNum == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      // rootView is cast again for the root field, leaving two fields that reference one view.
      return new PictureNewBottomBarBinding((RelativeLayout) rootView, btnCheck, cbOriginal, check,
          pictureIdEditor, pictureIdPreview, pictureTvOk, selectBarLayout, tvMediaNum, tvSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
