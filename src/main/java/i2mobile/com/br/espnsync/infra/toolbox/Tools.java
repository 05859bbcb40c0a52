/*
 * Gathers static helpers shared by the screens. They convert between the API's date text and Date
 * or Calendar, format scores and nulls as text, check input, and show or fade views. They also
 * build a spinner view for list ends, snapshot views, hide the keyboard, show toasts, and show the
 * login-required dialog. The loading helpers expect the view built by inflateLoading. The toasts
 * that take no Activity need MyApp.context, which MyApp.onCreate sets.
 */
package i2mobile.com.br.espnsync.infra.toolbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import i2mobile.com.br.espnsync.MyApp;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.view.activities.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Small formatting and view helpers. Dates travel as text in the API's "dd/MM/yyyy HH:mm:ss".
 */
public final class Tools {

    /**
     * Shared by ConvertToDate and calendarToString, so text written by one parses back in the
     * other.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

    public static String returnEmptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public static String returnEmptyIfNull(Integer value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Null when the text is not in the API's date format.
     */
    public static Date ConvertToDate(String date) {
        // A new SimpleDateFormat is built per call because instances keep internal state and are
        // not meant to be shared across threads; it uses the device's default time zone.
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isAfterCurrentDate(String date) {
        Date data = ConvertToDate(date);
        // Text that does not parse counts as not after now, so the result is false rather than an
        // exception.
        return data != null && data.after(new Date());
    }

    public static String calendarToString(Calendar calendar) {
        return new SimpleDateFormat(DATE_FORMAT).format(calendar.getTime());
    }

    /**
     * The text must match DATE_FORMAT; the Calendar starts at the current instant and setTime
     * replaces it with the parsed moment.
     */
    public static Calendar stringToCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ConvertToDate(date));
        return calendar;
    }

    public static String formatScore(int score) {
        return String.valueOf(score);
    }

    public static String formatScore(String score) {
        // Only null becomes a dash; any other text, including empty, is shown as given.
        return score == null ? "-" : score;
    }

    public static boolean isEmailValid(String email) {
        // TextUtils.isEmpty is checked first, so the matcher never receives null or empty text.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isCampoVazio(Editable campo) {
        // True for null or zero length; a field holding only spaces counts as filled.
        return TextUtils.isEmpty(campo);
    }

    public static int convertDpToPixels(int dp, Context context) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5, where plain truncation would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showViewIf(View view, boolean show) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void differentDrawableBackgroundIf(View view, boolean condition, int resTrue, int resFalse) {
        view.setBackgroundResource(condition ? resTrue : resFalse);
    }

    public static void differentDrawableSrcIf(ImageView view, boolean condition, int resTrue, int resFalse) {
        view.setImageResource(condition ? resTrue : resFalse);
    }

    public static void showViewFade(View view, int duration) {
        // Alpha is zeroed before the view becomes visible, so it does not flash at full opacity
        // before the animation starts.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration);
    }

    /**
     * Fades the view out, then leaves it gone with its alpha restored for the next show.
     */
    public static void hideViewFade(final View view, int duration) {
        view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        });
    }

    /**
     * A list header or footer holding a spinner, shown and hidden by showLoading and hideLoading.
     */
    public static View inflateLoading(Activity activity) {
        LinearLayout loading = new LinearLayout(activity);
        loading.setGravity(Gravity.CENTER);
        // The spinner is the layout's first child, index 0, which showLoading and hideLoading rely
        // on.
        loading.addView(new ProgressBar(activity));
        return loading;
    }

    /**
     * Expects the view from inflateLoading; another view must be a ViewGroup with its spinner at
     * index 0, or the cast or lookup fails.
     */
    public static void showLoading(View loading) {
        ((ViewGroup) loading).getChildAt(0).setVisibility(View.VISIBLE);
    }

    public static void hideLoading(View loading) {
        ((ViewGroup) loading).getChildAt(0).setVisibility(View.GONE);
    }

    public static Bitmap getViewBitmap(View view) {
        // The view must already be laid out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void hiddenKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window provides the token; flag 0 hides the keyboard without
        // conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Activity activity, int message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the application context, so it works without an Activity, but only after MyApp.onCreate
     * has set MyApp.context.
     */
    public static void toast(String message) {
        Toast.makeText(MyApp.context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * message is a string resource id, which Toast.makeText resolves.
     */
    public static void toast(int message) {
        Toast.makeText(MyApp.context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showUserNotFoundDialog(Activity activity) {
        // Uses the login_necessario text as the message.
        showUserNotFoundDialog(activity, activity.getString(R.string.login_necessario));
    }

    /**
     * Tells a logged-out user that the action needs a login; the button opens the login screen.
     */
    public static void showUserNotFoundDialog(final Activity activity, String message) {
        new MaterialDialog.Builder(activity).content(message).positiveText(R.string.entrar)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only the positive button has a callback; it starts LoginActivity on top
                        // of the current screen.
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }).build().show();
    }
}
