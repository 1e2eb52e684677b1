/*
 * Exposes the banner frame, back image, gallery RecyclerView and ads-support label of the gallery
 * layout. The constructor is private, so every binding comes from bind. bind checks the four ids
 * in field order and throws on the first absent one.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;

/**
 * Binding for R.layout.fragment_gallery: the saved photos and videos with a back button and banner.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rcyGallery;

  @NonNull
  public final TextView tvAdsSupport;

  private FragmentGalleryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner,
      @NonNull ImageView imgBack, @NonNull RecyclerView rcyGallery,
      @NonNull TextView tvAdsSupport) {
    this.rootView = rootView;
    this.banner = banner;
    this.imgBack = imgBack;
    this.rcyGallery = rcyGallery;
    this.tvAdsSupport = tvAdsSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    // Adding the view only after inflating means the attached view and the returned binding's root
    // are the same object.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order of the lookups decides which id is reported: if both imgBack and rcyGallery are
    // absent, only imgBack is named.
    missingId: {
      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rcyGallery;
      RecyclerView rcyGallery = ViewBindings.findChildViewById(rootView, id);
      if (rcyGallery == null) {
        break missingId;
      }

      id = R.id.tvAdsSupport;
      TextView tvAdsSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsSupport == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, so binding a root of any other type throws
      // ClassCastException here instead of a missing-view error.
      return new FragmentGalleryBinding((LinearLayout) rootView, banner, imgBack, rcyGallery,
          tvAdsSupport);
    }
    // getResourceName gives the full package:id/name form, so the message names the exact id
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
