/*
 * Gives typed access to the nine children of the layout_helper layout and its ConstraintLayout
 * root. These are a continue Button, a CheckBox, four image views and three text views. Both
 * inflate overloads hand the inflated view to bind, and bind can also be called on an existing
 * view. bind searches for each child by id in a fixed order and returns an instance only when all
 * nine are present. Otherwise it throws NullPointerException naming the first missing id. The
 * fields are final and set once in the private constructor, so they never change.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;

public final class LayoutHelperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.btn_continue; the field names gesturesHorizontal and gesturesVertical likewise
   * come from the ids gestures_horizontal and gestures_vertical, so renaming an id in the layout
   * renames the field.
   */
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView gesturesHorizontal;

  @NonNull
  public final ImageView gesturesVertical;

  @NonNull
  public final ImageView imgExposure;

  @NonNull
  public final ImageView imgZoom;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtLight;

  @NonNull
  public final TextView txtZoom;

  private LayoutHelperBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull CheckBox checkbox, @NonNull ImageView gesturesHorizontal,
      @NonNull ImageView gesturesVertical, @NonNull ImageView imgExposure,
      @NonNull ImageView imgZoom, @NonNull TextView textView, @NonNull TextView txtLight,
      @NonNull TextView txtZoom) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkbox = checkbox;
    this.gesturesHorizontal = gesturesHorizontal;
    this.gesturesVertical = gesturesVertical;
    this.imgExposure = imgExposure;
    this.imgZoom = imgZoom;
    this.textView = textView;
    this.txtLight = txtLight;
    this.txtZoom = txtZoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; the caller chooses where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does so only on request and
    // throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.layout_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHelperBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Nine lookups run in the order the fields are declared; if checkbox is absent, the second
    // step breaks with id at R.id.checkbox, so only checkbox is reported even when later views
    // such as txtZoom are absent too.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The declared type decides the returned type, so a view with this id that is not a CheckBox
      // fails with ClassCastException here instead of breaking out.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.gestures_horizontal;
      ImageView gesturesHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (gesturesHorizontal == null) {
        break missingId;
      }

      id = R.id.gestures_vertical;
      ImageView gesturesVertical = ViewBindings.findChildViewById(rootView, id);
      if (gesturesVertical == null) {
        break missingId;
      }

      id = R.id.imgExposure;
      ImageView imgExposure = ViewBindings.findChildViewById(rootView, id);
      if (imgExposure == null) {
        break missingId;
      }

      id = R.id.imgZoom;
      ImageView imgZoom = ViewBindings.findChildViewById(rootView, id);
      if (imgZoom == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txtLight;
      TextView txtLight = ViewBindings.findChildViewById(rootView, id);
      if (txtLight == null) {
        break missingId;
      }

      id = R.id.txtZoom;
      TextView txtZoom = ViewBindings.findChildViewById(rootView, id);
      if (txtZoom == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new LayoutHelperBinding((ConstraintLayout) rootView, btnContinue, checkbox,
          gesturesHorizontal, gesturesVertical, imgExposure, imgZoom, textView, txtLight, txtZoom);
    }
    // Converts the numeric id from the failed step into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
