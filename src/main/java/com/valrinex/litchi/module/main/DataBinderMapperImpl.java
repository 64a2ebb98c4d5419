/*
 * Resolves data binding for five fragment layouts of the main module. A layout resource id is
 * turned into a local index 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP, the view's tag is checked
 * against the expected tag string, and the matching binding class is constructed. getLayoutId runs
 * the reverse path, from tag to resource id, through LayoutIds. Both tables are filled by static
 * initializers when the classes load, and collectDependencies lists twelve mappers, including the
 * library modules, for layouts outside these five.
 */
package com.valrinex.litchi.module.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CartActivityBinding;
import app.binding.ClassifyFragmentBinding;
import app.binding.HomeFragmentBinding;
import app.binding.HomeSubFragmentBinding;
import app.binding.MineFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to local binding indices.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Twelve mappers; this list also includes the third, update and web mappers, whose own
        // dependency lists overlap with it.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(12);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.base.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.base.module.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.common.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.domain.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.log.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.net.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.permission.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.third.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.update.DataBinderMapperImpl());
        dependencies.add(new com.valrinex.litchi.lib.web.DataBinderMapperImpl());
        dependencies.add(new com.luck.picture.lib.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Absent ids give 0, so a tag is demanded only for the five layouts this class owns; all
        // others fall to the final else and return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tagObj = view.getTag();
            // A null tag on a listed layout is treated as a hard error rather than a miss.
            if (tagObj == null) {
                throw new RuntimeException("view must have a tag");
            }

            // Each case accepts only the exact tag string for its layout; e.g.
            // R.layout.fragment_home maps to 3, a view tagged "layout/fragment_home_0" yields a
            // HomeFragmentBinding, and any other tag throws IllegalArgumentException naming the
            // layout.
            switch(localizedLayoutId) {
            case 1:
                if ("layout/fragment_cart_0".equals(tagObj)) {
                    // Index 1 is fragment_cart, and its binding is built as CartActivityBinding.
                    return new CartActivityBinding(bindingComponent, view);
                }

                throw new IllegalArgumentException("The tag for fragment_cart is invalid. Received: " + tagObj);
            case 2:
                if ("layout/fragment_classify_0".equals(tagObj)) {
                    return new ClassifyFragmentBinding(bindingComponent, view);
                }

                throw new IllegalArgumentException("The tag for fragment_classify is invalid. Received: " + tagObj);
            case 3:
                if ("layout/fragment_home_0".equals(tagObj)) {
                    return new HomeFragmentBinding(bindingComponent, view);
                }

                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tagObj);
            case 4:
                if ("layout/fragment_home_sub_0".equals(tagObj)) {
                    return new HomeSubFragmentBinding(bindingComponent, view);
                }

                throw new IllegalArgumentException("The tag for fragment_home_sub is invalid. Received: " + tagObj);
            case 5:
                if ("layout/fragment_mine_0".equals(tagObj)) {
                    return new MineFragmentBinding(bindingComponent, view);
                }

                throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tagObj);
            // Reached only by an index outside 1 to 5, which the static table does not produce.
            default:
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Multi-root views are never bound here: listed layouts with an untagged first view throw,
        // and everything else returns null.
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
            Integer tmpVal = com.valrinex.litchi.module.main.DataBinderMapperImpl.LayoutIds.idByName.get(tag);
            // Example: "layout/fragment_mine_0" returns R.layout.fragment_mine; an unknown tag
            // returns 0 rather than throwing.
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns "_all" for 0, "viewModel" for 1, and null otherwise.
        String tmpVal = com.valrinex.litchi.module.main.DataBinderMapperImpl.BrIds.nameById.get(localId);
        return tmpVal;
    }

    static {
        // These indices must match the switch cases in getDataBinder; renumbering one without the
        // other would build the wrong binding or throw for a valid tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cart, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_classify, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_sub, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, 5);
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> idByName = new HashMap<>(5);

        static {
            // Keys are the same tag strings getDataBinder compares against, so both must change
            // together.
            idByName.put("layout/fragment_cart_0", R.layout.fragment_cart);
            idByName.put("layout/fragment_classify_0", R.layout.fragment_classify);
            idByName.put("layout/fragment_home_0", R.layout.fragment_home);
            idByName.put("layout/fragment_home_sub_0", R.layout.fragment_home_sub);
            idByName.put("layout/fragment_mine_0", R.layout.fragment_mine);
        }
    }

    public static class BrIds {
        public static final SparseArray<String> nameById = new SparseArray<>(2);

        static {
            // 0 and 1 are the only variable ids this module names.
            nameById.put(0, "_all");
            nameById.put(1, "viewModel");
        }
    }
}
