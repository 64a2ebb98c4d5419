/*
 * Declares the four views and the viewModel variable of the SMS verification layout's binding. A
 * concrete subclass finds the views in the inflated layout and implements setViewModel. Each view
 * is stored once in a final field by the constructor and cannot be replaced afterward.
 */
package com.valrinex.litchi.module.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the data-binding layout activity_sms_verify (variable viewModel).
 */
public abstract class ActivitySmsVerifyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvSendTips;
    @NonNull
    public final android.widget.EditText etCode;
    @NonNull
    public final android.widget.TextView tvGetCode;
    @NonNull
    public final android.widget.TextView tvLogin;

    /**
     * Readable through getViewModel; only the subclass's setViewModel assigns it, so it is null
     * until that call.
     */
    @Bindable
    protected com.valrinex.litchi.module.user.viewmodel.SmsVerifyViewModel mViewModel;

    protected ActivitySmsVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvSendTips
        , android.widget.EditText etCode
        , android.widget.TextView tvGetCode
        , android.widget.TextView tvLogin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSendTips = tvSendTips;
        this.etCode = etCode;
        this.tvGetCode = tvGetCode;
        this.tvLogin = tvLogin;
    }

    public abstract void setViewModel(@Nullable com.valrinex.litchi.module.user.viewmodel.SmsVerifyViewModel viewModel);

    @Nullable
    public com.valrinex.litchi.module.user.viewmodel.SmsVerifyViewModel getViewModel() {
        return mViewModel;
    }
}
