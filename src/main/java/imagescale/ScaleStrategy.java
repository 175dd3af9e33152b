/*
 * Names the scaling strategies, of which CENTER_CROP is the only one.
 */
package imagescale;

public enum ScaleStrategy {
    CENTER_CROP
}
