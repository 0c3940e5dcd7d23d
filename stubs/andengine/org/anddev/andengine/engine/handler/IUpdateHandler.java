package org.anddev.andengine.engine.handler;

/**
 * Stand-in for AndEngine GLES1's IUpdateHandler: called with the seconds elapsed on each update
 * of the entity that it is registered on.
 */
public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);
}
