/*
 * Binds the top special item from R.layout.home_item_special_top, a FrameLayout root holding a
 * ConstraintLayout, a Flow helper, an image and a Layer helper. inflate creates the view and
 * delegates to bind, which resolves cl_container, flow, iv_img and layer in that order and throws
 * a NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrinex.litchi.module.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpecialTopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final Layer layer;

  public ItemSpecialTopBinding(@NonNull FrameLayout root, @NonNull ConstraintLayout clContainer,
      @NonNull FrameLayout frame, @NonNull Flow flow, @NonNull ImageView ivImg,
      @NonNull Layer layer) {
    this.root = root;
    this.clContainer = clContainer;
    this.frame = frame;
    this.flow = flow;
    this.ivImg = ivImg;
    this.layer = layer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSpecialTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; added to parent afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.home_item_special_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // frame is the root view cast to FrameLayout, so it shares the object held in root; a root
      // of another type throws ClassCastException here, after cl_container is found.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.flow;
      Flow flow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.layer;
      // Layer is a ConstraintLayout helper view; it is located by ID like the other children and
      // is required just as strictly.
      Layer layer = (Layer) ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      return new ItemSpecialTopBinding((FrameLayout) rootView, clContainer, frame, flow, ivImg,
          layer);
    }
    // id still holds the ID whose lookup failed, since each lookup assigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
