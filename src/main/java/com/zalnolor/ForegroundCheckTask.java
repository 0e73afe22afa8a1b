/*
 * Reports, off the main thread, whether this app's own process is currently in the foreground. The
 * process's importance is read through ActivityManager's list of running app processes.
 */
package com.zalnolor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class ForegroundCheckTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] must be a Context; the Boolean result is returned as a plain Object.
        return checkForeground((Context) params[0]);
    }

    protected Boolean checkForeground(Context... params) {
        final Context context = params[0].getApplicationContext();
        return isAppForeground(context);
    }

    private boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        // A null process list counts as not foreground.
        if (l != null) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : l) {
                // A process matches only when it is at foreground importance and its name equals
                // the package name.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (info.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
