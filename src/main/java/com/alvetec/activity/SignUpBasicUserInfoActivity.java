/*
 * Collects the first sign-up step (name, email, password, date of birth, and a country, state and
 * city picked from server lists), then posts it and opens the next sign-up screen. onCreate builds
 * the views and state and fetches the countries. Picking a country in the searchable dialog
 * fetches its states, and picking a state fetches its cities, each pick clearing the levels below
 * it. The raw RESULT lists and the matching DialogListModel lists are shared between the fetch
 * callbacks and the dialog. Continue calls hitSignUpStepOneAPI only when isValidated passes, and
 * the fields sent depend on whether the intent marks a social sign-up.
 */
package com.alvetec.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.alvetec.R;
import com.alvetec.adapter.SearchAdapter;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.CityListResponse.CountryStateCityResponse;
import com.alvetec.models.CityListResponse.RESULT;
import com.alvetec.models.DialogListModel;
import com.alvetec.models.SignUpStepOne.SignupStepOne;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 *  This Activity works as SignUp step one screen.
 */
public class SignUpBasicUserInfoActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {


    /**
     * Text inputs. When signUpType is "social_signup", setData fills name and email from the
     * social bundle and hides the password rows.
     */
    private EditTextFont etName, etEmail,
            etPassword, etConfirmPassword;

    /**
     * Labels and picker fields. Tapping a label focuses its input, and the text of tvDob,
     * tvCountry, tvState and tvCity is both what isValidated checks and what the request sends.
     */
    private TextViewFont tvDob, tvFirstName, tvEmail, tvPassword, tvConfirmPassword,
            tvCountry, tvState,tvCity;

    // Progress bar to track progress
    private ProgressBar mProgressBar;
    // Latest allowed date of birth (minimum age)
    private Calendar mMaximumDate;
    // Min date of birth
    private Calendar mMinimumDate;
    // Holds year, month, day of month
    private int mYear, mMonth, mDay;
    // Layout root
    private RelativeLayout llSignUpBasic;
    // Full Name
    private String name;
    // Holding social user details
    private Bundle mUserDetails;
    /**
     * Built by setData as a space-prefixed join of every word of the social name except the last.
     */
    private String completeName = "";
    /**
     * Words of the social name after splitting on single spaces.
     */
    private String[] lastName;
    /**
     * First letter of the last word of the social name, shown in place of that whole word.
     */
    private char lastCharacter;
    /**
     * Device id read from Settings.Secure and sent as user_device_id.
     */
    private String android_id;

//    <------------------- Start Of the Fields for the DisplayList --------------->

    //    Dialog
    private Dialog mDropDownListDialog;
    //    Search view
    private SearchView mSerchView;
    //    Adapter for rv
    private SearchAdapter mDialogListAdapter;
    //    Recyclerview for the drop-down list
    private RecyclerView rvDialogList;
    /**
     * True while the sign-up request is in flight. hitSignUpStepOneAPI returns early while it is
     * set, and both of its callbacks clear it.
     */
    private boolean isLoading;
    /**
     * Raw server results for each level. The dialog height rule reads the state and city sizes
     * from these, not from the display lists.
     */
    private ArrayList<RESULT> mCountries, mStates, mCities;
    /**
     * The ids are set by dialog picks and sent with the sign-up request. countryId starts empty,
     * so the first country pick always counts as a change and loads states.
     */
    private String country = "", state = "", city = "", countryId = "", stateId = "", cityId = "";
    //    Query listener for dialog list
    private SearchView.OnQueryTextListener mQueryTextListener;
    //    Setting up the SearchListModel
    private ArrayList<DialogListModel> mStateList, mCountryList, mCityList;

    //    <----------------------End Of the Fields for the DisplayList ----------------->


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. setListeners and setData use views found in initializeViews, and the
        // country fetch needs the progress bar and the empty lists created there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_basic_profile);
        initializeViews();
        initializeMemberVariables();
        setListeners();
        setData();

        // Only countries are fetched up front; states and cities load on demand after a pick.
        hitGetCountryListAPI();

    }

    /* Initializing all the views */
    private void initializeViews() {
        // Each cast expects the layout to declare that id as that view type; a mismatch throws
        // ClassCastException as soon as the screen opens.
        etName = (EditTextFont) findViewById(R.id.edt_name_basic_profile);
        etEmail = (EditTextFont) findViewById(R.id.edt_email_basic_profile);
        etPassword = (EditTextFont) findViewById(R.id.edt_password_basic_profile);
        etConfirmPassword = (EditTextFont) findViewById(R.id.edt_confirm_password_basic_profile);

        tvDob = (TextViewFont) findViewById(R.id.edt_dob_user_basic_profile);

        tvFirstName = (TextViewFont) findViewById(R.id.txt_name_basic_profile);
        tvEmail = (TextViewFont) findViewById(R.id.txt_email_basic_profile);
        tvPassword = (TextViewFont) findViewById(R.id.txt_password_basic_profile);
        tvConfirmPassword = (TextViewFont) findViewById(R.id.txt_confirm_password_basic_profile);
        tvCountry = (TextViewFont) findViewById(R.id.tv_country);
        tvState = (TextViewFont) findViewById(R.id.tv_state);
        tvCity = findViewById(R.id.tv_city);


        llSignUpBasic = (RelativeLayout) findViewById(R.id.ll_sign_up_basic);
        mProgressBar = (ProgressBar) this.findViewById(R.id.pb_signup);

        etName.requestFocus();

        // Makes the cursor visible again after the date picker has hidden it. Returning false lets
        // the field handle the touch as usual, so focus and typing still work.
        etName.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                etName.setCursorVisible(true);
                return false;

            }
        });


        // One dialog is created here and reused for every drop-down; showDropDownDialog replaces
        // its content on each call.
        mDropDownListDialog = new Dialog(this);
        mDropDownListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The lists start empty so onClick and the callbacks can read their sizes before any fetch
        // returns. The three picker texts are then set to the select placeholder, which
        // isValidated treats the same as an empty pick.
        mCountries = new ArrayList<>();
        mStates = new ArrayList<>();
        mCities = new ArrayList<>();
        mStateList = new ArrayList<>();
        mCountryList = new ArrayList<>();
        mCityList = new ArrayList<>();


        ((TextView) findViewById(R.id.tv_country)).setText(R.string.select);
        ((TextView) findViewById(R.id.tv_state)).setText(R.string.select);
        ((TextView) findViewById(R.id.tv_city)).setText(R.string.select);


    }

    /* Initializing all the member variables */
    private void initializeMemberVariables() {
        // To get device id
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Starts false so the first continue tap can submit.
        isLoading = false;
        // Today minus 18 years is the latest birth date that passes the age check; a date one day
        // later counts as under age.
        mMaximumDate = Calendar.getInstance();
        mMaximumDate.add(Calendar.YEAR, -18);
        mMinimumDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900, the earliest date the picker
        // accepts. The hour and minute keep the current time.
        mMinimumDate.set(1900, 0, 1);
        // The picker first opens on that boundary date, and these three fields then track the
        // user's pick.
        mYear = mMaximumDate.get(Calendar.YEAR);
        mMonth = mMaximumDate.get(Calendar.MONTH);
        mDay = mMaximumDate.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes straight to the superclass; no permission result is handled in this class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /* Setting up data in views */
    private void setData() {
        ((TextViewFont) findViewById(R.id.tv_toolbar_title)).setText(R.string.sign_up);

        // Without extras the screen stays in email sign-up mode with every field empty.
        if (getIntent().getExtras() != null) {
            // The social path needs a userDetails bundle holding a name. The email path keeps the
            // password rows visible.
            if (getIntent().getExtras().getString("signUpType").equals("social_signup")) {
                mUserDetails = getIntent().getExtras().getBundle("userDetails");
                name = mUserDetails.getString("name");
                // A multi-word name keeps every word but the last and shortens the last to its
                // initial. Example: "Ab Cd Ef" splits into three words, lastCharacter is 'E',
                // completeName becomes " Ab Cd" with a leading space from the first append, and
                // the field shows " Ab Cd E".
                if (name.contains(" ")) {
                    lastName = name.split(" ");
                    lastCharacter = lastName[lastName.length - 1].charAt(0);
                    for (int k = 0; k < lastName.length - 1; k++) {
                        completeName = completeName + " " + lastName[k];
                    }
                    etName.setText(completeName + " " + lastCharacter);
                } else {
                    etName.setText(name);
                }
                etEmail.setText(mUserDetails.getString("email"));
                // Social sign-ups send no password, so the rows are hidden. isValidated skips the
                // blank, length and match checks on the same flag.
                findViewById(R.id.ll_password).setVisibility(View.GONE);
                findViewById(R.id.ll_confirm_password).setVisibility(View.GONE);

            }
        }

    }

    /* Setting listeners on the views */
    private void setListeners() {
        // Every clickable view routes through onClick, which switches on the view id.
        findViewById(R.id.btn_continue_basic_profile).setOnClickListener(this);
        tvDob.setOnClickListener(this);
        llSignUpBasic.setOnClickListener(this);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(this);
        findViewById(R.id.txt_dob_basic_profile).setOnClickListener(this);
        tvFirstName.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvPassword.setOnClickListener(this);
        tvConfirmPassword.setOnClickListener(this);


        tvCity.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }


    @Override public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_continue_basic_profile:

                // When no latitude or longitude is stored, fixed fallback coordinates are written
                // first so the request always carries both. In either branch the request is sent
                // only when isValidated passes.
                if (AppSharedPreferences.getString(this, PREF_KEY.LATITUDE).equals("") || AppSharedPreferences.getString(this, PREF_KEY.LONGITUDE).equals("")) {
                    AppSharedPreferences.putString(this, PREF_KEY.LATITUDE, "37.0902");
                    AppSharedPreferences.putString(this, PREF_KEY.LONGITUDE, "-95.7129");
                    if (isValidated())
                        hitSignUpStepOneAPI();

                } else {
                    if (isValidated())
                        hitSignUpStepOneAPI();
                }
                break;
            case R.id.iv_toolbar_left:
                onBackPressed();
                break;
            // The field and its label both open the picker after dropping focus and hiding the
            // keyboard, so the keyboard does not cover the dialog.
            case R.id.edt_dob_user_basic_profile:

                etName.clearFocus();
                etEmail.clearFocus();
                etPassword.clearFocus();
                etConfirmPassword.clearFocus();
                AppUtils.hideKeyboard(this);
                showDatePickerDialog();

                break;
            case R.id.txt_dob_basic_profile:

                etName.clearFocus();
                etEmail.clearFocus();
                etPassword.clearFocus();
                etConfirmPassword.clearFocus();
                AppUtils.hideKeyboard(this);
                showDatePickerDialog();

                break;
            case R.id.ll_sign_up_basic:
                // Tapping the background only hides the keyboard.
                AppUtils.hideKeyboard(this);

                break;

            case R.id.txt_name_basic_profile:
                // Tapping a label focuses its input and raises the keyboard for it.
                etName.requestFocus();
                AppUtils.showKeyboard(this, etName);
                break;
            case R.id.txt_email_basic_profile:
                etEmail.requestFocus();
                AppUtils.showKeyboard(this, etEmail);
                break;
            case R.id.txt_password_basic_profile:
                etPassword.requestFocus();
                AppUtils.showKeyboard(this, etPassword);
                break;
            case R.id.txt_confirm_password_basic_profile:
                etConfirmPassword.requestFocus();
                AppUtils.showKeyboard(this, etConfirmPassword);
                break;

            case R.id.tv_city:
                // The city list exists only after a state pick has loaded it, so an empty list
                // asks the user to select a state.
                if (mCityList != null && mCityList.size() > 0) {
                    showDropDownDialog("city", mCityList);
                } else {
                    AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.val_select_state), null);
                }
                break;

            case R.id.tv_country:
                // If no countries are loaded yet, for example after a failed fetch, this tap does
                // nothing.
                if (mCountryList != null && mCountryList.size() > 0)
                    showDropDownDialog("country", mCountryList);
                break;

            case R.id.tv_state:
                // An empty state list means no country has been picked or its states have not
                // arrived, so the user is asked to pick a country.
                if (mStateList != null && mStateList.size() > 0) {
                    showDropDownDialog("state", mStateList);
                } else {
                    AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.val_select_country), null);
                }
                break;

        }
    }

    // Shows a searchable drop-down dialog for the country, state or city list.
    private void showDropDownDialog(final String type, ArrayList<DialogListModel> mList) {

        // The adapter gets a separate list object holding the same entries, so the field passed in
        // is not the list object handed to it.
        final ArrayList<DialogListModel> list = new ArrayList<>();
        list.addAll(mList);

        // The content view is set again on every call, giving fresh search and list views for this
        // type.
        mDropDownListDialog.setContentView(R.layout.dialog_drop_down_serch_list);
        // The country list always gets a fixed height of 900 pixels; state and city lists get it
        // only with more than 9 raw results, and shorter lists wrap. Example: 12 states gives 900,
        // while 5 states gives wrap content.
        if (type.equals("country") || (type.equals("state") && mStates.size() > 9) || (type.equals("city") && mCities.size() > 9)) {
            mDropDownListDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 900);
        } else {
            mDropDownListDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
//        Filters the list as the query changes
        mQueryTextListener = new SearchView.OnQueryTextListener() {
            // Each keystroke refilters the adapter. Submit returns false, so the search view keeps
            // its default submit handling.
            @Override public boolean onQueryTextChange(String s) {
                mDialogListAdapter.getFilter().filter(s);
                return true;
            }


            @Override public boolean onQueryTextSubmit(String s) {
                return false;
            }
        };

        // The hint names the list type; any other type leaves the default hint.
        mSerchView = (SearchView) mDropDownListDialog.findViewById(R.id.serch_view);

        // Query hint for the list type
        switch (type){
            case "country":
                mSerchView.setQueryHint("Search Country");
                break;
            case "state":
                mSerchView.setQueryHint("Search State");
                break;
            case "city":
                mSerchView.setQueryHint("Search City");
                break;
        }

        rvDialogList = (RecyclerView) mDropDownListDialog.findViewById(R.id.rv_drop_down_list);

        // search_src_text is the text field inside the SearchView. It gets a lighter hint colour
        // and the Montserrat Light font loaded from assets.
        TextView searchPlateView = (TextView) mSerchView.findViewById(R.id.search_src_text);
        searchPlateView.setHintTextColor(ContextCompat.getColor(this, R.color.c_black_opacity_40));
        Typeface robotoLightFont = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");
        searchPlateView.setTypeface(robotoLightFont);
        LinearLayoutManager linearLayoutManager;
        // Keeps the search field expanded instead of collapsing it to an icon.
        mSerchView.setIconifiedByDefault(false);
        linearLayoutManager = new LinearLayoutManager(SignUpBasicUserInfoActivity.this);
        rvDialogList.setLayoutManager(linearLayoutManager);

        // The pick callback stores the id and name for the matching level, then closes the dialog,
        // calls resetData on the adapter and redraws the list.
        mDialogListAdapter = new SearchAdapter(list, this,2, new SearchAdapter.OnClick() {
            @Override public void setOnClickListener(String id, String name) {
                switch (type){
                    case "country":
                        // savedId holds the previous country, so dependents are reset and states
                        // refetched only when the pick actually changes.
                        String savedId = countryId;
                        countryId = id;
                        tvCountry.setText(name);
                        tvCountry.setTextColor(ContextCompat.getColor(SignUpBasicUserInfoActivity.this,R.color.c_white));
                        // State and city choices are reset, and states are fetched again, only
                        // when the picked id differs from the previously picked country.
                        if(!savedId.equals(countryId)){
                            mStateList.clear();
                            mStates.clear();
                            tvState.setText(R.string.select);
                            mCities.clear();
                            mCityList.clear();
                            tvCity.setText(R.string.select);
                            hitGetStateListAPI(countryId);
                        }
                        break;
                    // A state pick always clears the cities, resets their text and refetches them,
                    // even when the same state is picked again.
                    case "state":
                        mCityList.clear();
                        mCities.clear();
                        tvCity.setText(R.string.select);
                        stateId = id;
                        tvState.setText(name);
                        tvState.setTextColor(ContextCompat.getColor(SignUpBasicUserInfoActivity.this,R.color.c_white));
                        // Get the List of the Cities corresponding to the state Id
                        hitGetCityListApi(stateId);
                        break;
                    // City is the last level, so nothing below it is reset.
                    case "city":
                        cityId = id;
                        tvCity.setText(name);
                        tvCity.setTextColor(ContextCompat.getColor(SignUpBasicUserInfoActivity.this,R.color.c_white));
                        break;
                }
                mDropDownListDialog.cancel();
                mDialogListAdapter.resetData();
                mDialogListAdapter.notifyDataSetChanged();

            }
        });
        rvDialogList.setAdapter(mDialogListAdapter);
        mSerchView.setOnQueryTextListener(mQueryTextListener);
        mDropDownListDialog.show();
    }

    /**
     * Fetches every country with method "country". On code 200 it fills mCountries and builds
     * mCountryList; any other code shows the server message. A null body is ignored.
     */
    private void hitGetCountryListAPI() {
        String accessToken = "";
        // With no network an alert is shown and nothing is fetched.
        if (AppUtils.isNetworkAvailable(this, true)) {
            mProgressBar.setVisibility(View.VISIBLE);
            accessToken = AppSharedPreferences.getString(this, PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method","country");
            final Call<CountryStateCityResponse> call = apiService.getCountryStateList(params);
            call.enqueue(new Callback<CountryStateCityResponse>() {
                @Override public void onResponse(Call<CountryStateCityResponse> call, Response<CountryStateCityResponse> response) {
                    mProgressBar.setVisibility(View.GONE);
                    CountryStateCityResponse countryList = response.body();
                    if(countryList!=null){
                        if(countryList.getCODE() == 200){

                            // Appends without clearing the list; onCreate is the only caller.
                            mCountries.addAll(response.body().getRESULT());
                            RESULT oldRes = null;

                            // Country with id 231 is held back and put first in the list
                            for(int i=0;i<mCountries.size();i++){

                                // The entry with id "231" is held aside and later placed at index
                                // 0. Every other entry is added in server order and marked
                                // selected when its id equals the stored COUNTRY_ID.
                                if(mCountries.get(i).getId().equals("231")){
                                    oldRes = mCountries.get(i);
                                }else{
                                    if(mCountries.get(i).getId().equals(AppSharedPreferences.getString(SignUpBasicUserInfoActivity.this,PREF_KEY.COUNTRY_ID))){
                                        mCountryList.add(new DialogListModel(mCountries.get(i).getId(),mCountries.get(i).getName(),true));
                                    }else{
                                        mCountryList.add(new DialogListModel(mCountries.get(i).getId(),mCountries.get(i).getName(),false));
                                    }
                                }

                            }

                            // The held-back entry goes in first under the same selected rule. If
                            // no id "231" arrived, nothing is inserted.
                            if(oldRes!=null && oldRes.getId().equals(AppSharedPreferences.getString(SignUpBasicUserInfoActivity.this,PREF_KEY.COUNTRY_ID))){
                            mCountryList.add(0,new DialogListModel(oldRes.getId(),oldRes.getName(),true));
                            }else if(oldRes!=null){
                                mCountryList.add(0,new DialogListModel(oldRes.getId(),oldRes.getName(),false));
                            }

                        }else{
                            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, countryList.getMESSAGE(), null);
                        }
                    }

                }

                // A transport failure hides the spinner and shows a generic error.
                @Override public void onFailure(Call<CountryStateCityResponse> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);

                    AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            mProgressBar.setVisibility(View.GONE);
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /* Checking all the validation before sending data for registration */
    private boolean isValidated() {

        // Checks run in order and stop at the first failure, which shows its message and usually
        // focuses the field. The method returns true only when every check passes.
        if (etName.getText().toString().trim().equals("")) {
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.username_blank), null);
            etName.requestFocus();
            return false;
        } else if (etName.length() < 2) {
            // length() counts the untrimmed text, so a name must be 2 to 30 characters including
            // spaces. " A" passes the blank test, since it trims to "A", and also this test, since
            // its length is 2.
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.err_msg_name_small), null);
            etName.requestFocus();
            return false;

        } else if (etName.length() > 30) {
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.err_msg_name_long), null);
            etName.requestFocus();
            return false;
        } else if (etEmail.getText().toString().trim().equals("")) {
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.email_blank), null);
            etEmail.requestFocus();
            return false;
        } else if (!AppUtils.isEmailAddressValid(etEmail.getText().toString().trim())) {
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.invalid_email), null);
            etEmail.requestFocus();
            return false;
        } else if (!getIntent().getExtras().getString("signUpType").equals("social_signup") && etPassword.getText().toString().equals("")) {

            // For email sign-ups the password must be non-empty and 6 to 26 characters long.
            // Social sign-ups skip these checks because their password rows are hidden.
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.password_blank), null);
            etPassword.requestFocus();


            return false;
        } else if (!getIntent().getExtras().getString("signUpType").equals("social_signup") && etPassword.length() < 6) {
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.password_small), null);
            etPassword.requestFocus();
            return false;
        } else if (!getIntent().getExtras().getString("signUpType").equals("social_signup") && etPassword.length() > 26) {
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.password_long), null);
            etPassword.requestFocus();
            return false;
        } else if (etPassword.getText().toString().contains(" ")) {

            // Unlike its neighbours, this space check is not limited to email sign-ups.
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.err_msg_blank_spaces_not_allowed_in_password), null);
            etPassword.requestFocus();


            return false;
        } else if (!getIntent().getExtras().getString("signUpType").equals("social_signup") && !etConfirmPassword.getText().toString().equals(etPassword.getText().toString())) {

            // A mismatch empties both fields so the user types both again.
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.passwords_do_not_match), null);
            etPassword.setText("");
            etConfirmPassword.setText("");
            etPassword.requestFocus();


            return false;

        } else if (tvDob.getText().toString().toString().equals("")) {
            // tvDob stays empty until onDateSet writes it, so empty means no date was picked.
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.dob_blank), null);
            return false;
        } else if (!tvDob.getText().toString().toString().equals("")
                && new Date(mYear, mMonth, mDay).after(new Date(mMaximumDate.get(Calendar.YEAR), mMaximumDate.get(Calendar.MONTH), mMaximumDate.get(Calendar.DAY_OF_MONTH)))) {
            // Both dates use the same Date(year, month, day) constructor, so its year offset
            // cancels and the test compares calendar days; a date after mMaximumDate means under
            // 18. The dialog's button dismisses AppUtils.mDialog and reopens the picker.
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.m_minimum_age_limit_message),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.mDialog.dismiss();
                            showDatePickerDialog();



                }});
            return false;
        } else if ((tvCountry.getText().toString().equals("") || tvCountry.getText().toString().equals(getString(R.string.select)))) {

            // A location only counts as picked once its text differs from the select placeholder,
            // which stays in place until a dialog pick replaces it.
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.val_select_country), null);

            return false;
        } else if ((tvState.getText().toString().equals("") || tvState.getText().toString().equals(getString(R.string.select)))) {

            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.val_select_state), null);

            return false;
        }  else if (tvCity.getText().toString().equals("") || tvCity.getText().toString().equals(getString(R.string.select))) {

            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.val_select_city), null);
            return false;

        } else if (!((CheckBox) findViewById(R.id.cb_terms_conditions)).isChecked()) {

            // Terms acceptance is the last gate before returning true.
            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.s_accept_terms_conditions), null);
            return false;

        }


        return true;
    }

    public void showDatePickerDialog() {
        // Opens on mYear, mMonth and mDay, so it reopens on the last pick. Only a minimum date is
        // set, so under-age dates can be picked; onDateSet and isValidated catch those.
        DatePickerDialog dialog = new DatePickerDialog(this,
                android.R.style.Theme_Holo_Dialog,
                this, mYear, mMonth, mDay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getDatePicker().setMinDate(mMinimumDate.getTimeInMillis());


        // Not cancelable, so back presses and outside taps don't dismiss it. The cursor in etName
        // is hidden while it shows.
        dialog.setCancelable(false);
        etName.setCursorVisible(false);
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based, so the text adds one and pads month and day to two digits: month
        // index 2 and day 5 show as "03-05-" followed by the year. The fields keep the zero-based
        // month for the picker and the request.
        Date selectedDate = new Date(year, month, dayOfMonth);
        String _year = Integer.toString(year);
        String _month = Integer.toString(month + 1).length() == 1 ? "0" + Integer.toString(month + 1) : Integer.toString(month + 1);
        String _day = Integer.toString(dayOfMonth).length() == 1 ? "0" + Integer.toString(dayOfMonth) : Integer.toString(dayOfMonth);
        tvDob.setText(_month + "-" + _day + "-" + _year);
        mYear = year;
        mDay = dayOfMonth;
        mMonth = month;

        // An under-age pick is still kept and shown. It only raises a toast here, and isValidated
        // blocks the submission later.
        if (selectedDate.after(new Date(mMaximumDate.get(Calendar.YEAR), mMaximumDate.get(Calendar.MONTH), mMaximumDate.get(Calendar.DAY_OF_MONTH)))) {

            AppUtils.showToast(SignUpBasicUserInfoActivity.this, getString(R.string.m_minimum_age_limit_message));

        }
        AppUtils.hideKeyboard(this);
        etName.setCursorVisible(false);



    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when name, password, email and birth date are all empty; confirm
        // password and the location pickers are not checked. Otherwise a go-back alert is shown
        // first.
        if (etName.getText().toString().trim().length() == 0
                && etPassword.getText().toString().trim().length() == 0
                && etEmail.getText().toString().trim().length() == 0
                && tvDob.getText().toString().equals("")) {

            finish();

        } else {
            AppUtils.showGoBackAlert(SignUpBasicUserInfoActivity.this,
                    getString(R.string.go_back) + "\n" + getString(R.string.details),
                    null, null, null);

        }
    }

    private void hitSignUpStepOneAPI() {

        // Ignores taps while a request is pending, so one sign-up is not sent twice.
        if (isLoading) return;
        if (AppUtils.isNetworkAvailable(this, true)) {


            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);

            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            // Reads profileType, gender, gender_category and signUpType from the intent extras.
            params.put("user_profile_type", getIntent().getExtras().getString("profileType"));
            params.put("user_name", etName.getText().toString());
            params.put("user_email", etEmail.getText().toString());
            // The birth date is sent as year-month-day without padding, with the month made
            // one-based: month index 2 and day 5 end in "-3-5".
            params.put("user_dob", Integer.toString(mYear) + "-" + Integer.toString(mMonth + 1) + "-" + Integer.toString(mDay));
            // Only "male" and "female" map to "0" and "1"; any other value sends no user_gender.
            switch (getIntent().getStringExtra("gender")) {
                case "male":
                    params.put("user_gender", "0");
                    break;
                case "female":
                    params.put("user_gender", "1");
                    break;

            }
            params.put("user_devicetype", "1");
            params.put("user_longitude", AppSharedPreferences.getString(SignUpBasicUserInfoActivity.this, PREF_KEY.LONGITUDE));
            params.put("user_latitude", AppSharedPreferences.getString(SignUpBasicUserInfoActivity.this, PREF_KEY.LATITUDE));

            // Location is sent both as the displayed names and as the picked ids.
            params.put("user_city",tvCity.getText().toString());
            params.put("user_state",tvState.getText().toString());
            params.put("user_country",tvCountry.getText().toString());
            params.put("city_id",cityId);
            params.put("state_id",stateId);
            params.put("country_id",countryId);



            // Uses the stored push token when one exists and otherwise asks FirebaseInstanceId for
            // its token.
            if (!AppSharedPreferences.getString(this, PREF_KEY.PUSH_NOTIFICATION).equals("")) {
                params.put("user_devicetoken", AppSharedPreferences.getString(this, PREF_KEY.PUSH_NOTIFICATION));

            } else {
                params.put("user_devicetoken", FirebaseInstanceId.getInstance().getToken());
            }

            // Social ids are added whenever a userDetails bundle exists, whatever signUpType says.
            if (getIntent().getExtras().getBundle("userDetails") != null) {
                Bundle bundle = getIntent().getExtras().getBundle("userDetails");
                params.put("user_social_id", bundle.getString("socialId"));
                params.put("social_media_type", bundle.getString("socialMediaType"));
            }

            // The social flag picks the method name and login media, and decides whether a
            // password is sent.
            if (getIntent().getExtras().getString("signUpType").equals("social_signup")) {
                params.put("user_login_media", "2");
                params.put("method", "social_signup_step1");
            } else {
                params.put("user_login_media", "1");
                params.put("user_password", etPassword.getText().toString());
                params.put("method", "signup_step1");
            }

            params.put("user_type", getIntent().getStringExtra("gender_category"));

            params.put("user_device_id", android_id);

            Call<SignupStepOne> call = apiService.signUpStepOne(params);
            call.enqueue(new Callback<SignupStepOne>() {
                @Override
                public void onResponse(Call<SignupStepOne> call, Response<SignupStepOne> response) {

                    // Both callbacks hide the spinner and clear isLoading so the user can try
                    // again.
                    mProgressBar.setVisibility(View.GONE);
                    isLoading = false;


                    final SignupStepOne signupResponse = response.body();
                    if (signupResponse != null) {
                        // On code 200 the two step flags are written and the returned access token
                        // is stored when present. The next screen then opens in a new task that
                        // replaces this one, and the social bundle is passed along.
                        if (signupResponse.getCODE() == 200) {
                            AppSharedPreferences.putBoolean(SignUpBasicUserInfoActivity.this, AppSharedPreferences.PREF_KEY.IS_SIGNUP_STEP_ONE_COMPLETE, false);
                            AppSharedPreferences.putBoolean(SignUpBasicUserInfoActivity.this, AppSharedPreferences.PREF_KEY.IS_SIGNUP_STEP_TWO_COMPLETE, true);
                            if (signupResponse.getRESULT() != null) {
                                AppSharedPreferences.putString(SignUpBasicUserInfoActivity.this, PREF_KEY.ACCESS_TOKEN, signupResponse.getRESULT().getAccesstoken());
                            }
                            Intent intent = new Intent(SignUpBasicUserInfoActivity.this, SignUpUserDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("userDetails", mUserDetails);
                            startActivity(intent);

                        } else if (response.body().getCODE() != 200 && response.body().getCODE() != 409) {
                            // Any other code, 409 included, shows the server message and stays on
                            // this screen. A null body does nothing.
                            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, response.body().getMESSAGE(), null);
                        } else {
                            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, response.body().getMESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SignupStepOne> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.err_msg_something_went_wrong), null);

                }
            });
        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }


    /**
     * This method will be called on clicking the terms & condition text of sign up
     */
    public void showTermsConditions(View view) {

        // Opens the terms screen with request code 1.
        startActivityForResult(new Intent(this, TermsConditionsActivity.class), 1);
    }




    /**
     * Fetches the states of one country with method "state". The only caller is a country pick
     * that has already emptied mStateList, so this callback appends to an empty list.
     */
    private void hitGetStateListAPI(String id) {
        String accessToken = "";
        if (AppUtils.isNetworkAvailable(this, true)) {
            mProgressBar.setVisibility(View.VISIBLE);
            accessToken = AppSharedPreferences.getString(this, PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method","state");
            params.put("country_id",id);
            final Call<CountryStateCityResponse> call = apiService.getCountryStateList(params);
            call.enqueue(new Callback<CountryStateCityResponse>() {
                @Override public void onResponse(Call<CountryStateCityResponse> call, Response<CountryStateCityResponse> response) {
                    CountryStateCityResponse stateList = response.body();
                    mProgressBar.setVisibility(View.GONE);

                    if(stateList!=null){
                        if(stateList.getCODE() == 200){
                            // mStates is replaced, and each entry becomes a display model marked
                            // selected when its id matches the stored STATE_ID.
                            mStates.clear();
                            mStates.addAll(response.body().getRESULT());

                            for(int i=0;i<mStates.size();i++){
                                if(mStates.get(i).getId().equals(AppSharedPreferences.getString(SignUpBasicUserInfoActivity.this,PREF_KEY.STATE_ID))){
                                    mStateList.add(new DialogListModel(mStates.get(i).getId(),mStates.get(i).getName(),true));
                                }else{
                                    mStateList.add(new DialogListModel(mStates.get(i).getId(),mStates.get(i).getName(),false));

                                }
                            }

                        }else{
                            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, stateList.getMESSAGE(), null);
                        }
                    }

                }

                @Override public void onFailure(Call<CountryStateCityResponse> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);

                    AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            mProgressBar.setVisibility(View.GONE);
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Fetches the cities of one state with method "city", using the stored CITY_ID to set the
     * selected flag. The state pick empties mCityList before calling this, so the callback appends
     * to an empty list.
     */
    private void hitGetCityListApi(String stateId){
        if (AppUtils.isNetworkAvailable(this, true)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(this, PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method","city");
            params.put("state_id",stateId);
            final Call<CountryStateCityResponse> call = apiService.getCountryStateList(params);
            call.enqueue(new Callback<CountryStateCityResponse>() {
                @Override public void onResponse(Call<CountryStateCityResponse> call, Response<CountryStateCityResponse> response) {
                    mProgressBar.setVisibility(View.GONE);
                    CountryStateCityResponse cityList = response.body();
                    if(cityList!=null){
                        if(cityList.getCODE() == 200){
                            mCities.clear();
                            mCities.addAll(response.body().getRESULT());
                            for(int i=0;i<mCities.size();i++){
                                if(mCities.get(i).getId().equals(AppSharedPreferences.getString(SignUpBasicUserInfoActivity.this,PREF_KEY.CITY_ID))){
                                    mCityList.add(new DialogListModel(mCities.get(i).getId(),mCities.get(i).getName(),true));
                                }else{
                                    mCityList.add(new DialogListModel(mCities.get(i).getId(),mCities.get(i).getName(),false));
                                }
                            }

                        }else{
                            AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, cityList.getMESSAGE(), null);
                        }
                    }
                }
                @Override public void onFailure(Call<CountryStateCityResponse> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(SignUpBasicUserInfoActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            // With no network only the alert is shown.
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

}
