/*
 * Recomputes a TagCloudView's center and sphere radius from its bounds and copies radius, colors
 * and angles onto its TagSphere. It then places that sphere's tags on a spiral over the sphere,
 * colors them by index, and has the sphere rotate and project them before the view refreshes its
 * children. It reads and writes the view's public fields directly, so the view needs valid bounds
 * when this runs.
 */
package tagcloud;

import com.melvoza.tagcloudlib.view.TagCloudView;

import java.util.List;

public final class LayoutTask implements Runnable {
    public final TagCloudView view;

    public LayoutTask(TagCloudView tagCloudView) {
        this.view = tagCloudView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        float ratio;
        TagCloudView view = this.view;
        view.centerX = (view.getRight() - view.getLeft()) / 2;
        view.centerY = (view.getBottom() - view.getTop()) / 2;
        // The radius fits the shorter half-extent. A 400 by 300 view with radiusPercent 0.9 gives
        // centers 200 and 150 and radius min(180, 135) = 135, which the sphere stores truncated to
        // an int.
        view.radius = Math.min(view.centerX * view.radiusPercent, view.centerY * view.radiusPercent);
        TagSphere tagSphere = view.tagSphere;
        tagSphere.radius = (int) view.radius;
        tagSphere.startColor = view.startColor;
        tagSphere.endColor = view.endColor;
        tagSphere.tags.clear();
        view.removeAllViews();
        TagSphere sphere = view.tagSphere;
        float angleX = view.angleX;
        float angleY = view.angleY;
        sphere.angleX = angleX;
        sphere.angleY = angleY;
        List<TagItem> list = sphere.tags;
        int size = list.size();
        // spread the tags evenly over the surface of the sphere
        for (int i = 1; i < size + 1; i++) {
            // For i from 1 to n, (2i − 1)/n − 1 steps evenly from −1 + 1/n to 1 − 1/n. With n = 2
            // the polar angles are 120° and 60°, putting z at −r/2 and r/2. Scaling the azimuth by
            // sqrt(nπ) winds the tags into a spiral, and the int casts truncate each coordinate
            // toward zero.
            double polar = Math.acos((((i * 2.0d) - 1.0d) / size) + (-1.0d));
            double azimuth = Math.sqrt(size * 3.141592653589793d) * polar;
            TagItem tagItem = list.get(i - 1);
            double radius = sphere.radius;
            double cos = Math.cos(azimuth);
            tagItem.position.x = (int) ((cos * radius) * Math.sin(polar));
            tagItem = list.get(i - 1);
            radius = sphere.radius;
            double sin = Math.sin(azimuth);
            tagItem.position.y = (int) ((sin * radius) * Math.sin(polar));
            tagItem = list.get(i - 1);
            radius = sphere.radius;
            double cosPolar = Math.cos(polar);
            tagItem.position.z = (int) (radius * cosPolar);
        }
        for (int i = 0; i < list.size(); i++) {
            int index = list.get(i).index;
            // These bounds are not reset here, so they widen from whatever the sphere already
            // held. On a fresh sphere both start at 0, so minIndex stays 0 unless an index is
            // negative.
            sphere.maxIndex = Math.max(sphere.maxIndex, index);
            sphere.minIndex = Math.min(sphere.minIndex, index);
        }
        // blend each tag's color between the start and end colors
        for (TagItem tagItem : list) {
            int index = tagItem.index;
            int minIndex = sphere.minIndex;
            int maxIndex = sphere.maxIndex;
            if (minIndex == maxIndex) {
                ratio = 1.0f;
            } else {
                // With indexes 0 to 4, index 1 gives ratio 0.25. Slot 1 then becomes 0.75 ×
                // start[0] + 0.25 × end[0], which is 0.7395 with the default colors.
                ratio = (index - (float) minIndex) / (maxIndex - (float) minIndex);
            }
            float[] color = new float[4];
            color[0] = 1.0f;
            float[] endColor = sphere.endColor;
            color[1] = endColor[0] * ratio;
            color[1] = (1.0f - ratio) * sphere.startColor[0] + color[1];
            color[2] = endColor[1] * ratio;
            color[2] = (1.0f - ratio) * sphere.startColor[1] + color[2];
            color[3] = ratio * endColor[2];
            color[3] = (1.0f - ratio) * sphere.startColor[2] + color[3];
            float[] colors = tagItem.colors;
            // A tag's colors array always has four slots, so the copy lands at offset 0 and
            // overwrites all of them. The 1 written to slot 0 is later replaced by updateTags with
            // a depth shade.
            System.arraycopy(color, 0, colors, colors.length - 4, 4);
        }
        // updateAngles must come before updateTags, which reads the sine and cosine fields it
        // fills.
        sphere.updateAngles();
        sphere.updateTags();
        view.updateChildren();
    }
}
