/*
 * Inflates or wraps the external preview screen layout and exposes its delete and back buttons,
 * title text, pager and title bar as fields. Either inflate overload loads the layout and passes
 * its root to bind, which looks up each child by ID in a fixed order. The holder is built only
 * when all five views are found. A missing view stops the lookup at that point and ends in a
 * NullPointerException that names the resource of the first absent ID.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.widget.PreviewViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureActivityExternalPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to RelativeLayout, so the layout's top view must be
   * one.
   */
  private final RelativeLayout rootView;

  public final ImageButton ibDelete;

  public final ImageButton leftBack;

  public final TextView pictureTitle;

  public final PreviewViewPager previewPager;

  public final RelativeLayout titleBar;

  private PictureActivityExternalPreviewBinding(RelativeLayout rootView,
      ImageButton ibDelete, ImageButton leftBack,
      TextView pictureTitle, PreviewViewPager previewPager,
      RelativeLayout titleBar) {
    this.rootView = rootView;
    this.ibDelete = ibDelete;
    this.leftBack = leftBack;
    this.pictureTitle = pictureTitle;
    this.previewPager = previewPager;
    this.titleBar = titleBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PictureActivityExternalPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureActivityExternalPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, while
    // adding is left to the caller's flag; attachToParent true with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.picture_activity_external_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PictureActivityExternalPreviewBinding bind(View rootView) {
    int id;
    // id keeps the last ID tried, so a break out of this block leaves it set to the missing view's
    // ID for the message below.
    missingId: {
      id = R.id.ib_delete;
      ImageButton ibDelete = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.left_back;
      ImageButton leftBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (leftBack == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      PreviewViewPager previewPager = (PreviewViewPager) ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new PictureActivityExternalPreviewBinding((RelativeLayout) rootView, ibDelete,
          leftBack, pictureTitle, previewPager, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
