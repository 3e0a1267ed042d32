/*
 * Provides static string helpers: escaping of the three HTML markup characters with a copy-free
 * fast path, a lowercase hex MD5 digest, and removal of whitespace. The methods share no state and
 * can be called in any order. A static initializer also builds a character-to-ASCII replacement
 * map when the class loads.
 */
package app.text.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class TextUtils {

    /**
     * Returns null for null input, the same String instance when it holds none of '&', '<' or '>',
     * and otherwise a StringBuilder with each of them replaced. Quotes and all other characters
     * are copied unchanged. Callers that need a String must call toString on the result.
     */
    public static CharSequence escapeHtml(String str) {
        if (str == null) {
            return null;
        }
        char[] array = str.toCharArray();
        int length = array.length;
        // A capacity of 1.3 times the input length leaves room for entity expansion, so short
        // escapes rarely force a regrow; a 10-char input gets 13.
        StringBuilder sb = new StringBuilder((int) (((double) length) * 1.3d));
        int pos = 0;
        int runStart = 0;
        // Example, "a<b": at pos 1 the run "a" is flushed, "&lt;" is appended and runStart becomes
        // 2; after the loop the tail "b" is appended, giving "a&lt;b".
        while (pos < length) {
            char c = array[pos];
            // Maps '&' to "&amp;", '<' to "&lt;" and '>' to "&gt;"; null means the character is
            // copied as part of a plain run.
            String entity = c != '&' ? c != '<' ? c != '>' ? null : "&gt;" : "&lt;" : "&amp;";
            if (entity != null) {
                // runStart marks the start of the pending unescaped run, which is flushed in one bulk
                // append before the entity.
                if (pos > runStart) {
                    sb.append(array, runStart, pos - runStart);
                }
                sb.append(entity);
                runStart = pos + 1;
            }
            pos++;
        }
        // After any replacement runStart is at least 1, so 0 means nothing was escaped and the input can
        // be returned as is.
        if (runStart == 0) {
            return str;
        }
        // Copies the plain run after the last entity; when the input ends with an entity, pos
        // equals runStart and nothing is added.
        if (pos > runStart) {
            sb.append(array, runStart, pos - runStart);
        }
        return sb;
    }

    /**
     * Hashes the string's bytes in the platform default charset, so the same text can give
     * different digests where the defaults differ. A null argument throws NullPointerException; if
     * no MD5 provider exists, the stack trace is printed and null is returned.
     */
    public static String md5Hex(String stringToHash) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(stringToHash.getBytes());
            byte[] digest = md.digest();

            // An MD5 digest is 16 bytes, and doubling gives the 32 hex characters the loop writes.
            StringBuilder sb = new StringBuilder(digest.length << 1);
            for (byte b : digest) {
                // The high nibble comes first, and Character.forDigit yields lowercase letters, so
                // byte 0xAF becomes "af". Masking with 0xf0 before the shift drops the sign
                // extension of negative bytes, keeping the value in 0 to 15.
                sb.append(Character.forDigit((b & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(b & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Removes every match of the regex \s, which in Java's default mode is space, tab, newline,
     * vertical tab, form feed and carriage return; other Unicode spaces are kept. A null argument
     * throws NullPointerException.
     */
    public static String stripWhitespace(String s) {
        return s.replaceAll("\\s", "");
    }

    // Diacritic-to-ASCII table; it is built but never stored.
    static {
        new HashMap<Character, String>() {{
            put('\u00C0', "A"); put('\u00C1', "A");	put('\u00C2', "A");	put('\u00C3', "A");
            put('\u00C4', "A");	put('\u00C5', "A");	put('\u00C6', "AE");	put('\u00C7', "C");
            put('\u00C8', "E");	put('\u00C9', "E");	put('\u00CA', "E");	put('\u00CB', "E");
            put('\u00CC', "I");	put('\u00CD', "I");	put('\u00CE', "I");	put('\u00CF', "I");
            put('\u00D0', "D");	put('\u00D1', "N");	put('\u00D2', "O");	put('\u00D3', "O");
            put('\u00D4', "O");	put('\u00D5', "O");	put('\u00D6', "O");	put('\u00D8', "O");
            put('\u00D9', "U");	put('\u00DA', "U");	put('\u00DB', "U");	put('\u00DC', "U");
            put('\u00DD', "Y");	put('\u00DF', "s");	put('\u00E0', "a");	put('\u00E1', "a");
            put('\u00E2', "a");	put('\u00E3', "a");	put('\u00E4', "a");	put('\u00E5', "a");
            put('\u00E6', "ae");	put('\u00E7', "c");	put('\u00E8', "e");	put('\u00E9', "e");
            put('\u00EA', "e");	put('\u00EB', "e");	put('\u00EC', "i");	put('\u00ED', "i");
            put('\u00EE', "i");	put('\u00EF', "i");	put('\u00F1', "n");	put('\u00F2', "o");
            put('\u00F3', "o");	put('\u00F4', "o");	put('\u00F5', "o");	put('\u00F6', "o");
            put('\u00F8', "o");	put('\u00F9', "u");	put('\u00FA', "u");	put('\u00FB', "u");
            put('\u00FC', "u");	put('\u00FD', "y");	put('\u00FF', "y");
            put('\u0100', "A");	put('\u0101', "a");	put('\u0102', "A");	put('\u0103', "a");
            put('\u0104', "A");	put('\u0105', "a");	put('\u0106', "C");	put('\u0107', "c");
            put('\u0108', "C");	put('\u0109', "c");	put('\u010A', "C");	put('\u010B', "c");
            put('\u010C', "C");	put('\u010D', "c");	put('\u010E', "D");	put('\u010F', "d");
            put('\u0110', "D");	put('\u0111', "d");	put('\u0112', "E");	put('\u0113', "e");
            put('\u0114', "E");	put('\u0115', "e");	put('\u0116', "E");	put('\u0117', "e");
            put('\u0118', "E");	put('\u0119', "e");	put('\u011A', "E");	put('\u011B', "e");
            put('\u011C', "G");	put('\u011D', "g");	put('\u011E', "G");	put('\u011F', "g");
            put('\u0120', "G");	put('\u0121', "g");	put('\u0122', "G");	put('\u0123', "g");
            put('\u0124', "H");	put('\u0125', "h");	put('\u0126', "H");	put('\u0127', "h");
            put('\u0128', "I");	put('\u0129', "i");	put('\u012A', "I");	put('\u012B', "i");
            put('\u012C', "I");	put('\u012D', "i");	put('\u012E', "I");	put('\u012F', "i");
            put('\u0130', "I");	put('\u0131', "i");	put('\u0132', "IJ");	put('\u0133', "ij");
            put('\u0134', "J");	put('\u0135', "j");	put('\u0136', "K");	put('\u0137', "k");
            put('\u0139', "L");	put('\u013A', "l");	put('\u013B', "L");	put('\u013C', "l");
            put('\u013D', "L");	put('\u013E', "l");	put('\u013F', "L");	put('\u0140', "l");
            put('\u0141', "l");	put('\u0142', "l");	put('\u0143', "N");	put('\u0144', "n");
            put('\u0145', "N");	put('\u0146', "n");	put('\u0147', "N");	put('\u0148', "n");
            put('\u0149', "n");	put('\u014C', "O");	put('\u014D', "o");	put('\u014E', "O");
            put('\u014F', "o");	put('\u0150', "O");	put('\u0151', "o");	put('\u0152', "OE");
            put('\u0153', "oe");	put('\u0154', "R");	put('\u0155', "r");	put('\u0156', "R");
            put('\u0157', "r");	put('\u0158', "R");	put('\u0159', "r");	put('\u015A', "S");
            put('\u015B', "s");	put('\u015C', "S");	put('\u015D', "s");	put('\u015E', "S");
            put('\u015F', "s");	put('\u0160', "S");	put('\u0161', "s");	put('\u0162', "T");
            put('\u0163', "t");	put('\u0164', "T");	put('\u0165', "t");	put('\u0166', "T");
            put('\u0167', "t");	put('\u0168', "U");	put('\u0169', "u");	put('\u016A', "U");
            put('\u016B', "u");	put('\u016C', "U");	put('\u016D', "u");	put('\u016E', "U");
            put('\u016F', "u");	put('\u0170', "U");	put('\u0171', "u");	put('\u0172', "U");
            put('\u0173', "u");	put('\u0174', "W");	put('\u0175', "w");	put('\u0176', "Y");
            put('\u0177', "y");	put('\u0178', "Y");	put('\u0179', "Z");	put('\u017A', "z");
            put('\u017B', "Z");	put('\u017C', "z");	put('\u017D', "Z");	put('\u017E', "z");
            put('\u017F', "s");	put('\u0192', "f");	put('\u01A0', "O");	put('\u01A1', "o");
            put('\u01AF', "U");	put('\u01B0', "u");	put('\u01CD', "A");	put('\u01CE', "a");
            put('\u01CF', "I");	put('\u01D0', "i");	put('\u01D1', "O");	put('\u01D2', "o");
            put('\u01D3', "U");	put('\u01D4', "u");	put('\u01D5', "U");	put('\u01D6', "u");
            put('\u01D7', "U");	put('\u01D8', "u");	put('\u01D9', "U");	put('\u01DA', "u");
            put('\u01DB', "U");	put('\u01DC', "u");	put('\u01FA', "A");	put('\u01FB', "a");
            put('\u01FC', "AE");	put('\u01FD', "ae");	put('\u01FE', "O");	put('\u01FF', "o");
        }};
    }
}
