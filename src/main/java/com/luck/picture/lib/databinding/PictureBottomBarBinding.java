/*
 * Binds the bottom selection bar: the cbOriginal checkbox, editor, preview, OK and media-count
 * texts, and the bar layout itself. inflate loads it detached, adds it to the parent only when
 * attachToParent is true, then calls bind. bind checks five child IDs in order and fails with a
 * NullPointerException naming the first one missing.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureBottomBarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CheckBox cbOriginal;

  public final TextView pictureIdEditor;

  public final TextView pictureIdPreview;

  public final TextView pictureTvOk;

  /**
   * Not a separate child: it is the same object as rootView, so getRoot() and this field return
   * one view.
   */
  public final RelativeLayout selectBarLayout;

  public final TextView tvMediaNum;

  private PictureBottomBarBinding(RelativeLayout rootView, CheckBox cbOriginal,
      TextView pictureIdEditor, TextView pictureIdPreview,
      TextView pictureTvOk, RelativeLayout selectBarLayout,
      TextView tvMediaNum) {
    this.rootView = rootView;
    this.cbOriginal = cbOriginal;
    this.pictureIdEditor = pictureIdEditor;
    this.pictureIdPreview = pictureIdPreview;
    this.pictureTvOk = pictureTvOk;
    this.selectBarLayout = selectBarLayout;
    this.tvMediaNum = tvMediaNum;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PictureBottomBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  public static PictureBottomBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureBottomBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cb_original;
      CheckBox cbOriginal = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbOriginal == null) {
        break missingId;
      }

      id = R.id.picture_id_editor;
      TextView pictureIdEditor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pictureIdEditor == null) {
        break missingId;
      }

      id = R.id.picture_id_preview;
      TextView pictureIdPreview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pictureIdPreview == null) {
        break missingId;
      }

      id = R.id.picture_tv_ok;
      TextView pictureTvOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pictureTvOk == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by ID lookup, so no missing-ID check is needed for
      // it and id is left unchanged.
      RelativeLayout selectBarLayout = (RelativeLayout) rootView;

      // The last check; if only tv_media_num is absent, the exception names it, after the four
      // earlier views and the bar have been resolved.
      id = R.id.tv_media_num;
      TextView tvMediaNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMediaNum == null) {
        break missingId;
      }

      return new PictureBottomBarBinding((RelativeLayout) rootView, cbOriginal, pictureIdEditor,
          pictureIdPreview, pictureTvOk, selectBarLayout, tvMediaNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
