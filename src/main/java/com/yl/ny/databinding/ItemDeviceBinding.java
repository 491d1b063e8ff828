/*
 * Holds the CardView root, the device name text and the connect label of one item_device row. Rows
 * come from inflate, which builds the card and runs bind, or from bind on an existing card. bind
 * fails with a NullPointerException naming the first absent child.
 */
package com.yl.ny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yl.ny.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView connectTv;

  @NonNull
  public final TextView deviceName;

  private ItemDeviceBinding(@NonNull CardView rootView, @NonNull TextView connectTv,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.connectTv = connectTv;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the card layout params generated for
    // that parent type. Those params stay in place when the card is added to the parent here or
    // attached by the caller later.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // connect_tv is searched before device_name, so if both are missing the error names
      // connect_tv.
      id = R.id.connect_tv;
      TextView connectTv = ViewBindings.findChildViewById(rootView, id);
      if (connectTv == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Reached only when both children were found. The root itself must be a CardView, or the
      // cast throws ClassCastException.
      return new ItemDeviceBinding((CardView) rootView, connectTv, deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
