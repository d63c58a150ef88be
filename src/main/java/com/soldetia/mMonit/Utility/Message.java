package com.soldetia.mMonit.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Message {



    /**
     * Function to show the Toast Message to Screen
     * @param mActivity
     * @param msg
     */
    public static void message(Context mActivity, String msg)
    {
        // A null message shows nothing and creates no toast.
        if(msg!=null)
        {
            Toast.makeText(mActivity, msg,Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Function to show AppDialog Message to Screen
     * @param context
     * @param title
     * @param message
     */
    public static void AppDialog(final Context context, String title, String message) {
        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(context);


            builder.setTitle(title);

            // Display a message on alert dialog
            if(message!=null)
            {
                builder.setMessage(message);
            }


            // Set a positive button; the dialog closes itself when it is pressed
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });


            // The cast requires an Activity; any other Context throws ClassCastException, which is
            // caught below, so no dialog appears. A finishing Activity is skipped because its
            // window can no longer show a dialog.
            if (!((Activity)context).isFinishing())
            {
                builder.show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
