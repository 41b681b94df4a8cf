package com.bridenia.core.data;

import android.os.Build;

final class Devices {

    private Devices() {
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 3"; the model alone when it already names the
     * manufacturer.
     */
    static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (manufacturer == null || model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}
