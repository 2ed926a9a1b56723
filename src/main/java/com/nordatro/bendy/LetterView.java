package com.nordatro.bendy;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * The grid of letters. A word is selected along cells that share a side, by tracing it with a
 * finger or by tapping its letters; found words stay marked.
 */
public final class LetterView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * One cell of the grid: its letter, where it is and whether it belongs to a found word.
	 */
	static final class CellTag implements Parcelable {

		final LetterView letterView;
		final String letter;
		final int row;
		final int col;
		boolean found = false;

		public final Parcelable.Creator CREATOR = new CellTagCreator(this);

		CellTag(LetterView letterView, int row, int col, String letter) {
			this.letterView = letterView;
			this.row = row;
			this.col = col;
			this.letter = letter;
		}

		CellTag(LetterView letterView, Parcel parcel) {
			this.letterView = letterView;
			letter = parcel.readString();
			row = parcel.readInt();
			col = parcel.readInt();
			found = parcel.readInt() != 0;
		}

		final boolean touches(CellTag other) {
			return Math.abs(row - other.row) + Math.abs(col - other.col) == 1;
		}

		@Override
		public final int describeContents() {
			return 0;
		}

		@Override
		public final void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(letter);
			parcel.writeInt(row);
			parcel.writeInt(col);
			parcel.writeInt(found ? 1 : 0);
		}
	}

	private int rows;
	private int cols;
	CellTag[][] cells = null;
	private final ArrayList<CellTag> selected = new ArrayList<CellTag>();

	private boolean traceMode = true;
	private boolean tracing = false;
	private boolean finished = false; // a tap selection that was ended
	private boolean clearedSinceWord = false;
	private int bonus = 0;
	private int penaltyCount = 0;

	private DrawThread drawThread = null;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setWillNotDraw(false); // onDraw paints the grid over the surface
	}

	// MARK: Grid

	void setGridSize(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		cells = new CellTag[rows][cols];
		selected.clear();
	}

	// row r comes from the cursor's r-th row of letters, column c is its c-th letter
	void setLetters(Cursor cursor) {
		for (int r = 0; r < rows; r++) {
			String letters = cursor.getString(0);
			for (int c = 0; c < cols; c++) {
				cells[r][c] = new CellTag(this, r, c, letters.substring(c, c + 1));
			}
			cursor.moveToNext();
		}
	}

	void saveState() {
		if (cells == null) return;
		GamePreferences prefs = new GamePreferences(getContext());
		prefs.setPuzzleRows(rows);
		prefs.setPuzzleCols(cols);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (cells[r][c] == null) continue;
				prefs.setPuzzleLetter(r, c, cells[r][c].letter);
				prefs.setLetterFound(r, c, cells[r][c].found);
			}
		}
	}

	void restoreState() {
		GamePreferences prefs = new GamePreferences(getContext());
		setGridSize(prefs.getPuzzleRows(), prefs.getPuzzleCols());
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				cells[r][c] = new CellTag(this, r, c, prefs.getPuzzleLetter(r, c));
				cells[r][c].found = prefs.getLetterFound(r, c);
			}
		}
	}

	private float cellSize() {
		return Math.min(getWidth() / (float) cols, getHeight() / (float) rows);
	}

	// events come in the coordinates of the parent layout
	private CellTag cellAt(MotionEvent event) {
		if (cells == null) return null;
		float x = event.getX() - getLeft();
		float y = event.getY() - getTop();
		float size = cellSize();
		if (x < 0 || y < 0 || size <= 0) return null;
		int r = (int) (y / size);
		int c = (int) (x / size);
		if (r >= rows || c >= cols) return null;
		return cells[r][c];
	}

	boolean isInGrid(MotionEvent event) {
		return cellAt(event) != null;
	}

	// MARK: Selection

	void setTraceMode(boolean traceMode) {
		this.traceMode = traceMode;
	}

	boolean isTraceMode() {
		return traceMode;
	}

	boolean isTracing() {
		return tracing;
	}

	void startTrace(MotionEvent event) {
		selected.clear();
		finished = false;
		CellTag cell = cellAt(event);
		if (cell != null) {
			selected.add(cell);
			tracing = true;
		}
		refresh();
	}

	void continueTrace(MotionEvent event) {
		CellTag cell = cellAt(event);
		if (tracing && cell != null && !selected.contains(cell)
				&& cell.touches(selected.get(selected.size() - 1))) {
			selected.add(cell);
			refresh();
		}
	}

	void endTrace() {
		tracing = false;
	}

	/**
	 * Adds the tapped cell when it starts or continues the selection, or ends the selection when
	 * it is the last selected cell again. Returns false when the tap changed nothing.
	 */
	boolean tapLetter(MotionEvent event) {
		CellTag cell = cellAt(event);
		if (cell == null) return false;
		if (selected.isEmpty()) {
			finished = false;
			selected.add(cell);
		} else {
			CellTag last = selected.get(selected.size() - 1);
			if (cell == last) {
				finished = true;
			} else if (!selected.contains(cell) && cell.touches(last)) {
				selected.add(cell);
			} else {
				return false;
			}
		}
		refresh();
		return true;
	}

	ArrayList<CellTag> getSelection() {
		return new ArrayList<CellTag>(selected);
	}

	boolean isSelection(ArrayList<CellTag> cells) {
		return selected.equals(cells);
	}

	String getSelectedWord() {
		StringBuilder word = new StringBuilder();
		for (CellTag cell : selected) {
			word.append(cell.letter);
		}
		return word.toString();
	}

	// a selection is ready to be checked: a trace, or a tap selection that was ended
	boolean hasSelection() {
		return !selected.isEmpty() && (traceMode || finished);
	}

	boolean hasChanges() {
		return !selected.isEmpty();
	}

	void finishEditing() {
		finished = true;
		tracing = false;
	}

	// the selection stays when later touches have made another one
	void markSelectionFound(ArrayList<CellTag> cells) {
		for (CellTag cell : cells) {
			cell.found = true;
		}
		bonus = clearedSinceWord ? 0 : 1;
		clearedSinceWord = false;
		if (isSelection(cells)) emptySelection(); else refresh();
	}

	// 1 when the last word found came with no letters cleared since the word before it
	int getBonus() {
		return bonus;
	}

	// each letter dropped counts one penalty
	void clearSelection() {
		penaltyCount += selected.size();
		if (!selected.isEmpty()) clearedSinceWord = true;
		emptySelection();
	}

	private void emptySelection() {
		selected.clear();
		tracing = false;
		finished = false;
		refresh();
	}

	int getPenaltyCount() {
		return penaltyCount;
	}

	// MARK: Drawing

	void refresh() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(224, 224, 224));
		if (cells == null) return;
		float size = cellSize();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(size * 0.6f);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				CellTag cell = cells[r][c];
				if (cell == null) continue;
				if (selected.contains(cell)) {
					paint.setColor(Color.rgb(255, 213, 79)); // selected: amber
				} else if (cell.found) {
					paint.setColor(Color.rgb(165, 214, 167)); // found: green
				} else {
					paint.setColor(Color.WHITE);
				}
				canvas.drawRect(c * size + 1, r * size + 1, (c + 1) * size - 1, (r + 1) * size - 1, paint);
				paint.setColor(Color.BLACK);
				float baseline = r * size + size / 2 - (paint.ascent() + paint.descent()) / 2;
				canvas.drawText(cell.letter, c * size + size / 2, baseline, paint);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new DrawThread(this, holder);
		drawThread.setRunning(true);
		drawThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		refresh();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopDrawing();
	}

	void stopDrawing() {
		if (drawThread == null) return;
		drawThread.setRunning(false);
		try {
			drawThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		drawThread = null;
	}

	// may be called more than once
	void release() {
		stopDrawing();
	}
}
