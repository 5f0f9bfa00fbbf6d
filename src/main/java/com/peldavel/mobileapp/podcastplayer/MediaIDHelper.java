package com.peldavel.mobileapp.podcastplayer;

/**
 * Utility class to help on queue related tasks.
 */
public class MediaIDHelper {
  // Root is a placeholder for browsing requests
  public static final String MEDIA_ID_ROOT        = "__ROOT__";
  // Chosen music hierarchy by key
  public static final String MEDIA_ID_MUSICS_BY_KEY = "__BY_KEY__";

  private static final char CATEGORY_SEPARATOR = '/';
  private static final char LEAF_SEPARATOR     = '|';

  /**
   * Create a String value that represents a playable or a browsable media.
   *
   * Encode the hierarchy relationship of each ancestor, a leaf or current browsable media using
   * {CATEGORY_SEPARATOR}, and mediaID. A complete mediaId may contain
   * a category ancestors (hierarchy), a current browsable or playable item (category) and a mediaID
   * (leaf) to identify a playable item.
   *
   * @param mediaID    mediaID for a playable item, or null if this is a browsable item.
   * @param categories hierarchy of ancestors if applicable.
   * @return A hierarchy-aware media ID.
   */
  public static String createMediaID(String mediaID, String... categories) {
    // Example: createMediaID("42", "__BY_KEY__", "rock") gives "__BY_KEY__/rock|42".
    StringBuilder sb = new StringBuilder();
    if (categories != null && categories.length > 0) {
      sb.append(categories[0]);
      for (int i = 1; i < categories.length; i++) {
        sb.append(CATEGORY_SEPARATOR).append(categories[i]);
      }
    }
    // A null mediaID gives a browsable ID with no leaf separator.
    if (mediaID != null) {
      sb.append(LEAF_SEPARATOR).append(mediaID);
    }
    return sb.toString();
  }

  /**
   * Create a  String mediaID that represents a given value for a given key.
   *
   * @param key   key to filter.
   * @param value value associated to the given key.
   * @return the media ID.
   */
  public static String createMediaIDForKeyAndValue(String key, String value) {
    // Unlike createMediaID, this never adds a leaf part; a value containing '/' becomes extra
    // levels in getHierarchy.
    return key + CATEGORY_SEPARATOR + value;
  }

  /**
   * Extracts mediaID from a hierarchy-aware mediaID, a leaf mediaID.
   *
   * @param mediaID (= categories | mediaID), a hierarchy-aware media ID
   * @return A MediaID for a specified a playable item, or null if this is mediaID.
   */
  public static String extractMusicIDFromMediaID(String mediaID) {
    // mediaID must not be null. Everything after the first '|' is returned, so the leaf itself may
    // contain '|'.
    int pos = mediaID.indexOf(LEAF_SEPARATOR);
    if (pos >= 0) {
      return mediaID.substring(pos + 1);
    }
    return null;
  }

  /**
   * Extracts the hierarchy encoded in a hierarchy-aware mediaID.
   *
   * @param mediaID (= categories | mediaID), a hierarchy-aware media ID
   * @return An array of ancestor, last child and filter to be applied.
   */
  public static String[] getHierarchy(String mediaID) {
    int pos = mediaID.indexOf(LEAF_SEPARATOR);
    if (pos >= 0) {
      mediaID = mediaID.substring(0, pos);
    }
    // Example: "__BY_KEY__/rock|42" gives ["__BY_KEY__", "rock"]. String.split drops trailing
    // empty parts.
    return mediaID.split(String.valueOf(CATEGORY_SEPARATOR));
  }
}
