/*
 * Login screen that takes an access code and sends it as a JSON login command together with the
 * current box name, then reacts to JSON replies that arrive through onFromTVBoxCommand. On submit,
 * the typed code is kept in searchContent. When a state reply arrives, the code is written into a
 * comma-separated history string in SharedPreferences, and up to five entries from that string
 * fill the code field's drop-down through a list shared with SearchHistoryAdapter. The activity
 * registers with the remote center in onResume and removes itself before opening settings. A room
 * state moves on to MainActivity, an error reply stops the progress dialog and shows the message,
 * and the back paths terminate the app state and return to ScanQRCodeActivity.
 */
package com.ralsaren.control.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsaren.control.ConfApp;
import com.ralsaren.control.R;
import com.ralsaren.control.adapter.SearchHistoryAdapter;
import com.ralsaren.control.comm.CommParamControl;
import com.ralsaren.control.entity.SearchData;
import com.ralsaren.control.ui.view.LoginCompleteTextView;
import com.ralsaren.control.util.Util;
import com.ralsaren.control.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher
{
    /**
     * Serves both as the SharedPreferences file name and as the single key inside it that holds
     * the comma-joined history string.
     */
    private static final String SEARCH_HISTORY = "search_history";
    private SharedPreferences sp;
    /**
     * Filled by readSearchHistory and handed to SearchHistoryAdapter, so the adapter works on this
     * same list object; it must be cleared in place, not replaced.
     */
    private List<SearchData> lstAllHistory;
    private SearchHistoryAdapter mAdapter;
    private LoginCompleteTextView authCode;
    /**
     * Acts as a clear button when the code field has text and as a drop-down toggle when it is
     * empty; its selected state records whether the drop-down was opened through it.
     */
    private ImageButton optionBtin;
    private ImageView right_img, back_img;
    private Button login_btn;
    /**
     * Last trimmed code sent with the login button; it stays null until a non-empty code is sent,
     * and onFromTVBoxCommand saves it to history.
     */
    private String searchContent;
    private TextView right_text;
    private TextView mErrMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initViews must run first, because initData attaches the adapter to authCode and
        // setListener uses authCode and optionBtin, both of which are found there.
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        setListener();
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        setContentView(R.layout.activity_login);
        ViewUtil.setStatusBarBg(LoginActivity.this, R.color.white_title);
        authCode = (LoginCompleteTextView) findViewById(R.id.authCode);
        optionBtin = (ImageButton) findViewById(R.id.optionBtin);
        right_text = (TextView) findViewById(R.id.right_text);
        mErrMessage = (TextView) findViewById(R.id.errMessage);
        mErrMessage.setText("");
        right_text.setVisibility(View.VISIBLE);
        right_text.setText(R.string.setting_title);
        // Before opening settings, this activity is unregistered from the remote center so it no
        // longer gets commands, and onResume adds it back on return. The activity is not finished
        // here.
        right_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Util.disabledView(v);
                ConfApp.getInstance().getRemoteCenter().removeListener(LoginActivity.this);

                Intent mainIntent = new Intent(LoginActivity.this, SettingActivity.class);
                startActivity(mainIntent);
            }
        });
        // setBounds is required because setCompoundDrawables draws nothing for a drawable without
        // bounds. The same check is repeated in onResume and onFromTVBoxCommand.
        if(ConfApp.getInstance().isSettingErr())
        {
            Drawable drawable = getResources().getDrawable(R.drawable.erricon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            right_text.setCompoundDrawables(drawable, null, null, null);
            right_text.setText(R.string.setting_title);
        }
        else
        {
            right_text.setCompoundDrawables(null, null, null, null);
            right_text.setText(R.string.setting_title);
        }

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(R.string.login_title);

        TextView title_back = (TextView) findViewById(R.id.title_back);
        // Back from the title bar tears down app state with onTerminate, opens ScanQRCodeActivity,
        // then finishes this activity and pops it from the activity manager; back_img takes the
        // same path.
        title_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Util.disabledView(v);
                ConfApp.getInstance().onTerminate();
                Intent mainIntent = new Intent(LoginActivity.this, ScanQRCodeActivity.class);
                startActivity(mainIntent);
                finish();
                ConfApp.getInstance().getActivityManager().popActivity(LoginActivity.this);
            }
        });
        right_img = (ImageView) findViewById(R.id.right_img);
        back_img = (ImageView) findViewById(R.id.back_img);
        TextView box_name = (TextView) findViewById(R.id.box_name);
        box_name.setText(ConfApp.getInstance().getBoxName());

        right_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Util.disabledView(v);
                Log.v("debug00", "right_img onclick");
                Log.v("debug00", "removeListener");
                ConfApp.getInstance().getRemoteCenter().removeListener(LoginActivity.this);

                Intent mainIntent = new Intent(LoginActivity.this, SettingActivity.class);
                startActivity(mainIntent);
            }
        });
        back_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Util.disabledView(v);
                ConfApp.getInstance().onTerminate();
                Intent mainIntent = new Intent(LoginActivity.this, ScanQRCodeActivity.class);
                startActivity(mainIntent);
                finish();
                ConfApp.getInstance().getActivityManager().popActivity(LoginActivity.this);
            }
        });

        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setClickable(false);

        login_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Util.disabledView(v);

                mErrMessage.setText("");

                // Kept in a field rather than a local, so the code is still available when the
                // state reply comes back later.
                searchContent = authCode.getText().toString().trim();

                if (TextUtils.isEmpty(searchContent))
                {
                    Toast.makeText(LoginActivity.this, R.string.psw_empty_prompt, Toast.LENGTH_LONG).show();
                    return;
                }

                // If a put fails, the exception is only printed and the partly filled object is
                // still sent.
                JSONObject jsonObj = new JSONObject();
                try
                {
                    jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_TYPE_LOGIN);
                    jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, ConfApp.getInstance().getBoxName().toString());
                    jsonObj.put(CommParamControl.COMMAND_PARAMETER_TWO, searchContent);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Util.toTVBoxCommand(jsonObj.toString());
                // The user cannot cancel this dialog. In this class only the error reply calls
                // stopProgressDialog, while a room or camera state finishes the activity instead.
                startNoCancelProgressDialog(getResources().getString(R.string.progress_prompt_login));
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData()
    {
        // 获取保存的历史数据
        sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
        // readSearchHistory needs sp and this empty list, and it must run before the adapter is
        // built so the first drop-down already shows saved codes.
        lstAllHistory = new ArrayList<SearchData>();
        readSearchHistory();
        mAdapter = new SearchHistoryAdapter(lstAllHistory, this);
        authCode.setAdapter(mAdapter);
        Log.i("TEST", "长度---" + lstAllHistory.size());
    }

    /**
     * 设置监听
     */
    private void setListener()
    {
        optionBtin.setOnClickListener(this);
        authCode.setOnItemClickListener(this);
        authCode.addTextChangedListener(this);
        // AutoCompleteTextView.setOnDismissListener exists only from API 17, so older devices rely
        // on LoginCompleteTextView's own callback. Both branches show the delete icon when text
        // remains and the up arrow otherwise.
        if (Build.VERSION.SDK_INT < 17)
        {
            authCode.setListener(new LoginCompleteTextView.OnDropDownListener()
            {
                @Override
                public void onDropDownShow()
                {

                }

                @Override
                public void onDropDownDismiss()
                {
                    if (!TextUtils.isEmpty(authCode.getText()))
                    {
                        optionBtin.setImageResource(R.drawable.delete);
                    }
                    else
                    {
                        optionBtin.setImageResource(R.drawable.up_arrow);
                    }
                }
            });
        }
        else
        {
            authCode.setOnDismissListener(new AutoCompleteTextView.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    if (!TextUtils.isEmpty(authCode.getText()))
                    {
                        optionBtin.setImageResource(R.drawable.delete);
                    }
                    else
                    {
                        optionBtin.setImageResource(R.drawable.up_arrow);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == optionBtin)
        {
            // Clearing the text also fires afterTextChanged, which resets the icon to the up arrow
            // through updateOptionState. With no text, the selected flag decides whether the
            // drop-down opens or closes and which arrow is shown.
            if (!TextUtils.isEmpty(authCode.getText()))
            {
                // 动态改变清除按钮的图标
                authCode.setText("");
                optionBtin.setSelected(false);
                mAdapter.clearKeyWrod();
            }
            else
            {
                if (!optionBtin.isSelected())
                {
                    authCode.showDropDown();
                    mAdapter.clearKeyWrod();
                    optionBtin.setImageResource(R.drawable.down_arrow);
                    optionBtin.setSelected(true);
                }
                else
                {
                    authCode.dismissDropDown();
                    optionBtin.setImageResource(R.drawable.up_arrow);
                    optionBtin.setSelected(false);
                }
            }
        }
    }

    /**
     * 保存搜索历史记录
     *
     * @param authCode
     */
    private void saveSearchHistory(String authCode)
    {
        // The parameter authCode shadows the view field of the same name, so here it is the code
        // string. Example: stored "111,222," with code "222" splits to [111, 222]; the match is
        // removed, "222" is put first, and "222,111," is written back, so a repeated code moves to
        // the front instead of being duplicated.
        String longhistory = sp.getString(SEARCH_HISTORY, "");
        // String.split drops trailing empty strings, so the final comma adds no blank entry; an
        // empty stored string still yields one empty element.
        String[] tmpHistory = longhistory.split(",");
        List<String> lstHistory = new ArrayList<String>(
                Arrays.asList(tmpHistory));
        if (lstHistory.size() > 0)
        {
            for (int i = 0; i < lstHistory.size(); i++)
            {
                if (authCode != null && lstHistory.get(i) != null)
                {
                    if (authCode.equals(lstHistory.get(i)))
                    {
                        lstHistory.remove(i);
                        break;
                    }
                }
            }
            // With a null code, nothing is removed or added, and the list is rewritten as it was
            // read.
            if (authCode != null)
            {
                lstHistory.add(0, authCode);
            }
        }
        if (lstHistory.size() > 0)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lstHistory.size(); i++)
            {
                sb.append(lstHistory.get(i) + ",");
            }
            // commit writes synchronously. The stored list has no cap; only readSearchHistory
            // limits it to five entries.
            sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
            return;
        }

        // Reached only when the split gave no elements, which happens when the stored string holds
        // nothing but commas.
        sp.edit().putString(SEARCH_HISTORY, authCode + ",").commit();
    }

    /**
     * 读取搜索历史记录
     */
    public void readSearchHistory()
    {
        // 清楚数据
        if (lstAllHistory.size() > 0)
        {
            // Cleared in place because the adapter holds this same list object.
            lstAllHistory.clear();
        }
        String longhistory = sp.getString(SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(longhistory))
        {
            String[] hisArrays = longhistory.split(",");
            for (int i = 0; i < hisArrays.length; i++)
            {
                // Keeps only the first five entries, which are the most recent because
                // saveSearchHistory puts each new code first.
                if (i < 5)
                {
                    lstAllHistory.add(new SearchData().setContent(hisArrays[i]));
                }
                else
                    break;
            }
        }
    }

    public void clearAllSearchHistory()
    {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Every return to this screen blanks the end time and sets the left days to 9999. Adding
        // the listener here pairs with the removeListener calls made before opening settings, so
        // commands reach this activity again after coming back.
        ConfApp.getInstance().setEndTime("");

        ConfApp.getInstance().getRemoteCenter().addListener(this);

        ConfApp.getInstance().setLeftDays(9999);

        TextView box_name = (TextView) findViewById(R.id.box_name);
        box_name.setText(ConfApp.getInstance().getBoxName());

        if(ConfApp.getInstance().isSettingErr())
        {
            Drawable drawable = getResources().getDrawable(R.drawable.erricon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            right_text.setCompoundDrawables(drawable, null, null, null);
            right_text.setText(R.string.setting_title);
        }
        else
        {
            right_text.setCompoundDrawables(null, null, null, null);
            right_text.setText(R.string.setting_title);
        }

        updateOptionState();
    }

    private void updateOptionState()
    {
        // Only the empty case resets the selected flag. With text, the delete icon is shown and
        // the flag is left alone, since onClick then clears the text regardless of it.
        if (TextUtils.isEmpty(authCode.getText()))
        {
            optionBtin.setImageResource(R.drawable.up_arrow);
            optionBtin.setSelected(false);
        }
        else
        {
            optionBtin.setImageResource(R.drawable.delete);
        }
    }

    /**
     * 判断是否全部为汉字（2-30位）
     *
     * @param string
     * @return 2-30位且全部为汉字返回true，否则返回false
     */
    public static boolean isChinaorEnglish(String string)
    {
        // Returns true only for a string of 2 to 30 characters that matches the regex and has
        // every char at or above 0x4E00. ASCII letters and digits pass the regex but still make it
        // fail: "ab" matches, yet 'a' is below 0x4E00, giving false. A null argument throws.
        boolean result = false;
        String temp = "^[a-zA-Z0-9\u4E00-\u9FA5]{2,30}+$";
        if (string.matches(temp))
        {
            char[] chars = string.toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                if (chars[i] < 0x4E00 || chars[i] > 0x29FA5)
                {
                    return result;
                }
            }
            return true;
        }
        return result;
    }

    @Override
    public void onBackPressed()
    {
        // Does not call super; the app state is terminated and this activity is popped before
        // ScanQRCodeActivity is opened and this one finished.
        ConfApp.getInstance().onTerminate();
        ConfApp.getInstance().getActivityManager().popActivity(this);

        Intent mainIntent = new Intent(LoginActivity.this, ScanQRCodeActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void onFromTVBoxCommand(String command)
    {
        // super handles the command first. commandType is an inherited field, so if parsing fails
        // it keeps whatever value it held before.
        super.onFromTVBoxCommand(command);
        if(ConfApp.getInstance().isSettingErr())
        {
            Drawable drawable = getResources().getDrawable(R.drawable.erricon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            right_text.setCompoundDrawables(drawable, null, null, null);
            right_text.setText(R.string.setting_title);
        }
        else
        {
            right_text.setCompoundDrawables(null, null, null, null);
            right_text.setText(R.string.setting_title);
        }

        String boxState = "";

        try
        {
            commandType = new JSONObject(command).getString(CommParamControl.COMMAND_TYPE);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if (commandType.equals(CommParamControl.COMMAND_TYPE_STATE))
        {
            try
            {
                boxState = new JSONObject(command).getString(CommParamControl.COMMAND_TYPE_STATE);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // History is saved on every state message, whatever the state, once a login was sent
            // from this instance.
            if (searchContent != null)
            {
                saveSearchHistory(searchContent);
            }

            // When the camera is not connected, this same screen is relaunched with isShowNoCamera
            // set and the current instance finishes; a room state goes to MainActivity. Any other
            // state causes no navigation here.
            if (boxState.equals(CommParamControl.BOX_STATE_CAMERA_NO_CONNECT))
            {
                Intent mainIntent = new Intent(LoginActivity.this, LoginActivity.class);
                mainIntent.putExtra("isShowNoCamera", true);
                startActivity(mainIntent);
                finish();
            }
            else if (boxState.equals(CommParamControl.BOX_STATE_ROOM))
            {
                Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        }
        else if (commandType.equals(CommParamControl.COMMAND_ERR_MSG))
        {
            // The dialog is stopped first. If the message field cannot be read, errMsg stays null
            // and the message view is left as it was.
            stopProgressDialog();

            String errMsg = null;
            JSONObject jb;
            try
            {
                jb = new JSONObject(command);
                errMsg = jb.getString(CommParamControl.COMMAND_PARAMETER_ONE);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if(errMsg != null)
            {
                mErrMessage.setText(errMsg);
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // Choosing a history entry copies its text into the field, which fires afterTextChanged
        // and switches the button to the delete icon.
        SearchHistoryAdapter adapter = (SearchHistoryAdapter) parent.getAdapter();
        if (adapter != null)
        {
            SearchData item = (SearchData) adapter.getItem(position);
            if (item != null)
            {
                authCode.setText(item.getContent());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        updateOptionState();
    }

    /**
     * Budget in weighted units: 40 ASCII characters, or 20 of any other kind.
     */
    final int maxLen = 40;
    // 限制总长度：ASCII字符计1，其它字符计2
    InputFilter filter = new InputFilter()
    {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // The whole existing text is weighed, including any range about to be replaced. If
            // that alone exceeds 40, the insert is replaced by dest cut just before the character
            // that crossed the limit. Otherwise, source characters are added until the total
            // passes 40, and the last one is dropped. Example: dest holds 38 ASCII characters and
            // source is "中文"; 中 brings the total to 40, 文 to 42, so i becomes 2, is reduced to 1,
            // and only "中" is inserted.
            int count = 0;
            int i=0;
            while(count<=maxLen&&i<dest.length())
            {
                char c = dest.charAt(i++);
                if (c < 128)
                {
                    count = count + 1;
                }
                else
                {
                    count = count + 2;
                }
            }
            if (count > maxLen)
            {
                return dest.subSequence(0, i-1);
            }
            i=0;
            while(count<=maxLen&&i<source.length())
            {
                char c = source.charAt(i++);
                if (c < 128)
                {
                    count = count + 1;
                }
                else
                {
                    count = count + 2;
                }
            }
            if(count>maxLen)
            {
                i--;
            }
            return source.subSequence(0,i);
        }
    };
}
