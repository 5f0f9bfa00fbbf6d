package com.peldavel.mobileapp.utils;

import java.text.Normalizer;
import java.util.Locale;

public class StringUtils {

    /**
     * Turns a title into a URL path segment: accents dropped, lower case, every run of other
     * characters replaced by one "-", no leading or trailing "-". "Habari za Leo!" becomes
     * "habari-za-leo". A null title gives an empty slug.
     */
    public static String slugify(String text) {
        if (text == null) {
            return "";
        }

        // NFD splits letters such as "é" into a base letter and a combining mark, which the next
        // step drops. Characters with no Latin base letter become "-", so a title with only such
        // characters gives an empty slug.
        String slug = Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9]+", "-");

        // Strips the "-" left by leading or trailing punctuation.
        return slug.replaceAll("^-+|-+$", "");
    }
}
