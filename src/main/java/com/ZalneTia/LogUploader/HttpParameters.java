package com.ZalneTia.LogUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * Name/value pairs that LogUploadTask sets up for a log upload and hands to UploadLogManager.
 */
public class HttpParameters
{
    private final List<String> mNames = new ArrayList<String>();
    private final List<String> mValues = new ArrayList<String>();

    public void add(String name, String value)
    {
        mNames.add(name);
        mValues.add(value);
    }

    public void clear()
    {
        mNames.clear();
        mValues.clear();
    }
}
