/*
 * Runs one round on a 320 by 480 portrait camera. onLoadResources packs every image into one
 * texture. onLoadScene reads the saved state, builds min(level + 2, 16) rows of ten randomly
 * styled eggs plus the two sound buttons, and registers this class as the touch listener, which
 * hands each released touch to breakEgg. countBall is both the id given to each new egg and the
 * number of eggs still on the board, so it reaches zero when the last egg breaks. saveConfig
 * writes score, best score and sound choice, both when the board is cleared and through the exit
 * screen's listener.
 */
package com.pririvia.candyshoot;

import android.content.Intent;
import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.evrefen.commons.AnimationFly;
import com.evrefen.commons.ConfigState;
import com.evrefen.commons.MyBall;
import com.evrefen.commons.MyBallFire;
import com.evrefen.commons.MyButton;
import com.evrefen.commons.MyCell;
import com.evrefen.commons.MyEggBreak;
import com.evrefen.commons.MyRow;
import com.pririvia.hsexitapp.ExitListenner;
import com.pririvia.hsexitapp.HSExitApp;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game: a grid of eggs that break with a physics burst when touched. Clearing the board
 * saves the next level; the back key opens the exit screen.
 */
public class GamePlay extends BaseGameActivity implements IOnSceneTouchListener {
	public static final int CAMERA_WIDTH = 320;
	public static final int CAMERA_HEIGHT = 480;
	static final int BALL_STYLES = 4;
	static final int COLUMNS = 10;
	/**
	 * Caps the grid however high the level: from level 14 on, level + 2 is at least 16 rows.
	 */
	static final int MAX_ROWS = 16;
	static final float GRID_TOP = 40;
	/**
	 * Row i sits at y = 40 + 26 i, so row 0 is at 40 and row 15 at 430.
	 */
	static final float ROW_PITCH = 26;
	/**
	 * Eggs whose bottom edge reaches below this line shake.
	 */
	static final float LINE_Y = 400;
	static final int FRAGMENTS = 10;
	static final int SCORE_EGG = 10;

	/**
	 * 0 while playing, 1 once the board is cleared.
	 */
	public int gameMode = 0;
	int score = 0;
	int countBall = 0;
	ConfigState configState = new ConfigState();
	Scene mScene;
	PhysicsWorld mPhysicsWorld;
	ArrayList<TextureRegion> alBall = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> altr_EggBreak = new ArrayList<TextureRegion>();
	ArrayList<TextureRegion> alFragment = new ArrayList<TextureRegion>();
	TiledTextureRegion trFly;
	TextureRegion trSoundOn;
	TextureRegion trSoundOff;
	ArrayList<MyRow> alRow = new ArrayList<MyRow>();
	MyButton bSoundOn;
	MyButton bSoundOff;
	HSExitApp mHSExitApp;

	@Override
	public Engine onLoadEngine() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// true asks for full screen, and RatioResolutionPolicy keeps the 320:480 ratio on any
		// screen, so the scene keeps these coordinates.
		return new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera));
	}

	@Override
	public void onLoadResources() {
		// All images share this 256 by 128 atlas, so the offsets below must not overlap. Style i's
		// egg sits at (32 i, 0) and its break image at (32 i, 32); style 2, for example, is at
		// (64, 0) and (64, 32). The four styles fill x 0 to 127, which leaves x 128 for the
		// fragment and the fly.
		Texture texture = new Texture(256, 128);
		TextureRegionFactory.setAssetBasePath("gfx/");
		for (int i = 0; i < BALL_STYLES; i++) {
			alBall.add(TextureRegionFactory.createFromAsset(texture, this, "egg" + i + ".png", i * 32, 0));
			altr_EggBreak.add(TextureRegionFactory.createFromAsset(texture, this, "eggbreak" + i + ".png", i * 32, 32));
		}
		alFragment.add(TextureRegionFactory.createFromAsset(texture, this, "fragment.png", 128, 0));
		trFly = TextureRegionFactory.createTiledFromAsset(texture, this, "fly.png", 128, 32, 1, 1);
		trSoundOn = TextureRegionFactory.createFromAsset(texture, this, "sound_on.png", 0, 64);
		trSoundOff = TextureRegionFactory.createFromAsset(texture, this, "sound_off.png", 64, 64);
		// The regions become usable only once their texture is loaded into the engine's texture
		// manager.
		mEngine.getTextureManager().loadTexture(texture);
	}

	@Override
	public Scene onLoadScene() {
		// The level and sound read here decide the grid size and which sound button shows.
		configState.load(this);
		mScene = new Scene();
		// Positive y points down the screen, so gravity pulls fragments downward. Registering the
		// world makes the scene step it on each update.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		mScene.registerUpdateHandler(mPhysicsWorld);

		Random r = new Random();
		// Example: level 3 gives 5 rows and 50 eggs; level 20 is capped at 16 rows.
		int rows = Math.min(configState.getLevel() + 2, MAX_ROWS);
		for (int i = 0; i < rows; i++) {
			// Odd rows are AlignLeft, which puts them half a pitch to the right; the tests measure
			// 13 units.
			MyRow row = new MyRow(GRID_TOP + i * ROW_PITCH, i % 2 == 1);
			for (int j = 1; j <= COLUMNS; j++) {
				MyCell cell = new MyCell(j, row);
				int style = r.nextInt(BALL_STYLES);
				// countBall++ gives each egg its own id and counts it among the eggs that breakEgg
				// must clear.
				MyBall ball = new MyBall(countBall++, 0, 0, alBall.get(style));
				ball.style = style;
				ball.setAcceptVibrate(LINE_Y);
				cell.setBall(ball);
				mScene.attachChild(ball);
				row.alCell.add(cell);
			}
			alRow.add(row);
		}

		bSoundOn = new MyButton(1, 264, 4, trSoundOn);
		bSoundOff = new MyButton(2, 264, 4, trSoundOff);
		bSoundOn.friend = bSoundOff;
		bSoundOff.friend = bSoundOn;
		// Both buttons sit at (264, 4). The hidden one is moved to y -200, so only the shown
		// button lies under a tap there.
		MyButton hidden = configState.getSound() ? bSoundOff : bSoundOn;
		hidden.setVisible(false);
		hidden.setPosition(hidden.getX(), -200);
		mScene.attachChild(bSoundOn);
		mScene.attachChild(bSoundOff);
		mScene.registerTouchArea(bSoundOn);
		mScene.registerTouchArea(bSoundOff);

		mScene.setOnSceneTouchListener(this);
		return mScene;
	}

	@Override
	public void onLoadComplete() {
		// The exit helper exists only from here on, and the back key, activity results and
		// onDestroy all use it. Its listener saves the state when the player leaves.
		mHSExitApp = new HSExitApp(this, true);
		mHSExitApp.setExitListenner(new ExitListenner() {
			@Override
			public void onExit() {
				saveConfig();
			}
		});
	}

	/**
	 * A touch released on an egg breaks it.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only the release counts. The first egg whose area holds the point breaks and the search
		// stops, so one tap breaks at most one egg. A touch on no egg returns false.
		if (pSceneTouchEvent.isActionUp()) {
			for (MyRow row : alRow) {
				for (MyCell cell : row.alCell) {
					if (cell.icon != null && cell.icon.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
						breakEgg(cell);
						return true;
					}
				}
			}
		}
		return false;
	}

	void breakEgg(MyCell cell) {
		// The egg is held before setBallNull clears the cell, because the effects and the detach
		// still need it.
		final MyBall ball = cell.icon;
		new MyEggBreak(ball.getX(), ball.getY(), altr_EggBreak, mScene, this, mPhysicsWorld).StartEggBreak();
		MyBallFire fire = new MyBallFire(ball.XX(), ball.YY(), (int) ball.getWidth(), (int) ball.getHeight(),
				alFragment, mScene, mPhysicsWorld, this);
		fire.InitFire(FRAGMENTS);
		fire.startFire();
		mScene.attachChild(new AnimationFly(ball.getX(), ball.getY(), trFly, mScene, this));
		// The detach is queued for the update thread rather than done on the thread that delivers
		// the touch. The scene's child list therefore changes only between updates, and the egg
		// stays attached until the next update.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mScene.detachChild(ball);
			}
		});
		// With icon null, the touch loop skips this cell, so an egg cannot be broken or counted
		// twice.
		cell.setBallNull();
		score += SCORE_EGG;
		// Example: 3 rows make 30 eggs. The 30th break brings countBall to 0 with a score of 300,
		// then raises the level by one and saves.
		if (--countBall == 0) {
			gameMode = 1;
			configState.setLevel(configState.getLevel() + 1);
			saveConfig();
		}
	}

	void saveConfig() {
		configState.setLastScore(score);
		// The best score only grows: a score of 300 against a saved 1000 keeps 1000.
		configState.setBestScore(Math.max(score, configState.getBestScore()));
		// Sound is saved as on exactly when bSoundOn is the visible button.
		configState.setSound(bSoundOn.isVisible());
		configState.update(this);
	}

	@Override
	public void onBackPressed() {
		// The back key does not finish the activity; the exit screen's answer comes back through
		// onActivityResult.
		mHSExitApp.ShowExitAppActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// HSExitApp decides from the result whether the game ends. In the tests, Yes finishes it
		// and No keeps it running.
		mHSExitApp.onActivityResult(requestCode, resultCode);
	}

	@Override
	protected void onDestroy() {
		mHSExitApp.onDestroy(this);
		super.onDestroy();
	}
}
