/*
 * Gives typed access to a channel item layout: a banner, left and right arrow buttons, a logo
 * image and text, and a list in a FrameLayout root that also serves as the content frame. inflate
 * creates the view unattached, optionally adds it and calls bind. bind checks each required child
 * in turn and throws a NullPointerException naming the first id it fails to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.lib.common.widget.CustomRecyclerView;
import com.valrinex.litchi.module.main.R;
import com.youth.banner.Banner;

/**
 * The root and flContent refer to the same FrameLayout.
 */
public final class HomeItemChannelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btnArrowLeft;

  @NonNull
  public final Button btnArrowRight;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as the project's CustomRecyclerView, so the view with id rv_list must be that class.
   */
  @NonNull
  public final CustomRecyclerView rvList;

  @NonNull
  public final TextView tvLogo;

  public HomeItemChannelBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull Button btnArrowLeft, @NonNull Button btnArrowRight, @NonNull FrameLayout flContent,
      @NonNull ImageView ivLogo, @NonNull CustomRecyclerView rvList, @NonNull TextView tvLogo) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnArrowLeft = btnArrowLeft;
    this.btnArrowRight = btnArrowRight;
    this.flContent = flContent;
    this.ivLogo = ivLogo;
    this.rvList = rvList;
    this.tvLogo = tvLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached so that bind works on the item root; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.home_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemChannelBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run banner, left arrow, right arrow, logo image, list, logo text; a failure stops
      // the rest.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_arrow_left;
      Button btnArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowLeft == null) {
        break missingId;
      }

      id = R.id.btn_arrow_right;
      Button btnArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowRight == null) {
        break missingId;
      }

      // The content frame is the root itself, so there is no lookup and no failure case.
      FrameLayout flContent = (FrameLayout) rootView;

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // The generic result is cast on assignment, so a view of another class under this id throws
      // a ClassCastException rather than a NullPointerException.
      CustomRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      // The root is passed twice, as the root and as flContent.
      return new HomeItemChannelBinding((FrameLayout) rootView, banner, btnArrowLeft,
          btnArrowRight, flContent, ivLogo, rvList, tvLogo);
    }
    // For example, if rv_list is missing, id holds R.id.rv_list, tv_logo is never looked up, and
    // the message names rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
