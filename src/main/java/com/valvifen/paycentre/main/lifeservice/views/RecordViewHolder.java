package com.valvifen.paycentre.main.lifeservice.views;

import android.widget.TextView;

/**
 * Caches the four text views of a record row in its tag, for reuse by RecordAdapter.
 */
final class RecordViewHolder {
    final RecordAdapter owner;

    RecordViewHolder(RecordAdapter ra) {
        owner = ra;
    }

    TextView nameView;
    TextView timeView;
    TextView amountView;
    TextView statusView;
}
