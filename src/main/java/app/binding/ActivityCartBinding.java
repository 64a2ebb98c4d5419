package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinex.litchi.module.main.viewmodel.CartViewModel;

/**
 * Abstract data-binding class for the cart screen. Unlike the view binders it does no lookups, and
 * every view arrives through the constructor.
 */
public abstract class ActivityCartBinding extends ViewDataBinding {
  @Bindable
  public CartViewModel viewModel;

  @NonNull
  public final CheckBox cbEdit;

  @NonNull
  public final CheckBox cbSelectAll;

  /**
   * groupEmpty and groupContent are ConstraintLayout groups, and each toggles the visibility of
   * its referenced views together.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llPromotion;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvPrice;

  /**
   * divider is typed as a plain View, so any view type fits.
   */
  @NonNull
  public final View divider;

  public ActivityCartBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, @NonNull CheckBox cbEdit, @NonNull CheckBox cbSelectAll,
      @NonNull Group groupEmpty, @NonNull Group groupContent, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCoupon,
      @NonNull LinearLayout llPromotion, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvCart, @NonNull Toolbar toolbar, @NonNull TextView tvTotal,
      @NonNull TextView tvCount, @NonNull TextView tvDiscount, @NonNull TextView tvPay,
      @NonNull TextView tvDelete, @NonNull TextView tvTitle, @NonNull TextView tvEdit,
      @NonNull TextView tvShare, @NonNull TextView tvPrice, @NonNull View divider) {
    // bindingComponent and localFieldCount go straight to ViewDataBinding. localFieldCount sets
    // how many observable fields it tracks for this binding.
    super(bindingComponent, root, localFieldCount);
    this.cbEdit = cbEdit;
    this.cbSelectAll = cbSelectAll;
    this.groupEmpty = groupEmpty;
    this.groupContent = groupContent;
    this.ivEmpty = ivEmpty;
    this.llBottom = llBottom;
    this.llCoupon = llCoupon;
    this.llPromotion = llPromotion;
    this.rlHeader = rlHeader;
    this.rvCart = rvCart;
    this.toolbar = toolbar;
    this.tvTotal = tvTotal;
    this.tvCount = tvCount;
    this.tvDiscount = tvDiscount;
    this.tvPay = tvPay;
    this.tvDelete = tvDelete;
    this.tvTitle = tvTitle;
    this.tvEdit = tvEdit;
    this.tvShare = tvShare;
    this.tvPrice = tvPrice;
    this.divider = divider;
  }
}
