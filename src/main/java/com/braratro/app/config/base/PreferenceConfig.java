/*
 * Implements IConfig over one SharedPreferences file named after the package, shared as a single
 * lazily created instance. Every getter and setter goes through prefs(), which loads the file on
 * first use, so no explicit open is needed. The int-key overloads turn a string resource id into
 * its text and delegate to the string-key methods. Types that SharedPreferences lacks are mapped
 * onto ones it has: double as text, byte[] as Base64 text, short as int, and whole objects as Gson
 * JSON keyed by class name. Writes use apply, so memory changes at once and the disk later.
 */
package com.braratro.app.config.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

/**
 * IConfig 的 SharedPreferences 实现：一个应用内只有一份（getPreferenceConfig）。
 * 以 int 为 key 的方法把它当作字符串资源 id，取资源文本作 key。
 */
public class PreferenceConfig implements IConfig {

    /**
     * Created once by the first getPreferenceConfig call; the contexts passed in later calls are
     * ignored.
     */
    private static PreferenceConfig sConfig;

    private final Context mContext;
    private SharedPreferences mPreferences;
    private boolean mLoaded = false;
    private boolean mClosed = true;

    private PreferenceConfig(Context context) {
        // Keeps the application context when there is one, so the shared instance does not hold on
        // to an Activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized PreferenceConfig getPreferenceConfig(Context context) {
        if (sConfig == null) {
            sConfig = new PreferenceConfig(context);
        }
        return sConfig;
    }

    /**
     * Lazy load: the first read or write calls loadConfig, which also sets mLoaded and clears
     * mClosed.
     */
    private SharedPreferences prefs() {
        if (mPreferences == null) {
            loadConfig();
        }
        return mPreferences;
    }

    private String key(int resId) {
        // An id that is not a string resource makes getString throw Resources.NotFoundException.
        return mContext.getString(resId);
    }

    @Override
    public void loadConfig() {
        // 与 PreferenceUtil 同一份存储：登录写入的 userId、token 在这里读得到
        mPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        mLoaded = true;
        mClosed = false;
    }

    @Override
    public void setConfig(Object config) {
        if (config != null) {
            // Stored under the runtime class's full name, so getConfig finds it only when asked
            // with that exact class; a subclass instance is stored under the subclass name. A null
            // config writes nothing.
            setString(config.getClass().getName(), new Gson().toJson(config));
        }
    }

    @Override
    public Boolean isLoadConfig() {
        return mLoaded;
    }

    @Override
    public <T> T getConfig(Class<T> clazz) {
        String json = getString(clazz.getName(), null);
        // A missing key gives null; otherwise Gson builds a new object from the stored JSON.
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    @Override
    public void open() {
        loadConfig();
    }

    @Override
    public void close() {
        // Only sets the flag; mPreferences stays loaded, so later gets and sets still reach the
        // file.
        mClosed = true;
    }

    @Override
    public boolean isClosed() {
        return mClosed;
    }

    @Override
    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    @Override
    public void remove(String... keys) {
        // One editor collects all the keys, so the removals go through together in a single apply;
        // an empty array applies no change.
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    @Override
    public void clear() {
        prefs().edit().clear().apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type, so
        // each key must keep one type.
        return prefs().getString(key, defaultValue);
    }

    @Override
    public String getString(int key, String defaultValue) {
        return getString(key(key), defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public void setString(int key, String value) {
        setString(key(key), value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    @Override
    public int getInt(int key, int defaultValue) {
        return getInt(key(key), defaultValue);
    }

    @Override
    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    @Override
    public void setInt(int key, int value) {
        setInt(key(key), value);
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        // A null default becomes 0f here, just as getLong, getShort and getDouble use 0 and
        // getBoolean uses false, because the underlying calls take primitives.
        return prefs().getFloat(key, defaultValue == null ? 0f : defaultValue);
    }

    @Override
    public float getFloat(int key, Float defaultValue) {
        return getFloat(key(key), defaultValue);
    }

    @Override
    public void setFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    @Override
    public void setFloat(int key, float value) {
        setFloat(key(key), value);
    }

    /**
     * SharedPreferences 没有 double，按字符串存。
     */
    @Override
    public double getDouble(String key, Double defaultValue) {
        // Reads the text written by setDouble, for example 3.5 stored as "3.5"; missing or
        // unparsable text returns the default, or 0 when that is null.
        String value = prefs().getString(key, null);
        if (value == null) {
            return defaultValue == null ? 0d : defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue == null ? 0d : defaultValue;
        }
    }

    @Override
    public double getDouble(int key, Double defaultValue) {
        return getDouble(key(key), defaultValue);
    }

    @Override
    public void setDouble(String key, double value) {
        // String.valueOf writes the shortest text that parses back to the same double, so the
        // value reads back unchanged.
        setString(key, String.valueOf(value));
    }

    @Override
    public void setDouble(int key, double value) {
        setDouble(key(key), value);
    }

    @Override
    public boolean getBoolean(String key, Boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue != null && defaultValue);
    }

    @Override
    public boolean getBoolean(int key, Boolean defaultValue) {
        return getBoolean(key(key), defaultValue);
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        // A null value stores false.
        prefs().edit().putBoolean(key, value != null && value).apply();
    }

    @Override
    public void setBoolean(int key, Boolean value) {
        setBoolean(key(key), value);
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        return prefs().getLong(key, defaultValue == null ? 0L : defaultValue);
    }

    @Override
    public long getLong(int key, Long defaultValue) {
        return getLong(key(key), defaultValue);
    }

    @Override
    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    @Override
    public void setLong(int key, long value) {
        setLong(key(key), value);
    }

    /**
     * byte[] 以 Base64 文本保存。
     */
    @Override
    public byte[] getByte(String key, byte[] defaultValue) {
        String value = prefs().getString(key, null);
        // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return value == null ? defaultValue : Base64.decode(value, Base64.DEFAULT);
    }

    @Override
    public byte[] getByte(int key, byte[] defaultValue) {
        return getByte(key(key), defaultValue);
    }

    @Override
    public void setByte(String key, byte[] value) {
        // A null array passes null to putString, which SharedPreferences treats as removing the
        // key.
        setString(key, value == null ? null : Base64.encodeToString(value, Base64.DEFAULT));
    }

    @Override
    public void setByte(int key, byte[] value) {
        setByte(key(key), value);
    }

    @Override
    public short getShort(String key, Short defaultValue) {
        // Stored as an int and narrowed on read; an int outside the short range, such as 40000
        // written by setInt, reads back as -25536.
        return (short) prefs().getInt(key, defaultValue == null ? 0 : defaultValue);
    }

    @Override
    public short getShort(int key, Short defaultValue) {
        return getShort(key(key), defaultValue);
    }

    @Override
    public void setShort(String key, short value) {
        // Widened to int, so setShort followed by getShort returns the same value.
        setInt(key, value);
    }

    @Override
    public void setShort(int key, short value) {
        setShort(key(key), value);
    }
}
