/*
 * Binds the classify screen layout to AbstractClassifyBinding. Four view ids map to slots 1 to 4,
 * mapBindings fills a five-slot array with the root in slot 0, and the constructor casts the slots
 * into the base constructor's order. Setting the view model only stores it, and executeBindings
 * only clears the dirty flags.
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

public class ClassifyFragmentBinding extends AbstractClassifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers must agree with the indexes read in the second constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 1);
        sViewsWithIds.put(R.id.tv_search, 2);
        sViewsWithIds.put(R.id.rv_left, 3);
        sViewsWithIds.put(R.id.rv_right, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ClassifyFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in slot 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ClassifyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rv_left, in slot 3, goes first because rvLeft is the base's first view parameter;
        // view_top, in slot 1, goes last.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        // The root ConstraintLayout is kept here rather than in the base class, which has no root
        // field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Run last, after every field is set, so that a scheduled rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A non-zero value marks bindings as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false with no change; a non-ClassifyViewModel
        // object throws on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.valrinex.litchi.module.main.viewmodel.ClassifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.valrinex.litchi.module.main.viewmodel.ClassifyViewModel ViewModel) {
        // Only stores the model; the views are not refreshed from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
