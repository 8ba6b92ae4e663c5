/*
 * Binds the user record carried in a sign-in reply's RESULT object: nineteen string properties
 * keyed by snake_case or lowercase JSON names, plus a map that keeps any key not named here.
 * Jackson reads through the annotated setters and writes through the getters in the order the
 * class annotation lists, skipping nulls. No property is validated or converted, so each one stays
 * as the raw string found in the JSON.
 */
package com.alvetec.models.SignInResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Output order does not follow the image numbering: user_image1 comes right after user_gender,
 * while user_image2 through user_image6 come only after user_profile_type. A serialized record
 * therefore reads user_gender, user_image1, user_dob, …, user_profile_type, user_image2 …
 * user_image6, user_login_media. A new property should be added to this list as well, or its place
 * in the output is not fixed by it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "user_id",
    "user_email",
    "user_name",
    "user_gender",
    "user_image1",
    "user_dob",
    "user_switch_profile",
    "user_about_me",
    "user_profile_type",
    "user_image2",
    "user_image3",
    "user_image4",
    "user_image5",
    "user_image6",
    "user_login_media",
    "user_profile_step",
    "question",
    "restaurant",
    "accesstoken"
})
public class RESULT {

    // A String, not a number, so comparisons are textual: "7" and "07" are different ids.
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_email")
    private String userEmail;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_gender")
    private String userGender;
    // First of six image slots; user_image1 to user_image6 are independent strings, and nothing
    // here requires them to be filled in order.
    @JsonProperty("user_image1")
    private String userImage1;
    // Like every other property, user_dob is stored verbatim with no parsing or range check.
    @JsonProperty("user_dob")
    private String userDob;
    @JsonProperty("user_switch_profile")
    private String userSwitchProfile;
    @JsonProperty("user_about_me")
    private String userAboutMe;
    @JsonProperty("user_profile_type")
    private String userProfileType;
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
    @JsonProperty("user_login_media")
    private String userLoginMedia;
    // Also text, so ordering steps numerically needs parsing first; compared as strings, "10"
    // sorts before "9".
    @JsonProperty("user_profile_step")
    private String userProfileStep;
    @JsonProperty("question")
    private String question;
    @JsonProperty("restaurant")
    private String restaurant;
    // Written out whenever this object is serialized and the value is non-null, like every other
    // property.
    @JsonProperty("accesstoken")
    private String accesstoken;
    // @JsonIgnore stops Jackson from treating the map itself as a property named
    // additionalProperties; its entries reach JSON only through the any-getter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("user_id")
    public String getUserId() {
        return userId;
    }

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

    @JsonProperty("user_profile_type")
    public String getUserProfileType() {
        return userProfileType;
    }

    @JsonProperty("user_profile_type")
    public void setUserProfileType(String userProfileType) {
        this.userProfileType = userProfileType;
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

    @JsonProperty("user_login_media")
    public String getUserLoginMedia() {
        return userLoginMedia;
    }

    @JsonProperty("user_login_media")
    public void setUserLoginMedia(String userLoginMedia) {
        this.userLoginMedia = userLoginMedia;
    }

    @JsonProperty("user_profile_step")
    public String getUserProfileStep() {
        return userProfileStep;
    }

    @JsonProperty("user_profile_step")
    public void setUserProfileStep(String userProfileStep) {
        this.userProfileStep = userProfileStep;
    }

    @JsonProperty("question")
    public String getQuestion() {
        return question;
    }

    @JsonProperty("question")
    public void setQuestion(String question) {
        this.question = question;
    }

    @JsonProperty("restaurant")
    public String getRestaurant() {
        return restaurant;
    }

    @JsonProperty("restaurant")
    public void setRestaurant(String restaurant) {
        this.restaurant = restaurant;
    }

    @JsonProperty("accesstoken")
    public String getAccesstoken() {
        return accesstoken;
    }

    @JsonProperty("accesstoken")
    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    // Returns the live map; each entry is emitted as its own top-level key next to the named
    // properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every key that has no matching setter, so Jackson's default rule of failing on
    // unknown properties does not reject the document; a repeated key keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
