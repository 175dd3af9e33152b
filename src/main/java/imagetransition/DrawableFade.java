/*
 * Adds nothing to the class j_2 that it extends.
 */
package imagetransition;

import com.bumptech.glide.j_2;

public class DrawableFade extends j_2 {
}
