package com.peldavel.mobileapp.viewmodels;

/**
 * A section header whose title can have one range of characters colored.
 */
public class WidgetHeaderModel extends BaseModel {

    public Title title;
    public String label;

    public WidgetHeaderModel(Title title, String label, int backgroundColor) {
        super(backgroundColor);

        this.title = title;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Title getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return TYPE_WIDGET_HEADER;
    }

    /**
     * startMarked and endMarked are character positions within text. They are not checked against
     * its length here.
     */
    public static class Title {
        public String text;
        public int startMarked;
        public int endMarked;
        public int color;

        /**
         * @param text        The text to be assigned to this title.
         * @param startMarked The position of the first letter that should be colored within the title.
         * @param endMarked   The position of the last letter that should be colored within the title.
         */
        public Title(String text, int startMarked, int endMarked, int color) {
            this.text = text;
            this.startMarked = startMarked;
            this.endMarked = endMarked;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public int getEndMarked() {
            return endMarked;
        }

        public int getStartMarked() {
            return startMarked;
        }

        public CharSequence getText() {
            return text;
        }
    }
}
