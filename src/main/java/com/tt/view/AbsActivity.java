/*
 * Base activity that records at creation whether the device runs API 14 (Ice Cream Sandwich) or
 * newer, and offers two dialogs for leaving. In both dialogs the positive button finishes this
 * activity. The first dialog also has a button that hands the app's package name to
 * Utils.OpenStore.
 */
package com.tt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.tt.config.Utils;

public class AbsActivity extends Activity{
    /**
     * True on API level 14 or higher; set in onCreate, so it reads false until super.onCreate has
     * run in a subclass.
     */
    public boolean IsNewAPI;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IsNewAPI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

    public void  ShowExitAndRate(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
 
        alert.setTitle("Hi!");
        alert.setMessage("What do you want?");
    
        alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        alert.setNegativeButton("Rate Me!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Passes the running app's own package name, so each subclassing app sends its own
                // package.
                Utils.OpenStore(AbsActivity.this, getApplicationInfo().packageName);
              }
            });
        // A null listener makes Cancel just dismiss the dialog.
        alert.setNeutralButton("Cancel", null);
        alert.show();
    }
    
    public void  ShowExit(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Exit!");
        alert.setMessage("Are you want sure exit app?");
    
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });

        alert.setNeutralButton("Cancel", null);
        alert.show();
    }
    
}
