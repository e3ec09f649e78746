/*
 * Resolves domain names to IP addresses from a reply shaped as code, msg and a data array of dn/ip
 * objects. A success code fills a name-to-IP map that is handed to DomainMgr.initIps. A failing
 * code passes code and msg to initError. Any exception while parsing is caught and turned into
 * initError(1002) instead of leaving the method.
 */
package com.cydelix.tangnetwork.callbackBean;

import android.util.Log;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.DomainMgr;
import com.cydelix.tangnetwork.http.HttpErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CbGetDomainIp extends CbHttpBase {
    public static final String tag = "CbGetDomainIp";
    private Map<String, String> m_dnipMap = new HashMap<String,String>();

    @Override
    public void onGetResponseString(String responseString) throws Exception {

        Log.i(tag, "CbGetDomainIp.onGetResponseString() responseString=" + responseString);
        // Cleared first so names from an earlier reply are not passed to DomainMgr again.
        m_dnipMap.clear();
        try{
            JSONObject json = new JSONObject(responseString);
            int code = json.getInt("code");
            if (!HttpErrorCode.isSuccess(code)) {
                String msg = json.getString("msg");
                initError(code,msg);
                CLogCatAdapter.v(tag, "-----CbGetDomainIp() errcode=" + code + ",errmsg=" + msg);
            } else{
                JSONArray dataArray = json.getJSONArray("data");
                for(int i=0;i<dataArray.length();++i){
                    JSONObject dn = dataArray.getJSONObject(i);
                    String name = dn.getString("dn");
                    String ip = dn.getString("ip");
                    // A repeated dn overwrites the earlier entry, so the last ip listed for a name
                    // wins.
                    m_dnipMap.put(name, ip);
                }

                DomainMgr.getInstance().initIps(m_dnipMap);
            }
        }catch (Exception e){
            CLogCatAdapter.e(tag,"CbGetDomainIp.onGetResponseString() EXCEPTION! responseString=" + responseString);
            initError(1002);
        }
    }
}
