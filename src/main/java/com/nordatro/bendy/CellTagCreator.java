package com.nordatro.bendy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restores LetterView.CellTag from a Parcel. The stored tag is used only to supply its letterView
 * to each restored tag.
 */
final class CellTagCreator implements Parcelable.Creator {
    final LetterView.CellTag tag;

    CellTagCreator(LetterView.CellTag tag) {
        this.tag = tag;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LetterView.CellTag(tag.letterView, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LetterView.CellTag[size];
    }
}
