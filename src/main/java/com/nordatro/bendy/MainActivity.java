/*
 * Main screen: the play and settings buttons get their listeners, and an InventoryTask is started
 * on creation. openActivity starts a screen by class name within the app's package, and
 * loadInventory makes the billing helper from the app's public key and starts its setup, whose
 * listener gets the result.
 */
package com.nordatro.bendy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nordatro.bendy.error.IabHelper;

public class MainActivity
        extends BendyActivity {

    GamePreferences preferences;

    // MARK: IAB
    IabHelper billingHelper = null;
    InventoryListener inventoryListener = new InventoryListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        preferences = new GamePreferences(this);

        findViewById(R.id.btPlay).setOnClickListener(new MainClickListener(this));
        findViewById(R.id.btSettings).setOnClickListener(new SettingsClickListener(this));

        new InventoryTask(this).execute();
    }

    // starts the activity of that class name in the app's package
    void openActivity(String name) {
        Intent intent = new Intent();
        // The class name is the package name, a dot and the given name, so "SettingsActivity"
        // names a class directly in that package.
        intent.setClassName(getPackageName(), getPackageName() + "." + name);
        startActivity(intent);
    }

    // syncs the stored purchases with the store's inventory
    void loadInventory() {
        Log.v("MainActivity", "loadInventory(): Creating IAB helper.");
        billingHelper = new IabHelper(this, getPublicKey());
        billingHelper.startSetup(new BillingSetupListener(this));
    }
}
