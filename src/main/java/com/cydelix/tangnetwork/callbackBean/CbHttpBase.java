/*
 * Abstract base for HTTP reply handlers. Subclasses parse the reply in onGetResponseString(),
 * while this class holds the status code and error text that isSuccess() checks.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpErrorCode;

public abstract class CbHttpBase
{
    /**
     * Static, so every handler shares it. Each constructor overwrites it with the simple name of
     * the class being built.
     */
    public static String tag = "CbHttpBase";

    /**
     * Zero until initError() or setStatusCode() changes it. isSuccess() judges it through
     * HttpErrorCode.
     */
    private int statusCode = 0;

    private String errorMessage = "";

    public CbHttpBase()
    {
        tag = this.getClass().getSimpleName();
    }

    public boolean isSuccess()
    {
        return HttpErrorCode.isSuccess(this.statusCode);
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public void initError(int statusCode, String errorMessage)
    {
        setErrorMessage(errorMessage);
        setStatusCode(statusCode);
    }

    public void initError(int statusCode)
    {
        String errMsg = HttpErrorCode.getCodeMessage(statusCode);
        setErrorMessage(errMsg);
        setStatusCode(statusCode);
    }

    /**
     * Example: CbLogin yields "onCbLogin".
     */
    public String getMethodName()
    {
        return "on" + this.getClass().getSimpleName();
    }

    public abstract void onGetResponseString(String responseString) throws Exception;
}
