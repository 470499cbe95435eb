/*
 * Stores and reads string values in the app's private SharedPreferences file, named after the
 * package and reached through the application context. Writes pass every value through
 * String.valueOf. Reads fall back to an empty string.
 */
package com.braratro.app.config.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.braratro.app.BraratroApplication;

public class PreferenceUtil {
    public static void putSharedPreference(String name,Object object){
        SharedPreferences sp= BraratroApplication.getContext().getSharedPreferences(BraratroApplication.getContext().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Numbers (e.g. a time in ms) are kept as their text; null removes the key.
        editor.putString(name, object == null ? null : String.valueOf(object));
        // commit writes to storage synchronously, blocking the calling thread until the write
        // finishes.
        editor.commit();
    }
    public static String getSharedPreference(String name){
        SharedPreferences sp  = BraratroApplication.getContext().getSharedPreferences(BraratroApplication.getContext().getPackageName(), Context.MODE_PRIVATE);
        // A key that was never set, or was removed by storing null, yields an empty string.
        return   sp.getString(name, "");
    }
}
