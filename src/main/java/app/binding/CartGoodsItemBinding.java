/*
 * Creates a binding for the cart goods row layout, whose root is an EasySwipeMenuLayout, and
 * exposes its child views as final fields. inflate builds the row from R.layout.cart_item_goods
 * and passes it to bind, which looks up fourteen children by ID in a fixed order. The first lookup
 * that finds nothing stops the search and throws a NullPointerException naming that ID, so a
 * binding object exists only when every view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrinex.litchi.lib.common.widget.swipemenulayout.EasySwipeMenuLayout;
import com.valrinex.litchi.module.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * <code>购物车商品项</code>
 */
public final class CartGoodsItemBinding implements ViewBinding {
  @NonNull
  public final EasySwipeMenuLayout root;

  @NonNull
  public final CheckBox cbGoods;

  @NonNull
  public final ConstraintLayout dragItem;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final ImageView ivSubtract;

  @NonNull
  public final TextView rightItem;

  @NonNull
  public final TextView tvAttrs;

  @NonNull
  public final TextView tvForecastPrice;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoStock;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees they are
   * non-null.
   */
  public CartGoodsItemBinding(@NonNull EasySwipeMenuLayout root, @NonNull CheckBox cbGoods,
      @NonNull ConstraintLayout dragItem, @NonNull FrameLayout flCheck, @NonNull ImageView ivAdd,
      @NonNull ImageView ivGoods, @NonNull ImageView ivSubtract, @NonNull TextView rightItem,
      @NonNull TextView tvAttrs, @NonNull TextView tvForecastPrice, @NonNull TextView tvLimit,
      @NonNull TextView tvName, @NonNull TextView tvNoStock, @NonNull TextView tvNum,
      @NonNull TextView tvPrice) {
    this.root = root;
    this.cbGoods = cbGoods;
    this.dragItem = dragItem;
    this.flCheck = flCheck;
    this.ivAdd = ivAdd;
    this.ivGoods = ivGoods;
    this.ivSubtract = ivSubtract;
    this.rightItem = rightItem;
    this.tvAttrs = tvAttrs;
    this.tvForecastPrice = tvForecastPrice;
    this.tvLimit = tvLimit;
    this.tvName = tvName;
    this.tvNoStock = tvNoStock;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return root;
  }

  @NonNull
  public static CartGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent for layout parameters without
    // adding the view; the view is then added explicitly only when asked. With attachToParent
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.cart_item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartGoodsItemBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names exactly the view that was
    // missing.
    int id;
    // Every lookup breaks out of this labeled block on null, so the return at its end is reached
    // only when all fourteen views were found.
    missingId: {
      id = R.id.cb_goods;
      // findChildViewById searches below rootView; if the view exists but is of another class, the
      // cast throws ClassCastException instead of the missing-view error.
      CheckBox cbGoods = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbGoods == null) {
        break missingId;
      }

      id = R.id.drag_item;
      ConstraintLayout dragItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragItem == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout flCheck = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      ImageView ivGoods = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.iv_subtract;
      ImageView ivSubtract = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSubtract == null) {
        break missingId;
      }

      id = R.id.right_item;
      TextView rightItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightItem == null) {
        break missingId;
      }

      id = R.id.tv_attrs;
      TextView tvAttrs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttrs == null) {
        break missingId;
      }

      id = R.id.tv_forecast_price;
      TextView tvForecastPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForecastPrice == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_stock;
      TextView tvNoStock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoStock == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // rootView itself is cast to EasySwipeMenuLayout, so bind also fails with ClassCastException
      // if given a view with a different root type.
      return new CartGoodsItemBinding((EasySwipeMenuLayout) rootView, cbGoods, dragItem, flCheck,
          ivAdd, ivGoods, ivSubtract, rightItem, tvAttrs, tvForecastPrice, tvLimit, tvName,
          tvNoStock, tvNum, tvPrice);
    }
    // Turns the numeric ID back into its resource name for the message, for example a missing
    // tv_price yields a name ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
