/*
 * Gives typed access to the two lightFrame image views of the layout_light_frame layout and to its
 * LinearLayout root. The inflate overloads build the view and pass it to bind, which checks for
 * both image children by id. If either is missing, bind throws NullPointerException naming the
 * first missing id; otherwise it returns an instance whose fields are all final and non-null. The
 * root is exposed both through getRoot and as the public root field.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;

public final class LayoutLightFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lightFrame1;

  @NonNull
  public final ImageView lightFrame2;

  /**
   * Holds the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout root;

  private LayoutLightFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView lightFrame1,
      @NonNull ImageView lightFrame2, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.lightFrame1 = lightFrame1;
    this.lightFrame2 = lightFrame2;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLightFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLightFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching; addView then attaches only
    // if asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_light_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLightFrameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // lightFrame1 is searched first, so a layout missing both views reports lightFrame1.
    missingId: {
      id = R.id.lightFrame1;
      ImageView lightFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (lightFrame1 == null) {
        break missingId;
      }

      id = R.id.lightFrame2;
      ImageView lightFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (lightFrame2 == null) {
        break missingId;
      }

      // The root is not looked up because it is the bound view; the cast throws ClassCastException
      // if it is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new LayoutLightFrameBinding((LinearLayout) rootView, lightFrame1, lightFrame2, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
