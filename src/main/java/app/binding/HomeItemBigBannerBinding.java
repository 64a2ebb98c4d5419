/*
 * Gives typed access to the large-banner item layout: a banner, its indicator and a bottom image
 * inside a FrameLayout root, which also serves as the container. inflate builds the view,
 * optionally attaches it and calls bind, which looks up the three children in turn and throws on
 * the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.module.main.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

/**
 * The root and bannerContainer refer to the same FrameLayout.
 */
public final class HomeItemBigBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RectangleIndicator indicator;

  @NonNull
  public final ImageView ivBottom;

  public HomeItemBigBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull FrameLayout bannerContainer, @NonNull RectangleIndicator indicator,
      @NonNull ImageView ivBottom) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.indicator = indicator;
    this.ivBottom = ivBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemBigBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the item root; attaching with a null parent would fail
    // at addView.
    View root = inflater.inflate(R.layout.home_item_big_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemBigBannerBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Taken from the root, so it cannot be missing and is not looked up.
      FrameLayout bannerContainer = (FrameLayout) rootView;

      // id is reassigned before each lookup, so it always holds the id being checked.
      id = R.id.indicator;
      RectangleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Reached only when both the banner and the indicator were found.
      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      // The root is passed twice: as the root and as bannerContainer.
      return new HomeItemBigBannerBinding((FrameLayout) rootView, banner, bannerContainer,
          indicator, ivBottom);
    }
    // If, for example, the banner and the indicator are found but iv_bottom is not, id holds
    // R.id.iv_bottom and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
