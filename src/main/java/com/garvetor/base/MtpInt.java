/*
 * Holds one int that reads and writes itself as a single int on a byte stream. Equality and
 * hashing use only that value, so MtpInts with equal values hash alike.
 */
package com.garvetor.base;

public class MtpInt implements MtpStreamObject {
	private int value = 0;
	// constructors
	public MtpInt() {
		this.value = 0;
	}
	public MtpInt(int v) {
		this.value = v;
	}
	// methods
	public int valueOfInt() {
		return this.value;
	}
	// override parent methods
	public void serializeFrom(MtpByteStream is) {
		this.value = is.readInt();
	}
	public void serializeTo(MtpByteStream os) {
		os.writeInt(this.value);
	}
	// override Object methods
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof MtpInt && ((MtpInt)obj).valueOfInt() == this.value);
	}
	@Override
	public int hashCode() {
		return this.value;
	}
	@Override
	public String toString() {
		return Integer.toString(this.value);
	}
}
