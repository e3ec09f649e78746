package com.cydelix.tangnetwork.http.resp;

/**
 * One entry of a day in the space or summary lists. No caller reads its fields, so Gson fills
 * nothing here.
 */
public class RespSpaceData
{
}
