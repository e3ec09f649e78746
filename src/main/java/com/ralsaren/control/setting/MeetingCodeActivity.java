/*
 * Displays two meeting codes passed in the starting intent as extras pcode1 and pcode2, each in
 * its own row. Tapping a row opens a confirmation dialog that copies that row's code through
 * PackageUtils.copyText. The app language is applied before the layout is inflated.
 */
package com.ralsaren.control.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.ralsaren.control.R;
import com.ralsaren.control.components.ActionItem;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.QsAlertDialog;
import com.ralsaren.control.util.LocaleUtils;
import com.ralsaren.control.util.PackageUtils;

import java.text.MessageFormat;

/**
 * 描述  会议信息页面
 */
public class MeetingCodeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before inflation and any getString, so any locale it sets applies to the labels
        // below.
        LocaleUtils.changeAppLanguage(this);
        setContentView(R.layout.gnet_control_activity_meeting_code);
        AppBar appBar = (AppBar) findViewById(R.id.meeting_code_bar);
        setSupportActionBar(appBar.getToolbar());
        appBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                finish();
            }
        });
        // Final so the click listeners can capture them. A missing extra yields null, which
        // MessageFormat renders as the text null in the label.
        final String pcode1 = getIntent().getStringExtra("pcode1");
        final String pcode2 = getIntent().getStringExtra("pcode2");

        ActionItem item1 = (ActionItem) findViewById(R.id.meeting_code_1);
        String pCodeName = getString(R.string.gnet_control_meeting_info_pcode1);
        // The label resource is a MessageFormat pattern whose argument receives the code.
        item1.setLeftLabelText(MessageFormat.format(pCodeName,pcode1));
        item1.setActionItemClickListener(new ActionItem.OnActionItemClickListener() {
            @Override
            public void onItemClicked(View view) {
                showAlertDialog(pcode1);
            }
        });

        ActionItem item2 = (ActionItem) findViewById(R.id.meeting_code_2);
        // The pattern variable is reused for the second row's label.
        pCodeName = getString(R.string.gnet_control_meeting_info_pcode2);
        item2.setLeftLabelText(MessageFormat.format(pCodeName,pcode2));
        item2.setActionItemClickListener(new ActionItem.OnActionItemClickListener() {
            @Override
            public void onItemClicked(View view) {
                showAlertDialog(pcode2);
            }
        });
    }

    /**
     * Shows a title, a copy prompt and one confirm button. The success toast is shown before
     * copyText runs, so it appears whatever the copy does. The code copied is the one the tapped
     * row's listener captured.
     */
    protected void showAlertDialog(final String code) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.gnet_control_common_prompt_dialog_title));
        builder.setMessage(getString(R.string.gnet_control_copy_password));
        builder.setPositiveButton(R.string.gnet_control_dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(MeetingCodeActivity.this,getString(R.string.gnet_control_copy_success),
                        Toast.LENGTH_SHORT).show();
                PackageUtils.copyText(MeetingCodeActivity.this,code);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
