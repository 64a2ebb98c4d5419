/*
 * Binds the cart shop header row, a LinearLayout from R.layout.cart_item_header holding a
 * checkbox, a FrameLayout and a name text. inflate creates the view and delegates to bind, which
 * resolves cb_shop, fl_check and tv_name in that order and throws on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrinex.litchi.module.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * <code>购物车项标题</code>
 */
public final class CartItemHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox cbShop;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final TextView tvName;

  public CartItemHeaderBinding(@NonNull LinearLayout root, @NonNull CheckBox cbShop,
      @NonNull FrameLayout flCheck, @NonNull TextView tvName) {
    this.root = root;
    this.cbShop = cbShop;
    this.flCheck = flCheck;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CartItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; it is added to parent afterwards only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.cart_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemHeaderBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up so the error after the labeled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.cb_shop;
      CheckBox cbShop = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbShop == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout flCheck = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new CartItemHeaderBinding((LinearLayout) rootView, cbShop, flCheck, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
