/*
 * Keeps a set of listener objects and calls a named method on each of them by reflection.
 * Registration stores a listener as both key and value of a concurrent map, so registering an
 * equal listener twice keeps one entry. The traverseListeners overloads walk that map and look up
 * the method by name and parameter types on each listener's own class. A failure is logged for
 * that listener and the walk goes on, so no exception reaches the caller.
 */
package com.FenteFen.QSShareDefinition.CommonBase;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IListerner is the listener type held here; subclasses decide what it is and which method names
 * get passed to traverseListeners.
 */
abstract public class CListenerWrapper<IListerner> {
	/*********************************************************************************************
	 * Private Member
	 ********************************************************************************************/
	private static final String					 TAG								= "CListenerWrapper";
	
	/*********************************************************************************************
	 * Protected Member
	 ********************************************************************************************/
	protected ConcurrentHashMap<IListerner, IListerner>	m_clListenerMap					= new ConcurrentHashMap<IListerner, IListerner>();
	
	/*********************************************************************************************
	 * Public Function
	 ********************************************************************************************/
	public void registerListener(IListerner clListener) {
		// A null listener is skipped because the concurrent map throws on null keys or values.
		if(clListener != null) {
			m_clListenerMap.put(clListener, clListener);
		}
	}

	public void unRegisterListener(IListerner clListener) {
		// Null is skipped here too; removing a listener that is not registered leaves the map
		// unchanged.
		if(clListener != null) {
			if(m_clListenerMap.containsKey(clListener)){
				m_clListenerMap.remove(clListener);
			}			
		}	
	}
	
	public void unRegisterAllListener(){
		// A traversal running on another thread may or may not see this removal.
		m_clListenerMap.clear();
	}
	
	public void traverseListeners(String clMethodName) {
		// The concurrent map's iterator is weakly consistent, so listeners added or removed during
		// the walk, even from inside a callback, throw nothing and may or may not be visited; the
		// visiting order is not defined.
		Set<Entry<IListerner, IListerner>> clSet = m_clListenerMap.entrySet();
		Iterator<Entry<IListerner, IListerner>> clItorSet = clSet.iterator();

		while(clItorSet.hasNext()) {
			Map.Entry<IListerner, IListerner> clEntry = (Map.Entry<IListerner, IListerner>) clItorSet.next();
			IListerner clListener = clEntry.getValue();
			if(clListener != null) {
				Method clListenerMethod;
				try {
					// getDeclaredMethod finds only a no-argument method declared on the listener's
					// own runtime class, at any access level; a method inherited from a superclass
					// is not found and ends in the NoSuchMethodException branch.
					clListenerMethod = clListener.getClass().getDeclaredMethod(clMethodName);
					// Needed to call private methods and methods of non-public classes, such as
					// anonymous listeners.
					clListenerMethod.setAccessible(true);
					if(clListenerMethod != null) {
						clListenerMethod.invoke(clListener);
					}
				} catch (NoSuchMethodException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(NoParam) exception : MethodName = " + clMethodName + " NoSuchMethodException = " + clException.getMessage());
				} catch (IllegalAccessException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(NoParam) exception : MethodName = " + clMethodName + " IllegalAccessException = " + clException.getMessage());
				} catch (InvocationTargetException clException) {
					// The listener's own exception arrives wrapped, so its message is read from
					// the target exception.
					CLogCatAdapter.e(TAG, "traverseListeners(NoParam) exception : MethodName = " + clMethodName + " targetException = " + clException.getTargetException().getMessage());
				} catch (Exception clException) {
					// Catches anything else, such as a SecurityException from setAccessible, so
					// one failing listener does not stop the rest.
					CLogCatAdapter.e(TAG, "traverseListeners(NoParam) exception : MethodName = " + clMethodName + " Exception = " + clException.getMessage());
				}
			}
		}
	}

	public void traverseListeners(String clMethodName, Object clParam) {
		Set<Entry<IListerner, IListerner>> clSet = m_clListenerMap.entrySet();
		Iterator<Entry<IListerner, IListerner>> clItorSet = clSet.iterator();

		while(clItorSet.hasNext()) {
			Map.Entry<IListerner, IListerner> clEntry = (Map.Entry<IListerner, IListerner>) clItorSet.next();
			IListerner clListener = clEntry.getValue();
			if(clListener != null) {
				Method clListenerMethod;
				try {
					// A null argument has no class to match, so nothing is invoked and this error
					// is logged once for each listener in the map.
					if(clParam != null) {
						// The lookup uses the argument's exact runtime class: an ArrayList
						// argument finds onData(ArrayList) but not onData(List) or onData(Object),
						// and a boxed Integer never matches an int parameter; the Class-taking
						// overload covers those cases.
						clListenerMethod = clListener.getClass().getDeclaredMethod(clMethodName, clParam.getClass());
						clListenerMethod.setAccessible(true);
						if(clListenerMethod != null) {
							clListenerMethod.invoke(clListener, clParam);
						}
					} else {
						CLogCatAdapter.e(TAG, "traverseListeners(Object) Error : MethodName = " + clMethodName + " Param is null");
					}

				} catch (NoSuchMethodException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(Object) exception : MethodName = " + clMethodName + " NoSuchMethodException = " + clException.getMessage());
				} catch (IllegalAccessException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(Object) exception : MethodName = " + clMethodName + " IllegalAccessException = " + clException.getMessage());
				} catch (InvocationTargetException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(Object) exception : MethodName = " + clMethodName + " targetException = " + clException.getTargetException().getMessage());
				} catch (Exception clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(Object) exception : MethodName = " + clMethodName + " ParamClass = " + clParam.getClass().getName() + " Exception = " + clException.getMessage());
				}
			}
		}
	}

	/**
	 * The caller names the parameter type, so interfaces, supertypes and primitives can match:
	 * traverseListeners("onLevel", 5, int.class) finds onLevel(int), and invoke unboxes the
	 * Integer 5.
	 */
	public <ParamType> void traverseListeners(String clMethodName, ParamType objParam, Class<ParamType> clazzParam) {
		Set<Entry<IListerner, IListerner>> clSet = m_clListenerMap.entrySet();
		Iterator<Entry<IListerner, IListerner>> clItorSet = clSet.iterator();

		while(clItorSet.hasNext()) {
			Map.Entry<IListerner, IListerner> clEntry = (Map.Entry<IListerner, IListerner>) clItorSet.next();
			IListerner clListener = clEntry.getValue();
			if(clListener != null) {
				Method clListenerMethod;
				try {
					clListenerMethod = clListener.getClass().getDeclaredMethod(clMethodName, clazzParam);
					clListenerMethod.setAccessible(true);

					if(clListenerMethod != null) {
						// A null objParam is passed as null; for a primitive parameter invoke
						// throws IllegalArgumentException, which lands in the general Exception
						// branch.
						clListenerMethod.invoke(clListener, (ParamType) objParam);
					}
				} catch (NoSuchMethodException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(ParamType) exception : MethodName = " + clMethodName + " NoSuchMethodException = " + clException.getMessage());
				} catch (IllegalAccessException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(ParamType) exception : MethodName = " + clMethodName + " IllegalAccessException = " + clException.getMessage());
				} catch (InvocationTargetException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(ParamType) exception : MethodName = " + clMethodName + " targetException = " + clException.getTargetException().getMessage());
				} catch (Exception clException) {
					// This message also names the listener through its toString, so the failing
					// receiver can be identified.
					CLogCatAdapter.e(TAG, "traverseListeners(ParamType) exception : MethodName = " + clMethodName + " ParamClass = " + clazzParam.getName() + " class = " + clListener + " Exception = " + clException.getMessage());
				}
			}
		}
	}
	
	/**
	 * Both declared types must match in order, so onPair(String, int) needs String.class and
	 * int.class.
	 */
	public <Param1Type, Param2Type> void traverseListeners(String clMethodName, Param1Type objParam1, Class<Param1Type> clazzParam1, Param2Type objParam2, Class<Param2Type> clazzParam2) {
		Set<Entry<IListerner, IListerner>> clSet = m_clListenerMap.entrySet();
		Iterator<Entry<IListerner, IListerner>> clItorSet = clSet.iterator();

		while(clItorSet.hasNext()) {
			Map.Entry<IListerner, IListerner> clEntry = (Map.Entry<IListerner, IListerner>) clItorSet.next();
			IListerner clListener = clEntry.getValue();
			if(clListener != null) {
				Method clListenerMethod;
				try {
					clListenerMethod = clListener.getClass().getDeclaredMethod(clMethodName, clazzParam1, clazzParam2);
					clListenerMethod.setAccessible(true);

					if(clListenerMethod != null) {
						clListenerMethod.invoke(clListener, (Param1Type) objParam1, (Param2Type) objParam2);
					}
				} catch (NoSuchMethodException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(Param1Type, Param2Type) exception : MethodName = " + clMethodName + " NoSuchMethodException = " + clException.getMessage());
				} catch (IllegalAccessException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(Param1Type, Param2Type) exception : MethodName = " + clMethodName + " IllegalAccessException = " + clException.getMessage());
				} catch (InvocationTargetException clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(Param1Type, Param2Type) exception : MethodName = " + clMethodName + " targetException = " + clException.getTargetException().getMessage());
				} catch (Exception clException) {
					CLogCatAdapter.e(TAG, "traverseListeners(Param1Type, Param2Type) exception : MethodName = " + clMethodName + " Exception = " + clException.getMessage());
				}
			}
		}
	}
	
}
