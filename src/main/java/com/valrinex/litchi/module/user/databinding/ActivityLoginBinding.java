/*
 * Declares the views and the viewModel variable of the login layout's binding. A concrete subclass
 * finds the views in the inflated layout and implements setViewModel. The constructor stores each
 * view once in a final field, so no view can be replaced after construction.
 */
package com.valrinex.litchi.module.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the data-binding layout activity_login (variable viewModel).
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etPhone;
    @NonNull
    public final android.widget.TextView tvLogin;
    @NonNull
    public final android.widget.CheckBox cbPrivacy;
    @NonNull
    public final android.widget.TextView tvPrivacy;
    @NonNull
    public final android.widget.ImageView ivWx;

    /**
     * Readable through getViewModel; only the subclass's setViewModel assigns it, so it stays null
     * until that is called.
     */
    @Bindable
    protected com.valrinex.litchi.module.user.viewmodel.LoginViewModel mViewModel;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etPhone
        , android.widget.TextView tvLogin
        , android.widget.CheckBox cbPrivacy
        , android.widget.TextView tvPrivacy
        , android.widget.ImageView ivWx
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhone = etPhone;
        this.tvLogin = tvLogin;
        this.cbPrivacy = cbPrivacy;
        this.tvPrivacy = tvPrivacy;
        this.ivWx = ivWx;
    }

    public abstract void setViewModel(@Nullable com.valrinex.litchi.module.user.viewmodel.LoginViewModel viewModel);

    @Nullable
    public com.valrinex.litchi.module.user.viewmodel.LoginViewModel getViewModel() {
        return mViewModel;
    }
}
