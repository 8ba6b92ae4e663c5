/*
 * Shows a screen of match filters, with eight multi-select categories in horizontal grids, an age
 * range, a distance range and a language choice; it loads the saved filter from the server and
 * sends edits back. Selections live in FilterModel lists that each category's FiltersAdapter also
 * holds, while ranges and language live in fields. Per-category flags decide whether the save
 * button is enabled, and each method here that changes a flag then updates the button. Saved
 * values arrive as comma-separated strings that setFilterData marks in the lists, and getArray
 * joins selected items back into such strings for updateFilter. The isLoading flag stops save and
 * reset from starting while a request runs.
 */
package com.alvetec.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LanguageFilterActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.FiltersAdapter;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.FilterModel;
import com.alvetec.models.filter.FilterResponse;
import com.alvetec.models.filter.FilterResult;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives clicks from the save button and the language label through onClick, and receives
 * selection counts from outside through the public setSelectedCount.
 */
public class FilterFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach and again in initializeMemberVariables; casts elsewhere
     * require it to be a DashBoardActivity.
     */
    private AppCompatActivity mActivity;
    private ProgressBar mPbFilter;
    private ButtonFont mBtSave;
    private RangeSeekBar mRangeBarAge;
    private RangeSeekBar mRangeBarDistance;
    private RecyclerView rvEthinicity, rvReligion, rvSmokes, rvDrugs, rvAlcohol, rvChildren, rvPets, rvEducation;
    private TextViewFont tvLanguage;
    private FiltersAdapter mEthinicityAdapter, mReligionAdapter, mSmokesAdapter, mDrugsAdapter, mAlcoholAdapter, mChildrenAdapter, mPetsAdapter, mEducationAdapter;
    /**
     * One list per category, built from a string array resource; the matching adapter holds the
     * same list object, so changing a model's selection here changes what the grid shows after
     * notifyDataSetChanged.
     */
    private ArrayList<FilterModel> mEthinicityList;
    private ArrayList<FilterModel> mReligionList;
    private ArrayList<FilterModel> mSmokesList;
    private ArrayList<FilterModel> mDrugsList;
    private ArrayList<FilterModel> mAlcoholList;
    private ArrayList<FilterModel> mChildrenList;
    private ArrayList<FilterModel> mPetsList;
    private ArrayList<FilterModel> mEducationList;
    /**
     * Current range bounds; these are what updateFilter sends, whether they came from the
     * defaults, the saved filter or the range bars.
     */
    private int mMinAge;
    private int mMaxAge;
    private int mMinDistance;
    private int mMaxDistance;
    /**
     * Filter to preselect, taken from the fragment arguments if present, otherwise from the
     * get_filter response; null means no saved selections are known.
     */
    private FilterResult mFilterBean;
    /**
     * True while get_filter, reset_filter or update_filter is in flight; the save click and
     * resetFilter skip their request while it is set.
     */
    private boolean isLoading;
    /**
     * One flag per filter part; the save button is enabled exactly when at least one of these
     * eleven flags is true.
     */
    private boolean mIsEthinicitySelected;
    private boolean mIsReliginSelected;
    private boolean mIsSmokeSelected;
    private boolean mIsDrugSelected;
    private boolean mIsAlcoholSelected;
    private boolean mIsChildrenSelected;
    private boolean mIsPetsSelected;
    private boolean mIsEducationSelected;
    private boolean mIsLanguageSelected;
    private boolean mIsAgeSelected;
    private boolean mIsDistanceSelected;
    /**
     * Language selection as returned by LanguageFilterActivity under the "filter_data" extra; sent
     * as the "language" parameter only when not blank.
     */
    private String mLanguageString;
    private RelativeLayout mRlParent;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain every view id looked up in initializeViews, or the casts there
        // and later calls would fail.
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: lists and adapters must exist before setupRecyclerView attaches them, and
        // the views must be found before listeners are set or data is applied.
        initializeMemberVariables();
        initializeViews(view);
        setListeners();
        setupRecyclerView();
        setData();
        // The request is asynchronous, so the block below runs before any response arrives and
        // shows a filter passed in the arguments right away.
        getMeetFilter();
        // When arguments supplied a filter, the later server response will not replace it, because
        // the callback adopts the result only while mFilterBean is still null.
        if (mFilterBean != null) {
            setFilterData();
        }
    }

    /**
     * Wires both range bars; each listener stores the new bounds, marks its range as chosen and
     * refreshes the save button.
     */
    private void setListeners() {
        tvLanguage.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        // Makes the callback fire for every move during a drag, so the stored bounds and the
        // button follow the thumb live.
        mRangeBarAge.setNotifyWhileDragging(true);
        mRangeBarAge.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Number minValue, Number maxValue) {
                // The casts require the bar to report Integer values; any other Number type would
                // throw ClassCastException here.
                mMinAge = (Integer) minValue;
                mMaxAge = (Integer) maxValue;
                mIsAgeSelected = true;

                // Because mIsAgeSelected was just set to true, this check always takes the
                // enabling branch once the age bar moves.
                if (mIsEthinicitySelected || mIsAgeSelected ||
                        mIsDistanceSelected || mIsReliginSelected ||
                        mIsSmokeSelected || mIsDrugSelected ||
                        mIsAlcoholSelected || mIsPetsSelected ||
                        mIsChildrenSelected || mIsEducationSelected
                        || mIsLanguageSelected) {

                    mBtSave.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
                    mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white));
                    mBtSave.setEnabled(true);
                } else {
                    mBtSave.setBackgroundResource(R.drawable.shape_rectangle_round_corner_deselected);
                    mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white_opacity_70));
                    mBtSave.setEnabled(false);
                }


            }
        });

        mRangeBarDistance.setNotifyWhileDragging(true);
        mRangeBarDistance.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Number minValue, Number maxValue) {
                // Same Integer requirement as the age bar; once the distance thumbs move,
                // mIsDistanceSelected stays true until resetFilterData clears it.
                mMinDistance = (Integer) minValue;
                mMaxDistance = (Integer) maxValue;
                mIsDistanceSelected = true;

                if (mIsEthinicitySelected || mIsAgeSelected ||
                        mIsDistanceSelected || mIsReliginSelected ||
                        mIsSmokeSelected || mIsDrugSelected ||
                        mIsAlcoholSelected || mIsPetsSelected ||
                        mIsChildrenSelected || mIsEducationSelected
                        || mIsLanguageSelected) {

                    mBtSave.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
                    mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white));
                    mBtSave.setEnabled(true);
                } else {
                    mBtSave.setBackgroundResource(R.drawable.shape_rectangle_round_corner_deselected);
                    mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white_opacity_70));
                    mBtSave.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException during attach.
        mActivity = (AppCompatActivity) context;
    }

    /**
     * Builds state that needs resources but no views: default ranges, the eight option lists and
     * their adapters.
     */
    private void initializeMemberVariables() {
        isLoading = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "filter_data" parcelable is optional; without it mFilterBean stays null until
            // the server responds.
            mFilterBean = bundle.getParcelable("filter_data");
        }
        // Default ranges: age 18 to 100 and distance 0 to 40; setFilterData overrides each bound
        // only where the saved filter has a value.
        mMinAge = 18;
        mMaxAge = 100;
        mMinDistance = 0;
        mMaxDistance = 40;
        mActivity = (AppCompatActivity) getActivity();

        mEthinicityList = new ArrayList<>();
        mReligionList = new ArrayList<>();
        mSmokesList = new ArrayList<>();
        mDrugsList = new ArrayList<>();
        mAlcoholList = new ArrayList<>();
        mChildrenList = new ArrayList<>();
        mPetsList = new ArrayList<>();
        mEducationList = new ArrayList<>();

        // Each model gets its array index as id and the array text as data, starts unselected, and
        // is passed 1 as its last argument; setFilterData and getArray match and send the data
        // text, not the id.
        for (int i = 0; i < getResources().getStringArray(R.array.ethinicity).length; i++) {
            mEthinicityList.add(new FilterModel("" + i, getResources().getStringArray(R.array.ethinicity)[i], false, 1));
        }
        for (int i = 0; i < getResources().getStringArray(R.array.religion).length; i++) {
            mReligionList.add(new FilterModel("" + i, getResources().getStringArray(R.array.religion)[i], false, 1));
        }
        for (int i = 0; i < getResources().getStringArray(R.array.smokes).length; i++) {
            mSmokesList.add(new FilterModel("" + i, getResources().getStringArray(R.array.smokes)[i], false, 1));
        }
        for (int i = 0; i < getResources().getStringArray(R.array.drugs).length; i++) {
            mDrugsList.add(new FilterModel("" + i, getResources().getStringArray(R.array.drugs)[i], false, 1));
        }
        for (int i = 0; i < getResources().getStringArray(R.array.alcohol).length; i++) {
            mAlcoholList.add(new FilterModel("" + i, getResources().getStringArray(R.array.alcohol)[i], false, 1));
        }
        for (int i = 0; i < getResources().getStringArray(R.array.children).length; i++) {
            mChildrenList.add(new FilterModel("" + i, getResources().getStringArray(R.array.children)[i], false, 1));
        }
        for (int i = 0; i < getResources().getStringArray(R.array.pets).length; i++) {
            mPetsList.add(new FilterModel("" + i, getResources().getStringArray(R.array.pets)[i], false, 1));
        }
        for (int i = 0; i < getResources().getStringArray(R.array.education).length; i++) {
            mEducationList.add(new FilterModel("" + i, getResources().getStringArray(R.array.education)[i], false, 1));
        }

        // The tag given to each adapter is the same string as a case label in setSelectedCount,
        // which uses it to choose the flag to update.
        mEthinicityAdapter = new FiltersAdapter(mEthinicityList, mActivity, "ethinicity");
        mReligionAdapter = new FiltersAdapter(mReligionList, mActivity, "religion");
        mSmokesAdapter = new FiltersAdapter(mSmokesList, mActivity, "smokes");
        mDrugsAdapter = new FiltersAdapter(mDrugsList, mActivity, "drugs");
        mAlcoholAdapter = new FiltersAdapter(mAlcoholList, mActivity, "alcohol");
        mChildrenAdapter = new FiltersAdapter(mChildrenList, mActivity, "children");
        mPetsAdapter = new FiltersAdapter(mPetsList, mActivity, "pets");
        mEducationAdapter = new FiltersAdapter(mEducationList, mActivity, "education");
    }

    /**
     * The casts tie each id to a widget type; a layout that uses a different class for one of
     * these ids throws ClassCastException here.
     */
    private void initializeViews(View view) {
        mRlParent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        mPbFilter = (ProgressBar) view.findViewById(R.id.pb_filter);
        mBtSave = (ButtonFont) view.findViewById(R.id.btn_save);
        mRangeBarAge = (RangeSeekBar) view.findViewById(R.id.range_bar_age);
        mRangeBarDistance = (RangeSeekBar) view.findViewById(R.id.range_bar_distance);

        rvEthinicity = (RecyclerView) view.findViewById(R.id.rv_ethinicity);
        rvReligion = (RecyclerView) view.findViewById(R.id.rv_religion);
        rvSmokes = (RecyclerView) view.findViewById(R.id.rv_smokes);
        rvDrugs = (RecyclerView) view.findViewById(R.id.rv_drugs);
        rvAlcohol = (RecyclerView) view.findViewById(R.id.rv_alcohol);
        rvChildren = (RecyclerView) view.findViewById(R.id.rv_children);
        rvPets = (RecyclerView) view.findViewById(R.id.rv_pets);
        rvEducation = (RecyclerView) view.findViewById(R.id.rv_education);
        tvLanguage = (TextViewFont) view.findViewById(R.id.tv_language);
    }

    /**
     * Requires the host to be a DashBoardActivity: hides its bottom bar and shows a toolbar titled
     * with the filters string.
     */
    private void setData() {
        ((DashBoardActivity) mActivity).showHideBottomBar(false);
        ((DashBoardActivity) mActivity).setuptoolbar(true, getString(R.string.filters));
    }

    /**
     * Applies mFilterBean to the lists, ranges and language, then sets flags from what ended up
     * selected and refreshes the save button; it may run twice, once from arguments and once after
     * the server responds.
     */
    private void setFilterData() {
        if (mFilterBean != null) {
            // Each getter returns a comma-separated string; the helper only marks matches and
            // never clears, so selections already marked stay marked.
            setFilterData(mFilterBean.getUser_ethinicity(), mEthinicityList);
            mEthinicityAdapter.notifyDataSetChanged();

            setFilterData(mFilterBean.getUser_religion(), mReligionList);
            mReligionAdapter.notifyDataSetChanged();

            setFilterData(mFilterBean.getUser_smoke(), mSmokesList);
            mSmokesAdapter.notifyDataSetChanged();

            setFilterData(mFilterBean.getUser_drug(), mDrugsList);
            mDrugsAdapter.notifyDataSetChanged();

            setFilterData(mFilterBean.getUser_alcohol(), mAlcoholList);
            mAlcoholAdapter.notifyDataSetChanged();

            setFilterData(mFilterBean.getUser_children(), mChildrenList);
            mChildrenAdapter.notifyDataSetChanged();

            setFilterData(mFilterBean.getUser_pet(), mPetsList);
            mPetsAdapter.notifyDataSetChanged();

            setFilterData(mFilterBean.getUser_education(), mEducationList);
            mEducationAdapter.notifyDataSetChanged();

            // Language is stored but does not set mIsLanguageSelected; that flag changes only in
            // onActivityResult and resetFilterData.
            mLanguageString = mFilterBean.getUser_language();

            String minAge = mFilterBean.getUser_age_min();
            String maxAge = mFilterBean.getUser_age_max();

            String minDistance = mFilterBean.getUser_mile_min();
            String maxDistance = mFilterBean.getUser_mile_max();

            // Each bound is replaced only when the saved value is present; for example min "25"
            // with max null gives an age range of 25 to the current mMaxAge. A non-numeric string
            // makes parseInt throw NumberFormatException.
            if (minAge != null) {
                mIsAgeSelected = true;
                mMinAge = Integer.parseInt(minAge);
            }

            if (maxAge != null) {
                mIsAgeSelected = true;
                mMaxAge = Integer.parseInt(maxAge);
            }

            if (minDistance != null) {
                mIsDistanceSelected = true;
                mMinDistance = Integer.parseInt(minDistance);
            }

            if (maxDistance != null) {
                mIsDistanceSelected = true;
                mMaxDistance = Integer.parseInt(maxDistance);
            }

            // Moves the bars to match the fields, so what is shown agrees with what updateFilter
            // will send.
            mRangeBarAge.setSelectedMinValue(mMinAge);
            mRangeBarAge.setSelectedMaxValue(mMaxAge);
            mRangeBarDistance.setSelectedMinValue(mMinDistance);
            mRangeBarDistance.setSelectedMaxValue(mMaxDistance);

            // Each loop stops at the first selected item; these loops can only set a flag to true,
            // so a flag that is already true stays true.
            for (FilterModel model : mEthinicityList) {
                if (model.isSelected()) {
                    mIsEthinicitySelected = true;
                    break;
                }
            }
            for (FilterModel model : mReligionList) {
                if (model.isSelected()) {
                    mIsReliginSelected = true;
                    break;
                }
            }
            for (FilterModel model : mSmokesList) {
                if (model.isSelected()) {
                    mIsSmokeSelected = true;
                    break;
                }
            }
            for (FilterModel model : mDrugsList) {
                if (model.isSelected()) {
                    mIsDrugSelected = true;
                    break;
                }
            }
            for (FilterModel model : mAlcoholList) {
                if (model.isSelected()) {
                    mIsAlcoholSelected = true;
                    break;
                }
            }
            for (FilterModel model : mChildrenList) {
                if (model.isSelected()) {
                    mIsChildrenSelected = true;
                    break;
                }
            }
            for (FilterModel model : mPetsList) {
                if (model.isSelected()) {
                    mIsPetsSelected = true;
                    break;
                }
            }
            for (FilterModel model : mEducationList) {
                if (model.isSelected()) {
                    mIsEducationSelected = true;
                    break;
                }
            }
        }

        // With no saved filter the flags keep their earlier values, so the button reflects them
        // either way.
        if (mIsEthinicitySelected || mIsAgeSelected ||
                mIsDistanceSelected || mIsReliginSelected ||
                mIsSmokeSelected || mIsDrugSelected ||
                mIsAlcoholSelected || mIsPetsSelected ||
                mIsChildrenSelected || mIsEducationSelected
                || mIsLanguageSelected) {

            mBtSave.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
            mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white));
            mBtSave.setEnabled(true);
        } else {
            mBtSave.setBackgroundResource(R.drawable.shape_rectangle_round_corner_deselected);
            mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white_opacity_70));
            mBtSave.setEnabled(false);
        }
    }

    /**
     * Runs after the server confirms a reset: clears every flag and selection, restores ranges of
     * 18 to 100 and 0 to 100, empties the language and disables save.
     */
    private void resetFilterData() {
        mFilterBean = null;
        mIsEthinicitySelected = false;
        mIsEthinicitySelected = false;
        mIsAgeSelected = false;
        mIsDistanceSelected = false;
        mIsReliginSelected = false;
        mIsSmokeSelected = false;
        mIsDrugSelected = false;
        mIsAlcoholSelected = false;
        mIsChildrenSelected = false;
        mIsPetsSelected = false;
        mIsEducationSelected = false;
        mIsLanguageSelected = false;

        setSelectedFalse(mEthinicityList);
        mEthinicityAdapter.notifyDataSetChanged();

        setSelectedFalse(mReligionList);
        mReligionAdapter.notifyDataSetChanged();

        setSelectedFalse(mSmokesList);
        mSmokesAdapter.notifyDataSetChanged();

        setSelectedFalse(mDrugsList);
        mDrugsAdapter.notifyDataSetChanged();

        setSelectedFalse(mAlcoholList);
        mAlcoholAdapter.notifyDataSetChanged();

        setSelectedFalse(mChildrenList);
        mChildrenAdapter.notifyDataSetChanged();

        setSelectedFalse(mPetsList);
        mPetsAdapter.notifyDataSetChanged();

        setSelectedFalse(mEducationList);
        mEducationAdapter.notifyDataSetChanged();

        // Fields and bars are set together so the next updateFilter sends exactly these bounds.
        mMinAge = 18;
        mMaxAge = 100;
        mMinDistance = 0;
        mMaxDistance = 100;

        mRangeBarAge.setSelectedMinValue(18);
        mRangeBarAge.setSelectedMaxValue(mMaxAge);
        mRangeBarDistance.setSelectedMinValue(mMinDistance);
        mRangeBarDistance.setSelectedMaxValue(mMaxDistance);

        // Empty rather than null, so a later non-empty language from onActivityResult counts as a
        // change and enables save.
        mLanguageString = "";
        mFilterBean = null;

        mBtSave.setBackgroundResource(R.drawable.shape_rectangle_round_corner_deselected);
        mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white_opacity_70));
        mBtSave.setEnabled(false);
    }

    /**
     * Marks every model unselected; callers must still notify the adapter to redraw.
     */
    private void setSelectedFalse(ArrayList<FilterModel> list) {
        for (FilterModel model: list) {
            model.setSelected(false);
        }
    }

    /**
     * Marks each list item whose data equals, ignoring case, one comma-separated piece of filter.
     * For example "a,C" selects the items whose data are "A" and "c".
     */
    private void setFilterData(String filter, ArrayList<FilterModel> list) {
        // Null, empty or blank input leaves the list untouched.
        if (filter != null && !filter.trim().isEmpty()) {
            // Pieces are not trimmed, so "A, B" yields " B", which matches no item whose data is
            // "B".
            String [] ethinicity = filter.split(",");
            for (int i = 0; i < ethinicity.length; i++) {
                String ethnicity = ethinicity[i];
                if (list != null && list.size() > 0) {
                    for (int x = 0; x < list.size(); x++) {
                        FilterModel model = list.get(x);
                        // Only the first matching item is marked for each piece; pieces with no
                        // match are ignored.
                        if (ethnicity.equalsIgnoreCase(model.getData())) {
                            model.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each grid scrolls horizontally, and with HORIZONTAL orientation the span count is the number
     * of rows, from 4 for ethnicity down to 1 for drugs.
     */
    private void setupRecyclerView() {
        StaggeredGridLayoutManager mEthinicityLayoutManager =
                new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL);
        rvEthinicity.setLayoutManager(mEthinicityLayoutManager);
        rvEthinicity.setItemAnimator(new DefaultItemAnimator());
        rvEthinicity.setAdapter(mEthinicityAdapter);

        StaggeredGridLayoutManager mReligionLayoutManager =
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
        rvReligion.setLayoutManager(mReligionLayoutManager);
        rvReligion.setItemAnimator(new DefaultItemAnimator());
        rvReligion.setAdapter(mReligionAdapter);

        StaggeredGridLayoutManager mSmokesLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        rvSmokes.setLayoutManager(mSmokesLayoutManager);
        rvSmokes.setItemAnimator(new DefaultItemAnimator());
        rvSmokes.setAdapter(mSmokesAdapter);

        StaggeredGridLayoutManager mDrugsLayoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rvDrugs.setLayoutManager(mDrugsLayoutManager);
        rvDrugs.setItemAnimator(new DefaultItemAnimator());
        rvDrugs.setAdapter(mDrugsAdapter);

        StaggeredGridLayoutManager mAlcoholLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        rvAlcohol.setLayoutManager(mAlcoholLayoutManager);
        rvAlcohol.setItemAnimator(new DefaultItemAnimator());
        rvAlcohol.setAdapter(mAlcoholAdapter);

        StaggeredGridLayoutManager mChildrenLayoutManager =
                new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL);
        rvChildren.setLayoutManager(mChildrenLayoutManager);
        rvChildren.setItemAnimator(new DefaultItemAnimator());
        rvChildren.setAdapter(mChildrenAdapter);

        StaggeredGridLayoutManager mPetsLayoutManager =
                new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL);
        rvPets.setLayoutManager(mPetsLayoutManager);
        rvPets.setItemAnimator(new DefaultItemAnimator());
        rvPets.setAdapter(mPetsAdapter);

        StaggeredGridLayoutManager mEducationLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        rvEducation.setLayoutManager(mEducationLayoutManager);
        rvEducation.setItemAnimator(new DefaultItemAnimator());
        rvEducation.setAdapter(mEducationAdapter);
    }

    /**
     * Sets one category's flag from its selection count, where any nonzero count means selected,
     * then updates the save button from all flags.
     */
    public void setSelectedCount(String mFilterName, int mSelectedCount) {
        // The labels must match the tags given to the adapters in initializeMemberVariables.
        switch (mFilterName) {
            case "ethinicity":
                if (mSelectedCount != 0) {
                    mIsEthinicitySelected = true;
                } else {
                    mIsEthinicitySelected = false;
                }
                break;

            case "religion":
                if (mSelectedCount != 0) {
                    mIsReliginSelected = true;
                } else {
                    mIsReliginSelected = false;
                }
                break;

            case "smokes":
                if (mSelectedCount != 0) {
                    mIsSmokeSelected = true;
                } else {
                    mIsSmokeSelected = false;
                }
                break;

            case "drugs":
                if (mSelectedCount != 0) {
                    mIsDrugSelected = true;
                } else {
                    mIsDrugSelected = false;
                }
                break;

            case "alcohol":
                if (mSelectedCount != 0) {
                    mIsAlcoholSelected = true;
                } else {
                    mIsAlcoholSelected = false;
                }
                break;

            case "children":
                if (mSelectedCount != 0) {
                    mIsChildrenSelected = true;
                } else {
                    mIsChildrenSelected = false;
                }
                break;

            case "pets":
                if (mSelectedCount != 0) {
                    mIsPetsSelected = true;
                } else {
                    mIsPetsSelected = false;
                }
                break;

            case "education":
                if (mSelectedCount != 0) {
                    mIsEducationSelected = true;
                } else {
                    mIsEducationSelected = false;
                }
                break;
            // An unknown name changes no flag but still goes on to refresh the button.
            default:
                break;
        }

        // Enabled: red filled background, white text and clickable. Otherwise: the deselected
        // shape, text with reduced opacity and not clickable.
        if (mIsEthinicitySelected || mIsAgeSelected ||
                mIsDistanceSelected || mIsReliginSelected ||
                mIsSmokeSelected || mIsDrugSelected ||
                mIsAlcoholSelected || mIsPetsSelected ||
                mIsChildrenSelected || mIsEducationSelected
                || mIsLanguageSelected) {

            mBtSave.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
            mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white));
            mBtSave.setEnabled(true);
        } else {
            mBtSave.setBackgroundResource(R.drawable.shape_rectangle_round_corner_deselected);
            mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white_opacity_70));
            mBtSave.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_save:
                // A save tap while any request is in flight is dropped rather than queued.
                if (!isLoading) {
                    updateFilter();
                }
                break;

            case R.id.tv_language:
                Intent intent = new Intent(getContext(), LanguageFilterActivity.class);
                // The current language is passed only once a filter bean exists; before that the
                // language screen opens without it.
                if (mFilterBean != null) {
                    intent.putExtra("filter_data", mLanguageString);
                }
                // Request code 100 is how onActivityResult picks out this screen's result.
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Handles the language screen's result: decides whether the language counts as a change,
     * stores it and updates the save button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or other result leaves the language and flags unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String mNewLanguageString = data.getStringExtra("filter_data");
            // With a previous value, selected means different ignoring case; for example "en" then
            // "EN" clears the flag, while a null result also clears it.
            if (mLanguageString != null) {
                if (mNewLanguageString != null) {
                    if (!mNewLanguageString.equalsIgnoreCase(mLanguageString)) {
                        mIsLanguageSelected = true;
                    } else {
                        mIsLanguageSelected = false;
                    }
                } else {
                    mIsLanguageSelected = false;
                }
            } else {
                // With no previous value, any non-blank result counts as a selection.
                if (mNewLanguageString != null && !mNewLanguageString.trim().isEmpty()) {
                    mIsLanguageSelected = true;
                } else {
                    mIsLanguageSelected = false;
                }
            }

            // Stored even when null, so a later save omits the language parameter.
            mLanguageString = mNewLanguageString;

            if (mIsEthinicitySelected || mIsAgeSelected ||
                    mIsDistanceSelected || mIsReliginSelected ||
                    mIsSmokeSelected || mIsDrugSelected ||
                    mIsAlcoholSelected || mIsPetsSelected ||
                    mIsChildrenSelected || mIsEducationSelected
                    || mIsLanguageSelected) {

                mBtSave.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
                mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white));
                mBtSave.setEnabled(true);
            } else {
                mBtSave.setBackgroundResource(R.drawable.shape_rectangle_round_corner_deselected);
                mBtSave.setTextColor(ContextCompat.getColor(mActivity, R.color.c_white_opacity_70));
                mBtSave.setEnabled(false);
            }
        }
    }

    /**
     * Requests the saved filter with method get_filter and the stored access token, then applies
     * it; other response codes than those handled below show nothing.
     */
    private void getMeetFilter() {
        // When offline the request is skipped and an alert is shown instead.
        if (AppUtils.isNetworkAvailable(mActivity, true)) {
            mPbFilter.setVisibility(View.VISIBLE);
            isLoading = true;
            String token = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface api = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "get_filter");
            api.getMatchFilter(token, params).enqueue(new Callback<FilterResponse>() {
                @Override
                public void onResponse(Call<FilterResponse> call, Response<FilterResponse> response) {
                        mPbFilter.setVisibility(View.GONE);
                        isLoading = false;
                    // Retrofit gives a null body for unsuccessful HTTP responses, and in that case
                    // nothing is shown.
                    FilterResponse filterResponse = response.body();
                    if (filterResponse != null) {
                        if (filterResponse.getcODE() == 200) {
                            FilterResult result = filterResponse.getrESULT();
                            // A filter from the arguments wins over the server result, but
                            // setFilterData still runs so the flags and button match it.
                            if (mFilterBean == null) {
                                mFilterBean = result;
                            }
                            setFilterData();
                        } else if (filterResponse.getcODE() == 405 || filterResponse.getcODE() == 409) {
                            // For codes 405 and 409 the dialog's button clears every stored
                            // preference and opens the login screen as a new task, clearing the
                            // current back stack.
                            AppUtils.showAlertDialog(mActivity, filterResponse.getmESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mActivity);
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<FilterResponse> call, Throwable t) {
                        mPbFilter.setVisibility(View.GONE);
                        isLoading = false;
                        // The alert is shown only while the fragment is still attached, since
                        // getString and the dialog need a live host.
                        if (mActivity != null && isAdded()) {
                            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    }
            });
        } else {
            // Clears progress and loading so that later taps are not blocked.
            mPbFilter.setVisibility(View.GONE);
            isLoading = false;
            if (mActivity != null && isAdded()) {
                AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
            }
        }
    }

    /**
     * Public entry that asks the server to reset the filter and clears the screen once it
     * confirms; skipped while another request runs.
     */
    public void resetFilter() {
        // Both checks are needed: offline leads to the else branch, while a running request makes
        // the call do nothing.
        if (AppUtils.isNetworkAvailable(mActivity, true) && !isLoading) {
            mPbFilter.setVisibility(View.VISIBLE);
            isLoading = true;
            String token = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface api = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "reset_filter");
            api.resetMatchFilter(token, params).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        mPbFilter.setVisibility(View.GONE);
                        isLoading = false;
                    CommonResponse commonResponse = response.body();
                    if (commonResponse != null) {
                        if (commonResponse.getCODE() == 200) {
                            resetFilterData();
                        } else if (commonResponse.getCODE() == 424) {
                            resetFilterData();
                        } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {
                            AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mActivity);
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            if (mActivity != null && isAdded()) {
                                AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), null);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                        mPbFilter.setVisibility(View.GONE);
                        isLoading = false;
                        if (mActivity != null && isAdded()) {
                            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    }
            });
        } else if (!isLoading) {
            // Reached when offline; a tap while a request is running changes nothing.
            mPbFilter.setVisibility(View.GONE);
            isLoading = false;
            // The network is checked again here, so the alert appears only when being offline was
            // the reason the request was skipped.
            if (!AppUtils.isNetworkAvailable(mActivity, true)) {
                if (mActivity != null && isAdded()) {
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
                }
            }
        }
    }

    /**
     * Sends every part of the filter with method update_filter and leaves the screen on success.
     */
    private void updateFilter() {
        if (AppUtils.isNetworkAvailable(mActivity, true)) {
            mPbFilter.setVisibility(View.VISIBLE);
            isLoading = true;
            String token = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface api = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "update_filter");

            // Categories with no selection are left out of the request rather than sent empty; the
            // parameter names differ from the adapter tags, for example "smoke" for smokes.
            String ethinicity = getArray(mEthinicityList);
            if (ethinicity != null && !ethinicity.trim().isEmpty()) {
                params.put("ethinicity", ethinicity);
            }

            String religion = getArray(mReligionList);
            if (religion != null && !religion.trim().isEmpty()) {
                params.put("religion", religion);
            }

            String smokes = getArray(mSmokesList);
            if (smokes != null && !smokes.trim().isEmpty()) {
                params.put("smoke", smokes);
            }

            String drugs = getArray(mDrugsList);
            if (drugs != null && !drugs.trim().isEmpty()) {
                params.put("drug", drugs);
            }

            String alcohol = getArray(mAlcoholList);
            if (alcohol != null && !alcohol.trim().isEmpty()) {
                params.put("alcohol", alcohol);
            }

            String children = getArray(mChildrenList);
            if (children != null && !children.trim().isEmpty()) {
                params.put("children", children);
            }

            String pets = getArray(mPetsList);
            if (pets != null && !pets.trim().isEmpty()) {
                params.put("pet", pets);
            }

            String education = getArray(mEducationList);
            if (education != null && !education.trim().isEmpty()) {
                params.put("education", education);
            }

            // Language is sent as the raw string from the language screen, only when not blank.
            if (mLanguageString != null && !mLanguageString.trim().isEmpty()) {
                params.put("language", mLanguageString);
            }

            // Ranges are always sent, so the defaults are sent when the bars were never moved.
            params.put("age_min", "" + mMinAge);
            params.put("age_max", "" + mMaxAge);
            params.put("miles_min", "" + mMinDistance);
            params.put("miles_max", "" + mMaxDistance);

            api.updateFilter(token, params).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    mPbFilter.setVisibility(View.GONE);
                    isLoading = false;
                    CommonResponse commonResponse = response.body();
                    if (commonResponse != null) {
                        if (commonResponse.getCODE() == 200) {
                            // Success closes the screen through the host's back handling.
                            mActivity.onBackPressed();
                        } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {
                            AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mActivity);
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Any other code shows the server's message when the fragment is still
                            // attached.
                            if (mActivity != null && isAdded()) {
                                AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), null);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    mPbFilter.setVisibility(View.GONE);
                    isLoading = false;
                    if (mActivity != null && isAdded()) {
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            mPbFilter.setVisibility(View.GONE);
            isLoading = false;
            if (mActivity != null && isAdded()) {
                AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
            }
        }
    }

    // Joins the data of all selected items with commas.
    private String getArray(ArrayList<FilterModel> list) {
        // Never returns null: with no selected items, or a null or empty list, the result is the
        // empty string.
        String string = "";
        if (list != null && list.size() > 0) {
            for (FilterModel model: list) {
                if (model.isSelected()) {
                    string = string + model.getData() + ",";
                }
            }
            // Removes the trailing comma; for example selecting "A" and "C" builds "A,C," and
            // returns "A,C". Data containing a comma would come back as two pieces when
            // setFilterData reads it.
            if (string != null && string.length() > 0) {
                string = string.substring(0, string.length() - 1);
            }
        }
        return string;
    }
}
