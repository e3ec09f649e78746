/*
 * Builds a rounded white alert entirely in code, with no layout resource. The Builder collects a
 * title, a message and button text ids. create lays them out in a vertical LinearLayout, with a
 * horizontal row of buttons placed negative first. It then makes the window background transparent
 * so that only the rounded card shows.
 */
package com.sellelor.sdk.control.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's alert: optional title, a message and up to two buttons (negative left, positive
 * right). A button calls its listener with (dialog, which) and then closes the dialog.
 */
public class QsAlertDialog extends Dialog {

    public QsAlertDialog(Context context) {
        super(context);
        // Must run before setContentView, which create calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * A text id of 0 means no button, since create tests for values above 0.
         */
        private int positiveTextId;
        private int negativeTextId;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveTextId = textId;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeTextId = textId;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and a fresh view tree from the builder's current values.
         */
        public QsAlertDialog create() {
            final QsAlertDialog dialog = new QsAlertDialog(context);
            // dp rounds to the nearest pixel: 16dp is 32 pixels at density 2 and 24 at density 1.5
            // (24.5 truncated).
            int pad = dp(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, dp(8));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            root.setBackground(background);

            // A null or empty title adds no view, so the message sits at the top.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, dp(8));
                root.addView(titleView);
            }
            // The message view is always added, even when no message was set.
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setGravity(Gravity.CENTER);
            root.addView(messageView);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, dp(12), 0, 0);
            // The negative button is added first so it sits on the left; with neither id set the
            // row is empty but still adds its top padding.
            if (negativeTextId > 0) {
                buttons.addView(button(dialog, negativeTextId, negativeListener,
                        DialogInterface.BUTTON_NEGATIVE, Color.GRAY));
            }
            if (positiveTextId > 0) {
                buttons.addView(button(dialog, positiveTextId, positiveListener,
                        DialogInterface.BUTTON_POSITIVE, Color.rgb(0x1E, 0x88, 0xE5)));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                // Clears the window's default background so the rounded corners of root show
                // through.
                dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        private Button button(final QsAlertDialog dialog, int textId,
                              final DialogInterface.OnClickListener listener, final int which, int color) {
            Button button = new Button(context);
            button.setText(textId);
            button.setTextColor(color);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so one listener can serve
                        // both buttons.
                        listener.onClick(dialog, which);
                    }
                    // Runs after the listener returns, and also when no listener was given.
                    dialog.dismiss();
                }
            });
            // Zero width with weight 1 splits the row evenly: two buttons get half each, one
            // button takes the whole row.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            return button;
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
