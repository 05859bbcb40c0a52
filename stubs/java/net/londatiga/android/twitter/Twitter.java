// Stand-in for the londatiga Twitter client (net.londatiga.android.twitter.Twitter): sign-in completes for one fixed stand-in account; a status update answers with the posted tweet's JSON.
package net.londatiga.android.twitter;

import android.os.Handler;
import android.os.Looper;

import net.londatiga.android.twitter.oauth.OauthAccessToken;

import java.io.File;

public class Twitter {

    public void signin(SigninListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(
                new OauthAccessToken("1000-standin-twitter-token", "standin-twitter-secret")));
    }

    public void updateStatus(OauthAccessToken accessToken, String status, File media, RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(
                "{\"id_str\":\"" + System.currentTimeMillis() + "\"}"));
    }

    public interface SigninListener {
        void onSuccess(OauthAccessToken accessToken);

        void onError(String error);
    }

    public interface RequestListener {
        void onSuccess(String response);

        void onError(String error);
    }
}
