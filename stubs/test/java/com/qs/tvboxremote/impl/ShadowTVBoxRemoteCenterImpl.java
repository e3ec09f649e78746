// Stands in for the native remote-control library behind TVBoxRemoteCenterImpl (its 10 native
// methods): a Robolectric shadow that hands every call to a LoopbackTransport, which talks to the
// stand-in TV box (standin.box.StandInTvBox) on 127.0.0.1. Registered in robolectric.properties.
package com.qs.tvboxremote.impl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Turns each native call into one JSON frame on the LoopbackTransport that jnicreate makes, and
 * returns -1 once jnidispose has dropped it. Handles come from one class-wide counter, so each
 * instance gets its own.
 */
@Implements(TVBoxRemoteCenterImpl.class)
public class ShadowTVBoxRemoteCenterImpl {
    private static long s_lNextHandle = 1;

    @RealObject
    private TVBoxRemoteCenterImpl realCenter;

    private LoopbackTransport transport;

    @Implementation
    protected long jnicreate(String slogFullPath) {
        transport = new LoopbackTransport(realCenter);
        synchronized (ShadowTVBoxRemoteCenterImpl.class) {
            return s_lNextHandle++;
        }
    }

    @Implementation
    protected boolean jnistart() {
        return transport != null;
    }

    @Implementation
    protected void jnistop() {
        if (transport != null) {
            transport.close();
        }
    }

    @Implementation
    protected void jnidispose() {
        transport = null;
    }

    @Implementation
    protected int jnifindTVBox(String auth_code) {
        return transport == null ? -1 : transport.send(LoopbackTransport.frame("find", "sn", auth_code));
    }

    @Implementation
    protected int jniconnectTVBox(String auth_code) {
        return transport == null ? -1 : transport.send(LoopbackTransport.frame("connect", "sn", auth_code));
    }

    @Implementation
    protected int jnidisconnectTVBox() {
        return transport == null ? -1 : transport.disconnect();
    }

    @Implementation
    protected int jnitoTVBoxCommand(String command) {
        return transport == null ? -1 : transport.send(LoopbackTransport.frame("cmd", "data", command));
    }

    @Implementation
    protected int jnitoPanTiltCommand(String command) {
        return transport == null ? -1 : transport.send(LoopbackTransport.frame("ptz", "data", command));
    }

    @Implementation
    protected int jnisetServerAddress(String addresslist, String srvUrllist) {
        return transport == null ? -1 : transport.setServerAddress(addresslist);
    }
}
