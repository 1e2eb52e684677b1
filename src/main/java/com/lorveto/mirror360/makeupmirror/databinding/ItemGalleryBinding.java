/*
 * Gives typed access to a gallery list item from the item_gallery layout: imgThum, imgVideo and
 * the ConstraintLayout root. inflate creates the view and calls bind, or callers call bind on a
 * view they already have. bind finds both image children by id and throws NullPointerException
 * naming the first missing one. The root appears twice, as rootView behind getRoot and as the
 * public root field, both referring to one object.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;

public final class ItemGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgThum;

  @NonNull
  public final ImageView imgVideo;

  /**
   * References the same ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  private ItemGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgThum,
      @NonNull ImageView imgVideo, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.imgThum = imgThum;
    this.imgVideo = imgVideo;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but attaches only via addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // If imgThum is absent, id stays R.id.imgThum and imgVideo is not searched.
    missingId: {
      id = R.id.imgThum;
      ImageView imgThum = ViewBindings.findChildViewById(rootView, id);
      if (imgThum == null) {
        break missingId;
      }

      id = R.id.imgVideo;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      // The root needs no lookup since it is the bound view itself; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemGalleryBinding((ConstraintLayout) rootView, imgThum, imgVideo, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
