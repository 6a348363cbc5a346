/*
 * Gives any Context access to the app-private preferences file named "iab_prefs".
 */
package com.tortavik.privateforinstagram;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
     public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("iab_prefs", Context.MODE_PRIVATE);
     }
}
