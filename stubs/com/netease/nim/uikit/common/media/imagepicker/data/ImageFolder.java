// Stand-in for the NetEase IM UI kit's ImageFolder: a folder of images with its cover.
package com.netease.nim.uikit.common.media.imagepicker.data;

import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public GLImage cover;
    public ArrayList<GLImage> images = new ArrayList<>();

    /** Same path means the same folder. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageFolder)) {
            return false;
        }
        ImageFolder other = (ImageFolder) o;
        return path != null ? path.equals(other.path) : other.path == null && name != null && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
