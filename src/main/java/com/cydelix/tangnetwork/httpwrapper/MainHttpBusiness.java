/*
 * A process-wide singleton that owns one MainHttp client and is itself the broadcast manager for
 * HTTPS listeners; init passes the context and this manager to that client.
 */
package com.cydelix.tangnetwork.httpwrapper;

import android.content.Context;

import com.cydelix.tangnetwork.broadcast.BroadcastManager;
import com.cydelix.tangnetwork.broadcast.IHttpsBroadcastListener;
import com.cydelix.tangnetwork.http.MainHttp;

public class MainHttpBusiness extends BroadcastManager<IHttpsBroadcastListener> {
    private MainHttp mServerRequest;
    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees the
     * fully constructed object.
     */
    private static volatile MainHttpBusiness instance = null;

    private MainHttpBusiness() {
        mServerRequest = new MainHttp();
    }

    public MainHttp getHttp() {
        return mServerRequest;
    }

    public BroadcastManager<IHttpsBroadcastListener> getBroadManagerHttps() {
        return this;
    }

    public static MainHttpBusiness getInstance() {
        if (instance == null) {
            synchronized (MainHttpBusiness.class) {
                if (instance == null) {
                    instance = new MainHttpBusiness();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        getHttp().init(context, this, false);
    }
}
