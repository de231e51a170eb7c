/*
 * Binds the fragment_color_picker layout to typed fields: its ConstraintLayout root and eighteen
 * children, among them HuePicker, SatValPicker and OpacityPicker views, nine text views, a
 * CardView, three LinearLayouts and two RecyclerViews. inflate builds the view tree and passes it
 * to bind. bind checks all eighteen child ids in one fixed sequence and only then calls the
 * private constructor, so no instance ever exists with a missing view. The class attaches no
 * listeners or adapters; it only exposes the views it found.
 */
package com.quatadex.mysketchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatadex.mysketchbook.R;
import com.quatadex.mysketchbook.presentation.color_picker.view.HuePicker;
import com.quatadex.mysketchbook.presentation.color_picker.view.OpacityPicker;
import com.quatadex.mysketchbook.presentation.color_picker.view.SatValPicker;

public final class FragmentColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alpha;

  @NonNull
  public final TextView blue;

  @NonNull
  public final CardView cardViewPreview;

  @NonNull
  public final LinearLayout colorPreviewBox;

  @NonNull
  public final RecyclerView documentColorsList;

  @NonNull
  public final RecyclerView globalColorsList;

  @NonNull
  public final TextView green;

  @NonNull
  public final TextView hex;

  @NonNull
  public final TextView hexVal;

  @NonNull
  public final HuePicker hueBar;

  @NonNull
  public final OpacityPicker opacityBar;

  @NonNull
  public final TextView red;

  @NonNull
  public final SatValPicker satValBox;

  @NonNull
  public final LinearLayout separator1;

  @NonNull
  public final LinearLayout separator2;

  @NonNull
  public final AppCompatTextView textDocumentColors;

  @NonNull
  public final AppCompatTextView textGlobalColors;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Private so instances come only from bind, after every argument has been checked non-null. The
   * argument order must match the call at the end of bind: several parameters share a type, such
   * as the TextViews alpha and blue, so a swap would still compile and bind the wrong views.
   */
  private FragmentColorPickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alpha,
      @NonNull TextView blue, @NonNull CardView cardViewPreview,
      @NonNull LinearLayout colorPreviewBox, @NonNull RecyclerView documentColorsList,
      @NonNull RecyclerView globalColorsList, @NonNull TextView green, @NonNull TextView hex,
      @NonNull TextView hexVal, @NonNull HuePicker hueBar, @NonNull OpacityPicker opacityBar,
      @NonNull TextView red, @NonNull SatValPicker satValBox, @NonNull LinearLayout separator1,
      @NonNull LinearLayout separator2, @NonNull AppCompatTextView textDocumentColors,
      @NonNull AppCompatTextView textGlobalColors, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.blue = blue;
    this.cardViewPreview = cardViewPreview;
    this.colorPreviewBox = colorPreviewBox;
    this.documentColorsList = documentColorsList;
    this.globalColorsList = globalColorsList;
    this.green = green;
    this.hex = hex;
    this.hexVal = hexVal;
    this.hueBar = hueBar;
    this.opacityBar = opacityBar;
    this.red = red;
    this.satValBox = satValBox;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.textDocumentColors = textDocumentColors;
    this.textGlobalColors = textGlobalColors;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, the top of the tree that holds every bound field.
    return rootView;
  }

  @NonNull
  public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes get no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not parent; parent is
    // used only to create matching layout params.
    View root = inflater.inflate(R.layout.fragment_color_picker, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in declaration order from alpha to textView. Each findViewById searches the
      // whole tree under rootView, so a view nested in any group still resolves, and the first
      // null ends the block with id left on that view.
      id = R.id.alpha;
      TextView alpha = rootView.findViewById(id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.blue;
      TextView blue = rootView.findViewById(id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.card_view_preview;
      CardView cardViewPreview = rootView.findViewById(id);
      if (cardViewPreview == null) {
        break missingId;
      }

      // Id names here mix snake_case and camelCase, such as colorPreviewBox next to
      // card_view_preview, so each R.id constant must match the layout's spelling exactly.
      id = R.id.colorPreviewBox;
      LinearLayout colorPreviewBox = rootView.findViewById(id);
      if (colorPreviewBox == null) {
        break missingId;
      }

      id = R.id.document_colors_list;
      RecyclerView documentColorsList = rootView.findViewById(id);
      if (documentColorsList == null) {
        break missingId;
      }

      id = R.id.global_colors_list;
      RecyclerView globalColorsList = rootView.findViewById(id);
      if (globalColorsList == null) {
        break missingId;
      }

      id = R.id.green;
      TextView green = rootView.findViewById(id);
      if (green == null) {
        break missingId;
      }

      id = R.id.hex;
      TextView hex = rootView.findViewById(id);
      if (hex == null) {
        break missingId;
      }

      id = R.id.hexVal;
      TextView hexVal = rootView.findViewById(id);
      if (hexVal == null) {
        break missingId;
      }

      id = R.id.hueBar;
      // findViewById is generic, so assigning its result to HuePicker casts the found view; a view
      // of another class under this id throws ClassCastException here rather than returning null.
      HuePicker hueBar = rootView.findViewById(id);
      if (hueBar == null) {
        break missingId;
      }

      id = R.id.opacityBar;
      OpacityPicker opacityBar = rootView.findViewById(id);
      if (opacityBar == null) {
        break missingId;
      }

      id = R.id.red;
      TextView red = rootView.findViewById(id);
      if (red == null) {
        break missingId;
      }

      id = R.id.satValBox;
      SatValPicker satValBox = rootView.findViewById(id);
      if (satValBox == null) {
        break missingId;
      }

      id = R.id.separator_1;
      LinearLayout separator1 = rootView.findViewById(id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_2;
      LinearLayout separator2 = rootView.findViewById(id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.text_document_colors;
      AppCompatTextView textDocumentColors = rootView.findViewById(id);
      if (textDocumentColors == null) {
        break missingId;
      }

      id = R.id.text_global_colors;
      AppCompatTextView textGlobalColors = rootView.findViewById(id);
      if (textGlobalColors == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and the children are passed in
      // the same order as the constructor's parameters.
      return new FragmentColorPickerBinding((ConstraintLayout) rootView, alpha, blue,
          cardViewPreview, colorPreviewBox, documentColorsList, globalColorsList, green, hex,
          hexVal, hueBar, opacityBar, red, satValBox, separator1, separator2, textDocumentColors,
          textGlobalColors, textView);
    }
    // getResourceName gives a package:type/entry name, so a missing satValBox is reported with a
    // name ending in id/satValBox; an id with no resource entry throws Resources.NotFoundException
    // here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
