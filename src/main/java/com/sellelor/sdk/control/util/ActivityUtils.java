/*
 * Wraps android.app FragmentManager transactions so a caller can add, hide, show or remove a
 * fragment in one call. Each method first rejects a null manager or fragment through
 * CommonUtil.checkNotNull. It then builds a single transaction and commits it with
 * commitAllowingStateLoss, so it can run after the host has saved its state, though that change
 * may then be lost on restore.
 */
package com.sellelor.sdk.control.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.annotation.NonNull;

public class ActivityUtils {

	public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,  
			@NonNull Fragment fragment, int frameId) {
		CommonUtil.checkNotNull(fragmentManager, "fragmentManager cannot be null!");  
		CommonUtil.checkNotNull(fragment, "fragment cannot be null!"); 
		FragmentTransaction transaction = fragmentManager.beginTransaction();  
		transaction.add(frameId, fragment);  
		// Adding to the back stack with no name lets the Back key pop this add, which removes the
		// fragment again.
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
	public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
			@NonNull Fragment fragment, int frameId, int enterAnim, int exitAnim) {
		CommonUtil.checkNotNull(fragmentManager, "fragmentManager cannot be null!");  
		CommonUtil.checkNotNull(fragment, "fragment cannot be null!"); 
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// setCustomAnimations applies only to operations added after it in the same transaction,
		// so it has to come before add.
		transaction.setCustomAnimations(enterAnim, exitAnim);
		transaction.add(frameId, fragment);  
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
	public static void hideFragment(@NonNull FragmentManager fragmentManager,  
			@NonNull Fragment fragment) {
		CommonUtil.checkNotNull(fragmentManager, "fragmentManager cannot be null!");  
		CommonUtil.checkNotNull(fragment, "fragment cannot be null!"); 
		// Hiding keeps the fragment in the manager and only hides its view, so showFragment can
		// bring it back; this change is not put on the back stack.
		fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
	}
	
	public static void showFragment(@NonNull FragmentManager fragmentManager,  
			@NonNull Fragment fragment) {
		CommonUtil.checkNotNull(fragmentManager, "fragmentManager cannot be null!");  
		CommonUtil.checkNotNull(fragment, "fragment cannot be null!"); 
		fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
	}
	
	public static void removeFragmentFromActivity(@NonNull FragmentManager fragmentManager,  
			@NonNull Fragment fragment) {
		CommonUtil.checkNotNull(fragmentManager, "fragmentManager cannot be null!");  
		CommonUtil.checkNotNull(fragment, "fragment cannot be null!"); 
		fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
	}
}
