/*
 * Shows a searchable, letter-indexed list of country calling codes and reports the tapped entry to
 * its presenter. setListeners parses the string-array resource into SortModel entries, sorts them
 * with PinyinComparator and binds them to a SortAdapter. Typing or the search key then filters
 * that source list and pushes the result to the same adapter. The side bar jumps the list to the
 * first row of a touched letter. The click handler calls the presenter without a null check, so
 * setPresenter must have run before any row is tapped.
 */
package com.sellelor.sdk.control.main.audio;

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

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.components.ClearEditText;
import com.sellelor.sdk.control.components.SideBar;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SelectAreaCodeFragment extends BaseFragment implements TextView.OnEditorActionListener, AreaCodeContract.View {
	// 视图构件
	ClearEditText      mSearchCet;
	ListView           list;
	SideBar            sideBar;
	// Presenter接口
	private AreaCodeContract.Presenter mPresenter;
	private View                       mView;            // 视图
	private SortAdapter                adapter;
	private PinyinComparator           pinyinComparator; // 根据拼音来排列ListView里面的数据类
	/**
	 * Full parsed list; filtering always reads from it, and an empty query hands this same list
	 * object back to the adapter.
	 */
	private List<SortModel>            mSourceDateList;

	public SelectAreaCodeFragment () {
		// Required empty public constructor
	}

	public static SelectAreaCodeFragment newInstance() {
		return new SelectAreaCodeFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mode = 2;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.gsdk_control_fragment_register_areacode, contentFrame, true);

		mSearchCet = (ClearEditText) mView.findViewById(R.id.id_area_code_search_cet);
		list = (ListView) mView.findViewById(R.id.id_area_code_lv);
		sideBar = (SideBar) mView.findViewById(R.id.id_area_code_sb);

		return mView;
	}

	@Override
	protected void getViews(View mView) {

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

		// sideBar set
		pinyinComparator = new PinyinComparator();
	}

	@Override
	protected void setListeners() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A result of -1 leaves the list scrolled where it is.
				if (position != -1) {
					list.setSelection(position);
				}
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SortModel item = (SortModel) adapter.getItem(position);
				if (item != null) {

					// For +86 or 086 the presenter receives the entry's name; every other code is
					// sent as both code and name, so the caller's country_name holds the code, for
					// example +44 rather than the country's name.
					if (item.getCode().equals("+86") || item.getCode().equals("086")) {
						mPresenter.selectedAreaCode(item.getCode(), item.getName());
					} else {
						mPresenter.selectedAreaCode(item.getCode(), item.getCode());
					}
				}
			}
		});

		mSourceDateList = filledData(QSRemoteControllerSDK.getContext().getResources().getStringArray(R.array.gsdk_control_global_code));

		// 根据a-z进行排序源数据
		Collections.sort(mSourceDateList, pinyinComparator);

		adapter = new SortAdapter(getActivity(), mSourceDateList);
		list.setAdapter(adapter);

		// 根据输入框输入值的改变来过滤搜索
		mSearchCet.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on every edit using the whole field text, so deleting back to empty
				// restores the full list.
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

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action is consumed because true is returned; only the search action re-runs
		// the filter, with the same text the watcher has already applied.
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				CLogCatAdapter.d("action search", mSearchCet.getText().toString());
				filterData(mSearchCet.getText().toString());
				break;
		}

		return true;
	}

	/**
	 * 为ListView填充数据
	 *
	 * @param date
	 * @return
	 */
	private List<SortModel> filledData(String[] date) {
		List<SortModel> mSortList = new ArrayList<>();

		for (int i = 0; i < date.length; i++) {
			String content = date[i];
			if (StringUtils.isNotBlank(content)) {
				// Splits at the first plus sign: an entry such as Name+44 gives name Name and code
				// +44. An entry with no plus keeps its whole text as name and gets code +, which
				// still passes the blank check below because code always starts with +.
				String name = StringUtils.substringBefore(content, "+");
				String code = "+" + StringUtils.substringAfter(content, "+");
				if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(code)) {
					SortModel sortModel = new SortModel();
					sortModel.setName(name);
					sortModel.setCode(code);
					// 汉字转换成拼音
					String sortString = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						sortModel.setSortLetters(sortString.toUpperCase());
					} else {
						sortModel.setSortLetters("#");
					}

					mSortList.add(sortModel);
				}
			}
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 *
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<>();

		// An empty query skips matching and reuses mSourceDateList itself, so the sort below
		// re-sorts the source in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = mSourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : mSourceDateList) {
				String name = sortModel.getName();
				// A row matches when its name contains the query anywhere or its pinyin spelling
				// starts with it; both tests are case-sensitive.
				if (name.indexOf(filterStr) != -1 || CharacterParser.getInstance().getSelling(name).startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
}

	@Override
	public void setPresenter(@NonNull AreaCodeContract.Presenter presenter) {
		// Called from SelectAreaCodePresneter's constructor, which is how this fragment receives
		// its presenter.
		mPresenter = CommonUtil.checkNotNull(presenter);
	}
}
