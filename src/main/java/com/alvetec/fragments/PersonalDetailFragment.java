/*
 * Shows and edits a user's personal profile details, such as height, body type, habits, education,
 * languages and pets, on one screen that switches between read-only and editing modes. When the
 * view is created it loads the profile over the network. The response goes to setData, which fills
 * the labels, caches each value in AppSharedPreferences and then builds the dropdown option lists
 * from string-array resources, marking the cached values as selected. In editing mode, tapping a
 * label opens a dialog. Languages and pets use multi-choice dialogs and every other label uses a
 * single-choice one; each dialog writes the choice back to the label and to the list's selection
 * flags. The save button checks the occupation, sends the label texts and selection flags as an
 * update request, then copies the returned values into data and the preferences and returns the
 * screen to read-only mode.
 */
package com.alvetec.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.DialogListAdapter;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.DialogListModel;
import com.alvetec.models.UpdatePersonalDetailsResponse.RESULT;
import com.alvetec.models.UpdatePersonalDetailsResponse.UpdatePersonalDetailsResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single click listener for the dropdown labels, the captions, the gender labels and
 * the save button. It is also the touch listener on the parent layout, which hides the keyboard.
 */
public class PersonalDetailFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * The only fields typed by hand. Their text goes into the update request unchanged, so any
     * placeholder left in them is sent as well.
     */
    private EditTextFont etOccupation, etCollege, etEmployer;
    private RecyclerView rvDialogList;
    /**
     * Each dropdown label both shows a value and supplies it to the save request, which reads the
     * label text back. tvOccupation, tvCollege and tvEmployee are captions that move focus to the
     * matching edit field. tvMale and tvFemale only show the gender icon.
     */
    private TextViewFont tvCategory, tvLanguage, tvFeet, tvInches, tvBodyType, tvEthinicity, tvReligion, tvMaritalStatus, tvChildren, tvSmokes, tvDrugs, tvAlcohol, tvPets, tvEducation, tvOccupation, tvCollege, tvEmployee, tvMale, tvFemale;
    /**
     * One option list per dropdown, holding each choice and its selected flag. initializeVariables
     * fills each list in resource-array order, so a position in a list is also the index into the
     * same array. The adapter callbacks depend on this when they read mFields[position].
     */
    private ArrayList<DialogListModel> mFeetsList, mInchesList, mPetsList, mBodyTypeList, mEthinicityList, mReligionList, mMaritialStatusList, mChildrenList, mSmokesList, mDrugsList, mAlcoholList, mEducationList, mCategoryList,languageList;
    /**
     * mDialogListAdapter backs whichever single-choice or pets dialog is open, and
     * mLanguageAdapter backs the language dialog. Each adapter is rebuilt every time its dialog
     * opens, but it wraps the same long-lived list, so selections carry over between openings.
     */
    private DialogListAdapter mDialogListAdapter,mLanguageAdapter;
    /**
     * The string array for the dropdown that is currently open. onClick sets it just before
     * showDropDownDialog, and the item callback indexes it with the tapped position.
     */
    private String mFields[];
    /**
     * A new Dialog is created on every opening and kept here, so the item callback and the
     * dialog's own button can close the current one.
     */
    private Dialog mDropDownListDialog,mLanguageDialog;
    /**
     * The host activity, cast once in onCreateView. It is the Context for dialogs, preferences and
     * colours, and it is cast again to DashBoardActivity for the toolbar calls.
     */
    private AppCompatActivity mAppCompatActivity;
    private ButtonFont btnSave;
    private ProgressBar mProgressBar;
    /**
     * True while either request is in flight. The save button ignores clicks while it is set, so a
     * second update cannot be sent before the first one answers.
     */
    private boolean isLoading;
    private LinearLayout llParent;
    /**
     * The last profile received. enableDisableEditing reads it to choose between the raw value,
     * "Select" and "NA" for several labels. It stays null until a load or a save succeeds; until
     * then mode switches leave those labels' text untouched.
     */
    private RESULT data;
    /**
     * Mirrors the mode last passed to enableDisableEditing.
     */
    public boolean isEditEnabled;
    /**
     * Scratch flag shared by the language and pets callbacks. Each toggle resets it and then sets
     * it if any entry is still selected.
     */
    public boolean isSelectedSomeOne;
    /**
     * Comma-joined selections built while the language and pets dialogs are open. They start empty
     * and persist across openings of their dialogs.
     */
    private String newSelectedLanguages ="";
    private String newSelectedPets ="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The option lists below start empty. They are filled only by initializeVariables after a
        // profile load, so until then every dropdown dialog shows no rows.
        View view = inflater.inflate(R.layout.fragment_personal_detail, container, false);
        isLoading = false;
        // The host must be an AppCompatActivity, and onViewCreated further requires a
        // DashBoardActivity; any other host fails the cast with a ClassCastException.
        mAppCompatActivity = (AppCompatActivity) getActivity();

        mFeetsList = new ArrayList<>();
        mInchesList = new ArrayList<>();
        mBodyTypeList = new ArrayList<>();
        mEthinicityList = new ArrayList<>();
        mReligionList = new ArrayList<>();
        mMaritialStatusList = new ArrayList<>();
        mChildrenList = new ArrayList<>();
        mSmokesList = new ArrayList<>();
        mDrugsList = new ArrayList<>();
        mAlcoholList = new ArrayList<>();
        mPetsList = new ArrayList<>();
        mEducationList = new ArrayList<>();
        mCategoryList = new ArrayList<>();
        languageList =new ArrayList<>();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters. The views must be looked up before enableDisableEditing touches them,
        // and the listeners are attached before the profile request starts. Because data is still
        // null here, read-only mode only disables and greys the views and leaves their text as
        // laid out.
        super.onViewCreated(view, savedInstanceState);
        initializeViews(view);
        enableDisableEditing(false);

        ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.personal_detail),
                R.drawable.ic_login_back, R.drawable.ic_signup_edit_white);
        ((DashBoardActivity) mAppCompatActivity).showHideBottomBar(false);
        setListener(view);


        // Starts the asynchronous load; setData runs when the 200 response arrives.
        hitGetBasicProfileAPI();

    }

    /**
     * Fills the labels from a loaded profile, caches every value in the preferences and then
     * builds the option lists from that cache. Several text fields show "NA" for a missing value,
     * while the remaining labels show whatever came back.
     */
    private void setData(RESULT result) {

        this.data = result;

        if (result != null) {

            // Category is shown as received, with no "NA" placeholder, unlike the checked fields
            // below.
            tvCategory.setText(result.getUserType());
            // A missing or empty value, or "select" in any letter case, shows "NA" in read-only mode.
            if (result.getUserLanguage() == null || result.getUserLanguage().equals("")
            || result.getUserLanguage().equalsIgnoreCase("select")){
                tvLanguage.setText("NA");
            }else {
                tvLanguage.setText(result.getUserLanguage());
            }



            // In read-only mode the "NA" here is plain text inside an edit field.
            // enableDisableEditing(true) replaces it with the raw value, so the placeholder is not
            // what gets edited and sent.
            if (result.getUserEmployer() == null || result.getUserEmployer().equals("")
            || result.getUserEmployer().equalsIgnoreCase("select"))
            {
                etEmployer.setText("NA");
            }else{
                etEmployer.setText(result.getUserEmployer());
            }

            if (result.getUserCollege() == null || result.getUserCollege().equals("")
            || result.getUserCollege().equalsIgnoreCase("select"))
            {
                etCollege.setText("NA");
            }else{
                etCollege.setText(result.getUserCollege());
            }



            // Education is the one field checked after trimming, so a value of only spaces also
            // shows "NA".
            if (result.getUserEducation() == null ||result.getUserEducation().trim().isEmpty()
            || result.getUserEducation().equalsIgnoreCase("select")) {
                tvEducation.setText("NA");
            }else{
                tvEducation.setText(result.getUserEducation());
            }


            if (result.getUserPets() == null || result.getUserPets().equals("")
            || result.getUserPets().equalsIgnoreCase("select"))
            {
                tvPets.setText("NA");
            }else{
                tvPets.setText(result.getUserPets());
            }



            if (result.getUserAlcohol() == null || result.getUserAlcohol().equals("")
            || result.getUserAlcohol().equalsIgnoreCase("select"))

            {
                tvAlcohol.setText("NA");
            }else{
                tvAlcohol.setText(result.getUserAlcohol());

            }


            if (result.getUserDrug() == null || result.getUserDrug().equals("")
            || result.getUserDrug().equalsIgnoreCase("select"))
            {
                tvDrugs.setText("NA");
            }
            else{
                tvDrugs.setText(result.getUserDrug());
            }

            if (result.getUserSmoke() == null || result.getUserSmoke().equals("")
            || result.getUserSmoke().equalsIgnoreCase("select"))
            {
                tvSmokes.setText("NA");
            }
            else{
                tvSmokes.setText(result.getUserSmoke());
            }


            // These five values are shown as received even when null or empty, and
            // enableDisableEditing never rewrites them.
            tvChildren.setText(result.getUserChildren());
            tvMaritalStatus.setText(result.getUserMaritalStatus());
            tvReligion.setText(result.getUserReligion());
            tvEthinicity.setText(result.getUserEthinicity());
            tvBodyType.setText(result.getUserBodyType());
            // The height comes as feet, one separator character, then inches. For example, "5.7"
            // gives "5" and "7", and "5.11" gives "5" and "11". A null value or one shorter than
            // two characters leaves both labels as they are.
            String height = result.getUserHeight();
            if (height != null && height.length() >= 2) {
                String first = height.substring(0, 1);
                String second = height.substring(2, result.getUserHeight().length());
                // hitUpdatePersonalDetailsAPI reads the numbers back from the front of these labels,
                // so they must stay there.
                tvFeet.setText(first + " Ft");
                tvInches.setText(second + " In");
            }
            etOccupation.setText(result.getUserOccupation());


            // Gender comes from the cached preference, not from result. "1" selects the female
            // icon and any other value selects the male icon.
            if (AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.GENDER).equals("1")) {
                onFemaleClicked();
            } else {
                onMaleCLicked();
            }

            // The preferences must be written before initializeVariables at the end of this
            // method, because that method reads these same keys to decide which option starts
            // selected.
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CATEGORY, result.getUserType());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.OCCUPATION, result.getUserOccupation());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.HEIGHT, result.getUserHeight());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.BODY_TYPE, result.getUserBodyType());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ETHINICITY, result.getUserEthinicity());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.RELIGION, result.getUserReligion());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.MARITAL_STATUS, result.getUserMaritalStatus());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CHILDREN, result.getUserChildren());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.SMOKE, result.getUserSmoke());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DRUGS, result.getUserDrug());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ALCOHOL, result.getUserAlcohol());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.PETS, result.getUserPets());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.COLLEGE, result.getUserCollege());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.EMPLOYER, result.getUserEmployer());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LANGUAGE, result.getUserLanguage());
            AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.EDUCATION, result.getUserEducation());

        }

        // Runs even when result is null. In that case the views keep their text and the lists are
        // built from whatever the preferences already hold.
        initializeVariables();

    }

    /**
     * Builds every dropdown list from its string-array resource. An entry is marked selected when
     * it matches the cached value for that field. Each call appends to the lists created in
     * onCreateView, and setData calls it once per successful load.
     */
    private void initializeVariables() {

        // The height is read back from the cache in the same feet, separator, inches layout that
        // setData parses.
        String cachedHeight = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.HEIGHT);
        String[] feets = getResources().getStringArray(R.array.feets);
        for (int i = 0; i < feets.length; i++) {

            // Only the first character is compared. For example, a cached "5.7" marks the feets
            // entry "5".
            if (cachedHeight != null && cachedHeight.length() >= 1 && feets[i].equals(cachedHeight.substring(0, 1))) {
                mFeetsList.add(new DialogListModel(feets[i], true));
            } else {
                mFeetsList.add(new DialogListModel(feets[i], false));
            }
        }

        String[] inches = getResources().getStringArray(R.array.inches);
        for (int i = 0; i < inches.length; i++) {

            // The inches entry is compared with everything after the separator. For example,
            // "5.7" matches "7" and "5.11" matches "11".
            if (cachedHeight != null && cachedHeight.length() >= 2 && inches[i].equals(cachedHeight.substring(2))) {
                mInchesList.add(new DialogListModel(inches[i], true));
            } else {
                mInchesList.add(new DialogListModel(inches[i], false));
            }

        }

        String[] bodyType = getResources().getStringArray(R.array.body_type);
        for (int i = 0; i < bodyType.length; i++) {

            // This is an exact, case-sensitive match. A cached value that is null, empty or absent
            // from the array leaves every row unselected.
            if (bodyType[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.BODY_TYPE))) {
                mBodyTypeList.add(new DialogListModel(bodyType[i], true));
            } else {
                mBodyTypeList.add(new DialogListModel(bodyType[i], false));
            }

        }

        String[] ethinicity = getResources().getStringArray(R.array.ethinicity);
        for (int i = 0; i < ethinicity.length; i++) {

            if (ethinicity[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ETHINICITY))) {
                mEthinicityList.add(new DialogListModel(ethinicity[i], true));
            } else {
                mEthinicityList.add(new DialogListModel(ethinicity[i], false));
            }

        }

        String[] religion = getResources().getStringArray(R.array.religion);
        for (int i = 0; i < religion.length; i++) {

            if (religion[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.RELIGION))) {
                mReligionList.add(new DialogListModel(religion[i], true));
            } else {
                mReligionList.add(new DialogListModel(religion[i], false));
            }

        }

        String[] maritalStatus = getResources().getStringArray(R.array.maritial_status);
        for (int i = 0; i < maritalStatus.length; i++) {

            if (maritalStatus[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.MARITAL_STATUS))) {
                mMaritialStatusList.add(new DialogListModel(maritalStatus[i], true));
            } else {
                mMaritialStatusList.add(new DialogListModel(maritalStatus[i], false));
            }

        }

        String[] children = getResources().getStringArray(R.array.children);
        for (int i = 0; i < children.length; i++) {

            if (children[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CHILDREN))) {
                mChildrenList.add(new DialogListModel(children[i], true));
            } else {
                mChildrenList.add(new DialogListModel(children[i], false));
            }

        }

        String[] smokes = getResources().getStringArray(R.array.smokes);
        for (int i = 0; i < smokes.length; i++) {

            if (smokes[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.SMOKE))) {
                mSmokesList.add(new DialogListModel(smokes[i], true));
            } else {
                mSmokesList.add(new DialogListModel(smokes[i], false));
            }
        }


        String[] drugs = getResources().getStringArray(R.array.drugs);
        for (int i = 0; i < drugs.length; i++) {

            if (drugs[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DRUGS))) {
                mDrugsList.add(new DialogListModel(drugs[i], true));
            } else {
                mDrugsList.add(new DialogListModel(drugs[i], false));
            }

        }

        String[] alcohol = getResources().getStringArray(R.array.alcohol);
        for (int i = 0; i < alcohol.length; i++) {

            if (alcohol[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ALCOHOL))) {
                mAlcoholList.add(new DialogListModel(alcohol[i], true));
            } else {
                mAlcoholList.add(new DialogListModel(alcohol[i], false));
            }

        }


        String[] pets = getResources().getStringArray(R.array.pets);
        // Pets are matched by whole-string equality. A cached value holding several comma-joined
        // pets, such as "A,B", therefore marks no row.
        for (int i = 0; i < getResources().getStringArray(R.array.pets).length; i++) {

            if (pets[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.PETS))) {
                mPetsList.add(new DialogListModel(pets[i], true));
            } else {
                mPetsList.add(new DialogListModel(pets[i], false));
            }

        }


        String[] education = getResources().getStringArray(R.array.education);
        for (int i = 0; i < education.length; i++) {

            if (education[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.EDUCATION))) {
                mEducationList.add(new DialogListModel(education[i], true));
            } else {
                mEducationList.add(new DialogListModel(education[i], false));
            }

        }


        String[] category = getResources().getStringArray(R.array.genderCategories);
        for (int i = 0; i < category.length; i++) {

            // Categories are matched against the cached CATEGORY value, which setData takes from
            // the user type.
            if (category[i].equals(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CATEGORY))) {
                mCategoryList.add(new DialogListModel(category[i], true));
            } else {
                mCategoryList.add(new DialogListModel(category[i], false));
            }

        }

        String[] language = getResources().getStringArray(R.array.languages);
        for (int i = 0; i < language.length; i++) {

            // The match uses contains, so every entry whose name appears anywhere in the cached
            // comma-joined string is marked. For example, a cached "A,B" marks both "A" and "B".
            if (AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LANGUAGE).contains(language[i])) {
                languageList.add(new DialogListModel(language[i], true));
            } else {
                languageList.add(new DialogListModel(language[i], false));
            }
        }
    }


    /**
     * Switches the screen between editing and read-only modes by enabling or disabling every
     * field, swapping icons and colours, showing or hiding the save button and rewriting some
     * texts from data. It is called with false at start-up and after a successful save.
     */
    public void enableDisableEditing(boolean isEdit) {


        this.isEditEnabled = isEdit;
        // A disabled view does not call its click listener. This is what keeps the captions and
        // dropdown labels from reacting in read-only mode.
        tvOccupation.setEnabled(isEdit);
        tvCollege.setEnabled(isEdit);
        tvEmployee.setEnabled(isEdit);
        tvCategory.setEnabled(isEdit);
        tvFeet.setEnabled(isEdit);
        tvInches.setEnabled(isEdit);
        tvBodyType.setEnabled(isEdit);
        tvEthinicity.setEnabled(isEdit);
        tvReligion.setEnabled(isEdit);
        tvMaritalStatus.setEnabled(isEdit);
        tvChildren.setEnabled(isEdit);
        tvSmokes.setEnabled(isEdit);
        tvDrugs.setEnabled(isEdit);
        tvAlcohol.setEnabled(isEdit);
        tvPets.setEnabled(isEdit);
        tvEducation.setEnabled(isEdit);
        tvLanguage.setEnabled(isEdit);

        etOccupation.setEnabled(isEdit);
        etCollege.setEnabled(isEdit);
        etEmployer.setEnabled(isEdit);

        if (isEdit) {

            // Editing mode adds a dropdown arrow at the end of every selectable label.
            tvCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvFeet.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvInches.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvBodyType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvEthinicity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvReligion.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvMaritalStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvChildren.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvSmokes.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvDrugs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvAlcohol.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvPets.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvEducation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);
            tvLanguage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);


            // The texts are rewritten only once a profile is known. Before that, the labels keep
            // whatever they show.
            if (data != null){

                // Here "Select" appears only when the value is exactly empty. A value of "NA"
                // shown in read-only mode is replaced by the raw stored value, which may itself be
                // the text "Select".
                if (data.getUserLanguage() != null && data.getUserLanguage().equals("") ) {
                    tvLanguage.setText("Select");
                }else {
                    tvLanguage.setText(data.getUserLanguage());
                }



                // Employer and college get the raw values back, so the "NA" from read-only mode
                // does not stay in the editable field and get sent on save.
                etEmployer.setText(data.getUserEmployer());
                etCollege.setText(data.getUserCollege());


                // Education uses a null-or-blank check, matching setData, so both null and spaces
                // show "Select".
                if (data.getUserEducation() == null || data.getUserEducation().trim().isEmpty())
                {
                    tvEducation.setText("Select");
                }
                else{
                    tvEducation.setText(data.getUserEducation());
                }

                // A label still showing "Select" on save is sent as that text, and the read-only
                // checks treat "select" in any letter case as no value.
                if (data.getUserPets() != null && data.getUserPets().equals("") ) {
                    tvPets.setText("Select");
                }else{
                    tvPets.setText(data.getUserPets());
                }

                if (data.getUserAlcohol() != null && data.getUserAlcohol().equals(""))
                {
                    tvAlcohol.setText("Select");
                }else{
                    tvAlcohol.setText(data.getUserAlcohol());

                }

                if (data.getUserDrug() != null && data.getUserDrug().equals("") )
                {
                    tvDrugs.setText("Select");
                }
                else{
                    tvDrugs.setText(data.getUserDrug());
                }

                if (data.getUserSmoke() != null && data.getUserSmoke().equals(""))
                {
                    tvSmokes.setText("Select");
                }
                else{
                    tvSmokes.setText(data.getUserSmoke());
                }
            }

            // White text marks the labels as active in editing mode.
            tvCategory.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvFeet.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvFeet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);


            tvInches.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvInches.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvBodyType.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvBodyType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvEthinicity.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvEthinicity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvReligion.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvReligion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvMaritalStatus.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvMaritalStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvChildren.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvChildren.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvSmokes.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvSmokes.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvDrugs.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvDrugs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvAlcohol.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvAlcohol.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvPets.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvPets.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvEducation.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvEducation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            tvLanguage.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            tvLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_dob_dropdown, 0);

            // The save button is shown only in editing mode, so updates can be sent only from
            // there.
            btnSave.setVisibility(View.VISIBLE);
            etOccupation.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            etOccupation.setHintTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));

            etCollege.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            etCollege.setHintTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));

            etEmployer.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));
            etEmployer.setHintTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_white));



            ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.personal_detail),
                    R.drawable.ic_login_back, 0);


        } else {

            // The read-only rule matches setData. A null or empty value, or "select" in any letter
            // case, shows "NA".
            if (data != null){
                if (data.getUserLanguage() == null || data.getUserLanguage().equalsIgnoreCase("select") ||
                        data.getUserLanguage().equals("") ) {
                    tvLanguage.setText("NA");
                } else {
                    tvLanguage.setText(data.getUserLanguage());
                }


                if (data.getUserEmployer() == null || data.getUserEmployer().equalsIgnoreCase("select") ||
                        data.getUserEmployer().equals(""))
                {
                    etEmployer.setText("NA");
                }
                else{
                    etEmployer.setText(data.getUserEmployer());
                }

                if (data.getUserCollege() == null || data.getUserCollege().equalsIgnoreCase("select") ||
                        data.getUserCollege().equals(""))
                {
                    etCollege.setText("NA");
                }
                else{
                    etCollege.setText(data.getUserCollege());
                }

                if (data.getUserEducation() == null || data.getUserEducation().equalsIgnoreCase("select") ||
                        data.getUserEducation().equals(""))
                {
                    tvEducation.setText("NA");
                }
                else{
                    tvEducation.setText(data.getUserEducation());
                }


                if (data.getUserPets() == null || data.getUserPets().equalsIgnoreCase("select")
                 || data.getUserPets().equals(""))
                {
                    tvPets.setText("NA");
                }
                else{
                    tvPets.setText(data.getUserPets());
                }

                if (data.getUserAlcohol() == null || data.getUserAlcohol().equalsIgnoreCase("select")
                        || data.getUserAlcohol().equals("")){
                    tvAlcohol.setText("NA");
                }
                else{
                    tvAlcohol.setText(data.getUserAlcohol());

                }

                if (data.getUserDrug() == null || data.getUserDrug().equalsIgnoreCase("select")
                        ||data.getUserDrug().equals(""))
                {
                    tvDrugs.setText("NA");
                }
                else{
                    tvDrugs.setText(data.getUserDrug());
                }

                if (data.getUserSmoke() == null || data.getUserSmoke().equalsIgnoreCase("select")
                        || data.getUserSmoke().equals(""))
                {
                    tvSmokes.setText("NA");
                }
                else{
                    tvSmokes.setText(data.getUserSmoke());
                }
            }



            // Removes the dropdown arrows in read-only mode.
            tvCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvFeet.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvInches.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvBodyType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvEthinicity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvReligion.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvMaritalStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvChildren.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvSmokes.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvDrugs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvAlcohol.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvPets.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvEducation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvLanguage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);


            // INVISIBLE hides the button but keeps its space in the layout, so the form does not
            // shift between modes. An invisible view also takes no clicks.
            btnSave.setVisibility(View.INVISIBLE);

            // The edit fields and labels take the disabled colour in read-only mode.
            etOccupation.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            etOccupation.setHintTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            etEmployer.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            etEmployer.setHintTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            etCollege.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            etCollege.setHintTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));

            tvCategory.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvFeet.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvFeet.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


            tvInches.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvInches.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvBodyType.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvBodyType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvEthinicity.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvEthinicity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvReligion.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvReligion.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvMaritalStatus.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvMaritalStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvChildren.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvChildren.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvSmokes.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvSmokes.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvDrugs.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvDrugs.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvAlcohol.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvAlcohol.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvPets.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvPets.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvEducation.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvEducation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvLanguage.setTextColor(ActivityCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));
            tvLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


            ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.personal_detail),
                    R.drawable.ic_login_back, R.drawable.ic_signup_edit_white);

        }
    }

    /**
     * Looks up every view by id. It must run before any other method touches a view field, because
     * those fields are null until it does.
     */
    private void initializeViews(View view) {

        llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
        tvOccupation = (TextViewFont) view.findViewById(R.id.txt_occupation);
        tvCollege = (TextViewFont) view.findViewById(R.id.txt_college);
        tvEmployee = (TextViewFont) view.findViewById(R.id.txt_employee);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_personal_details);
        tvLanguage = (TextViewFont) view.findViewById(R.id.tv_language);
        etCollege = (EditTextFont) view.findViewById(R.id.edt_college);
        etEmployer = (EditTextFont) view.findViewById(R.id.edt_employer);
        etOccupation = (EditTextFont) view.findViewById(R.id.edt_occupation_lst);
        tvFeet = (TextViewFont) view.findViewById(R.id.tv_height_ft);
        tvInches = (TextViewFont) view.findViewById(R.id.tv_height_in);
        tvBodyType = (TextViewFont) view.findViewById(R.id.tv_body_type);
        tvReligion = (TextViewFont) view.findViewById(R.id.tv_religion);
        tvMaritalStatus = (TextViewFont) view.findViewById(R.id.tv_marital_status);
        tvChildren = (TextViewFont) view.findViewById(R.id.tv_children);
        tvEthinicity = (TextViewFont) view.findViewById(R.id.tv_ethinicity);
        tvSmokes = (TextViewFont) view.findViewById(R.id.tv_smokes);
        tvMale = (TextViewFont) view.findViewById(R.id.tv_male_personal_detail);
        tvFemale = (TextViewFont) view.findViewById(R.id.tv_female_personal_detail);
        tvDrugs = (TextViewFont) view.findViewById(R.id.tv_drugs);
        tvAlcohol = (TextViewFont) view.findViewById(R.id.tv_alcohol);
        tvPets = (TextViewFont) view.findViewById(R.id.tv_pets);
        tvCategory = (TextViewFont) view.findViewById(R.id.tv_category);
        tvEducation = (TextViewFont) view.findViewById(R.id.tv_education);
        btnSave = (ButtonFont) view.findViewById(R.id.btn_save);
        view.findViewById(R.id.tv_label_gender).setFocusable(true);
        view.findViewById(R.id.tv_label_gender).setFocusableInTouchMode(true);

    }

    private void setListener(View view) {

        // The touch listener on the parent layout hides the keyboard when the user touches outside
        // an edit field.
        llParent.setOnTouchListener(this);

        tvOccupation.setOnClickListener(this);
        tvCollege.setOnClickListener(this);
        tvEmployee.setOnClickListener(this);
        tvBodyType.setOnClickListener(this);
        etOccupation.setOnClickListener(this);
        tvEthinicity.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);

        tvEducation.setOnClickListener(this);
        tvPets.setOnClickListener(this);
        tvAlcohol.setOnClickListener(this);
        tvDrugs.setOnClickListener(this);
        tvSmokes.setOnClickListener(this);
        tvChildren.setOnClickListener(this);
        tvMaritalStatus.setOnClickListener(this);
        tvReligion.setOnClickListener(this);
        // The gender labels have no case in onClick, so tapping them only clears the edit fields'
        // focus.
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);

        // Some of these repeat registrations made above. Each call replaces that view's listener
        // with the same object, so every view still has exactly one listener.
        tvCategory.setOnClickListener(this);
        tvFeet.setOnClickListener(this);
        tvInches.setOnClickListener(this);
        tvBodyType.setOnClickListener(this);
        tvEthinicity.setOnClickListener(this);

        tvReligion.setOnClickListener(this);
        tvMaritalStatus.setOnClickListener(this);
        tvChildren.setOnClickListener(this);

        // The same button as btnSave, looked up again from the root view.
        view.findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /**
     * Routes every click by view id. Dropdown labels load their array into mFields and open the
     * matching dialog, captions move focus to their edit field, and the save button validates and
     * sends. Views with no case only have focus cleared.
     */
    @Override
    public void onClick(View view) {

        // Focus leaves all three edit fields before any dialog opens or another field takes focus.
        etOccupation.clearFocus();
        etCollege.clearFocus();
        etEmployer.clearFocus();

        switch (view.getId()) {

            case R.id.tv_category:

                // mFields must be set before the dialog opens, because the item callback reads
                // mFields[position] when a row is tapped. It must be the same array the list was
                // built from.
                mFields = getResources().getStringArray(R.array.genderCategories);
                showDropDownDialog("category", mCategoryList);
                break;

            case R.id.tv_language:

                // Languages use their own multi-choice dialog and do not touch mFields.
                showChooseLanguageDialog();

                break;

            case R.id.tv_height_ft:

                // The feet and inches arrays are the same ones initializeVariables used for
                // mFeetsList and mInchesList, so the positions line up.
                mFields = getResources().getStringArray(R.array.feets);
                showDropDownDialog("feet", mFeetsList);
                break;

            case R.id.tv_height_in:

                mFields = getResources().getStringArray(R.array.inches);
                showDropDownDialog("inches", mInchesList);
                break;

            case R.id.tv_body_type:

                mFields = getResources().getStringArray(R.array.body_type);
                showDropDownDialog("bodyType", mBodyTypeList);
                break;

            case R.id.tv_education:

                mFields = getResources().getStringArray(R.array.education);
                showDropDownDialog("education", mEducationList);

                break;

            case R.id.tv_ethinicity:

                mFields = getResources().getStringArray(R.array.ethinicity);
                showDropDownDialog("ethinicity", mEthinicityList);
                break;

            case R.id.tv_religion:

                mFields = getResources().getStringArray(R.array.religion);
                showDropDownDialog("religion", mReligionList);
                break;

            case R.id.tv_marital_status:

                mFields = getResources().getStringArray(R.array.maritial_status);
                showDropDownDialog("maritalStatus", mMaritialStatusList);
                break;

            case R.id.tv_children:

                mFields = getResources().getStringArray(R.array.children);
                showDropDownDialog("children", mChildrenList);
                break;

            case R.id.tv_smokes:

                mFields = getResources().getStringArray(R.array.smokes);
                showDropDownDialog("smokes", mSmokesList);
                break;

            case R.id.tv_pets:

                mFields = getResources().getStringArray(R.array.pets);
                showDropDownDialog("pets", mPetsList);
                break;

            case R.id.tv_drugs:

                mFields = getResources().getStringArray(R.array.drugs);
                showDropDownDialog("drugs", mDrugsList);
                break;

            case R.id.tv_alcohol:

                mFields = getResources().getStringArray(R.array.alcohol);
                showDropDownDialog("alcohol", mAlcoholList);
                break;


            // A caption tap moves focus into its edit field and opens the keyboard for it.
            case R.id.txt_occupation:
                etOccupation.requestFocus();
                AppUtils.showKeyboard(mAppCompatActivity, etOccupation);
                break;

            case R.id.txt_college:
                etCollege.requestFocus();
                AppUtils.showKeyboard(mAppCompatActivity, etCollege);
                break;

            case R.id.txt_employee:
                etEmployer.requestFocus();
                AppUtils.showKeyboard(mAppCompatActivity, etEmployer);
                break;


            case R.id.btn_save:

                // While any request is running, the click is dropped. When idle, the occupation
                // must pass isValidated before the update is sent.
                if(!isLoading) {

                    if (isValidated()) {

                        hitUpdatePersonalDetailsAPI();
                    }
                }


                break;
        }

    }

    /**
     * Opens the multi-choice language dialog over languageList. Each tap toggles one entry and
     * rebuilds newSelectedLanguages. The dialog's button copies that string into tvLanguage and
     * closes the dialog. Because the flags live in languageList, they survive closing the dialog
     * either way.
     */
    private void showChooseLanguageDialog() {

        mLanguageAdapter = new DialogListAdapter(languageList, mAppCompatActivity, 3, new DialogListAdapter.OnClick() {
            @Override
            public void setOnClickListener(int position) {
                // The flag is recomputed from scratch on every tap.
                isSelectedSomeOne = false;
                StringBuilder commeSeparetedValues = new StringBuilder("");

                // Toggles the tapped entry. No limit applies to the number of languages.
                if (languageList.get(position).isSelected()) {
                    languageList.get(position).setSelected(false);

                } else {
                    languageList.get(position).setSelected(true);
                }

                // Rebuilds the comma-joined string in list order. For example, entries 1 and 3
                // selected give "entry1,entry3". With nothing selected, the loop appends nothing
                // and the older string stays until the check below clears it.
                for (int i = 0; i < languageList.size(); i++) {
                    if (languageList.get(i).isSelected()) {
                        if (commeSeparetedValues.length() == 0) {
                            commeSeparetedValues.append(languageList.get(i).getData());
                            newSelectedLanguages = commeSeparetedValues.toString();

                        } else {
                            commeSeparetedValues.append(",").append(languageList.get(i).getData());
                            newSelectedLanguages = commeSeparetedValues.toString();
                        }
                    }
                }

                for (int i = 0; i < languageList.size(); i++) {
                    if (languageList.get(i).isSelected()) {
                        if (!isSelectedSomeOne){
                            isSelectedSomeOne = true;
                        }
                    }
                }
                // With no language selected, the stored string is cleared and the label shows
                // "Select" at once. Other selections change the label only when the button is
                // pressed.
                if (!isSelectedSomeOne) {
                    newSelectedLanguages = "";
                    tvLanguage.setText("Select");

                }
                // Redraws the rows so the toggled check mark appears.
                mLanguageAdapter.notifyDataSetChanged();

            }
        });


        // A fresh dialog is built on every opening. It fills the screen and closes on back or an
        // outside touch without changing the label.
        mLanguageDialog = new Dialog(mAppCompatActivity);
        mLanguageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mLanguageDialog.setContentView(R.layout.dialog_drop_down_multiple_selection);
        mLanguageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mLanguageDialog.setCancelable(true);
        mLanguageDialog.setCanceledOnTouchOutside(true);

        RecyclerView rvLanguage = (RecyclerView) mLanguageDialog.findViewById(R.id.rv_drop_down_list);
        Button btnLanguage = (Button) mLanguageDialog.findViewById(R.id.btn_save);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mAppCompatActivity);
        rvLanguage.setLayoutManager(layoutManager);
        rvLanguage.setItemAnimator(new DefaultItemAnimator());
        rvLanguage.setAdapter(mLanguageAdapter);
        // The dialog is shown before the button listener is attached. Both happen in the same call
        // on the main thread, so the listener is in place before any tap can arrive.
        mLanguageDialog.show();

        btnLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a toggle has already built the string, the label takes it as is.
                if (newSelectedLanguages != null && newSelectedLanguages.length()>0){
                    tvLanguage.setText(newSelectedLanguages.toString());
                }else {
                    // Otherwise the string is rebuilt from the current flags, for example when the
                    // dialog is confirmed with no tap. In that case the label itself is left
                    // unchanged.
                    StringBuilder commeSeparetedValues = new StringBuilder("");
                    for (int i = 0; i < languageList.size(); i++) {
                        if (languageList.get(i).isSelected()) {
                            if (commeSeparetedValues.length() == 0) {
                                commeSeparetedValues.append(languageList.get(i).getData());
                                newSelectedLanguages = commeSeparetedValues.toString();

                            } else {
                                commeSeparetedValues.append(",").append(languageList.get(i).getData());
                                newSelectedLanguages = commeSeparetedValues.toString();
                            }
                        }
                    }
                }

                mLanguageDialog.dismiss();

            }
        });
    }

    /**
     * Opens the dialog for one dropdown. Pets use a multi-choice layout with a save button and a
     * three-item limit. Every other type is single-choice: a tap writes mFields[position] to its
     * label, moves the selected flag to that row and closes the dialog. The list must be the one
     * built from the same array as mFields.
     */
    private void showDropDownDialog(final String type, final ArrayList list) {

        // The keyboard is hidden first so it does not cover the dialog.
        AppUtils.hideKeyboard(mAppCompatActivity);

        mDropDownListDialog = new Dialog(mAppCompatActivity);
        mDropDownListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only pets gets the layout with a save button; the btnSave null check below relies on the
        // other layout having none.
        if (type.equalsIgnoreCase("pets")) {
            mDropDownListDialog.setContentView(R.layout.dialog_drop_down_multiple_selection_pets);

        } else {
            mDropDownListDialog.setContentView(R.layout.dialog_drop_down_list);
        }

        // These types get a fixed height of 900 pixels instead of wrapping their content.
        if (type.equals("category") || type.equals("inches") || type.equals("religion") || type.equals("language"))
            mDropDownListDialog.getWindow().setLayout((int) (WindowManager.LayoutParams.MATCH_PARENT), 900);
        else
            mDropDownListDialog.getWindow().setLayout((int) (WindowManager.LayoutParams.MATCH_PARENT), (int) (WindowManager.LayoutParams.WRAP_CONTENT));

        rvDialogList = (RecyclerView) mDropDownListDialog.findViewById(R.id.rv_drop_down_list);
        // This local button is the dialog's own button and shadows the fragment's btnSave field.
        // It is null when the layout has no view with that id.
        Button btnSave = (Button) mDropDownListDialog.findViewById(R.id.btn_save);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAppCompatActivity);
        rvDialogList.setLayoutManager(layoutManager);

        mDialogListAdapter = new DialogListAdapter(list, mAppCompatActivity, 4, new DialogListAdapter.OnClick() {
            @Override
            public void setOnClickListener(int position) {

                // Pets has no case here; its label changes only through the save button or the
                // "Select" reset below.
                switch (type) {

                    case "feet":
                        // The feet and inches labels keep the " Ft" and " In" suffix that setData
                        // also uses. The save request reads the number back from the front.
                        tvFeet.setText(mFields[position] + " Ft");
                        break;
                    case "inches":
                        tvInches.setText(mFields[position] + " In");
                        break;
                    case "bodyType":
                        tvBodyType.setText(mFields[position]);
                        break;
                    case "ethinicity":
                        tvEthinicity.setText(mFields[position]);
                        break;
                    case "religion":
                        tvReligion.setText(mFields[position]);
                        break;
                    case "maritalStatus":
                        tvMaritalStatus.setText(mFields[position]);
                        break;
                    case "children":
                        tvChildren.setText(mFields[position]);
                        break;
                    case "smokes":
                        tvSmokes.setText(mFields[position]);
                        break;
                    case "drugs":
                        tvDrugs.setText(mFields[position]);
                        break;
                    case "alcohol":
                        tvAlcohol.setText(mFields[position]);
                        break;
                    case "education":
                        tvEducation.setText(mFields[position]);
                        break;
                    case "category":
                        tvCategory.setText(mFields[position]);
                        break;
                }

                // Pets toggles entries and keeps the dialog open. Every other type selects one row
                // and closes the dialog.
                if (type.equals("pets")) {

                    isSelectedSomeOne = false;

                    // Deselecting is always allowed, whatever the count.
                    if (mPetsList.get(position).isSelected()) {
                        mPetsList.get(position).setSelected(false);

                    } else {

                        // counter is the number of pets already selected, and realPosition is the
                        // lowest selected index, or -1 when none is selected.
                        int counter = 0;
                        int realPosition = -1;
                        for (int i = 0; i < mPetsList.size(); i++) {
                            if (mPetsList.get(i).isSelected()) {
                                counter = counter + 1;
                                if (counter == 1) {
                                    realPosition = i;
                                }
                            }
                        }
                        // At most three pets; some pairs cannot be combined with the first selected one.
                        if (counter < 3) {

                            // Only the pair formed with the lowest selected index is checked. For
                            // example, with index 0 selected, tapping 2 is refused, but tapping 3
                            // is allowed. With 0 and 3 selected, tapping 5 is compared only with 0
                            // and is allowed.
                            if (!(realPosition == 0 && position == 2)
                                    && !(realPosition == 1 && position == 2) && !(realPosition == 2 && position == 0) && !(realPosition == 2 && position == 1)
                                    && !(realPosition == 3 && position == 5) && !(realPosition == 5 && position == 3) && !(realPosition == 4 && position == 5)
                                    && !(realPosition == 5 && position == 4) && !(realPosition == 2 && position == 6) && !(realPosition == 6 && position == 2)
                                    && !(realPosition == 5 && position == 6) && !(realPosition == 6 && position == 5)) {
                                mPetsList.get(position).setSelected(true);
                            }

                        }

                    }

                    // Rebuilds newSelectedPets in list order from the current flags, the same way
                    // as for languages.
                    StringBuilder commeSeparetedValues = new StringBuilder("");
                    for (int i = 0; i < mPetsList.size(); i++) {
                        if (mPetsList.get(i).isSelected()) {
                            if (commeSeparetedValues.length() == 0) {
                                commeSeparetedValues.append(mPetsList.get(i).getData());
                                newSelectedPets = commeSeparetedValues.toString();

                            } else {
                                commeSeparetedValues.append(",").append(mPetsList.get(i).getData());
                                newSelectedPets = commeSeparetedValues.toString();
                            }
                        }
                    }
                    for (int i = 0; i < mPetsList.size(); i++) {
                        if (mPetsList.get(i).isSelected()) {
                            if (!isSelectedSomeOne){
                                isSelectedSomeOne = true;
                            }
                        }
                    }
                    // With no pet left selected, the string is cleared and the label shows
                    // "Select" at once.
                    if (!isSelectedSomeOne) {
                        newSelectedPets = "";
                        tvPets.setText("Select");

                    }

                } else {

                    // Single choice: the tapped row becomes the only selected one, so the next
                    // opening shows it checked.
                    for (int i = 0; i < list.size(); i++) {
                        if (i != position) {
                            ((DialogListModel) list.get(i)).setSelected(false);

                        } else {
                            ((DialogListModel) list.get(i)).setSelected(true);
                        }
                    }
                    // cancel closes the dialog. The notify call below still runs and refreshes the
                    // adapter of the closed dialog.
                    mDropDownListDialog.cancel();
                }
                mDialogListAdapter.notifyDataSetChanged();

            }
        });

        rvDialogList.setAdapter(mDialogListAdapter);
        mDropDownListDialog.show();
        // Only the pets layout has this button. Every other dialog closes from the item tap.
        if (btnSave != null){

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The label takes the string built while tapping. If it is empty, the string
                    // is rebuilt from the flags, but the label is left as it is.
                    if (newSelectedPets != null && newSelectedPets.length()>0){
                        tvPets.setText(newSelectedPets.toString());
                    }else {
                        StringBuilder commeSeparetedValues = new StringBuilder("");
                        for (int i = 0; i < list.size(); i++) {
                            if (((DialogListModel) list.get(i)).isSelected()) {
                                if (commeSeparetedValues.length() == 0) {
                                    commeSeparetedValues.append(((DialogListModel) list.get(i)).getData());
                                    newSelectedPets = commeSeparetedValues.toString();

                                } else {
                                    commeSeparetedValues.append(",").append(((DialogListModel) list.get(i)).getData());
                                    newSelectedPets = commeSeparetedValues.toString();
                                }
                            }
                        }
                    }


                    mDropDownListDialog.dismiss();

                }
            });

        }

    }


    /**
     * Loads the personal details with the stored access token. On a 200 reply it passes the result
     * to setData. On a 405 or 409 reply it shows the message and then sends the user to the login
     * screen with the preferences cleared. Any other reply or failure shows an alert.
     */
    private void hitGetBasicProfileAPI() {


        // Without a network, nothing is requested, and the lists and labels stay as laid out.
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, true)) {

            // Blocks the save button until this load answers.
            isLoading = true;

            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);

            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> requestParams = new HashMap<>();
            // The request is a form of two fields, method and detail type, sent with the access
            // token.
            requestParams.put("method", "profile_details");
            requestParams.put("detail_type", "personal");

            Call<UpdatePersonalDetailsResponse> call = apiInterface.getPesonalProfile(accessToken, requestParams);
            call.enqueue(new Callback<UpdatePersonalDetailsResponse>() {
                @Override
                public void onResponse(Call<UpdatePersonalDetailsResponse> call, Response<UpdatePersonalDetailsResponse> response) {

                    // The reply can arrive after the user has left the screen. Views and getString
                    // are used only while the fragment is still added and the activity is not
                    // finishing.
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {


                        mProgressBar.setVisibility(View.GONE);
                        // The loading state is cleared before the body is read, so a reply with no
                        // body still frees the save button. Retrofit returns a null body for
                        // unsuccessful HTTP statuses.
                        isLoading = false;

                        UpdatePersonalDetailsResponse mResponse = response.body();

                        if (mResponse != null) {
                            int responseCode = mResponse.getCODE();
                            // The status checked here is the CODE field inside the body, not the
                            // HTTP status.
                            if (responseCode == 200) {

                                setData(mResponse.getRESULT());

                            } else if (responseCode == 405 || responseCode == 409) {

                                // After the alert is acknowledged, the badge counter is updated,
                                // every preference, including the access token, is cleared, and
                                // the login screen opens.
                                AppUtils.showAlertDialog(mAppCompatActivity, mResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                        AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                        Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                        // These flags start the login screen as a new task and
                                        // clear the current one, so back does not return here.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Any other code only shows the server's message, leaving the
                                // labels as laid out.
                                AppUtils.showAlertDialog(mAppCompatActivity, mResponse.getMESSAGE(), null);
                            }

                        }

                    }

                }

                @Override
                public void onFailure(Call<UpdatePersonalDetailsResponse> call, Throwable throwable) {

                    // On a transport failure, a generic message is shown and the save button is
                    // freed.
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                        isLoading = false;
                    }


                }
            });

        }else{
            // The offline alert appears without setting isLoading, so the save button stays
            // usable.
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }

    }

    /**
     * This sends all shown values as the new personal details. On success it updates the cache and
     * data, then returns to read-only mode. If no profile was loaded yet, data takes the saved result.
     */
    private void hitUpdatePersonalDetailsAPI() {

        // Without a network, the alert in the else branch is shown and nothing is sent.
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {

            // Set before sending, so repeated taps on save are ignored until the reply or failure
            // arrives.
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);



            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);

            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("method", "personal_details");
            // The height is the feet digit and the inches number of the labels joined with ".".
            // For example, "5 Ft" and "11 In" give "5.11". Both labels must be non-empty.
            requestParams.put("height", tvFeet.getText().toString().substring(0, 1) + "." + tvInches.getText().toString().split(" ")[0]);
            // Each value is the text currently shown, so a label still reading "Select" is sent as
            // that text. Category, marital status and the other labels have no placeholder check
            // here.
            requestParams.put("occupation", etOccupation.getText().toString());
            requestParams.put("marital_status", tvMaritalStatus.getText().toString());
            requestParams.put("ethinicity", tvEthinicity.getText().toString());
            requestParams.put("college", etCollege.getText().toString());
            requestParams.put("children", tvChildren.getText().toString());
            requestParams.put("employer", etEmployer.getText().toString());
            requestParams.put("education", tvEducation.getText().toString());
            requestParams.put("body_type", tvBodyType.getText().toString());
            requestParams.put("category", tvCategory.getText().toString());
            requestParams.put("religion", tvReligion.getText().toString());


            requestParams.put("smoke", tvSmokes.getText().toString());
            requestParams.put("drug", tvDrugs.getText().toString());


            requestParams.put("alcohol", tvAlcohol.getText().toString());

            // Languages and pets come from the lists' selected flags, not from the label text. A
            // change made in a dialog that was then cancelled is still sent.
            StringBuilder languages = new StringBuilder("");

            for (int i = 0; i < languageList.size(); i++) {
                if (languageList.get(i).isSelected()) {
                    if (languages.length() == 0) {
                        languages.append(languageList.get(i).getData());
                    } else {
                        languages.append(",").append(languageList.get(i).getData());
                    }
                }
            }


            StringBuilder pets = new StringBuilder("");
            for (int i = 0; i < mPetsList.size(); i++) {
                if (mPetsList.get(i).isSelected()) {
                    if (pets.length() == 0) {
                        pets.append(mPetsList.get(i).getData());
                    } else {
                        pets.append(",").append(mPetsList.get(i).getData());
                    }
                }
            }


            // With no language flag set, the cached language string is sent instead. When the
            // cache is empty too, the key is left out of the request.
            if (languages.toString().equals("")) {
                if (!AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LANGUAGE).equals("")) {
                    requestParams.put("language", AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LANGUAGE));
                }
            }else {
                requestParams.put("language", languages.toString());
            }

            // Pets follow the same fallback to the cached value, and the key is left out when both
            // are empty.
            if (pets.toString().equals("")) {
                if (!AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.PETS).equals("")) {
                    requestParams.put("pet", AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.PETS));
                }
            }else{
                requestParams.put("pet", pets.toString());
            }


            Call<UpdatePersonalDetailsResponse> call = apiInterface.updatePersonalDetails(accessToken, requestParams);
            call.enqueue(new Callback<UpdatePersonalDetailsResponse>() {
                @Override
                public void onResponse(Call<UpdatePersonalDetailsResponse> call, Response<UpdatePersonalDetailsResponse> response) {

                    // The same guard as the load request, so no view is touched after the screen
                    // is gone.
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {

                        UpdatePersonalDetailsResponse mResponse = response.body();
                        // isLoading is cleared for any reply that reaches an attached fragment.
                        // The progress bar is hidden only in the branches that call setVisibility
                        // below.
                        isLoading = false;

                        if (mResponse != null) {
                            int responseCode = mResponse.getCODE();
                            if (responseCode == 200) {

                                RESULT result = mResponse.getRESULT();
                                // With a 200 code and no result, nothing else changes and the
                                // screen stays in editing mode.
                                if (result != null) {

                                    mProgressBar.setVisibility(View.GONE);

                                    // The cache is refreshed from the reply, so the next
                                    // initializeVariables and the fallbacks above read the saved
                                    // values.
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CATEGORY, result.getUserType());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.OCCUPATION, result.getUserOccupation());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.HEIGHT, result.getUserHeight());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.BODY_TYPE, result.getUserBodyType());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ETHINICITY, result.getUserEthinicity());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.RELIGION, result.getUserReligion());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.MARITAL_STATUS, result.getUserMaritalStatus());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CHILDREN, result.getUserChildren());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.SMOKE, result.getUserSmoke());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DRUGS, result.getUserDrug());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ALCOHOL, result.getUserAlcohol());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.PETS, result.getUserPets());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.COLLEGE, result.getUserCollege());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.EMPLOYER, result.getUserEmployer());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LANGUAGE, result.getUserLanguage());
                                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.EDUCATION, result.getUserEducation());

                                    // If no profile was loaded before, data becomes the result
                                    // itself, and the setter calls below copy each value onto the
                                    // same object.
                                    if (data == null) {
                                        data = result;
                                    }
                                    // Only these fields are copied into data, which
                                    // enableDisableEditing then reads.
                                    data.setUser_gender(result.getUser_gender());
                                    data.setUser_id(result.getUser_id());
                                    data.setUserEmployer(result.getUserEmployer());
                                    data.setUserCollege(result.getUserCollege());
                                    data.setUserOccupation(result.getUserOccupation());
                                    data.setUserLanguage(result.getUserLanguage());
                                    data.setUserEducation(result.getUserEducation());
                                    data.setUserPets(result.getUserPets());
                                    data.setUserAlcohol(result.getUserAlcohol());
                                    data.setUserDrug(result.getUserDrug());
                                    data.setUserSmoke(result.getUserSmoke());
                                    data.setUserChildren(result.getUserChildren());
                                     data.setUserMaritalStatus(result.getUserMaritalStatus());
                                    data.setUserReligion(result.getUserReligion());
                                    data.setUserEthinicity(result.getUserEthinicity());
                                    data.setUserBodyType(result.getUserBodyType());
                                    data.setUserHeight(result.getUserHeight());
                                    data.setUserType(result.getUserType());

                                    // Returns to read-only mode. That rewrites the "NA" texts from
                                    // the updated data, while the dropdown labels keep the values
                                    // that were just sent.
                                    enableDisableEditing(false);

                                }

                            } else if (responseCode == 405 || responseCode == 409) {

                                // The same logout path as the load request, taken after the alert
                                // is acknowledged.
                                AppUtils.showAlertDialog(mAppCompatActivity, mResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                        AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                        Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                isLoading = false;
                                mProgressBar.setVisibility(View.GONE);
                                AppUtils.showAlertDialog(mAppCompatActivity, mResponse.getMESSAGE(), null);
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<UpdatePersonalDetailsResponse> call, Throwable throwable) {
                    // A failed send keeps editing mode and the entered values, so the user can
                    // press save again.
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                        isLoading = false;
                    }

                }
            });

        } else {
            // The activity is checked before building the alert that uses it.
            if (mAppCompatActivity != null) {
                AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
            }

        }

    }

    /**
     * Draws the female icon as chosen and the male icon as unchosen. tvFemale must already have a
     * left drawable, because getCompoundDrawables()[0] is dereferenced.
     */
    private void onFemaleClicked() {
        tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile_unfilled_male, 0, 0, 0);
        tvMale.setTextColor(ContextCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));

        // The female icon toggles. It becomes filled only when it currently shows the unfilled
        // drawable, checked by comparing constant states, so a second call returns it to unfilled.
        if (tvFemale.getCompoundDrawables()[0].getConstantState().equals(ContextCompat.getDrawable(mAppCompatActivity, R.drawable.ic_profile_unfilled_female).getConstantState())) {
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile_filled_female, 0, 0, 0);
            tvFemale.setTextColor(ContextCompat.getColor(mAppCompatActivity, R.color.c_white));

        } else {
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile_unfilled_female, 0, 0, 0);
            tvFemale.setTextColor(ContextCompat.getColor(mAppCompatActivity, R.color.c_disabled_view));

        }
    }

    /**
     * Mirror of onFemaleClicked for the male label. It uses getActivity(), so it needs the
     * fragment attached.
     */
    private void onMaleCLicked() {
        tvFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile_unfilled_female, 0, 0, 0);
        tvFemale.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_disabled_view));

        // The same toggle: filled only when the icon currently shows the unfilled male drawable.
        if (tvMale.getCompoundDrawables()[0].getConstantState().equals(ContextCompat.getDrawable(getActivity(), R.drawable.ic_profile_unfilled_male).getConstantState())) {
            tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile_filled_male, 0, 0, 0);
            tvMale.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_white));
        } else {
            tvMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile_unfilled_male, 0, 0, 0);
            tvMale.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_disabled_view));
        }
    }

    /**
     * On the first touch of a gesture on the parent layout, the keyboard is hidden if an edit
     * field holds focus.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View v = mAppCompatActivity.getCurrentFocus();
        if (v != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN && v instanceof EditText) {
            AppUtils.hideKeyboard(mAppCompatActivity);
        }
        // Returning false leaves the touch unconsumed, so the layout and its children still handle
        // it normally.
        return false;
    }


    /**
     * Only the occupation is checked before saving. An empty value and a value shorter than two
     * characters each show their own alert and stop the save. For example, "A" fails and "Al"
     * passes.
     */
    private boolean isValidated() {

        if (etOccupation.getText().toString().equals("")) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_enter_occupation), null);
            return false;
        } else if (etOccupation.length() < 2) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_occupation_too_small), null);
            return false;
        }

        return true;
    }


}
