/*
 * Binds the cart promotion row from R.layout.cart_item_prom, a LinearLayout holding an arrow image
 * and three text views. inflate builds the view and hands it to bind, which resolves each child by
 * ID and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrinex.litchi.module.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * <code>购物车项营销活动</code>
 */
public final class CartItemPromBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvCollectOrder;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  public CartItemPromBinding(@NonNull LinearLayout root, @NonNull ImageView ivArrow,
      @NonNull LinearLayout container, @NonNull TextView tvCollectOrder, @NonNull TextView tvLabel,
      @NonNull TextView tvName) {
    this.root = root;
    this.ivArrow = ivArrow;
    this.container = container;
    this.tvCollectOrder = tvCollectOrder;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CartItemPromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_item_prom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemPromBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // container is not looked up: it is rootView itself, so the container and root fields refer
      // to the same LinearLayout, and no ID is recorded for it.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups resume after container; id is reassigned before each one so the error message
      // names the view that failed.
      id = R.id.tv_collect_order;
      TextView tvCollectOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollectOrder == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout a second time here for root; a root of another type
      // already fails at the container cast, right after iv_arrow is found.
      return new CartItemPromBinding((LinearLayout) rootView, ivArrow, container, tvCollectOrder,
          tvLabel, tvName);
    }
    // Reached only through a break; converts the recorded ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
