/*
 * Process-wide singleton that reads and writes a private SharedPreferences file named by
 * R.string.app_pref_name. Each getter and setter opens that file lazily from the Context passed
 * in, so after the first call later context arguments are ignored. The put*2 setters write one key
 * through a fresh editor and commit synchronously, so the value is stored before they return.
 */
package com.melrazo.Thai_keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrazo.android.easythai.language.keyboard.typing.R;

public class PrefsHelper {

    /**
     * Created eagerly when the class loads; prefs stays null until the first call that supplies a
     * context.
     */
    private static PrefsHelper ourInstance = new PrefsHelper();
    SharedPreferences prefs;
    /**
     * Overwritten by every put call and shared across them.
     */
    SharedPreferences.Editor editor;

    public static PrefsHelper getInstance() {
        return ourInstance;
    }
    private PrefsHelper() {}


    public Boolean getBoolean(String key,boolean defValue,Context context){

        if (prefs==null){
            prefs =  context.getSharedPreferences(
                    context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);

        }

        // Returns defValue when the key is absent; a key stored with a different type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getBoolean(key,defValue);
    }

    public int getInt(String key,int defValue,Context context){
        if (prefs==null){
            prefs =  context.getSharedPreferences(
                    context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);

        }

        return prefs.getInt(key,defValue);
    }

    public String getString(String key,String defValue,Context context){
        if (prefs==null){
            prefs =  context.getSharedPreferences(
                    context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);

        }

        return prefs.getString(key,defValue);
    }

    public void putBoolean2(String key,Boolean value,Context context){
        if (prefs==null){
            prefs =  context.getSharedPreferences(
                    context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);

        }

        editor = prefs.edit();
        editor.putBoolean(key,value);
        editor.commit();
        editor.apply();

    }

    public void putInt2(String key,int value,Context context){
        if (prefs==null){
            prefs =  context.getSharedPreferences(
                    context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);

        }

        editor = prefs.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    public void putString2(String key,String value,Context context){
        if (prefs==null){
            prefs =  context.getSharedPreferences(
                    context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);

        }

        editor = prefs.edit();
        editor.putString(key,value);
        editor.commit();
    }


}
