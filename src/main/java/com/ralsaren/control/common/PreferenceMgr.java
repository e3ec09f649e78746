/*
 * Wraps SharedPreferences in two lazily built singletons. getInstance works over the app's default
 * preferences, and getUserInstance over a private file named by the global GLOBAL_USER_PREFNAME
 * parameter. Each instance makes one Editor, and every setter writes through it and commits before
 * returning. For an empty key or a missing entry, getters return fixed defaults: an empty string,
 * 0, false or a null set. String sets fall back to numbered keys where the set API is missing, and
 * string lists are joined with "#".
 */
package com.ralsaren.control.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.util.VerifyUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * @description SharedPreference的封装类，用于存储少量数据
 */
public class PreferenceMgr {

    private static final String TAG = PreferenceMgr.class.getSimpleName();
    private static volatile PreferenceMgr commonInstance; //存储公共数据(App全局数据)
    private static volatile PreferenceMgr userInstance;   //存储用户相关信息,喜好设置

    private static final String SEPARATE_STR = "#";    //分隔符
    public static final String CALL_PHONE_NUM_LIST = "call_phone_num_list";  //存在的常拨号码

    private SharedPreferences pref;
    /**
     * Created once per instance and reused by every setter, each of which ends with a commit.
     */
    private SharedPreferences.Editor editor;

    private PreferenceMgr() {
    }

    /**
     * 获取公共实例
     */
    public static PreferenceMgr getInstance() {
        if (commonInstance == null) {
            synchronized (PreferenceMgr.class) {
                if (commonInstance == null) {
                    // The instance is fully set up in a local variable before it is published to
                    // the volatile field. A thread that skips the lock therefore never sees a
                    // half-built object with a null pref.
                    PreferenceMgr instance = new PreferenceMgr();
                    instance.pref = PreferenceManager.getDefaultSharedPreferences(TvBoxControl.getInstance());
                    instance.editor = instance.pref.edit();
                    commonInstance = instance;
                }
            }
        }
        return commonInstance;
    }

    /**
     * 获取用户实例
     */
    public static PreferenceMgr getUserInstance() {
        if (userInstance == null) {
            synchronized (PreferenceMgr.class) {
                // The file name is read when the instance is first built. Later changes to the
                // global parameter take effect only after clearUserInstance.
                String userPrefName = TvBoxControl.getInstance().getGlobalParams().getAsString(Constants.GLOBAL_USER_PREFNAME);  //全局的用户SharedPreferences名字
                if (TextUtils.isEmpty(userPrefName)) {
                }
                if (userInstance == null) {
                    PreferenceMgr instance = new PreferenceMgr();
                    instance.pref =  TvBoxControl.getInstance().getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
                    instance.editor = instance.pref.edit();
                    userInstance = instance;
                }
            }
        }
        return userInstance;
    }

    /**
     * String型数据存取
     */
    public String getStringConfigValue(String key) {
        if (!TextUtils.isEmpty(key)) {
            return pref.getString(key, "");
        }

        return "";
    }

    /**
     * StringSet型数据类型
     */
    public Set<String> getStringSetConfigValue(String key)
    {
        Set<String> strSet = null;
        if (!TextUtils.isEmpty(key))
        {
            try {
                // getStringSet exists only from API 11. Older runtimes throw NoSuchMethodError
                // here, and the numbered-key layout is read instead. A missing key yields null,
                // not an empty set.
                strSet = pref.getStringSet(key, null);
            } catch (NoSuchMethodError e) {
                strSet = getStringSetConfigValue2x(key);
            }
        }
        return strSet;
    }

    /**
     * 针对Android 2.x 获取StringSet型数据
     */
    private Set<String> getStringSetConfigValue2x(String key) {
        // Numbered layout: key_1, key_2 and so on, read until the first missing index. For key "a"
        // with a_1 and a_2 stored but no a_3, the result has two entries; if a_1 is missing, the
        // result is null.
        Set<String> strSet = null;
        int count = 1;
        String countAttr = key.concat("_").concat(String.valueOf(count));
        if (pref.contains(countAttr))
        {
            strSet = new HashSet<String>();
            do
            {
                strSet.add(pref.getString(countAttr, ""));
                count++;
                countAttr = key.concat("_").concat(String.valueOf(count));
            }
            while (pref.contains(countAttr));
        }
        return strSet;
    }

    /**
     * 针对Android 2.x 设置StringSet型数据
     */
    private void setStringSetConfigValue2x(String key, Set<String> values) {
        int count = 1;
        if (values != null && values.size() > 0)
        {
            Iterator<String> iter = values.iterator();
            while (iter.hasNext()) {
                String value = iter.next();
                // An empty value is skipped without using up an index, so the stored indices stay
                // consecutive from 1 and the reader's stop-at-gap loop finds them all.
                if (!TextUtils.isEmpty(value)) {
                    String countAttr = key.concat("_").concat(String.valueOf(count));
                    editor.putString(countAttr, value);
                    count++;
                }
            }
        }
        // Removes leftover indices from an earlier, larger set. Writing one value over three old
        // ones stores a_1 and then removes a_2 and a_3. pref still shows the old entries at this
        // point because nothing has been committed yet.
        String staleAttr = key.concat("_").concat(String.valueOf(count));
        while (pref.contains(staleAttr)) {
            editor.remove(staleAttr);
            count++;
            staleAttr = key.concat("_").concat(String.valueOf(count));
        }
        editor.commit();
    }

    /**
     * Int型数据存取
     */
    public int getIntConfigValue(String key) {
        // A stored 0 and an absent key both return 0, so callers cannot tell them apart.
        if (!TextUtils.isEmpty(key)) {
            return pref.getInt(key, 0);
        }

        return 0;
    }

    /**
     * Long型数据存取
     */
    public long getLongConfigValue(String key) {
        if (!TextUtils.isEmpty(key)) {
            return pref.getLong(key, 0);
        }

        return 0;
    }

    /**
     * Boolean型数据存取
     */
    public boolean getBooleanConfigValue(String key) {
        if (!TextUtils.isEmpty(key)) {
            return pref.getBoolean(key, false);
        }

        return false;
    }

    /**
     * String型数据存取
     */
    public void setStringConfigValue(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * StringSet型数据存取
     */
    public void setStringSetConfigValue(String key, Set<String> values) {
        if (!TextUtils.isEmpty(key))
        {
            try
            {
                editor.putStringSet(key, values);
                editor.commit();
            } catch (NoSuchMethodError e)
            {
                setStringSetConfigValue2x(key, values);
            }
        }
    }

    /**
     * Int型数据存取
     */
    public void setIntConfigValue(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * Long型数据存取
     */
    public void setLongConfigValue(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * Boolean型数据存取
     */
    public void setBooleanConfigValue(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * 用"#"分隔符 处理字符串数组
     */
    public ArrayList<String> getStringArrayList(String key) {
        String str = pref.getString(key, "");
        String[] values;
        ArrayList<String> numbers = new ArrayList<String>();
        // Empty segments are dropped, so "123#456#" and "#123##456" both give [123, 456]. An
        // element that itself contained "#" comes back split into pieces.
        if (!str.isEmpty()) {
            values = str.split(SEPARATE_STR);
            for (String value : values) {
                if (!value.isEmpty()) {
                    numbers.add(value);
                }
            }
        }
        return numbers;
    }

    /**
     * 用"#"分隔符 处理字符串数组
     */
    public void putStringArrayList(String key, ArrayList<String> values) {
        String str = "";
        // Every element gets a trailing "#", so [a, b] is stored as "a#b#". A null or empty list
        // writes nothing and leaves any earlier value in place; removeConfigValue deletes that
        // value.
        if (!VerifyUtil.isNullOrEmpty(values)) {
            for (String string : values) {
                str += string;
                str += SEPARATE_STR;
            }
            editor.putString(key, str);
            editor.commit();
        }
    }

    public void init() {

    }

    public void removeConfigValue(String key) {
        if (!TextUtils.isEmpty(key)) {
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Wipes every key in this instance's file only; the other singleton's file is untouched.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * Dropping the reference makes the next getUserInstance build a fresh instance from the
     * current user file name. Setting pref and editor to null leaves any reference a caller still
     * holds unusable.
     */
    public static synchronized void clearUserInstance() {
        if (userInstance != null) {
            userInstance.pref = null;
            userInstance.editor = null;
            userInstance = null;
        }
    }
}
