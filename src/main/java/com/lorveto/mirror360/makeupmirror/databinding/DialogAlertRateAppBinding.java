/*
 * Holds the close, dislike and like buttons of the rate dialog layout, along with its LinearLayout
 * root. Callers either inflate the layout or bind a view that is already inflated. bind checks the
 * buttons in the order close, dislike, like and stops at the first absent one.
 */
package com.lorveto.mirror360.makeupmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorveto.mirror360.makeupmirror.R;

/**
 * Binding for R.layout.dialog_alert_rate_app: the three buttons of the rate prompt.
 */
public final class DialogAlertRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDislike;

  @NonNull
  public final Button btnLike;

  private DialogAlertRateAppBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnDislike, @NonNull Button btnLike) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params for the root; the view is added below, so
    // the return is always the dialog root.
    View root = inflater.inflate(R.layout.dialog_alert_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertRateAppBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any exit from this block by break means a button is missing; success leaves through the
    // return inside it.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDislike;
      Button btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btnLike;
      Button btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogAlertRateAppBinding((LinearLayout) rootView, btnClose, btnDislike, btnLike);
    }
    // Example: if btnDislike is not in the layout, id still holds R.id.btnDislike, so the message
    // ends with that button's full resource name, in the form package:id/btnDislike.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
