// Stand-in for a shortened string-building helper: a(text) starts a StringBuilder with the text.
package android.support.v4.media;

public class a_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
