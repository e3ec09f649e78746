/*
 * Invitation entry that holds a node or a contact, with type telling which one to read: 1 for a
 * node, 2 for a contact. The constructor accepts both references, and nothing here checks that
 * type matches the reference that was filled in.
 */
package com.ralsaren.control.bean;

import com.cydelix.tangnetwork.http.resp.bean.ContactData;
import com.cydelix.tangnetwork.http.resp.bean.NodeData;

public class BeanInvitation {

    /**
     * 类型：
     * ->Node
     * ->Contact
     */
    private int type;
    public static final int TYPE_NODE = 1;
    public static final int TYPE_CONTACT = 2;

    /**
     * The static accessors only return the TYPE_NODE and TYPE_CONTACT constants.
     */
    public static int getTypeNode(){
        return TYPE_NODE;
    }
    public static int getTypeContact(){
        return TYPE_CONTACT;
    }


    /** 节点 */
    private NodeData mNode;
    /** 联系人 */
    private ContactData mContact;

    public BeanInvitation(int type, NodeData mNode, ContactData mContact) {
        this.type = type;
        this.mNode = mNode;
        this.mContact = mContact;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NodeData getmNode() {
        return mNode;
    }

    public void setmNode(NodeData mNode) {
        this.mNode = mNode;
    }

    public ContactData getmContact() {
        return mContact;
    }

    public void setmContact(ContactData mContact) {
        this.mContact = mContact;
    }
}
