/*
 * Speaks a payment amount by playing a queue of raw sound clips one after another. onStartCommand
 * reads "price" and "channel" from the intent, turns them into clip ids with NumberToCN.getArray
 * and appends them to sounds; if the queue was empty, it starts playback from the first clip. Each
 * clip's completion listener calls nextsong, which advances songIndex and plays the next clip
 * through songplay. After the last clip it empties the queue and releases the player. The service
 * is started, not bound.
 */
package com.evberen.wallet.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.NumberToCN;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MediaService extends Service {

    public static final String TAG = "MyService";

    MediaPlayer mMediaPlayer;
    /**
     * Index into sounds of the clip now playing; it is only reset to 0 when the queue is emptied.
     */
    private int songIndex = 0;
    /**
     * Holds resource ids passed to MediaPlayer.create; an empty list is what onStartCommand treats
     * as idle.
     */
    private ArrayList<Integer> sounds = new ArrayList<Integer>();
    private String price = "";
    private String channel = "";

    private final class CompletionListener implements
            MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            nextsong();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /* 下一首歌 */
    private void nextsong() {
        try {
            // With three clips, index 0 and 1 advance to 1 and 2; at index 2 (size minus one) the
            // queue ends, and clearing it makes the next start command build a fresh player.
            if (songIndex < sounds.size() - 1) {
                songIndex++;
            } else {
                sounds.clear();
                songIndex = 0;
                mMediaPlayer.release();
                mMediaPlayer = null;
                return;
            }
            songplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() executed");
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        price = intent.getStringExtra("price");
        channel = intent.getStringExtra("channel");
        // A payment that arrives while another is spoken joins the queue; the playing clip goes on.
        boolean idle = sounds.isEmpty();
        if (idle) {
            // songplay begins by releasing mMediaPlayer, so a player must exist before the first
            // clip is played.
            mMediaPlayer = getMediaPlayer(this);
        }
        try {
            // Clips are queued only when BaseUtil.getFenToYuan returns a non-empty string for the
            // price; otherwise the request is ignored, and any exception is printed and swallowed.
            if(!BaseUtil.getFenToYuan(price).equals("")){
                sounds.addAll(NumberToCN.getArray(price,channel));
                if (idle && sounds != null && sounds.size() > 0) {
                    songplay();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        Log.d(TAG, "onDestroy() executed");
    }

    /**
     * Each clip gets a new MediaPlayer built from its resource id; the previous player is released
     * first, and the completion listener chains to nextsong.
     */
    private void songplay() {
        mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), sounds.get(songIndex));
        mMediaPlayer.start();
        mMediaPlayer.setVolume(1.0f, 1.0f);
        mMediaPlayer.setOnCompletionListener(new CompletionListener());
    }

    /**
     * Below KitKat a plain player is returned. Otherwise it builds a SubtitleController through
     * reflection, sets its mHandler to a Handler on the calling thread, and attaches it with
     * setSubtitleAnchor. If any step fails, the player is still returned without it.
     */
    private MediaPlayer getMediaPlayer(Context appContext) {
        MediaPlayer mp = new MediaPlayer();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return mp;
        }
        try {
            Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
            Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");
            Constructor<?> constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider, iSubtitleControllerListener});
            Object subtitleInstance = constructor.newInstance(appContext, null, null);
            Field f = cSubtitleController.getDeclaredField("mHandler");
            f.setAccessible(true);
            try {
                f.set(subtitleInstance, new Handler());
            } catch (IllegalAccessException e) {
                return mp;
            } finally {
                f.setAccessible(false);
            }
            Method method = mp.getClass().getMethod("setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor);
            method.invoke(mp, subtitleInstance, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mp;
    }
}
