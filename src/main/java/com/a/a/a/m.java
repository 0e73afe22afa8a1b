package com.a.a.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.a.a.r;

import java.io.File;

public class m {
    public static r a(Context context, i transport) {
        return a(context, transport, -1);
    }

    /**
     * Builds an r over a c rooted at cacheDir/volley and an a_2 wrapping transport, then starts it
     * and returns it.
     */
    public static r a(Context context, i transport, int diskSize) {
        File cacheDir = new File(context.getCacheDir(), "volley");

        // Fallback user agent for when the package lookup fails; otherwise it becomes
        // packageName/versionCode.
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (transport == null) {
            // On API 9 and later j is used, and userAgent only matters for the older f path.
            if (Build.VERSION.SDK_INT >= 9) {
                transport = new j();
            } else {
                transport = new f(
                        AndroidHttpClient.newInstance(userAgent));
            }
        }

        a_2 nc = new a_2(transport);

        r queue;
        // Any diskSize at or below -1 selects the constructor without a size.
        if(diskSize <= -1)
            queue = new r(new c(cacheDir), nc);
        else
            queue = new r(new c(cacheDir, diskSize), nc);
        queue.start();

        return queue;
    }
}
