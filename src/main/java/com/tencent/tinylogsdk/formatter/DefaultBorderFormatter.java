/*
 * Draws a text box around log segments: a top border, then each non-empty segment's lines prefixed
 * by a bar, dividers between segments, and a bottom border.
 */
package com.tencent.tinylogsdk.formatter;

/**
 * Boxes the non-null segments (thread, stack trace, message) with a line between them.
 */
public class DefaultBorderFormatter implements Formatter<String[]> {
    private static final String HORIZONTAL = "════════════════════════════════════════════";
    private static final String DIVIDER = "────────────────────────────────────────────";

    @Override
    public String format(String[] segments) {
        // Null or empty input gives "", but an array holding only null segments still gives a bare
        // top-and-bottom box.
        if (segments == null || segments.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("╔").append(HORIZONTAL).append(System.lineSeparator());
        boolean first = true;
        for (String segment : segments) {
            if (segment == null || segment.length() == 0) {
                continue;
            }
            // first flips only after a segment is written, so skipped segments never cause a
            // leading divider.
            if (!first) {
                sb.append("╟").append(DIVIDER).append(System.lineSeparator());
            }
            first = false;
            for (String line : segment.split(System.lineSeparator())) {
                sb.append("║ ").append(line).append(System.lineSeparator());
            }
        }
        sb.append("╚").append(HORIZONTAL);
        return sb.toString();
    }
}
