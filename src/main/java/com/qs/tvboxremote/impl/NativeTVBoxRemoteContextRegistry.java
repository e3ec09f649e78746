package com.qs.tvboxremote.impl;

import android.content.Context;

/**
 * Holds the context and the data and temp paths of the running remote-control instance, from
 * register until unRegister.
 */
class NativeTVBoxRemoteContextRegistry {
	private Context _context = null;
	private String _dataPath = null;
	private String _tempPath = null;

	void register(Context context, String dataPath, String tempPath){
		_context = context;
		_dataPath = dataPath;
		_tempPath = tempPath;
	}

	void unRegister(){
		_context = null;
		_dataPath = null;
		_tempPath = null;
	}
}
