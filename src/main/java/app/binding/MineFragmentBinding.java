/*
 * Binds the account screen layout to AbstractMineBinding. A static table maps 29 view ids to slots
 * 1 to 29, mapBindings fills a 30-slot array with the RelativeLayout root in slot 0, and the
 * constructor reorders the slots into the base constructor's alphabetical parameter list, then
 * keeps the root in its own field. Setting the view model only stores it, and executeBindings only
 * clears the dirty flags, so all view updates must come from outside this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrinex.litchi.module.main.R;
import com.valrinex.litchi.module.main.BR;

public class MineFragmentBinding extends AbstractMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order (header, order row, badges, wallet, links, list), which
        // differs from the base constructor's order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsv_scroll, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_customer_name, 3);
        sViewsWithIds.put(R.id.iv_arrow, 4);
        sViewsWithIds.put(R.id.iv_setting, 5);
        sViewsWithIds.put(R.id.order_container, 6);
        sViewsWithIds.put(R.id.tv_order_pay, 7);
        sViewsWithIds.put(R.id.tv_order_send, 8);
        sViewsWithIds.put(R.id.tv_order_receive, 9);
        sViewsWithIds.put(R.id.tv_order_after_sales, 10);
        sViewsWithIds.put(R.id.tv_order_all, 11);
        sViewsWithIds.put(R.id.tv_order_pay_badge, 12);
        sViewsWithIds.put(R.id.tv_order_send_badge, 13);
        sViewsWithIds.put(R.id.tv_order_receive_badge, 14);
        sViewsWithIds.put(R.id.tv_order_after_sales_badge, 15);
        sViewsWithIds.put(R.id.wallet_container, 16);
        sViewsWithIds.put(R.id.ll_wallet_point, 17);
        sViewsWithIds.put(R.id.tv_wallet_point, 18);
        sViewsWithIds.put(R.id.ll_wallet_coupon, 19);
        sViewsWithIds.put(R.id.tv_wallet_coupon, 20);
        sViewsWithIds.put(R.id.ll_wallet_litchi, 21);
        sViewsWithIds.put(R.id.tv_wallet_litchi, 22);
        sViewsWithIds.put(R.id.tv_address, 23);
        sViewsWithIds.put(R.id.tv_foot, 24);
        sViewsWithIds.put(R.id.tv_help, 25);
        sViewsWithIds.put(R.id.tv_coupon_center, 26);
        sViewsWithIds.put(R.id.fl_customer_service, 27);
        sViewsWithIds.put(R.id.rv_list, 28);
        // Slot 29 is the highest index the second constructor reads.
        sViewsWithIds.put(R.id.iv_to_top, 29);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public MineFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots: the root in slot 0 plus the 29 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public MineFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base's alphabetical order: fl_customer_service, in slot 27, first
        // and wallet_container, in slot 16, last; tvOrderAfterSales is slot 10, and its badge,
        // which follows it, is slot 15.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[16]
            );
        // The root is not in the id table; mapBindings places it in slot 0, and it is kept here
        // because the base class has no root field.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapping is done.
        this.rootLayout.setTag(null);

        // Records this binding on the root view for later lookup by the library.
        setRootTag(root);
        // By now the mDirtyFlags initializer has set every bit; this narrows the flags to a
        // non-zero value and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero flags mean bindings are pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false, leaving the binding unchanged, for any id but BR.viewModel; a
        // non-MineViewModel object throws on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.valrinex.litchi.module.main.viewmodel.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valrinex.litchi.module.main.viewmodel.MineViewModel ViewModel) {
        // Only stores the model in the inherited field; no rebind follows.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change is never reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole pass; no view is written from the model.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
