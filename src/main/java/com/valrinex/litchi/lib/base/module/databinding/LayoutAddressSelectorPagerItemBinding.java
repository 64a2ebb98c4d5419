/*
 * Binds the views of one address-pager page to fields. inflate always inflates without attaching,
 * adds the root to parent itself when asked, then hands the root to bind. bind looks up the list,
 * the sidebar and the overlay in that order, and builds the binding only when all three exist.
 */
package com.valrinex.litchi.lib.base.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.lib.base.module.R;
import com.valrinex.litchi.lib.common.widget.LetterSidebar;

/**
 * Binds layout_address_selector_pager_item: one page of the address pager (list, letter sidebar,
 * letter overlay).
 */
public final class LayoutAddressSelectorPagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPagerList;

  @NonNull
  public final LetterSidebar lsSidebar;

  @NonNull
  public final TextView tvOverlay;

  private LayoutAddressSelectorPagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPagerList, @NonNull LetterSidebar lsSidebar,
      @NonNull TextView tvOverlay) {
    this.rootView = rootView;
    this.rvPagerList = rvPagerList;
    this.lsSidebar = lsSidebar;
    this.tvOverlay = tvOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddressSelectorPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressSelectorPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply the root's layout params without adding the
    // view.
    View root = inflater.inflate(R.layout.layout_address_selector_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressSelectorPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error below. id holds the last id
    // tried, so the message names the first missing view, e.g. tv_overlay when only that one is
    // absent.
    missingId: {
      id = R.id.rv_pager_list;
      RecyclerView rvPagerList = ViewBindings.findChildViewById(rootView, id);
      if (rvPagerList == null) {
        break missingId;
      }

      id = R.id.ls_sidebar;
      LetterSidebar lsSidebar = ViewBindings.findChildViewById(rootView, id);
      if (lsSidebar == null) {
        break missingId;
      }

      id = R.id.tv_overlay;
      TextView tvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlay == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutAddressSelectorPagerItemBinding((FrameLayout) rootView, rvPagerList,
          lsSidebar, tvOverlay);
    }
    // Turns the id into its resource name (package:type/entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
