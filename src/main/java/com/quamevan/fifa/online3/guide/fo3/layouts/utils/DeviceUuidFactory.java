/*
 * Gives a UUID that stays the same for the life of an app install. The first construction stores a
 * random UUID in a private preferences file, and later constructions read it back.
 */
package com.quamevan.fifa.online3.guide.fo3.layouts.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One UUID per install, made on first use and kept in shared preferences.
 */
public class DeviceUuidFactory {

    static final String PREFS_FILE = "device_id.xml";
    static final String PREFS_DEVICE_ID = "device_id";

    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Locking on the class keeps two constructions running at once from each making and
        // storing a different id.
        synchronized (DeviceUuidFactory.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // commit writes synchronously, so the new id is stored before the lock is
                // released.
                prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
            }
            // fromString throws IllegalArgumentException if the stored text is not in UUID form.
            uuid = UUID.fromString(id);
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
