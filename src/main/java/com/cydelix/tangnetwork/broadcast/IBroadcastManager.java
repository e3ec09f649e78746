package com.cydelix.tangnetwork.broadcast;

/**
 * Hands each reply to the registered sinks, by the name of the sink method to call.
 */
public interface IBroadcastManager<T> {

    void addSink(T sink);

    void removeSink(T sink);

    void broadcast(String methodName, Object param);
}
