/*
 * Wraps one signed byte that is read and written as a single byte through MtpByteStream and shown
 * as an unsigned value from 0 to 255. equals compares the stored bits, while hashCode and toString
 * use the unsigned value.
 */
package com.garvetor.base;

public class MtpUByte implements MtpStreamObject {
    private byte value = 0;

    public MtpUByte() {
    	this.value = 0x00;
    }

    public MtpUByte(byte v){
    	this.value = v;
    }
    	
    public static short byte2UByte(byte v) {
        // Maps negative bytes onto 128..255: -1 (0xFF) gives 0x7F + 128 = 255, and -128 gives 0 +
        // 128 = 128.
        return v < 0 ? (short)(((short)(v & 0x7f))+127+1) : (short)v;
    }

    public byte valueOfByte() {
        return value;
    }

    public short valueOfUByte() {
        return MtpUByte.byte2UByte(value);
    }

    public void serializeFrom(MtpByteStream is){
    	this.value = is.readByte();
    }
    
    public void serializeTo(MtpByteStream os){
    	os.writeByte(this.value);
    }
    
    public boolean equals(Object obj){
        return (obj instanceof MtpUByte) && ((MtpUByte)obj).valueOfByte()==this.value;
    }

    public int hashCode(){
    	return valueOfUByte();
    }
    
    public String toString(){
    	return Short.toString(valueOfUByte());
    }
}
