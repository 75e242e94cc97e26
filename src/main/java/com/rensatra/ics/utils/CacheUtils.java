/*
 * Measures and clears the app's storage. getTotalCacheSize walks the internal cache directory, the
 * files directory, the external cache directory and any extra paths, adds up the file lengths and
 * turns the byte total into text with formatSize. clearAllCache hands the same locations to
 * FileUtils.deleteDir, so the size shown beforehand covers the same places.
 */
package com.rensatra.ics.utils;

import android.content.Context;

import com.rensatra.ics.utils.io.FileUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    public CacheUtils() {
    }

    /**
     * Adds file lengths recursively; directories add nothing themselves. A null file throws inside
     * the try and yields 0. An unreadable directory, where listFiles returns null, also adds 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File aFileList : fileList) {
                    if (aFileList.isDirectory()) {
                        size = size + getFolderSize(aFileList);
                    } else {
                        size = size + aFileList.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 将字节大小格式化成KB, MB, GB, TB
     *
     * @param size 需要格式化的大小
     * @return 格式化数字
     */
    private static String formatSize(double size) {
        String str;
        // Each step divides by 1024 and stops at the first unit whose value is under 1024. For
        // example, 1536 bytes is 1.5 KB, which gives "1.50KB", while anything under 1024 bytes
        // gives "0KB".
        double KB = size / 1024;
        if (KB < 1) {
            str = "0KB";
        } else {
            double MB = KB / 1024;
            if (MB < 1) {
                // Double.toString gives the BigDecimal the double's printed decimal form, which is
                // then rounded half-up to two places.
                BigDecimal bigDecimal = new BigDecimal(Double.toString(KB));
                str = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double GB = MB / 1024;
                if (GB < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(MB));
                    str = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double TB = GB / 1024;
                    if (TB < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(GB));
                        str = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(TB);
                        str = bigDecimal.setScale(2,
                                BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }

        }
        return str;
    }

    /**
     * 获取所有缓存的大小
     *
     * @param context    上下文
     * @param cacheNames 需要缓存的路径的名字
     * @return 格式化缓存大小
     */
    public static String getTotalCacheSize(Context context, String... cacheNames) {
        int cacheSize = 0;
        cacheSize += getFolderSize(context.getCacheDir());

        cacheSize += getFolderSize(context.getFilesDir());

        // getExternalCacheDir can return null; getFolderSize then catches the NullPointerException
        // and adds 0.
        cacheSize += getFolderSize(context.getExternalCacheDir());

        // Null only when a caller passes an explicit null array; calling with no extra names gives
        // an empty array and the loop adds nothing.
        if (cacheNames == null) {
            return formatSize(cacheSize);
        } else {
            for (String cacheName : cacheNames) {
                cacheSize += getFolderSize(new File(cacheName));
            }
            return formatSize(cacheSize);
        }
    }

    public static String getCacheSize(Context context, String... cacheNames) {
        // Alias of getTotalCacheSize.
        return getTotalCacheSize(context, cacheNames);
    }

    public static void clearCache(Context context, String... specifyCachePath) {
        // Alias of clearAllCache.
        clearAllCache(context, specifyCachePath);
    }

    /**
     * 清除App内部缓存（/data/data/com.xxx.xxx/cache下的内容）
     *
     * @param context 上下文
     */
    public static void clearCacheDir(Context context) {
        FileUtils.deleteDir(context.getCacheDir().getAbsolutePath(), false);
    }

    /**
     * 清除App内部缓存（/data/data/com.xxx.xxx/files下的内容）
     *
     * @param context 上下文
     */
    public static void clearFilesDir(Context context) {
        FileUtils.deleteDir(context.getFilesDir().getAbsolutePath(), false);
    }

    /**
     * 清除App内部缓存（cache和files目录下的内容）
     *
     * @param context          上下文
     * @param specifyCachePath 缓存路径
     */
    public static void clearAllCache(Context context, String... specifyCachePath) {
        // The internal cache and files directories, the external cache and the given paths,
        // all that getTotalCacheSize counts.
        clearCacheDir(context);
        clearFilesDir(context);
        // Checked because getExternalCacheDir can return null when external storage is
        // unavailable.
        if (context.getExternalCacheDir() != null) {
            FileUtils.deleteDir(context.getExternalCacheDir().getAbsolutePath(), false);
        }
        // Guards an explicit null array; no varargs gives an empty array.
        if (specifyCachePath != null) {
            for (String cachePath : specifyCachePath) {
                FileUtils.deleteDir(cachePath, false);
            }
        }
    }
}
