package com.valrinex.litchi.lib.permission;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper of a module without data-binding layouts (its bindings, if any, are plain ViewBindings).
 * This mapper has no layouts of its own. The lookup and idByName stay empty, so layout queries
 * here only ever return null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The lookup is empty, so SparseIntArray.get returns 0 for every id. This check never
        // throws, and the method always returns null.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first view's tag would be checked. A null or empty array skips the check, and
        // the result is always null.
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
            Integer tmpVal = com.valrinex.litchi.lib.permission.DataBinderMapperImpl.LayoutIds.idByName.get(tag);
            // A null or unknown tag gives 0, never null.
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id not put below. Here that is every id except 0.
        String tmpVal = com.valrinex.litchi.lib.permission.DataBinderMapperImpl.BrIds.nameById.get(localId);
        return tmpVal;
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> idByName = new HashMap<>(0);
    }

    public static class BrIds {
        public static final SparseArray<String> nameById = new SparseArray<>(1);

        static {
            // Id 0 is the only entry and maps to "_all".
            nameById.put(0, "_all");
        }
    }
}
