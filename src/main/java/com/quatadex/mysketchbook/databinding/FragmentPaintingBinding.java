/*
 * Binds the fragment_painting layout. bind looks up four image views by ID beneath the given root
 * and builds an instance only if all of them are found. The two inflate methods inflate the layout
 * and then delegate to bind.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;

public final class FragmentPaintingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clothes;

  @NonNull
  public final AppCompatImageView drawn;

  @NonNull
  public final AppCompatImageView drawnLive;

  @NonNull
  public final AppCompatImageView imageLesson;

  /**
   * Refers to the same object as rootView and is exposed publicly as a ConstraintLayout; it is not
   * looked up by ID but taken from the root itself.
   */
  @NonNull
  public final ConstraintLayout root;

  private FragmentPaintingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clothes, @NonNull AppCompatImageView drawn,
      @NonNull AppCompatImageView drawnLive, @NonNull AppCompatImageView imageLesson,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.clothes = clothes;
    this.drawn = drawn;
    this.drawnLive = drawnLive;
    this.imageLesson = imageLesson;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaintingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachToParent true requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_painting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaintingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id tracks the last lookup, so the exception after the block names the view that failed. For
    // example, if clothes and drawn are found but drawn_live is not, the message names drawn_live
    // and image_lesson is never looked up.
    missingId: {
      id = R.id.clothes;
      AppCompatImageView clothes = rootView.findViewById(id);
      if (clothes == null) {
        break missingId;
      }

      id = R.id.drawn;
      AppCompatImageView drawn = rootView.findViewById(id);
      if (drawn == null) {
        break missingId;
      }

      id = R.id.drawn_live;
      AppCompatImageView drawnLive = rootView.findViewById(id);
      if (drawnLive == null) {
        break missingId;
      }

      id = R.id.image_lesson;
      AppCompatImageView imageLesson = rootView.findViewById(id);
      if (imageLesson == null) {
        break missingId;
      }

      // No lookup is needed for this field, so it cannot trigger the break; the cast throws
      // ClassCastException if the root is another view type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentPaintingBinding((ConstraintLayout) rootView, clothes, drawn, drawnLive,
          imageLesson, root);
    }
    // Converts the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
