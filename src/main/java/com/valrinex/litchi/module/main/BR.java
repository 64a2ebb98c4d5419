/*
 * Ids that this module's binding classes compare in setVariable to decide which variable to
 * assign.
 */
package com.valrinex.litchi.module.main;

/**
 * Data-binding variable ids of the main module; they agree with DataBinderMapperImpl.BrIds.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
