/*
 * Wraps the SimpleFacebook library to publish text posts or photos to Facebook, log in, and read
 * the profile and accounts for the host activity. Publishing, login and reading all go through
 * mSimpleFacebook, which is fetched only in onResume, so onResume must run before any of them;
 * onActivityResult passes activity results on to that same instance. Each publish outcome, whether
 * success, failure or exception, is shown to the user as a toast.
 */
package i2mobile.com.br.espnsync.model.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnAccountsListener;
import com.sromku.simple.fb.listeners.OnCreateStoryObject;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Classe responsável questões relativa ao Facebook
 */
public class FacebookManager {

    /**
     * Appended to posted text; the leading space keeps it apart from the message, so "Gol!"
     * becomes "Gol! #ESPNSync".
     */
    public static final String HASH_TAG = " #ESPNSync";
    /**
     * Permissions requested by both configurations built below.
     */
    Permission[] permissions = new Permission[]{
            Permission.USER_PHOTOS,
            Permission.EMAIL,
            Permission.PUBLIC_PROFILE,
    };
    private final SimpleFacebookConfiguration configuration;
    private SimpleFacebook mSimpleFacebook;
    private Activity activity;

    public FacebookManager(Activity activity) {
        this.activity = activity;

        // Built from the app id string resource and the espnsync namespace, asking for every
        // permission in a single prompt.
        configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId(activity.getString(R.string.facebook_app_id))
                .setPermissions(permissions)
                .setNamespace("espnsync")
                .setAskForAllPermissionsAtOnce(true)
                .build();

    }

    /**
     * Returns a new configuration on each call with the same settings as the constructor's,
     * independent of the configuration field.
     */
    public SimpleFacebookConfiguration buildSimpleFacebookConfiguration() {
        return new SimpleFacebookConfiguration.Builder()
                .setAppId(this.activity.getString(R.string.facebook_app_id))
                .setPermissions(permissions)
                .setNamespace("espnsync")
                .setAskForAllPermissionsAtOnce(true)
                .build();
    }

    /**
     * initialMsg is passed unchanged to SimpleFacebook's publish call.
     */
    public void publish(String message, Bitmap image, boolean initialMsg) {
        publishMessageWithBitmap(message, image, initialMsg);
    }

    public void publish(String message, boolean initialMsg) {
        publishMessage(message, initialMsg);
    }

    private void publishMessageWithBitmap(String message, Bitmap image, boolean initialMsg) {
        // A non-cancelable progress dialog blocks the screen until one of the three callbacks
        // below dismisses it.
        final ProgressDialog progressDlg = new ProgressDialog(activity);
        progressDlg.setMessage("Enviando...");
        progressDlg.setCancelable(false);
        progressDlg.show();

        // The photo is built from the bitmap, with the app name as its name.
        Photo photo = new Photo.Builder()
                .setImage(image)
                .setName(activity.getString(R.string.app_name))
                .build();

        mSimpleFacebook.publish(photo, initialMsg, new OnCreateStoryObject() {
            @Override
            public void onComplete(String p_response) {
                // Each callback calls super first, then dismisses the dialog before showing its
                // toast.
                super.onComplete(p_response);
                progressDlg.dismiss();
                Tools.toast(activity, activity.getString(R.string.post_sucesso));
            }

            @Override
            public void onFail(String p_reason) {
                super.onFail(p_reason);
                progressDlg.dismiss();
                Log.i("publishMessage", "Erro " + p_reason);
                Tools.toast(activity, R.string.unexpected_error);
            }

            @Override
            public void onException(Throwable p_throwable) {
                super.onException(p_throwable);
                progressDlg.dismiss();
                Log.i("publishMessage", "Erro " + p_throwable.getMessage());
                Tools.toast(activity, R.string.unexpected_error);
            }
        });
    }

    /**
     * Compresses the bitmap to JPEG at quality 100, the highest, into a byte array under
     * "picture", with msg plus HASH_TAG as both "message" and "caption"; the progress dialog is
     * shown and dismissed within this same call.
     */
    public void send(Bitmap bitmap, String msg) {
        final ProgressDialog progressDlg = new ProgressDialog(activity);
        progressDlg.setMessage("Enviando...");
        progressDlg.setCancelable(false);
        progressDlg.show();


        // set the bitmap
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();


        // set the bundle
        Bundle params = new Bundle();
        params.putByteArray("picture", data);
        params.putString("message", msg + HASH_TAG);
        params.putString("caption", msg + HASH_TAG);
        progressDlg.dismiss();
    }

    private void publishMessage(String message, boolean initialMsg) {
        // Builds a feed post with the app name as name and caption, a fixed picture and link, and
        // the message plus HASH_TAG as description; unlike the bitmap path, it shows no progress
        // dialog.
        Feed feed = new Feed.Builder()
                .setName(activity.getString(R.string.app_name))
                .setPicture("http://content.example/widgets/images/aplicativos/app-icon-sync.png")
                .setLink("http://portal.example/aplicativos")
                .setDescription(message + HASH_TAG)
                .setCaption(activity.getString(R.string.app_name))
                .build();

        mSimpleFacebook.publish(feed, initialMsg, new OnCreateStoryObject() {
            @Override
            public void onComplete(String p_response) {
                super.onComplete(p_response);
                Tools.toast(activity, activity.getString(R.string.post_sucesso));
            }

            @Override
            public void onFail(String p_reason) {
                super.onFail(p_reason);
                Tools.toast(activity, R.string.unexpected_error);
            }

            @Override
            public void onException(Throwable p_throwable) {
                super.onException(p_throwable);
                Tools.toast(activity, R.string.unexpected_error);
            }
        });
    }

    public void onPause() {
    }

    /**
     * Takes the SimpleFacebook bound to this activity; every other method that uses
     * mSimpleFacebook depends on this having run, so the host must call it from its own onResume.
     */
    public void onResume() {
        mSimpleFacebook = SimpleFacebook.getInstance(activity);
    }

    @SuppressWarnings("unused")
    public void onActivityResult(int p_requestCode, int p_resultCode, Intent p_params) {
        // Hands activity results on to SimpleFacebook; the host must forward them here.
        mSimpleFacebook.onActivityResult(p_requestCode, p_resultCode, p_params);
    }

    @SuppressWarnings("unused")
    public void getProfile(OnProfileListener onProfileListener) {
        // Requests id, name and a 500 by 500 square picture; the result goes straight to
        // onProfileListener.
        PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
        pictureAttributes.setHeight(500);
        pictureAttributes.setWidth(500);
        pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);
        Profile.Properties properties = new Profile.Properties.Builder()
                .add("id")
                .add("name")
                .add("picture", pictureAttributes)
                .build();

        mSimpleFacebook.getProfile(properties, onProfileListener);
    }

    @SuppressWarnings("unused")
    public void login(final OnFacebookLogin onFacebookLogin) {
        // Folds the four login outcomes into one callback: success gives the token and a null
        // error, while cancel, failure and exception give a null token with an Exception of
        // "cancel", an Exception carrying the reason, or the thrown error.
        mSimpleFacebook.login(new OnLoginListener() {
            @Override
            public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
                onFacebookLogin.onComplete(accessToken, mSimpleFacebook, null);
            }

            @Override
            public void onCancel() {
                onFacebookLogin.onComplete(null, mSimpleFacebook, new Exception("cancel"));
            }

            @Override
            public void onException(Throwable throwable) {
                onFacebookLogin.onComplete(null, mSimpleFacebook, throwable);
            }

            @Override
            public void onFail(String reason) {
                onFacebookLogin.onComplete(null, mSimpleFacebook, new Exception(reason));
            }
        });
    }

    @SuppressWarnings("unused")
    public void getAccount(OnAccountsListener onAccountsListener) {
        mSimpleFacebook.getAccounts(onAccountsListener);
    }

    public static interface OnFacebookShare {
        public void onComplete(boolean isFinish);
    }

    public static interface OnFacebookLogin {
        public void onComplete(String p_response, SimpleFacebook mSimpleFacebook, Throwable t);
    }
}
