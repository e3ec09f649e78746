/*
 * An unchecked exception that carries an assertion failure message, so callers need not declare or
 * catch it.
 */
package com.garvetor.base;

public class MtpAssertException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MtpAssertException(String msg)
    {
        super(msg);
    }

    public MtpAssertException()
    {
        super();
    }

    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

}
