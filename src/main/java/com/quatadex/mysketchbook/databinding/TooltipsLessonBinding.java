/*
 * Binds the tooltips_lesson layout to a linear layout and a text view. Inflation and direct
 * binding both end in bind. bind returns an instance only when both views are found under the
 * root, and otherwise throws with the missing view's resource name.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;

public final class TooltipsLessonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout hintLesson;

  @NonNull
  public final TextView textTooltip;

  private TooltipsLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hintLesson, @NonNull TextView textTooltip) {
    this.rootView = rootView;
    this.hintLesson = hintLesson;
    this.textTooltip = textTooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipsLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipsLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.tooltips_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipsLessonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // If hint_lesson is missing, text_tooltip is never looked up and the message names
    // hint_lesson.
    missingId: {
      id = R.id.hint_lesson;
      LinearLayout hintLesson = rootView.findViewById(id);
      if (hintLesson == null) {
        break missingId;
      }

      id = R.id.text_tooltip;
      TextView textTooltip = rootView.findViewById(id);
      if (textTooltip == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout.
      return new TooltipsLessonBinding((ConstraintLayout) rootView, hintLesson, textTooltip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
