/*
 * Adapts the list of puzzle sets to rows that show a title and a button. The button label reflects
 * each set's state.
 */
package com.nordatro.bendy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public final class PuzzleSetAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private final int layoutId;
    private List puzzleSets;

    public PuzzleSetAdapter(Context context, List sets) {
        super(context, R.layout.puzzlesetrow, sets);

        this.inflater = LayoutInflater.from(context);
        this.layoutId = R.layout.puzzlesetrow;
        this.puzzleSets = sets;
    }


    /**
     * Finds the first set whose id matches and gives it the new state. An unknown id is ignored.
     * The adapter is not notified here, so the caller must refresh the list for the label to
     * change.
     */
    public final void setPurchaseHandler(int setId, PuzzleSetState state) {

        boolean setFound = false;
        int idx = 0;

        while (!setFound && idx < puzzleSets.size()) {
            if (setId == ((PuzzleSetItem) puzzleSets.get(idx)).getId()) {
                setFound = true;
            } else {
                idx++;
            }
        }

        PuzzleSetItem set = null;

        if (setFound) {
            set = (PuzzleSetItem) puzzleSets.get(idx);
        }

        if (set != null) {
            set.setState(state);
        }
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled. A new row is inflated only when there is no view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
        }

        Object objHolder = convertView.getTag();
        ViewHolder holder = null;

        // A view whose tag is not a ViewHolder gets a new holder. The two lookups then run once
        // per row view instead of on every bind.
        if ((objHolder == null) || !(objHolder instanceof ViewHolder)) {

            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tvPuzzleSetTitle);
            holder.buyButton = convertView.findViewById(R.id.buttonBuy);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) objHolder;
        }

        PuzzleSetItem set = (PuzzleSetItem) getItem(position);

        holder.titleView.setText(set.getTitle());

        // The label is chosen in order: a set being checked shows loading. A set that is neither
        // bought nor free shows buy when available and coming soon otherwise. A free set or a
        // bought set shows play.
        if (set.isChecking()) {
            holder.buyButton.setText(R.string.buttonLoading);
        } else if (!set.isBought() && !set.isFree()) {
            if (set.isAvailable()) {
                holder.buyButton.setText(R.string.buttonBuy);
            } else {
                holder.buyButton.setText(R.string.buttonComingSoon);
            }
        } else {
            holder.buyButton.setText(R.string.buttonPlay);
        }

        return convertView;
    }
}
