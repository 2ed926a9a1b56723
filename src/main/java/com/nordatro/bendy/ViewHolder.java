/*
 * Holds a row's title and button views so getView can skip repeated lookups.
 */
package com.nordatro.bendy;

import android.widget.TextView;

final class ViewHolder {

    public TextView titleView;
    public TextView buyButton;
}
