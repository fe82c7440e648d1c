/*
 * Masks every regex match in a text: convert walks the matches and passes each one to mask, which
 * subclasses override to fit their own value shapes.
 */
package com.tencent.tinylogsdk.sensitive;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces every match of a pattern with its masked form: by default all but the first and last
 * characters become '*'.
 */
public class Convert implements SensitiveConvertor {
    private final Pattern pattern;

    protected Convert(String regex) {
        pattern = Pattern.compile(regex);
    }

    public static SensitiveConvertor createReplacer(String regex) {
        return new Convert(regex);
    }

    @Override
    public String convert(String text) {
        // Null text passes through as null.
        if (text == null) {
            return null;
        }
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement stops a '$' or '\' in the masked text from being read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(mask(matcher.group())));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    protected String mask(String value) {
        // Values of two characters or fewer come back unmasked; "abcd" gives "a**d".
        if (value.length() <= 2) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.length());
        sb.append(value.charAt(0));
        for (int i = 1; i < value.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(value.charAt(value.length() - 1)).toString();
    }
}
