/*
 * A string cache on disk, one instance per directory and process, with optional expiry.
 * getInstance keeps instances in a static map keyed by absolute path plus "_" and the process id.
 * Each instance wraps a DiskCache, which stores a key in a file named by the key's hashCode and
 * tracks the file count, the total bytes and a file-to-time map. When a write would pass the count
 * or size limit, DiskCache deletes the files with the oldest times. CacheCodec puts a header of a
 * 13-digit millisecond time, '-', seconds and a space before a value, and getAsString deletes
 * expired entries and returns null for them. Existing files are loaded on a background thread, so
 * the totals and time map fill in only after that thread has run.
 */
package com.rensatra.ics.utils;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 应用程序的数据缓存器：管理按淘汰规则的磁盘缓存
 */
public class CacheUtils2 {

    private final static Map<String, CacheUtils2> instances = new HashMap<String, CacheUtils2>();

    public static CacheUtils2 getInstance(Context context) {
        return getInstance(context, "CacheUtils");
    }

    public static CacheUtils2 get(Context context) {
        return getInstance(context);
    }

    public static CacheUtils2 getCache(Context context) {
        return getInstance(context);
    }

    public static CacheUtils2 getInstance(Context context, String cacheName) {
        //通过 getCacheDir()得到的是data/data/**/cache目录下
        File f = new File(context.getCacheDir(), cacheName);
        // Default limits: 50,000,000 bytes, and Integer.MAX_VALUE files, which is no practical
        // count limit.
        return getInstance(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static CacheUtils2 getInstance(File cacheDir, long maxSize, int maxCount) {
        // Lookup and insert use the same path-plus-pid key; building a new instance also creates
        // the directory.
        CacheUtils2 manager = instances.get(cacheDir.getAbsoluteFile() + getProcessSuffix());
        if (manager == null) {
            manager = new CacheUtils2(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath() + getProcessSuffix(), manager);
        }
        return manager;
    }

    private static String getProcessSuffix() {
        return "_" + Process.myPid();
    }

    private DiskCache diskCache;

    private CacheUtils2(File cacheDir, long maxSize, int maxCount) {
        // If the directory neither exists nor can be made, getInstance throws.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + cacheDir.getAbsolutePath());
        }
        this.diskCache = new DiskCache(cacheDir, maxSize, maxCount);

    }

    /**
     * 从缓存中获取String值
     */
    public String getAsString(String key) {

        File f = diskCache.getFile(key);
        if (f.exists()) {

            BufferedReader reader = null;
            boolean removeFile = false;
            try {

                reader = new BufferedReader(new FileReader(f));
                // readLine drops line terminators, so the lines come back joined without them.
                String value = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    value += line;
                }

                // The expiry check runs on the text with its header, before the header is
                // stripped; values stored without a header never expire.
                if (CacheCodec.isExpiredString(value)) {
                    removeFile = true;
                    // The finally block still runs: it closes the reader and then, because
                    // removeFile is set, deletes the entry and its counters.
                    return null;
                }
                return CacheCodec.stripHeader(value);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 数据过期删除
                if (removeFile) {
                    remove(key);
                }
            }
        }
        // Reached for a missing file or after an IOException.
        return null;

    }

    /**
     * 将String值保存到缓存中
     */
    public void put(String key, String value) {

        File file = diskCache.getFile(key);
        // The old file and its counted size are dropped first, so recordFile below counts the new
        // file only once.
        diskCache.removeFile(key);

        BufferedWriter o = null;
        try {
            o = new BufferedWriter(new FileWriter(file), 1024);
            o.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (o != null) {
                try {
                    o.flush();
                    o.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so even a failed write records the file at whatever length it has.
            diskCache.recordFile(file);
        }
    }

    /**
     * 将含有有效时间及String值保存到缓存中
     */
    public void putWithExpiry(String key, String value, int seconds) {
        // With a current time of 123 ms and seconds 60, the stored text is "0000000000123-60 "
        // followed by the value. It expires once now passes 60123.
        put(key, CacheCodec.buildWithTimestamp(seconds, value));
    }


    public String get(String key) {
        return getAsString(key);
    }

    public String getString(String key) {
        return getAsString(key);
    }

    public void put(String key, String value, int seconds) {
        putWithExpiry(key, value, seconds);
    }

    public boolean remove(String key) {
        return diskCache.removeFile(key);
    }

    // =======================================
    // =============== 处理底层数据过期=========
    // =======================================

    private static class CacheCodec {

        private static int indexOfByte(byte[] s, char c) {
            for (int i = 0; i < s.length; i++) {
                // Compares each byte with the char's code and returns the first index, or -1.
                if (s[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        private static String timestampPrefix(int seconds) {
            String timeStamp = System.currentTimeMillis() + "";
            // Padding to 13 digits fixes the '-' at index 13, which hasTimestampHeader checks.
            while (timeStamp.length() < 13) {
                timeStamp = "0" + timeStamp;
            }
            return timeStamp + "-" + seconds + " ";
        }

        /**
         * 判断数据是否过期
         */
        private static boolean isExpired(byte[] value) {
            String[] components = splitHeader(value);
            if (components != null && components.length == 2) {
                String timeStamp = components[0];
                // Leading zeros are stripped before Long.valueOf; "0000000000123" becomes 123.
                while (timeStamp.startsWith("0")) {
                    timeStamp = timeStamp.substring(1, timeStamp.length());
                }
                long created = Long.valueOf(timeStamp);
                long timeout = Long.valueOf(components[1]);
                long now = System.currentTimeMillis();
                // The timeout is in seconds, so it is multiplied by 1000 to compare with
                // milliseconds.
                if (now > created + timeout * 1000) {
                    return true;
                }
            }
            return false;
        }

        private static byte[] copyRange(byte[] input, int from, int to) {

            int newLen = to - from;
            if (newLen < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] bytes = new byte[newLen];
            // Copies only the bytes the input still has after from; any rest of the new array
            // stays zero.
            System.arraycopy(input, from, bytes, 0, Math.min(input.length - from, newLen));
            return bytes;
        }

        private static String buildWithTimestamp(int seconds, String value) {
            return timestampPrefix(seconds) + value;
        }

        private static boolean hasTimestampHeader(byte[] value) {
            // A header needs more than 15 bytes, '-' at index 13 and a first space after index 14,
            // so there is at least one digit of seconds.
            return value != null
                    && value.length > 15
                    && value[13] == '-'
                    && indexOfByte(value, ' ') > 14;
        }

        private static boolean isExpiredString(String value) {
            return isExpired(value.getBytes());
        }

        private static String[] splitHeader(byte[] value) {
            if (hasTimestampHeader(value)) {
                // Index 0 to 13 is the timestamp; 14 up to the first space is the seconds text.
                return new String[]{
                        new String(copyRange(value, 0, 13)),
                        new String(copyRange(value, 14, indexOfByte(value, ' ')))
                };
            }
            return null;
        }

        private static String stripHeader(String value) {
            if (value == null || !hasTimestampHeader(value.getBytes())) {
                return value;
            }
            int firstSpace = value.indexOf(' ');
            // Everything after the first space: "0000000000123-60 v" gives "v".
            return value.substring(firstSpace + 1, value.length());
        }
    }

    // =======================================
    // =============== 磁盘缓存管理 ===============
    // =======================================

    public class DiskCache {

        /**
         * 最大空间
         */
        private final long sizeLimit;
        /**
         * 缓存总大小
         */
        private final AtomicLong totalSize;
        /**
         * 最多数量
         */
        private final int countLimit;
        /**
         * 缓存数量
         */
        private final AtomicInteger fileCount;
        /**
         * Directory holding one file per key.
         */
        protected File cacheDir;
        /**
         * File to last write time; the smallest time is evicted first. It is a synchronized map,
         * but iteration over its entry set still needs the explicit lock in evictOldest.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        private DiskCache(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // The scan runs off the caller's thread; until it ends, a write can see totals of 0
            // and an empty time map.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    int count = 0;
                    File[] cachedFiles = DiskCache.this.cacheDir.listFiles();
                    if (cachedFiles != null) {
                        for (File cachedFile : cachedFiles) {
                            size += fileSize(cachedFile);
                            count += 1;
                            // The files' lastModified values set the eviction order for files left
                            // from earlier runs.
                            fileTimes.put(cachedFile, cachedFile.lastModified());
                        }
                        totalSize.set(size);
                        fileCount.set(count);
                    }
                }
            }).start();
        }

        /**
         * Moves a key to the newest position by setting both the file time and the map entry to
         * now.
         */
        private File touchFile(String key) {
            File value = getFile(key);
            Long now = System.currentTimeMillis();
            value.setLastModified(now);
            fileTimes.put(value, now);
            return value;
        }

        private void recordFile(File f) {
            int count = fileCount.get();
            // Each eviction removes one file and lowers the count. With a countLimit of 2 and a
            // count of 2, one file is evicted, the count drops to 1, and the add below brings it
            // back to 2.
            while (count + 1 > this.countLimit) {
                long removedSize = evictOldest();
                totalSize.addAndGet(-removedSize);
                count = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);

            // The size is read after the file is written, so it is the real length on disk.
            long newSize = fileSize(f);

            long value = totalSize.get();
            // With a limit of 100, a total of 90 and a new file of 20, the oldest file is evicted.
            // If it held 15, the total becomes 75, and 75 + 20 fits. The new file joins fileTimes
            // only after this loop, so it is never evicted here.
            while (value + newSize > this.sizeLimit && !fileTimes.isEmpty()) {
                long removedSize = evictOldest();
                value = totalSize.addAndGet(-removedSize);
            }
            totalSize.addAndGet(newSize);

            Long now = System.currentTimeMillis();
            // The time is also written to the file's lastModified, so the scan after a restart
            // keeps the same order.
            f.setLastModified(now);
            fileTimes.put(f, now);
        }

        /**
         * Deletes the file with the smallest recorded time, which is the least recently written or
         * touched. Its length is read before deletion. The entry is dropped once the file is gone.
         * Returns 0 when nothing is recorded.
         */
        private long evictOldest() {
            if (fileTimes.isEmpty()) {
                return 0;
            }

            File oldestFile = null;
            Long oldestTime = null;

            long evictedSize = 0;

            Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
            // Holding the map's own monitor keeps other threads from changing it during the scan
            // for the smallest time.
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        Long storedValue = entry.getValue();
                        if (storedValue < oldestTime) {
                            oldestFile = entry.getKey();
                            oldestTime = storedValue;
                        }
                    }
                }
            }

            evictedSize = fileSize(oldestFile);

            // If the delete fails and the file remains, its entry stays and it is still a
            // candidate next time.
            if (oldestFile.delete() || !oldestFile.exists()) {
                fileTimes.remove(oldestFile);
            }
            return evictedSize;
        }

        private long fileSize(File file) {
            return file.length();
        }

        private File getFile(String key) {
            // The name is the decimal hashCode, which may start with '-'.
            return new File(cacheDir, "" + key.hashCode());
        }

        private boolean removeFile(String key) {
            File f = getFile(key);
            long size = fileSize(f);
            boolean deleted = f.delete();
            // The counters change only for a file that was deleted and was also tracked in
            // fileTimes.
            if (deleted && fileTimes.remove(f) != null) {
                totalSize.addAndGet(-size);
                fileCount.addAndGet(-1);
            }
            return deleted;
        }

    }

}
