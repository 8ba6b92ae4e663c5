/*
 * Binds one entry of a chat list RESULT array. It combines chat message fields with user fields
 * (id, name, image, gender, date of birth, about text), distance, and block, report, match,
 * nearby, unread and initiate markers, all held as strings. Each key is tied to its field and
 * accessors either by explicit annotations or, for the unannotated accessors, by Jackson's name
 * derivation, which links getUser_dob to user_dob. Keys not named here are kept in
 * additionalProperties and written back by the any-getter.
 */
package com.alvetec.models.ChatListResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Output follows this list regardless of where fields and accessors sit in the source, with null
 * fields skipped; the chat_msg_type key here is all lowercase, unlike the Chat_msg_type key of the
 * chat detail record.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "chat_id",
    "chat_msg",
    "chat_time",
    "chat_date",
    "chat_msg_type",
    "user_name",
    "created_date",
    "user_image",
    "chat_status",
    "user_id",
    "user_dob",
    "user_about_me",
    "distance",
    "match_time",
    "block_status",
    "block_status1",
    "report_status",
    "report_status1",
    "nearby_time",
    "user_gender",
    "unread_chat_count",
    "is_initiate"
})
public class RESULT {

    @JsonProperty("chat_id")
    private String chatId;
    @JsonProperty("chat_msg")
    private String chatMsg;
    @JsonProperty("chat_time")
    private String chatTime;
    @JsonProperty("chat_date")
    private String chatDate;
    @JsonProperty("chat_msg_type")
    private String chatMsgType;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("created_date")
    private String createdDate;
    @JsonProperty("user_image")
    private String userImage;
    // The field keeps its snake_case name while its accessors are getUserGender and setUserGender.
    // Only the shared user_gender annotation ties them into one property, so changing the key in
    // one place alone would yield two properties.
    @JsonProperty("user_gender")
    private String user_gender;
    @JsonProperty("user_about_me")
    private String user_about_me;
    @JsonProperty("user_dob")
    private String user_dob;
    @JsonProperty("chat_status")
    private String chatStatus;
    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("match_time")
    private String matchTime;

    @JsonProperty("nearby_time")
    private String nearbyTime;

    // Unlike the Integer unread of the chat detail STATUS, this count is a String, so arithmetic
    // needs parsing, and a null or non-numeric value has to be handled first.
    @JsonProperty("unread_chat_count")
    private String unreadChatCount;

    // The field's annotation alone names this key; the unannotated getDistance and setDistance
    // attach to it because Jackson derives distance from their names.
    @JsonProperty("distance")
    private String distance;

    // These accessors sit above the is_initiate field they use; Java allows that, and the matching
    // annotation joins them to that field as one property.
    @JsonProperty("is_initiate")
    public String getIs_initiate() {
        return is_initiate;
    }

    @JsonProperty("is_initiate")
    public void setIs_initiate(String is_initiate) {
        this.is_initiate = is_initiate;
    }

    @JsonProperty("is_initiate")
    private String is_initiate;

    @JsonProperty("block_status")
    private String blockStatus;
    @JsonProperty("block_status1")
    private String blockStatus1;

    // The field's annotation sets the key. getReport_status and setReport_status join it because
    // Jackson drops the get or set prefix and lowercases the leading capital, yielding
    // report_status. Renamed to camelCase without the same annotation, they would become a
    // separate property.
    @JsonProperty("report_status")
    private String report_status;
    @JsonProperty("report_status1")
    private String report_status1;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("chat_id")
    public String getChatId() {
        return chatId;
    }

    @JsonProperty("chat_id")
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @JsonProperty("chat_msg")
    public String getChatMsg() {
        return chatMsg;
    }

    @JsonProperty("chat_msg")
    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    @JsonProperty("chat_time")
    public String getChatTime() {
        return chatTime;
    }

    @JsonProperty("chat_time")
    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    @JsonProperty("chat_date")
    public String getChatDate() {
        return chatDate;
    }

    @JsonProperty("chat_date")
    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    @JsonProperty("user_gender")
    public String getUserGender() {
        return user_gender;
    }

    @JsonProperty("user_gender")
    public void setUserGender(String user_gender) {
        this.user_gender = user_gender;
    }

    @JsonProperty("chat_msg_type")
    public String getChatMsgType() {
        return chatMsgType;
    }

    @JsonProperty("chat_msg_type")
    public void setChatMsgType(String chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return userName;
    }

    @JsonProperty("user_name")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JsonProperty("created_date")
    public String getCreatedDate() {
        return createdDate;
    }

    @JsonProperty("created_date")
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @JsonProperty("user_image")
    public String getUserImage() {
        return userImage;
    }

    @JsonProperty("user_image")
    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    @JsonProperty("chat_status")
    public String getChatStatus() {
        return chatStatus;
    }

    @JsonProperty("chat_status")
    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    @JsonProperty("user_id")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    // Unannotated, these accessors still map to user_dob because their derived name matches the
    // annotated field.
    public String getUser_dob() {
        return user_dob;
    }

    public void setUser_dob(String user_dob) {
        this.user_dob = user_dob;
    }

    public String getUser_about_me() {
        return user_about_me;
    }

    public void setUser_about_me(String user_about_me) {
        this.user_about_me = user_about_me;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @JsonProperty("match_time")
    public String getMatchTime() {
        return matchTime;
    }

    @JsonProperty("match_time")
    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    @JsonProperty("block_status")
    public String getBlockStatus() {
        return blockStatus;
    }

    @JsonProperty("block_status")
    public void setBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
    }

    @JsonProperty("block_status1")
    public String getBlockStatus1() {
        return blockStatus1;
    }

    @JsonProperty("block_status1")
    public void setBlockStatus1(String blockStatus1) {
        this.blockStatus1 = blockStatus1;
    }

    // The nearby_time getter and setter are separated by the report_status accessors; Jackson
    // pairs them by the shared annotation, not by position.
    @JsonProperty("nearby_time")
    public String getNearbyTime() {
        return nearbyTime;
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

    public void setReport_status1(String report_status1) {
        this.report_status1 = report_status1;
    }

    @JsonProperty("nearby_time")
    public void setNearbyTime(String nearbyTime) {
        this.nearbyTime = nearbyTime;
    }

    @JsonProperty("unread_chat_count")
    public String getUnreadChatCount() {
        return unreadChatCount;
    }

    @JsonProperty("unread_chat_count")
    public void setUnreadChatCount(String unreadChatCount) {
        this.unreadChatCount = unreadChatCount;
    }

    // Returns the live map, so entries callers put here are written as extra top-level keys after
    // the named ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key overwrites the earlier value, so only the last occurrence in a reply
    // is kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
