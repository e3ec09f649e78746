package com.cydelix.tangnetwork.http.resp.bean;

import android.os.Bundle;

/**
 * One department of the organisation tree. Gson fills it from the "nodes" of a node (keys
 * node_id, name, number); number is the count of people under it. Passed between screens as a
 * Bundle.
 */
public class NodeData {

    private static final String KEY_NODE_ID = "node_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_NUMBER = "number";

    private int node_id;
    private String name;
    private int number;

    public int getNode_id() {
        return node_id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NODE_ID, node_id);
        bundle.putString(KEY_NAME, name);
        bundle.putInt(KEY_NUMBER, number);
        return bundle;
    }

    /**
     * Reads what toBundle wrote; a null bundle gives null.
     */
    public static NodeData fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        NodeData data = new NodeData();
        data.node_id = bundle.getInt(KEY_NODE_ID);
        data.name = bundle.getString(KEY_NAME);
        data.number = bundle.getInt(KEY_NUMBER);
        return data;
    }
}
