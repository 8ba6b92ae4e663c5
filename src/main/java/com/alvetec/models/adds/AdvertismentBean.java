/*
 * Wraps an advertisement response: a numeric CODE, a MESSAGE, a RESULT list of ResultBean image
 * pairs and a Next_count value, all mapped by Jackson through the uppercase keys in the
 * annotations. Fields left null are omitted on output, so an absent RESULT stays null rather than
 * becoming an empty list.
 */
package com.alvetec.models.adds;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CODE",
        "MESSAGE",
        "RESULT",
        "Next_count"
})
public class AdvertismentBean {

    @JsonProperty("CODE")
    private Integer CODE;
    @JsonProperty("MESSAGE")
    private String MESSAGE;
    @JsonProperty("RESULT")
    private ArrayList<ResultBean> RESULT;
    // Arrives as a String, not a number, so callers that count with it must parse it themselves.
    @JsonProperty("Next_count")
    private String Next_count;

    @JsonProperty("CODE")
    public Integer getCODE() {
        return CODE;
    }

    @JsonProperty("CODE")
    public void setCODE(Integer CODE) {
        this.CODE = CODE;
    }

    @JsonProperty("MESSAGE")
    public String getMESSAGE() {
        return MESSAGE;
    }

    @JsonProperty("MESSAGE")
    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    @JsonProperty("RESULT")
    public ArrayList<ResultBean> getRESULT() {
        return RESULT;
    }

    @JsonProperty("RESULT")
    public void setRESULT(ArrayList<ResultBean> RESULT) {
        this.RESULT = RESULT;
    }

    @JsonProperty("Next_count")
    public String getNext_count() {
        return Next_count;
    }

    @JsonProperty("Next_count")
    public void setNext_count(String Next_count) {
        this.Next_count = Next_count;
    }


}
