/*
 * Gives typed access to a list item built from the item_frame layout: the imgChoose image, two
 * lightFrame image views and the RelativeLayout root. The inflate overloads create the view and
 * delegate to bind. bind requires the three image children and throws NullPointerException naming
 * the first that is absent. The root is reachable both through getRoot and the public root field,
 * which hold the same object.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;

public final class ItemFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final ImageView lightFrame1;

  @NonNull
  public final ImageView lightFrame2;

  /**
   * Same object as rootView; it is exposed as a public field as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  private ItemFrameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgChoose,
      @NonNull ImageView lightFrame1, @NonNull ImageView lightFrame2,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.imgChoose = imgChoose;
    this.lightFrame1 = lightFrame1;
    this.lightFrame2 = lightFrame2;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater take layout params from the parent;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups go imgChoose, lightFrame1, lightFrame2; if lightFrame1 is absent, id is left at
    // R.id.lightFrame1 and lightFrame2 is not checked.
    missingId: {
      id = R.id.imgChoose;
      ImageView imgChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgChoose == null) {
        break missingId;
      }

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

      // The root needs no lookup because it is rootView itself; the cast throws ClassCastException
      // if that view is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ItemFrameBinding((RelativeLayout) rootView, imgChoose, lightFrame1, lightFrame2,
          root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
