/*
 * Base presenter that ties a presenter's lifetime to the shared MainHttpBusiness instance. start()
 * registers the presenter as a sink for HTTP broadcast callbacks and then runs the subclass hook,
 * and stop() unregisters it. The callback methods are empty, so a subclass overrides only the
 * results it needs.
 */
package com.ralsaren.control.bean;

import com.core.base.IPresenter;
import com.cydelix.tangnetwork.broadcast.IHttpsBroadcastListener;
import com.cydelix.tangnetwork.callbackBean.CbFeedback;
import com.cydelix.tangnetwork.callbackBean.CbGetConfCallstring;
import com.cydelix.tangnetwork.callbackBean.CbGetConfList;
import com.cydelix.tangnetwork.callbackBean.CbGetEnterpriseContacts;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.callbackBean.CbVerifyCode;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

public abstract class ConfBasePresenter implements IPresenter, IHttpsBroadcastListener {

    @Override
    public void start() {
        // Registration happens before onStart, so a request the subclass issues from onStart can
        // already have its callback delivered here.
        MainHttpBusiness.getInstance().addSink(this);
        onStart();
    }

    @Override
    public void stop() {
        MainHttpBusiness.getInstance().removeSink(this);
    }

    @Override
    public void onCbLogin(CbLogin param) {}

    @Override
    public void onCbGetConfList(CbGetConfList param) {}

    @Override
    public void onCbGetConfCallstring(CbGetConfCallstring param) {}

    @Override
    public void onCbVerifyCode(CbVerifyCode param) {}

    @Override
    public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts param) {}

    @Override
    public void onCbFeedback(CbFeedback param) {}

    /**
     * start() 回调
     */
    public abstract void onStart();

}
