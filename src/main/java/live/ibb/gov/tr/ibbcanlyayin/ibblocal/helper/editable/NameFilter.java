/*
 * Restricts typed or pasted text to ASCII letters, digits, apostrophe, space and the code points
 * in CHARS_SET. As an InputFilter, filter scans the incoming range. At the first rejected char it
 * rebuilds the whole range through build, keeping only the chars that shouldValid accepts. If
 * nothing is rejected it returns null, so the text goes in as typed.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.editable;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NameFilter implements InputFilter {

    /**
     * Extra code points accepted besides ASCII. They are compared with a char cast to int, so only
     * single UTF-16 units can match.
     */
    private static Set<Integer> CHARS_SET;

    static {
        Set<Integer> tmpSet = new HashSet<>();
        tmpSet.add(286);
        tmpSet.add(252);
        tmpSet.add(305);
        tmpSet.add(351);
        tmpSet.add(231);
        tmpSet.add(246);
        tmpSet.add(287);
        tmpSet.add(220);
        tmpSet.add(304);
        tmpSet.add(350);
        tmpSet.add(199);
        tmpSet.add(214);

        CHARS_SET = Collections.unmodifiableSet(tmpSet);
    }

    private String build(String source) {
        char[] chars = source.toCharArray();

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < chars.length; i++) {
            char currentChar = chars[i];
            if (shouldValid(currentChar)) {
                builder.append(currentChar);
            }
        }

        return builder.toString();
    }

    private boolean isTurkishChars(char c) {
        return CHARS_SET.contains((int) c);
    }

    private boolean shouldValid(char c) {
        if (c >= '0' && c <= '9') return true;
        if (c >= 'A' && c <= 'Z') return true;
        if (c >= 'a' && c <= 'z') return true;
        if (c == '\'') return true;
        if (c == ' ') return true;

        return isTurkishChars(c);
    }

    /**
     * Example: pasting "ab!c" (start 0, end 4) hits '!' at index 2, so "abc" replaces the input.
     * Pasting "abc" returns null, and so does an empty range.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        CharSequence released = null;

        for (int i = start; i < end; i++) {

            if (!shouldValid(source.charAt(i))) {

                char[] chs = new char[end - start];

                TextUtils.getChars(source, start, end, chs, 0);

                String newinput = new String(chs);

                released = build(newinput);

                // Spans from a styled source are copied onto the shorter result, taken from the
                // front of the source range.
                if (source instanceof Spanned) {

                    final SpannableString spannableString = new SpannableString(released);

                    TextUtils.copySpansFrom(

                            (Spanned) source, start, start + released.length(),

                            null, spannableString, 0

                    );

                    released = spannableString;

                }

                return released;

            }

        }

        return null;

    }
}
