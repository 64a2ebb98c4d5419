/*
 * Gives typed access to the fragment_goods_attr_dialog layout, a FrameLayout root with fourteen
 * required child views. The child views are ImageViews, TextViews, a LinearLayout, a
 * NestedScrollView and a plain View. inflate builds the tree and delegates to bind. bind checks
 * each view by ID in a fixed order and stops at the first missing one. A complete set is stored in
 * final public fields that callers read directly; getRoot returns the root typed as FrameLayout.
 */
package com.valrinex.litchi.lib.base.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.lib.base.module.R;

public final class FragmentGoodsAttrDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGoodsImg;

  @NonNull
  public final ImageView ivSubtract;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llAttrContainer;

  @NonNull
  public final NestedScrollView nsvAttr;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind alone creates instances. It passes the views in the same order they are
   * looked up, and every one is non-null by then.
   */
  private FragmentGoodsAttrDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivClose, @NonNull ImageView ivGoodsImg, @NonNull ImageView ivSubtract,
      @NonNull ImageView ivTips, @NonNull LinearLayout llAttrContainer,
      @NonNull NestedScrollView nsvAttr, @NonNull TextView tvBtn, @NonNull TextView tvNum,
      @NonNull TextView tvNumName, @NonNull TextView tvPrice, @NonNull TextView tvSelected,
      @NonNull TextView tvTips, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivGoodsImg = ivGoodsImg;
    this.ivSubtract = ivSubtract;
    this.ivTips = ivTips;
    this.llAttrContainer = llAttrContainer;
    this.nsvAttr = nsvAttr;
    this.tvBtn = tvBtn;
    this.tvNum = tvNum;
    this.tvNumName = tvNumName;
    this.tvPrice = tvPrice;
    this.tvSelected = tvSelected;
    this.tvTips = tvTips;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsAttrDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root gets default layout params and is not added to any
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoodsAttrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that attaching is done by the explicit addView below, only
    // when attachToParent is true, which then requires a non-null parent. The parent, if any,
    // still decides which layout params class the root receives.
    View root = inflater.inflate(R.layout.fragment_goods_attr_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads funnel into bind, so a tree built here goes through the same fourteen
    // ID checks as one supplied by a caller.
    return bind(root);
  }

  @NonNull
  public static FragmentGoodsAttrDialogBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so that a missing view can be named in the exception.
    int id;
    // Each step writes id before the lookup, so when a null breaks the block, id names that view.
    // Views after the break are never looked up. If iv_tips and tv_price are both missing, the
    // message names iv_tips, because it comes earlier in the order.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_goods_img;
      ImageView ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.iv_subtract;
      ImageView ivSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtract == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ll_attr_container;
      LinearLayout llAttrContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAttrContainer == null) {
        break missingId;
      }

      id = R.id.nsv_attr;
      // The field type must match the view found under nsv_attr. findChildViewById is generic, so
      // a view of another class fails the assignment with ClassCastException rather than producing
      // the missing-view message.
      NestedScrollView nsvAttr = ViewBindings.findChildViewById(rootView, id);
      if (nsvAttr == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_num_name;
      TextView tvNumName = ViewBindings.findChildViewById(rootView, id);
      if (tvNumName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null. The root must be a FrameLayout
      // for the cast to succeed.
      return new FragmentGoodsAttrDialogBinding((FrameLayout) rootView, ivAdd, ivClose, ivGoodsImg,
          ivSubtract, ivTips, llAttrContainer, nsvAttr, tvBtn, tvNum, tvNumName, tvPrice,
          tvSelected, tvTips, viewLine);
    }
    // The lookup failed for the ID left in id, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
