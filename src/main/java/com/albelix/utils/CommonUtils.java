package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.albelix.myfitapplib.App;

import java.security.SecureRandom;

public final class CommonUtils {

    /**
     * The 64-byte key of the encrypted Realm file, made once per install and kept in the migration
     * preferences, so that the copy written with it can be opened again.
     */
    public static byte[] getRealmKey() {
        SharedPreferences prefs = App.instance.getSharedPreferences("com.myfitapp.migration", Context.MODE_PRIVATE);
        String stored = prefs.getString("realm_key", null);
        if (stored == null) {
            byte[] key = new byte[64];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            prefs.edit().putString("realm_key", stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }
}
