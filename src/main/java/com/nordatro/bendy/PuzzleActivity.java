/*
 * Hosts one puzzle. onCreate reads the title, id, best score and grid size, either from the
 * launching intent or from a saved bundle. It then sets up the LetterView and the controls and
 * starts LoadPuzzleTask. Found words are checked against remainingWords and removed from it, while
 * puzzleWords keeps the full list; the puzzle is complete when remainingWords is empty. onPause
 * stops the ElapsedTimer and folds its time into pausedMillis. finish returns the puzzle id and a
 * score to the caller as the activity result.
 */
package com.nordatro.bendy;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PuzzleActivity
        extends BendyActivity {

	// MARK: Controls
	LetterView letterView;
	private RelativeLayout screenLayout; // the container screen

	int soundOnIcon;
	int soundOffIcon;

	// MARK: Game Info
	GamePreferences store;
	/**
	 * Keys 1 to 3 are filled by loadSounds with the ids that SoundPool.load returns, and playSound
	 * looks sounds up by these keys.
	 */
	Map soundIds;
	/**
	 * finish compares it with bestScore and saves it only when it is strictly higher.
	 */
	int score = 0; // see isBestScore()
	private int bestScore = 0;
	/**
	 * These three counters, together with the LetterView penalty count, feed calculateScore.
	 */
	int extraLetters = 0;
	int mistakes = 0;
	int bonusWords = 0;
	/**
	 * Grid dimensions, each one more than the maxx/maxy extra. They are kept in the saved bundle
	 * so that onResume can resize a recreated LetterView.
	 */
	private int numRow;
	private int numCol;
	String title; //puzzle title
	/**
	 * Words not yet found. Its size compared with puzzleWords drives the back-button confirmation,
	 * and isComplete treats an empty list as done.
	 */
	ArrayList remainingWords = new ArrayList();
	ArrayList<WordHolder> puzzleWords = new ArrayList<WordHolder>();
	long pausedMillis = 0; // total paused time, in milliseconds
	SoundPool soundPool = null;

	int puzzleId; // which puzzle we're on
	boolean soundOn;

	/**
	 * It is created with the activity and shown at the start of onCreate. onDestroy dismisses it
	 * if it is still around.
	 */
	protected LoadingDialog loadingDialog = new LoadingDialog(this);

	boolean restoreState = false; // true when the state comes from a saved bundle
	ElapsedTimer timer = null;
	/**
	 * This single listener instance is attached to the whole screen layout in onCreate.
	 */
	View.OnTouchListener touchListener = new PuzzleTouchListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Shown before super.onCreate, so it is visible while the layout is inflated and the
		// puzzle loads.
		loadingDialog.show();

		Log.v("PuzzleActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle);
	    letterView = this.findViewById(R.id.vLetters);

		if (savedInstanceState == null) {
			
			Log.v("PuzzleActivity", "onCreate - savedInstanceState is null");
		    Bundle extras = getIntent().getExtras(); 

		    // With no extras, onCreate returns here. The controls get no listeners and
		    // LoadPuzzleTask is never started.
		    if(extras == null) return;
		    title = extras.getString("title");
		    puzzleId = extras.getInt("id");

		    bestScore = extras.getInt("score");

		    // One is added to each extra to get a count. For example, maxx 7 and maxy 4 give an 8
		    // by 5 grid.
		    numRow = extras.getInt("maxx");	
		    numRow += 1;

		    numCol = extras.getInt("maxy");
		    numCol += 1;

		    letterView.setGridSize(numRow, numCol); // tell the LetterView the dimensions
			restoreState = false;
		    
		} else {
			Log.v("PuzzleActivity", "onCreate - savedInstanceState is not null");
			// These keys match the ones written in onSaveInstanceState. The grid size is applied
			// to the LetterView later, in onResume, and not here.
			remainingWords = savedInstanceState.getStringArrayList("REMAININGWORDLIST");
		    title = savedInstanceState.getString("TITLE");
		    puzzleId = savedInstanceState.getInt("PUZZLEID");
		    bestScore = savedInstanceState.getInt("BESTSCORE");
		    numRow = savedInstanceState.getInt("NUMROW");
		    numCol = savedInstanceState.getInt("NUMCOL");

		    restoreState = true; // we are restoring state. the view is restored in onResume
		}
		
		screenLayout = findViewById(R.id.screenPuzzle);
		screenLayout.setOnTouchListener(touchListener);

		ImageButton btSound = this.findViewById(R.id.btSound);
		btSound.setOnClickListener(new PuzzleToggleListener(this));

		ImageButton btClear = this.findViewById(R.id.btClear);
		btClear.setOnClickListener(new PuzzleMoveListener(this));

		RadioGroup radioGroup = this.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new PuzzleModeListener(this));
		
		// Started last, after every control is wired, with the activity itself as its target.
		new LoadPuzzleTask(this).execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.v("PuzzleActivity", "onSaveInstanceState");
		
		if (outState != null) {
			outState.putStringArrayList("REMAININGWORDLIST", remainingWords);
			outState.putString("TITLE", title);
			outState.putInt("PUZZLEID", puzzleId);
			outState.putInt("BESTSCORE", bestScore);
			outState.putInt("NUMROW", numRow);
			outState.putInt("NUMCOL", numCol);
		}
		
		// The LetterView keeps its own state; onResume calls restoreState on it when the activity
		// is rebuilt from a bundle.
		letterView.saveState();
		super.onSaveInstanceState(outState);
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log.v("PuzzleActivity", "onDestroy");
		
		// Released and set to null, so playSound skips playback from then on.
		if(soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		
		if (loadingDialog != null) {
			try { loadingDialog.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
		}
		
		letterView.release(); 
		
		// The timer can already be null if onPause stopped it and cleared the field.
		if (timer != null) timer.stop();
	}	
	
	@Override
	public void onBackPressed() {
		
		Log.v("PuzzleActivity", "onBackPressed");
		
		// The dialog appears whenever remainingWords is shorter than puzzleWords, meaning at least
		// one word has been found. Before any word is found, the view is released and the activity
		// goes back at once.
		if (remainingWords.size() < puzzleWords.size()) { // wants to quit without finishing
		   
		    Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The layout is resolved by its name "confirm" at run time instead of through an R
			// constant.
			dialog.setContentView(this.getResources().getIdentifier
					("confirm", "layout", this.getPackageName()));
			
			// Not cancelable, so the dialog closes only through the listeners on its OK and Cancel
			// buttons.
			dialog.setCancelable(false);
			
			Button btOk = dialog.findViewById(R.id.buttonOK);
			btOk.setOnClickListener(new QuitConfirmListener(this, dialog));
			
			Button btCancel = dialog.findViewById(R.id.buttonCancel);
			btCancel.setOnClickListener(new ConfirmCancelListener(this, dialog));
			dialog.show();
			
		} else { // already finished
			letterView.release();
			super.onBackPressed();
		}
	}

	// checks the word and its reverse, ignoring spaces
	Boolean isRemainingWord(String word) {
		// Example: "AB C" checks "ABC", and its reverse "C BA" checks "CBA", each with spaces
		// removed.
		StringBuffer reversed = new StringBuffer(word);
		reversed.reverse();
		return remainingWords.contains(word.replaceAll(" ", ""))
				|| remainingWords.contains(reversed.toString().replaceAll(" ", ""));
	}

	// removes the word and its reverse, ignoring spaces
	void removeRemainingWord(String word) {
		StringBuffer reversed = new StringBuffer(word);
		reversed.reverse();
		// Both removals run. Each removes only the first equal entry and does nothing when the
		// word is absent.
		remainingWords.remove(word.replaceAll(" ", ""));
		remainingWords.remove(reversed.toString().replaceAll(" ", ""));
	}

	// returns the matching puzzle word; if none matches, the last one checked
	WordHolder findWord(String word) {
		StringBuffer reversed = new StringBuffer(word);
		reversed.reverse();
		boolean foundIt = false;
		WordHolder puzzleWord = null;
		int pos = 0;
		// The input is compared as given, while the puzzle text has its spaces stripped. An empty
		// puzzleWords list returns null.
		while (!foundIt && pos < puzzleWords.size()) {
			puzzleWord = puzzleWords.get(pos);
			if (word.equals(puzzleWord.text.replaceAll(" ", ""))) {
				foundIt = true;
			} else if (reversed.toString().equals(puzzleWord.text.replaceAll(" ", ""))) {
				foundIt = true;
			} else {
				pos++;
			}
		}
		return puzzleWord;
	}

	final Boolean isComplete() {
		Log.v("PuzzleActivity", "isComplete with " + remainingWords.size() + " words remaining");
		return remainingWords.isEmpty();
	}
	
	final Boolean isBestScore() {
		Log.v("PuzzleActivity", "isBestScore: old score = " + bestScore +" new score = " + score);
		return (score > bestScore);
	}

	int calculateScore(long elapsedMillis) {
		// The score starts from the seconds left in one hour minus 3000. Each mistake costs 10
		// points, each penalty or extra letter costs 5, and each bonus word adds 20. Example: 5
		// minutes elapsed (300000 ms) gives 3300 - 3000 = 300; 2 mistakes and 1 bonus word then
		// make 300 - 20 + 20 = 300.
		int points = Math.round((3600000L - elapsedMillis) / 1000L) - 3000 - mistakes * 10
				- (letterView.getPenaltyCount() + extraLetters) * 5 + bonusWords * 20;
		// Example: after 12 minutes the base is 2880 - 3000 = -120, so the score is raised to 50.
		return points >= 50 ? points : 50; // minimum score
	}

	void showPuzzleMessage(String extra) {
		// An empty extra leaves textMessageExtra with its layout text. The OK listener is given
		// the dialog so that it can close it.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message2);
		dialog.setCancelable(false);

		if (!extra.isEmpty()) {
			((TextView) dialog.findViewById(R.id.textMessageExtra)).setText(extra);
		}

		Button btOk = dialog.findViewById(R.id.buttonOK);
		btOk.setOnClickListener(new MessageOkListener(this, dialog));
		dialog.show();
	}

	void loadSounds() {
		// The pool allows one playing stream. Setting the volume control stream makes the hardware
		// volume keys adjust the music stream while this activity is shown.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundIds = new HashMap();
		soundIds.put(1, soundPool.load(this, R.raw.word_tone, 1));
		soundIds.put(2, soundPool.load(this, R.raw.puzzle_appear, 1));
		soundIds.put(3, soundPool.load(this, R.raw.miss_gavel, 1));
		// Icons are found by drawable name in this package; getIdentifier returns 0 when no such
		// resource exists.
		soundOnIcon = getResources().getIdentifier("ic_lock_ringer_on", "drawable", getPackageName());
		soundOffIcon = getResources().getIdentifier("ic_lock_ringer_off", "drawable", getPackageName());
	}

	void playSound(int soundKey) {
		// Keys must be 1, 2 or 3 as filled by loadSounds. Any other key makes soundIds.get return
		// null, and the Integer cast then fails when unboxed.
		if (soundOn && soundPool != null) {
			soundPool.play((Integer) soundIds.get(soundKey), 1.0F, 1.0F, 1, 0, 1.0F);
		}
	}

	void updateSoundButton() {
		ImageButton btSound = findViewById(R.id.btSound);
		if (soundOn) {
			btSound.setImageResource(soundOnIcon);
		} else {
			btSound.setImageResource(soundOffIcon);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		 
		Log.v("PuzzleActivity", "onResume with restoreState = " + restoreState);
		
		// Only after recreation from a bundle: the view is fetched again, resized from the saved
		// numRow and numCol, and its saved state is restored before it is refreshed.
		if (restoreState) { // if the activity had been destroyed
			letterView = findViewById(R.id.vLetters);
			letterView.setGridSize(numRow, numCol);
			letterView.restoreState();
			letterView.refresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Pending edits are finished before SaveProgressTask starts in the background.
		if (letterView.hasChanges()) {
			letterView.finishEditing();
			new SaveProgressTask(this).execute();
		}

		// The timer's elapsed time is added to pausedMillis and the timer is dropped, so the total
		// grows with each pause. For example, runs of 30 s and then 45 s give 75000.
		if (timer != null) {
			timer.stop();
			pausedMillis += timer.getElapsed();
			timer = null;
			Log.v("PuzzleActivity", "onPause: saving paused milliseconds: " + String.valueOf(pausedMillis));
		}
	}
	
	@Override
	public void finish() {
		Log.v("PuzzleActivity",	"finish with puzzleId = " + puzzleId);
		
		Intent puzzleResult = new Intent();
		puzzleResult.putExtra("id", puzzleId);
		
		// The id is always put in the result. A complete puzzle returns RESULT_OK with the higher
		// of score and bestScore. An incomplete one returns RESULT_CANCELED with score 0.
		if (isComplete()) {
			
			if (isBestScore()) {
				Log.v("PuzzleActivity", "saving new best score " + score);
				puzzleResult.putExtra("score", score);
				// The new best is also written to GamePreferences, not only to the result extra.
				new GamePreferences(this).setScore(puzzleId, score);
			} else {	
				Log.v("PuzzleActivity", "keeping old best score " + bestScore);
				puzzleResult.putExtra("score", bestScore);
			}
			
			setResult(RESULT_OK, puzzleResult);
			
		} else {
			puzzleResult.putExtra("score", 0);
			setResult(RESULT_CANCELED, puzzleResult);
		}
		
		letterView.release(); 
		
		super.finish();
	} 

	// leaves without the quit confirmation
	void superOnBackPressed() {
		super.onBackPressed();
	}

}
