/*
 * Binds the fragment_settings layout to three typed child views: a text view, an image view and a
 * MaterialToolbar. Inflating a new view and binding an existing one both go through bind. bind
 * returns an instance only when every view is present, and otherwise throws an exception naming
 * the missing one.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonPrivacyPolicy;

  @NonNull
  public final AppCompatImageView imageAppIcon;

  /**
   * Found under the same ID name as the toolbar in the main screen layout, but typed as
   * MaterialToolbar here; a view of an incompatible type under this ID would make the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonPrivacyPolicy, @NonNull AppCompatImageView imageAppIcon,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.imageAppIcon = imageAppIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // If image_app_icon is missing, id still equals R.id.image_app_icon after the break, and the
    // toolbar lookup never runs.
    missingId: {
      id = R.id.button_privacy_policy;
      TextView buttonPrivacyPolicy = rootView.findViewById(id);
      if (buttonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.image_app_icon;
      AppCompatImageView imageAppIcon = rootView.findViewById(id);
      if (imageAppIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, buttonPrivacyPolicy,
          imageAppIcon, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
