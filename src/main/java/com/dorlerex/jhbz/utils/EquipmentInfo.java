package com.dorlerex.jhbz.utils;

import com.dorlerex.jhbz.ui.tools.MyApp;

import java.util.UUID;

public class EquipmentInfo {

    /**
     * One lasting id of this device: made on the first call and stored, so the server gives this
     * device its same user back.
     */
    public static String getUUID() {
        String uuid = SpUtils.getString(MyApp.getInstance(), "UUID");
        // getString gives "" for a key never stored, so only the first call makes the id.
        if (uuid.equals("")) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but the next read already sees the new value.
            SpUtils.putString(MyApp.getInstance(), "UUID", uuid);
        }
        return uuid;
    }
}
