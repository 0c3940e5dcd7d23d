/*
 * Checks GamePlay through its scene: the grid size taken from the saved level, the row offsets and
 * sound buttons at start, the effects a broken egg leaves and how long they last, the shaking of
 * deep rows, the save on a cleared board, and a sound choice that survives a restart. Saved state
 * is set by writing the configs preferences before Player.start.
 */
package com.pririvia.candyshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrefen.commons.AnimationFly;
import com.evrefen.commons.MyBall;
import com.evrefen.commons.MyBallFire;
import com.evrefen.commons.MyCell;
import com.evrefen.commons.MyEggBreak;
import com.evrefen.commons.MyRow;
import com.pririvia.hsexitapp.ExitAppActivity;

import java.util.HashSet;

import org.anddev.andengine.entity.Entity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
	@Before
	public void serverUp() throws Exception {
		Player.serverUp();
	}

	/**
	 * Counts only the scene's direct children of the given type.
	 */
	static int count(GamePlay gp, Class<?> type) {
		int n = 0;
		for (int i = 0; i < gp.mScene.getChildCount(); i++) {
			n += type.isInstance(gp.mScene.getChild(i)) ? 1 : 0;
		}
		return n;
	}

	static void tapBall(GamePlay gp, MyBall ball) {
		Player.tap(gp, ball.XX(), ball.YY());
	}

	@Test
	public void startBuildsTheSavedLevelsGridAndShowsTheSavedSound() throws Exception {
		Player.save("LEVEL", 3);
		// Written directly, because Player.save stores only ints.
		RuntimeEnvironment.getApplication().getSharedPreferences("configs", Context.MODE_PRIVATE).edit().putBoolean("SOUND", false).commit();
		GamePlay gp = Player.start();

		// Level 3 gives 3 + 2 = 5 rows, which makes 50 eggs.
		assertEquals(5, gp.alRow.size());
		for (MyRow row : gp.alRow) {
			assertEquals(GamePlay.COLUMNS, row.alCell.size());
			for (MyCell cell : row.alCell) {
				assertEquals(row.y, cell.icon.getY(), 0);
				assertTrue(cell.icon.getX() >= 0 && cell.icon.getX() + cell.icon.getWidth() <= 320);
			}
		}
		// An odd row sits half of the 26 pitch further right than an even one.
		assertEquals(gp.alRow.get(0).alCell.get(0).icon.getX() + 13, gp.alRow.get(1).alCell.get(0).icon.getX(), 0);
		assertEquals(50, count(gp, MyBall.class));
		assertTrue(gp.bSoundOff.isVisible());
		assertFalse(gp.bSoundOn.isVisible());
		// The hidden sound button is parked at y -200.
		assertEquals(-200, gp.bSoundOn.getY(), 0);
	}

	@Test
	public void aTouchOnAnEggBreaksItAndItsPiecesLeaveTheScreen() throws Exception {
		GamePlay gp = Player.start();
		// The tap at y 470 lies below the three-row grid, so nothing breaks and the score stays 0.
		Player.tap(gp, 160, 470);
		assertEquals(0, gp.score);
		assertEquals(0, count(gp, MyEggBreak.EggBreak.class));

		MyCell cell = gp.alRow.get(1).alCell.get(4);
		tapBall(gp, cell.icon);
		assertNull(cell.icon);
		assertEquals(GamePlay.SCORE_EGG, gp.score);
		// Each broken egg leaves 4 break pieces, FRAGMENTS fragments and one fly animation.
		assertEquals(4, count(gp, MyEggBreak.EggBreak.class));
		assertEquals(GamePlay.FRAGMENTS, count(gp, MyBallFire.MyFragmentation.class));
		assertEquals(1, count(gp, AnimationFly.class));
		Player.frames(20);
		// After the queued detach runs, 29 of the 30 eggs remain.
		assertEquals(29, count(gp, MyBall.class));

		Player.frames(5000);
		assertEquals(0, count(gp, AnimationFly.class));
		assertEquals(0, count(gp, MyEggBreak.EggBreak.class));
		assertEquals(0, count(gp, MyBallFire.MyFragmentation.class));
		// The effects end, but 29 eggs remain, so the board is not cleared.
		assertEquals(0, gp.gameMode);
	}

	@Test
	public void aHighLevelMakesTheLowestRowShakeAndTheTopRowStayStill() throws Exception {
		// Level 20 is capped at 16 rows. Row 15 at y 430 lies below LINE_Y 400, while row 0 at y
		// 40 does not.
		Player.save("LEVEL", 20);
		GamePlay gp = Player.start();
		MyBall top = gp.alRow.get(0).alCell.get(0).icon;
		MyBall bottom = gp.alRow.get(GamePlay.MAX_ROWS - 1).alCell.get(0).icon;
		HashSet<Float> topX = new HashSet<Float>();
		HashSet<Float> bottomX = new HashSet<Float>();
		for (int i = 0; i < 10; i++) {
			// Samples x every 17 ms; a shaking egg shows more than one x value.
			Player.frames(17);
			topX.add(top.getX());
			bottomX.add(bottom.getX());
		}
		assertEquals(1, topX.size());
		assertTrue(bottomX.size() > 1);
	}

	@Test
	public void theLastEggClearsTheBoardAndSavesForTheNextStart() throws Exception {
		Player.save("BESTSCORE", 1000);
		GamePlay gp = Player.start();
		for (MyRow row : gp.alRow) {
			for (MyCell cell : row.alCell) {
				assertEquals(0, gp.gameMode);
				tapBall(gp, cell.icon);
			}
		}
		assertEquals(1, gp.gameMode);
		Player.frames(50);
		assertEquals(0, count(gp, MyEggBreak.EggBreak.class));
		assertEquals(0, count(gp, MyBallFire.MyFragmentation.class));

		SharedPreferences saved = gp.getSharedPreferences("configs", Context.MODE_PRIVATE);
		// The default start has 3 rows, so clearing it saves level 2 and a last score of 30 × 10 =
		// 300. The best score of 1000 stays above 300, and the next start builds 2 + 2 = 4 rows.
		assertEquals(2, saved.getInt("LEVEL", 0));
		assertEquals(300, saved.getInt("LASTSCORE", 0));
		assertEquals(1000, saved.getInt("BESTSCORE", 0));
		assertEquals(4, Player.start().alRow.size());
	}

	@Test
	public void theSoundToggleSwapsAndTheNextStartShowsTheSavedState() throws Exception {
		GamePlay gp = Player.start();
		assertTrue(gp.bSoundOn.isVisible());
		// (280, 20) falls on the sound buttons at (264, 4), and each tap swaps which of the two
		// shows.
		Player.tap(gp, 280, 20);
		assertFalse(gp.bSoundOn.isVisible());
		Player.tap(gp, 280, 20);
		assertTrue(gp.bSoundOn.isVisible());
		assertEquals(-200, gp.bSoundOff.getY(), 0);
		Player.tap(gp, 280, 20);
		assertFalse(gp.bSoundOn.isVisible());
		assertTrue(gp.bSoundOff.isVisible());
		// The shown button returns to y 4, while the hidden one waits at -200.
		assertEquals(4, gp.bSoundOff.getY(), 0);

		Player.pressBack(gp);
		ExitAppActivity exit = Player.opened(gp, ExitAppActivity.class);
		// Yes on the exit screen saves the sound choice, which the next start reads back.
		Player.click(exit, "Yes");
		shadowOf(gp).receiveResult(shadowOf(gp).getNextStartedActivityForResult().intent,
				shadowOf(exit).getResultCode(), null);
		assertTrue(gp.isFinishing());

		GamePlay next = Player.start();
		assertTrue(next.bSoundOff.isVisible());
		assertFalse(next.bSoundOn.isVisible());
	}
}
