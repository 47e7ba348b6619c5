/*
 * Declares a final subclass that adds no members to BaseTagCloudConfig.
 */
package tagcloud;

public final class TagCloudConfig extends BaseTagCloudConfig {}
