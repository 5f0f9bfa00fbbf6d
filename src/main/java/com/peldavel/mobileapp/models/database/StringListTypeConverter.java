/*
 * Converts a List<String> to one TEXT value by joining the items with ",," and splits it back, so
 * ["a", "b"] is stored as "a,,b"; null maps to null in both directions.
 */
package com.peldavel.mobileapp.models.database;

import androidx.room.TypeConverter;

import java.util.Arrays;
import java.util.List;

public class StringListTypeConverter {
    public static final String SEPARATOR = ",,";

    @TypeConverter
    public static String fromStringList(List<String> list) {

        if (list != null) {
            int counter = 0;
            StringBuilder builder = new StringBuilder();
            for (String item : list) {
                if (counter != 0) {
                    builder.append(SEPARATOR);
                }

                builder.append(item);

                counter++;
            }
            return builder.toString();
        }
        return null;
    }

    @TypeConverter
    public static List<String> toStringList(String commaValues) {
        if (commaValues != null) {
            // An empty list is stored as "", which splits back to [""], a list with one empty
            // item. The returned list is fixed-size, from Arrays.asList.
            return Arrays.asList(commaValues.split(SEPARATOR));
        }
        return null;
    }
}
