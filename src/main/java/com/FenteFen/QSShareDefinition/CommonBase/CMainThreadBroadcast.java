/*
 * Delivers named events to abstract onEvent handlers on the Android main thread. Each
 * broadcastEvent overload runs onEvent at once when the caller is already on the main looper, and
 * otherwise posts it through a Handler bound to that looper. The delayed overloads post with a
 * delay whenever the delay is positive. Subclasses supply the four onEvent overloads, one for each
 * argument shape: none, one Object, one typed value, or two typed values.
 */
package com.FenteFen.QSShareDefinition.CommonBase;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler is bound to the main looper explicitly, so an instance can be constructed on any
 * thread.
 */
abstract public class CMainThreadBroadcast {
	/*********************************************************************************************
	 * Protected Member
	 ********************************************************************************************/
	protected Handler					 					 m_clHandler 					= new Handler(Looper.getMainLooper());
	
	/*********************************************************************************************
	 * Protected Function
	 ********************************************************************************************/
	abstract protected void onEvent(String clEventName);
	/**
	 * Implementations always run on the main thread, either inside the broadcast call or later
	 * from the main queue, so they may touch state that only the main thread uses.
	 */
	abstract protected void onEvent(String clEventName, Object clParam);
	abstract protected <ParamType> void onEvent(String clEventName, ParamType objParam, Class<ParamType> clazzParam);
	abstract protected <Param1Type, Param2Type> void onEvent(String clEventName, Param1Type objParam1, Class<Param1Type> clazzParam1, Param2Type objParam2, Class<Param2Type> clazzParam2);
	
	/*********************************************************************************************
	 * Public Function
	 ********************************************************************************************/
	public boolean broadcastEvent(String clEventName) {
		boolean bResult = false;
		
		if(m_clHandler != null) {
			// Comparing loopers tells whether the caller is the main thread; there onEvent runs
			// before broadcastEvent returns, so it can run ahead of events that other threads
			// posted earlier and that are still queued.
			if(Looper.myLooper()==Looper.getMainLooper()){
				onEvent(clEventName);
			} else {
				// From any other thread the call returns at once and onEvent runs later on the
				// main thread, with posted events running in the order they were posted.
				m_clHandler.post(new Runnable() {
					
					@Override
					public void run() {
						onEvent(clEventName);
					}
				});
			}
			
			// True means only that the handler existed, not that onEvent has run; the result of
			// post is not checked.
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * The parameters are final so the posted Runnable can capture them; it captures references, so
	 * later changes to a mutable clParam are seen when the event runs.
	 */
	public boolean broadcastEvent(final String clEventName, final Object clParam) {
		boolean bResult = false;
		
		if(m_clHandler != null) {
			if(Looper.myLooper()==Looper.getMainLooper()){
				onEvent(clEventName, clParam);
			} else {
				m_clHandler.post(new Runnable() {
					
					@Override
					public void run() {
						onEvent(clEventName, clParam);
					}
				});
			}
			bResult = true;
		}
		
		return bResult;
	}
	
	public <ParamType> boolean broadcastEvent(final String clEventName, final ParamType objParam, final Class<ParamType> clazzParam) {
		boolean bResult = false;
		
		if(m_clHandler != null) {
			if(Looper.myLooper()==Looper.getMainLooper()){
				onEvent(clEventName, objParam, clazzParam);
			} else {
				m_clHandler.post(new Runnable() {
					
					@Override
					public void run() {
						onEvent(clEventName, objParam, clazzParam);
					}
				});
			}
			
			bResult = true;
		}
		
		return bResult;
	}
	
	public <Param1Type, Param2Type> boolean broadcastEvent(final String clEventName, final Param1Type objParam1, final Class<Param1Type> clazzParam1, final Param2Type objParam2, final Class<Param2Type> clazzParam2) {
		boolean bResult = false;
		
		if(m_clHandler != null) {
			if(Looper.myLooper()==Looper.getMainLooper()){
				onEvent(clEventName, objParam1, clazzParam1, objParam2, clazzParam2);
			} else {
				m_clHandler.post(new Runnable() {
					
					@Override
					public void run() {
						onEvent(clEventName, objParam1, clazzParam1, objParam2, clazzParam2);
					}
				});
			}
			
			bResult = true;
		}
		
		return bResult;
	}
	
	public boolean broadcastEventDelayed(final String clEventName, long lDelayMillis) {
		boolean bResult = false;
		
		if(m_clHandler != null) {
			// A delay of zero or less takes the immediate path; for example, a delay of 0 from the
			// main thread calls onEvent inline.
			if(lDelayMillis <= 0) {
				if(Looper.myLooper()==Looper.getMainLooper()){
					onEvent(clEventName);
				} else {
					m_clHandler.post(new Runnable() {
						
						@Override
						public void run() {
							onEvent(clEventName);
						}
					});
				}
			} else {
				// A positive delay always goes through the queue, even from the main thread; a
				// delay of 500 runs onEvent no sooner than 500 ms later.
				m_clHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onEvent(clEventName);
					}
				}, lDelayMillis);
			}
			
			bResult = true;
		}
		
		return bResult;
	}
	
	public boolean broadcastEventDelayed(final String clEventName, final Object clParam, long lDelayMillis) {
		boolean bResult = false;
		
		if(m_clHandler != null) {
			if(lDelayMillis <= 0) {
				if(Looper.myLooper()==Looper.getMainLooper()){
					onEvent(clEventName, clParam);
				} else {
					m_clHandler.post(new Runnable() {
						
						@Override
						public void run() {
							onEvent(clEventName, clParam);
						}
					});	
				}
			} else {
				m_clHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onEvent(clEventName, clParam);
					}
				}, lDelayMillis);
			}
			
			bResult = true;
		}
		
		return bResult;
	}
	
	public <ParamType> boolean broadcastEventDelayed(final String clEventName, final ParamType objParam, final Class<ParamType> clazzParam, long lDelayMillis) {
		boolean bResult = false;
		
		if(m_clHandler != null) {
			if(lDelayMillis <= 0) {
				if(Looper.myLooper()==Looper.getMainLooper()){
					onEvent(clEventName, objParam, clazzParam);
				} else {
					m_clHandler.post(new Runnable() {
						
						@Override
						public void run() {
							onEvent(clEventName, objParam, clazzParam);
						}
					});
				}
			} else {
				m_clHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onEvent(clEventName, objParam, clazzParam);
					}
				}, lDelayMillis);
			}
			
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * This broadcastEvent overload takes a trailing delay and handles it like the
	 * broadcastEventDelayed methods; the extra long argument is what tells it apart from the
	 * two-parameter overload without a delay.
	 */
	public <Param1Type, Param2Type> boolean broadcastEvent(final String clEventName, final Param1Type objParam1, final Class<Param1Type> clazzParam1, final Param2Type objParam2, final Class<Param2Type> clazzParam2, long lDelayMillis) {
		boolean bResult = false;
		
		if(m_clHandler != null) {
			if(lDelayMillis <= 0) {
				if(Looper.myLooper()==Looper.getMainLooper()){
					onEvent(clEventName, objParam1, clazzParam1, objParam2, clazzParam2);
				} else {
					m_clHandler.post(new Runnable() {
						
						@Override
						public void run() {
							onEvent(clEventName, objParam1, clazzParam1, objParam2, clazzParam2);
						}
					});
				}
			} else {
				m_clHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onEvent(clEventName, objParam1, clazzParam1, objParam2, clazzParam2);
					}
				}, lDelayMillis);
			}
			
			bResult = true;
		}
		
		return bResult;
	}
}
