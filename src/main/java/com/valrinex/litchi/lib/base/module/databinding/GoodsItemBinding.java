/*
 * Binds the goods_item layout, whose root is a CardView, to typed fields. inflate builds the tree
 * and hands it to bind. bind takes the root itself as cvRoot, then finds twelve descendants by ID
 * in a fixed order, stopping at the first missing one. A complete set is stored in final public
 * fields; cvRoot and the private rootView hold the same card, which getRoot also returns.
 */
package com.valrinex.litchi.lib.base.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.lib.base.module.R;
import com.valrinex.litchi.lib.common.widget.CustomRecyclerView;
import com.view.text.view.TagTextView;

public final class GoodsItemBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  /**
   * Same object as rootView, taken by casting the root rather than by ID lookup. findChildViewById
   * searches only below the view it is given, so it would not return the root itself.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cvRoot;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivMarkBottom;

  @NonNull
  public final ImageView ivMarkBottomLeft;

  @NonNull
  public final ImageView ivMarkBottomRight;

  @NonNull
  public final ImageView ivMarkTopLeft;

  @NonNull
  public final ImageView ivMarkTopRight;

  @NonNull
  public final LinearLayout llPromContainer;

  @NonNull
  public final CustomRecyclerView rvPromList;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TagTextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View viewSpace;

  /**
   * Private; bind alone constructs it, passing the root twice, once as rootView and once as
   * cvRoot, and every other argument already checked non-null.
   */
  private GoodsItemBinding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull androidx.cardview.widget.CardView cvRoot, @NonNull ImageView ivImg,
      @NonNull ImageView ivMarkBottom, @NonNull ImageView ivMarkBottomLeft,
      @NonNull ImageView ivMarkBottomRight, @NonNull ImageView ivMarkTopLeft,
      @NonNull ImageView ivMarkTopRight, @NonNull LinearLayout llPromContainer,
      @NonNull CustomRecyclerView rvPromList, @NonNull TextView tvDesc,
      @NonNull TagTextView tvName, @NonNull TextView tvPrice, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.ivImg = ivImg;
    this.ivMarkBottom = ivMarkBottom;
    this.ivMarkBottomLeft = ivMarkBottomLeft;
    this.ivMarkBottomRight = ivMarkBottomRight;
    this.ivMarkTopLeft = ivMarkTopLeft;
    this.ivMarkTopRight = ivMarkTopRight;
    this.llPromContainer = llPromContainer;
    this.rvPromList = rvPromList;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params, but attachToRoot stays false. The
    // card is added only by addView when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.goods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemBinding bind(@NonNull View rootView) {
    // The root view is itself the cv_root card.
    androidx.cardview.widget.CardView cvRoot = (androidx.cardview.widget.CardView) rootView;

    int id;
    // The four corner marks and the bottom mark are looked up one by one, each as a required view.
    // A layout that lacks any of them fails at that ID, and the IDs listed after it are not
    // checked.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_mark_bottom;
      ImageView ivMarkBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkBottom == null) {
        break missingId;
      }

      id = R.id.iv_mark_bottom_left;
      ImageView ivMarkBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkBottomLeft == null) {
        break missingId;
      }

      id = R.id.iv_mark_bottom_right;
      ImageView ivMarkBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkBottomRight == null) {
        break missingId;
      }

      id = R.id.iv_mark_top_left;
      ImageView ivMarkTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_mark_top_right;
      ImageView ivMarkTopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkTopRight == null) {
        break missingId;
      }

      id = R.id.ll_prom_container;
      LinearLayout llPromContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPromContainer == null) {
        break missingId;
      }

      id = R.id.rv_prom_list;
      // rv_prom_list must be the CustomRecyclerView class. findChildViewById is generic, so a view
      // of another class under this ID throws ClassCastException at the assignment instead of
      // reaching the missing-view message.
      CustomRecyclerView rvPromList = ViewBindings.findChildViewById(rootView, id);
      if (rvPromList == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // tv_name is typed as TagTextView here, so the view under that ID must be of that class.
      TagTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. rootView is cast again for the rootView
      // argument, and cvRoot carries the earlier cast of the same view.
      return new GoodsItemBinding((androidx.cardview.widget.CardView) rootView, cvRoot, ivImg,
          ivMarkBottom, ivMarkBottomLeft, ivMarkBottomRight, ivMarkTopLeft, ivMarkTopRight,
          llPromContainer, rvPromList, tvDesc, tvName, tvPrice, viewSpace);
    }
    // id holds the first ID whose lookup returned null. For example, if iv_mark_bottom_left is
    // absent, it is the name shown, even when views later in the order are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
