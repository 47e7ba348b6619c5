/*
 * List entity for a multi-type gallery adapter whose view type follows from which of its two
 * strings is set.
 */
package com.melvoza.greasy.ui.gallery.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class GalleryItem implements MultiItemEntity {
    public final String primary;
    public final String secondary;

    /**
     * Bit 1 of defaults resets primary to null, bit 2 resets secondary.
     */
    public GalleryItem(String primary, String secondary, int defaults) {
        this.primary = (defaults & 1) != 0 ? null : primary;
        this.secondary = (defaults & 2) != 0 ? null : secondary;
    }

    public GalleryItem() {
        this(null, null, 3);
    }

    /**
     * Primary wins when both strings are set. With neither set, as the no-argument constructor
     * gives (defaults 3 clears both), the type is -1.
     */
    @Override
    public int getItemType() {
        if (primary != null) {
            return 1;
        } else if (secondary != null) {
            return 2;
        } else {
            return -1;
        }
    }

    public static final class GalleryItemFactory {

        public static GalleryItem createPrimary() {
            // Defaults 2 clears only secondary, so this item reports type 1.
            return new GalleryItem("s", null, 2);
        }

        public static GalleryItem createSecondary() {
            return new GalleryItem(null, "s", 1);
        }
    }
}
