/*
 * A mutable byte wrapper that is serialized as a single byte through MtpByteStream and compares by
 * value.
 */
package com.garvetor.base;

public class MtpByte implements MtpStreamObject {
	private byte value = 0;
	public MtpByte() {value = 0;}

	public MtpByte(byte v) {value = v;}

	public byte valueOfByte() {return value;}

	public void serializeFrom(MtpByteStream is) {
		value = is.readByte();
	}

	public void serializeTo(MtpByteStream os) {
		os.writeByte(value);
	}

	public boolean equals(Object obj) { 
        return (obj instanceof MtpByte) && (((MtpByte)obj).valueOfByte()==value); 
    } 
	
	public int hashCode() {
		// The hash is the signed byte value, so it ranges from -128 to 127.
		return value;
	} 

	@Override
	public String toString() {
		return Byte.toString(value);
	}
}
