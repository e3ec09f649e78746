/*
 * Mutable holder for a list of BoxInf items; the list starts as an empty ArrayList, and the setter
 * replaces it by reference.
 */
package com.ralsaren.control.entity;

import java.util.ArrayList;
import java.util.List;

public class BoxInfList
{
    private List<BoxInf> boxInfList = new ArrayList<BoxInf>();

    public List<BoxInf> getBoxInfList()
    {
        return boxInfList;
    }

    public void setBoxInfList(List<BoxInf> boxInfList)
    {
        this.boxInfList = boxInfList;
    }
}
