/*
 * Gives typed access to home_item_scroll_column: a CardView, an ImageView and a RecyclerView under
 * a FrameLayout root. The inflate overloads create the tree and pass it to bind, which looks each
 * view up once in a fixed order and builds the binding only when all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrinex.litchi.module.main.R;

/**
 * View binding for home_item_scroll_column: the layout's views with ids, found once when bound.
 */
public final class HomeItemScrollColumnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  private HomeItemScrollColumnBinding(@NonNull FrameLayout rootView, @NonNull CardView card, @NonNull ImageView image, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root takes no layout params from one and is not attached.
   */
  @NonNull
  public static HomeItemScrollColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemScrollColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false so inflate returns the root itself; parent, if any, only informs the root's
    // layout params, and addView attaches it afterwards on request.
    View root = inflater.inflate(R.layout.home_item_scroll_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemScrollColumnBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // Order is card, image, list; the first absent one is the one reported, e.g. image when
      // image and list are both gone.
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      return new HomeItemScrollColumnBinding((FrameLayout) rootView, card, image, list);
    }
    // The failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
