/*
 * Exercises the My Profile tab against a stub server: photos through camera, gallery and cropper,
 * the profile-type switch, three detail screens, password change, block list and logout. Each test
 * signs up a user with NotificationsTest's helpers and reaches ProfileFragment through profile.
 * Dialogs are driven through ShadowDialog's latest dialog, and launched activities are taken from
 * the dashboard shadow's queue of started activities. Outcomes are checked in visible views, in
 * stored preferences and by fresh server calls. Cropping is done by starting CropImageActivity
 * with the queued intent and passing its result back to the dashboard.
 */
package com.alvetec.fragments;

import static com.alvetec.TestSupport.waitFor;
import static com.alvetec.fragments.NotificationsTest.current;
import static com.alvetec.fragments.NotificationsTest.openDashboard;
import static com.alvetec.fragments.NotificationsTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alvetec.R;
import com.alvetec.TestSupport;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.activity.ViewImageActivity;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.alvetec.utils.AppUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.StubServer;

/** Photos, the profile switch, the detail screens, password, block list and logging out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Used for preferences, permission grants and the external files directory.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Native graphics, so the PNGs writePicture makes and the cropper's output are real images
     * whose sizes size can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs
    public void photosTakenAndPickedAreCroppedUploadedShownSwappedAndRemoved() throws Exception {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@photo.example", "Ann", "1");
        DashBoardActivity dash = profile(ann);
        // Granted before any photo option is chosen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // the profile picture from the camera: a 400x200 photo comes back cropped square and is uploaded
        dash.findViewById(R.id.iv_profile_pic).performClick();
        dialogClick(R.id.tv_option_one);
        // The camera is started through a chooser. The camera intent inside it, as EXTRA_INTENT,
        // carries EXTRA_OUTPUT: the file the photo must be written to.
        ShadowActivity.IntentForResult camera = startedForResult(dash, Intent.ACTION_CHOOSER);
        Uri output = ((Intent) camera.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()), 400, 200);
        // RESULT_OK with no data, because the picture is already in the EXTRA_OUTPUT file.
        shadowOf(dash).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The 400x200 photo comes back 200x200, a square as tall as the shorter side.
        File cropped = crop(dash);
        // After the upload, USER_IMAGE1 holds the server's path, which starts with "uploads/".
        waitFor(() -> pref(PREF_KEY.USER_IMAGE1).startsWith("uploads/"));
        BitmapFactory.Options size = size(cropped); // after the upload: two threads must not enter the native graphics at once
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
        // Kept to check the swap further down.
        String first = pref(PREF_KEY.USER_IMAGE1);

        // slot 2 from the gallery
        dash.findViewById(R.id.iv_add_image1).performClick();
        dialogClick(R.id.tv_option_two);
        // The gallery is an ACTION_PICK intent; the chosen file's URI comes back as the result's
        // data.
        ShadowActivity.IntentForResult gallery = startedForResult(dash, Intent.ACTION_PICK);
        File picked = new File(app.getExternalFilesDir(null), "picked.png");
        writePicture(picked, 150, 300);
        shadowOf(dash).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(dash);
        waitFor(() -> pref(PREF_KEY.USER_IMAGE2).startsWith("uploads/"));
        String second = pref(PREF_KEY.USER_IMAGE2);
        // The add button for this slot hides once the slot has a picture.
        assertEquals(View.GONE, dash.findViewById(R.id.iv_add_image1).getVisibility());

        // both shown full screen, as the server has them
        ViewImageActivity view = Robolectric.buildActivity(ViewImageActivity.class, new Intent()
                .putExtra("from", "viewProfile").putExtra("user_id", ann[1]).putExtra("gender", "1")).setup().get();
        // A count of 2 means the server has both pictures for this user.
        ViewPager pager = view.findViewById(R.id.vp_images);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        view.finish();

        // slot 2 made the profile picture: the two swap
        dash.findViewById(R.id.iv_first_user_pic).performClick();
        // On the second picture, option two makes it the profile picture, so the two paths in
        // preferences trade places.
        dialogClick(R.id.tv_option_two);
        waitFor(() -> pref(PREF_KEY.USER_IMAGE1).equals(second));
        assertEquals(first, pref(PREF_KEY.USER_IMAGE2));

        // and removed
        dash.findViewById(R.id.iv_first_user_pic).performClick();
        dialogClick(R.id.tv_option_one);
        // Option one now removes the second picture: its preference and the server's user_image2
        // both become empty, and the add button returns.
        waitFor(() -> pref(PREF_KEY.USER_IMAGE2).isEmpty());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.iv_add_image1).getVisibility());
        assertEquals("", ((Map<?, ?>) server.call(ann[0], "method", "user_picture").get("RESULT")).get("user_image2"));
    }

    @Test
    public void cancelledCameraOpensNoCropper() {
        StubServer server = TestSupport.server();
        DashBoardActivity dash = profile(signUp(server, "ann@cancel.example", "Ann", "1"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        dash.findViewById(R.id.iv_add_image1).performClick();
        dialogClick(R.id.tv_option_one);
        ShadowActivity.IntentForResult camera = startedForResult(dash, Intent.ACTION_CHOOSER);
        // RESULT_CANCELED with no data, as when the camera is backed out of.
        shadowOf(dash).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // Runs anything the result posted to the main looper before the queue is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // startedForResult drains the queue, so null means no cropper was started at all.
        assertNull(startedForResult(dash, CropImageActivity.class.getName()));
    }

    @Test
    public void switchAllowedByTheServerThenRefusedForSixMonths() throws Exception {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@switch.example", "Ann", "1");
        // Profile and dating type start as casual, which the dialog title then names.
        AppSharedPreferences.putString(app, PREF_KEY.PROFILE_TYPE, "casual");
        AppSharedPreferences.putString(app, PREF_KEY.DATING_TYPE, "casual");
        DashBoardActivity dash = profile(ann);
        ProfileFragment profile = (ProfileFragment) current(dash);
        // ProfileFragment's private status field is read through reflection; "1" must be there
        // before the switch is tried.
        waitFor(() -> "1".equals(status(profile)));

        dash.findViewById(R.id.iv_switch_profile_type).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask.findViewById(R.id.title)).endsWith("from casual to serious?"));
        Spanned title = (Spanned) ((TextView) ask.findViewById(R.id.title)).getText();
        // getSpans(0, 1) finds the coloured span that covers the first character. The text up to
        // that span's end must end with " months.", so the coloured part is the warning.
        assertTrue(title.subSequence(0, title.getSpanEnd(title.getSpans(0, 1, ForegroundColorSpan.class)[0])).toString().endsWith(" months."));
        ask.findViewById(R.id.btn_yes).performClick();
        waitFor(() -> "serious".equals(pref(PREF_KEY.PROFILE_TYPE)));
        // After the switch to serious the ring shows and the cup hides.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.iv_profile_select_ring).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.iv_profile_cup).getVisibility());
        assertEquals("serious", result(server.call(ann[0], "method", "profile_details")).get("user_profile_type"));

        // the status now says no: the switch is refused and nothing is sent
        waitFor(() -> "0".equals(status(profile)));
        // With status now "0", the tap shows an alert instead of asking, and PROFILE_TYPE keeps
        // "serious".
        dash.findViewById(R.id.iv_switch_profile_type).performClick();
        assertEquals("You have not completed 6 months.", alert());
        assertEquals("serious", pref(PREF_KEY.PROFILE_TYPE));
    }

    @Test
    public void eachDetailScreenEditedAndReadBack() {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@details.example", "Ann", "1");
        // signup_step2 fills the detail fields on the server before the app opens.
        server.call(ann[0], "method", "signup_step2", "height", "5.7", "occupation", "Chef", "marital_status", "Single",
                "ethinicity", "Asian", "college", "City College", "children", "None", "employer", "Diner", "education", "Bachelors",
                "body_type", "Slim", "category", "Straight", "religion", "None", "smoke", "No", "drug", "No", "alcohol", "Socially",
                "language", "English", "pet", "Dog", "about_me", "I like noodles.");
        DashBoardActivity dash = profile(ann);

        // basic details: name and date of birth
        dash.findViewById(R.id.tv_basic_detail).performClick();
        waitFor(() -> "Ann".equals(text(dash.findViewById(R.id.et_name))));
        // The server's 1990-05-01 is shown as MM-dd-yyyy.
        assertEquals("05-01-1990", text(dash.findViewById(R.id.tv_dob)));
        // The toolbar's right icon turns editing on.
        dash.findViewById(R.id.iv_toolbar_right).performClick();
        ((EditText) dash.findViewById(R.id.et_name)).setText("Annie");
        dash.findViewById(R.id.tv_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 6 is July: shown as 07-09-1988 and sent as
        // "1988-7-9", without zero padding.
        picker.updateDate(1988, 6, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dash.findViewById(R.id.btn_save).performClick();
        // isEditEnabled goes false once the save has been answered.
        waitFor(() -> !((BasicDetailFragment) current(dash)).isEditEnabled);
        assertEquals("Annie", pref(PREF_KEY.NAME));
        reopen(dash, R.id.tv_basic_detail);
        waitFor(() -> "Annie".equals(text(dash.findViewById(R.id.et_name))));
        assertEquals("07-09-1988", text(dash.findViewById(R.id.tv_dob)));
        assertEquals("1988-7-9", result(server.call(ann[0], "method", "profile_details")).get("user_dob"));

        // summary
        back(dash);
        dash.findViewById(R.id.tv_mysummary_detail).performClick();
        waitFor(() -> "I like noodles.".equals(text(dash.findViewById(R.id.et_about_me))));
        dash.findViewById(R.id.iv_toolbar_right).performClick();
        ((EditText) dash.findViewById(R.id.et_about_me)).setText("I cook noodles.");
        dash.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !((ProfileSummaryFragment) current(dash)).isEditEnabled);
        reopen(dash, R.id.tv_mysummary_detail);
        waitFor(() -> "I cook noodles.".equals(text(dash.findViewById(R.id.et_about_me))));

        // personal details: 5 ft 11 in and a new occupation
        back(dash);
        dash.findViewById(R.id.tv_personal_detail).performClick();
        // The stored height "5.7" shows 7 for the inches part.
        waitFor(() -> "7 In".equals(text(dash.findViewById(R.id.tv_height_in))));
        dash.findViewById(R.id.iv_toolbar_right).performClick();
        dash.findViewById(R.id.tv_height_in).performClick();
        RecyclerView inches = ShadowDialog.getLatestDialog().findViewById(R.id.rv_drop_down_list);
        // Row 11 of the inches list is chosen; it has a view holder only once scrolled to and laid
        // out.
        inches.scrollToPosition(11);
        waitFor(() -> inches.findViewHolderForAdapterPosition(11) != null);
        inches.findViewHolderForAdapterPosition(11).itemView.performClick();
        ((EditText) dash.findViewById(R.id.edt_occupation_lst)).setText("Baker");
        dash.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !((PersonalDetailFragment) current(dash)).isEditEnabled);
        // 5 ft 11 in is stored as "5.11": feet before the dot and inches after, so it is not the
        // same as 5.1.
        assertEquals("5.11", result(server.call(ann[0], "method", "profile_details")).get("user_height"));
        reopen(dash, R.id.tv_personal_detail);
        waitFor(() -> "11 In".equals(text(dash.findViewById(R.id.tv_height_in))));
        assertEquals("Baker", text(dash.findViewById(R.id.edt_occupation_lst)));
        dash.findViewById(R.id.iv_toolbar_right).performClick();
        dash.findViewById(R.id.tv_height_in).performClick();
        RecyclerView saved = ShadowDialog.getLatestDialog().findViewById(R.id.rv_drop_down_list);
        saved.scrollToPosition(11);
        waitFor(() -> saved.findViewHolderForAdapterPosition(11) != null);
        // When the list is opened again, the saved inch value's row is drawn in c_blue.
        assertEquals(dash.getColor(R.color.c_blue), ((TextView) saved.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_gender_type)).getCurrentTextColor());
    }

    @Test
    public void passwordChangedUserUnblockedAndLoggedOut() {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@settings.example", "Ann", "1");
        String[] bob = signUp(server, "bob@settings.example", "Bob", "0");
        server.call(ann[0], "method", "block_user", "user_id", bob[1]);
        DashBoardActivity dash = profile(ann);

        // password
        dash.findViewById(R.id.tv_change_password).performClick();
        waitFor(() -> current(dash) instanceof ChangePasswordFragment);
        ((EditText) dash.findViewById(R.id.et_current_password)).setText("secret1");
        ((EditText) dash.findViewById(R.id.et_new_password)).setText("newpass1 ");
        ((EditText) dash.findViewById(R.id.et_confirm_new_password)).setText("newpass1");
        dash.findViewById(R.id.btn_save).performClick();
        assertEquals(dash.getString(R.string.val_new_and_confirm_password_does_not_match), alert());
        // Closed by hand so the next save starts with no alert showing.
        AppUtils.mDialog.dismiss();
        ((EditText) dash.findViewById(R.id.et_new_password)).setText("newpass1");
        dash.findViewById(R.id.btn_save).performClick();
        waitFor(() -> current(dash) instanceof ProfileFragment);
        // The server accepts a login with the new password.
        assertEquals(200, server.call(null, "method", "login", "user_email", "ann@settings.example", "user_password", "newpass1").get("CODE"));

        // block list: Bob unblocked
        dash.findViewById(R.id.tv_setting).performClick();
        waitFor(() -> current(dash) instanceof SettingsFragment);
        dash.findViewById(R.id.tv_blocked_contacts).performClick();
        RecyclerView[] list = new RecyclerView[1];
        // The assignment inside the check lets the list be used after the wait; the view exists
        // only once the blocked-contacts screen is open.
        waitFor(() -> (list[0] = dash.findViewById(R.id.rv_blocklist)) != null && list[0].getAdapter().getItemCount() == 1
                && list[0].findViewHolderForAdapterPosition(0) != null);
        assertEquals("Bob", text(list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_user_name)));
        list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_unblock).performClick();
        assertEquals("Are you sure you want to unblock Bob?", text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> dash.findViewById(R.id.tv_no_user_blocked).getVisibility() == View.VISIBLE);
        // With Bob unblocked, block_user_list answers CODE 401.
        assertEquals(401, server.call(ann[0], "method", "block_user_list").get("CODE"));

        // log out
        back(dash);
        dash.findViewById(R.id.tv_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent[] started = new Intent[1];
        // Takes started activities one by one until the LoginActivity one appears; any launched
        // earlier are skipped.
        waitFor(() -> (started[0] = shadowOf(dash).getNextStartedActivity()) != null && started[0].getComponent() != null
                && LoginActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // Logout starts the login screen with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AppSharedPreferences.getBoolean(app, PREF_KEY.IsLoggedIn));
        assertEquals("", pref(PREF_KEY.ACCESS_TOKEN));
        // The old token now gets CODE 405 from profile_details.
        assertEquals(405, server.call(ann[0], "method", "profile_details").get("CODE"));
    }

    /** The launcher to the dashboard, then the My Profile tab. */
    private static DashBoardActivity profile(String[] user) {
        // openDashboard, then waits for the first fragment before the tab click so that fragment
        // does not replace the profile.
        DashBoardActivity dash = openDashboard(user);
        waitFor(() -> current(dash) != null);
        dash.findViewById(R.id.ll_myprofile).performClick();
        waitFor(() -> current(dash) instanceof ProfileFragment);
        return dash;
    }

    /** Back to the profile, then the same entry again. */
    private static void reopen(DashBoardActivity dash, int entry) {
        back(dash);
        dash.findViewById(entry).performClick();
        // Idles so the entry's screen starts loading; callers then wait for its values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(DashBoardActivity dash) {
        // Waiting for the fragment class to change works whatever screen back leads to.
        Class<?> from = current(dash).getClass();
        dash.onBackPressed();
        waitFor(() -> current(dash).getClass() != from);
    }

    /** The camera or gallery: a picture of two colours side by side. */
    private static void writePicture(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // The left half, x from 0 to width/2, is red and the rest stays blue, so a crop's result
        // is not one flat colour.
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The first activity started with this action or of this class (the dashboard starts others,
     * such as permission requests, meanwhile); null when there is none.
     */
    private static ShadowActivity.IntentForResult startedForResult(DashBoardActivity dash, String actionOrClass) {
        ShadowActivity.IntentForResult next;
        // Each call removes an entry from the queue, so entries skipped before a match are gone
        // for later searches.
        while ((next = shadowOf(dash).getNextStartedActivityForResult()) != null) {
            // && binds tighter than ||: either the action matches, or there is a component whose
            // class name matches.
            if (actionOrClass.equals(next.intent.getAction())
                    || next.intent.getComponent() != null && actionOrClass.equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Follows the cropper ProfileFragment opened, crops, and hands its answer back; the cropped file. */
    private static File crop(DashBoardActivity dash) {
        ShadowActivity.IntentForResult request = startedForResult(dash, CropImageActivity.class.getName());
        // The cropper is built from the intent the fragment queued; clicking android.R.id.button1
        // in it must finish with RESULT_OK.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        crop.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // The cropper's result intent is delivered to the dashboard as the answer to that same
        // request.
        shadowOf(dash).receiveResult(request.intent, Activity.RESULT_OK, result);
        return new File(result.getData().getPath());
    }

    private static BitmapFactory.Options size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, filling outWidth and outHeight without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options;
    }

    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static String status(ProfileFragment profile) {
        try {
            // status is private, so it is read through reflection; a failed lookup becomes an
            // AssertionError so the test fails.
            java.lang.reflect.Field status = ProfileFragment.class.getDeclaredField("status");
            status.setAccessible(true);
            return (String) status.get(profile);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String pref(PREF_KEY key) {
        return AppSharedPreferences.getString(app, key);
    }

    private static Map<?, ?> result(Map<String, Object> answer) {
        return (Map<?, ?>) answer.get("RESULT");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String alert() {
        // null when AppUtils.mDialog is missing or not showing, or when it has no
        // android.R.id.message view.
        if (AppUtils.mDialog == null || !AppUtils.mDialog.isShowing()) {
            return null;
        }
        TextView message = AppUtils.mDialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
