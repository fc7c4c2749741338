/*
 * Shows a modal loading animation. The constructor builds a title-less dialog with a transparent
 * window that the user cannot dismiss, and show starts the frame animation each time the dialog
 * appears.
 */
package com.rallevio.seoulbus.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.rallevio.seoulbus.R;

/**
 * A loading dialog: the ani_loading animation on a transparent window, not cancelable by the user.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        super.show();
        // The cast requires iv_loading in dialog_progress to hold an AnimationDrawable, or show
        // throws ClassCastException.
        ImageView ivLoading = findViewById(R.id.iv_loading);
        ((AnimationDrawable) ivLoading.getDrawable()).start();
    }
}
