/*
 * Extracts one capture group when a regex matches a whole string.
 */
package com.peldavel.mobileapp.utils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    public static String getGroupN(@NonNull String text, String regex, int groupIndex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        // The entire text must match; a miss, or an index beyond groupCount, gives null.
        return matcher.matches() && matcher.groupCount() >= groupIndex ? matcher.group(groupIndex) : null;
    }
}
