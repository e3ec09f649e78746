/*
 * Lets the user type a problem description and submit it. A non-empty entry goes as an intent,
 * limited to this app's package, to a log-upload service, and then a progress dialog appears. The
 * dialog is created once and reused for later submissions.
 */
package com.ralsaren.control.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.QsAlertDialog;
import com.ralsaren.control.components.QsDialog;

/**
 * 描述  反馈问题页
 */
public class FeedBackActivity extends AppCompatActivity {
    private EditText editText;
    /**
     * Created on the first showDialog call and kept for reuse.
     */
    private QsDialog mQsDialog;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnet_control_activity_feed_back);
        AppBar appBar = (AppBar) findViewById(R.id.feedback_appbar);
        setSupportActionBar(appBar.getToolbar());
        appBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                finish();
            }
        });
        editText = (EditText) findViewById(R.id.feedback_edit_text);
        TextView btn = (TextView)findViewById(R.id.feedback_commit);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content =  editText.getText().toString();
                // Only an exactly empty string is skipped; whitespace-only text is still
                // submitted.
                if(!"".equals(content)){
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // The action string together with the extras action=startUpload and
                    // description tells the service what to do. setPackage limits the intent to
                    // this app's own package.
                    intent.setAction("com.cydelix.tangphone.logUpload");
                    intent.putExtra("action", "startUpload");
                    intent.putExtra("description", content);
                    intent.setPackage(getPackageName());
                    startService(intent);
                    showDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void showDialog() {
        if (mQsDialog == null) {
            mQsDialog = new QsDialog(FeedBackActivity.this);
        }
        // The isShowing check avoids calling show again when repeated taps find the dialog already
        // visible.
        if (!mQsDialog.isShowing()) {
            mQsDialog.show();
        }
    }

    protected void cancelDialog() {
        if (mQsDialog != null && mQsDialog.isShowing()) {
            mQsDialog.cancel();
        }
    }

    /**
     * Builds a one-button dialog with an empty title; pressing OK dismisses it and closes the
     * whole screen.
     */
    private void showAlertDialog(String message) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton(R.string.gnet_control_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FeedBackActivity.this.finish();
            }
        });
        builder.create().show();
    }

}
