package com.android.volley.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {
    public static RequestQueue newRequestQueue(Context context, HttpStack transport) {
        return newRequestQueue(context, transport, -1);
    }

    /**
     * Builds a RequestQueue over a DiskBasedCache rooted at cacheDir/volley and a BasicNetwork wrapping transport, then starts it
     * and returns it.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack transport, int diskSize) {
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
            // On API 9 and later HurlStack is used, and userAgent only matters for the older HttpClientStack path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                transport = new HurlStack();
            } else {
                transport = new HttpClientStack(
                        AndroidHttpClient.newInstance(userAgent));
            }
        }

        BasicNetwork network = new BasicNetwork(transport);

        RequestQueue queue;
        // Any diskSize at or below -1 selects the constructor without a size.
        if(diskSize <= -1)
            queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        else
            queue = new RequestQueue(new DiskBasedCache(cacheDir, diskSize), network);
        queue.start();

        return queue;
    }
}
