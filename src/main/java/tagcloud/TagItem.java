/*
 * Stores one tag's 3D position, projected screen point, four-slot color array, display scale and
 * fixed index. compareTo orders tags by scale.
 */
package tagcloud;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import geometry.Point3D;

public final class TagItem implements Comparable {
    public final Point3D position = new Point3D();
    public final PointF screenPos = new PointF(0.0f, 0.0f);
    public final float[] colors = {1.0f, 0.5f, 0.5f, 0.5f};
    public float scale = 1.0f;
    public final int index;

    public TagItem() {
        this(0);
    }

    @Override // java.lang.Comparable
    public final int compareTo(@NonNull Object obj) {
        // Returns 1 only for a strictly larger scale and −1 otherwise, including equal scales, so
        // it never returns 0.
        return this.scale > ((TagItem) obj).scale ? 1 : -1;
    }

    public TagItem(int value) {
        this.index = value;
    }
}
