/*
 * Wraps one signed int that is read and written as four bytes through MtpByteStream and shown as
 * an unsigned value from 0 to 4294967295. equals compares the stored bits, while hashCode and
 * toString use the unsigned long value.
 */
package com.garvetor.base;

public class MtpUInt implements MtpStreamObject{
    private int value = 0;
	
    public MtpUInt(){
    	this.value = 0;
    }

    public MtpUInt(int v){
    	this.value = v;
    }
    
    public static long int2UInt(int v)
    {
	    // Negative ints map onto 2^31..2^32-1: -1 gives 0x7FFFFFFF + 2147483648 = 4294967295.
	    return v<0 ? (long)(v & 0x7fffffff) + 2147483647L + 1L: (long)v;
    }

    public int valueOfInt() {
        return value;
    }

    public long valueOfUInt() {
        return MtpUInt.int2UInt(value);
    }

    public void serializeFrom(MtpByteStream is){
    	this.value = is.readInt();
    }
    
    public void serializeTo(MtpByteStream os){
    	os.writeInt(this.value);
    }
    
    public boolean equals(Object obj) {
	    return (obj instanceof MtpUInt) && ((MtpUInt)obj).valueOfInt()==value;
    }

    public int hashCode() {
    	long l = valueOfUInt();
    	// The unsigned value fits in 32 bits, so its high word is zero and the result equals the
    	// raw int.
    	return (int)(l>>>32 ^ l);
    }
    
    public String toString(){
    	return Long.toString(valueOfUInt());
    }
}
