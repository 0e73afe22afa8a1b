package com.zalnolor.speech;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSaver {

    private static FileSaver instance = null;
    private Context context;

    private FileSaver(Context context) {
        this.context = context;
    }

    public static synchronized FileSaver getInstance(Context context) {
        if (instance == null) {
            instance = new FileSaver(context);
        }
        return instance;
    }

    /**
     * Copies the stream in 1024-byte chunks into a private app file, replacing any file of that
     * name. Both streams are closed, and a failure reaches the caller.
     */
    public void saveStream(InputStream inputStream, String fileName) throws IOException {
        try (InputStream in = inputStream; FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
        }

    }

}
