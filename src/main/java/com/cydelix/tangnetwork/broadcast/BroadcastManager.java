/*
 * Dispatches a named event to registered sinks by finding, through reflection, a public
 * one-argument method of that name on each sink and invoking it with the event parameter. Sinks
 * are kept as keys of a concurrent map, and a single pre-sink, when set, is called ahead of them
 * in each dispatch. An immediate broadcast runs inline on the main thread and is otherwise posted
 * to a main-looper Handler, while a delayed broadcast is always posted. A lookup or invocation
 * failure is logged for that sink, and the loop goes on to the next one.
 */
package com.cydelix.tangnetwork.broadcast;

import android.os.Handler;
import android.os.Looper;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BroadcastManager<T> implements IBroadcastManager<T>{

    public static final String tag = "BroadcastManager";

    /**
     * Each sink is both key and value, so the map works as a concurrent set: a second addSink of
     * the same sink keeps one entry, and broadcasts can iterate while other threads add or remove
     * sinks. Iteration order follows hashing, not registration order.
     */
    private ConcurrentHashMap<T,T> sinkMap = new ConcurrentHashMap<>();

    private Handler mHandler = null;
    /**
     * Kept outside sinkMap, so an object also added through addSink is called twice per broadcast.
     * Posted runnables read this field when they run, not when they are posted.
     */
    private T preSink;
    public Handler getHandler(){
        // Bound to the main looper, so every posted dispatch runs on the main thread, whatever
        // thread called broadcast.
        if(mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
        return mHandler;
    }

    @Override
    public void addSink(T sink){
        // ConcurrentHashMap rejects null keys, so a null sink is logged instead of throwing.
        if(sink != null)
            sinkMap.put(sink, sink);
        else
            CLogCatAdapter.w(tag,"sink==null");
    }

    /**
     * 最高优先级的一个listener, 只允许设置一个
     * @param sink
     */
    public void addPreSink(T sink){
        this.preSink = sink;
    }

    /**
     * 移除最高优先级的一个listener
     */
    public void removePreSink(){
        this.preSink = null;
    }

    @Override
    public void removeSink(T sink) {
        // The null test must come first, because containsKey(null) on a ConcurrentHashMap throws
        // NullPointerException.
        if(sink == null || !sinkMap.containsKey(sink)){
            CLogCatAdapter.w(tag,"sink==null or not in map");
        }else{
            sinkMap.remove(sink);
        }
    }

    @Override
    public void broadcast(final String methodName,final Object param){
        broadcast(methodName, param, null);
    }

    public void broadcast(final String methodName,final Object param,final Class<?> paramClass){
        // On the main thread every sink has run before broadcast returns. From any other thread
        // the call returns at once and dispatch happens later.
        if(isInMainThread()){

            if(preSink != null){
                callback(preSink, methodName, param, paramClass);
            }

            for (Map.Entry<T, T> entry : sinkMap.entrySet()) {
                T sink = entry.getKey();
                callback(sink, methodName, param, paramClass);
            }
        }else{
            getHandler().post(new Runnable() {
                @Override
                public void run() {

                    if(preSink != null){
                        callback(preSink, methodName, param, paramClass);
                    }

                    for (Map.Entry<T, T> entry : sinkMap.entrySet()) {
                        T sink = entry.getKey();
                        callback(sink, methodName, param, paramClass);
                    }
                }
            });
        }
    }

    public void broadcast(final long lDelay,final String methodName,final Object param){
        broadcast(lDelay, methodName, param, null);
    }

    public void broadcast(final long lDelay,final String methodName,final Object param,final Class<?> paramClass){

        // Posted even from the main thread. The delay is in milliseconds, and 0 still defers
        // dispatch until the current main-thread work finishes.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(preSink != null){
                    callback(preSink, methodName, param, paramClass);
                }
                for(Map.Entry<T,T> entry : sinkMap.entrySet()){
                    T sink = entry.getKey();
                    callback(sink,methodName,param,paramClass);
                }
            }
        },lDelay);

    }

    public boolean isInMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /* 通过反射调用sink上名为methodName、参数类型为paramClass（默认为param的类型）的方法 */
    private void callback(T sink, String methodName, Object param){
        callback(sink, methodName, param, null);
    }
    private void callback(T sink, String methodName, Object param, Class<?> paramClass){
        // A null param skips the sink silently, because the lookup type would be taken from param.
        if(param != null){
            try {
                // getMethod matches declared parameter types exactly, so paramClass is needed when
                // the argument's runtime class is a subclass of the declared type. For example, a
                // method taking Object called with a String param is found only when paramClass is
                // Object.class.
                Class paramType = (paramClass == null) ? param.getClass() : paramClass;
                Method method = sink.getClass().getMethod(methodName,paramType);
                // A public method of a non-public sink class (e.g. an anonymous sink) needs this
                // on the JVM.
                method.setAccessible(true);
                method.invoke(sink, param);
            } catch (NoSuchMethodException e) {

                e.printStackTrace();
                CLogCatAdapter.e(tag,"callback,NoSuchMethodException: methodName=" + methodName + ",param.getClass()=" + param.getClass() + "," + CLogCatAdapter.getExceptionString(e).toString());
                CLogCatAdapter.e(tag,"sink=" + sink.toString());
            } catch (InvocationTargetException e) {

                // Exceptions thrown inside the sink's method arrive wrapped here, and the target's
                // own message and trace are logged below.
                e.printStackTrace();
                CLogCatAdapter.e(tag,"callback,InvocationTargetException: methodName=" + methodName + ",param.getClass()=" + param.getClass() + "," + CLogCatAdapter.getExceptionString(e).toString());
                CLogCatAdapter.e(tag,"sink=" + sink.toString());
                CLogCatAdapter.e(tag,"  target: message=" + e.getTargetException().getMessage() + "," + CLogCatAdapter.getExceptionString(e.getTargetException()));
            } catch (IllegalAccessException e) {

                e.printStackTrace();
                CLogCatAdapter.e(tag,"callback,IllegalAccessException: methodName=" + methodName + ",param.getClass()=" + param.getClass() + "," + CLogCatAdapter.getExceptionString(e).toString());
                CLogCatAdapter.e(tag,"sink=" + sink.toString());
            }
        }
    }

}
