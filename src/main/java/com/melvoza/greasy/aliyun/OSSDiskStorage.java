/*
 * Builds date-partitioned folder prefixes for OSS object keys: getPath, formatPath and
 * aliyunSubPathPrefix all end in format, which appends the time rendered with a Joda pattern to
 * the type's directory.
 */
package com.melvoza.greasy.aliyun;

import org.joda.time.DateTime;

/**
 * OSS object-key folders: each type's directory followed by a "yyyy/MM/dd" date path.
 */
public final class OSSDiskStorage {

    private static final String DATE_PATH = "yyyy/MM/dd";

    private OSSDiskStorage() {
    }

    public static String getPath(Type type) {
        return type.formatPath();
    }

    /**
     * Each constant maps to a directory name ending in '/'.
     */
    public enum Type {
        AUDIO("audio/"),

        ALBUM_COVER("userCover/"),

        USER_HEAD("head/"),

        GALLERY("gallery/");

        private final String directory;

        Type(String directory) {
            this.directory = directory;
        }

        public final String getDirectory() {
            return directory;
        }

        public final String format(DateTime time, String pattern) {
            return directory + time.toString(pattern);
        }

        public final String formatPath() {
            // The time is taken fresh on every call in the default time zone, so calls on either
            // side of midnight give different folders; GALLERY yields gallery/ followed by a
            // four-digit year, a two-digit month and a two-digit day joined by slashes.
            return format(DateTime.now(), DATE_PATH);
        }

        public final String aliyunSubPathPrefix() {
            return formatPath();
        }
    }
}
