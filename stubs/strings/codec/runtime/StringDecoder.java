// Stand-in for the project's hidden-string decoder. It decodes nothing: each call hands back
// its argument unchanged, so a hidden literal is "" at run time.
package strings.codec.runtime;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
