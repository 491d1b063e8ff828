/*
 * Binds the dialog_privacy_policy layout, a LinearLayout root with three text views, to typed
 * fields so callers can reach them without repeated lookups. inflate creates the tree and passes
 * it to bind. bind resolves each child by id and fails fast if any one is absent.
 */
package com.yl.ny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yl.ny.R;

public final class DialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNot;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvInfo;

  private DialogPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView textNot,
      @NonNull TextView tvAgree, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.textNot = textNot;
    this.tvAgree = tvAgree;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // On a missing child the block is left early, and getResourceName turns the remembered id into
    // the readable name used in the thrown NullPointerException. For example, when tv_agree is
    // absent the search stops there and tv_info is never looked up.
    missingId: {
      id = R.id.text_not;
      TextView textNot = ViewBindings.findChildViewById(rootView, id);
      if (textNot == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new DialogPrivacyPolicyBinding((LinearLayout) rootView, textNot, tvAgree, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
