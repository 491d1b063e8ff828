/*
 * Holds typed references to the title, content, divider line and confirm button of the
 * dialog_open_ble layout, whose root is a ConstraintLayout. There are two ways to get an instance.
 * inflate builds the layout and hands the root to bind. bind can also be called on a view tree the
 * caller already owns. Both paths run the same id lookups and produce a holder whose fields are
 * final and never reassigned.
 */
package com.yl.ny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yl.ny.R;

public final class DialogOpenBleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvConfirm;

  private DialogOpenBleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull View line, @NonNull TextView title, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.content = content;
    this.line = line;
    this.title = title;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so a non-null parent only supplies layout
    // params. Attaching happens separately below, and when attachToParent is true the parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_open_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenBleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so leaving this block early leaves id naming the
    // first view that was not found. The root must also be a ConstraintLayout, or the cast at the
    // end throws ClassCastException.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogOpenBleBinding((ConstraintLayout) rootView, content, line, title, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
