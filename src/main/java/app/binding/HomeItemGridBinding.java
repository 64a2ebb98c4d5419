/*
 * Collects the views of home_item_grid into final fields in one pass of bind: the root, four image
 * views, four item containers and four text views, one of each per numbered slot. Both inflate
 * overloads end in bind, and every lookup must succeed or no binding is returned. The slots are
 * separate fields rather than an array, so code that walks them has to name each one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.module.main.R;

/**
 * View binding for home_item_grid: the layout's views with ids, found once when bound.
 */
public final class HomeItemGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns the cast root here instead of searching for a child,
   * so container and getRoot() always return one LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final LinearLayout item4;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView name4;

  private HomeItemGridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView img1, @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView img4, @NonNull LinearLayout item1, @NonNull LinearLayout item2, @NonNull LinearLayout item3, @NonNull LinearLayout item4, @NonNull TextView name1, @NonNull TextView name2, @NonNull TextView name3, @NonNull TextView name4) {
    this.rootView = rootView;
    this.container = container;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.name4 = name4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout params; inflating with attach false keeps the returned view
    // the layout root, which bind requires, and addView attaches it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemGridBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // The root is cast before any id is set, so a root that is not a LinearLayout fails with
      // ClassCastException, not with the missing-view message.
      LinearLayout container = (LinearLayout) rootView;
      // Lookups run in field order and stop at the first null, so that view is the one reported:
      // if img3 and name1 were both absent, the message would name img3 only.
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }
      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }
      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }
      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }
      id = R.id.item1;
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      id = R.id.item2;
      LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      id = R.id.item3;
      LinearLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      id = R.id.item4;
      LinearLayout item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }
      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }
      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }
      id = R.id.name4;
      TextView name4 = ViewBindings.findChildViewById(rootView, id);
      if (name4 == null) {
        break missingId;
      }
      return new HomeItemGridBinding((LinearLayout) rootView, container, img1, img2, img3, img4, item1, item2, item3, item4, name1, name2, name3, name4);
    }
    // getResourceName turns the int id into a readable package:id/name string, ending in :id/img3
    // in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
