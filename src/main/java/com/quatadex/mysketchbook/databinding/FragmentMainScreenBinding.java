/*
 * Binds the views of the fragment_main_screen layout to typed fields, so callers can reach them
 * without doing their own lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind. Both paths end in bind, which looks up
 * thirteen child views by ID and hands them, with the root, to the private constructor. An
 * instance exists only when every lookup succeeds, so each public field is non-null for the life
 * of the instance. If any view is absent, bind throws instead of returning a partial binding.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;

public final class FragmentMainScreenBinding implements ViewBinding {
  /**
   * Root of the layout, the same view that was passed to bind, cast to ConstraintLayout; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonDelete;

  @NonNull
  public final TextView buttonNo;

  @NonNull
  public final TextView buttonShare;

  @NonNull
  public final TextView buttonYes;

  @NonNull
  public final LinearLayout createProject;

  @NonNull
  public final TextView premium;

  @NonNull
  public final ConstraintLayout projectDeletionAlert;

  @NonNull
  public final LinearLayout projectDeletionAlertBg;

  @NonNull
  public final LinearLayout projectSettings;

  @NonNull
  public final LinearLayout projectSettingsBg;

  @NonNull
  public final RecyclerView recyclerViewProjectsList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is through bind, which checks every argument
   * before this runs; the views are stored by reference.
   */
  private FragmentMainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView buttonDelete, @NonNull TextView buttonNo,
      @NonNull TextView buttonShare, @NonNull TextView buttonYes, @NonNull LinearLayout createProject,
      @NonNull TextView premium, @NonNull ConstraintLayout projectDeletionAlert,
      @NonNull LinearLayout projectDeletionAlertBg, @NonNull LinearLayout projectSettings,
      @NonNull LinearLayout projectSettingsBg, @NonNull RecyclerView recyclerViewProjectsList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDelete = buttonDelete;
    this.buttonNo = buttonNo;
    this.buttonShare = buttonShare;
    this.buttonYes = buttonYes;
    this.createProject = createProject;
    this.premium = premium;
    this.projectDeletionAlert = projectDeletionAlert;
    this.projectDeletionAlertBg = projectDeletionAlertBg;
    this.projectSettings = projectSettings;
    this.projectSettingsBg = projectSettingsBg;
    this.recyclerViewProjectsList = recyclerViewProjectsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is always false here and is done by the addView below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so a layout missing a required view fails here the same
    // way as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentMainScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is declared outside the block so it still holds the ID of the failed lookup after a
    // break. For example, if button_cancel is found but button_delete is not, the break leaves id
    // equal to R.id.button_delete, the remaining eleven lookups are skipped, and the exception
    // below names that view.
    missingId: {
      id = R.id.button_cancel;
      TextView buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_delete;
      TextView buttonDelete = rootView.findViewById(id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_no;
      TextView buttonNo = rootView.findViewById(id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_share;
      TextView buttonShare = rootView.findViewById(id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.button_yes;
      TextView buttonYes = rootView.findViewById(id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.create_project;
      LinearLayout createProject = rootView.findViewById(id);
      if (createProject == null) {
        break missingId;
      }

      id = R.id.premium;
      TextView premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.project_deletion_alert;
      ConstraintLayout projectDeletionAlert = rootView.findViewById(id);
      if (projectDeletionAlert == null) {
        break missingId;
      }

      id = R.id.project_deletion_alert_bg;
      LinearLayout projectDeletionAlertBg = rootView.findViewById(id);
      if (projectDeletionAlertBg == null) {
        break missingId;
      }

      id = R.id.project_settings;
      LinearLayout projectSettings = rootView.findViewById(id);
      if (projectSettings == null) {
        break missingId;
      }

      id = R.id.project_settings_bg;
      LinearLayout projectSettingsBg = rootView.findViewById(id);
      if (projectSettingsBg == null) {
        break missingId;
      }

      id = R.id.recycler_view_projects_list;
      RecyclerView recyclerViewProjectsList = rootView.findViewById(id);
      if (recyclerViewProjectsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentMainScreenBinding((ConstraintLayout) rootView, buttonCancel, buttonDelete,
          buttonNo, buttonShare, buttonYes, createProject, premium, projectDeletionAlert,
          projectDeletionAlertBg, projectSettings, projectSettingsBg, recyclerViewProjectsList,
          toolbar);
    }
    // Turns the numeric ID into its resource name, so the message identifies the missing view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception signals a layout that does not match this binding, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
