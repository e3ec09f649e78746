/*
 * Wraps one 64-bit long for MtpByteStream serialization, with value equality and a helper that
 * prints the long's bits as an unsigned decimal.
 */
package com.garvetor.base;

import java.math.BigInteger;

public class MtpInt64 implements MtpStreamObject {

	 private long	value		= 0L;

	    /**
	     * Negative inputs are read as unsigned: clearing the sign bit, then adding Long.MAX_VALUE
	     * and 1, adds 2^63 back, so -1 gives 18446744073709551615.
	     */
	    public static String longToULongString(long l) {

	        String s;
	        if (l >= 0) {
	            s = Long.toString(l);
	        } else {
	            long ll = l & 0x7FFFFFFFFFFFFFFFL;
	            BigInteger bi = BigInteger.valueOf(ll);
	            bi = bi.add(BigInteger.valueOf(Long.MAX_VALUE));
	            bi = bi.add(BigInteger.valueOf(1L));
	            s = bi.toString();
	        }

	        return s;
	    }

	    public MtpInt64() {

	        this.value = 0L;
	    }

	    public MtpInt64(long n) {

	        this.value = n;
	    }

	    public long valueOfInt64() {

	        return this.value;
	    }

	    public void serializeFrom(MtpByteStream is) {

	        value = is.readLong();
	    }

	    public void serializeTo(MtpByteStream os) {

	        os.writeLong(this.value);
	    }

	    public boolean equals(Object obj) {

	        if (!(obj instanceof MtpInt64)) {
	            return false;
	        }

	        MtpInt64 n = (MtpInt64) obj;
	        return this.value == n.valueOfInt64();
	    }

	    /**
	     * Folds the high and low 32 bits together the same way as Long.hashCode, so equal values
	     * hash alike.
	     */
	    public int hashCode() {

	        // long to int.
	        return (int) (value ^ (value >>> 32));
	    }

	    public String toString() {

	        return Long.toString(value);
	    }


}
