/*
 * Static helpers: hasM compares the running SDK level with Marshmallow, and isServiceRunning scans
 * the services ActivityManager reports for one whose class name matches.
 */
package com.galdara.ujjain.driver.locationtracker;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class AppUtils {
    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isServiceRunning(Context context, Class serviceClass) {
        boolean running = false;
        if(context!=null){
            Log.d("","contextIsNotNull: ");
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager!=null){
            // Integer.MAX_VALUE asks for every running service; the loop stops at the first match.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                // Both sides are fully qualified names, so a same-named class in another package
                // does not match.
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    running = true;
                    break;
                }
            }
        }
        return running;
    }
}
