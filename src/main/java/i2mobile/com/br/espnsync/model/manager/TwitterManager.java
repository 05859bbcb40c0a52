/*
 * Posts to Twitter on behalf of one activity, using a single Twitter client per manager.
 * updateStatusComArquivo first calls login, and only inside the sign-in callback does it send the
 * status. Each post therefore runs its own sign-in, and the post never starts when sign-in fails.
 * Results come back only through listeners: a failure at either step shows the generic error toast
 * on the activity, and a successful post shows a success toast.
 */
package i2mobile.com.br.espnsync.model.manager;

import android.app.Activity;

import net.londatiga.android.twitter.Twitter;
import net.londatiga.android.twitter.oauth.OauthAccessToken;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.parsers.TwitterParser;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;

import java.io.File;

/**
 * Classe responsável pelo login e pelas publicações no Twitter de uma activity.
 */
public class TwitterManager {
    private Activity activity;
    private Twitter twitter;

    public TwitterManager(Activity activity) {
        this.activity = activity;
        this.twitter = new Twitter();
    }

    /**
     * onComplete gets the token on success, or null and the error on failure.
     */
    public void login(final OnTwitterLogin onTwitterLogin) {
        twitter.signin(new Twitter.SigninListener() {
            @Override
            public void onSuccess(OauthAccessToken accessToken) {
                onTwitterLogin.onComplete(accessToken, null);
            }

            @Override
            public void onError(String error) {
                onTwitterLogin.onComplete(null, new Exception(error));
            }
        });
    }

    public void updateStatus(String status) {
        // Posts with no image and no listener, so the only feedback is the toasts.
        updateStatusComArquivo(status, null, null);
    }

    /**
     * Signs in, then posts the status with the image file (may be null). onTwitterStatus may be
     * null and receives the posted tweet's id.
     */
    public void updateStatusComArquivo(final String status, final File arquivo, final OnTwitterStatus onTwitterStatus) {
        login(new OnTwitterLogin() {
            @Override
            public void onComplete(OauthAccessToken accessToken, Throwable exception) {
                // Returning here keeps updateStatus from being called with the null token that a
                // failed sign-in delivers.
                if (exception != null) {
                    Tools.toast(activity, R.string.unexpected_error);
                    return;
                }
                twitter.updateStatus(accessToken, status, arquivo, new Twitter.RequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        Tools.toast(activity, R.string.post_sucesso);
                        // The listener receives TwitterParser.parser(response), not the raw
                        // response text.
                        if (onTwitterStatus != null)
                            onTwitterStatus.onSuccess(TwitterParser.parser(response));
                    }

                    @Override
                    public void onError(String error) {
                        // The error text is not shown; the user sees only the generic message.
                        Tools.toast(activity, R.string.unexpected_error);
                    }
                });
            }
        });
    }

    public static interface OnTwitterLogin {
        void onComplete(OauthAccessToken accessToken, Throwable exception);
    }

    /**
     * The string passed in is the result of TwitterParser.parser on the post response.
     */
    public static interface OnTwitterStatus {
        void onSuccess(String status);
    }
}
