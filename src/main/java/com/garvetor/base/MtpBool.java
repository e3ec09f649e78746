/*
 * A mutable boolean wrapper that reads and writes itself through MtpByteStream and compares by
 * value.
 */
package com.garvetor.base;

public class MtpBool implements MtpStreamObject {
	private boolean value = false;
	public MtpBool() {value = false;}

	public MtpBool(boolean v) {value = v;}

	public boolean valueOfBool() {return value;}
	public byte valueOfByte() {return (byte)(value ? 1 : 0);}

	public void serializeFrom(MtpByteStream is) {
		value = is.readBool();
	}

	public void serializeTo(MtpByteStream os) {
		os.writeBool(value);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof MtpBool) && (((MtpBool)obj).valueOfBool()==value);
	}

	public int hashCode() {
		// Uses the same constants as Boolean.hashCode, so MtpBool instances that are equal also
		// hash alike.
		return value ? 1231 : 1237;
	}

	@Override
	public String toString() {
		return Boolean.toString(value);
	}
}
