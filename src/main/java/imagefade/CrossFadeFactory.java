/*
 * Holds a fixed duration and a flag saying whether to cross-fade.
 */
package imagefade;

public class CrossFadeFactory {
    public final int duration;
    public final boolean crossFade;

    public CrossFadeFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }
}
