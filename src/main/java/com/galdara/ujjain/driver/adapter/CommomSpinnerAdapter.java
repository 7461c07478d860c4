package com.galdara.ujjain.driver.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows a list of strings in a Spinner, one line each, with the platform's spinner rows.
 */
public class CommomSpinnerAdapter extends ArrayAdapter<String> {

    public CommomSpinnerAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
