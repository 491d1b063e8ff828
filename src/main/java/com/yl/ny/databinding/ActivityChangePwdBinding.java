/*
 * Binds the change-password screen's layout to typed view fields. Both inflate overloads turn the
 * activity_change_pwd layout into a view tree and pass it to bind, and bind is also public for a
 * tree that is already inflated, so every path runs the same checks. bind looks up thirteen
 * required children by ID, casts each one, and hands them with the ConstraintLayout root to the
 * private constructor. If any child is missing, construction stops with a NullPointerException
 * that names the first absent ID, so any instance that exists has all its public fields non-null.
 */
package com.yl.ny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yl.ny.R;

/**
 * Holds one final reference per required child. The old, new and repeated password fields each
 * pair with a state image, and the old and new ones also pair with a card and a bottom text.
 */
public final class ActivityChangePwdBinding implements ViewBinding {
    public final ImageView backImg;
    public final AppCompatButton changePwdBtn;
    public final TextView newPwdBottomText;
    public final CardView newPwdCardView;
    public final AppCompatEditText newPwdEdt;
    public final ImageView newPwdStateImg;
    public final TextView oldPwdBottomText;
    public final CardView oldPwdCardView;
    public final AppCompatEditText oldPwdEdt;
    public final ImageView oldPwdStateImg;
    public final AppCompatEditText rePwdEdt;
    public final ImageView rePwdImgState;
    /**
     * Kept private and typed as ConstraintLayout so getRoot can return a narrower type than the
     * View the ViewBinding interface declares.
     */
    private final ConstraintLayout rootView;
    public final RelativeLayout titleLayout;

    /**
     * Only bind calls this, and only after every argument has passed its null check, so the
     * constructor just stores them.
     */
    private ActivityChangePwdBinding(ConstraintLayout constraintLayout, ImageView backImg, AppCompatButton changePwdBtn, TextView newPwdBottomText, CardView newPwdCardView, AppCompatEditText newPwdEdt, ImageView newPwdStateImg, TextView oldPwdBottomText, CardView oldPwdCardView, AppCompatEditText oldPwdEdt, ImageView oldPwdStateImg, AppCompatEditText rePwdEdt, ImageView rePwdImgState, RelativeLayout titleLayout) {
        this.rootView = constraintLayout;
        this.backImg = backImg;
        this.changePwdBtn = changePwdBtn;
        this.newPwdBottomText = newPwdBottomText;
        this.newPwdCardView = newPwdCardView;
        this.newPwdEdt = newPwdEdt;
        this.newPwdStateImg = newPwdStateImg;
        this.oldPwdBottomText = oldPwdBottomText;
        this.oldPwdCardView = oldPwdCardView;
        this.oldPwdEdt = oldPwdEdt;
        this.oldPwdStateImg = oldPwdStateImg;
        this.rePwdEdt = rePwdEdt;
        this.rePwdImgState = rePwdImgState;
        this.titleLayout = titleLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the caller must add getRoot() to the screen
     * itself, for example through setContentView.
     */
    public static ActivityChangePwdBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater gets viewGroup but always with attachToRoot false, so the root's layout params
     * can come from that parent without adding it yet. The view is added here only when z is true,
     * and then viewGroup must not be null.
     */
    public static ActivityChangePwdBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_change_pwd, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks the children up in a fixed order and stops at the first one that is missing. id is set
     * before each lookup, so on failure it holds exactly the ID that was not found.
     */
    public static ActivityChangePwdBinding bind(View view) {
        int id = R.id.back_img;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.back_img);
        if (imageView != null) {
            id = R.id.change_pwd_btn;
            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.change_pwd_btn);
            if (appCompatButton != null) {
                id = R.id.new_pwd_bottom_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.new_pwd_bottom_text);
                if (textView != null) {
                    id = R.id.new_pwd_card_view;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.new_pwd_card_view);
                    if (cardView != null) {
                        id = R.id.new_pwd_edt;
                        AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.new_pwd_edt);
                        if (appCompatEditText != null) {
                            id = R.id.new_pwd_state_img;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.new_pwd_state_img);
                            if (imageView2 != null) {
                                id = R.id.old_pwd_bottom_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.old_pwd_bottom_text);
                                if (textView2 != null) {
                                    id = R.id.old_pwd_card_view;
                                    CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, R.id.old_pwd_card_view);
                                    if (cardView2 != null) {
                                        id = R.id.old_pwd_edt;
                                        AppCompatEditText appCompatEditText2 = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.old_pwd_edt);
                                        if (appCompatEditText2 != null) {
                                            id = R.id.old_pwd_state_img;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.old_pwd_state_img);
                                            if (imageView3 != null) {
                                                id = R.id.re_pwd_edt;
                                                AppCompatEditText appCompatEditText3 = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.re_pwd_edt);
                                                if (appCompatEditText3 != null) {
                                                    id = R.id.re_pwd_img_state;
                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.re_pwd_img_state);
                                                    if (imageView4 != null) {
                                                        id = R.id.title_layout;
                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.title_layout);
                                                        if (relativeLayout != null) {
                                                            // Reached only when all thirteen lookups returned a
                                                            // view. The cast throws ClassCastException if the
                                                            // tree's root is not a ConstraintLayout.
                                                            return new ActivityChangePwdBinding((ConstraintLayout) view, imageView, appCompatButton, textView, cardView, appCompatEditText, imageView2, textView2, cardView2, appCompatEditText2, imageView3, appCompatEditText3, imageView4, relativeLayout);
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
            }
        }
        // Example: if back_img and change_pwd_btn are found but new_pwd_bottom_text is not, id
        // still holds R.id.new_pwd_bottom_text. getResourceName then gives its full
        // package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
