package com.garvetor.base;

/**
 * The checks throw an unchecked exception, so they stay active unlike Java assert statements.
 */
public class MtpAssert {
    /**
     * Asserts that a condition is {@code true}, throwing an
     * {@link MtpAssertException} if the condition is {@code false}.
     *
     * @param exp
     */
    public static final void isTrue(boolean exp)
    {
        if(!exp)
            onError("Assertion failed");
    }

    /**
     * Asserts that a condition is {@code false}, throwing an
     * {@link MtpAssertException} if the condition is {@code true}.
     *
     * @param exp
     */
    public static final void isFalse(boolean exp)
    {
        if(exp)
            onError("Assertion failed");
    }

    /**
     * like isTrue, but with a given failure message
     *
     * @param exp
     * @param msg
     */
    public static final void isTrue(boolean exp, String msg)
    {
        if(!exp)
            onError("Assertion failed: " + msg);
    }

    public static final void isFalse(boolean exp, String msg)
    {
        if(exp)
            onError("Assertion failed: " + msg);
    }

    /**
     * Every failed check ends here, so all assertion failures share one exception type and message
     * prefix.
     */
    private static void onError(String msg)
    {
        throw new MtpAssertException(msg);
    }
}
