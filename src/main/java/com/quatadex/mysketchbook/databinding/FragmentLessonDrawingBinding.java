/*
 * Binds the views of the fragment_lesson_drawing layout to typed public fields, so callers reach
 * each view directly instead of calling findViewById. Both inflate overloads run through bind.
 * bind looks up every required id under the root and only then calls the private constructor. A
 * view passed straight to bind skips inflation. An instance holds nothing but final references to
 * views inside that one inflated tree, set once and never replaced. If any required view is
 * absent, no binding is produced: bind throws with the resource name of the first id it failed to
 * find.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;

/**
 * Implements ViewBinding, so code that handles any binding can get the root through getRoot.
 */
public final class FragmentLessonDrawingBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a ConstraintLayout because bind casts it to that type before
   * construction; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field in this class is non-null: bind throws before the constructor runs if any
   * lookup comes back null.
   */
  @NonNull
  public final LinearLayout allTools1;

  @NonNull
  public final LinearLayout allTools2;

  @NonNull
  public final AppCompatImageView brush1;

  @NonNull
  public final AppCompatImageView brush2;

  @NonNull
  public final AppCompatImageView brush3;

  @NonNull
  public final AppCompatImageView brush4;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonCloseSaved;

  @NonNull
  public final TextView buttonDelete;

  @NonNull
  public final TextView buttonOkSaved;

  @NonNull
  public final TextView buttonSave;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView currentLessonProgress;

  @NonNull
  public final AppCompatImageView edit;

  @NonNull
  public final AppCompatImageView erase;

  /**
   * Typed as FragmentContainerView, so this element is a container that can host a fragment, not
   * just plain child views.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerPalette;

  @NonNull
  public final AppCompatImageView lessonProgressBack;

  @NonNull
  public final AppCompatImageView lessonProgressForward;

  @NonNull
  public final LinearLayout lessonTools;

  @NonNull
  public final ConstraintLayout lockBrush1;

  @NonNull
  public final ConstraintLayout lockBrush2;

  @NonNull
  public final ConstraintLayout lockBrush3;

  @NonNull
  public final ConstraintLayout lockBrush4;

  @NonNull
  public final AppCompatImageView marker;

  @NonNull
  public final TextView maxLessonProgress;

  @NonNull
  public final LinearLayout paintingTools;

  @NonNull
  public final AppCompatImageView palette;

  @NonNull
  public final LinearLayout paletteContainer;

  @NonNull
  public final AppCompatImageView pastel;

  @NonNull
  public final AppCompatImageView pen;

  @NonNull
  public final TextView premium;

  /**
   * The only EditText in this binding; the other text elements are bound as plain TextViews.
   */
  @NonNull
  public final EditText projectName;

  @NonNull
  public final ConstraintLayout projectSavedAlert;

  @NonNull
  public final LinearLayout projectSavedAlertBg;

  @NonNull
  public final LinearLayout projectSettings;

  @NonNull
  public final LinearLayout projectSettingsBg;

  @NonNull
  public final AppCompatImageView redoChanges;

  @NonNull
  public final SeekBar seekBarOpacity;

  @NonNull
  public final AppCompatImageView seekBarOpacityBackground;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final TextView textOpacity;

  @NonNull
  public final AppCompatImageView toolPreview;

  @NonNull
  public final ConstraintLayout toolSettings;

  /**
   * Typed as plain View, so code using it has only the base View API without a cast;
   * tooltipPlaceForImage is the same.
   */
  @NonNull
  public final View toolSettingsBg;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A ToolTipRelativeLayout from the supertooltips library, like tooltipPalette; these two are the
   * only fields whose type comes from outside the Android and AndroidX packages.
   */
  @NonNull
  public final ToolTipRelativeLayout tooltip;

  @NonNull
  public final LinearLayout tooltipContainer;

  @NonNull
  public final ToolTipRelativeLayout tooltipPalette;

  @NonNull
  public final View tooltipPlaceForImage;

  @NonNull
  public final AppCompatImageView undoChanges;

  /**
   * Private, so bind is the only way to build an instance, which is what guarantees the non-null
   * fields. Many parameters share a type, so swapping two of them in the call inside bind would
   * still compile yet wire the wrong view to a field. Keep the argument order in bind identical to
   * this list.
   */
  private FragmentLessonDrawingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allTools1, @NonNull LinearLayout allTools2,
      @NonNull AppCompatImageView brush1, @NonNull AppCompatImageView brush2,
      @NonNull AppCompatImageView brush3, @NonNull AppCompatImageView brush4,
      @NonNull TextView buttonCancel, @NonNull TextView buttonCloseSaved,
      @NonNull TextView buttonDelete, @NonNull TextView buttonOkSaved, @NonNull TextView buttonSave,
      @NonNull CardView cardView, @NonNull TextView currentLessonProgress,
      @NonNull AppCompatImageView edit, @NonNull AppCompatImageView erase,
      @NonNull FragmentContainerView fragmentContainerPalette,
      @NonNull AppCompatImageView lessonProgressBack,
      @NonNull AppCompatImageView lessonProgressForward, @NonNull LinearLayout lessonTools,
      @NonNull ConstraintLayout lockBrush1, @NonNull ConstraintLayout lockBrush2,
      @NonNull ConstraintLayout lockBrush3, @NonNull ConstraintLayout lockBrush4,
      @NonNull AppCompatImageView marker, @NonNull TextView maxLessonProgress,
      @NonNull LinearLayout paintingTools, @NonNull AppCompatImageView palette,
      @NonNull LinearLayout paletteContainer, @NonNull AppCompatImageView pastel,
      @NonNull AppCompatImageView pen, @NonNull TextView premium, @NonNull EditText projectName,
      @NonNull ConstraintLayout projectSavedAlert, @NonNull LinearLayout projectSavedAlertBg,
      @NonNull LinearLayout projectSettings, @NonNull LinearLayout projectSettingsBg,
      @NonNull AppCompatImageView redoChanges, @NonNull SeekBar seekBarOpacity,
      @NonNull AppCompatImageView seekBarOpacityBackground, @NonNull SeekBar seekBarSize,
      @NonNull TextView textOpacity, @NonNull AppCompatImageView toolPreview,
      @NonNull ConstraintLayout toolSettings, @NonNull View toolSettingsBg,
      @NonNull Toolbar toolbar, @NonNull ToolTipRelativeLayout tooltip,
      @NonNull LinearLayout tooltipContainer, @NonNull ToolTipRelativeLayout tooltipPalette,
      @NonNull View tooltipPlaceForImage, @NonNull AppCompatImageView undoChanges) {
    // Stores references, not copies: each field points at a live view in the inflated tree, so
    // changes made through a field show in the displayed layout.
    this.rootView = rootView;
    this.allTools1 = allTools1;
    this.allTools2 = allTools2;
    this.brush1 = brush1;
    this.brush2 = brush2;
    this.brush3 = brush3;
    this.brush4 = brush4;
    this.buttonCancel = buttonCancel;
    this.buttonCloseSaved = buttonCloseSaved;
    this.buttonDelete = buttonDelete;
    this.buttonOkSaved = buttonOkSaved;
    this.buttonSave = buttonSave;
    this.cardView = cardView;
    this.currentLessonProgress = currentLessonProgress;
    this.edit = edit;
    this.erase = erase;
    this.fragmentContainerPalette = fragmentContainerPalette;
    this.lessonProgressBack = lessonProgressBack;
    this.lessonProgressForward = lessonProgressForward;
    this.lessonTools = lessonTools;
    this.lockBrush1 = lockBrush1;
    this.lockBrush2 = lockBrush2;
    this.lockBrush3 = lockBrush3;
    this.lockBrush4 = lockBrush4;
    this.marker = marker;
    this.maxLessonProgress = maxLessonProgress;
    this.paintingTools = paintingTools;
    this.palette = palette;
    this.paletteContainer = paletteContainer;
    this.pastel = pastel;
    this.pen = pen;
    this.premium = premium;
    this.projectName = projectName;
    this.projectSavedAlert = projectSavedAlert;
    this.projectSavedAlertBg = projectSavedAlertBg;
    this.projectSettings = projectSettings;
    this.projectSettingsBg = projectSettingsBg;
    this.redoChanges = redoChanges;
    this.seekBarOpacity = seekBarOpacity;
    this.seekBarOpacityBackground = seekBarOpacityBackground;
    this.seekBarSize = seekBarSize;
    this.textOpacity = textOpacity;
    this.toolPreview = toolPreview;
    this.toolSettings = toolSettings;
    this.toolSettingsBg = toolSettingsBg;
    this.toolbar = toolbar;
    this.tooltip = tooltip;
    this.tooltipContainer = tooltipContainer;
    this.tooltipPalette = tooltipPalette;
    this.tooltipPlaceForImage = tooltipPlaceForImage;
    this.undoChanges = undoChanges;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_width and layout_height are not turned
   * into LayoutParams; use the three-argument form when the result goes into a known parent.
   */
  @NonNull
  public static FragmentLessonDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used to add the root. When
   * false, parent may be null and serves only to build the root's LayoutParams.
   */
  @NonNull
  public static FragmentLessonDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: with true, LayoutInflater would return the parent
    // instead of the layout's root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_lesson_drawing, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, adds the root as the parent's last child while keeping
      // the root itself in hand to pass to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding for a view tree that already exists, whether it came from inflate or was
   * inflated elsewhere. findViewById searches rootView and all its descendants, so ids may sit at
   * any depth, and if an id occurs more than once the first match found is the one bound. rootView
   * must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentLessonDrawingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each null lookup breaks to the code after it with id still holding the failed
    // id. The success path returns from inside, so the statements after the block run only on
    // failure.
    missingId: {
      // The order of these lookups decides which id is reported: if both brush_2 and toolbar were
      // missing, brush_2 is looked up first and is the one named in the exception.
      id = R.id.all_tools_1;
      LinearLayout allTools1 = rootView.findViewById(id);
      if (allTools1 == null) {
        break missingId;
      }

      id = R.id.all_tools_2;
      LinearLayout allTools2 = rootView.findViewById(id);
      if (allTools2 == null) {
        break missingId;
      }

      id = R.id.brush_1;
      AppCompatImageView brush1 = rootView.findViewById(id);
      if (brush1 == null) {
        break missingId;
      }

      id = R.id.brush_2;
      AppCompatImageView brush2 = rootView.findViewById(id);
      if (brush2 == null) {
        break missingId;
      }

      id = R.id.brush_3;
      AppCompatImageView brush3 = rootView.findViewById(id);
      if (brush3 == null) {
        break missingId;
      }

      id = R.id.brush_4;
      AppCompatImageView brush4 = rootView.findViewById(id);
      if (brush4 == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      TextView buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_close_saved;
      TextView buttonCloseSaved = rootView.findViewById(id);
      if (buttonCloseSaved == null) {
        break missingId;
      }

      id = R.id.button_delete;
      TextView buttonDelete = rootView.findViewById(id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_ok_saved;
      TextView buttonOkSaved = rootView.findViewById(id);
      if (buttonOkSaved == null) {
        break missingId;
      }

      id = R.id.button_save;
      TextView buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.current_lesson_progress;
      TextView currentLessonProgress = rootView.findViewById(id);
      if (currentLessonProgress == null) {
        break missingId;
      }

      id = R.id.edit;
      AppCompatImageView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.erase;
      AppCompatImageView erase = rootView.findViewById(id);
      if (erase == null) {
        break missingId;
      }

      id = R.id.fragment_container_palette;
      FragmentContainerView fragmentContainerPalette = rootView.findViewById(id);
      if (fragmentContainerPalette == null) {
        break missingId;
      }

      id = R.id.lesson_progress_back;
      AppCompatImageView lessonProgressBack = rootView.findViewById(id);
      if (lessonProgressBack == null) {
        break missingId;
      }

      id = R.id.lesson_progress_forward;
      AppCompatImageView lessonProgressForward = rootView.findViewById(id);
      if (lessonProgressForward == null) {
        break missingId;
      }

      id = R.id.lesson_tools;
      LinearLayout lessonTools = rootView.findViewById(id);
      if (lessonTools == null) {
        break missingId;
      }

      id = R.id.lock_brush_1;
      ConstraintLayout lockBrush1 = rootView.findViewById(id);
      if (lockBrush1 == null) {
        break missingId;
      }

      id = R.id.lock_brush_2;
      ConstraintLayout lockBrush2 = rootView.findViewById(id);
      if (lockBrush2 == null) {
        break missingId;
      }

      id = R.id.lock_brush_3;
      ConstraintLayout lockBrush3 = rootView.findViewById(id);
      if (lockBrush3 == null) {
        break missingId;
      }

      id = R.id.lock_brush_4;
      ConstraintLayout lockBrush4 = rootView.findViewById(id);
      if (lockBrush4 == null) {
        break missingId;
      }

      id = R.id.marker;
      AppCompatImageView marker = rootView.findViewById(id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.max_lesson_progress;
      TextView maxLessonProgress = rootView.findViewById(id);
      if (maxLessonProgress == null) {
        break missingId;
      }

      id = R.id.painting_tools;
      LinearLayout paintingTools = rootView.findViewById(id);
      if (paintingTools == null) {
        break missingId;
      }

      id = R.id.palette;
      AppCompatImageView palette = rootView.findViewById(id);
      if (palette == null) {
        break missingId;
      }

      id = R.id.palette_container;
      LinearLayout paletteContainer = rootView.findViewById(id);
      if (paletteContainer == null) {
        break missingId;
      }

      id = R.id.pastel;
      AppCompatImageView pastel = rootView.findViewById(id);
      if (pastel == null) {
        break missingId;
      }

      id = R.id.pen;
      AppCompatImageView pen = rootView.findViewById(id);
      if (pen == null) {
        break missingId;
      }

      id = R.id.premium;
      TextView premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.project_name;
      EditText projectName = rootView.findViewById(id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.project_saved_alert;
      ConstraintLayout projectSavedAlert = rootView.findViewById(id);
      if (projectSavedAlert == null) {
        break missingId;
      }

      id = R.id.project_saved_alert_bg;
      LinearLayout projectSavedAlertBg = rootView.findViewById(id);
      if (projectSavedAlertBg == null) {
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

      id = R.id.redo_changes;
      AppCompatImageView redoChanges = rootView.findViewById(id);
      if (redoChanges == null) {
        break missingId;
      }

      id = R.id.seek_bar_opacity;
      SeekBar seekBarOpacity = rootView.findViewById(id);
      if (seekBarOpacity == null) {
        break missingId;
      }

      id = R.id.seek_bar_opacity_background;
      AppCompatImageView seekBarOpacityBackground = rootView.findViewById(id);
      if (seekBarOpacityBackground == null) {
        break missingId;
      }

      id = R.id.seek_bar_size;
      SeekBar seekBarSize = rootView.findViewById(id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.text_opacity;
      TextView textOpacity = rootView.findViewById(id);
      if (textOpacity == null) {
        break missingId;
      }

      id = R.id.tool_preview;
      AppCompatImageView toolPreview = rootView.findViewById(id);
      if (toolPreview == null) {
        break missingId;
      }

      id = R.id.tool_settings;
      ConstraintLayout toolSettings = rootView.findViewById(id);
      if (toolSettings == null) {
        break missingId;
      }

      id = R.id.tool_settings_bg;
      View toolSettingsBg = rootView.findViewById(id);
      if (toolSettingsBg == null) {
        break missingId;
      }

      // This layout's toolbar is the AppCompat Toolbar, whereas FragmentLessonsBinding binds its
      // R.id.toolbar as a MaterialToolbar. Each lookup searches only its own tree, so the shared
      // id does not make one binding find the other's view.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip;
      ToolTipRelativeLayout tooltip = rootView.findViewById(id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      LinearLayout tooltipContainer = rootView.findViewById(id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.tooltip_palette;
      ToolTipRelativeLayout tooltipPalette = rootView.findViewById(id);
      if (tooltipPalette == null) {
        break missingId;
      }

      id = R.id.tooltip_place_for_image;
      View tooltipPlaceForImage = rootView.findViewById(id);
      if (tooltipPlaceForImage == null) {
        break missingId;
      }

      id = R.id.undo_changes;
      AppCompatImageView undoChanges = rootView.findViewById(id);
      if (undoChanges == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of another type fails here
      // with ClassCastException rather than with the missing-view message.
      return new FragmentLessonDrawingBinding((ConstraintLayout) rootView, allTools1, allTools2,
          brush1, brush2, brush3, brush4, buttonCancel, buttonCloseSaved, buttonDelete,
          buttonOkSaved, buttonSave, cardView, currentLessonProgress, edit, erase,
          fragmentContainerPalette, lessonProgressBack, lessonProgressForward, lessonTools,
          lockBrush1, lockBrush2, lockBrush3, lockBrush4, marker, maxLessonProgress, paintingTools,
          palette, paletteContainer, pastel, pen, premium, projectName, projectSavedAlert,
          projectSavedAlertBg, projectSettings, projectSettingsBg, redoChanges, seekBarOpacity,
          seekBarOpacityBackground, seekBarSize, textOpacity, toolPreview, toolSettings,
          toolSettingsBg, toolbar, tooltip, tooltipContainer, tooltipPalette, tooltipPlaceForImage,
          undoChanges);
    }
    // getResourceName gives the full package:type/entry name, so a missing brush_3 is reported
    // with id/brush_3 at the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some views absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
