/*
 * Reads the notification_status envelope with Jackson: the numeric CODE, the MESSAGE text and a
 * RESULT object. Unknown keys are ignored.
 */
package com.alvetec.models.NotificationCheck;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope of notification_status: RESULT tells the notification's step.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationCheck {

    /**
     * Integer rather than int, so an absent CODE reads as null instead of 0.
     */
    @JsonProperty("CODE")
    private Integer code;
    @JsonProperty("MESSAGE")
    private String message;
    @JsonProperty("RESULT")
    private RESULT result;

    public Integer getCODE() {
        return code;
    }

    public String getMESSAGE() {
        return message;
    }

    public RESULT getRESULT() {
        return result;
    }
}
