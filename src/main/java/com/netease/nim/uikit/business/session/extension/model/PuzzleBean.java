/*
 * Describes one puzzle piece as a file: order index, local path, dimensions, checksum, remote URL,
 * name, size and extension. fromJson fills every field from short JSON keys, and toJson writes
 * most of them back under the same keys. Width and height have no accessors, so only these two
 * methods set or read them.
 */
package com.netease.nim.uikit.business.session.extension.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PuzzleBean implements Serializable {
    private static final String KEY_SORT_ID = "sortId";
    private static final String KEY_PATH = "path";
    private static final String KEY_WIDTH = "w";
    private static final String KEY_HEIGHT = "h";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_NAME = "name";
    private static final String KEY_SIZE = "size";
    private static final String KEY_EXT = "ext";

    protected int sortId;
    protected String path;
    private int width;
    private int height;
    protected String md5;
    protected String url;
    protected String displayName;
    protected long size;
    protected String extension;

    public PuzzleBean() {

    }


    public void fromJson(JSONObject data) {
        // getIntValue and getLongValue give 0 for missing keys and getString gives null, so a
        // partial object still loads without throwing.
        this.sortId = data.getIntValue(KEY_SORT_ID);
        this.path = data.getString(KEY_PATH);
        this.width = data.getIntValue(KEY_WIDTH);
        this.height = data.getIntValue(KEY_HEIGHT);
        this.md5 = data.getString(KEY_MD5);
        this.url = data.getString(KEY_URL);
        this.displayName = data.getString(KEY_NAME);
        this.size = data.getLongValue(KEY_SIZE);
        this.extension = data.getString(KEY_EXT);
    }


    public String toJson(boolean isSender) {
        JSONObject json = new JSONObject();
        try {
            // The local path is written only when isSender is false, and sortId is never written.
            if (!isSender && !TextUtils.isEmpty(path)) {
                json.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                json.put(KEY_MD5, md5);
            }
            if (!TextUtils.isEmpty(displayName)) {
                json.put(KEY_NAME, displayName);
            }
            // Width, height, url and size are always put; md5, name and extension only when
            // non-empty. Example: path "a.png", empty md5, 100 by 50, url "u", size 10 and
            // isSender true give only the keys w, h, url and size.
            json.put(KEY_WIDTH, width);
            json.put(KEY_HEIGHT, height);
            json.put(KEY_URL, url);
            json.put(KEY_SIZE, size);
            if (!TextUtils.isEmpty(extension)) {
                json.put(KEY_EXT, extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return json.toString();
    }



    public String getDisplayName() {
        return displayName;
    }

    public String getExtension() {
        return extension;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getSortId() {
        return sortId;
    }

    /**
     * Always returns null, since no thumbnail field exists.
     */
    public String getThumbUrl() {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }



    public void setSize(long size) {
        this.size = size;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }


    public void setUrl(String url) {
        this.url = url;
    }
}
