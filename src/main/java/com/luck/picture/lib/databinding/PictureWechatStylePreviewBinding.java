/*
 * Binds the preview screen layout: a paging image viewer, a horizontal gallery list and a divider
 * line. inflate creates the layout and passes it to bind, which finds the three children by id in
 * order and builds the binding. A missing child throws NullPointerException naming its id, while a
 * child of the wrong class fails its cast instead.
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
import com.luck.picture.lib.widget.PreviewViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureWechatStylePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View, so no cast is applied to it.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final PreviewViewPager previewPager;

  @NonNull
  public final RecyclerView rvGallery;

  private PictureWechatStylePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull PreviewViewPager previewPager,
      @NonNull RecyclerView rvGallery) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.previewPager = previewPager;
    this.rvGallery = rvGallery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureWechatStylePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureWechatStylePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.picture_wechat_style_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureWechatStylePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order bottomLine, preview_pager, rv_gallery, and the first missing one is
    // the one reported.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      PreviewViewPager previewPager = (PreviewViewPager) ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView rvGallery = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PictureWechatStylePreviewBinding((RelativeLayout) rootView, bottomLine,
          previewPager, rvGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
