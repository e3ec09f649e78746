// Stands in for the network side of the native remote-control library: one TCP link to the first
// server of the address list (the stand-in TV box on 127.0.0.1), newline-delimited JSON frames,
// and the box's answers handed to TVBoxRemoteCenterImpl's callbacks on the main looper.
package com.qs.tvboxremote.impl;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

class LoopbackTransport {
    private final TVBoxRemoteCenterImpl center;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String host;
    private int port;
    private Socket socket;
    private Socket closedByApp;
    private Writer writer;

    LoopbackTransport(TVBoxRemoteCenterImpl center) {
        this.center = center;
    }

    static String frame(String type, String key, String value) {
        JsonObject frame = new JsonObject();
        frame.addProperty("t", type);
        if (key != null) {
            frame.addProperty(key, value);
        }
        return frame.toString();
    }

    /** Keeps the first "host:port" of a ';' or ','-separated list; an empty list just closes. */
    synchronized int setServerAddress(String addressList) {
        close();
        host = null;
        for (String address : (addressList == null ? "" : addressList).split("[;,]")) {
            address = address.trim();
            int colon = address.lastIndexOf(':');
            if (colon > 0) {
                try {
                    port = Integer.parseInt(address.substring(colon + 1));
                    host = address.substring(0, colon);
                    break;
                } catch (NumberFormatException e) {
                    // not host:port; try the next entry
                }
            }
        }
        return (host != null || addressList == null || addressList.trim().isEmpty()) ? 0 : -1;
    }

    /** Writes one frame, connecting first if needed: 0 when written, -1 without server or on error. */
    synchronized int send(String frame) {
        if (host == null) {
            return -1;
        }
        try {
            if (socket == null) {
                open();
            }
            writer.write(frame + "\n");
            writer.flush();
            return 0;
        } catch (IOException e) {
            close();
            return -1;
        }
    }

    /** Says goodbye and closes; the app asked for it, so no callback follows. */
    synchronized int disconnect() {
        if (socket != null) {
            send(frame("bye", null, null));
        }
        closedByApp = socket;
        close();
        return 0;
    }

    synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        socket = null;
        writer = null;
    }

    private void open() throws IOException {
        final Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), 2000);
        socket = s;
        writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "loopback-transport-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                deliver(s, new JsonParser().parse(line).getAsJsonObject());
            }
        } catch (IOException e) {
            // link closed
        }
        synchronized (this) {
            if (socket == s) {
                close();
            }
        }
    }

    private void deliver(final Socket s, final JsonObject frame) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (LoopbackTransport.this) {
                    if (s == closedByApp) {
                        return; // the app closed this link: nothing more arrives from it
                    }
                }
                String type = frame.get("t").getAsString();
                if ("found".equals(type)) {
                    center.onFindTVBox(frame.get("err").getAsInt(), frame.has("addr") ? frame.get("addr").getAsString() : null);
                } else if ("connected".equals(type)) {
                    center.onConnectedTVBox(frame.get("err").getAsInt());
                } else if ("disconnected".equals(type)) {
                    center.onDisconnectTVBox(frame.get("err").getAsInt(), frame.get("reconnecting").getAsBoolean());
                } else if ("cmd".equals(type)) {
                    center.onFromTVBoxCommand(frame.get("data").getAsString());
                } else if ("ptz".equals(type)) {
                    center.onFromPanTiltCommand(frame.get("data").getAsString());
                }
            }
        });
    }
}
