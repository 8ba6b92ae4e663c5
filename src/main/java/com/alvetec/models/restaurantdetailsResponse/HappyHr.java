/*
 * Holds a happy-hour window: a start and end day plus two time ranges, start_time/end_time and
 * start_time_2/end_time_2, all as strings. The four time getters turn null into an empty string.
 * The two day getters return null as is. Because Jackson writes through these getters, a missing
 * time is written as "" instead of being dropped by NON_NULL, while a missing day is omitted.
 */
package com.alvetec.models.restaurantdetailsResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "start_day",
        "end_day",
        "start_time",
        "end_time",
		"start_time_2",
        "end_time_2"
})
public class HappyHr implements Serializable {
    // Field declaration order does not affect output; the property order above writes these two
    // keys last.
    @JsonProperty("start_time_2")
    private String startTime2;

    @JsonProperty("end_time_2")
    private String endTime2;
	
    @JsonProperty("start_day")
    private String startDay;
    @JsonProperty("end_day")
    private String endDay;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
	
    // Unknown keys from the reply land here and are written back beside the known ones.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("start_time_2")
    public String getStartTime2() {
        // Null becomes "", so callers can compare or concatenate without a null check. An unset
        // value and an explicit empty string look the same from here.
        return startTime2 == null ? "" : startTime2;
    }

    @JsonProperty("start_time_2")
    public void setStartTime2(String startTime2) {
        this.startTime2 = startTime2;
    }

    @JsonProperty("end_time_2")
    public String getEndTime2() {
        return endTime2 == null ? "" : endTime2;
    }

    @JsonProperty("end_time_2")
    public void setEndTime2(String endTime2) {
        this.endTime2 = endTime2;
    }

    // Unlike the time getters, this returns null when the day is absent, so callers must check for
    // it.
    @JsonProperty("start_day")
    public String getStartDay() {
        return startDay;
    }

    @JsonProperty("start_day")
    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    @JsonProperty("end_day")
    public String getEndDay() {
        return endDay;
    }

    @JsonProperty("end_day")
    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    @JsonProperty("start_time")
    public String getStartTime() {
        // Same null-to-"" rule as the second range, so an absent start_time is written back as "".
        return startTime == null ? "" : startTime;
    }

    @JsonProperty("start_time")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @JsonProperty("end_time")
    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    @JsonProperty("end_time")
    public void setEndTime(String endTime) {
        this.endTime = endTime;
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
