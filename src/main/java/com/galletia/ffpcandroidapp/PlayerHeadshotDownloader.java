/*
 * Runs a background looper thread that downloads image bytes for a target, decodes them into a
 * Bitmap and passes the result to a listener on the thread behind the response Handler. Queueing
 * records the newest URL for a target in mRequestMap and sends a message naming that target.
 * handleRequest then reads the current URL, downloads it and posts delivery back, dropping results
 * that are stale or that arrive after quit. The queue methods need the looper to be running,
 * because mRequestHandler is only created in onLooperPrepared.
 */
package com.galletia.ffpcandroidapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class PlayerHeadshotDownloader<T> extends HandlerThread {

    private static final String TAG = "JGS";
    private static final int MESSAGE_DOWNLOAD = 0;

    private boolean mHasQuit = false;
    private Handler mRequestHandler;
    private Handler mResponseHandler;
    private PlayerHeadshotDownloadListener<T> mPlayerHeadshotDownloadListener;
    /**
     * This map is concurrent because the caller's thread writes it while this thread and the
     * response thread read it. It holds only the newest URL for each target.
     */
    private ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();

    // Callback invoked on the response thread when an image has been downloaded
    public interface PlayerHeadshotDownloadListener<T> {
        void onHeadshotDownloaded(T target, Bitmap headshot);
    }

    public void setPlayerHeadshotDownloadListener(PlayerHeadshotDownloadListener<T> listener) {
        mPlayerHeadshotDownloadListener = listener;
    }

    public PlayerHeadshotDownloader(Handler responseHandler) {
        super(TAG);
        mResponseHandler = responseHandler;
    }

    @Override
    protected void onLooperPrepared() {

        // Prepare the request handler to receive messages
        mRequestHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MESSAGE_DOWNLOAD) {
                    @SuppressWarnings("unchecked")
                    T target = (T) msg.obj;
                    handleRequest(target);
                }
            }
        };
    }

    @Override
    public boolean quit() {
        mHasQuit = true;
        return super.quit();
    }

    public void queuePlayerHeadshot(T target, String playerID) {
        if (playerID == null) {
            // A null id cancels pending work for the target. The queued message still runs, finds
            // no URL and returns.
            mRequestMap.remove(target);
        }
        else {
            String url = "https://fantasyleague.example/images/players/" + playerID + ".jpg";
            mRequestMap.put(target, url);
            mRequestHandler.obtainMessage(MESSAGE_DOWNLOAD, target).sendToTarget();
        }
    }

    public void queueTeamLogo(T target, String team) {
        if (team == null) {
            mRequestMap.remove(target);
        }
        else {
            String url = "https://fantasyleague.example/images/players/" + team + ".png";
            mRequestMap.put(target, url);
            mRequestHandler.obtainMessage(MESSAGE_DOWNLOAD, target).sendToTarget();
        }
    }

    public void clearQueue() {
        // Removes unprocessed messages and every URL, so downloads already in flight deliver
        // nothing.
        mRequestHandler.removeMessages(MESSAGE_DOWNLOAD);
        mRequestMap.clear();
    }

    private void handleRequest(final T target) {
        try {
            final String url = mRequestMap.get(target);
            if (url == null) {
                return;
            }

            FFPCWebAPI webApi = new FFPCWebAPI();

            byte[] bitmapBytes = webApi.getUrlBytes(url);
            final Bitmap headshotBitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);

            mResponseHandler.post(new Runnable() {
                public void run() {
                    // The reference comparison is deliberate. Re-queueing a target builds a new
                    // String object, so an older result for that target is dropped.
                    if (mRequestMap.get(target) != url || mHasQuit) {
                        return;
                    }

                    mRequestMap.remove(target);
                    mPlayerHeadshotDownloadListener.onHeadshotDownloaded(target, headshotBitmap);
                }
            });
        } catch(IOException ioe) {
            // A failed download is dropped without notice. The target keeps its map entry and gets
            // no callback.
            return;
        }
    }

}
