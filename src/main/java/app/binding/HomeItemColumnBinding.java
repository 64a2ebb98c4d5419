/*
 * Holds the views of home_item_column as fields, looked up once in bind, so callers never search
 * the tree again. Both inflate overloads funnel into bind, which can also wrap a root inflated by
 * other means, provided it is a FrameLayout with a banner below it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.module.main.R;
import com.youth.banner.Banner;

/**
 * View binding for home_item_column: the layout's views with ids, found once when bound.
 */
public final class HomeItemColumnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  private HomeItemColumnBinding(@NonNull FrameLayout rootView, @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which is what
    // bind needs; parent still supplies the root's layout params, and attaching is done separately
    // afterwards.
    View root = inflater.inflate(R.layout.home_item_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemColumnBinding bind(@NonNull View rootView) {
    int id = 0;
    // id is set before each lookup, so a failed lookup leaves the absent view's id there for the
    // message, e.g. a resource name ending in :id/banner.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      return new HomeItemColumnBinding((FrameLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
