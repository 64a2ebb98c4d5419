/*
 * Binds the activity_second layout, whose LinearLayout root holds a single ImagesViewPager. The
 * inflate overloads inflate the layout and delegate to bind, which looks the pager up by id and
 * throws, naming the id, if it is absent.
 */
package com.ypx.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ypx.imagepicker.R;
import com.ypx.imagepicker.demo.preview.ImagesViewPager;

public final class ActivitySecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the ImagesViewPager subclass, so a plain pager under this id fails the cast in bind.
   */
  @NonNull
  public final ImagesViewPager viewpager;

  private ActivitySecondBinding(@NonNull LinearLayout rootView,
      @NonNull ImagesViewPager viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done by addView below, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, a missing viewpager is the only case that reaches the
      // exception below.
      id = R.id.viewpager;
      ImagesViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type; any other root type
      // throws ClassCastException.
      return new ActivitySecondBinding((LinearLayout) rootView, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
