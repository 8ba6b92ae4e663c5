/*
 * Jackson-mapped container for the chat state values under the STATUS key: match and nearby times,
 * block, report and end-chat values each as a plain key and a key ending in 1, and an is_popup
 * value. Every value is a String, so numbers or flags sent by the server are kept as text and must
 * be compared as text. Fields and accessors are bound by JsonProperty, and unknown keys go into
 * additionalProperties through the any-setter and come back out through the any-getter.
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
 * JsonPropertyOrder, not source order, decides output order: end_chat and end_chat1 are written
 * last even though their accessors come first in the class.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "match_time",
    "nearby_time",
    "block_status",
    "block_status1",
    "report_status",
    "report_status1",
    "is_popup",
    "end_chat",
    "end_chat1"
})
public class STATUS {

    // match_time and nearby_time are held as raw strings; no time parsing or comparison happens
    // here.
    @JsonProperty("match_time")
    private String matchTime;
    @JsonProperty("nearby_time")
    private String nearbyTime;
    @JsonProperty("block_status")
    private String blockStatus;
    // block_status1 is an independent key; nothing in this class ties its value to block_status.
    @JsonProperty("block_status1")
    private String blockStatus1;
    @JsonProperty("report_status")
    private String reportStatus;
    // Like the block pair, report_status and report_status1 are read and written separately.
    @JsonProperty("report_status1")
    private String reportStatus1;
    // Stored as text rather than as a boolean, so callers must test the string value.
    @JsonProperty("is_popup")
    private String isPopup;
    @JsonProperty("end_chat")
    private String endChat;
    // end_chat1 sits beside end_chat with no shared logic; setting one never changes the other.
    @JsonProperty("end_chat1")
    private String endChat1;


    // Holds any STATUS key not declared above; it is excluded from normal property handling.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The endChat
     */
    @JsonProperty("end_chat")
    public String getEndChat() {
        return endChat;
    }

    /**
     * 
     * @param endChat
     *     The end_chat
     */
    @JsonProperty("end_chat")
    public void setEndChat(String endChat) {
        // Plain assignment with no check, so null or any string is accepted; a null value is then
        // omitted on write because of NON_NULL.
        this.endChat = endChat;
    }

    /**
     *
     * @return
     *     The endChat1
     */
    @JsonProperty("end_chat1")
    public String getEndChat1() {
        return endChat1;
    }

    /**
     *
     * @param endChat1
     *     The end_chat1
     */
    @JsonProperty("end_chat1")
    public void setEndChat1(String endChat1) {
        this.endChat1 = endChat1;
    }

    /**
     * 
     * @return
     *     The matchTime
     */
    @JsonProperty("match_time")
    public String getMatchTime() {
        return matchTime;
    }

    /**
     * 
     * @param matchTime
     *     The match_time
     */
    @JsonProperty("match_time")
    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    /**
     * 
     * @return
     *     The nearbyTime
     */
    @JsonProperty("nearby_time")
    public String getNearbyTime() {
        return nearbyTime;
    }

    /**
     * 
     * @param nearbyTime
     *     The nearby_time
     */
    @JsonProperty("nearby_time")
    public void setNearbyTime(String nearbyTime) {
        this.nearbyTime = nearbyTime;
    }

    /**
     * 
     * @return
     *     The blockStatus
     */
    @JsonProperty("block_status")
    public String getBlockStatus() {
        return blockStatus;
    }

    /**
     * 
     * @param blockStatus
     *     The block_status
     */
    @JsonProperty("block_status")
    public void setBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
    }

    /**
     * 
     * @return
     *     The blockStatus1
     */
    @JsonProperty("block_status1")
    public String getBlockStatus1() {
        return blockStatus1;
    }

    /**
     * 
     * @param blockStatus1
     *     The block_status1
     */
    @JsonProperty("block_status1")
    public void setBlockStatus1(String blockStatus1) {
        this.blockStatus1 = blockStatus1;
    }

    /**
     * 
     * @return
     *     The reportStatus
     */
    @JsonProperty("report_status")
    public String getReportStatus() {
        return reportStatus;
    }

    /**
     * 
     * @param reportStatus
     *     The report_status
     */
    @JsonProperty("report_status")
    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    /**
     * 
     * @return
     *     The reportStatus1
     */
    @JsonProperty("report_status1")
    public String getReportStatus1() {
        return reportStatus1;
    }

    /**
     * 
     * @param reportStatus1
     *     The report_status1
     */
    @JsonProperty("report_status1")
    public void setReportStatus1(String reportStatus1) {
        this.reportStatus1 = reportStatus1;
    }

    /**
     * 
     * @return
     *     The isPopup
     */
    @JsonProperty("is_popup")
    public String getIsPopup() {
        return isPopup;
    }

    /**
     * 
     * @param isPopup
     *     The is_popup
     */
    @JsonProperty("is_popup")
    public void setIsPopup(String isPopup) {
        this.isPopup = isPopup;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the stored map itself, so a caller's edits change what is serialised later.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites its earlier value.
        this.additionalProperties.put(name, value);
    }

}
