package com.nordatro.bendy;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Base of the app's screens: the shared puzzle database, the plain message dialog and the
 * in-app billing settings.
 */
public class BendyActivity
        extends Activity {

    private static final String productPrefix = "puzzleset";

    static DatabaseHelper databaseHelper = null; // one for the process

    /**
     * Made on first use, when the bundled database is copied from the assets. Background tasks
     * call it, so only one thread makes it.
     */
    final DatabaseHelper getDatabaseHelper() {
        synchronized (BendyActivity.class) {
            if (databaseHelper == null) {
                DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
                helper.copyDatabaseFromAssets();
                databaseHelper = helper;
            }
            return databaseHelper;
        }
    }

    final SQLiteDatabase getDatabase() {
        return getDatabaseHelper().getWritableDatabase();
    }

    void showMessage(String message) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message);
        ((TextView) dialog.findViewById(R.id.textMessage)).setText(message);

        Button btOk = dialog.findViewById(R.id.buttonOK);
        btOk.setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    // the Android emulator's build fingerprint starts with "generic"
    static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic");
    }

    final String getPublicKey() {
        return getString(R.string.publicKey);
    }

    // the store's product id of a puzzle set, e.g. "puzzleset2"
    static String getProductId(int setId) {
        return productPrefix + setId;
    }

    static int getSetId(String productId) {
        return Integer.parseInt(productId.substring(productPrefix.length()));
    }
}
