package com.alvetec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alvetec.R;
import com.alvetec.models.HereAPi.pojobrowse.Item;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers of the screens: dialogs, fragment transactions, images, keyboard, dates, files,
 * network and the badge counters.
 */
public class AppUtils {

    /** The dialog shown last by showAlertDialog, showGoBackAlert or showChatCreated. */
    public static Dialog mDialog;

    /** Text smileys and the emoji they stand for; longer forms first. */
    private static final String[][] SMILEYS = {
            {":-)", "\uD83D\uDE42"}, {":)", "\uD83D\uDE42"},
            {":-(", "\uD83D\uDE41"}, {":(", "\uD83D\uDE41"},
            {";-)", "\uD83D\uDE09"}, {";)", "\uD83D\uDE09"},
            {":-D", "\uD83D\uDE00"}, {":D", "\uD83D\uDE00"},
            {":-P", "\uD83D\uDE1B"}, {":P", "\uD83D\uDE1B"},
            {":-O", "\uD83D\uDE2E"}, {":O", "\uD83D\uDE2E"},
            {"<3", "\u2764\uFE0F"}
    };

    // ---- dialogs

    /**
     * A message with an OK button. OK closes the dialog, then runs okListener (if any).
     */
    public static void showAlertDialog(AppCompatActivity activity, String message, final View.OnClickListener okListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        mDialog = dialog;
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
    }

    public static void dismissAlertDialog(AppCompatActivity activity) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * A Yes/No question (dialog_go_back_alert). A null title or message is hidden. Without a
     * listener, No just closes the dialog and Yes closes it and leaves the screen.
     */
    public static void showGoBackAlert(final AppCompatActivity activity, String title, String message,
                                       View.OnClickListener noListener, View.OnClickListener yesListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_go_back_alert);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setTextOrHide((TextView) dialog.findViewById(R.id.title), title);
        setTextOrHide((TextView) dialog.findViewById(R.id.message), message);

        TextView btnNo = dialog.findViewById(R.id.btn_no);
        TextView btnYes = dialog.findViewById(R.id.btn_yes);
        btnNo.setText(R.string.no);
        btnYes.setText(R.string.yes);
        btnNo.setOnClickListener(noListener != null ? noListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(yesListener != null ? yesListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    /**
     * Tells that a chat was created (dialog_chat_initiated). OK runs okListener, or just closes.
     * Every caller passes null for the middle two arguments.
     */
    public static void showChatCreated(AppCompatActivity activity, String message, String buttonText,
                                       View.OnClickListener cancelListener, View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_chat_initiated);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) dialog.findViewById(R.id.tv_title)).setText(message);
        // The questionnaire opt-out belongs to the match reveal's use of this layout.
        dialog.findViewById(R.id.cb_questionnaire_dialog).setVisibility(View.GONE);

        dialog.findViewById(R.id.btn_ok).setOnClickListener(okListener != null ? okListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    private static void setTextOrHide(TextView textView, String text) {
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // ---- fragments (tag and back-stack name: the fragment's class name)

    public static void replaceFragments(AppCompatActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
        replaceFragment(activity, fragment, containerId, addToBackStack, false);
    }

    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, int containerId,
                                       boolean addToBackStack, boolean allowStateLoss) {
        String tag = fragment.getClass().getSimpleName();
        commit(activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag),
                tag, addToBackStack, allowStateLoss);
    }

    public static void addFragments(AppCompatActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
        addFragment(activity, fragment, containerId, addToBackStack, false);
    }

    public static void addFragment(AppCompatActivity activity, Fragment fragment, int containerId,
                                   boolean addToBackStack, boolean allowStateLoss) {
        String tag = fragment.getClass().getSimpleName();
        commit(activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag),
                tag, addToBackStack, allowStateLoss);
    }

    private static void commit(FragmentTransaction transaction, String tag, boolean addToBackStack, boolean allowStateLoss) {
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    // ---- images

    /**
     * Loads url into imageView with the placeholder shown meanwhile and on failure. shape "round"
     * gives a circle; any other ("rectangle") a centre crop.
     */
    public static void setImage(final ImageView imageView, final Context context, String shape, String url, int placeholder) {
        if ("round".equals(shape)) {
            Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(placeholder).centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circle.setCircular(true);
                            imageView.setImageDrawable(circle);
                        }
                    });
        } else {
            Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(placeholder).centerCrop().into(imageView);
        }
    }

    /**
     * Loads url into imageView blurred: the picture is scaled down to a sixteenth and back up with
     * filtering.
     */
    public static void showBlurrImage(final ImageView imageView, Context context, String url, int placeholder) {
        Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(placeholder).centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        Bitmap small = Bitmap.createScaledBitmap(resource, Math.max(1, width / 16), Math.max(1, height / 16), true);
                        imageView.setImageBitmap(Bitmap.createScaledBitmap(small, width, height, true));
                    }
                });
    }

    // ---- keyboard and input

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Toggles the password field between hidden and shown; the icon is selected while shown.
     */
    public static void showAndHidePasswordIcon(ImageView icon, EditText password) {
        boolean show = password.getTransformationMethod() instanceof PasswordTransformationMethod;
        password.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        password.setSelection(password.getText().length());
        icon.setSelected(show);
    }

    public static boolean isEmailAddressValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // ---- values

    /**
     * Full years since the date of birth (month 1-12), or "" without a year.
     */
    public static String getAge(int year, int month, int day) {
        if (year <= 0) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        int thisMonth = today.get(Calendar.MONTH) + 1;
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * The locality (town) at the point, or "" when none is known.
     */
    public static String getLocality(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** At most two decimals, e.g. 2.0 → "2", 1.456 → "1.46". */
    public static String formatDecimalNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    /** Replaces text smileys such as ":)" with their emoji. */
    public static CharSequence smileyParser(String text) {
        if (text == null) {
            return null;
        }
        String parsed = text;
        for (String[] smiley : SMILEYS) {
            parsed = parsed.replace(smiley[0], smiley[1]);
        }
        return parsed;
    }

    // ---- files and camera

    /** A new timestamped .jpg path in external storage. */
    public static String getFilename() {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(Environment.getExternalStorageDirectory(), "IMG_" + stamp + ".jpg").getAbsolutePath();
    }

    /** A chooser of camera apps that save the photo to outputPath. */
    public static Intent getCameraChooserIntent(AppCompatActivity activity, String outputPath) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        return Intent.createChooser(camera, null);
    }

    /** The file path behind a media content URI (the URI's own path when there is none). */
    public static String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    // ---- places

    /**
     * A places result can be listed when it has an id, a name, an address and a [lat, lng]
     * position: what a restaurant row shows and stores. The search flag does not change this.
     */
    public static boolean checkAcceptableRestaurantType(Item item, boolean isSearch) {
        return item != null
                && item.getId() != null && !item.getId().isEmpty()
                && item.getTitle() != null && !item.getTitle().trim().isEmpty()
                && item.getVicinity() != null
                && item.getPosition() != null && item.getPosition().size() >= 2
                && item.getPosition().get(0) != null && item.getPosition().get(1) != null;
    }

    // ---- system

    /**
     * Whether a network is connected; when not and showAlert is set, says so in a toast.
     */
    public static boolean isNetworkAvailable(Context context, boolean showAlert) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (!available && showAlert) {
            showToast(context, context.getString(R.string.err_msg_check_network_conn));
        }
        return available;
    }

    /** Opens this app's page in the system settings (to grant permissions). */
    public static void callAppSettings(AppCompatActivity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Plays the device's notification sound. */
    public static void playNotificationSound(Context context) {
        play(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    /** Plays the app's own, softer notification tone. */
    public static void playNotificationSoftSound(Context context) {
        play(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_tone));
    }

    private static void play(Context context, Uri sound) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, sound);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void printLogDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Keeps BADGE_COUNTER as the sum of the unread notification, chat and match counters. With
     * clear (logout), sets all of them to 0 and removes the app's notifications.
     */
    public static void updateBadgeCounter(Context context, boolean clear) {
        if (clear) {
            AppSharedPreferences.putInt(context, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, 0);
            AppSharedPreferences.putInt(context, AppSharedPreferences.PREF_KEY.CHAT_COUNTER, 0);
            AppSharedPreferences.putInt(context, AppSharedPreferences.PREF_KEY.MATCH_COUNTER, 0);
            AppSharedPreferences.putInt(context, AppSharedPreferences.PREF_KEY.BADGE_COUNTER, 0);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        } else {
            int total = AppSharedPreferences.getInt(context, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION)
                    + AppSharedPreferences.getInt(context, AppSharedPreferences.PREF_KEY.CHAT_COUNTER)
                    + AppSharedPreferences.getInt(context, AppSharedPreferences.PREF_KEY.MATCH_COUNTER);
            AppSharedPreferences.putInt(context, AppSharedPreferences.PREF_KEY.BADGE_COUNTER, Math.max(0, total));
        }
    }
}
