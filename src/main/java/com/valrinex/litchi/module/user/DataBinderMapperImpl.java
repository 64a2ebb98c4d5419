/*
 * Resolves data binding for the login and SMS verification activity layouts of the user module.
 * getDataBinder maps a layout resource id to index 1 or 2 via INTERNAL_LAYOUT_ID_LOOKUP, checks
 * the root view's tag against the expected string and constructs the matching binding
 * implementation. getLayoutId turns such a tag back into the resource id. The lookup tables are
 * filled by static initializers, and collectDependencies lists the twelve mappers of the modules
 * this one draws on.
 */
package com.valrinex.litchi.module.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.valrinex.litchi.module.user.databinding.ActivityLoginBindingImpl;
import com.valrinex.litchi.module.user.databinding.ActivitySmsVerifyBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to local binding indices.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Same twelve mappers, in the same order, as the main module's list.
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
        // Example: R.layout.activity_sms_verify gives 2; an id from another module gives 0 and
        // ends in the else branch with null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tagObj = view.getTag();
            // Checked before the switch, so a listed layout without a tag fails with one message
            // whatever its index.
            if (tagObj == null) {
                throw new RuntimeException("view must have a tag");
            }

            switch(localizedLayoutId) {
            case 1:
                // equals is called on the literal, so a non-String tag is simply a mismatch and
                // leads to the exception below.
                if ("layout/activity_login_0".equals(tagObj)) {
                    return new ActivityLoginBindingImpl(bindingComponent, view);
                }

                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tagObj);
            case 2:
                if ("layout/activity_sms_verify_0".equals(tagObj)) {
                    return new ActivitySmsVerifyBindingImpl(bindingComponent, view);
                }

                // The received tag is appended to the message, so a view carrying another layout's
                // tag can be identified.
                throw new IllegalArgumentException("The tag for activity_sms_verify is invalid. Received: " + tagObj);
            default:
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first view's tag is checked; no binding is returned for multiple views.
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
            Integer tmpVal = com.valrinex.litchi.module.user.DataBinderMapperImpl.LayoutIds.idByName.get(tag);
            // Unknown tags map to 0, the same value returned for null.
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = com.valrinex.litchi.module.user.DataBinderMapperImpl.BrIds.nameById.get(localId);
        return tmpVal;
    }

    static {
        // These indices are the case labels in getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_verify, 2);
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> idByName = new HashMap<>(2);

        static {
            // Keys must equal the tag literals compared in getDataBinder.
            idByName.put("layout/activity_login_0", R.layout.activity_login);
            idByName.put("layout/activity_sms_verify_0", R.layout.activity_sms_verify);
        }
    }

    public static class BrIds {
        public static final SparseArray<String> nameById = new SparseArray<>(2);

        static {
            nameById.put(0, "_all");
            // Index 1 names "viewModel"; ids beyond 1 convert to null.
            nameById.put(1, "viewModel");
        }
    }
}
