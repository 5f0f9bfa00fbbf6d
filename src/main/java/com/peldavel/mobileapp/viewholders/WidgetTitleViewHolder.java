/*
 * Binds a widget header: it sets the row background, shows the title with an optional coloured
 * underline over part of it, and shows the label only when the label has text. The views are found
 * once, in the constructor.
 */
package com.peldavel.mobileapp.viewholders;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavel.mobileapp.ColoredUnderlineSpan;
import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.viewholders.base.BaseViewHolder;
import com.peldavel.mobileapp.viewmodels.WidgetHeaderModel;

public class WidgetTitleViewHolder extends BaseViewHolder<WidgetHeaderModel> {

    public final TextView labelView;
    public final TextView titleView;

    /**
     * Public, static and not final, so any code can change the layout used by holders created
     * afterwards.
     */
    public static int LAYOUT = R.layout.widget_header;


    public WidgetTitleViewHolder(LayoutInflater inflater, ViewGroup container, WidgetListener listener, int[] uiProperties) {
        super(LAYOUT, inflater, container, listener, uiProperties);
        labelView = itemView.findViewById(R.id.widget_label);
        titleView = itemView.findViewById(R.id.widget_title);

    }

    @Override
    public void init(int pos, WidgetHeaderModel model) {

        itemView.setBackgroundColor(model.getBackgroundColor());
        WidgetHeaderModel.Title title = model.getTitle();
        // The span runs from startMarked to startMarked + endMarked, so endMarked acts as a
        // length: start 4 and end 8 underline characters 4 to 11. When the two values are equal,
        // plain text is shown with no span.
        if (title.getStartMarked() != title.getEndMarked()) {
            SpannableString ss = new SpannableString(title.getText());
            ColoredUnderlineSpan underlineSpan = new ColoredUnderlineSpan(title.getColor(), titleView.getContext());
            ss.setSpan(underlineSpan, title.getStartMarked(), title.getStartMarked() + title.getEndMarked(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(ss);
        } else {
            titleView.setText(title.getText());
        }

        // A null label and an empty label both hide the view with GONE, so it takes no space.
        if (model.getLabel() != null && !model.getLabel().isEmpty()) {
            labelView.setText(model.getLabel());
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }
}
