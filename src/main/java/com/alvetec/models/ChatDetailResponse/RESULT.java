/*
 * Binds one entry of the chat detail RESULT array: twelve message properties, all held as strings,
 * each read and written under the snake_case key named in its annotations. Keys outside that set
 * go into additionalProperties through the any-setter and are written out again by the any-getter,
 * so unknown fields survive a round trip instead of failing the read. No method checks or converts
 * a value; whatever text the reply carries, including null, is stored as given.
 */
package com.alvetec.models.ChatDetailResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * On write, null fields are left out and the remaining keys come out in the listed order, followed
 * by whatever sits in additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "chat_id",
    "chat_msg_sender_id",
    "chat_msg_reciever_id",
    "chat_msg",
    "chat_status",
    "Chat_msg_type",
    "chat_time",
    "chat_date",
    "sender_image",
    "reciever_image1",
    "created_date",
    "is_default_msg"
})
public class RESULT {

    // Every property is a String, so a date, time or flag arrives as raw text; under Jackson's
    // default scalar coercion a JSON number such as 42 is stored as the string "42".
    @JsonProperty("chat_id")
    private String chatId;
    @JsonProperty("chat_msg_sender_id")
    private String chatMsgSenderId;
    @JsonProperty("chat_msg_reciever_id")
    private String chatMsgRecieverId;
    @JsonProperty("chat_msg")
    private String chatMsg;
    @JsonProperty("chat_status")
    private String chatStatus;
    // The key starts with a capital C and, with default mapper settings, must match that case
    // exactly; a lowercase chat_msg_type key would land in additionalProperties instead.
    @JsonProperty("Chat_msg_type")
    private String chatMsgType;
    @JsonProperty("chat_time")
    private String chatTime;
    @JsonProperty("chat_date")
    private String chatDate;
    @JsonProperty("sender_image")
    private String senderImage;
    // Bound only to reciever_image1; a key without the trailing 1 is not matched here and is kept
    // among the additional properties.
    @JsonProperty("reciever_image1")
    private String recieverImage1;
    @JsonProperty("created_date")
    private String createdDate;
    @JsonProperty("is_default_msg")
    private String isDefaultMsg;

    // Starts empty for each instance; a repeated unknown key replaces the earlier value because
    // HashMap.put overwrites.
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

    @JsonProperty("chat_msg_sender_id")
    public String getChatMsgSenderId() {
        return chatMsgSenderId;
    }

    @JsonProperty("chat_msg_sender_id")
    public void setChatMsgSenderId(String chatMsgSenderId) {
        this.chatMsgSenderId = chatMsgSenderId;
    }

    @JsonProperty("chat_msg_reciever_id")
    public String getChatMsgRecieverId() {
        return chatMsgRecieverId;
    }

    @JsonProperty("chat_msg_reciever_id")
    public void setChatMsgRecieverId(String chatMsgRecieverId) {
        this.chatMsgRecieverId = chatMsgRecieverId;
    }

    @JsonProperty("chat_msg")
    public String getChatMsg() {
        return chatMsg;
    }

    @JsonProperty("chat_msg")
    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    @JsonProperty("chat_status")
    public String getChatStatus() {
        return chatStatus;
    }

    @JsonProperty("chat_status")
    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    @JsonProperty("Chat_msg_type")
    public String getChatMsgType() {
        return chatMsgType;
    }

    @JsonProperty("Chat_msg_type")
    public void setChatMsgType(String chatMsgType) {
        this.chatMsgType = chatMsgType;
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

    @JsonProperty("sender_image")
    public String getSenderImage() {
        return senderImage;
    }

    @JsonProperty("sender_image")
    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    @JsonProperty("reciever_image1")
    public String getRecieverImage1() {
        return recieverImage1;
    }

    @JsonProperty("reciever_image1")
    public void setRecieverImage1(String recieverImage1) {
        this.recieverImage1 = recieverImage1;
    }

    @JsonProperty("created_date")
    public String getCreatedDate() {
        return createdDate;
    }

    @JsonProperty("created_date")
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @JsonProperty("is_default_msg")
    public String getIsDefaultMsg() {
        return isDefaultMsg;
    }

    @JsonProperty("is_default_msg")
    public void setIsDefaultMsg(String isDefaultMsg) {
        this.isDefaultMsg = isDefaultMsg;
    }

    // Returns the live map rather than a copy, so entries a caller adds here are serialized as
    // top-level keys of this record.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
