/*
 * Holds typed references to the views of the cart screen together with a bindable CartViewModel,
 * on top of the data binding base class ViewDataBinding. Being abstract, it is only created
 * through a subclass, which resolves every view and hands them all to the constructor at once. The
 * constructor forwards the binding component, root view and local field count to the base class
 * and then stores each view in a final field, so the view references never change after
 * construction; only viewModel can be reassigned.
 */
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

public abstract class ActivityCartBinding extends ViewDataBinding {
  @Bindable
  public CartViewModel viewModel;

  @NonNull
  public final CheckBox cbEdit;

  @NonNull
  public final CheckBox cbSettle;

  /**
   * groupEdit and groupSettle are ConstraintLayout groups, and each toggles the visibility of
   * its referenced views together.
   */
  @NonNull
  public final Group groupEdit;

  @NonNull
  public final Group groupSettle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llCheckEdit;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvSettle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalAmt;

  @NonNull
  public final TextView tvTotalPrefix;

  /**
   * viewBottom is typed as a plain View, so any view type fits.
   */
  @NonNull
  public final View viewBottom;

  /**
   * Most parameters share a type, mostly TextView, so passing two of them in swapped order still
   * compiles but wires the wrong views to the fields.
   */
  public ActivityCartBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, @NonNull CheckBox cbEdit, @NonNull CheckBox cbSettle,
      @NonNull Group groupEdit, @NonNull Group groupSettle, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llCheck,
      @NonNull LinearLayout llCheckEdit, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvList, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvAddress, @NonNull TextView tvDelete, @NonNull TextView tvDiscount,
      @NonNull TextView tvEdit, @NonNull TextView tvSettle, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalAmt, @NonNull TextView tvTotalPrefix, @NonNull View viewBottom) {
    // Java requires the base constructor to run before any field is assigned; the three leading
    // arguments go to ViewDataBinding unchanged.
    super(bindingComponent, root, localFieldCount);
    this.cbEdit = cbEdit;
    this.cbSettle = cbSettle;
    this.groupEdit = groupEdit;
    this.groupSettle = groupSettle;
    this.ivBack = ivBack;
    this.llAddress = llAddress;
    this.llCheck = llCheck;
    this.llCheckEdit = llCheckEdit;
    this.rlTop = rlTop;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAddress = tvAddress;
    this.tvDelete = tvDelete;
    this.tvDiscount = tvDiscount;
    this.tvEdit = tvEdit;
    this.tvSettle = tvSettle;
    this.tvTotal = tvTotal;
    this.tvTotalAmt = tvTotalAmt;
    this.tvTotalPrefix = tvTotalPrefix;
    this.viewBottom = viewBottom;
  }
}
