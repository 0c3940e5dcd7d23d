/*
 * Callback that HSExitApp runs just before finishing the host activity on a confirmed exit.
 */
package com.pririvia.hsexitapp;

public abstract class ExitListenner {
	
	public abstract void onExit();

}
