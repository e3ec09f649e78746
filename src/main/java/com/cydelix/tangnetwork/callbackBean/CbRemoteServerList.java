/*
 * Parses a reply holding two string arrays, ServerList and ServerUrl, into an address list and a
 * server URL list, and can join either list back into a comma-separated string. Each parse starts
 * by clearing both lists, so results never mix two responses.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程服务器地址列表输出类
 */
public class CbRemoteServerList extends CbHttpBase{

	private static final String TAG = "CbRemoteServerList";

	/**
	 * Filled from ServerList. getAddrList() returns this live list, so changes made by callers
	 * alter it.
	 */
	private ArrayList<String> m_addrList = new ArrayList<String>();
	private ArrayList<String> m_srvUrlList = new ArrayList<String>();

	/**
	 * 判断双列表是否都为空
	 * @return
	 */
	public boolean isListEmpty() {
		return m_addrList.isEmpty() && m_srvUrlList.isEmpty();
	}

	/**
	 * 判断地址列表是否为空
	 * @return
	 */
	public boolean isAddrListEmpty() {
		return m_addrList.isEmpty();
	}

	/**
	 * 判断服务器URL列表是否为空
	 * @return
	 */
	public boolean isSrvUrlListEmpty() {
		return m_srvUrlList.isEmpty();
	}

	/**
	 * 获取地址列表
	 * @return
	 */
	public ArrayList<String> getAddrList() {
		return m_addrList;
	}

	/**
	 * 获取服务器URL列表
	 * @return
	 */
	public ArrayList<String> getSrvUrlList() {
		return m_srvUrlList;
	}

	/**
	 * 获取地址列表字符串
	 * @return 将列表中地址以,号隔开，首尾无,号
	 */
	public String getAddrListString() {
		// Example: ["a","b"] gives "a,b", and an empty list gives "".
		String strlist = "";

		for(int i=0 ; i < m_addrList.size(); i++)
		{
			if(i > 0)
			{
				strlist += ",";
			}
			strlist +=  m_addrList.get(i);
		}
		return strlist;
	}
	/**
	 * 获取服务器URL列表字符串
	 * @return 将列表中URL以,号隔开，首尾无,号
	 */
	public String getSrvUrlListString() {
		String strlist = "";

		// Joins the same way as getAddrListString(); the empty check only skips a loop that would
		// add nothing.
		if(isSrvUrlListEmpty()) //empty
		{
		}
		else
		{
			for(int i=0 ; i < m_srvUrlList.size(); i++)
			{
				if(i > 0)
				{
					strlist += ",";
				}
				strlist +=  m_srvUrlList.get(i);
			}
		}
		return strlist;
	}

	@Override
	public void onGetResponseString(String responseString) {
		// Clearing first means a parse that fails early leaves empty lists rather than old data.
		m_addrList.clear();
		m_srvUrlList.clear();
		try {
            JSONObject json = new JSONObject(responseString);

            JSONArray serverArray;

            // A missing key leaves that list empty, and empty strings inside an array are skipped.
            if(json.has("ServerList")) {
                serverArray = json.getJSONArray("ServerList");
                for(int i=0;i<serverArray.length();i++)
                {
                    String value = serverArray.getString(i);
                    if(value.length()>0)
                    {
                        m_addrList.add(value);
                    }
                }
                CLogCatAdapter.v(TAG,"m_addrList.size()=" + m_addrList.size());
            }

            if(json.has("ServerUrl")) {
                serverArray = json.getJSONArray("ServerUrl");
                for(int i=0;i<serverArray.length();i++)
                {
                    String value = serverArray.getString(i);
                    if(value.length()>0)
                    {
                        m_srvUrlList.add(value);
                    }
                }
                CLogCatAdapter.v(TAG,"m_srvUrlList.size()=" + m_srvUrlList.size());
            }

		} catch (JSONException e) {
			// The error is logged, not thrown, and a list filled before it keeps its entries, e.g.
			// a good ServerList alongside a malformed ServerUrl.
			CLogCatAdapter.v(TAG, "onGetResponseString() JSON exception");
			e.printStackTrace();
		}
	}


}
