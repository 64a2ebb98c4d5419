/*
 * Holds the two views of home_item_record_banner, a BannerViewPager and a CardView, under a
 * FrameLayout root. bind resolves both in one pass and returns nothing partial: either every field
 * is set or it throws. Both inflate overloads end there.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.module.main.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * View binding for home_item_record_banner: the layout's views with ids, found once when bound.
 */
public final class HomeItemRecordBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final CardView card;

  private HomeItemRecordBannerBinding(@NonNull FrameLayout rootView, @NonNull BannerViewPager banner, @NonNull CardView card) {
    this.rootView = rootView;
    this.banner = banner;
    this.card = card;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemRecordBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemRecordBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The returned view stays the layout root because attach is false at inflation; parent lends
    // layout params and receives the root through addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.home_item_record_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemRecordBannerBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // banner is searched before card, so if both are gone the message names banner.
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      return new HomeItemRecordBannerBinding((FrameLayout) rootView, banner, card);
    }
    // id at this point is the one whose lookup just failed; its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
