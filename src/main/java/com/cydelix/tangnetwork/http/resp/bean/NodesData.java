package com.cydelix.tangnetwork.http.resp.bean;

import java.util.List;

/**
 * Content of one organisation node: the people directly in it and its sub-departments. Gson fills
 * it from the "nodes" object; a missing key leaves its list null.
 */
public class NodesData {

    private List<ContactData> contacts;
    private List<NodeData> nodes;

    public List<ContactData> getContacts() {
        return contacts;
    }

    public List<NodeData> getNodes() {
        return nodes;
    }
}
