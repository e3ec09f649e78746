/*
 * Plain data holder for one sound card entry: an index string, a card name, capture and playback
 * flags and an integer device type, exposed both as public fields and through matching accessors.
 */
package com.ralsaren.control.entity;

//专门存麦克风、扬声器的信息
public class SC_SndElement_g
{
    public String idx;
    public String cardName;
    public boolean hasCapture;//是否有麦克风
    public boolean hasPlayback;//是否有扬声器
    public int devType;

    /**
     * Defaults are empty strings, both flags false and device type 0, so no field is null after
     * this constructor.
     */
    public SC_SndElement_g()
    {
        idx = "";
        cardName = "";
        hasCapture = false;
        hasPlayback = false;
        devType = 0;
    }

    public SC_SndElement_g(String idx, String cardName, boolean hasCapture, boolean hasPlayback, int devType)
    {
        this.idx = idx;
        this.cardName = cardName;
        this.hasCapture = hasCapture;
        this.hasPlayback = hasPlayback;
        this.devType = devType;
    }

    /**
     * Sets only idx and cardName; the flags keep Java's default false and devType stays 0.
     */
    public SC_SndElement_g(String idx, String cardName)
    {
        super();
        this.idx = idx;
        this.cardName = cardName;
    }

    public String getIdx()
    {
        return idx;
    }

    public void setIdx(String idx)
    {
        this.idx = idx;
    }

    public String getCardName()
    {
        return cardName;
    }

    public void setCardName(String cardName)
    {
        this.cardName = cardName;
    }

    public boolean isHasPlayback()
    {
        return hasPlayback;
    }

    public void setHasPlayback(boolean hasPlayback)
    {
        this.hasPlayback = hasPlayback;
    }

    public boolean isHasCapture()
    {
        return hasCapture;
    }

    public void setHasCapture(boolean hasCapture)
    {
        this.hasCapture = hasCapture;
    }

    public int getDevType()
    {
        return devType;
    }

    public void setDevType(int devType)
    {
        this.devType = devType;
    }
}
