/*
 * Binds the fragment_choose_mode layout to typed fields for its ConstraintLayout root, the banner
 * and two button CardViews, the premium TextView and the MaterialToolbar. Callers either inflate
 * the layout through an inflate overload or pass an already inflated view to bind. Both paths end
 * in bind, which looks up every child before any field is set. Because the fields are final and
 * checked non-null, each instance that exists had all five views present at bind time.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentChooseModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView banner;

  @NonNull
  public final CardView buttonFreeDrawing;

  @NonNull
  public final CardView buttonLessons;

  @NonNull
  public final TextView premium;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentChooseModeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView banner,
      @NonNull CardView buttonFreeDrawing, @NonNull CardView buttonLessons,
      @NonNull TextView premium, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.banner = banner;
    this.buttonFreeDrawing = buttonFreeDrawing;
    this.buttonLessons = buttonLessons;
    this.premium = premium;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return this layout's root instead of parent,
    // so bind receives the right view. When attachToParent is true, parent must not be null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_choose_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.banner;
      CardView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.button_free_drawing;
      CardView buttonFreeDrawing = rootView.findViewById(id);
      if (buttonFreeDrawing == null) {
        break missingId;
      }

      id = R.id.button_lessons;
      CardView buttonLessons = rootView.findViewById(id);
      if (buttonLessons == null) {
        break missingId;
      }

      id = R.id.premium;
      TextView premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentChooseModeBinding((ConstraintLayout) rootView, banner, buttonFreeDrawing,
          buttonLessons, premium, toolbar);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // missing view in lookup order; with both banner and toolbar absent, only banner is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
