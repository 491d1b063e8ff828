/*
 * Gives typed access to the two text rows of the dialog_setting_action layout, the privacy policy
 * row and the factory recovery row, under a LinearLayout root. The static inflate methods create
 * the view tree and pass its root to bind. bind looks up both rows and builds the holder, and
 * getRoot returns that same root.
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

public final class DialogSettingActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView recoveryFactoryTv;

  private DialogSettingActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privacyPolicyTv, @NonNull TextView recoveryFactoryTv) {
    this.rootView = rootView;
    this.privacyPolicyTv = privacyPolicyTv;
    this.recoveryFactoryTv = recoveryFactoryTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting_action, parent, false);
    // Attaching happens after inflation and before binding, so a true flag with a null parent
    // throws before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are checked in order, privacy_policy_tv first, and the first one missing is the
      // one reported in the exception.
      id = R.id.privacy_policy_tv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.recovery_factory_tv;
      TextView recoveryFactoryTv = ViewBindings.findChildViewById(rootView, id);
      if (recoveryFactoryTv == null) {
        break missingId;
      }

      // Reached only when both rows were found. The cast requires the root passed to bind to be a
      // LinearLayout.
      return new DialogSettingActionBinding((LinearLayout) rootView, privacyPolicyTv,
          recoveryFactoryTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
