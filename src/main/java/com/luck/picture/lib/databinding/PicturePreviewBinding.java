/*
 * Wraps the picture_preview layout, a RelativeLayout root holding one PreviewViewPager. inflate
 * creates the tree and hands the root to bind, which requires the pager and throws a
 * NullPointerException naming preview_pager when it is absent.
 */
package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;
import com.luck.picture.lib.widget.PreviewViewPager;

public final class PicturePreviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final PreviewViewPager previewPager;

  private PicturePreviewBinding(RelativeLayout rootView, PreviewViewPager previewPager) {
    this.rootView = rootView;
    this.previewPager = previewPager;
  }

  public static PicturePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PicturePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // parent only supplies layout parameters during inflation. The root is added to parent
    // afterwards only if attachToRoot is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.picture_preview, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PicturePreviewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.preview_pager;
      PreviewViewPager previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      // A missing pager is the only route to the throw below, while a root that is not a
      // RelativeLayout fails on this cast with ClassCastException.
      return new PicturePreviewBinding((RelativeLayout) rootView, previewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
