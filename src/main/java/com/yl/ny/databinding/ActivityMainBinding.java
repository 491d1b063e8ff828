/*
 * Binds the main screen's layout to typed view fields so callers need no findViewById calls or
 * casts. Either inflate overload builds the activity_main tree and passes it to bind. bind finds
 * eleven required children under the root, including a Guideline, checks each for null and casts
 * it. It then builds the binding around the ConstraintLayout root, or throws a
 * NullPointerException naming the first child it could not find.
 */
package com.yl.ny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yl.ny.R;

/**
 * All public fields are final and are set once from bind's checked lookups, so they stay non-null
 * for the life of the binding.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout actionLayout;
    public final LinearLayout alarmLayout;
    public final ImageView alarmStateImage;
    public final LinearLayout batteryLayout;
    public final ImageView batteryStateImage;
    public final TextView batteryValueText;
    public final LinearLayout changePwdLayout;
    public final LinearLayout findCarLayout;
    public final Guideline guideline;
    /**
     * Private so that callers reach the root only through getRoot, which returns it as a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ImageView settingIcon;
    public final RelativeLayout titleLayout;

    /**
     * Takes arguments in the same order bind finds them. Swapping two of the same type, such as
     * the LinearLayouts, would compile but mix up the fields.
     */
    private ActivityMainBinding(ConstraintLayout constraintLayout, LinearLayout actionLayout, LinearLayout alarmLayout, ImageView alarmStateImage, LinearLayout batteryLayout, ImageView batteryStateImage, TextView batteryValueText, LinearLayout changePwdLayout, LinearLayout findCarLayout, Guideline guideline, ImageView settingIcon, RelativeLayout titleLayout) {
        this.rootView = constraintLayout;
        this.actionLayout = actionLayout;
        this.alarmLayout = alarmLayout;
        this.alarmStateImage = alarmStateImage;
        this.batteryLayout = batteryLayout;
        this.batteryStateImage = batteryStateImage;
        this.batteryValueText = batteryValueText;
        this.changePwdLayout = changePwdLayout;
        this.findCarLayout = findCarLayout;
        this.guideline = guideline;
        this.settingIcon = settingIcon;
        this.titleLayout = titleLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching; the returned root still
     * has to be placed on screen by the caller.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true the inflated view is added to viewGroup after inflation rather than by the
     * inflater, and a null viewGroup would fail at addView.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each step records the ID it is about to look up in id before calling findChildViewById, so a
     * failure anywhere leaves id naming the missing view.
     */
    public static ActivityMainBinding bind(View view) {
        int id = R.id.action_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.action_layout);
        if (linearLayout != null) {
            id = R.id.alarm_layout;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.alarm_layout);
            if (linearLayout2 != null) {
                id = R.id.alarm_state_image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.alarm_state_image);
                if (imageView != null) {
                    id = R.id.battery_layout;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.battery_layout);
                    if (linearLayout3 != null) {
                        id = R.id.battery_state_image;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.battery_state_image);
                        if (imageView2 != null) {
                            id = R.id.battery_value_text;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.battery_value_text);
                            if (textView != null) {
                                id = R.id.change_pwd_layout;
                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.change_pwd_layout);
                                if (linearLayout4 != null) {
                                    id = R.id.find_car_layout;
                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.find_car_layout);
                                    if (linearLayout5 != null) {
                                        id = R.id.guideline;
                                        // A Guideline is looked up and required like any other
                                        // child, so removing it from the layout makes bind throw.
                                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
                                        if (guideline != null) {
                                            id = R.id.setting_icon;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.setting_icon);
                                            if (imageView3 != null) {
                                                id = R.id.title_layout;
                                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.title_layout);
                                                if (relativeLayout != null) {
                                                    // Reached only when all eleven lookups succeeded;
                                                    // the root must itself be a ConstraintLayout or the
                                                    // cast fails.
                                                    return new ActivityMainBinding((ConstraintLayout) view, linearLayout, linearLayout2, imageView, linearLayout3, imageView2, textView, linearLayout4, linearLayout5, guideline, imageView3, relativeLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric id into its resource name so the message reads, for example, as the
        // setting_icon entry rather than a raw integer when that child is absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
