/*
 * Binds the goods_item_prom_label layout: a LinearLayout root with two TextViews and a dash View.
 * inflate builds the tree and passes it to bind. bind looks up tv_desc, tv_name and view_dash in
 * that order, throws naming the first one missing, and otherwise returns an object holding all
 * four views in final fields.
 */
package com.valrinex.litchi.lib.base.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.lib.base.module.R;

public final class GoodsItemPromLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewDash;

  /**
   * Private; bind is the only caller, and it reaches this point only after every lookup has
   * returned a view.
   */
  private GoodsItemPromLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull View viewDash) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.viewDash = viewDash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsItemPromLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemPromLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the label is attached only through the addView below. That happens
    // only when attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.goods_item_prom_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemPromLabelBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so that a missing view can be named in the exception.
    int id;
    // The search order is tv_desc, tv_name, view_dash. A break at tv_desc means the other two were
    // never looked up, so the message cannot say whether they exist.
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_dash;
      View viewDash = ViewBindings.findChildViewById(rootView, id);
      if (viewDash == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all three children are found.
      return new GoodsItemPromLabelBinding((LinearLayout) rootView, tvDesc, tvName, viewDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
