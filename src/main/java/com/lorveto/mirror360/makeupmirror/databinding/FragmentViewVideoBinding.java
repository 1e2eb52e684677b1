/*
 * Gives typed access to the back, delete, play and share image views, the SeekBar and the
 * VideoView of the fragment_view_video layout, plus its ConstraintLayout root. The inflate
 * overloads produce the view tree and pass it to bind. bind resolves the six children in a fixed
 * order and builds the instance only when all are found; otherwise it throws with the name of the
 * first id that failed. After construction every field is final and non-null, so a holder can keep
 * the binding and reach the views without further lookups.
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

public final class FragmentViewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final VideoView videoData;

  private FragmentViewVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgDelete, @NonNull ImageView imgPlay, @NonNull ImageView imgShare,
      @NonNull SeekBar seekBar, @NonNull VideoView videoData) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgDelete = imgDelete;
    this.imgPlay = imgPlay;
    this.imgShare = imgShare;
    this.seekBar = seekBar;
    this.videoData = videoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false, then calling addView only when asked, keeps both
    // paths going through the same bind call; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_view_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in declaration order, so a layout missing both seekBar and videoData reports
    // seekBar: the break after seekBar leaves id at R.id.seekBar and videoData is never searched.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.videoData;
      // The lookup returns whatever type the variable declares, so a view with this id that is not
      // a VideoView fails with ClassCastException at this assignment rather than returning null.
      VideoView videoData = ViewBindings.findChildViewById(rootView, id);
      if (videoData == null) {
        break missingId;
      }

      return new FragmentViewVideoBinding((ConstraintLayout) rootView, imgBack, imgDelete, imgPlay,
          imgShare, seekBar, videoData);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
