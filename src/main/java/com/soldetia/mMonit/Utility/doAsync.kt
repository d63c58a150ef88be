package com.soldetia.mMonit.Utility

import android.os.AsyncTask

// Runs the given handler on a background thread as soon as it is created.
class doAsync(val handler: () -> Unit) : AsyncTask<Void, Void, Void>() {
    init {
        execute()
    }
    /**
     * The handler's outcome is discarded, and nothing runs afterwards on the main thread.
     */
    override fun doInBackground(vararg params: Void?): Void? {
        handler()
        return null
    }
}
