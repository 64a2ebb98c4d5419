/*
 * Ids that the user module's bindings compare in setVariable; viewModel is the only one they
 * accept.
 */
package com.valrinex.litchi.module.user;

/**
 * Data-binding variable ids of the user module; they agree with DataBinderMapperImpl.BrIds.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
