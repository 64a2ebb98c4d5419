/*
 * Gives the data binding runtime this module's lookups, which find nothing locally because no
 * layout is registered. collectDependencies returns four mappers, the base adapters plus three
 * library modules, that cover layouts elsewhere. convertBrIdToString resolves only index 0.
 */
package com.valrinex.litchi.lib.web;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty lookup; SparseIntArray.get answers 0 for absent keys, which never passes the
     * greater-than-zero tests below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Four mappers, matching the initial capacity.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(4);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.base.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.common.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.log.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // views[0] is only dereferenced after the null and length checks, so an empty array
        // returns null without touching an element.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = com.valrinex.litchi.lib.web.DataBinderMapperImpl.LayoutIds.idByName.get(tag);
            // With idByName empty, every non-null tag also falls through to 0 here.
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = com.valrinex.litchi.lib.web.DataBinderMapperImpl.BrIds.nameById.get(localId);
        return tmpVal;
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> idByName = new HashMap<>(0);
    }

    public static class BrIds {
        public static final SparseArray<String> nameById = new SparseArray<>(1);

        static {
            // The only mapping; lookups of other ids return null.
            nameById.put(0, "_all");
        }
    }
}
