/*
 * Keeps the game's settings and scores in memory and copies them to and from the private
 * SharedPreferences file "configs". Callers run load(context) to fill the fields, change them
 * through the setters, then call update(context) to write all six values in one commit; nothing is
 * stored until update runs. The APPID, DEVID and ADMOBID keys are neither read nor written here.
 */
package com.evrefen.commons;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigState {
	public final static String GAME_KEY_LEVEL="LEVEL";
	public final static String GAME_KEY_LASTSCORE="LASTSCORE";
	public final static String GAME_KEY_BESTSCORE="BESTSCORE";
	public final static String GAME_KEY_SOUND="SOUND";
	public final static String GAME_KEY_BGMUSIC="BGMUSIC";
	public final static String GAME_KEY_PLAYERNAME = "PLAYERNAME";
	public final static String GAME_KEY_START_APPID="APPID";	
	public final static String GAME_KEY_START_DEVID="DEVID";
	public final static String GAME_KEY_AD_ADMOBID="ADMOBID";
	
	/**
	 * These starting values equal the defaults load falls back to, so a fresh instance that was
	 * never loaded reads the same as a first launch.
	 */
	int _level = 1;
	int _lastscore = 0;
	int _bestscore = 0;
	boolean _sound = true;
	boolean _bgmusic = true;
	String _playername = "";
	
	public int getLevel() {
		return _level;
	}
	public void setLevel(int value) {
		this._level = value;
	}
	public int getLastScore() {
		return _lastscore;
	}
	public void setLastScore(int value) {
		this._lastscore = value;
	}
	public int getBestScore() {
		return _bestscore;
	}
	public void setBestScore(int value) {
		this._bestscore = value;
	}
	public boolean getSound() {
		return _sound;
	}
	public void setSound(boolean value) {
		this._sound = value;
	}
	public boolean getBGMusic() {
		return _bgmusic;
	}
	public void setBGMusic(boolean value) {
		this._bgmusic = value;
	}
	public String getPlayerName(){
		return _playername;
	}
	public void setPlayerName(String playername){
		_playername = playername;
	}
	public void load(Context mContext)
	{
		// Any failure is only printed: getters read before the failure keep their loaded values
		// and the rest keep what they already held.
		try{
		// Keys that were never stored fall back to the field defaults, so a first launch gives
		// level 1 with sound and music on.
		SharedPreferences settings = mContext.getSharedPreferences("configs", Context.MODE_PRIVATE);
		this.setLevel(settings.getInt(GAME_KEY_LEVEL, 1));
		this.setBestScore(settings.getInt(GAME_KEY_BESTSCORE, 0));
		this.setSound(settings.getBoolean(GAME_KEY_SOUND, true));
		this.setBGMusic(settings.getBoolean(GAME_KEY_BGMUSIC, true));
		this.setLastScore(settings.getInt(GAME_KEY_LASTSCORE, 0));
		this.setPlayerName(settings.getString(GAME_KEY_PLAYERNAME, ""));
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void update(Context mContext)
	{
		// Every field is written each time, so a partly changed object still overwrites all six
		// stored entries.
		try {
			SharedPreferences settings = mContext.getSharedPreferences("configs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();	
			editor.putInt(GAME_KEY_LEVEL,this.getLevel());
			editor.putBoolean(GAME_KEY_SOUND, this.getSound());
			editor.putBoolean(GAME_KEY_BGMUSIC, this.getBGMusic());
			editor.putInt(GAME_KEY_LASTSCORE, this.getLastScore());
			editor.putInt(GAME_KEY_BESTSCORE, this.getBestScore());
			editor.putString(GAME_KEY_PLAYERNAME, this.getPlayerName());
			
			// commit writes synchronously and returns whether it succeeded; that result is ignored
			// and exceptions are only printed, so a failed save goes unnoticed by the caller.
			editor.commit();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
