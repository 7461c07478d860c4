/*
 * Wraps a private SharedPreferences file holding two string flags, an online status and a
 * profile-fetched marker, each read with a fixed default when unset.
 */
package com.galdara.ujjain.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {



    private static final String PREF_NAME = "pref_uscl";


    private static final String IS_ACTIVE = "IS_ACTIVE";



    private static final String IS_PROFILE_FETCHED = "IS_PROFILE_FETCHED";



    private Context _context;

    private SharedPreferences pref;

    private SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public String getIsActive(){
        // Returns "Offline" until a status has been stored.
        return pref.getString(IS_ACTIVE,"Offline");
    }

    public void setIsActive(String isActive){
        editor.putString(IS_ACTIVE,isActive);
        // apply saves to disk in the background, but later reads see the new value at once.
        editor.apply();
    }

    public String getIS_PROFILE_FETCHED(){
        // Stored as a string rather than a boolean; defaults to "false".
        return pref.getString(IS_PROFILE_FETCHED,"false");
    }

    public void setIS_PROFILE_FETCHED(String isProfileFetched){
        editor.putString(IS_PROFILE_FETCHED,isProfileFetched);
        editor.apply();
    }




}
