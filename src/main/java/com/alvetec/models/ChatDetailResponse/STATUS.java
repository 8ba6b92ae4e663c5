/*
 * Binds the STATUS object of a chat detail reply: timing, block, report, popup and end-of-chat
 * markers as strings, plus an unread count held as an Integer. Each property is read and written
 * under the key given on both its field and its accessors. Keys not named here pass through
 * additionalProperties so they are written back on serialization. Paired keys such as block_status
 * and block_status1 are separate properties; nothing in the class relates or compares them.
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
 * Nulls are dropped on write, and this list sets the output order even though the end_chat
 * accessors come first in the source.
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
    "unread",
    "end_chat",
    "end_chat1"
})
public class STATUS {

    @JsonProperty("match_time")
    private String matchTime;
    @JsonProperty("nearby_time")
    private String nearbyTime;
    @JsonProperty("block_status")
    private String blockStatus;
    @JsonProperty("block_status1")
    private String blockStatus1;
    @JsonProperty("report_status")
    private String reportStatus;
    @JsonProperty("report_status1")
    private String reportStatus1;
    @JsonProperty("is_popup")
    private String isPopup;
    // Boxed, so a missing unread key leaves null, and unboxing it to int without a check throws
    // NullPointerException. A quoted number such as "3" is coerced to 3 under Jackson defaults,
    // while non-numeric text fails the read.
    @JsonProperty("unread")
    private Integer unread;
    @JsonProperty("end_chat")
    private String endChat;
    @JsonProperty("end_chat1")
    private String endChat1;
    // Collects every key outside the ten listed; because the any-getter returns this same map, its
    // entries are written after the named properties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("end_chat")
    public String getEndChat() {
        return endChat;
    }

    @JsonProperty("end_chat")
    public void setEndChat(String endChat) {
        this.endChat = endChat;
    }

    @JsonProperty("end_chat1")
    public String getEndChat1() {
        return endChat1;
    }

    @JsonProperty("end_chat1")
    public void setEndChat1(String endChat1) {
        this.endChat1 = endChat1;
    }


    @JsonProperty("match_time")
    public String getMatchTime() {
        return matchTime;
    }

    @JsonProperty("match_time")
    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    @JsonProperty("nearby_time")
    public String getNearbyTime() {
        return nearbyTime;
    }

    @JsonProperty("nearby_time")
    public void setNearbyTime(String nearbyTime) {
        this.nearbyTime = nearbyTime;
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

    @JsonProperty("report_status")
    public String getReportStatus() {
        return reportStatus;
    }

    @JsonProperty("report_status")
    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    @JsonProperty("report_status1")
    public String getReportStatus1() {
        return reportStatus1;
    }

    @JsonProperty("report_status1")
    public void setReportStatus1(String reportStatus1) {
        this.reportStatus1 = reportStatus1;
    }

    @JsonProperty("is_popup")
    public String getIsPopup() {
        return isPopup;
    }

    @JsonProperty("is_popup")
    public void setIsPopup(String isPopup) {
        this.isPopup = isPopup;
    }

    @JsonProperty("unread")
    public Integer getUnread() {
        return unread;
    }

    @JsonProperty("unread")
    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unrecognized key. Calling it directly with the name of a
    // declared property such as unread would make that key appear twice on output, once from its
    // getter and once from this map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
