/*
 * Collects the mirror screen's controls: the camera and mode buttons, drawer controls, the camera
 * PreviewView, four progress bars, save and share buttons, a video frame and two included
 * sub-layouts held as nested bindings. bind walks the ids in field order. Each failed lookup
 * breaks out to one NullPointerException that names that id, and each included view is handed to
 * its own binding class as soon as it is found. The DrawerLayout root serves as both getRoot() and
 * the drawer field.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;
import com.lorveto.mirror360.makeupmirror.ui.home.CountDownProgressBar;
import com.lorveto.mirror360.makeupmirror.ui.home.ZoomProgressBar;

/**
 * Binding for R.layout.fragment_home: the mirror screen; setting and lightFrame are the bindings of
 * the included layout_setting and layout_light_frame.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * This is the same object as drawer; getRoot returns it typed as a DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnCamera;

  /**
   * Not looked up by id: it is the bound root view itself, so it can never be reported missing.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ImageView drawerButton;

  @NonNull
  public final ImageView lightButton;

  /**
   * A nested binding: the view with id lightFrame is found here, and LayoutLightFrameBinding binds
   * the views inside it.
   */
  @NonNull
  public final LayoutLightFrameBinding lightFrame;

  @NonNull
  public final ImageView mode360Button;

  @NonNull
  public final LinearLayout navigation;

  /**
   * Progress here is in whole seconds, set through setProgressValue and reset to 0 by
   * setStartProgressValue.
   */
  @NonNull
  public final CountDownProgressBar presCountDown;

  /**
   * The CameraX view that shows the camera preview; this binding only holds the reference.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressBar prgesvuotlightBottom;

  @NonNull
  public final ProgressBar prgesvuotlightTop;

  /**
   * setProgress takes a fraction of max: with max 100, 0.25f becomes 25 and 0.004f rounds to 0.
   */
  @NonNull
  public final ZoomProgressBar prgesvuotzoomLeft;

  @NonNull
  public final ZoomProgressBar prgesvuotzoomRight;

  @NonNull
  public final TextView recordingIndicator;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LayoutSettingBinding setting;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final FrameLayout showVideo;

  /**
   * Private: every instance comes from bind, after all required views have been found.
   */
  private FragmentHomeBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnCamera,
      @NonNull DrawerLayout drawer, @NonNull ImageView drawerButton,
      @NonNull ImageView lightButton, @NonNull LayoutLightFrameBinding lightFrame,
      @NonNull ImageView mode360Button, @NonNull LinearLayout navigation,
      @NonNull CountDownProgressBar presCountDown, @NonNull PreviewView previewView,
      @NonNull ProgressBar prgesvuotlightBottom, @NonNull ProgressBar prgesvuotlightTop,
      @NonNull ZoomProgressBar prgesvuotzoomLeft, @NonNull ZoomProgressBar prgesvuotzoomRight,
      @NonNull TextView recordingIndicator, @NonNull Button saveButton,
      @NonNull LayoutSettingBinding setting, @NonNull Button shareButton,
      @NonNull FrameLayout showVideo) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.drawer = drawer;
    this.drawerButton = drawerButton;
    this.lightButton = lightButton;
    this.lightFrame = lightFrame;
    this.mode360Button = mode360Button;
    this.navigation = navigation;
    this.presCountDown = presCountDown;
    this.previewView = previewView;
    this.prgesvuotlightBottom = prgesvuotlightBottom;
    this.prgesvuotlightTop = prgesvuotlightTop;
    this.prgesvuotzoomLeft = prgesvuotzoomLeft;
    this.prgesvuotzoomRight = prgesvuotzoomRight;
    this.recordingIndicator = recordingIndicator;
    this.saveButton = saveButton;
    this.setting = setting;
    this.shareButton = shareButton;
    this.showVideo = showVideo;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is a DrawerLayout; inflating with attach set to false and adding it afterwards
    // keeps root as that DrawerLayout for bind's casts.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Seventeen lookups share one error path: any break lands after the block, with id still set
    // to the view that failed.
    missingId: {
      id = R.id.btnCamera;
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      // Because this cast comes before the remaining lookups, a root of another type fails with
      // ClassCastException before any later view is checked.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawerButton;
      ImageView drawerButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.lightButton;
      ImageView lightButton = ViewBindings.findChildViewById(rootView, id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.lightFrame;
      // Typed as View because the included layout's root is wrapped by its binding rather than
      // stored directly.
      View lightFrame = ViewBindings.findChildViewById(rootView, id);
      if (lightFrame == null) {
        break missingId;
      }
      // The nested bind call runs as soon as lightFrame is found, before mode360Button and the
      // later views are looked up.
      LayoutLightFrameBinding binding_lightFrame = LayoutLightFrameBinding.bind(lightFrame);

      id = R.id.mode360Button;
      ImageView mode360Button = ViewBindings.findChildViewById(rootView, id);
      if (mode360Button == null) {
        break missingId;
      }

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.presCountDown;
      CountDownProgressBar presCountDown = ViewBindings.findChildViewById(rootView, id);
      if (presCountDown == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.prgesvuotlightBottom;
      ProgressBar prgesvuotlightBottom = ViewBindings.findChildViewById(rootView, id);
      if (prgesvuotlightBottom == null) {
        break missingId;
      }

      id = R.id.prgesvuotlightTop;
      ProgressBar prgesvuotlightTop = ViewBindings.findChildViewById(rootView, id);
      if (prgesvuotlightTop == null) {
        break missingId;
      }

      id = R.id.prgesvuotzoomLeft;
      ZoomProgressBar prgesvuotzoomLeft = ViewBindings.findChildViewById(rootView, id);
      if (prgesvuotzoomLeft == null) {
        break missingId;
      }

      id = R.id.prgesvuotzoomRight;
      ZoomProgressBar prgesvuotzoomRight = ViewBindings.findChildViewById(rootView, id);
      if (prgesvuotzoomRight == null) {
        break missingId;
      }

      id = R.id.recordingIndicator;
      TextView recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.setting;
      View setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }
      // Same pattern as lightFrame: the included view is found by id, and its binding is built
      // from it before shareButton is looked up.
      LayoutSettingBinding binding_setting = LayoutSettingBinding.bind(setting);

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.showVideo;
      FrameLayout showVideo = ViewBindings.findChildViewById(rootView, id);
      if (showVideo == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; rootView is passed both as the root
      // and, through drawer, as a field.
      return new FragmentHomeBinding((DrawerLayout) rootView, btnCamera, drawer, drawerButton,
          lightButton, binding_lightFrame, mode360Button, navigation, presCountDown, previewView,
          prgesvuotlightBottom, prgesvuotlightTop, prgesvuotzoomLeft, prgesvuotzoomRight,
          recordingIndicator, saveButton, binding_setting, shareButton, showVideo);
    }
    // Example: if saveButton is absent, the lightFrame binding has already been built, but
    // setting, shareButton and showVideo are never looked up, and the message names id/saveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
