/*
 * Binds the lesson_item_layout layout, exposing two text views, two card views and an image view
 * as public fields. bind checks them in a fixed order and stops at the first absent one, so an
 * instance always carries all five. The inflate methods produce the view and then delegate to
 * bind.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;

public final class LessonItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView difficultyLevel;

  @NonNull
  public final CardView free;

  @NonNull
  public final AppCompatImageView imageLesson;

  @NonNull
  public final CardView lessonRose;

  @NonNull
  public final TextView title;

  private LessonItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView difficultyLevel, @NonNull CardView free,
      @NonNull AppCompatImageView imageLesson, @NonNull CardView lessonRose,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.difficultyLevel = difficultyLevel;
    this.free = free;
    this.imageLesson = imageLesson;
    this.lessonRose = lessonRose;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not applied
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets the inflater create layout parameters matching
    // that parent; attachment is done separately below.
    View root = inflater.inflate(R.layout.lesson_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups run in the order difficulty_level, free, image_lesson, lesson_rose, title. If only
    // title is missing, the four earlier views are found, id ends as R.id.title, and the exception
    // names it.
    missingId: {
      id = R.id.difficulty_level;
      TextView difficultyLevel = rootView.findViewById(id);
      if (difficultyLevel == null) {
        break missingId;
      }

      id = R.id.free;
      CardView free = rootView.findViewById(id);
      if (free == null) {
        break missingId;
      }

      // image_lesson is also an ID in fragment_painting, but the lookup searches only rootView's
      // own subtree, so only this layout's view is found.
      id = R.id.image_lesson;
      AppCompatImageView imageLesson = rootView.findViewById(id);
      if (imageLesson == null) {
        break missingId;
      }

      id = R.id.lesson_rose;
      CardView lessonRose = rootView.findViewById(id);
      if (lessonRose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LessonItemLayoutBinding((ConstraintLayout) rootView, difficultyLevel, free,
          imageLesson, lessonRose, title);
    }
    // The resource name lookup gives a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
