/*
 * Concrete binding for the SMS verification layout, built the same way as the login one.
 * mapBindings fills five slots from the id table, and the private constructor casts slots 1 to 4
 * into the superclass's view fields. It then clears the root tag, tags the root and calls
 * invalidateAll. The synchronized dirty-flag word tells hasPendingBindings whether a pass is due,
 * and executeBindings only resets it, updating no view.
 */
package com.valrinex.litchi.module.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrinex.litchi.module.user.BR;
import com.valrinex.litchi.module.user.R;

public class ActivitySmsVerifyBindingImpl extends ActivitySmsVerifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers into the mapBindings array; each must match the cast index in the private
        // constructor.
        sViewsWithIds.put(R.id.tv_send_tips, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.tv_get_code, 3);
        sViewsWithIds.put(R.id.tv_login, 4);
    }

    // The root takes slot 0, the views with ids slots 1 and up.
    public ActivitySmsVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 counts the root and the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitySmsVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Nonzero, so a pass stays pending until executeBindings sets the word back to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id is left unset and reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.valrinex.litchi.module.user.viewmodel.SmsVerifyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.valrinex.litchi.module.user.viewmodel.SmsVerifyViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
