/*
 * Holds a set of filter values as text: ethnicity, language, habits, age and mile ranges,
 * religion, pets, children and education. Jackson maps them from snake_case keys, and Android can
 * pass them between components as a Parcelable. writeToParcel puts all thirteen strings into the
 * Parcel in one fixed order, and CREATOR calls the Parcel constructor to read them back in that
 * same order. Jackson instead uses the public no-argument constructor and the setters, so the two
 * paths share only the fields.
 */
package com.alvetec.models.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "user_ethinicity",
        "user_language",
        "user_smoke",
        "user_age_min",
        "user_age_max",
        "user_mile_min",
        "user_mile_max",
        "user_drug",
        "user_religion",
        "user_alcohol",
        "user_pet",
        "user_children",
        "user_education"
})
public class FilterResult implements Parcelable {

    // Each field below is bound with the same key on the field and on its getter and setter, so
    // Jackson treats the three as one property.
    @JsonProperty("user_ethinicity")
    private String user_ethinicity;
    @JsonProperty("user_language")
    private String user_language;
    @JsonProperty("user_smoke")
    private String user_smoke;
    // Age and mile bounds are kept as text, so a range of min 18 and max 30 arrives as the strings
    // "18" and "30"; any numeric comparison needs parsing by the caller.
    @JsonProperty("user_age_min")
    private String user_age_min;
    @JsonProperty("user_age_max")
    private String user_age_max;
    @JsonProperty("user_mile_min")
    private String user_mile_min;
    @JsonProperty("user_mile_max")
    private String user_mile_max;
    @JsonProperty("user_drug")
    private String user_drug;
    @JsonProperty("user_religion")
    private String user_religion;
    @JsonProperty("user_alcohol")
    private String user_alcohol;
    @JsonProperty("user_pet")
    private String user_pet;
    @JsonProperty("user_children")
    private String user_children;
    @JsonProperty("user_education")
    private String user_education;

    // Android looks up this static field by name to rebuild instances from a Parcel; removing or
    // renaming it breaks unparceling.
    public final static Parcelable.Creator<FilterResult> CREATOR = new Parcelable.Creator<FilterResult>() {
        @Override
        public FilterResult createFromParcel(Parcel in) {
            return new FilterResult(in);
        }

        @Override
        public FilterResult[] newArray(int size) {
            // Only allocates the array; each slot starts null until filled.
            return (new FilterResult[size]);
        }
    };

    // Jackson needs this no-argument constructor to create an instance before calling the setters.
    public FilterResult() {

    }

    // Reads the thirteen strings in exactly the order writeToParcel writes them. Parcel values
    // carry no field names, so a swap or a missing read shifts every later value into the wrong
    // field. A null written on the other side comes back as null here.
    protected FilterResult(Parcel in) {
        this.user_ethinicity = in.readString();
        this.user_language = in.readString();
        this.user_smoke = in.readString();
        this.user_age_min = in.readString();
        this.user_age_max = in.readString();
        this.user_mile_min = in.readString();
        this.user_mile_max = in.readString();
        this.user_drug = in.readString();
        this.user_religion = in.readString();
        this.user_alcohol = in.readString();
        this.user_pet = in.readString();
        this.user_children = in.readString();
        this.user_education = in.readString();
    }

    @JsonProperty("user_ethinicity")
    public String getUser_ethinicity() {
        return user_ethinicity;
    }

    @JsonProperty("user_ethinicity")
    public void setUser_ethinicity(String user_ethinicity) {
        this.user_ethinicity = user_ethinicity;
    }

    @JsonProperty("user_language")
    public String getUser_language() {
        return user_language;
    }

    @JsonProperty("user_language")
    public void setUser_language(String user_language) {
        this.user_language = user_language;
    }

    @JsonProperty("user_smoke")
    public String getUser_smoke() {
        return user_smoke;
    }

    @JsonProperty("user_smoke")
    public void setUser_smoke(String user_smoke) {
        this.user_smoke = user_smoke;
    }

    @JsonProperty("user_age_min")
    public String getUser_age_min() {
        return user_age_min;
    }

    @JsonProperty("user_age_min")
    public void setUser_age_min(String user_age_min) {
        this.user_age_min = user_age_min;
    }

    @JsonProperty("user_age_max")
    public String getUser_age_max() {
        return user_age_max;
    }

    @JsonProperty("user_age_max")
    public void setUser_age_max(String user_age_max) {
        this.user_age_max = user_age_max;
    }

    @JsonProperty("user_mile_min")
    public String getUser_mile_min() {
        return user_mile_min;
    }

    @JsonProperty("user_mile_min")
    public void setUser_mile_min(String user_mile_min) {
        this.user_mile_min = user_mile_min;
    }

    @JsonProperty("user_mile_max")
    public String getUser_mile_max() {
        return user_mile_max;
    }

    @JsonProperty("user_mile_max")
    public void setUser_mile_max(String user_mile_max) {
        this.user_mile_max = user_mile_max;
    }

    @JsonProperty("user_drug")
    public String getUser_drug() {
        return user_drug;
    }

    @JsonProperty("user_drug")
    public void setUser_drug(String user_drug) {
        this.user_drug = user_drug;
    }

    @JsonProperty("user_religion")
    public String getUser_religion() {
        return user_religion;
    }

    @JsonProperty("user_religion")
    public void setUser_religion(String user_religion) {
        this.user_religion = user_religion;
    }

    @JsonProperty("user_alcohol")
    public String getUser_alcohol() {
        return user_alcohol;
    }

    @JsonProperty("user_alcohol")
    public void setUser_alcohol(String user_alcohol) {
        this.user_alcohol = user_alcohol;
    }

    @JsonProperty("user_pet")
    public String getUser_pet() {
        return user_pet;
    }

    @JsonProperty("user_pet")
    public void setUser_pet(String user_pet) {
        this.user_pet = user_pet;
    }

    @JsonProperty("user_children")
    public String getUser_children() {
        return user_children;
    }

    @JsonProperty("user_children")
    public void setUser_children(String user_children) {
        this.user_children = user_children;
    }

    @JsonProperty("user_education")
    public String getUser_education() {
        return user_education;
    }

    @JsonProperty("user_education")
    public void setUser_education(String user_education) {
        this.user_education = user_education;
    }

    // flags is not consulted because every field is a plain String.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: ethnicity first, education
        // last. A new field must be written and read at the same position in both methods.
        dest.writeString(user_ethinicity);
        dest.writeString(user_language);
        dest.writeString(user_smoke);
        dest.writeString(user_age_min);
        dest.writeString(user_age_max);
        dest.writeString(user_mile_min);
        dest.writeString(user_mile_max);
        dest.writeString(user_drug);
        dest.writeString(user_religion);
        dest.writeString(user_alcohol);
        dest.writeString(user_pet);
        dest.writeString(user_children);
        dest.writeString(user_education);
    }

    // Returns 0 because no field holds a file descriptor.
    @Override
    public int describeContents() {
        return 0;
    }

}
