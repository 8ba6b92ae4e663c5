package com.alvetec.models.restaurantdetailsResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One opening period of a restaurant: day "1" (Sunday) to "7" (Saturday), times "H[:mm[:ss]]".
 * A day may have several periods; a day without any is closed. Times read "" when absent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperationalHr implements Serializable {

    @JsonProperty("day")
    private String day;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;

    public String getDay() {
        return day;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }
}
