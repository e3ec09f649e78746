/*
 * Wraps one NodesData value parsed from JSON by Gson; parseJsonString skips the empty
 * decodeUnicode when Gson returns null and passes that null to the caller.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

public class EnterpriseContactsData {

    private NodesData nodes;

    public NodesData getNodes() {
        return nodes;
    }

    public void setNodes(NodesData nodes) {
        this.nodes = nodes;
    }

    public static EnterpriseContactsData parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        EnterpriseContactsData data = gson.fromJson(jsonStr, EnterpriseContactsData.class);
        if (data != null) {
            data.decodeUnicode();
        }
        return data;
    }

    public void decodeUnicode() {

    }
}
