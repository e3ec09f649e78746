package com.cydelix.tangnetwork.http.resp;

/**
 * Data a CbVerifyCode carries; nothing builds or reads one.
 */
public class RespVerifyCode
{
}
