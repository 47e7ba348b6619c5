/*
 * Lists four upload categories, each fixed to a directory prefix that ends in a slash and that
 * getDirectory returns unchanged.
 */
package com.melvoza.greasy.aliyun;

public enum OSSDiskStorage$Type {
        AUDIO("audio/"),

        ALBUM_COVER("userCover/"),

        USER_HEAD("head/"),

        GALLERY("gallery/");

        private final String directory;

        OSSDiskStorage$Type(String directory) {
            this.directory = directory;
        }

        public final String getDirectory() {
            return directory;
        }
    }
