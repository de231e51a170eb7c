/*
 * Looks up the views of the R.layout.fragment_free_drawing layout and exposes them as typed,
 * final, non-null fields, so callers can reach each widget without repeated findViewById calls.
 * Data flows one way: either inflate overload builds the view tree, bind resolves every required
 * id under the root, and only when all lookups succeed does bind call the private constructor. A
 * binding has no mutable state; every field is assigned once in the constructor. A missing view is
 * reported by bind throwing a NullPointerException that names the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;

/**
 * Immutable holder for one inflated view tree; a new instance is needed for each inflation,
 * because the fields point at the specific view objects found under one root.
 */
public final class FragmentFreeDrawingBinding implements ViewBinding {
  /**
   * Root of the tree this binding was built from, returned by getRoot; bind casts the view it is
   * given to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four brush views, like the lockBrush layouts below, are separate fields because each has
   * its own id (brush_1 to brush_4); there is no array to index, so code that treats them as a
   * group must list them one by one.
   */
  @NonNull
  public final AppCompatImageView brush1;

  @NonNull
  public final AppCompatImageView brush2;

  @NonNull
  public final AppCompatImageView brush3;

  @NonNull
  public final AppCompatImageView brush4;

  /**
   * The five action buttons are typed as TextView, so click handling is attached through the plain
   * View listener API rather than a Button subclass.
   */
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
  public final AppCompatImageView edit;

  @NonNull
  public final AppCompatImageView erase;

  @NonNull
  public final FragmentContainerView fragmentContainerPalette;

  /**
   * Each lockBrushN maps to the id lock_brush_N and pairs by number with brushN; both are
   * ConstraintLayout containers, not image views.
   */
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
   * EditText, so it is the one field here whose contents the user can type into; read it through
   * getText.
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

  /**
   * Two SeekBars, opacity and size, each with its own id; progress range and listeners are not set
   * here and must be configured by the caller.
   */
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
   * Declared as plain View, so any widget type under tool_settings_bg passes the lookup in bind;
   * changing the layout element type cannot break binding here.
   */
  @NonNull
  public final View toolSettingsBg;

  @NonNull
  public final Toolbar toolbar;

  /**
   * View type from the supertooltips library; the layout element for tooltip_palette must be this
   * class or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ToolTipRelativeLayout tooltipPalette;

  @NonNull
  public final AppCompatImageView undoChanges;

  /**
   * Private so that instances only come from bind, which has already checked every view for null;
   * the constructor stores references and does no checking of its own.
   */
  private FragmentFreeDrawingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView brush1, @NonNull AppCompatImageView brush2,
      @NonNull AppCompatImageView brush3, @NonNull AppCompatImageView brush4,
      @NonNull TextView buttonCancel, @NonNull TextView buttonCloseSaved,
      @NonNull TextView buttonDelete, @NonNull TextView buttonOkSaved, @NonNull TextView buttonSave,
      @NonNull AppCompatImageView edit, @NonNull AppCompatImageView erase,
      @NonNull FragmentContainerView fragmentContainerPalette,
      @NonNull ConstraintLayout lockBrush1, @NonNull ConstraintLayout lockBrush2,
      @NonNull ConstraintLayout lockBrush3, @NonNull ConstraintLayout lockBrush4,
      @NonNull AppCompatImageView marker, @NonNull LinearLayout paintingTools,
      @NonNull AppCompatImageView palette, @NonNull LinearLayout paletteContainer,
      @NonNull AppCompatImageView pastel, @NonNull AppCompatImageView pen,
      @NonNull TextView premium, @NonNull EditText projectName,
      @NonNull ConstraintLayout projectSavedAlert, @NonNull LinearLayout projectSavedAlertBg,
      @NonNull LinearLayout projectSettings, @NonNull LinearLayout projectSettingsBg,
      @NonNull AppCompatImageView redoChanges, @NonNull SeekBar seekBarOpacity,
      @NonNull AppCompatImageView seekBarOpacityBackground, @NonNull SeekBar seekBarSize,
      @NonNull TextView textOpacity, @NonNull AppCompatImageView toolPreview,
      @NonNull ConstraintLayout toolSettings, @NonNull View toolSettingsBg,
      @NonNull Toolbar toolbar, @NonNull ToolTipRelativeLayout tooltipPalette,
      @NonNull AppCompatImageView undoChanges) {
    // Assignments follow the parameter order; the call in bind passes arguments in exactly this
    // order, and since many parameters share a type, swapping two would compile and silently bind
    // the wrong view.
    this.rootView = rootView;
    this.brush1 = brush1;
    this.brush2 = brush2;
    this.brush3 = brush3;
    this.brush4 = brush4;
    this.buttonCancel = buttonCancel;
    this.buttonCloseSaved = buttonCloseSaved;
    this.buttonDelete = buttonDelete;
    this.buttonOkSaved = buttonOkSaved;
    this.buttonSave = buttonSave;
    this.edit = edit;
    this.erase = erase;
    this.fragmentContainerPalette = fragmentContainerPalette;
    this.lockBrush1 = lockBrush1;
    this.lockBrush2 = lockBrush2;
    this.lockBrush3 = lockBrush3;
    this.lockBrush4 = lockBrush4;
    this.marker = marker;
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
    this.tooltipPalette = tooltipPalette;
    this.undoChanges = undoChanges;
  }

  /**
   * Satisfies the ViewBinding contract; a fragment typically returns this from onCreateView so the
   * system shows the inflated layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for inflating with no parent: layout params from the XML root are not
   * applied against any container and nothing is attached.
   */
  @NonNull
  public static FragmentFreeDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static FragmentFreeDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attach
    // set, LayoutInflater.inflate returns the parent instead of the layout root, and bind needs
    // the root; passing parent still lets the inflater build layout params suited to that
    // container.
    View root = inflater.inflate(R.layout.fragment_free_drawing, parent, false);
    // Attaching by hand after inflation gives the same result as an attaching inflate while
    // keeping root pointed at the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding always happens after any attach, so a failed lookup throws with the view already
    // added to parent.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, as long as it contains every required id;
   * findViewById searches rootView itself and all its descendants, so each id may sit at any
   * depth.
   */
  @NonNull
  public static FragmentFreeDrawingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is updated before each lookup so that after a break it
    // still names the view that was not found.
    int id;
    // Labeled block used as a single early exit: any null lookup breaks out past the constructor
    // call to the error code at the end, and the return inside is reached only when all lookups
    // succeed.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one missing id is
      // reported per call. Example: if brush_1 and brush_2 are found but brush_3 is not, id equals
      // R.id.brush_3 at the break and later ids are never checked.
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

      // Unlike the other lookups, the target type here is plain View, so this check only fails
      // when the id is entirely absent from the tree.
      id = R.id.tool_settings_bg;
      View toolSettingsBg = rootView.findViewById(id);
      if (toolSettingsBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip_palette;
      ToolTipRelativeLayout tooltipPalette = rootView.findViewById(id);
      if (tooltipPalette == null) {
        break missingId;
      }

      id = R.id.undo_changes;
      AppCompatImageView undoChanges = rootView.findViewById(id);
      if (undoChanges == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout, even when every child id was found.
      return new FragmentFreeDrawingBinding((ConstraintLayout) rootView, brush1, brush2, brush3,
          brush4, buttonCancel, buttonCloseSaved, buttonDelete, buttonOkSaved, buttonSave, edit,
          erase, fragmentContainerPalette, lockBrush1, lockBrush2, lockBrush3, lockBrush4, marker,
          paintingTools, palette, paletteContainer, pastel, pen, premium, projectName,
          projectSavedAlert, projectSavedAlertBg, projectSettings, projectSettingsBg, redoChanges,
          seekBarOpacity, seekBarOpacityBackground, seekBarSize, textOpacity, toolPreview,
          toolSettings, toolSettingsBg, toolbar, tooltipPalette, undoChanges);
    }
    // Converts the numeric id into its resource name, usually in the package:type/entry form, so
    // the message reads as the id written in the layout XML instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to match the non-null contract of the fields; using the
    // brush_3 example, the message ends with the resource name for id/brush_3.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
