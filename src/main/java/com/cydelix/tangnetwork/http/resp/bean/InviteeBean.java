package com.cydelix.tangnetwork.http.resp.bean;

import java.io.Serializable;

/**
 * One invitee or attendee of a conference in InviteeData's lists. No caller reads its fields, so
 * Gson fills nothing here. Serializable as InviteeData is.
 */
public class InviteeBean implements Serializable {
}
