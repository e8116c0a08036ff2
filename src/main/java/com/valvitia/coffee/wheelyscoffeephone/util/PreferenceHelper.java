/*
 * Key-value store over one private SharedPreferences file, reached through a singleton and static
 * methods. The first getInstance call opens the file into a static field. Every getter and setter
 * reads that field, so each one throws a NullPointerException until getInstance has run. Writes
 * use apply(), so they return before the data reaches disk. Doubles are kept as long bit patterns.
 * On systems without native string sets, a set is spread over a length entry and indexed string
 * entries.
 */
package com.valvitia.coffee.wheelyscoffeephone.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

public class PreferenceHelper {

	private static final String PREFS_NAME = "preferences";
	private static final String LENGTH_SUFFIX = "_length";
	private static final String EMPTY_STRING = "";
	/**
	 * Missing ints, longs, floats and doubles read back as -1, so a caller must check containsKey
	 * to tell a missing key from a stored -1.
	 */
	private static final int DEFAULT_INT = -1;
	private static final double DEFAULT_DOUBLE = -1;
	private static final float DEFAULT_FLOAT = -1;
	private static final long DEFAULT_LONG = -1;
	private static final boolean DEFAULT_BOOLEAN = false;

	private static PreferenceHelper instance;
	private static SharedPreferences prefs;

	private PreferenceHelper(@NonNull Context context) {
		// Only the first construction opens the file; it uses the application context, so no
		// activity is held.
		if (prefs == null) {
			prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
	}

	public static PreferenceHelper getInstance(@NonNull Context context) {
		if (instance == null) {
			instance = new PreferenceHelper(context);
		}
		return instance;
	}

	public static String getString(String key) {
		return prefs.getString(key, EMPTY_STRING);
	}

	public static String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public static void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public static int getInt(String key) {
		return prefs.getInt(key, DEFAULT_INT);
	}

	public static int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public static double getDouble(String key) {
		// The value is rebuilt from the raw long bits that putDouble stored; for example, 1.0 is
		// stored as 0x3FF0000000000000.
		return !containsKey(key) ? DEFAULT_DOUBLE : Double.longBitsToDouble(getLong(key));
	}

	public double getDouble(String key, double defaultValue) {
		return containsKey(key) ? Double.longBitsToDouble(getLong(key)) : defaultValue;
	}

	public void putDouble(String key, double value) {
		putLong(key, Double.doubleToRawLongBits(value));
	}

	public float getFloat(String key) {
		return prefs.getFloat(key, DEFAULT_FLOAT);
	}

	public float getFloat(String key, float defaultValue) {
		return prefs.getFloat(key, defaultValue);
	}

	public void putFloat(String key, float value) {
		prefs.edit().putFloat(key, value).apply();
	}

	public static long getLong(String key) {
		return prefs.getLong(key, DEFAULT_LONG);
	}

	public static long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public static void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public static boolean getBoolean(String key) {
		return prefs.getBoolean(key, DEFAULT_BOOLEAN);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void putStringSet(String key, Set<String> value) {
		// getStringSet picks the same branch by SDK level, so a set written here is read back the
		// same way on that device.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			prefs.edit().putStringSet(key, value).apply();
		} else {
			putStringSetCompat(key, value);
		}
	}

	// Stores the set as a length entry plus indexed entries, dropping stale indices.
	public static void putStringSetCompat(String key, Set<String> value) {
		// For key "tags" holding three items, then written with one: tags_length becomes 1,
		// tags[0] is written, and tags[1] and tags[2] are removed.
		int oldLength, newLength;
		oldLength = prefs.contains(key + LENGTH_SUFFIX) ? getInt(key + LENGTH_SUFFIX) : 0;
		newLength = value.size();

		putInt(key + LENGTH_SUFFIX, newLength);
		int i = 0;
		for (String x : value) {
			putString(key + "[" + i + "]", x);
			i++;
		}

		for (; i < oldLength; i++) {
			removeKey(key + "[" + i + "]");
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Set<String> getStringSet(String key, Set<String> defaultValue) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? prefs.getStringSet(key, defaultValue)
				: getStringSetCompat(key, defaultValue);
	}

	public Set<String> getStringSetCompat(String key, Set<String> defaultValue) {
		// Once a length entry exists, the result is a new LinkedHashSet, even if empty, and
		// defaultValue is ignored. Duplicate items collapse, and missing items read as empty
		// strings.
		if (containsKey(key + LENGTH_SUFFIX)) {
			LinkedHashSet<String> set = new LinkedHashSet<>();
			defaultValue = set;
			int length = getInt(key + LENGTH_SUFFIX);
			if (length < 0)
				return defaultValue;

			for (int i = 0; i < length; i++) {
				set.add(getString(key + "[" + i + "]"));
			}
		}
		return defaultValue;
	}

	public static void removeKey(String key) {
		// Besides the plain key, this also clears a compat set's length entry and each indexed
		// entry that the length counts.
		if (containsKey(key + LENGTH_SUFFIX)) {
			int length = getInt(key + LENGTH_SUFFIX);
			if (length >= 0) {
				prefs.edit().remove(key + LENGTH_SUFFIX).apply();
				for (int j = 0; j < length; j++) {
					prefs.edit().remove(key + "[" + j + "]").apply();
				}
			}
		}
		prefs.edit().remove(key).apply();
	}

	public static boolean containsKey(String key) {
		return prefs.contains(key);
	}

	public static void clearAll() {
		prefs.edit().clear().apply();
	}

}
