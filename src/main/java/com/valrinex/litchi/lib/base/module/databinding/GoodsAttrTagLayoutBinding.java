/*
 * Binds the goods_attr_tag_layout layout, whose ConstraintLayout root carries a Flow helper and a
 * name TextView. inflate builds the tree and passes it to bind. bind casts the root first, then
 * finds flow and tv_name by ID and stores all of them in final fields. clRoot and rootView refer
 * to the same object, so getRoot and clRoot return one view.
 */
package com.valrinex.litchi.lib.base.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.lib.base.module.R;

public final class GoodsAttrTagLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the same cast as rootView. It exists so the root can be reached under its layout ID
   * as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView tvName;

  private GoodsAttrTagLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Flow flow, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flow = flow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsAttrTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsAttrTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_attr_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsAttrTagLayoutBinding bind(@NonNull View rootView) {
    // The root view is itself the cl_root layout.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id;
    // flow is checked before tv_name, and the first null ends the block. If both are missing, the
    // exception names flow.
    missingId: {
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is cast again here and passed next to clRoot, so both fields end up holding the
      // same instance.
      return new GoodsAttrTagLayoutBinding((ConstraintLayout) rootView, clRoot, flow, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
