/*
 * Pauses and resumes the music as the app changes foreground state. ON_START calls
 * musicHandler.resume() and ON_STOP calls musicHandler.pause(). Each call runs on a newly started
 * thread, so the lifecycle callback returns without waiting for the music handler.
 */
package com.dordenex.gladiatormanager.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dordenex.gladiatormanager.sounds.MusicHandler;

public class AppLifecycleObserver implements LifecycleObserver {

    public final static String TAG = AppLifecycleObserver.class.getName();
    private final MusicHandler musicHandler;

    public AppLifecycleObserver(MusicHandler musicHandler) {
        this.musicHandler = musicHandler;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                musicHandler.resume();
            }
        }).start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                musicHandler.pause();
            }
        }).start();

    }

}
