/*
 * Builds a display name for the device from Build fields and reports its SDK level.
 */
package com.zalnolor;

import android.os.Build;

public class DeviceInfo {
	
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The startsWith check is case-sensitive. For example, manufacturer "abc" with model "abc
        // X1" gives "Abc X1", and model "X1" alone also gives "Abc X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character is upper-cased, and null or empty input becomes "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    } 
    
    public int getSdkVersion() {
    	return Build.VERSION.SDK_INT;
    }


}
