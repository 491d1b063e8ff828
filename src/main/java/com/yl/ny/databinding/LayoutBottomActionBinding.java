/*
 * Binds four action groups from the layout_bottom_action layout: open, close, pause and up/down,
 * each a LinearLayout paired with an ImageView. Unlike the other bindings here, the layout is
 * inflated straight into a caller-supplied parent, and the binding's root is that parent, not a
 * newly created view. The parent is therefore required, and there is no single-argument inflate.
 * bind then searches the parent for all eight children.
 */
package com.yl.ny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yl.ny.R;

public final class LayoutBottomActionBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind accepts any view as the root and stores it without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout closeCoverLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout openCoverLayout;

  @NonNull
  public final ImageView openImage;

  @NonNull
  public final ImageView pauseImage;

  @NonNull
  public final LinearLayout pauseLayout;

  @NonNull
  public final ImageView upDownImage;

  @NonNull
  public final LinearLayout upDownLayout;

  private LayoutBottomActionBinding(@NonNull View rootView,
      @NonNull LinearLayout closeCoverLayout, @NonNull ImageView closeImage,
      @NonNull LinearLayout openCoverLayout, @NonNull ImageView openImage,
      @NonNull ImageView pauseImage, @NonNull LinearLayout pauseLayout,
      @NonNull ImageView upDownImage, @NonNull LinearLayout upDownLayout) {
    this.rootView = rootView;
    this.closeCoverLayout = closeCoverLayout;
    this.closeImage = closeImage;
    this.openCoverLayout = openCoverLayout;
    this.openImage = openImage;
    this.pauseImage = pauseImage;
    this.pauseLayout = pauseLayout;
    this.upDownImage = upDownImage;
    this.upDownLayout = upDownLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into a NullPointerException with the message parent before inflation
    // starts. The NonNull annotation alone is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no flag attaches the result to parent. Binding parent
    // afterwards keeps both the search scope and the stored root on the container the caller
    // passed in.
    inflater.inflate(R.layout.layout_bottom_action, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBottomActionBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in field order, and the first miss skips the rest. For example, if
    // pause_image is absent, the error names it, and pause_layout and the up/down views are never
    // searched.
    missingId: {
      id = R.id.close_cover_layout;
      LinearLayout closeCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeCoverLayout == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.open_cover_layout;
      LinearLayout openCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (openCoverLayout == null) {
        break missingId;
      }

      id = R.id.open_image;
      ImageView openImage = ViewBindings.findChildViewById(rootView, id);
      if (openImage == null) {
        break missingId;
      }

      id = R.id.pause_image;
      ImageView pauseImage = ViewBindings.findChildViewById(rootView, id);
      if (pauseImage == null) {
        break missingId;
      }

      id = R.id.pause_layout;
      LinearLayout pauseLayout = ViewBindings.findChildViewById(rootView, id);
      if (pauseLayout == null) {
        break missingId;
      }

      id = R.id.up_down_image;
      ImageView upDownImage = ViewBindings.findChildViewById(rootView, id);
      if (upDownImage == null) {
        break missingId;
      }

      id = R.id.up_down_layout;
      LinearLayout upDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (upDownLayout == null) {
        break missingId;
      }

      return new LayoutBottomActionBinding(rootView, closeCoverLayout, closeImage, openCoverLayout,
          openImage, pauseImage, pauseLayout, upDownImage, upDownLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
