/*
 * Serializable attendee record with empty-string defaults and photoRes set to -1 until assigned.
 */
package com.ralsaren.control.bean;

import java.io.Serializable;

public class AttendeeBean implements Serializable {
    public String email = "";
    public String name = "";
    public String mobile = "";
    public String countryNum = "";

    public int photoRes = -1;
}
