/*
 * Gives typed access to the capture, imgFlit and play image views, the SeekBar and the VideoView
 * of the fragment_viewer layout, with its ConstraintLayout root. Callers either inflate through
 * one of the two inflate overloads or pass an already inflated view to bind. Both paths end in
 * bind, which fetches the five children by id in a fixed order. A missing child stops the lookup
 * and raises NullPointerException naming that id, so a returned binding always has every field
 * set.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;

public final class FragmentViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCapture;

  @NonNull
  public final ImageView imgFlit;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final VideoView videoViewer;

  private FragmentViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCapture,
      @NonNull ImageView imgFlit, @NonNull ImageView imgPlay, @NonNull SeekBar seekBar,
      @NonNull VideoView videoViewer) {
    this.rootView = rootView;
    this.imgCapture = imgCapture;
    this.imgFlit = imgFlit;
    this.imgPlay = imgPlay;
    this.seekBar = seekBar;
    this.videoViewer = videoViewer;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed more narrowly than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; it happens only through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first null lookup breaks out with id still holding that view's id; for example a layout
    // lacking imgPlay ends here after imgCapture and imgFlit succeed, and seekBar and videoViewer
    // are not searched.
    missingId: {
      id = R.id.imgCapture;
      ImageView imgCapture = ViewBindings.findChildViewById(rootView, id);
      if (imgCapture == null) {
        break missingId;
      }

      id = R.id.imgFlit;
      ImageView imgFlit = ViewBindings.findChildViewById(rootView, id);
      if (imgFlit == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.videoViewer;
      VideoView videoViewer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewer == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentViewerBinding((ConstraintLayout) rootView, imgCapture, imgFlit, imgPlay,
          seekBar, videoViewer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
