package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for AndEngine GLES1's PhysicsHandler. The project never gives it a velocity, so it
 * moves its entity by nothing.
 */
public class PhysicsHandler implements IUpdateHandler {
	public PhysicsHandler(final Entity pEntity) {
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}
}
