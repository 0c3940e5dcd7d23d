/*
 * Holds the current level, score and sound setting in memory, starting at level 1, score 0 and
 * sound on. It also defines string key constants for high score, score, level, sound and several
 * ad settings.
 */
package com.pririvia.eggshoot.server;

public class ConfigState  {
	int _level = 1;
	int _score = 0;
	public final static String GAME_KEY_HIGHSCORE = "HIGHSCORE";
	public final static String GAME_KEY_SCORE = "SCORE";
	public final static String GAME_KEY_LEVEL = "LEVEL";
	public final static String GAME_KEY_SOUND = "SOUND";
	public final static String GAME_KEY_AD_CLE = "CLE";
	public final static String GAME_KEY_AD_ADMOBID = "ADMOBID";
	public final static String GAME_KEY_AD_ADM = "ADM";
	public final static String GAME_KEY_ADSTYPE = "ADSTYPE";
	boolean _sound = true;
	
	public int getLevel() {
		return _level;
	}

	public void setLevel(int level) {
		this._level = level;
	}

	public int getScore() {
		return _score;
	}

	public void setScore(int score) {
		this._score = score;
	}

	public boolean getSound() {
		return _sound;
	}

	public void setSound(boolean sound) {
		this._sound = sound;		
	}

}
