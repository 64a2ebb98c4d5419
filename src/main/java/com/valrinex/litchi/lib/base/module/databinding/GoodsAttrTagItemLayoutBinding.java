/*
 * Binds the goods_attr_tag_item_layout layout: a FrameLayout root with one required TextView,
 * tv_item. inflate builds the tree and passes it to bind. bind finds tv_item, fails with the
 * view's resource name if it is absent, and otherwise returns an object holding both views in
 * final fields.
 */
package com.valrinex.litchi.lib.base.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.lib.base.module.R;

public final class GoodsAttrTagItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvItem;

  /**
   * Private; bind calls it only once tv_item has been found.
   */
  private GoodsAttrTagItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsAttrTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsAttrTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item is added to parent only by the addView below. That
    // happens only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_attr_tag_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsAttrTagItemLayoutBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so that a missing view can be named in the exception.
    int id;
    // With a single lookup, the only ID that can reach the exception below is tv_item.
    missingId: {
      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a different root type throws ClassCastException after
      // tv_item has been found.
      return new GoodsAttrTagItemLayoutBinding((FrameLayout) rootView, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
