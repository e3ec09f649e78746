/*
 * Loading dialog that shows an animated progress indicator and a one-line message, using the
 * QsDialog theme unless another theme is given.
 */
package com.ralsaren.control.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsaren.control.R;

public class QsDialog extends Dialog{

    private Context mContext;
    private ProgressBar mPb;

    public QsDialog(Context context) {
        super(context, R.style.QsDialog);
        this.mContext = context;
    }

    public QsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected QsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not close it; the layout and the indicator exist only
        // after this has run.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.gnet_control_layout_qs_dialog);

        Drawable d = mContext.getResources().getDrawable(R.drawable.gnet_control_loading_animation);
        // Bounds from 1 to 16 on each axis make a 15 by 15 pixel rectangle.
        d.setBounds(1, 1, 16, 16);
        mPb = (ProgressBar) findViewById(R.id.id_loading_pb);
        mPb.setIndeterminateDrawable(d);
        TextView messageTxtView = (TextView) findViewById(R.id.tips_loading_msg);
        // Longer messages are cut to a single line.
        messageTxtView.setMaxLines(1);
    }

    public void setLoadingText(String text) {
        // Looks the view up on each call, so the dialog must already have run onCreate, for
        // example through show(); before that the view does not exist.
        TextView messageTxtView = (TextView) findViewById(R.id.tips_loading_msg);
        messageTxtView.setText(text);
    }

}
