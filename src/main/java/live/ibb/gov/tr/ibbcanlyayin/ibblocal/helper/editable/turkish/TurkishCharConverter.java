/*
 * Swaps twelve accented letters for caret pairs and back. makeCompatibleText maps each letter
 * through COMPAT_TABLE to "^" plus an ASCII letter, and breakCompatibleText reverses this through
 * FREE_STYLE_TABLE. Example: "çay" becomes "^cay", then "çay" again.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.editable.turkish;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TurkishCharConverter {

    /**
     * Prefixed to each key before replaceAll, so the leading "^" of a FREE_STYLE_TABLE key matches
     * a literal caret rather than a line start.
     */
    public static final String REG_EX_ESCAPE = "\\";

    private static Map<String, String> COMPAT_TABLE;
    private static Map<String, String> FREE_STYLE_TABLE;


    static {
        Map<String, String> compat = new HashMap<>();
        compat.put("ı", "^i");
        compat.put("İ", "^I");
        compat.put("ğ", "^g");
        compat.put("Ğ", "^G");
        compat.put("ü", "^u");
        compat.put("Ü", "^U");
        compat.put("ş", "^s");
        compat.put("Ş", "^S");
        compat.put("ö", "^o");
        compat.put("Ö", "^O");
        compat.put("ç", "^c");
        compat.put("Ç", "^C");

        Map<String, String> decompat = new HashMap<>();
        decompat.put("^i", "ı");
        decompat.put("^I", "İ");
        decompat.put("^g", "ğ");
        decompat.put("^G", "Ğ");
        decompat.put("^u", "ü");
        decompat.put("^U", "Ü");
        decompat.put("^s", "ş");
        decompat.put("^S", "Ş");
        decompat.put("^o", "ö");
        decompat.put("^O", "Ö");
        decompat.put("^c", "ç");
        decompat.put("^C", "Ç");

        COMPAT_TABLE = Collections.unmodifiableMap(compat);
        FREE_STYLE_TABLE = Collections.unmodifiableMap(decompat);

    }

    /**
     * Null comes back as null. The order of keys does not matter, since no replacement output
     * forms another key of the same table. The contains check skips the regex pass for keys that
     * are absent.
     */
    private String convert(Map<String, String> targetMap, String text) {

        if (text == null) return text;

        for (String key : targetMap.keySet()) {
            if (text.contains(key))
                text = text.replaceAll(REG_EX_ESCAPE + key, targetMap.get(key));
        }

        return text;
    }

    public String breakCompatibleText(String text) {

        return convert(FREE_STYLE_TABLE, text);
    }

    public String makeCompatibleText(String text) {
        return convert(COMPAT_TABLE, text);

    }
}
