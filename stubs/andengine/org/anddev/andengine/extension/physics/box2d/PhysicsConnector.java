package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Stand-in for AndEngine GLES1's PhysicsConnector: it centres its shape on its body, 32 pixels
 * a metre.
 */
public class PhysicsConnector implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	private final Sprite mShape;
	private final Body mBody;

	public PhysicsConnector(final Sprite pShape, final Body pBody) {
		this.mShape = pShape;
		this.mBody = pBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Vector2 position = this.mBody.getPosition();
		// Only the position follows the body here, whereas AndEngine's PhysicsConnector by default
		// also turns its shape to the body's angle.
		this.mShape.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getWidth() / 2,
				position.y * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getHeight() / 2);
	}
}
