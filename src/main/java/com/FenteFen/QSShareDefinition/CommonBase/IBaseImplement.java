package com.FenteFen.QSShareDefinition.CommonBase;

/**
 * A module that reports its events to registered listeners of type ListenerType.
 */
public interface IBaseImplement<ListenerType> {
	public void registerListener(ListenerType clListener);
	public void unRegisterListener(ListenerType clListener);
}
