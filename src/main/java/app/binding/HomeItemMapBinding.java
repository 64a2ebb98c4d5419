/*
 * Wraps home_item_map, whose FrameLayout root contains an AnchorImageView reached through the
 * anchor field. bind performs the only lookup and is shared by both inflate overloads; any caller
 * holding an already inflated root may use it too.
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

import com.valrinex.litchi.lib.common.widget.anchorimageview.AnchorImageView;
import com.valrinex.litchi.module.main.R;

/**
 * View binding for home_item_map: the layout's views with ids, found once when bound.
 */
public final class HomeItemMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnchorImageView anchor;

  private HomeItemMapBinding(@NonNull FrameLayout rootView, @NonNull AnchorImageView anchor) {
    this.rootView = rootView;
    this.anchor = anchor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root; parent, when given, only
    // shapes its layout params until addView runs.
    View root = inflater.inflate(R.layout.home_item_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemMapBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.anchor;
      // A null here means the root has no descendant with this id; the code then breaks out with
      // id pointing at anchor.
      AnchorImageView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }
      return new HomeItemMapBinding((FrameLayout) rootView, anchor);
    }
    // Resolves the id into its resource name so the NullPointerException says which view could not
    // be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
