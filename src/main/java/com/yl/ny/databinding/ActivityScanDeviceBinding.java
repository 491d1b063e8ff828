/*
 * Binds the device-scan screen's layout to typed fields: a recycler view, a refresh image, a scan
 * image and two linear layouts, under a LinearLayout root. inflate builds the activity_scan_device
 * tree, bind finds and null-checks the five children in order, and the private constructor stores
 * them.
 */
package com.yl.ny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yl.ny.R;

public final class ActivityScanDeviceBinding implements ViewBinding {
    public final RecyclerView deviceRecycler;
    public final ImageView refreshBtn;
    /**
     * Typed as LinearLayout, which is also the type bind casts the root to and the type getRoot
     * returns.
     */
    private final LinearLayout rootView;
    public final ImageView scanImage;
    public final LinearLayout scanImageLayout;
    public final LinearLayout scannerResultLayout;

    private ActivityScanDeviceBinding(LinearLayout rootView, RecyclerView deviceRecycler, ImageView refreshBtn, ImageView scanImage, LinearLayout scanImageLayout, LinearLayout scannerResultLayout) {
        this.rootView = rootView;
        this.deviceRecycler = deviceRecycler;
        this.refreshBtn = refreshBtn;
        this.scanImage = scanImage;
        this.scanImageLayout = scanImageLayout;
        this.scannerResultLayout = scannerResultLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityScanDeviceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityScanDeviceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates without attaching, then adds to viewGroup only when z is true; z true with a
        // null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.activity_scan_device, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Stops at the first missing child and leaves id on that child's ID; for example, a missing
     * refresh_btn leaves id equal to R.id.refresh_btn.
     */
    public static ActivityScanDeviceBinding bind(View view) {
        int id = R.id.device_recycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.device_recycler);
        if (recyclerView != null) {
            id = R.id.refresh_btn;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.refresh_btn);
            if (imageView != null) {
                id = R.id.scan_image;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.scan_image);
                if (imageView2 != null) {
                    id = R.id.scan_image_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.scan_image_layout);
                    if (linearLayout != null) {
                        id = R.id.scanner_result_layout;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.scanner_result_layout);
                        if (linearLayout2 != null) {
                            // The root view is cast to LinearLayout here, so a layout whose root
                            // has another type throws ClassCastException.
                            return new ActivityScanDeviceBinding((LinearLayout) view, recyclerView, imageView, imageView2, linearLayout, linearLayout2);
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into a readable name for the exception text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
