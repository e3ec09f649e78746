/*
 * Wraps one signed short that is read and written through MtpByteStream and shown as an unsigned
 * value from 0 to 65535. equals compares the stored bits, while hashCode and toString use the
 * unsigned int value.
 */
package com.garvetor.base;

public class MtpUShort implements MtpStreamObject {
    private short value = 0;

    public MtpUShort() {
    	this.value = 0x0000;
    }

    public MtpUShort(short v){
    	this.value = v;
    }
    	
    public static int short2UShort(short v){
    	// Negative shorts map onto 32768..65535: -1 gives 0x7FFF + 32768 = 65535.
    	return v<0 ? (int)(v & 0x7fff)+32767+1 : (int)v;
    }
    
    public short valueOfShort() {
        return value;
    }

    public int valueOfUShort() {
        return MtpUShort.short2UShort(value);
    }

    public void serializeFrom(MtpByteStream is){
    	this.value = is.readShort();
    }
    
    public void serializeTo(MtpByteStream os){
    	os.writeShort(this.value);
    }
    
    public boolean equals(Object obj){
        return (obj instanceof MtpUShort) && ((MtpUShort)obj).valueOfShort()==this.value;
    }

    public int hashCode(){
    	return valueOfUShort();
    }
    
    public String toString(){
    	return Integer.toString(valueOfUShort());
    }
}
