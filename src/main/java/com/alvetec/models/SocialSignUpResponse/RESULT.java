/*
 * Holds the user record that Jackson reads from and writes to the RESULT object of a social
 * sign-up reply. It has forty flat String properties bound to snake_case JSON keys, plus a
 * catch-all map. On reading, each known key goes through its annotated setter, and every other key
 * lands in additionalProperties via setAdditionalProperty. On writing, the annotated getters emit
 * the known keys in the listed order and skip null ones, and the map's entries are written
 * alongside them as ordinary keys. No method checks or converts a value, so the getters return
 * exactly what the JSON held.
 */
package com.alvetec.models.SocialSignUpResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL drops any property whose value is null when serializing, so an unset field is left out
 * of the output instead of being written as null; it has no effect on reading. The
 * JsonPropertyOrder list fixes the output order of the declared keys, independent of the order of
 * the fields below.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "user_id",
        "user_email",
        "user_name",
        "user_gender",
        "user_image1",
        "user_dob",
        "user_occupation",
        "user_switch_profile",
        "user_about_me",
        "user_profile_type",
        "user_height",
        "user_ethinicity",
        "user_country",
        "user_state",
        "user_city",
        "user_marital_status",
        "user_address",
        "user_college",
        "user_children",
        "user_zipcode",
        "user_employer",
        "user_language",
        "user_religion",
        "user_body_type",
        "user_pets",
        "user_drug",
        "user_alcohol",
        "user_smoke",
        "user_type",
        "user_school",
        "user_image2",
        "user_image3",
        "user_image4",
        "user_image5",
        "user_image6",
        "accesstoken",
        "user_education",
        "country_id",
        "state_id",
        "user_login_media"
})
public class RESULT {

    // Every field is a String, including ids and numeric-looking values such as height, zipcode,
    // country_id and state_id. By default Jackson turns a JSON number for one of these keys into
    // its text, so an input of "user_id":42 is stored as "42", and callers must parse any number
    // themselves.
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_email")
    private String userEmail;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_gender")
    private String userGender;
    // user_image1 sits early in the output order while user_image2 to user_image6 come near the
    // end, because the JsonPropertyOrder list is followed, not the numeric sequence.
    @JsonProperty("user_image1")
    private String userImage1;
    // The date of birth is kept as raw text; no date format is parsed or enforced anywhere in this
    // class.
    @JsonProperty("user_dob")
    private String userDob;
    @JsonProperty("user_occupation")
    private String userOccupation;
    @JsonProperty("user_switch_profile")
    private String userSwitchProfile;
    @JsonProperty("user_about_me")
    private String userAboutMe;
    @JsonProperty("user_profile_type")
    private String userProfileType;
    @JsonProperty("user_height")
    private String userHeight;
    // Binding uses the annotation's key text, user_ethinicity, exactly as spelled. If the JSON key
    // were spelled differently, the value would not reach this field and would go into
    // additionalProperties instead.
    @JsonProperty("user_ethinicity")
    private String userEthinicity;
    @JsonProperty("user_country")
    private String userCountry;
    @JsonProperty("user_state")
    private String userState;
    @JsonProperty("user_city")
    private String userCity;
    @JsonProperty("user_marital_status")
    private String userMaritalStatus;
    @JsonProperty("user_address")
    private String userAddress;
    @JsonProperty("user_college")
    private String userCollege;
    @JsonProperty("user_children")
    private String userChildren;
    @JsonProperty("user_zipcode")
    private String userZipcode;
    @JsonProperty("user_employer")
    private String userEmployer;
    @JsonProperty("user_language")
    private String userLanguage;
    @JsonProperty("user_religion")
    private String userReligion;
    @JsonProperty("user_body_type")
    private String userBodyType;
    @JsonProperty("user_pets")
    private String userPets;
    @JsonProperty("user_drug")
    private String userDrug;
    @JsonProperty("user_alcohol")
    private String userAlcohol;
    @JsonProperty("user_smoke")
    private String userSmoke;
    @JsonProperty("user_type")
    private String userType;
    @JsonProperty("user_school")
    private String userSchool;
    @JsonProperty("user_image2")
    private String userImage2;
    @JsonProperty("user_image3")
    private String userImage3;
    @JsonProperty("user_image4")
    private String userImage4;
    @JsonProperty("user_image5")
    private String userImage5;
    @JsonProperty("user_image6")
    private String userImage6;
    // accesstoken is the only user-level key written without an underscore. Binding follows the
    // annotation's string, so this field's name and the key have to match character for character.
    @JsonProperty("accesstoken")
    private String accesstoken;
    @JsonProperty("user_education")
    private String userEducation;
    // country_id and state_id lack the user_ prefix and are stored separately from user_country
    // and user_state. Nothing in this class keeps the id and the name consistent with each other.
    @JsonProperty("country_id")
    private String countryId;
    @JsonProperty("state_id")
    private String stateId;
    // user_login_media is the last key in the output order. Like the other fields, it accepts any
    // string without validation.
    @JsonProperty("user_login_media")
    private String userLoginMedia;
    // JsonIgnore stops the map itself from being written as a key named additionalProperties; its
    // entries reach the output only through the any-getter. It starts as an empty HashMap, so it
    // is never null. It accepts null values and keeps no key order, so extra keys may be written
    // in a different order than they were read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Each getter returns null until Jackson or a caller has set the value. Field, getter and
    // setter all carry the same JsonProperty name, so renaming a key means changing all three
    // annotations and the JsonPropertyOrder entry together.
    @JsonProperty("user_id")
    public String getUserId() {
        return userId;
    }

    // Setters store the argument as given, with no trimming or checks. A JSON null sets the field
    // to null, which, because of NON_NULL, removes the key from the next serialized output.
    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("user_email")
    public String getUserEmail() {
        return userEmail;
    }

    @JsonProperty("user_email")
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return userName;
    }

    @JsonProperty("user_name")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JsonProperty("user_gender")
    public String getUserGender() {
        return userGender;
    }

    @JsonProperty("user_gender")
    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    @JsonProperty("user_image1")
    public String getUserImage1() {
        return userImage1;
    }

    @JsonProperty("user_image1")
    public void setUserImage1(String userImage1) {
        this.userImage1 = userImage1;
    }

    @JsonProperty("user_dob")
    public String getUserDob() {
        return userDob;
    }

    @JsonProperty("user_dob")
    public void setUserDob(String userDob) {
        this.userDob = userDob;
    }

    @JsonProperty("user_occupation")
    public String getUserOccupation() {
        return userOccupation;
    }

    @JsonProperty("user_occupation")
    public void setUserOccupation(String userOccupation) {
        this.userOccupation = userOccupation;
    }

    @JsonProperty("user_switch_profile")
    public String getUserSwitchProfile() {
        return userSwitchProfile;
    }

    @JsonProperty("user_switch_profile")
    public void setUserSwitchProfile(String userSwitchProfile) {
        this.userSwitchProfile = userSwitchProfile;
    }

    @JsonProperty("user_about_me")
    public String getUserAboutMe() {
        return userAboutMe;
    }

    @JsonProperty("user_about_me")
    public void setUserAboutMe(String userAboutMe) {
        this.userAboutMe = userAboutMe;
    }

    // user_profile_type, user_switch_profile and user_type are three independent strings; the
    // class does not relate or restrict their values.
    @JsonProperty("user_profile_type")
    public String getUserProfileType() {
        return userProfileType;
    }

    @JsonProperty("user_profile_type")
    public void setUserProfileType(String userProfileType) {
        this.userProfileType = userProfileType;
    }

    @JsonProperty("user_height")
    public String getUserHeight() {
        return userHeight;
    }

    @JsonProperty("user_height")
    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    @JsonProperty("user_ethinicity")
    public String getUserEthinicity() {
        return userEthinicity;
    }

    @JsonProperty("user_ethinicity")
    public void setUserEthinicity(String userEthinicity) {
        this.userEthinicity = userEthinicity;
    }

    @JsonProperty("user_country")
    public String getUserCountry() {
        return userCountry;
    }

    @JsonProperty("user_country")
    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    @JsonProperty("user_state")
    public String getUserState() {
        return userState;
    }

    @JsonProperty("user_state")
    public void setUserState(String userState) {
        this.userState = userState;
    }

    @JsonProperty("user_city")
    public String getUserCity() {
        return userCity;
    }

    @JsonProperty("user_city")
    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    @JsonProperty("user_marital_status")
    public String getUserMaritalStatus() {
        return userMaritalStatus;
    }

    @JsonProperty("user_marital_status")
    public void setUserMaritalStatus(String userMaritalStatus) {
        this.userMaritalStatus = userMaritalStatus;
    }

    @JsonProperty("user_address")
    public String getUserAddress() {
        return userAddress;
    }

    @JsonProperty("user_address")
    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    @JsonProperty("user_college")
    public String getUserCollege() {
        return userCollege;
    }

    @JsonProperty("user_college")
    public void setUserCollege(String userCollege) {
        this.userCollege = userCollege;
    }

    @JsonProperty("user_children")
    public String getUserChildren() {
        return userChildren;
    }

    @JsonProperty("user_children")
    public void setUserChildren(String userChildren) {
        this.userChildren = userChildren;
    }

    @JsonProperty("user_zipcode")
    public String getUserZipcode() {
        return userZipcode;
    }

    @JsonProperty("user_zipcode")
    public void setUserZipcode(String userZipcode) {
        this.userZipcode = userZipcode;
    }

    @JsonProperty("user_employer")
    public String getUserEmployer() {
        return userEmployer;
    }

    @JsonProperty("user_employer")
    public void setUserEmployer(String userEmployer) {
        this.userEmployer = userEmployer;
    }

    @JsonProperty("user_language")
    public String getUserLanguage() {
        return userLanguage;
    }

    @JsonProperty("user_language")
    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    @JsonProperty("user_religion")
    public String getUserReligion() {
        return userReligion;
    }

    @JsonProperty("user_religion")
    public void setUserReligion(String userReligion) {
        this.userReligion = userReligion;
    }

    @JsonProperty("user_body_type")
    public String getUserBodyType() {
        return userBodyType;
    }

    @JsonProperty("user_body_type")
    public void setUserBodyType(String userBodyType) {
        this.userBodyType = userBodyType;
    }

    @JsonProperty("user_pets")
    public String getUserPets() {
        return userPets;
    }

    @JsonProperty("user_pets")
    public void setUserPets(String userPets) {
        this.userPets = userPets;
    }

    @JsonProperty("user_drug")
    public String getUserDrug() {
        return userDrug;
    }

    @JsonProperty("user_drug")
    public void setUserDrug(String userDrug) {
        this.userDrug = userDrug;
    }

    @JsonProperty("user_alcohol")
    public String getUserAlcohol() {
        return userAlcohol;
    }

    @JsonProperty("user_alcohol")
    public void setUserAlcohol(String userAlcohol) {
        this.userAlcohol = userAlcohol;
    }

    @JsonProperty("user_smoke")
    public String getUserSmoke() {
        return userSmoke;
    }

    @JsonProperty("user_smoke")
    public void setUserSmoke(String userSmoke) {
        this.userSmoke = userSmoke;
    }

    @JsonProperty("user_type")
    public String getUserType() {
        return userType;
    }

    @JsonProperty("user_type")
    public void setUserType(String userType) {
        this.userType = userType;
    }

    @JsonProperty("user_school")
    public String getUserSchool() {
        return userSchool;
    }

    @JsonProperty("user_school")
    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    @JsonProperty("user_image2")
    public String getUserImage2() {
        return userImage2;
    }

    @JsonProperty("user_image2")
    public void setUserImage2(String userImage2) {
        this.userImage2 = userImage2;
    }

    @JsonProperty("user_image3")
    public String getUserImage3() {
        return userImage3;
    }

    @JsonProperty("user_image3")
    public void setUserImage3(String userImage3) {
        this.userImage3 = userImage3;
    }

    @JsonProperty("user_image4")
    public String getUserImage4() {
        return userImage4;
    }

    @JsonProperty("user_image4")
    public void setUserImage4(String userImage4) {
        this.userImage4 = userImage4;
    }

    @JsonProperty("user_image5")
    public String getUserImage5() {
        return userImage5;
    }

    @JsonProperty("user_image5")
    public void setUserImage5(String userImage5) {
        this.userImage5 = userImage5;
    }

    @JsonProperty("user_image6")
    public String getUserImage6() {
        return userImage6;
    }

    @JsonProperty("user_image6")
    public void setUserImage6(String userImage6) {
        this.userImage6 = userImage6;
    }

    // The access token is returned exactly as stored. Like every other non-null field, it is
    // included whenever this object is serialized.
    @JsonProperty("accesstoken")
    public String getAccesstoken() {
        return accesstoken;
    }

    @JsonProperty("accesstoken")
    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    @JsonProperty("user_education")
    public String getUserEducation() {
        return userEducation;
    }

    @JsonProperty("user_education")
    public void setUserEducation(String userEducation) {
        this.userEducation = userEducation;
    }

    @JsonProperty("country_id")
    public String getCountryId() {
        return countryId;
    }

    @JsonProperty("country_id")
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    @JsonProperty("state_id")
    public String getStateId() {
        return stateId;
    }

    @JsonProperty("state_id")
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    @JsonProperty("user_login_media")
    public String getUserLoginMedia() {
        return userLoginMedia;
    }

    @JsonProperty("user_login_media")
    public void setUserLoginMedia(String userLoginMedia) {
        this.userLoginMedia = userLoginMedia;
    }

    // Returns the live map rather than a copy. Entries a caller adds or removes through it change
    // what the next serialization writes, and each entry is written as its own key at the same
    // level as the declared properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each incoming key that matches no JsonProperty name. The value
    // is whatever Jackson built for it: a String, Number, Boolean, Map, List or null. A repeated
    // key replaces the earlier value, since HashMap.put overwrites it. For example, reading
    // {"user_id":"7","plan":"gold"} sets userId to "7" and leaves {plan=gold} in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
