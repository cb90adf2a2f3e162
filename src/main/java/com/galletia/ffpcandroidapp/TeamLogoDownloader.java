/*
 * Downloads team logos on a background looper thread and hands each decoded Bitmap to a listener
 * through a response handler the caller supplies. The caller starts the thread, then calls
 * queueTeamLogo, which stores the latest URL for a target in a concurrent map and posts a download
 * message. This thread's handler reads the URL back, fetches and decodes the bytes, and posts
 * delivery to the response handler. The map is shared by all three threads and decides which
 * results are still wanted.
 */
package com.galletia.ffpcandroidapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TeamLogoDownloader<T> extends HandlerThread {

    /**
     * The only message type the request handler acts on; any other what value is ignored.
     */
    private static final int MESSAGE_DOWNLOAD = 1;
    private static final String TAG = "JGS";

    /**
     * Set by quit and read on the response thread, so a download that finishes after shutdown is
     * not delivered.
     */
    private boolean mHasQuit = false;
    private Handler mRequestHandler;
    /**
     * Holds the latest URL per target: a second queueTeamLogo call for the same target overwrites
     * the first, so only the newest request survives.
     */
    private ConcurrentMap<T,String> mRequestMap = new ConcurrentHashMap<>();

    private Handler mResponseHandler;
    private TeamLogoDownloadListener<T> mTeamLogoDownloadListener;

    public interface TeamLogoDownloadListener<T> {
        void onTeamLogoDownloaded(T target, Bitmap thumbnail);
    }

    public void setTeamLogoDownloadListener(TeamLogoDownloadListener<T> listener) {
        mTeamLogoDownloadListener = listener;
    }

    public TeamLogoDownloader(Handler responseHandler) {
        super(TAG);
        mResponseHandler = responseHandler;
    }

    @Override
    protected void onLooperPrepared() {
        getRequestHandler();
    }

    /**
     * Synchronized because both this thread (through onLooperPrepared) and the caller's thread
     * (through queueTeamLogo or clearQueue) can reach it first, and only one handler may be
     * created.
     */
    private synchronized Handler getRequestHandler() {
        // Bound to this thread's looper, so download messages are handled here and not on the
        // response handler's thread.
        if (mRequestHandler == null) {
            mRequestHandler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MESSAGE_DOWNLOAD) {
                        T target = (T) msg.obj;
                        handleRequest(target);
                    }
                }
            };
        }
        return mRequestHandler;
    }

    @Override
    public boolean quit() {
        mHasQuit = true;
        return super.quit();
    }

    /* Enqueues a request for a logo file read from a web server  */
    public void queueTeamLogo(T target, String logoFile) {
        // Only valid once the thread has been started, because its looper is needed. A
        // null logoFile cancels any pending request for the target.
        Log.i(TAG, "Got a logo file: " + logoFile);
        if (logoFile == null) {
            mRequestMap.remove(target);
        } else {
            //Build a fully qualified URL
            String leagueWebSite = MyApplication.getLeagueManagerWebSite();
            // The file name is joined to the site string with no separator added.
            String url = leagueWebSite + logoFile;
            mRequestMap.put(target, url);
            getRequestHandler().obtainMessage(MESSAGE_DOWNLOAD, target).sendToTarget();
        }
    }

    public void clearQueue() {
        getRequestHandler().removeMessages(MESSAGE_DOWNLOAD);
        mRequestMap.clear();
    }

    private void handleRequest(final T target) {
        try {
            final String url = mRequestMap.get(target);

            // Null when clearQueue or a null logo file removed the request after the message was
            // queued.
            if (url == null) {
                return;
            }

            FFPCWebAPI webAPI = new FFPCWebAPI();
            byte[] bitmapBytes = webAPI.getUrlBytes(url);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);

            mResponseHandler.post(new Runnable() {
                public void run() {
                    // Delivery goes ahead only if the map still holds this same URL object for the
                    // target and quit has not been called; a replaced or removed entry drops the
                    // bitmap.
                    if (mRequestMap.get(target) != url || mHasQuit) {
                        return;
                    }
                    mRequestMap.remove(target);
                    mTeamLogoDownloadListener.onTeamLogoDownloaded(target, bitmap);
                }
            });

        } catch (IOException ioe) {
        }
    }

}
