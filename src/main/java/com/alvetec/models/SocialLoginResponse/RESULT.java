/*
 * Binds the user record under RESULT in SocialLoginResponse, resolved to this class through the
 * shared package. It declares the same fifteen user_ keys as the RESULT class of SignUpStepTwo
 * plus user_profile_step, question, restaurant and accesstoken, nineteen String fields in all. The
 * two classes share no code, so a key added to one is not seen by the other. Jackson reads each
 * key through its setter, skips nulls when writing, and routes undeclared keys into
 * additionalProperties, which the any-getter writes back as keys of this object.
 */
package com.alvetec.models.SocialLoginResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * With NON_NULL, a record whose fields are all null writes as an empty object apart from any
 * additionalProperties entries.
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

    // Read through setUserId. A numeric id such as 17 becomes the text "17" under default coercion
    // and is written back quoted.
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_email")
    private String userEmail;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_gender")
    private String userGender;
    // Six numbered image slots are kept as separate fields. They are written in the order the
    // property list gives, so user_image1 follows user_gender while user_image2 onwards follow
    // user_profile_type.
    @JsonProperty("user_image1")
    private String userImage1;
    // Raw text with no date parsing or checks, so whatever format arrives is returned unchanged.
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
    // Held as a String, so a numeric value such as 2 arrives as "2" and must be compared as text,
    // for example "2".equals(getUserProfileStep()), not against an int.
    @JsonProperty("user_profile_step")
    private String userProfileStep;
    // A JSON object or array under question or restaurant makes reading fail with Jackson's
    // default settings instead of landing in additionalProperties, because both keys are declared
    // as String.
    @JsonProperty("question")
    private String question;
    @JsonProperty("restaurant")
    private String restaurant;
    // Last key in the output order. It is written only when set, so an instance built without it
    // produces no accesstoken key.
    @JsonProperty("accesstoken")
    private String accesstoken;
    // Per-instance map created with the object, so the any-setter never meets null. JsonIgnore
    // keeps it from being serialized as a nested property of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The userId
     */
    @JsonProperty("user_id")
    public String getUserId() {
        return userId;
    }

    /**
     * 
     * @param userId
     *     The user_id
     */
    @JsonProperty("user_id")
    public void setUserId(String userId) {
        // Stores the argument unchanged. An empty string is kept and, unlike null, still written.
        this.userId = userId;
    }

    /**
     * 
     * @return
     *     The userEmail
     */
    @JsonProperty("user_email")
    public String getUserEmail() {
        return userEmail;
    }

    /**
     * 
     * @param userEmail
     *     The user_email
     */
    @JsonProperty("user_email")
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * 
     * @return
     *     The userName
     */
    @JsonProperty("user_name")
    public String getUserName() {
        return userName;
    }

    /**
     * 
     * @param userName
     *     The user_name
     */
    @JsonProperty("user_name")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 
     * @return
     *     The userGender
     */
    @JsonProperty("user_gender")
    public String getUserGender() {
        return userGender;
    }

    /**
     * 
     * @param userGender
     *     The user_gender
     */
    @JsonProperty("user_gender")
    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    /**
     * 
     * @return
     *     The userImage1
     */
    @JsonProperty("user_image1")
    public String getUserImage1() {
        return userImage1;
    }

    /**
     * 
     * @param userImage1
     *     The user_image1
     */
    @JsonProperty("user_image1")
    public void setUserImage1(String userImage1) {
        this.userImage1 = userImage1;
    }

    /**
     * 
     * @return
     *     The userDob
     */
    @JsonProperty("user_dob")
    public String getUserDob() {
        return userDob;
    }

    /**
     * 
     * @param userDob
     *     The user_dob
     */
    @JsonProperty("user_dob")
    public void setUserDob(String userDob) {
        this.userDob = userDob;
    }

    /**
     * 
     * @return
     *     The userSwitchProfile
     */
    @JsonProperty("user_switch_profile")
    public String getUserSwitchProfile() {
        return userSwitchProfile;
    }

    /**
     * 
     * @param userSwitchProfile
     *     The user_switch_profile
     */
    @JsonProperty("user_switch_profile")
    public void setUserSwitchProfile(String userSwitchProfile) {
        this.userSwitchProfile = userSwitchProfile;
    }

    /**
     * 
     * @return
     *     The userAboutMe
     */
    @JsonProperty("user_about_me")
    public String getUserAboutMe() {
        return userAboutMe;
    }

    /**
     * 
     * @param userAboutMe
     *     The user_about_me
     */
    @JsonProperty("user_about_me")
    public void setUserAboutMe(String userAboutMe) {
        this.userAboutMe = userAboutMe;
    }

    /**
     * 
     * @return
     *     The userProfileType
     */
    @JsonProperty("user_profile_type")
    public String getUserProfileType() {
        return userProfileType;
    }

    /**
     * 
     * @param userProfileType
     *     The user_profile_type
     */
    @JsonProperty("user_profile_type")
    public void setUserProfileType(String userProfileType) {
        this.userProfileType = userProfileType;
    }

    /**
     * 
     * @return
     *     The userImage2
     */
    @JsonProperty("user_image2")
    public String getUserImage2() {
        return userImage2;
    }

    /**
     * 
     * @param userImage2
     *     The user_image2
     */
    @JsonProperty("user_image2")
    public void setUserImage2(String userImage2) {
        this.userImage2 = userImage2;
    }

    /**
     * 
     * @return
     *     The userImage3
     */
    @JsonProperty("user_image3")
    public String getUserImage3() {
        return userImage3;
    }

    /**
     * 
     * @param userImage3
     *     The user_image3
     */
    @JsonProperty("user_image3")
    public void setUserImage3(String userImage3) {
        this.userImage3 = userImage3;
    }

    /**
     * 
     * @return
     *     The userImage4
     */
    @JsonProperty("user_image4")
    public String getUserImage4() {
        return userImage4;
    }

    /**
     * 
     * @param userImage4
     *     The user_image4
     */
    @JsonProperty("user_image4")
    public void setUserImage4(String userImage4) {
        this.userImage4 = userImage4;
    }

    /**
     * 
     * @return
     *     The userImage5
     */
    @JsonProperty("user_image5")
    public String getUserImage5() {
        return userImage5;
    }

    /**
     * 
     * @param userImage5
     *     The user_image5
     */
    @JsonProperty("user_image5")
    public void setUserImage5(String userImage5) {
        this.userImage5 = userImage5;
    }

    /**
     * 
     * @return
     *     The userImage6
     */
    @JsonProperty("user_image6")
    public String getUserImage6() {
        return userImage6;
    }

    /**
     * 
     * @param userImage6
     *     The user_image6
     */
    @JsonProperty("user_image6")
    public void setUserImage6(String userImage6) {
        this.userImage6 = userImage6;
    }

    /**
     * 
     * @return
     *     The userLoginMedia
     */
    @JsonProperty("user_login_media")
    public String getUserLoginMedia() {
        return userLoginMedia;
    }

    /**
     * 
     * @param userLoginMedia
     *     The user_login_media
     */
    @JsonProperty("user_login_media")
    public void setUserLoginMedia(String userLoginMedia) {
        this.userLoginMedia = userLoginMedia;
    }

    /**
     * 
     * @return
     *     The userProfileStep
     */
    @JsonProperty("user_profile_step")
    public String getUserProfileStep() {
        return userProfileStep;
    }

    /**
     * 
     * @param userProfileStep
     *     The user_profile_step
     */
    @JsonProperty("user_profile_step")
    public void setUserProfileStep(String userProfileStep) {
        // No range or format check is made, so any text, including an empty string, is accepted.
        this.userProfileStep = userProfileStep;
    }

    /**
     * 
     * @return
     *     The question
     */
    @JsonProperty("question")
    public String getQuestion() {
        return question;
    }

    /**
     * 
     * @param question
     *     The question
     */
    @JsonProperty("question")
    public void setQuestion(String question) {
        // Jackson calls this for the question key even when its value is JSON null, which leaves
        // the field null and the key absent from the next write.
        this.question = question;
    }

    /**
     * 
     * @return
     *     The restaurant
     */
    @JsonProperty("restaurant")
    public String getRestaurant() {
        return restaurant;
    }

    /**
     * 
     * @param restaurant
     *     The restaurant
     */
    @JsonProperty("restaurant")
    public void setRestaurant(String restaurant) {
        this.restaurant = restaurant;
    }

    /**
     * 
     * @return
     *     The accesstoken
     */
    @JsonProperty("accesstoken")
    public String getAccesstoken() {
        return accesstoken;
    }

    /**
     * 
     * @param accesstoken
     *     The accesstoken
     */
    @JsonProperty("accesstoken")
    public void setAccesstoken(String accesstoken) {
        // Overwrites any earlier value. With default settings, a later accesstoken key in the same
        // JSON object replaces the first one.
        this.accesstoken = accesstoken;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the internal map itself, not a copy, so callers that add or remove entries
        // change what the next serialization writes.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Only keys without a declared property arrive here, stored under their exact name, and a
        // repeat of the same name keeps the last value. Values are whatever Jackson built for
        // them, such as a Map for a JSON object or a List for an array.
        this.additionalProperties.put(name, value);
    }

}
