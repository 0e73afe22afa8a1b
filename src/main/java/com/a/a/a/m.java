package com.a.a.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class m {
    public static RequestQueue a(Context context, HttpStack transport) {
        return a(context, transport, -1);
    }

    /**
     * Builds a RequestQueue over a DiskBasedCache rooted at cacheDir/volley and a BasicNetwork wrapping transport, then starts it
     * and returns it.
     */
    public static RequestQueue a(Context context, HttpStack transport, int diskSize) {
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
            if (Build.VERSION.SDK_INT >= 9) {
                transport = new HurlStack();
            } else {
                transport = new HttpClientStack(
                        AndroidHttpClient.newInstance(userAgent));
            }
        }

        BasicNetwork nc = new BasicNetwork(transport);

        RequestQueue queue;
        // Any diskSize at or below -1 selects the constructor without a size.
        if(diskSize <= -1)
            queue = new RequestQueue(new DiskBasedCache(cacheDir), nc);
        else
            queue = new RequestQueue(new DiskBasedCache(cacheDir, diskSize), nc);
        queue.start();

        return queue;
    }
}
