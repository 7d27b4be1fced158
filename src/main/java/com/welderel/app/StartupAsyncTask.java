package com.welderel.app;

import android.content.Context;
import android.os.AsyncTask;

import com.welderel.app.activities.MainActivity;

import java.lang.ref.WeakReference;

// Loads the network into the model in the background, then hands back to the activity if it
// still lives.
public abstract class StartupAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * Held weakly so the activity can be collected while the load runs; onPostExecute then gets
     * null and skips the hand-back.
     */
    protected WeakReference<Context> weakContext;

    public StartupAsyncTask(Context context) {
        weakContext = new WeakReference<Context>(context);
    }

    protected abstract void prepareDatabase();

    @Override
    protected Void doInBackground(Void... params) {
        prepareDatabase();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Context context = weakContext.get();
        // The hand-back is skipped when the context is gone, is not a MainActivity, or is
        // finishing.
        if (context instanceof MainActivity && !((MainActivity) context).isFinishing())
            ((MainActivity) context).onStartupFinished();
    }
}
