/*
 * Keeps one shared instance that reads and writes string, boolean, int and long values by key in a
 * single private SharedPreferences file. Every method reopens that file through the stored
 * Context. Each put and removeAll commits at once, so the change is on disk when the call returns.
 * The Context given to the first getInstance call is the one used from then on.
 */
package hnam.fruits.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

	private SharedPreferencesManager() {

	}

	/**
	 * Name of the one preferences file that every method reads and writes.
	 */
	private static final String TILOX_PREFERENCES = "fruit_lines_preferences";

	private static SharedPreferencesManager instance = null;
	private Context context;

	/**
	 * Only the first call creates the instance and stores its Context; on later calls the argument
	 * is ignored.
	 */
	public static SharedPreferencesManager getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferencesManager();
			instance.context = context;
		}
		return instance;

	}

	public void putStringValue(String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns whether it succeeded; that result is not passed
		// on.
		editor.commit();
	}

	public String getStringValue(String key) {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		// A key that is not stored yields an empty string.
		return pref.getString(key, "");
	}

	public String getStringValue(String key, String defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}

	/**
	 * The Boolean is unboxed by putBoolean, so a null b throws NullPointerException.
	 */
	public void putBooleanValue(String key, Boolean b) {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, b);
		editor.commit();
	}

	public boolean getBooleanValue(String key) {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		// A key that is not stored yields false.
		return pref.getBoolean(key, false);
	}

	public void putIntValue(String key, int value) {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getIntValue(String key, int def) {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		return pref.getInt(key, def);
	}

	public void putLongValue(String key, long value) {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public long getLongValue(String key) {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		// A key that is not stored yields 0.
		return pref.getLong(key, 0);

	}

	/**
	 * Clears every key in this file, including keys written by other code.
	 */
	public void removeAll() {
		SharedPreferences pref = context.getSharedPreferences(TILOX_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
}
