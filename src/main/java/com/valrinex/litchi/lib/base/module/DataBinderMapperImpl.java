package com.valrinex.litchi.lib.base.module;

/**
 * Mapper of a module without data-binding layouts: the same empty mapper as lib.base's, under the
 * name the other mappers' collectDependencies() give.
 */
public class DataBinderMapperImpl extends com.valrinex.litchi.lib.base.DataBinderMapperImpl {
}
