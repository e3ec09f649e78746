/*
 * Shows a searchable, letter-indexed list of area codes and reports the tapped entry to the
 * presenter. filledData splits a string-array resource into name and code and tags each entry with
 * a pinyin initial. The entries are sorted with PinyinComparator and shown through SortAdapter.
 * Typing or the search key runs filterData, which narrows the full list and hands the result to
 * the adapter; the side bar scrolls to the first row of a touched letter.
 */
package com.ralsaren.control.register.areacode;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.components.SideBar;
import com.ralsaren.control.util.CommonUtil;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.sellelor.sdk.control.main.audio.CharacterParser;
import com.sellelor.sdk.control.main.audio.PinyinComparator;
import com.sellelor.sdk.control.main.audio.SortAdapter;
import com.sellelor.sdk.control.main.audio.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Title: SelectAreaCodeFragment</p>
 * <p>Description: 选择地区码的功能</p>
 */
public class SelectAreaCodeFragment extends BaseFragment implements TextView.OnEditorActionListener, AreaCodeContract.View {
    /**
     * These fields are filled by ButterKnife.bind in initView and are null before it runs.
     */
    @Bind(R.id.id_area_code_search_cet)
    ClearEditText mSearchCet;
    @Bind(R.id.id_area_code_lv)
    ListView list;
    @Bind(R.id.id_area_code_sb)
    SideBar sideBar;

    private SortAdapter adapter;
    /**
     * Full parsed and sorted list; filterData always searches this list, never the previous
     * filtered result.
     */
    private List<SortModel> mSourceDateList;
    private PinyinComparator pinyinComparator;

    /**
     * Set through setPresenter, which the presenter's constructor calls; it must be set before any
     * row is tapped.
     */
    private AreaCodeContract.Presenter mPresenter = null;
    private View mView = null;

    public static SelectAreaCodeFragment newInstance() {
        return new SelectAreaCodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the inherited field already holds 2 while the base
        // onCreate runs.
        mode = 2;
        super.onCreate(savedInstanceState);
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns contentFrame itself, so mView is that container
        // and ButterKnife searches the inflated layout inside it.
        mView = inflater.inflate(R.layout.gnet_control_fragment_register_areacode, contentFrame, true);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void getViews(View view) {

    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewsValue() {
        mSearchCet.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchCet.setOnEditorActionListener(this);

        mInflater = getActivity().getLayoutInflater();
        // Must exist before setListeners, which sorts the source list with it.
        pinyinComparator = new PinyinComparator();
    }

    @Override
    protected void setListeners() {
        // 绑定点击侧边栏的监听事件
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no row belongs
                // to that section, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list.setSelection(position);
                }
            }
        });

        // Item 的点击事件
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads from the adapter, so the position refers to the rows currently shown,
                // whether filtered or not.
                SortModel model = (SortModel) adapter.getItem(position);
                if (model != null) {
                    // For code "+86" or "086" the name is sent as the second argument; for any
                    // other code the code is sent twice, so a row with code "+44" reports "+44" as
                    // both values.
                    if (model.getCode().equals("+86") || model.getCode().equals("086")) {
                        mPresenter.selectedAreaCode(model.getCode(), model.getName());
                    } else {
                        mPresenter.selectedAreaCode(model.getCode(), model.getCode());
                    }
                }
            }
        });

        // 获取地区码数据源
        mSourceDateList = filledData(getResources().getStringArray(R.array.gnet_control_global_code));
        // 根据 a-z 的 ASCII 值进行排序
        Collections.sort(mSourceDateList, pinyinComparator);
        // The side-bar and row listeners above read adapter only when they fire, so creating it
        // after registering them still works.
        adapter = new SortAdapter(getActivity(), mSourceDateList);
        list.setAdapter(adapter);

        // 根据搜索框输入的数据过滤数据
        mSearchCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 每当输入框内容改变时，会调用这个方法
                filterData(mSearchCet.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected void onLeftBackButtonClick() {

    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {

    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    // 根据动作搜索框中的内容
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search action refilters, with the same text the watcher already filtered on;
        // returning true consumes every action, so no default editor handling runs.
        switch (i) {
            case EditorInfo.IME_ACTION_SEARCH:
                CLogCatAdapter.d("action search", mSearchCet.getText().toString());
                filterData(mSearchCet.getText().toString());
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 填充所有地区码到SortModel中, 并汉字转换成拼音
     * @param date
     * @return
     */
    private List<SortModel> filledData(String[] date) {
        // Each non-blank entry is split at its first "+": "Abc+12" gives name "Abc" and code
        // "+12". An entry with no "+" keeps its whole text as the name and gets the code "+",
        // which is not blank, so the entry is kept. An entry starting with "+" has a blank name
        // and is skipped.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            String content = date[i];
            if (StringUtils.isNotBlank(content)) {
                String name = StringUtils.substringBefore(content, "+");
                String code = "+" + StringUtils.substringAfter(content, "+");
                if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(code)) {
                    SortModel sortModel = new SortModel();
                    sortModel.setName(name);
                    sortModel.setCode(code);
                    // 汉字转换成拼音
                    String sortString = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
                    // 正则表达式， 判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        // Initials outside A-Z after upper-casing, such as digits, are grouped
                        // under "#".
                        sortModel.setSortLetters("#");
                    }
                    mSortList.add(sortModel);
                }
            }
        }
        return mSortList;
    }

    /**
     * 根据输入框的值过滤数据并更新listview
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // With an empty filter the adapter receives mSourceDateList itself, not a copy, so the
        // sort below reorders the source list in place.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mSourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : mSourceDateList) {
                String name = sortModel.getName();
                // A row matches when the filter text occurs anywhere in the name or starts the
                // name's pinyin; both tests are case sensitive.
                if (name.indexOf(filterStr) != -1 ||
                        CharacterParser.getInstance().getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Replaces the adapter's rows; later row taps and side-bar lookups work on this list.
        adapter.updateListView(filterDateList);
    }

    @Override
    public void setPresenter(@NonNull AreaCodeContract.Presenter presenter) {
        // Called from the presenter's constructor; the stored presenter is also what getPresenter
        // returns.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }
}
