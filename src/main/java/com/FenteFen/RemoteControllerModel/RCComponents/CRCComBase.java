package com.FenteFen.RemoteControllerModel.RCComponents;

import android.content.Context;

import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;

/**
 * A remote-controller component: the model's commands and queries plus its own lifecycle.
 */
public abstract class CRCComBase implements IRemoteControllerModel {
	public abstract boolean init(Context clContext, String fullLogPath);
	public abstract void unInit();
}
