// Stand-in for the NetEase IM UI kit's GLImage: one picked or captured image or video file.
package com.netease.nim.uikit.common.media.model;

import java.io.Serializable;

public class GLImage implements Serializable {
    private long id;
    private String name;
    private String path;
    private long size;
    private int width;
    private int height;
    private String mimeType;
    private long addTime;
    private long duration;
    private double longitude;
    private double latitude;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getAddTime() { return addTime; }
    public void setAddTime(long addTime) { this.addTime = addTime; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    /** Where the file was taken, when the media store knows it (the import copies it). */
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    /** Same file path means the same image. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GLImage)) {
            return false;
        }
        GLImage other = (GLImage) o;
        return path != null ? path.equals(other.path) : other.path == null && id == other.id;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : (int) id;
    }

    public static class Builder {
        private final GLImage image = new GLImage();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setId(long id) { image.id = id; return this; }
        public Builder setName(String name) { image.name = name; return this; }
        public Builder setPath(String path) { image.path = path; return this; }
        public Builder setSize(long size) { image.size = size; return this; }
        public Builder setWidth(int width) { image.width = width; return this; }
        public Builder setHeight(int height) { image.height = height; return this; }
        public Builder setMimeType(String mimeType) { image.mimeType = mimeType; return this; }
        public Builder setAddTime(long addTime) { image.addTime = addTime; return this; }
        public Builder setDuration(long duration) { image.duration = duration; return this; }

        public GLImage build() {
            return image;
        }
    }
}
