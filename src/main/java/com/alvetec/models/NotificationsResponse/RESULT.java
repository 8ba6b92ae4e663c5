/*
 * Maps one entry of a notifications RESULT array, holding notification fields, user profile fields
 * and several status fields, each kept as a String. Jackson fills the private fields through the
 * annotated setters or, where a field has no setter, through its field annotation. Any key that
 * matches no property goes into additionalProperties. On output, nulls are dropped and keys follow
 * the listed order.
 */
package com.alvetec.models.NotificationsResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Unset fields are not written at all. report_status1 is absent from the order list below, so when
 * set it is written after the listed keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "notification_id",
        "notification_type",
        "notification_msg",
        "notification_status",
        "user_id",
        "user_name",
        "user_image1",
        "notification_step",
        "create_date",
        "user_dob",
        "user_occupation",
        "user_address",
        "distance",
        "user_about_me",
        "user_gender",
        "report_status",
        "block_status",
        "block_status1",
        "is_initiate"
})
public class RESULT {

    @JsonProperty("block_status")
    private String blockStatus;
    @JsonProperty("block_status1")
    private String blockStatus1;

    // Stored unparsed, with no date format applied, so sorting or displaying by date requires the
    // caller to parse it.
    @JsonProperty("create_date")
    private String createDate;
    // Kept as text even when the server sends a JSON number: Jackson turns a number such as 2.5
    // into the String "2.5", so any arithmetic needs an explicit parse.
    @JsonProperty("distance")
    private String distance;
    // Field, getter and setter all use the raw JSON name is_initiate, and the value stays text, so
    // callers compare or parse it as a String.
    @JsonProperty("is_initiate")
    private String is_initiate;

    @JsonProperty("is_initiate")
    public String getIs_initiate() {
        return is_initiate;
    }

    @JsonProperty("is_initiate")
    public void setIs_initiate(String is_initiate) {
        this.is_initiate = is_initiate;
    }
    // Identifiers are Strings too, so a numeric id 42 is held as "42". Sorting ids as text puts
    // "100" before "42".
    @JsonProperty("notification_id")
    private String notificationId;
    @JsonProperty("notification_msg")
    private String notificationMsg;
    @JsonProperty("notification_status")
    private String notificationStatus;
    @JsonProperty("notification_step")
    private String notificationStep;
    @JsonProperty("notification_type")
    private String notificationType;
    @JsonProperty("user_about_me")
    private String userAboutMe;
    @JsonProperty("user_address")
    private String userAddress;
    @JsonProperty("user_dob")
    private String userDob;
    @JsonProperty("user_gender")
    private String userGender;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_image1")
    private String userImage1;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("user_occupation")
    private String userOccupation;
    // The accessors for report_status carry no @JsonProperty. Jackson still links them to this
    // field, because getReport_status and setReport_status derive the same name, report_status.
    @JsonProperty("report_status")
    private String report_status;
    // The class declares no setter for report_status1, so Jackson assigns it through this
    // annotated private field when the key appears.
    @JsonProperty("report_status1")
    private String report_status1;
    // Catch-all for keys without a matching property. setAdditionalProperty fills it while
    // reading, and getAdditionalProperties merges it back into the output when writing.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("notification_id")
    public String getNotificationId() {
        return notificationId;
    }
    @JsonProperty("notification_id")
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    @JsonProperty("notification_type")
    public String getNotificationType() {
        return notificationType;
    }

    @JsonProperty("notification_type")
    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    @JsonProperty("notification_msg")
    public String getNotificationMsg() {
        return notificationMsg;
    }

    @JsonProperty("notification_msg")
    public void setNotificationMsg(String notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    @JsonProperty("notification_status")
    public String getNotificationStatus() {
        return notificationStatus;
    }

    @JsonProperty("notification_status")
    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    @JsonProperty("user_id")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return userName;
    }

    @JsonProperty("user_name")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JsonProperty("user_image1")
    public String getUserImage1() {
        return userImage1;
    }

    @JsonProperty("user_image1")
    public void setUserImage1(String userImage1) {
        this.userImage1 = userImage1;
    }

    // Same JSON key and String type as the single field of the NotificationCheck RESULT class, but
    // the two classes are separate types.
    @JsonProperty("notification_step")
    public String getNotificationStep() {
        return notificationStep;
    }

    @JsonProperty("notification_step")
    public void setNotificationStep(String notificationStep) {
        this.notificationStep = notificationStep;
    }

    @JsonProperty("create_date")
    public String getCreateDate() {
        return createDate;
    }

    @JsonProperty("create_date")
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    @JsonProperty("user_address")
    public String getUserAddress() {
        return userAddress;
    }

    @JsonProperty("user_address")
    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    @JsonProperty("distance")
    public String getDistance() {
        return distance;
    }

    @JsonProperty("distance")
    public void setDistance(String distance) {
        this.distance = distance;
    }

    @JsonProperty("user_about_me")
    public String getUserAboutMe() {
        return userAboutMe;
    }

    @JsonProperty("user_about_me")
    public void setUserAboutMe(String userAboutMe) {
        this.userAboutMe = userAboutMe;
    }

    @JsonProperty("user_gender")
    public String getUserGender() {
        return userGender;
    }

    @JsonProperty("user_gender")
    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    @JsonProperty("block_status")
    public String getBlockStatus() {
        return blockStatus;
    }

    @JsonProperty("block_status")
    public void setBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
    }

    public String getReport_status() {
        return report_status;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }

    public String getReport_status1() {
        return report_status1;
    }

    // block_status and block_status1 are separate keys backed by separate fields, so setting one
    // leaves the other unchanged.
    @JsonProperty("block_status1")
    public String getBlockStatus1() {
        return blockStatus1;
    }

    @JsonProperty("block_status1")
    public void setBlockStatus1(String blockStatus1) {
        this.blockStatus1 = blockStatus1;
    }

    // Returns the live map rather than a copy, so entries a caller adds or removes show up in the
    // next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key replaces the earlier value, because HashMap.put keeps one entry per
    // name.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
