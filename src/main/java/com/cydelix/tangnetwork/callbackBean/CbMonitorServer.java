/*
 * Keeps the raw response text unparsed, available through getData(), together with an optional
 * label given at construction and read through getName().
 */
package com.cydelix.tangnetwork.callbackBean;

public class CbMonitorServer extends CbHttpBase
{

    private String mData = null;
    private String mName = null;

    public CbMonitorServer()
    {
    }

    public CbMonitorServer(String name)
    {
        mName = name;
    }

    public String getData()
    {
        return mData;
    }

    public String getName()
    {
        return mName;
    }

    @Override
    public void onGetResponseString(String responseString)
    {
        mData = responseString;

    }

}
