/*
 * Binds the project_layout layout to four typed children: two image views, a card view and a text
 * view. Every instance comes from bind, reached directly or through either inflate method. bind
 * returns only after all four lookups succeed, and otherwise throws an exception naming the first
 * missing ID.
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

public final class ProjectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView projectImage;

  @NonNull
  public final CardView projectItem;

  @NonNull
  public final TextView projectName;

  /**
   * Typed as an image view here, while the main screen binding uses the same ID name for a
   * LinearLayout; each binding searches only its own root, so the two types do not clash.
   */
  @NonNull
  public final AppCompatImageView projectSettings;

  private ProjectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView projectImage, @NonNull CardView projectItem,
      @NonNull TextView projectName, @NonNull AppCompatImageView projectSettings) {
    this.rootView = rootView;
    this.projectImage = projectImage;
    this.projectItem = projectItem;
    this.projectName = projectName;
    this.projectSettings = projectSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.project_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // The lookup order decides which ID is reported when several views are missing: if both
    // project_item and project_name are absent, the message names project_item, the earlier one.
    missingId: {
      id = R.id.project_image;
      AppCompatImageView projectImage = rootView.findViewById(id);
      if (projectImage == null) {
        break missingId;
      }

      id = R.id.project_item;
      CardView projectItem = rootView.findViewById(id);
      if (projectItem == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = rootView.findViewById(id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.project_settings;
      AppCompatImageView projectSettings = rootView.findViewById(id);
      if (projectSettings == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast.
      return new ProjectLayoutBinding((ConstraintLayout) rootView, projectImage, projectItem,
          projectName, projectSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
