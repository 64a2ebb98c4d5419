/*
 * Binds the right special item from R.layout.home_item_special_right; its views match the left
 * variant: a FrameLayout root with a ConstraintLayout, a CardView, a Flow helper and an image.
 * inflate creates the view and calls bind, which looks up cl_container, cv_root, flow and iv_img
 * in order and throws on the first one missing.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrinex.litchi.module.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpecialRightBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView ivImg;

  public ItemSpecialRightBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout clContainer, @NonNull CardView cvRoot,
      @NonNull FrameLayout frame, @NonNull Flow flow, @NonNull ImageView ivImg) {
    this.root = root;
    this.clContainer = clContainer;
    this.cvRoot = cvRoot;
    this.frame = frame;
    this.flow = flow;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSpecialRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, after inflation without
    // attaching; a null parent with true throws from addView.
    View root = inflater.inflate(R.layout.home_item_special_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cv_root;
      CardView cvRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      // frame is rootView itself, not a child, so the frame and root fields alias one FrameLayout
      // and no ID is checked for it.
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

      // Reached only when all four lookups found their views; root is cast again to FrameLayout.
      return new ItemSpecialRightBinding((FrameLayout) rootView, clContainer, cvRoot, frame, flow,
          ivImg);
    }
    // Converts the last recorded ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
