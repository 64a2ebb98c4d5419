/*
 * Binds a secondary category item from R.layout.classify_secondary_item: a LinearLayout root with
 * an image and a name text. inflate creates the view and passes it to bind, which finds iv_img and
 * tv_name by ID and throws naming whichever is missing first.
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

import com.valrinex.litchi.module.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClassifySecondaryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvName;

  public ClassifySecondaryItemBinding(@NonNull LinearLayout root, @NonNull ImageView ivImg,
      @NonNull LinearLayout container, @NonNull TextView tvName) {
    this.root = root;
    this.ivImg = ivImg;
    this.container = container;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ClassifySecondaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classify_secondary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassifySecondaryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // container is the root view itself rather than a child, so it aliases the root field; a
      // root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when both child lookups returned a view.
      return new ClassifySecondaryItemBinding((LinearLayout) rootView, ivImg, container, tvName);
    }
    // The recorded id is turned into its resource name so the exception identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
