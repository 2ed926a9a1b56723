/*
 * Shows PuzzleInfo items as rows of the puzzlelistrow layout. It reuses recycled row views and the
 * PuzzleRowHolder kept in each view's tag, so view lookups run once per view. The list passed in
 * is shared with the caller: updateScore changes the same objects that getView later reads, and
 * callers redraw with notifyDataSetChanged.
 */
package com.nordatro.bendy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public final class PuzzleListAdapter extends ArrayAdapter<PuzzleInfo> {

  private List<PuzzleInfo> items;
  private final int layoutId;
  private LayoutInflater inflater;

  public PuzzleListAdapter(Context context, List<PuzzleInfo> objects) {
    super(context, R.layout.puzzlelistrow, objects);
    inflater = LayoutInflater.from(context);
    layoutId = R.layout.puzzlelistrow;
    items = objects;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view;
    PuzzleRowHolder holder;

    if (convertView == null) {
      view = inflater.inflate(layoutId, null);
    } else {
      view = convertView;
    }

    Object tag =  view.getTag();
    // A recycled view whose tag is missing or is not a holder gets a new holder, which is looked
    // up and attached.
    if (tag == null || !(tag instanceof PuzzleRowHolder)) {
    holder = new PuzzleRowHolder();
    holder.title = view.findViewById(R.id.tvPuzzleTitle);
      holder.score = view.findViewById(R.id.tvScore);
      holder.checkmark = view.findViewById(R.id.imageCheckmark);
    view.setTag(holder);       
    } else  {
      holder = (PuzzleRowHolder) tag;
    }

      PuzzleInfo item = getItem(position);
      holder.title.setText(item.getTitle());

      // A score of zero or less counts as unsolved: the score text is emptied and the checkmark is
      // hidden but still takes its space.
      if (item.getScore() > 0) {
          holder.score.setText(String.valueOf(item.getScore()));
          holder.checkmark.setVisibility(View.VISIBLE);
      } else {
        holder.score.setText("");
        holder.checkmark.setVisibility(View.INVISIBLE);
      }
      
    return view;
  }

  public final void updateScore(int puzzleId, int score) {
      PuzzleInfo info = null;

      boolean found = false;
      int i=0;
      // A linear search for the first matching id; an absent id changes nothing.
      while (!found && i<items.size()) {
          if (puzzleId == items.get(i).getId())
              found = true;
          else
          i++;
      }

      if (found)
          info = items.get(i);

      if (info != null)
      info.setScore(score);
  }

}
