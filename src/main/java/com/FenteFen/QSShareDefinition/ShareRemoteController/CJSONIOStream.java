/*
 * Static helpers convert between JSON text and objects through one lazily created Gson instance
 * shared by all calls. The parse methods take either a Class or a reflective Type; the Type form
 * is what generic targets need, such as types built with TypeToken. The write methods serialize by
 * the runtime class.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class CJSONIOStream
{
    private static Gson s_clGson = null;

    /**
     * Null or empty text returns null without calling Gson.
     */
    public static <ObjectType> ObjectType analyzeJSONString(String clJSONString, Class<ObjectType> clazzObject)
    {
        ObjectType objResult = null;

        if(null == clJSONString || clJSONString.isEmpty())
        {
            return objResult;
        }

        Gson clGson = getGsonInstance();
        if(null != clGson)
        {
            objResult = clGson.fromJson(clJSONString, clazzObject);
        }

        return objResult;
    }

    /**
     * A null objSrc is passed straight to Gson, whereas makeJSONStringGT returns null for it.
     */
    public static String makeJSONString(Object objSrc)
    {
        String clJSONString = null;

        Gson clGson = getGsonInstance();
        if(null != clGson)
        {
            clJSONString = clGson.toJson(objSrc);
        }

        return clJSONString;
    }

    /**
     * Also returns null when typeObject is null. A generic list type, for example, comes from new
     * TypeToken<List<CConfUserInfo>>(){}.getType().
     */
    public static <T> T analyzeJSONStringGT(String clJSONString, Type typeObject)
    {
        T objResult = null;

        if(null == clJSONString || clJSONString.isEmpty() || null == typeObject)
        {
            return objResult;
        }

        Gson clGson = getGsonInstance();
        if(null != clGson)
        {
            objResult = clGson.fromJson(clJSONString, typeObject);
        }

        return objResult;
    }

    public static <ObjectType> String makeJSONStringGT(ObjectType objSrc)
    {
        String clJSONString = null;

        if(null == objSrc)
        {
            return clJSONString;
        }

        Gson clGson = getGsonInstance();
        if(null != clGson)
        {
            // Uses the runtime class, so fields a subclass declares are written as well.
            Type typeT = objSrc.getClass();
            if(null != typeT)
            {
                clJSONString = clGson.toJson(objSrc, typeT);
            }
        }

        return clJSONString;
    }

    public static Gson getGsonInstance()
    {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock keeps two threads that both saw null from each building a Gson.
        if(null == s_clGson)
        {
            synchronized (CJSONIOStream.class)
            {
                if(null == s_clGson)
                {
                    s_clGson = new Gson();
                }
            }
        }

        return s_clGson;
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private CJSONIOStream()
    {
        super();
    }
}
