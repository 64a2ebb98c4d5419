/*
 * Resolves data binding classes for this module and points the data binding framework at the
 * mappers of the modules it depends on. Both getDataBinder overloads look the layout ID up in
 * INTERNAL_LAYOUT_ID_LOOKUP, which starts empty and gets no entries here. Both return null, so
 * this mapper itself produces no binding. getLayoutId and convertBrIdToString read the two nested
 * static tables.
 */
package com.valrinex.litchi.module.web;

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
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 12 matches the number of mappers added below; the list keeps them in the order they
    // are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.base.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.base.module.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.common.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.domain.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.log.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.net.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.permission.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.third.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.update.DataBinderMapperImpl());
    result.add(new com.valrinex.litchi.lib.web.DataBinderMapperImpl());
    result.add(new com.luck.picture.lib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so with the table empty the tag check is
    // skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 without touching the map; an unknown tag also gives 0, since no layout
    // is registered in InnerLayoutIdLookup here.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // ID 0 gives "_all"; other IDs not put in the table yield null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
