/*
 * Matches a character by equality with the stored one and prints itself as a Unicode escape.
 */
package functions;

/**
 * Matches exactly one character.
 */
public final class SingleCharMatcher extends CharMatcher {
    public final char character;

    public SingleCharMatcher(char character) {
        this.character = character;
    }

    @Override public final boolean matches(char c) {
        return c == character;
    }

    @Override public final String toString() {
        StringBuilder sb = new StringBuilder("CharMatcher.is('");
        char thisChar = character;

        // Unicode escape of the character: backslash, 'u', four hex digits
        char[] hexChars = new char[6];
        hexChars[0] = '\\';
        hexChars[1] = 'u';
        // Fills the four hex slots from the right, taking the low four bits each time; for 'A'
        // (65, hex 41) the slots read 0041.
        for ( int i = 3 ; i >= 0 ; i-- ) {
          hexChars[i+2] = "0123456789ABCDEF".charAt(thisChar & 0xF);
          thisChar >>= 4;
        }
        sb.append(String.copyValueOf(hexChars));
        return sb.append("')").toString();
    }
}
