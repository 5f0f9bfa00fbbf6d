/*
 * Turns a Country, with an optional nested region Country, into one delimited string for a Room
 * column, and parses that string back. fromCountry and getRegionString write the id, the type and
 * the lang<>value name pairs between marker separators. toCountry and getRegion take the string
 * apart by splitting on those same markers in the same order. The location and region levels use
 * different separator sets, so a region embedded in a location string does not match the outer
 * splits.
 */
package com.peldavel.mobileapp.models.database;

import androidx.room.TypeConverter;

import com.peldavel.mobileapp.models.Country;
import com.peldavel.mobileapp.models.TextItem;

import java.util.ArrayList;
import java.util.List;

public class LocationTypeConverter {

    public static final String LOCATION_TEXT_ITEM_SEPARATOR = "<&>";
    public static final String LOCATION_NAME_SEPARATOR = "&3&";
    public static final String LOCATION_TYPE_SEPARATOR = "&2&";
    public static final String LOCATION_ID_SEPARATOR = "&1&";
    public static final String LOCATION_REGION_SEPARATOR = "&4&";
    public static final String TEXT_ITEM_SEPARATOR = "<>";
    public static final String REGION_TEXT_ITEM_SEPARATOR = "<,>";
    public static final String REGION_NAME_SEPARATOR = ",3,";
    public static final String REGION_TYPE_SEPARATOR = ",2,";
    public static final String REGION_ID_SEPARATOR = ",1,";

    /**
     * Layout: id&1&type&2&names&3&region&4&, where names are lang<>value joined by <&>, for
     * example "5&1&country&2&en<>Kenya&3&&4&" when there is no region.
     */
    @TypeConverter
    public static String fromCountry(Country country) {
        if (country != null) {
            return String.valueOf(country.getLocationId()) +
                    LOCATION_ID_SEPARATOR +
                    country.getLocationType() +
                    LOCATION_TYPE_SEPARATOR +
                    getLocationNameString(country.getCountryName(), LOCATION_TEXT_ITEM_SEPARATOR) +
                    LOCATION_NAME_SEPARATOR +
                    getRegionString(country.getRegion()) +
                    LOCATION_REGION_SEPARATOR;
        }
        return null;
    }

    @TypeConverter
    public static Country toCountry(String value) {
        // Each split assumes the layout written by fromCountry: a string that lacks a separator
        // leaves index 1 out of bounds and throws, and a non-numeric id makes parseInt throw.
        if (value != null && !value.isEmpty()) {
            Country country = new Country();
            String[] locationIdSplit = value.split(LOCATION_ID_SEPARATOR);
            country.setLocationId(Integer.parseInt(locationIdSplit[0]));
            String[] locationTypeSplit = locationIdSplit[1].split(LOCATION_TYPE_SEPARATOR);
            country.setLocationType(locationTypeSplit[0]);
            String[] locationNameSplit = locationTypeSplit[1].split(LOCATION_NAME_SEPARATOR);
            country.setLocationName(getLocationName(locationNameSplit[0], LOCATION_TEXT_ITEM_SEPARATOR));
            // Tracing "5&1&country&2&en<>Kenya&3&&4&": the splits leave "&4&" here, and splitting
            // it on its own separator drops both empty parts. That gives a length-0 array, so no
            // region is set.
            String[] locationRegionSplit = locationNameSplit[1].split(LOCATION_REGION_SEPARATOR);
            if (locationRegionSplit.length > 0) {
                country.setRegion(getRegion(locationRegionSplit[0]));
            }

            return country;
        }
        return null;
    }

    public static Country getRegion(String regionValue) {
        if (regionValue != null) {
            Country region = new Country();
            String[] regionIdSplit = regionValue.split(REGION_ID_SEPARATOR);
            region.setLocationId(Integer.parseInt(regionIdSplit[0]));
            String[] regionTypeSplit = regionIdSplit[1].split(REGION_TYPE_SEPARATOR);
            region.setLocationType(regionTypeSplit[0]);
            // The -1 limit keeps trailing empty strings. With no names, ",3,".split gives ["",
            // ""], and index 0 is "", which getLocationName maps to null; without the limit the
            // array would be empty and [0] would throw.
            String[] regionNameSplit = regionTypeSplit[1].split(REGION_NAME_SEPARATOR, -1);
            region.setLocationName(getLocationName(regionNameSplit[0], REGION_TEXT_ITEM_SEPARATOR));

            return region;
        }
        return null;
    }

    public static List<TextItem> getLocationName(String value, String separator) {
        if (value != null && !value.isEmpty()) {
            List<TextItem> countryName = new ArrayList<>();

            for (String text : value.split(separator)) {
                String[] languageAndValue = text.split(TEXT_ITEM_SEPARATOR);
                // Pairs that do not split into exactly two parts are skipped; for example "en<>"
                // drops its trailing empty value and yields one part. Null or empty input returns
                // null, not an empty list.
                if (languageAndValue.length == 2) {
                    TextItem textItem = new TextItem(languageAndValue[0], languageAndValue[1]);
                    countryName.add(textItem);
                }
            }

            return countryName;
        }
        return null;
    }

    public static String getLocationNameString(List<TextItem> textItems, String separator) {
        if (textItems != null && !textItems.isEmpty()) {
            int counter = 0;
            StringBuilder builder = new StringBuilder();
            for (TextItem textItem : textItems) {
                if (counter != 0) {
                    builder.append(separator);
                }

                builder.append(textItem.getLanguageId()).append(TEXT_ITEM_SEPARATOR).append(textItem.getValue());

                counter++;
            }
            return builder.toString();
        }
        return "";
    }

    public static String getRegionString(Country region) {
        if (region != null) {
            return String.valueOf(region.getLocationId()) +
                    REGION_ID_SEPARATOR +
                    region.getLocationType() +
                    REGION_TYPE_SEPARATOR +
                    getLocationNameString(region.getCountryName(), REGION_TEXT_ITEM_SEPARATOR) +
                    REGION_NAME_SEPARATOR;
        }
        // An empty string here makes fromCountry write "&3&&4&", which toCountry reads back as no
        // region.
        return "";
    }
}
