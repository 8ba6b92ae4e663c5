/*
 * Runs the first sign-up step, where the user must pick a gender and a gender category before
 * moving on. onCreate finds the views, wires them all to the single onClick handler, then prepares
 * the category list, its adapter and any gender passed in from a social sign-up. The chosen gender
 * lives in mGender, while the chosen category lives only in the text of tvSelectCategory, which
 * both validation and the next screen read. Categories come from three fixed chips or from a
 * dialog list. The dialog and the chip handlers share mMoreGenderList and its adapter, and the
 * chip handlers clear the dialog's selection flags.
 */
package com.alvetec.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.adapter.DialogListAdapter;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.models.DialogListModel;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;

public
class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Empty means no gender is chosen yet; only the male and female handlers set it, to "male" or
     * "female", and validateGender and onBackPressed test it against the empty string.
     */
    private String mGender = "";
    private TextViewFont tvTitle, tvSelectCategory, tvGay, tvStraight, tvBisexual, tvMoreOptions, tvMale, tvFemale;
    private ButtonFont btnContinue;
    /**
     * Backs the dialog's list; at most one entry is marked selected, and choosing any fixed chip
     * clears every flag.
     */
    private ArrayList<DialogListModel> mMoreGenderList;
    private DialogListAdapter mMoreGenderListAdapter;
    /**
     * Holds the latest dialog built by showLanguageDialog; the adapter callback dismisses it, so a
     * row tap needs a dialog that has already been shown.
     */
    private Dialog mGenderCategoryDialog;
    /**
     * Stays null when the launching intent has no extras, otherwise becomes the "CheckLogin" extra
     * or ""; it is forwarded unchanged as signUpType.
     */
    private String mLoginType;
    private Bundle mUserDetails;
    private CardView cvGender;

    /**
     * The three setup calls run in this order because setListeners and setData use the view fields
     * that initailizeViews assigns.
     */
    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initailizeViews();
        setListeners();
        setData();
    }

    /**
     * Builds the category list before the adapter that wraps it, then applies a gender from social
     * sign-up data so the matching button starts selected.
     */
    private
    void setData() {
        tvTitle.setText(R.string.sign_up);
        createGenderCategoryList();
        setupGenderCategoryRecyclerView();
        if(getIntent().getExtras() != null) {
            // A missing "CheckLogin" extra yields the default "", so the equals test below still
            // has a string to compare.
            mLoginType = getIntent().getExtras().getString("CheckLogin", "");
            if(mLoginType.equals("social_signup")) {
                mUserDetails = getIntent().getExtras().getBundle("userDetails");
                // Only an exact "female" or "male" selects a button; any other or missing value
                // leaves both unselected, so the user must tap one.
                if(mUserDetails.getString("gender") != null && mUserDetails.getString("gender").equals("female")) {
                    onFemaleButtonClicked();
                } else if(mUserDetails.getString("gender") != null && mUserDetails.getString("gender").equals("male")) {
                    onMaleButtonCLicked();
                }
            }
        }
    }

    /**
     * Creates the one adapter that every dialog reuses; its callback runs when a list row is
     * tapped. The tap resets the three fixed chips to the unselected blue style, highlights the
     * more-options chip, then toggles the tapped row.
     */
    private
    void setupGenderCategoryRecyclerView() {
        mMoreGenderListAdapter = new DialogListAdapter(mMoreGenderList, this, 2, new DialogListAdapter.OnClick() {
            @Override
            public
            void setOnClickListener(int position) {
                // Shows the gender card again in case the dialog hid it; the dismiss listener does
                // the same.
                cvGender.setVisibility(View.VISIBLE);
                tvStraight.setBackgroundColor(ActivityCompat.getColor(SignUpActivity.this, R.color.c_blue));
                tvStraight.setTextColor(ActivityCompat.getColor(SignUpActivity.this, R.color.c_white));
                tvStraight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvBisexual.setBackgroundColor(ActivityCompat.getColor(SignUpActivity.this, R.color.c_blue));
                tvBisexual.setTextColor(ActivityCompat.getColor(SignUpActivity.this, R.color.c_white));
                tvBisexual.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvGay.setBackgroundColor(ActivityCompat.getColor(SignUpActivity.this, R.color.c_blue));
                tvGay.setTextColor(ActivityCompat.getColor(SignUpActivity.this, R.color.c_white));
                tvGay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvMoreOptions.setBackgroundColor(ActivityCompat.getColor(SignUpActivity.this, R.color.c_white));
                tvMoreOptions.setTextColor(ActivityCompat.getColor(SignUpActivity.this, R.color.c_blue));
                // Tapping the row that is already selected unmarks it and leaves
                // tvSelectCategory's text as it was.
                if(mMoreGenderList.get(position).isSelected())
                    mMoreGenderList.get(position).setSelected(false);
                else {
                    mMoreGenderList.get(position).setSelected(true);
                    // Keeps a single selection: with row 1 selected, tapping row 3 marks row 3,
                    // this loop clears rows 0, 1, 2 and any after 3, and the category text becomes
                    // row 3's data.
                    for(int i = 0; i < mMoreGenderList.size(); i++) {
                        if(i != position)
                            mMoreGenderList.get(i).setSelected(false);
                    }
                    tvSelectCategory.setText(mMoreGenderList.get(position).getData());
                }
                mMoreGenderListAdapter.notifyDataSetChanged();
                // Closing here triggers the dismiss listener set in showLanguageDialog.
                mGenderCategoryDialog.dismiss();
            }
        });
    }

    /**
     * Turns each string of the genderCategories array into an unselected entry, in array order; an
     * empty array gives an empty list and so an empty dialog.
     */
    private
    void createGenderCategoryList() {
        mMoreGenderList = new ArrayList<DialogListModel>();
        String[] schools = getResources().getStringArray(R.array.genderCategories);
        for(int i = 0; i < schools.length; i++) {
            mMoreGenderList.add(new DialogListModel(schools[i], false));
        }
    }

    private
    void initailizeViews() {
        tvTitle = (TextViewFont) findViewById(R.id.tv_toolbar_title);
        tvSelectCategory = (TextViewFont) findViewById(R.id.txt_select_category_sign_up);
        tvGay = (TextViewFont) findViewById(R.id.tv_gay);
        tvStraight = (TextViewFont) findViewById(R.id.tv_straight);
        tvBisexual = (TextViewFont) findViewById(R.id.tv_bisexual);
        tvMoreOptions = (TextViewFont) findViewById(R.id.tv_more_options);
        btnContinue = (ButtonFont) findViewById(R.id.btn_continue);
        tvMale = (TextViewFont) findViewById(R.id.tv_male);
        tvFemale = (TextViewFont) findViewById(R.id.tv_female);
        cvGender = (CardView) findViewById(R.id.cv_sign_up);
    }

    private
    void setListeners() {
        tvSelectCategory.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
        tvMale.setOnClickListener(this);
        tvGay.setOnClickListener(this);
        tvStraight.setOnClickListener(this);
        tvBisexual.setOnClickListener(this);
        tvMoreOptions.setOnClickListener(this);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(this);
    }

    /**
     * Builds a new dialog on every call but attaches the shared adapter, so the selection flags
     * carry over from one opening to the next.
     */
    public
    void showLanguageDialog() {
        mGenderCategoryDialog = new Dialog(this);
        mGenderCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mGenderCategoryDialog.setContentView(R.layout.dialog_drop_down_list);
        // Width fills the screen; height is fixed at 900 pixels whatever the length of the list.
        mGenderCategoryDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, 900);
        RecyclerView recyclerView = (RecyclerView) mGenderCategoryDialog.findViewById(R.id.rv_drop_down_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mMoreGenderListAdapter);
        // Restores the gender card that the more-options click hides, whether the dialog closes
        // through a row tap or by being cancelled.
        mGenderCategoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public
            void onDismiss(DialogInterface dialog) {
                cvGender.setVisibility(View.VISIBLE);
            }
        });
        mGenderCategoryDialog.show();
    }

    /**
     * Always greys out female, then selects male only if male's top icon is still the deselected
     * one; tapping an already-selected male changes nothing, so a chosen gender is never cleared
     * back to empty.
     */
    private
    void onMaleButtonCLicked() {
        tvFemale.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_signup_deselect_female, 0, 0);
        tvFemale.setTextColor(ContextCompat.getColor(this, R.color.c_disabled_view));
        // Index 1 of getCompoundDrawables is the top drawable; comparing ConstantState objects
        // tells which image is showing without keeping a separate flag.
        Drawable.ConstantState constantState = tvMale.getCompoundDrawables()[1].getConstantState();
        if(constantState.equals(ContextCompat.getDrawable(this, R.drawable.ic_signup_deselect_male).getConstantState())) {
            tvMale.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_signup_select_male, 0, 0);
            tvMale.setTextColor(ContextCompat.getColor(this, R.color.c_white));
            mGender = "male";
        }
    }

    /**
     * Mirrors onMaleButtonCLicked: resetting male to its deselected icon first lets a later male
     * tap pass its check, so switching from female to male and back works.
     */
    private
    void onFemaleButtonClicked() {
        tvMale.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_signup_deselect_male, 0, 0);
        tvMale.setTextColor(ContextCompat.getColor(this, R.color.c_disabled_view));
        Drawable.ConstantState constantState = tvFemale.getCompoundDrawables()[1].getConstantState();
        if(constantState.equals(ContextCompat.getDrawable(this, R.drawable.ic_signup_deselect_female).getConstantState())) {
            tvFemale.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_signup_select_female, 0, 0);
            tvFemale.setTextColor(ContextCompat.getColor(this, R.color.c_white));
            mGender = "female";
        }
    }

    /**
     * Handles every click registered in setListeners, routed by view id.
     */
    @Override
    public
    void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_male:
                onMaleButtonCLicked();
                break;
            case R.id.tv_female:
                onFemaleButtonClicked();
                break;
            case R.id.btn_continue:
                // Gender is checked before category, so with neither chosen only the gender alert
                // appears.
                if(validateGender()) {
                    if(validateGenderCategory()) {
                        Intent mIntent = new Intent(this, SignUpBasicUserInfoActivity.class);
                        // The category sent on is whatever tvSelectCategory shows, taken from a
                        // chip or a dialog row; the validation rules out its initial prompt text.
                        mIntent.putExtra("gender_category", tvSelectCategory.getText().toString());
                        mIntent.putExtra("gender", mGender+"");
                        mIntent.putExtra("signUpType", mLoginType);
                        mIntent.putExtra("profileType", getIntent().getStringExtra("profileType"));
                        // userDetails is added only on the social path, where setData filled it.
                        if(mUserDetails != null) {
                            mIntent.putExtra("userDetails", mUserDetails);
                        }
                        // Marks step one as done before launching the next screen; this activity
                        // is not finished and stays on the back stack.
                        AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.IS_SIGNUP_STEP_ONE_COMPLETE, true);
                        startActivity(mIntent);
                    } else {
                        AppUtils.showAlertDialog(this, getString(R.string.err_msg_select_category), null);
                    }
                } else {
                    AppUtils.showAlertDialog(this, getString(R.string.err_msg_select_gender), null);
                }
                break;

            case R.id.iv_toolbar_left:
                onBackPressed();
                break;

            // Each fixed chip case styles the tapped chip as selected (white background, blue
            // text, tick on the right), resets the other two chips and the more-options chip to
            // blue, and writes the chip's label into tvSelectCategory.
            case R.id.tv_gay:
                tvMoreOptions.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvMoreOptions.setTextColor(ActivityCompat.getColor(this, R.color.c_white));
                tvGay.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_white));
                tvGay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_tick, 0);
                tvGay.setTextColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvStraight.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvStraight.setTextColor(ActivityCompat.getColor(this, R.color.c_white));
                tvStraight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvBisexual.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvBisexual.setTextColor(ActivityCompat.getColor(this, R.color.c_white));
                tvBisexual.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvSelectCategory.setText(getResources().getString(R.string.gay));
                // Clears every dialog selection so the list and the chips never both show a
                // choice.
                for(int i = 0; i < mMoreGenderList.size(); i++) {
                    mMoreGenderList.get(i).setSelected(false);
                }
                mMoreGenderListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_straight:
                tvMoreOptions.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvMoreOptions.setTextColor(ActivityCompat.getColor(this, R.color.c_white));
                tvStraight.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_white));
                tvStraight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_tick, 0);
                tvStraight.setTextColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvGay.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvGay.setTextColor(ActivityCompat.getColor(this, R.color.c_white));
                tvGay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvBisexual.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvBisexual.setTextColor(ActivityCompat.getColor(this, R.color.c_white));
                tvBisexual.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvSelectCategory.setText(getResources().getString(R.string.straight));
                for(int i = 0; i < mMoreGenderList.size(); i++) {
                    mMoreGenderList.get(i).setSelected(false);
                }
                mMoreGenderListAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_bisexual:
                tvMoreOptions.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvMoreOptions.setTextColor(ActivityCompat.getColor(this, R.color.c_white));
                tvBisexual.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_white));
                tvBisexual.setTextColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvBisexual.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_tick, 0);
                tvGay.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvGay.setTextColor(ActivityCompat.getColor(this, R.color.c_white));
                tvGay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvStraight.setBackgroundColor(ActivityCompat.getColor(this, R.color.c_blue));
                tvStraight.setTextColor(ActivityCompat.getColor(this, R.color.c_white));
                tvStraight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvSelectCategory.setText(getResources().getString(R.string.bisexual));
                for(int i = 0; i < mMoreGenderList.size(); i++) {
                    mMoreGenderList.get(i).setSelected(false);
                }
                mMoreGenderListAdapter.notifyDataSetChanged();
                break;

            // Hides the gender card while the dialog is open; the dialog's dismiss listener shows
            // it again.
            case R.id.tv_more_options:
                cvGender.setVisibility(View.GONE);
                showLanguageDialog();
                break;
        }
    }

    /**
     * True once either gender button has set mGender.
     */
    private
    boolean validateGender() {
        boolean isValid = false;

        if(!mGender.equals("")) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * True when tvSelectCategory no longer shows the please_select_category prompt; any other
     * text, an empty one included, passes.
     */
    private
    boolean validateGenderCategory() {
        boolean isValid = false;

        if(!tvSelectCategory.getText().toString().equals(getString(R.string.please_select_category))) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Closes directly only when no gender is chosen and the category text equals the
     * select_category string; otherwise it asks first through AppUtils.showGoBackAlert, with the
     * two messages joined by a newline.
     */
    @Override
    public
    void onBackPressed() {
        if(mGender.equals("") && tvSelectCategory.getText().toString().equals(getString(R.string.select_category))) {
            finish();
        } else {
            AppUtils.showGoBackAlert(this, getString(R.string.go_back)+"\n"+getString(R.string.details), null, null, null);
        }
    }
}
