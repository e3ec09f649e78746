/*
 * Lets the user pick a server environment from TvBoxControl's list. It adds one radio button per
 * EnvBean in list order and pre-checks the button at the index saved under the "Server_Env"
 * preference. Pressing the button saves the chosen index as a string, applies the matching
 * environment to MainHttp, and closes the screen.
 */
package com.ralsaren.control.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.bean.EnvBean;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.util.StringUtils;
import com.cydelix.tangnetwork.http.MainHttp;

import java.util.List;

public class EnvSwitchActivity extends AppCompatActivity {

    private RadioGroup        switchList;
    private List<EnvBean> envBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnet_control_activity_env_switch);
        switchList = (RadioGroup) findViewById(R.id.switch_radio_group);
        AppBar appBar = (AppBar) findViewById(R.id.switch_appbar);
        setSupportActionBar(appBar.getToolbar());
        getSupportActionBar().setElevation(0);
        appBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                EnvSwitchActivity.this.finish();
            }
        });
        envBeans = TvBoxControl.getInstance().getEnvBeanList();
        for (EnvBean bean : envBeans) {
            RadioButton radioButton = new RadioButton(this);
            // A width of -1 is MATCH_PARENT; each button gets a 12-pixel bottom gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 12);
            radioButton.setLayoutParams(lp);
            radioButton.setText(bean.title);
            switchList.addView(radioButton);
        }
        // Changing the selection only logs the id; nothing is saved until the button is pressed.
        switchList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CLogCatAdapter.d("tangphone", "---> env : " + checkedId);
            }
        });
        Button btn = (Button) findViewById(R.id.switch_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = switchList.getCheckedRadioButtonId();
                // Maps the checked button back to a list index by its position in the group,
                // which follows list order.
                int selectIndex = switchList.indexOfChild(switchList.findViewById(id));
                // With nothing checked, nothing is saved and the screen stays open.
                if (selectIndex < 0) {
                    return;
                }
                StringUtils.setPreferencesValue(getApplicationContext(), "Server_Env", String.valueOf(selectIndex));
                MainHttp.setENV(TvBoxControl.getInstance().getEnvWithIndex(selectIndex));
                EnvSwitchActivity.this.finish();
            }
        });
        // An empty or missing preference falls back to the first environment. A saved index with
        // no matching child returns null, so no button is checked.
        String env = StringUtils.getPreferencesValue(getApplicationContext(), "Server_Env");
        int selectIndex = 0;
        if (!TextUtils.isEmpty(env)) {
            selectIndex = StringUtils.getInt(env, 0);
        }
        RadioButton rb = (RadioButton) switchList.getChildAt(selectIndex);
        if (rb != null) {
            rb.setChecked(true);
        }
    }
}
