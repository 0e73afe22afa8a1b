package com.zalnolor.speech;

import android.content.Context;

import java.io.FileOutputStream;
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
     * name. Any exception is swallowed, so callers get no failure signal.
     */
    public void saveStream(InputStream inputStream, String fileName) {
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            fos.close();
            inputStream.close();
        } catch (Exception e) { }

    }

}
