/*
 * Binds home_item_hot_goods: a LinearLayout root holding a RecyclerView and a title TextView,
 * fetched once by bind and kept as fields. Both inflate overloads reach bind, and a root built
 * elsewhere can be passed to bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.module.main.R;

/**
 * View binding for home_item_hot_goods: the layout's views with ids, found once when bound.
 */
public final class HomeItemHotGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private HomeItemHotGoodsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemHotGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemHotGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach stays false here so the root, not parent, comes back for bind; parent only lends
    // layout params, and the view is added to it afterwards if asked.
    View root = inflater.inflate(R.layout.home_item_hot_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemHotGoodsBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // list is looked up before title, so when both are absent the error names list.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new HomeItemHotGoodsBinding((LinearLayout) rootView, list, title);
    }
    // The id left from the failed lookup becomes a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
