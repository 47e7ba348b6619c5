/*
 * Holds a tag cloud's tags with the sphere's radius, colors and rotation angles in degrees.
 * updateAngles caches the sines and cosines of those angles. updateTags uses them to rotate each
 * tag's position in place, project it with a perspective scale and depth shade, and sort the list
 * by scale. The six cached fields are 0 until updateAngles runs, so it has to be called first.
 */
package tagcloud;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import geometry.Point3D;

public final class TagSphere {
    /**
     * The constructor assigns these arrays themselves, so a new sphere's color fields refer to
     * these shared arrays rather than to copies.
     */
    public static final float[] DEFAULT_START_COLOR = {0.886f, 0.725f, 0.188f, 1.0f};
    public static final float[] DEFAULT_END_COLOR = {0.3f, 0.3f, 0.3f, 1.0f};
    public float sinX;
    public float cosX;
    public float sinY;
    public float cosY;
    public float sinZ;
    public float cosZ;
    public int minIndex;
    public int maxIndex;
    /**
     * In the code here only updateTags changes these bounds, and it only widens them from 0. While
     * every depth is positive, minDepth stays 0.
     */
    public float maxDepth;
    public float minDepth;
    public float angleX;
    public float angleY;
    public final List<TagItem> tags = new ArrayList<>();
    public int radius;
    public float[] startColor;
    public float[] endColor;

    public TagSphere() {
        this.angleX = 0.0f;
        this.angleY = 0.0f;
        this.radius = 3;
        this.startColor = DEFAULT_START_COLOR;
        this.endColor = DEFAULT_END_COLOR;
    }

    // Converts the rotation angles (degrees) into their sine and cosine values.
    public final void updateAngles() {
        this.sinX = (float) Math.sin(this.angleX * 0.017453292519943295d);
        this.cosX = (float) Math.cos(this.angleX * 0.017453292519943295d);
        this.sinY = (float) Math.sin(this.angleY * 0.017453292519943295d);
        this.cosY = (float) Math.cos(this.angleY * 0.017453292519943295d);
        // The Z angle is fixed at 0, so sinZ is 0 and cosZ is 1, and the Z rotation step leaves x1
        // and y1 unchanged.
        this.sinZ = (float) Math.sin(0.0f * 0.017453292519943295d);
        this.cosZ = (float) Math.cos(0.0f * 0.017453292519943295d);
    }

    public final void updateTags() {
        int i = 0;
        List<TagItem> list;
        while (true) {
            list = this.tags;
            if (i >= list.size()) {
                break;
            }
            TagItem tagItem = list.get(i);
            Point3D position = tagItem.position;
            float x = position.x;
            float y = position.y;
            float z = position.z;
            float cosX = this.cosX;
            float sinX = this.sinX;
            // rotate around the X axis
            float y1 = ((-sinX) * z) + (y * cosX);
            float z1 = (y * sinX) + (z * cosX);
            float cosY = this.cosY;
            float sinY = this.sinY;
            // rotate around the Y axis
            float x1 = (sinY * z1) + (x * cosY);
            float z2 = (cosY * z1) + (x * (-sinY));
            float cosZ = this.cosZ;
            float sinZ = this.sinZ;
            // rotate around the Z axis
            float x2 = (x1 * cosZ) + ((-sinZ) * y1);
            float y2 = (y1 * cosZ) + (x1 * sinZ);
            // Writing the rotated point back makes rotations accumulate, so each call turns the
            // tags by angleX and angleY again from where the last call left them.
            position.x = x2;
            position.y = y2;
            position.z = z2;
            float diameter = this.radius * 2;
            float depth = diameter + z2;
            // perspective factor: nearer tags get larger
            float perspective = ((1.0f / 1.0f) * diameter) / depth;
            PointF pointF = tagItem.screenPos;
            pointF.x = (int) (x2 * perspective);
            pointF.y = (int) (y2 * perspective);
            if (perspective > 1.3f) {
                tagItem.scale = 1.3f;
            } else {
                tagItem.scale = perspective;
            }
            this.maxDepth = Math.max(this.maxDepth, depth);
            float min = Math.min(this.minDepth, depth);
            this.minDepth = min;
            // With depths 100 and 300 and minDepth 0, the shade is 1 − 100/300 ≈ 0.67 for the
            // first tag and 0 for the second, so slot 0 falls as depth grows.
            tagItem.colors[0] = 1.0f - ((depth - min) / (this.maxDepth - min));
            i++;
        }
        // Sorting reorders the shared tags list itself, ascending by scale, so afterwards list
        // positions no longer follow insertion order. Each item's index field is unchanged.
        Collections.sort(list);
    }
}
