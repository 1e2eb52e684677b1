/*
 * Exposes the banner frame, back image, frame RecyclerView and ads-support label of the
 * choose-frame layout. bind resolves the four children in field order and throws a
 * NullPointerException that names the first absent id. Nothing is cached, so every bind call does
 * its lookups again.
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
 * Binding for R.layout.fragment_choose_frame: the frame list with its back button and banner.
 */
public final class FragmentChooseFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rcyFrame;

  @NonNull
  public final TextView tvAdsSupport;

  private FragmentChooseFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner,
      @NonNull ImageView imgBack, @NonNull RecyclerView rcyFrame, @NonNull TextView tvAdsSupport) {
    this.rootView = rootView;
    this.banner = banner;
    this.imgBack = imgBack;
    this.rcyFrame = rcyFrame;
    this.tvAdsSupport = tvAdsSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps root pointing at
    // the inflated LinearLayout, which is the view bind casts.
    View root = inflater.inflate(R.layout.fragment_choose_frame, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseFrameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // ViewBindings.findChildViewById searches only the views under rootView, so a view with the
    // same id elsewhere in the window cannot satisfy a lookup.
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

      id = R.id.rcyFrame;
      RecyclerView rcyFrame = ViewBindings.findChildViewById(rootView, id);
      if (rcyFrame == null) {
        break missingId;
      }

      id = R.id.tvAdsSupport;
      TextView tvAdsSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsSupport == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeed; the cast to LinearLayout throws if
      // the layout's root is another type.
      return new FragmentChooseFrameBinding((LinearLayout) rootView, banner, imgBack, rcyFrame,
          tvAdsSupport);
    }
    // This runs only after a break. For example, without rcyFrame the message names id/rcyFrame,
    // banner and imgBack have already been found, and tvAdsSupport is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
