/*
 * Adds a header text view to the layout and shows or hides one attached view each time the widget
 * is tapped. Both constructors build the header through init. data may replace the header's
 * English default text. setExpandLayout must be called before taps have any effect.
 */
package com.elrimex.mobileweb.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrimex.mobileweb.R;

/**
 * A tappable header that shows or hides the layout handed to setExpandLayout. The header text
 * follows the screen's language.
 */
public class AccordionWidget extends LinearLayout {

    private TextView title;
    private View expandLayout;

    public AccordionWidget(Context context) {
        super(context);
        init(context);
    }

    public AccordionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 8dp to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setText("Travel Details  ▼");
        // Index 0 puts the header first among the children.
        addView(title, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void data(String textlang) {
        // Only "gujarati" replaces the text; other values keep the English default.
        if (textlang.equalsIgnoreCase("gujarati")) {
            title.setText(getResources().getString(R.string.ns_accordion_travel_details) + "  ▼");
        }
    }

    public void setExpandLayout(View view) {
        expandLayout = view;
    }

    private void toggle() {
        // Taps made before setExpandLayout is called do nothing.
        if (expandLayout == null) {
            return;
        }
        // Any state other than VISIBLE, whether GONE or INVISIBLE, becomes VISIBLE.
        if (expandLayout.getVisibility() == View.VISIBLE) {
            expandLayout.setVisibility(View.GONE);
        } else {
            expandLayout.setVisibility(View.VISIBLE);
        }
    }
}
