/*
 * Holds typed references to the views of one color_item layout: a ConstraintLayout root, the
 * border view, the color LinearLayout and the color_border ConstraintLayout. The inflate overloads
 * produce the view tree and hand it to bind. bind resolves the three children in a fixed order and
 * either builds the instance or throws, naming the first child that is absent.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;

public final class ColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final LinearLayout color;

  @NonNull
  public final ConstraintLayout colorBorder;

  private ColorItemBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull LinearLayout color, @NonNull ConstraintLayout colorBorder) {
    this.rootView = rootView;
    this.border = border;
    this.color = color;
    this.colorBorder = colorBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the color_item root itself, which bind needs;
    // parent only supplies layout params and is attached by hand below.
    View root = inflater.inflate(R.layout.color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      id = R.id.color;
      LinearLayout color = rootView.findViewById(id);
      if (color == null) {
        break missingId;
      }

      id = R.id.color_border;
      ConstraintLayout colorBorder = rootView.findViewById(id);
      if (colorBorder == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException; for
      // example, a LinearLayout root that holds all three ids would still fail here.
      return new ColorItemBinding((ConstraintLayout) rootView, border, color, colorBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
