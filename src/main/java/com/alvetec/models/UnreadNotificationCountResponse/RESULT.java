package com.alvetec.models.UnreadNotificationCountResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "unread_notification_count",
    "unread_like_count",
    "unread_chat_count"
})
public class RESULT {

    @JsonProperty("unread_notification_count")
    private String unreadNotificationCount;
    @JsonProperty("unread_like_count")
    private String unreadLikeCount;
    @JsonProperty("unread_chat_count")
    private String unreadChatCount;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("unread_notification_count")
    public String getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    @JsonProperty("unread_notification_count")
    public void setUnreadNotificationCount(String unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    @JsonProperty("unread_like_count")
    public String getUnreadLikeCount() {
        return unreadLikeCount;
    }

    @JsonProperty("unread_like_count")
    public void setUnreadLikeCount(String unreadLikeCount) {
        this.unreadLikeCount = unreadLikeCount;
    }

    @JsonProperty("unread_chat_count")
    public String getUnreadChatCount() {
        return unreadChatCount;
    }

    @JsonProperty("unread_chat_count")
    public void setUnreadChatCount(String unreadChatCount) {
        this.unreadChatCount = unreadChatCount;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
