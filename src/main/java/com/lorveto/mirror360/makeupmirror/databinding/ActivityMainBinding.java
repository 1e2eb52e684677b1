/*
 * Gives typed references to the views with ids banner, layoutBanner and tvAdsSupport in the
 * activity_main layout. Both inflate overloads end in bind. bind looks up the three children by id
 * in a fixed order and either returns a binding or throws with the name of the first absent one.
 * The binding only holds references, so two bind calls on one root give two objects that point at
 * the same views.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;

/**
 * Binding for R.layout.activity_main: the banner area below the NavHostFragment.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final FrameLayout layoutBanner;

  @NonNull
  public final TextView tvAdsSupport;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner,
      @NonNull FrameLayout layoutBanner, @NonNull TextView tvAdsSupport) {
    this.rootView = rootView;
    this.banner = banner;
    this.layoutBanner = layoutBanner;
    this.tvAdsSupport = tvAdsSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It inflates with attach set to false and adds the view itself. That way root is the layout's
    // own root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks out of this labelled block, so the lines after it run only when a
    // required view is absent.
    missingId: {
      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.layoutBanner;
      FrameLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.tvAdsSupport;
      TextView tvAdsSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvAdsSupport == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, banner, layoutBanner, tvAdsSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
