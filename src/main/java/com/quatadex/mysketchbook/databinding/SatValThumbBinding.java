/*
 * Wraps the sat_val_thumb layout, whose root is itself an image view with no child views to look
 * up. bind only checks for null and casts, and both inflate methods delegate to it.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;

public final class SatValThumbBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private SatValThumbBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SatValThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SatValThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sat_val_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SatValThumbBinding bind(@NonNull View rootView) {
    // The explicit check gives a message naming the argument instead of failing later; there is no
    // missing-ID path, since no children are bound.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an AppCompatImageView.
    return new SatValThumbBinding((AppCompatImageView) rootView);
  }
}
