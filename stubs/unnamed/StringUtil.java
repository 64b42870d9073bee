/* Stand-in for a library's string-building helper. */
package unnamed;

public final class StringUtil {
    private StringUtil() {
    }

    public static String appendAndBuild(StringBuilder sb, String text, int value) {
        sb.append(text);
        sb.append(value);
        return sb.toString();
    }
}
