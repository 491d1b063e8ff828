/*
 * Binds the password-input dialog layout to typed fields: a cancel image, an edit text and two
 * text views under a LinearLayout root. inflate builds the dialog_input_password tree and bind
 * checks the four children in a fixed order. bind throws a NullPointerException naming the first
 * one that is missing.
 */
package com.yl.ny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yl.ny.R;

public final class DialogInputPasswordBinding implements ViewBinding {
    public final ImageView cancelImage;
    public final EditText etInput;
    private final LinearLayout rootView;
    public final TextView tvConfirm;
    public final TextView tvTitle;

    private DialogInputPasswordBinding(LinearLayout rootView, ImageView cancelImage, EditText etInput, TextView tvConfirm, TextView tvTitle) {
        this.rootView = rootView;
        this.cancelImage = cancelImage;
        this.etInput = etInput;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogInputPasswordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing viewGroup lets the inflater use it as parent while attachToRoot stays false; adding
     * happens only when z is true.
     */
    public static DialogInputPasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_input_password, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id always holds the child being looked up, so the exception after the nested checks names
     * the first absent one, such as R.id.et_input if only cancel_image was found.
     */
    public static DialogInputPasswordBinding bind(View view) {
        int id = R.id.cancel_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.cancel_image);
        if (imageView != null) {
            id = R.id.et_input;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.et_input);
            if (editText != null) {
                id = R.id.tv_confirm;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_confirm);
                if (textView != null) {
                    id = R.id.tv_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (textView2 != null) {
                        // Runs only after all four lookups returned a view; the root must be a
                        // LinearLayout for the cast to succeed.
                        return new DialogInputPasswordBinding((LinearLayout) view, imageView, editText, textView, textView2);
                    }
                }
            }
        }
        // Resolves the recorded numeric ID to its resource name so the failure message identifies
        // the missing child.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
