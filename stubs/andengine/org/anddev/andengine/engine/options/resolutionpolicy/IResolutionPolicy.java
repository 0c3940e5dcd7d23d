package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine GLES1's IResolutionPolicy: the renderer view fills its window, so a
 * policy only names itself.
 */
public interface IResolutionPolicy {
}
