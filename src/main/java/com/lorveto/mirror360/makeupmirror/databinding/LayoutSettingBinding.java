/*
 * Gives typed access to the six LinearLayout entries of the layout_setting layout and to its
 * LinearLayout root. These are frameCamera, gallery, gestures, moreApp, rateApp and shareApp. Both
 * inflate overloads inflate the layout and route the result through bind. bind finds the entries
 * by id in declaration order and builds the binding only if all six exist. Otherwise it throws
 * NullPointerException naming the first missing one. Every field is final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;

public final class LayoutSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six entries are LinearLayouts, so the lookups below cast each found view to LinearLayout.
   */
  @NonNull
  public final LinearLayout frameCamera;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final LinearLayout gestures;

  @NonNull
  public final LinearLayout moreApp;

  @NonNull
  public final LinearLayout rateApp;

  @NonNull
  public final LinearLayout shareApp;

  private LayoutSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frameCamera, @NonNull LinearLayout gallery,
      @NonNull LinearLayout gestures, @NonNull LinearLayout moreApp,
      @NonNull LinearLayout rateApp, @NonNull LinearLayout shareApp) {
    this.rootView = rootView;
    this.frameCamera = frameCamera;
    this.gallery = gallery;
    this.gestures = gestures;
    this.moreApp = moreApp;
    this.rateApp = rateApp;
    this.shareApp = shareApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, giving back a root that is detached and has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the addView below attaches on request and
    // throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.layout_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first missing entry ends the search; if moreApp is absent after frameCamera, gallery and
    // gestures are found, id is left at R.id.moreApp and rateApp and shareApp are never looked up.
    missingId: {
      id = R.id.frameCamera;
      LinearLayout frameCamera = ViewBindings.findChildViewById(rootView, id);
      if (frameCamera == null) {
        break missingId;
      }

      id = R.id.gallery;
      // A view with this id that is not a LinearLayout throws ClassCastException at this
      // assignment rather than being treated as missing.
      LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.gestures;
      LinearLayout gestures = ViewBindings.findChildViewById(rootView, id);
      if (gestures == null) {
        break missingId;
      }

      id = R.id.moreApp;
      LinearLayout moreApp = ViewBindings.findChildViewById(rootView, id);
      if (moreApp == null) {
        break missingId;
      }

      id = R.id.rateApp;
      LinearLayout rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.shareApp;
      LinearLayout shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutSettingBinding((LinearLayout) rootView, frameCamera, gallery, gestures,
          moreApp, rateApp, shareApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
