/*
 * Gives typed access to the views of the fragment_address_selector layout. Either inflate method
 * builds the view tree and hands it to bind. bind looks up ten required child views by ID and
 * stores them, with the RelativeLayout root, in final fields. Callers reach the views through the
 * public fields and getRoot. Each field is set once in the private constructor and never
 * reassigned, so a binding stays tied to the one tree it was bound from.
 */
package com.valrinex.litchi.lib.base.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.lib.base.module.R;
import com.valrinex.litchi.lib.common.widget.NoSwipeViewPager;
import com.valrinex.litchi.lib.common.widget.asviewpagerindicator.AsViewPagerIndicator;

public final class FragmentAddressSelectorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPage1;

  @NonNull
  public final LinearLayout llPage2;

  @NonNull
  public final RecyclerView rvAddressList;

  @NonNull
  public final TextView tvSelectBtn;

  @NonNull
  public final View viewTop;

  @NonNull
  public final NoSwipeViewPager vpContainer;

  @NonNull
  public final AsViewPagerIndicator vpIndicator;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentAddressSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flBack, @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull LinearLayout llPage1, @NonNull LinearLayout llPage2,
      @NonNull RecyclerView rvAddressList, @NonNull TextView tvSelectBtn, @NonNull View viewTop,
      @NonNull NoSwipeViewPager vpContainer, @NonNull AsViewPagerIndicator vpIndicator) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llPage1 = llPage1;
    this.llPage2 = llPage2;
    this.rvAddressList = rvAddressList;
    this.tvSelectBtn = tvSelectBtn;
    this.viewTop = viewTop;
    this.vpContainer = vpContainer;
    this.vpIndicator = vpIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no parent to size its layout
    // params against and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // parent type while leaving the view detached. Attaching is done only by the addView below,
    // and only when asked. With attachToParent true, parent must be non-null, or addView is called
    // on null.
    View root = inflater.inflate(R.layout.fragment_address_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the same ID checks run whether the tree comes from inflate
    // or from a caller who already has it.
    return bind(root);
  }

  @NonNull
  public static FragmentAddressSelectorBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so that a missing view can be named in the exception.
    int id;
    // Lookups run in the declared order, and the first null breaks out of the labelled block, so
    // later IDs are never looked up. If fl_back is found but iv_back is not, id still holds
    // iv_back's ID when the block exits. The message then names only iv_back, even if later views
    // are missing too.
    missingId: {
      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_page_1;
      LinearLayout llPage1 = ViewBindings.findChildViewById(rootView, id);
      if (llPage1 == null) {
        break missingId;
      }

      id = R.id.ll_page_2;
      LinearLayout llPage2 = ViewBindings.findChildViewById(rootView, id);
      if (llPage2 == null) {
        break missingId;
      }

      id = R.id.rv_address_list;
      RecyclerView rvAddressList = ViewBindings.findChildViewById(rootView, id);
      if (rvAddressList == null) {
        break missingId;
      }

      id = R.id.tv_select_btn;
      TextView tvSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectBtn == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.vp_container;
      NoSwipeViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      id = R.id.vp_indicator;
      AsViewPagerIndicator vpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vpIndicator == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast needs the root to be a RelativeLayout;
      // any other root fails here with ClassCastException instead of the missing-view message.
      return new FragmentAddressSelectorBinding((RelativeLayout) rootView, flBack, ivBack, ivClose,
          llPage1, llPage2, rvAddressList, tvSelectBtn, viewTop, vpContainer, vpIndicator);
    }
    // getResourceName gives the full name in package:type/entry form, and throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
