/*
 * Carries one statistics event as a set of optional fields, built through the nested builder. A
 * caller creates a StatisticsObjectBuilder, sets any subset of fields with its chained setters,
 * then calls build. The constructor copies every field through the builder's static read methods.
 * Fields never set stay null, since all of them are reference types, so any getter can return
 * null. The built object and the builder hold separate field sets, so changing the builder after
 * build leaves an object already built as it was.
 */
package com.peldavel.mobileapp.trackers;

public class StatisticsObject {

    /**
     * Identifier and label fields of the event; any may be null, and nothing here checks their
     * format or that they fit together.
     */
    public  String episodeId, podcastId, dataType, buttonName,
    buttonState, authorId, categoryId, scheduledAdId, statisticsType, pageName,
    listName, notificationId;
    /**
     * Boxed so an unset value stays null rather than zero. Assigning one of these to an int
     * unboxes it and throws NullPointerException when it is null.
     */
    public  Integer itemNumber, startTimeMinutes, endTimeMinutes;
    /**
     * Boxed like the numbers above, so null stands for not set, distinct from false.
     */
    public Boolean isUsingFilter;

    /**
     * Copies all sixteen builder fields one by one, so a field added to the builder also needs a
     * read method and an assignment here, or it stays null on the built object. The fields are
     * public and not final, so code holding the object can still change them.
     */
    public StatisticsObject(StatisticsObjectBuilder builder) {
        episodeId = StatisticsObjectBuilder.readEpisodeId(builder);
        podcastId = StatisticsObjectBuilder.readPodcastId(builder);
        dataType = StatisticsObjectBuilder.readDataType(builder);
        buttonName = StatisticsObjectBuilder.readButtonName(builder);
        buttonState = StatisticsObjectBuilder.readButtonState(builder);
        authorId = StatisticsObjectBuilder.readAuthorId(builder);
        categoryId = StatisticsObjectBuilder.readCategoryId(builder);
        scheduledAdId = StatisticsObjectBuilder.readScheduledAdId(builder);
        statisticsType = StatisticsObjectBuilder.readStatisticsType(builder);
        pageName = StatisticsObjectBuilder.readPageName(builder);
        listName = StatisticsObjectBuilder.readListName(builder);
        notificationId = StatisticsObjectBuilder.readNotificationId(builder);
        itemNumber = StatisticsObjectBuilder.readItemNumber(builder);
        isUsingFilter = StatisticsObjectBuilder.readIsUsingFilter(builder);
        startTimeMinutes = StatisticsObjectBuilder.readStartTimeMinutes(builder);
        endTimeMinutes = StatisticsObjectBuilder.readEndTimeMinutes(builder);


    }

    /**
     * Like every getter here, returns the field as stored, which is null when the builder never
     * set it.
     */
    public String getAuthorId() {
        return authorId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonState() {
        return buttonState;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDataType() {
        return dataType;
    }

    public Integer getEndTimeMinutes() {
        return endTimeMinutes;
    }

    public String getEpisodeId() {
        return episodeId;
    }



    /**
     * Returns the boxed value, so a caller must tell null apart from false before using it in a
     * condition, where unboxing a null throws.
     */
    public Boolean getIsUsingFilter() {
        return isUsingFilter;
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public String getListName() {
        return listName;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public String getScheduledAdId() {
        return scheduledAdId;
    }

    public Integer getStartTimeMinutes() {
        return startTimeMinutes;
    }

    public String getStatisticsType() {
        return statisticsType;
    }

    /**
     * Mutable builder whose public fields are filled by the chained setters below or assigned
     * directly. Each setter stores its argument and returns the same builder, so calls can be
     * chained, and a later call for the same field overwrites the earlier value.
     */
    public static class StatisticsObjectBuilder {

        /**
         * Start as null and mirror the fields of StatisticsObject one to one.
         */
        public String episodeId;
        public String podcastId;
        public String dataType;
        public String buttonName;
        public String buttonState;
        public String authorId;
        public String categoryId;
        public String scheduledAdId;
        public String statisticsType;
        public String pageName;
        public Integer itemNumber;
        public String listName;
        public String notificationId;
        public Boolean isUsingFilter;
        public Integer startTimeMinutes;
        public Integer endTimeMinutes;

        /**
         * The static read methods take the builder as an argument and return one field unchanged;
         * the StatisticsObject constructor reads through them rather than touching the fields
         * itself.
         */
        public static String readEpisodeId(StatisticsObjectBuilder builder) {
            return builder.episodeId;
        }

        public static String readPodcastId(StatisticsObjectBuilder builder) {
            return builder.podcastId;
        }

        public static String readListName(StatisticsObjectBuilder builder) {
            return builder.listName;
        }

        public static String readNotificationId(StatisticsObjectBuilder builder) {
            return builder.notificationId;
        }

        public static Integer readItemNumber(StatisticsObjectBuilder builder) {
            return builder.itemNumber;
        }

        public static Boolean readIsUsingFilter(StatisticsObjectBuilder builder) {
            return builder.isUsingFilter;
        }

        public static Integer readStartTimeMinutes(StatisticsObjectBuilder builder) {
            return builder.startTimeMinutes;
        }

        public static Integer readEndTimeMinutes(StatisticsObjectBuilder builder) {
            return builder.endTimeMinutes;
        }

        public static String readDataType(StatisticsObjectBuilder builder) {
            return builder.dataType;
        }

        public static String readButtonName(StatisticsObjectBuilder builder) {
            return builder.buttonName;
        }

        public static String readButtonState(StatisticsObjectBuilder builder) {
            return builder.buttonState;
        }

        public static String readAuthorId(StatisticsObjectBuilder builder) {
            return builder.authorId;
        }

        public static String readCategoryId(StatisticsObjectBuilder builder) {
            return builder.categoryId;
        }

        public static String readScheduledAdId(StatisticsObjectBuilder builder) {
            return builder.scheduledAdId;
        }

        public static String readStatisticsType(StatisticsObjectBuilder builder) {
            return builder.statisticsType;
        }

        public static String readPageName(StatisticsObjectBuilder builder) {
            return builder.pageName;
        }

        /**
         * Setters accept null, which clears a field that was set earlier.
         */
        public StatisticsObjectBuilder authorId(String authorId) {
            this.authorId = authorId;
            return this;
        }

        /**
         * Each call makes a new object holding the values current at that moment, so one builder
         * can produce several objects that differ only in the fields changed between calls.
         */
        public StatisticsObject build() {
            return new StatisticsObject(this);
        }

        public StatisticsObjectBuilder buttonName(String buttonName) {
            this.buttonName = buttonName;
            return this;
        }

        public StatisticsObjectBuilder buttonState(String buttonState) {
            this.buttonState = buttonState;
            return this;
        }

        public StatisticsObjectBuilder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public StatisticsObjectBuilder dataType(String dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * Start and end minutes are stored as given; nothing checks that start comes before end or
         * that either is non-negative.
         */
        public StatisticsObjectBuilder endTimeMinutes(Integer endTimeMinutes) {
            this.endTimeMinutes = endTimeMinutes;
            return this;
        }

        public StatisticsObjectBuilder episodeId(String episodeId) {
            this.episodeId = episodeId;
            return this;
        }

        public StatisticsObjectBuilder isUsingFilter(Boolean isUsingFilter) {
            this.isUsingFilter = isUsingFilter;
            return this;
        }

        public StatisticsObjectBuilder itemNumber(Integer itemNumber) {
            this.itemNumber = itemNumber;
            return this;
        }

        public StatisticsObjectBuilder listName(String listName) {
            this.listName = listName;
            return this;
        }

        public StatisticsObjectBuilder notificationId(String notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public StatisticsObjectBuilder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public StatisticsObjectBuilder podcastId(String podcastId) {
            this.podcastId = podcastId;
            return this;
        }

        public StatisticsObjectBuilder scheduledAdId(String scheduledAdId) {
            this.scheduledAdId = scheduledAdId;
            return this;
        }

        public StatisticsObjectBuilder startTimeMinutes(Integer startTimeMinutes) {
            this.startTimeMinutes = startTimeMinutes;
            return this;
        }

        public StatisticsObjectBuilder statisticsType(String statisticsType) {
            this.statisticsType = statisticsType;
            return this;
        }



    }


}
