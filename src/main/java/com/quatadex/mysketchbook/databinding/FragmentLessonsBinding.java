/*
 * Binds the premium, recycler_lessons and toolbar views of the fragment_lessons layout to typed
 * fields, following the same inflate-then-bind path as the lesson drawing binding. inflate builds
 * the tree, and bind finds each view under the root. If one is missing, bind throws, naming the
 * first missing id, before any instance exists.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentLessonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView premium;

  @NonNull
  public final RecyclerView recyclerLessons;

  /**
   * A MaterialToolbar here, unlike the AppCompat Toolbar bound under the same id for the lesson
   * drawing layout.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentLessonsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView premium,
      @NonNull RecyclerView recyclerLessons, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.premium = premium;
    this.recyclerLessons = recyclerLessons;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lessons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Same labeled-block pattern: a null lookup breaks out with id still set, and only a full set
    // of three views reaches the constructor.
    missingId: {
      id = R.id.premium;
      TextView premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.recycler_lessons;
      RecyclerView recyclerLessons = rootView.findViewById(id);
      if (recyclerLessons == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentLessonsBinding((ConstraintLayout) rootView, premium, recyclerLessons,
          toolbar);
    }
    // Converts the failed id to its full resource name for the message, such as a name ending in
    // id/recycler_lessons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
