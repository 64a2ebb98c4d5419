/*
 * Binds a home sub-page layout to AbstractHomeSubBinding. Six view ids map to slots 1 to 6, the
 * RelativeLayout root takes slot 0, and the constructor casts the slots into the base
 * constructor's order. Setting the view model only stores it, and executeBindings only clears the
 * dirty flags, so the binding keeps no view in step with the model.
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

public class HomeSubFragmentBinding extends AbstractHomeSubBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the RelativeLayout root, exposed as rlTop. Some ids differ from their field
        // names: tv_search_2 fills tvSearch and srl_refresh fills refreshLayout.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index cast for the same view in the second
        // constructor.
        sViewsWithIds.put(R.id.srl_refresh, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.iv_to_top, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tv_search_2, 5);
        sViewsWithIds.put(R.id.iv_right, 6);
    }

    public HomeSubFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above; slot 6 is the highest index read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public HomeSubFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor. Slot 6 comes first because ivRight is the first view
        // parameter.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // rlTop is the root, slot 0, so its tag is cleared here instead of on a separate root
        // field.
        this.rlTop.setTag(null);

        // Records this binding on the root view so the library can find it from that view.
        setRootTag(root);
        // Called last, once every base field is assigned, and after the mDirtyFlags initializer
        // has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes bindings pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled; other ids return false, and a wrong object type throws on
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.valrinex.litchi.module.main.viewmodel.HomeSubViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valrinex.litchi.module.main.viewmodel.HomeSubViewModel ViewModel) {
        // Stores the model only; nothing is marked dirty.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view receives a value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
