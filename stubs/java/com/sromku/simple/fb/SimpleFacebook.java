// Stand-in for simple-fb's Facebook client (com.sromku.simple.fb.SimpleFacebook): login completes for one fixed stand-in account, publishing reports success.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnAccountsListener;
import com.sromku.simple.fb.listeners.OnCreateStoryObject;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.ArrayList;
import java.util.Arrays;

public class SimpleFacebook {

    private static final String ACCESS_TOKEN = "standin-facebook-account-token";

    public static void setConfiguration(SimpleFacebookConfiguration configuration) {
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return new SimpleFacebook();
    }

    public void login(OnLoginListener listener) {
        // Unlike simple-fb, no login screen appears: the listener gets, on the main thread, a
        // fixed token with every Permission accepted and none declined.
        new Handler(Looper.getMainLooper()).post(() -> listener.onLogin(ACCESS_TOKEN, Arrays.asList(Permission.values()), new ArrayList<Permission>()));
    }

    public void publish(Feed feed, boolean withDialog, OnCreateStoryObject listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(String.valueOf(System.currentTimeMillis())));
    }

    public void publish(Photo photo, boolean withDialog, OnCreateStoryObject listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(String.valueOf(System.currentTimeMillis())));
    }

    /**
     * Never calls its listener.
     */
    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
    }

    public void getAccounts(OnAccountsListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
