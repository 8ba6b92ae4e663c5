/*
 * Drives the signed-in user's profile screen. It shows a main photo and five extra photo slots
 * from image names cached in shared preferences, toggles between two profile types, and opens the
 * detail, questionnaire and settings screens. A photo change runs through a chain of callbacks: a
 * tap records the slot in mImageNumber, a dialog offers camera or gallery, the picked file is
 * cropped, compressed on a background thread and uploaded, and the server's six image names are
 * written back to preferences before the slots are redrawn. Removing a photo or promoting it to
 * main picture sends the same slot number to a separate call. Between these asynchronous steps the
 * fragment's fields carry the slot, the picked Uri, the upload file and the last fetched switch
 * status.
 */
package com.alvetec.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.ProfileStatusResponseBean;
import com.alvetec.models.SwitchProfileResponse;
import com.alvetec.models.UploadImagesResponse.UploadImagesResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;
import com.alvetec.utils.imagecompressor.ImageCompressor;
import com.makeramen.roundedimageview.RoundedImageView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the single click listener for every tappable view it binds, so all taps arrive in
 * onClick and are told apart by view id.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    private RoundedImageView ivFifthProfilePic;
    private RoundedImageView ivFirstProfilePic;
    private RoundedImageView ivSecondProfilePic;
    private RoundedImageView ivThirdProfilePic;
    private RoundedImageView ivFourthProfilePic;
    private TextView tvBasicDetail;
    /**
     * One progress bar per extra slot. The bars are numbered 1 to 5, while the slot numbers kept
     * in mImageNumber run from 2 to 6.
     */
    private ProgressBar mProgressBar1, mProgressBar2, mProgressBar3, mProgressBar4, mProgressBar5;
    private ImageView ivSwitcProfileType;
    private TextView tvEditQuestionaire;
    private ProgressBar pbProfile;
    private TextView tvPersonalDetail;
    private TextView tvRestaurants;

    private TextView tvSummaryDetail;
    private View viewChangePassword;
    private TextView tvChangePassword;
    private TextView tvSettings;
    private RoundedImageView ivProfilePic;
    private ProgressBar pbProfilePic;
    private ImageView ivProfileCup;
    private ImageView ivProfileDeselectCup;
    private ImageView ivProfileRing;
    private ImageView ivProfileDeselectRing;
    private ScrollView scrollView;
    /**
     * "Add" icons are shown over empty extra slots. When a slot is empty, setImages disables its
     * picture view, so only this icon reacts to a tap.
     */
    private ImageView ivAddImageOne;
    private ImageView ivAddImageTwo;
    private ImageView ivAddImageThree;
    private ImageView ivAddImageFour;
    private ImageView ivAddImageFive;
    /**
     * Slot being edited: 1 is the main picture (ivProfilePic) and 2 to 6 are the five extra slots
     * in order. It is sent as image_no and matches the USER_IMAGE key suffix, e.g. the third extra
     * slot gives 4, which is cached under USER_IMAGE4.
     */
    private int mImageNumber;
    /**
     * Host activity, captured in initializeVariable. setData casts it to DashBoardActivity, so
     * this fragment must be hosted by that activity.
     */
    private AppCompatActivity mAppCompatActivity;
    /**
     * Location of the picked image, replaced at each step. It holds the camera target name from
     * AppUtils.getFilename, then the real path of a gallery pick, then the crop output Uri.
     * onActivityResult reads and overwrites it as the chain advances.
     */
    private Uri mSelectedImageUri;
    /**
     * File that hitUpdateImagesAPI uploads. compressFile first sets it to the cropped source and
     * then replaces it with the compressed file before starting the upload.
     */
    private File mFile;
    /**
     * Switch status from the last successful getProfileSwitchStatus reply. It stays null until a
     * 200 reply arrives, and only "1" (in any case) lets the toggle open the switch prompt.
     */
    private String status;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        initializeVariable();
        initializeViews(view);
        setData();
        setListener();
        getProfileSwitchStatus();
        return view;
    }

    /**
     * Sets the host toolbar title and shows the bottom bar, draws the photos, and then sets row
     * and toggle visibilities from preferences.
     */
    private void setData() {
        ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.label_my_profile), 0, 0);
        ((DashBoardActivity) mAppCompatActivity).showHideBottomBar(true);

        setImages();


        // An account type of "2" hides the change-password row and its divider view. Any other
        // stored value shows both.
        if (AppSharedPreferences.getString(mAppCompatActivity,
                AppSharedPreferences.PREF_KEY.USER_ACCOUNT_TYPE).equals("2")) {
            tvChangePassword.setVisibility(View.GONE);
            viewChangePassword.setVisibility(View.GONE);
        } else {
            tvChangePassword.setVisibility(View.VISIBLE);
            viewChangePassword.setVisibility(View.VISIBLE);
        }

        // "casual" shows the normal toggle drawable with the cup selected and the ring deselected.
        // Any other value, including an empty one, shows the rotated toggle with the ring
        // selected. hitSwitchProfileAPI repeats this mapping after a switch, so keep the two in
        // step.
        if (AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.PROFILE_TYPE)
                .equals("casual")) {
            ivSwitcProfileType.setImageResource(R.drawable.ic_profile_toggle_on);
            ivProfileCup.setVisibility(View.VISIBLE);
            ivProfileDeselectCup.setVisibility(View.GONE);
            ivProfileRing.setVisibility(View.GONE);
            ivProfileDeselectRing.setVisibility(View.VISIBLE);

        } else {
            ivSwitcProfileType.setImageResource(R.drawable.ic_profile_toggle_on_rotate);
            ivSwitcProfileType.setImageResource(R.drawable.ic_profile_toggle_on_rotate);
            ivProfileRing.setVisibility(View.VISIBLE);
            ivProfileDeselectRing.setVisibility(View.GONE);
            ivProfileCup.setVisibility(View.GONE);
            ivProfileDeselectCup.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Redraws all six photos from the cached image names. It runs at creation and again after each
     * successful upload, removal or make-profile-picture reply.
     */
    private void setImages() {
        // The -1 start value is overwritten on both branches below before any use.
        int errorImage = -1;

        // Gender "0" selects the male placeholders. Any other value selects the female ones.
        if (AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.GENDER).equals("0"))
            errorImage = R.drawable.ic_profile_main_small_placeholder_male;
        else
            errorImage = R.drawable.ic_profile_main_small_placeholder_female;

        // The main picture is loaded on both branches, even when its cached name is empty. The
        // name is appended to a fixed base URL, and the big placeholder is passed as the fallback
        // image.
        if (AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.GENDER).equals("0"))
            AppUtils.setImage(ivProfilePic, mAppCompatActivity, "rectangle", "http://media.example/" + AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE1), R.drawable.ic_profile_main_big_placeholder_male);
        else
            AppUtils.setImage(ivProfilePic, mAppCompatActivity, "rectangle", "http://media.example/" + AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE1), R.drawable.ic_profile_main_big_placeholder_female);

        // Each extra slot follows the same pattern. A non-empty name loads the image, hides the
        // add icon and enables the picture. An empty name shows the add icon, disables the picture
        // so a tap cannot open the options dialog, and clears the drawable so a removed photo does
        // not stay on screen. Example: USER_IMAGE3 equal to "" leaves ivSecondProfilePic disabled
        // and blank, with ivAddImageTwo visible.
        if (!AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE2).equals("")) {
            AppUtils.setImage(ivFirstProfilePic, mAppCompatActivity, "rectangle", "http://media.example/" + AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE2), errorImage);
            ivAddImageOne.setVisibility(View.GONE);
            ivFirstProfilePic.setEnabled(true);
        } else {
            ivAddImageOne.setVisibility(View.VISIBLE);
            ivFirstProfilePic.setEnabled(false);
            ivFirstProfilePic.setImageDrawable(null);
        }

        if (!AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE3).equals("")) {
            AppUtils.setImage(ivSecondProfilePic, mAppCompatActivity, "rectangle", "http://media.example/" + AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE3), errorImage);
            ivAddImageTwo.setVisibility(View.GONE);
            ivSecondProfilePic.setEnabled(true);
        } else {
            ivSecondProfilePic.setEnabled(false);
            ivAddImageTwo.setVisibility(View.VISIBLE);
            ivSecondProfilePic.setImageDrawable(null);
        }

        if (!AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE4).equals("")) {
            AppUtils.setImage(ivThirdProfilePic, mAppCompatActivity, "rectangle", "http://media.example/" + AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE4), errorImage);
            ivAddImageThree.setVisibility(View.GONE);
            ivThirdProfilePic.setEnabled(true);
        } else {
            ivAddImageThree.setVisibility(View.VISIBLE);
            ivThirdProfilePic.setImageDrawable(null);
            ivThirdProfilePic.setEnabled(false);
        }

        if (!AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE5).equals("")) {
            AppUtils.setImage(ivFourthProfilePic, mAppCompatActivity, "rectangle", "http://media.example/" + AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE5), errorImage);
            ivAddImageFour.setVisibility(View.GONE);
            ivFourthProfilePic.setEnabled(true);
        } else {
            ivAddImageFour.setVisibility(View.VISIBLE);
            ivFourthProfilePic.setEnabled(false);
            ivFourthProfilePic.setImageDrawable(null);
        }

        if (!AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE6).equals("")) {
            AppUtils.setImage(ivFifthProfilePic, mAppCompatActivity, "rectangle", "http://media.example/" + AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE6), errorImage);
            ivAddImageFive.setVisibility(View.GONE);
            ivFifthProfilePic.setEnabled(true);
        } else {
            ivAddImageFive.setVisibility(View.VISIBLE);
            ivFifthProfilePic.setEnabled(false);
            ivFifthProfilePic.setImageDrawable(null);
        }


    }

    private void initializeVariable() {
        mAppCompatActivity = (AppCompatActivity) getActivity();
    }

    /**
     * Crops to a fixed 5:5 (square) ratio with guidelines shown. The overlay is oval below Android
     * P and rectangular from P onward. Passing this fragment to start sends the crop result to
     * this fragment's onActivityResult, where it is handled as case 203.
     */
    public void cropImageRect(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? CropImageView.CropShape.RECTANGLE : CropImageView.CropShape.OVAL)
                .setFixAspectRatio(true)
                .setAspectRatio(5, 5)
                .start(mAppCompatActivity, this);
    }

    /**
     * Binds every view field from the inflated layout. Some views are cast to TextViewFont but
     * stored as TextView. The progress bars and add icons rely on the generic findViewById, so
     * they need no cast.
     */
    private void initializeViews(View view) {
        ivProfileCup = (ImageView) view.findViewById(R.id.iv_profile_cup);
        ivProfileDeselectCup = (ImageView) view.findViewById(R.id.iv_profile_deselect_cup);
        ivProfileRing = (ImageView) view.findViewById(R.id.iv_profile_select_ring);
        ivProfileDeselectRing = (ImageView) view.findViewById(R.id.iv_profile_deselect_ring);

        ivFifthProfilePic = (RoundedImageView) view.findViewById(R.id.iv_fifth_user_pic);
        scrollView = (ScrollView) view.findViewById(R.id.sv_profile);
        ivFirstProfilePic = (RoundedImageView) view.findViewById(R.id.iv_first_user_pic);
        ivSecondProfilePic = (RoundedImageView) view.findViewById(R.id.iv_second_user_pic);

        viewChangePassword = (View) view.findViewById(R.id.view_edit_questionnaire);
        ivThirdProfilePic = (RoundedImageView) view.findViewById(R.id.iv_third_user_pic);

        ivFourthProfilePic = (RoundedImageView) view.findViewById(R.id.iv_fourth_user_pic);
        tvBasicDetail = (TextView) view.findViewById(R.id.tv_basic_detail);
        mProgressBar1 = view.findViewById(R.id.pb_image_1);

        ivSwitcProfileType = (ImageView) view.findViewById(R.id.iv_switch_profile_type);
        mProgressBar2 = view.findViewById(R.id.pb_image_2);

        // The cast requires this id to be a TextViewFont in the layout, or a ClassCastException is
        // thrown during onCreateView.
        tvEditQuestionaire = (TextViewFont) view.findViewById(R.id.tv_edit_questionnaire);
        mProgressBar3 = view.findViewById(R.id.pb_image_3);

        pbProfile = (ProgressBar) view.findViewById(R.id.pb_profile);
        tvRestaurants = (TextViewFont) view.findViewById(R.id.tv_restaurant_detail);
        mProgressBar4 = view.findViewById(R.id.pb_image_4);
        mProgressBar5 = view.findViewById(R.id.pb_image_5);

        tvPersonalDetail = (TextView) view.findViewById(R.id.tv_personal_detail);
        tvSummaryDetail = (TextView) view.findViewById(R.id.tv_mysummary_detail);
        tvChangePassword = (TextView) view.findViewById(R.id.tv_change_password);
        tvSettings = (TextView) view.findViewById(R.id.tv_setting);
        ivProfilePic = (RoundedImageView) view.findViewById(R.id.iv_profile_pic);
        pbProfilePic = (ProgressBar) view.findViewById(R.id.pb_profile_pic);

        ivAddImageOne = view.findViewById(R.id.iv_add_image1);
        ivAddImageTwo = view.findViewById(R.id.iv_add_image2);
        ivAddImageThree = view.findViewById(R.id.iv_add_image3);
        ivAddImageFour = view.findViewById(R.id.iv_add_image4);
        ivAddImageFive = view.findViewById(R.id.iv_add_image5);

    }

    /**
     * Only the views registered here reach onClick. A new tappable view needs both a line here and
     * a case in onClick.
     */
    private void setListener() {
        ivFifthProfilePic.setOnClickListener(this);
        ivFirstProfilePic.setOnClickListener(this);
        ivSecondProfilePic.setOnClickListener(this);
        ivThirdProfilePic.setOnClickListener(this);
        ivFourthProfilePic.setOnClickListener(this);
        tvBasicDetail.setOnClickListener(this);
        tvPersonalDetail.setOnClickListener(this);
        ivSwitcProfileType.setOnClickListener(this);
        tvEditQuestionaire.setOnClickListener(this);
        tvSummaryDetail.setOnClickListener(this);
        tvChangePassword.setOnClickListener(this);
        tvSettings.setOnClickListener(this);
        ivProfilePic.setOnClickListener(this);
        tvRestaurants.setOnClickListener(this);

        ivAddImageOne.setOnClickListener(this);
        ivAddImageTwo.setOnClickListener(this);
        ivAddImageThree.setOnClickListener(this);
        ivAddImageFour.setOnClickListener(this);
        ivAddImageFive.setOnClickListener(this);
    }

    /**
     * Each photo case sets mImageNumber before opening the dialog, because the dialog callbacks
     * and the later upload or removal call read that field. "addImage" offers camera or gallery,
     * and "" offers remove or make-profile-picture. ivProfilePic always gets "addImage", so the
     * main picture can only be replaced. Example: iv_fourth_user_pic sets 5 and opens the options
     * dialog, and choosing remove sends image_no "5".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_profile_pic:
                this.mImageNumber = 1;
                showChoosePhotoDialog("addImage");
                break;
            case R.id.iv_add_image1:
                mImageNumber = 2;
                showChoosePhotoDialog("addImage");
                break;
            case R.id.iv_first_user_pic:
                mImageNumber = 2;
                showChoosePhotoDialog("");
                break;
            case R.id.iv_add_image2:
                mImageNumber = 3;
                showChoosePhotoDialog("addImage");
                break;
            case R.id.iv_second_user_pic:
                mImageNumber = 3;
                showChoosePhotoDialog("");
                break;
            case R.id.iv_add_image3:
                mImageNumber = 4;
                showChoosePhotoDialog("addImage");
                break;
            case R.id.iv_third_user_pic:
                mImageNumber = 4;
                showChoosePhotoDialog("");
                break;
            case R.id.iv_add_image4:
                mImageNumber = 5;
                showChoosePhotoDialog("addImage");
                break;
            case R.id.iv_fourth_user_pic:
                mImageNumber = 5;
                showChoosePhotoDialog("");
                break;
            case R.id.iv_add_image5:
                mImageNumber = 6;
                showChoosePhotoDialog("addImage");
                break;
            case R.id.iv_fifth_user_pic:
                mImageNumber = 6;
                showChoosePhotoDialog("");
                break;
            case R.id.tv_basic_detail:
                // Each detail row swaps the shared fl_fragment_container for a fresh instance of
                // its screen.
                AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, new BasicDetailFragment(), true);
                break;
            case R.id.tv_personal_detail:
                AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, new PersonalDetailFragment(), true);
                break;
            case R.id.tv_mysummary_detail:
                AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, new ProfileSummaryFragment(), true);
                break;
            case R.id.tv_change_password:
                AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, new ChangePasswordFragment(), true);
                break;
            case R.id.tv_restaurant_detail:
                AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, new RestaurantFragment(), true);
                break;
            case R.id.tv_setting:
                AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, new SettingsFragment(), true);
                break;

            // The toggle is gated on status. A null status (not fetched yet, offline or failed)
            // and any value other than "1" both show the alert instead of the switch prompt.
            case R.id.iv_switch_profile_type:
                if (status != null && status.equalsIgnoreCase("1"))
                    showProfileAlert();
                else
                    AppUtils.showAlertDialog(mAppCompatActivity, "You have not completed 6 months.", null);

                break;
            case R.id.tv_edit_questionnaire:
                // Clears IS_FROM_BOTTOMSHEET and passes "from" = "edit_questionnaire" in the
                // arguments before opening the questionnaire list, so that screen receives this
                // entry point.
                AppSharedPreferences.putBoolean(mAppCompatActivity, AppSharedPreferences.PREF_KEY.IS_FROM_BOTTOMSHEET, false);
                Bundle bundle = new Bundle();
                bundle.putString("from", "edit_questionnaire");
                QuestionnaireListFragment fragment = new QuestionnaireListFragment();
                fragment.setArguments(bundle);
                AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, fragment, true);
                break;

        }
    }


    /**
     * Builds a fresh dialog on each tap. The type decides both the labels and the action of each
     * option. Option one opens the camera or removes the photo, and option two opens the gallery
     * or makes the photo the profile picture. Each option dismisses the dialog before acting, and
     * cancel only dismisses it. The inner listeners capture type, which works because the
     * parameter is never reassigned.
     */
    private void showChoosePhotoDialog(String type) {
        final Dialog photoDialog = new Dialog(mAppCompatActivity);
        photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        photoDialog.setContentView(R.layout.dialog_choose_photo);

        TextViewFont tvOptionOne = photoDialog.findViewById(R.id.tv_option_one);
        TextViewFont tvTitle = photoDialog.findViewById(R.id.tv_choose_photo_dialog_title);
        TextViewFont tvOptionTwo = photoDialog.findViewById(R.id.tv_option_two);
        if (type.equals("addImage")) {
            tvTitle.setText("Choose Photo Via:");
            tvOptionOne.setText(R.string.open_camera);
            tvOptionTwo.setText(R.string.gallery);
        } else {
            tvTitle.setText("Options:");
            tvOptionOne.setText(R.string.remove_image);
            tvOptionTwo.setText(R.string.make_profile_picture);
            // Only the options variant sets icons. The addImage variant keeps whatever drawables
            // the layout defines.
            tvOptionOne.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_profile_main_popup_delete, 0, 0, 0);
            tvOptionTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_profile_main_popup_user_placeholder, 0, 0, 0);
        }

        tvOptionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                if (type.equals("addImage")) {
                    onCameraOptionSelected();
                } else {
                    hitRemoveImageAndMakeProfilePictureAPI("removePicture");
                }
            }
        });

        tvOptionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                if (type.equals("addImage")) {
                    onGalleryoptionSelected();
                } else {
                    hitRemoveImageAndMakeProfilePictureAPI("makeProfilePicture");
                }
            }
        });
        photoDialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });
        photoDialog.show();
    }

    /**
     * Reads mImageNumber and mFile at the moment of the call, so compressFile must have set mFile
     * first. The multipart body holds "method" = "multiple_image" and image_no as plain-text
     * parts, plus the file under "user_image" with its own name. Without a network connection it
     * only shows the connectivity alert.
     */
    private void hitUpdateImagesAPI() {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, RequestBody> param = new HashMap<>();
            param.put("method", RequestBody.create(MediaType.parse("text/plain"), "multiple_image"));
            param.put("image_no", RequestBody.create(MediaType.parse("text/plain"), mImageNumber + ""));
            RequestBody userImage = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("user_image", mFile.getName(), userImage);

            Call<UploadImagesResponse> call = apiInterface.updateImages(accessToken, param, imagePart);
            call.enqueue(new Callback<UploadImagesResponse>() {
                @Override
                public void onResponse(Call<UploadImagesResponse> call, Response<UploadImagesResponse> response) {
                    // The reply arrives after the network call finishes. This check skips all UI
                    // work if the activity is finishing or the fragment is no longer added.
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        try {
                            if (response.body() != null) {
                                // A 200 reply replaces all cached image names and redraws the
                                // slots. Codes other than 200, 405 and 409 are ignored here.
                                if (response.body().getCODE() == 200) {
                                    saveImagesToPreferences(response);
                                    setImages();
                                } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {
                                    AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                                    AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                                    Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UploadImagesResponse> call, Throwable t) {
                }
            });
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Writes all six names from the reply's RESULT, not only the edited slot, so the cache matches
     * the server's view of every slot. Callers must already have checked that the body is non-null
     * and the code is 200.
     */
    private void saveImagesToPreferences(Response<UploadImagesResponse> response) {
        AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE1, response.body().getRESULT().getUserImage1());
        AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE2, response.body().getRESULT().getUserImage2());
        AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE3, response.body().getRESULT().getUserImage3());
        AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE4, response.body().getRESULT().getUserImage4());
        AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE5, response.body().getRESULT().getUserImage5());
        AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE6, response.body().getRESULT().getUserImage6());
    }

    /**
     * Maps a slot number to its bar: 2 uses mProgressBar1 through to 6, which uses mProgressBar5.
     * Showing a bar also hides that slot's add icon. Hiding it leaves the add icon as it is. Slot
     * 1 and any other index change nothing.
     */
    private void showHideImageProgressBar(boolean isToShow, int index) {
        switch (index) {
            case 2:
                if (isToShow) {
                    mProgressBar1.setVisibility(View.VISIBLE);
                    ivAddImageOne.setVisibility(View.GONE);
                } else {
                    mProgressBar1.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (isToShow) {
                    mProgressBar2.setVisibility(View.VISIBLE);
                    ivAddImageTwo.setVisibility(View.GONE);
                } else {
                    mProgressBar2.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (isToShow) {
                    mProgressBar3.setVisibility(View.VISIBLE);
                    ivAddImageThree.setVisibility(View.GONE);
                } else {
                    mProgressBar3.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (isToShow) {
                    mProgressBar4.setVisibility(View.VISIBLE);
                    ivAddImageFour.setVisibility(View.GONE);
                } else {
                    mProgressBar4.setVisibility(View.GONE);
                }
                break;
            case 6:
                if (isToShow) {
                    mProgressBar5.setVisibility(View.VISIBLE);
                    ivAddImageFive.setVisibility(View.GONE);
                } else {
                    mProgressBar5.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Posts method "user_profile_status" with the cached USERID and keeps the reply's status on a
     * 200 code. Being offline, a failure or a non-200 reply leaves status unchanged and shows
     * nothing. It runs at creation and again after each successful switch.
     */
    private void getProfileSwitchStatus() {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> param = new HashMap<>();

            Call<ProfileStatusResponseBean> call;
            param.put("method", "user_profile_status");
            param.put("user_id", AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USERID));

            call = apiInterface.getProfileStatus(accessToken, param);

            call.enqueue(new Callback<ProfileStatusResponseBean>() {
                @Override
                public void onResponse(Call<ProfileStatusResponseBean> call, Response<ProfileStatusResponseBean> response) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        try {
                            if (response.body() != null && response.body().getCODE() == 200) {
                                status = response.body().getRESULT().getStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProfileStatusResponseBean> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Builds the switch prompt. The title is the prompt resource with a fixed leading range in
     * red, followed by a direction taken from DATING_TYPE. Example: "serious" gives the prompt
     * plus " \nfrom serious to casual?", and an empty or unknown value gives the prompt plus "?".
     * Yes dismisses the dialog and calls hitSwitchProfileAPI, and No only dismisses it.
     */
    private void showProfileAlert() {
        String fullString = getString(R.string.switch_profile_prompt);
        SpannableString str1 = new SpannableString(fullString);
        // The span end is a fixed index, so the prompt string must be at least that long for
        // setSpan to accept it.
        str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mAppCompatActivity, R.color.c_red)), 0, 57, 0);

        final Dialog mDialog = new Dialog(mAppCompatActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_go_back_alert);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final ButtonFont btnNo = mDialog.findViewById(R.id.btn_no);
        final ButtonFont btnYes = mDialog.findViewById(R.id.btn_yes);

        final TextViewFont tvTitle = mDialog.findViewById(R.id.title);
        final TextViewFont tvMessage = mDialog.findViewById(R.id.message);

        String label;

        // A null stored value becomes "", so the equalsIgnoreCase checks below work on a real
        // string.
        if (AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DATING_TYPE) != null)
            label = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DATING_TYPE);
        else
            label = "";

        btnNo.setText(R.string.no);
        btnYes.setText(R.string.yes);
        tvMessage.setText(R.string.switch_profile);
        if (label.equalsIgnoreCase("casual")) {
            tvTitle.setText(TextUtils.concat(str1, " \nfrom " + label + " to serious?"));
        } else if (label.equalsIgnoreCase("serious")) {
            tvTitle.setText(TextUtils.concat(str1, " \nfrom " + label + " to casual?"));
        } else {
            tvTitle.setText(TextUtils.concat(str1, "?"));
        }

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                hitSwitchProfileAPI();
            }
        });

        mDialog.show();
    }

    /**
     * If READ_EXTERNAL_STORAGE is granted, it opens the system picker on external images under
     * request code 2. Otherwise it asks for that permission with code 2, and
     * onRequestPermissionsResult calls this method again once the permission is granted.
     */
    private void onGalleryoptionSelected() {
        if (ActivityCompat.checkSelfPermission(mAppCompatActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, 2);
        } else {
            requestPermissions(
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        }
    }

    /**
     * On API 23 and above it asks for whichever of CAMERA and WRITE_EXTERNAL_STORAGE is missing,
     * in one request with code 1. Only when both are granted does it launch the camera. Below API
     * 23 those permissions are granted at install time, so it goes straight to the launch.
     */
    private void onCameraOptionSelected() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mAppCompatActivity,
                    android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(mAppCompatActivity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.CAMERA}, 1);
                } else {
                    requestPermissions(
                            new String[]{android.Manifest.permission.CAMERA}, 1);
                }
            } else {
                if (ContextCompat.checkSelfPermission(mAppCompatActivity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                } else {
                    // The target name is stored before launching because case 1 of
                    // onActivityResult reads this field, not the result intent.
                    mSelectedImageUri = Uri.parse(AppUtils.getFilename());
                    startActivityForResult(AppUtils.getCameraChooserIntent(mAppCompatActivity, "" + mSelectedImageUri), 1);
                }
            }
        } else {
            mSelectedImageUri = Uri.parse(AppUtils.getFilename());
            startActivityForResult(AppUtils.getCameraChooserIntent(mAppCompatActivity, "" + mSelectedImageUri), 1);
        }
    }

    /**
     * Compresses mSelectedImageUri, which onActivityResult has just set to this same crop result,
     * so both refer to one file. A null Uri does nothing, and any exception is only printed.
     */
    public void setImage(Uri resultUri) {
        if (resultUri != null) {
            try {
                String filePath = resultUri.getPath();
                File imageFile = new File(filePath);
                compressFile(mSelectedImageUri);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request codes: 1 is the camera, 2 is the gallery, and 203 is the crop started by
     * cropImageRect. The camera and gallery both feed the cropper, and the crop result goes to
     * setImage, then compressFile, then the upload. A result other than RESULT_OK stops the chain
     * at that step and leaves the slot unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropImage.ActivityResult result;
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && mSelectedImageUri != null)
                    cropImageRect(Uri.parse("file:///" + mSelectedImageUri));

                break;
            case 2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mSelectedImageUri = data.getData();
                    if (mSelectedImageUri != null) {
                        // The picker returns a content Uri. AppUtils.getRealPathFromURI converts
                        // it to a filesystem path, so this branch hands the cropper the same form
                        // as the camera branch.
                        mSelectedImageUri = Uri.parse(AppUtils.getRealPathFromURI(mAppCompatActivity, mSelectedImageUri));
                        cropImageRect(Uri.parse("file:///" + mSelectedImageUri));
                    }
                }
                break;
            case 203:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // CropImage.getActivityResult unpacks the cropped file's Uri from the result
                    // intent. It is kept in mSelectedImageUri for setImage.
                    result = CropImage.getActivityResult(data);
                    mSelectedImageUri = result.getUri();
                    setImage(mSelectedImageUri);
                }
                break;

        }
    }

    /**
     * Sets quality 40 on the shared default compressor instance, so the setting also applies to
     * other users of getDefault. Compression runs on the io scheduler, and its result is delivered
     * on the main thread, where it is stored in mFile and the upload starts. An error is only
     * logged, so no upload happens and the user sees no message.
     */
    private void compressFile(Uri selectedImageUri) {
        mFile = new File(selectedImageUri.getPath());
        // Compress file
        ImageCompressor.getDefault(mAppCompatActivity).setQuality(40);
        ImageCompressor.getDefault(mAppCompatActivity).compressToFileAsObservable(mFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        mFile = file;
                        hitUpdateImagesAPI();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("action1 : ", String.valueOf(throwable.getMessage()));
                    }
                });


    }

    /**
     * These codes match the requests made in onCameraOptionSelected (1) and
     * onGalleryoptionSelected (2).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // true when any of the requested permissions was denied
                boolean isGranted = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isGranted = true;
                    }
                }
                // Any denied permission shows an alert whose button dismisses it and opens the app
                // settings screen.
                if (isGranted) {
                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_storage_and_camera_prmsn_needed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.dismissAlertDialog(mAppCompatActivity);
                            AppUtils.callAppSettings(mAppCompatActivity);
                        }
                    });
                } else {
                    // With every permission granted it runs onCameraOptionSelected again, which
                    // now passes its checks and launches the camera. An empty result array leaves
                    // the flag false, so it also lands here and the method re-checks permissions
                    // itself.
                    onCameraOptionSelected();
                }
                break;
            case 2:
                // Only one permission was requested with code 2, so the first result decides. The
                // length check covers an empty array, which takes the alert branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    onGalleryoptionSelected();
                else
                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_storage_prmsn_needed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.dismissAlertDialog(mAppCompatActivity);
                            AppUtils.callAppSettings(mAppCompatActivity);
                        }
                    });
                break;
        }
    }

    /**
     * Asks the server for the opposite of the cached PROFILE_TYPE: "casual" requests "serious",
     * and any other value requests "casual". pbProfile stays visible while the request runs.
     */
    private void hitSwitchProfileAPI() {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            pbProfile.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> param = new HashMap<>();

            Call<SwitchProfileResponse> call;
            param.put("method", "profile_switch");
            if (AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.PROFILE_TYPE).equals("casual")) {
                param.put("profile_type", "serious");
            } else {
                param.put("profile_type", "casual");
            }

            call = apiInterface.switchProfile(accessToken, param);

            call.enqueue(new Callback<SwitchProfileResponse>() {
                @Override
                public void onResponse(Call<SwitchProfileResponse> call, Response<SwitchProfileResponse> response) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        try {
                            // A null body hides the spinner and shows a generic error.
                            if (response.body() == null) {
                                pbProfile.setVisibility(View.GONE);
                                AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                            } else if (response.body().getCODE() == 200) {
                                // On 200 it refetches the switch status and marks
                                // USER_SWITCH_PROFILE as "1". It then caches the type the server
                                // returned, not the one requested, as PROFILE_TYPE and updates the
                                // icons from that value.
                                getProfileSwitchStatus();
                                AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.USER_SWITCH_PROFILE, "1");
                                AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.PROFILE_TYPE, response.body().getRESULT());
                                pbProfile.setVisibility(View.GONE);
                                if (response.body().getRESULT().equals("casual")) {
                                    ivSwitcProfileType.setImageResource(R.drawable.ic_profile_toggle_on);
                                    ivProfileCup.setVisibility(View.VISIBLE);
                                    ivProfileDeselectCup.setVisibility(View.GONE);
                                    ivProfileRing.setVisibility(View.GONE);
                                    ivProfileDeselectRing.setVisibility(View.VISIBLE);
                                } else {
                                    ivSwitcProfileType.setImageResource(R.drawable.ic_profile_toggle_on_rotate);
                                    ivProfileRing.setVisibility(View.VISIBLE);
                                    ivProfileDeselectRing.setVisibility(View.GONE);
                                    ivProfileCup.setVisibility(View.GONE);
                                    ivProfileDeselectCup.setVisibility(View.VISIBLE);
                                }
                            } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {
                                AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                                AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                                Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                // Any other code shows the server's message and hides the spinner.
                                AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), null);
                                pbProfile.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SwitchProfileResponse> call, Throwable t) {
                    // A transport failure hides the spinner and shows the generic error, but only
                    // while the fragment is still added.
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        pbProfile.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * "removePicture" maps to method "remove_picture". Any other action maps to
     * "make_profile_pic". The slot comes from mImageNumber as set by the tap, e.g. promoting the
     * second extra slot sends image_no "3".
     */
    private void hitRemoveImageAndMakeProfilePictureAPI(String action) {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> param = new HashMap<>();
            if (action.equals("removePicture"))
                param.put("method", "remove_picture");
            else
                param.put("method", "make_profile_pic");

            param.put("image_no", mImageNumber + "");
            Call<UploadImagesResponse> call = apiInterface.removeImageAndMakeProfilePicture(accessToken, param);
            call.enqueue(new Callback<UploadImagesResponse>() {
                @Override
                public void onResponse(Call<UploadImagesResponse> call, Response<UploadImagesResponse> response) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        try {
                            // A 200 reply refreshes all six cached names and redraws, so whatever
                            // the server reports for every slot is shown.
                            if (response.body().getCODE() == 200) {
                                saveImagesToPreferences(response);
                                setImages();
                            } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {
                                AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                                AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                                Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                // Codes other than 200, 405 and 409 only show the server's
                                // message. The cached names and slots stay as they were.
                                AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UploadImagesResponse> call, Throwable t) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
