package com.rensatra.ics.utils.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Deletes everything under the path, and the path itself when deleteSelf is true.
     */
    public static void deleteDir(String path, boolean deleteSelf) {
        deleteFile(new File(path), deleteSelf);
    }

    private static void deleteFile(File file, boolean deleteSelf) {
        // listFiles gives null for a plain file or an unreadable directory, so such a path only
        // deletes itself, and only when deleteSelf is true.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, because a directory can only be deleted once it is empty.
                deleteFile(child, true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Writes the bitmap as a JPEG into the external cache dir (the internal one when there is no
     * external storage) and returns the file.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The name is the current millis, e.g. "1494396000000.jpg".
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality. On an IOException the file is still returned,
            // though it may be empty or partial.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
