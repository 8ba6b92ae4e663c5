/*
 * Jackson-mapped chat message record read from the RESULT key of the response: id, text, date,
 * time, type, status and created date, all held as strings. Each snake_case JSON key is bound to a
 * camelCase field by JsonProperty on both the field and its accessors, so those annotations must
 * change together when a key is renamed. Dates and times are stored exactly as received; nothing
 * here parses or validates them. Unlisted keys fall into additionalProperties, so new server
 * fields are kept rather than dropped.
 */
package com.alvetec.models.ChatProcessResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * On write, null fields are omitted and the rest appear in the order listed below; on read, a
 * missing key simply leaves its field null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "chat_id",
    "chat_msg",
    "chat_date",
    "chat_time",
    "chat_msg_type",
    "chat_status",
    "created_date"
})
public class RESULT {

    @JsonProperty("chat_id")
    private String chatId;
    @JsonProperty("chat_msg")
    private String chatMsg;
    // Date and time arrive as separate strings; nothing in this class combines them.
    @JsonProperty("chat_date")
    private String chatDate;
    @JsonProperty("chat_time")
    private String chatTime;
    @JsonProperty("chat_msg_type")
    private String chatMsgType;
    @JsonProperty("chat_status")
    private String chatStatus;
    // Bound to created_date, a key separate from chat_date; this class never reconciles the two.
    @JsonProperty("created_date")
    private String createdDate;
    // Starts empty and is changed in place; it is excluded from the declared properties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The chatId
     */
    @JsonProperty("chat_id")
    public String getChatId() {
        return chatId;
    }

    /**
     * 
     * @param chatId
     *     The chat_id
     */
    @JsonProperty("chat_id")
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * 
     * @return
     *     The chatMsg
     */
    @JsonProperty("chat_msg")
    public String getChatMsg() {
        return chatMsg;
    }

    /**
     * 
     * @param chatMsg
     *     The chat_msg
     */
    @JsonProperty("chat_msg")
    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    /**
     * 
     * @return
     *     The chatDate
     */
    @JsonProperty("chat_date")
    public String getChatDate() {
        return chatDate;
    }

    /**
     * 
     * @param chatDate
     *     The chat_date
     */
    @JsonProperty("chat_date")
    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    /**
     * 
     * @return
     *     The chatTime
     */
    @JsonProperty("chat_time")
    public String getChatTime() {
        return chatTime;
    }

    /**
     * 
     * @param chatTime
     *     The chat_time
     */
    @JsonProperty("chat_time")
    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    /**
     * 
     * @return
     *     The chatMsgType
     */
    @JsonProperty("chat_msg_type")
    public String getChatMsgType() {
        return chatMsgType;
    }

    /**
     * 
     * @param chatMsgType
     *     The chat_msg_type
     */
    @JsonProperty("chat_msg_type")
    public void setChatMsgType(String chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    /**
     * 
     * @return
     *     The chatStatus
     */
    @JsonProperty("chat_status")
    public String getChatStatus() {
        return chatStatus;
    }

    /**
     * 
     * @param chatStatus
     *     The chat_status
     */
    @JsonProperty("chat_status")
    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    /**
     * 
     * @return
     *     The createdDate
     */
    @JsonProperty("created_date")
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * 
     * @param createdDate
     *     The created_date
     */
    @JsonProperty("created_date")
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    // Returns the live map, so changes a caller makes appear in the next serialisation.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives any key not matched above; for example, an extra sender_id key would be stored
    // here. A repeated key keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
