/*
 * Holds a status reply for Jackson: a numeric CODE, a MESSAGE, a RESULT list of RESULT entries and
 * a category list. Any other top-level keys are kept in a map, and null fields are left out when
 * it is written back.
 */
package com.alvetec.models.AddRestaurantsResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.alvetec.models.AdminResResponse.Category;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields still null, such as rESULT or category when the JSON had no such key, are omitted on
 * output. "category" is not in the order list, so it is written after RESULT.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CODE",
        "MESSAGE",
        "RESULT"
})
public class AddRestaurantsResponse {

    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    @JsonProperty("RESULT")
    private List<RESULT> rESULT = null;
    // Receives, through setAdditionalProperty, every incoming key that no property above claims;
    // getAdditionalProperties writes them back as top-level keys after the listed ones.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("category")
    private List<Category> category = null;

    @JsonProperty("CODE")
    public Integer getCODE() {
        return cODE;
    }

    @JsonProperty("CODE")
    public void setCODE(Integer cODE) {
        this.cODE = cODE;
    }

    @JsonProperty("MESSAGE")
    public String getMESSAGE() {
        return mESSAGE;
    }

    @JsonProperty("MESSAGE")
    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    @JsonProperty("RESULT")
    public List<RESULT> getRESULT() {
        return rESULT;
    }

    // This lower-case pair reads and writes the same cODE field as getCODE/setCODE, so a change
    // made through either pair is seen by both.
    public Integer getcODE() {
        return cODE;
    }

    public void setcODE(Integer cODE) {
        this.cODE = cODE;
    }

    public String getmESSAGE() {
        return mESSAGE;
    }

    public void setmESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    public List<RESULT> getrESULT() {
        return rESULT;
    }

    public void setrESULT(List<RESULT> rESULT) {
        this.rESULT = rESULT;
    }

    // Stores the given map itself, not a copy, so keys that setAdditionalProperty adds later land
    // in the caller's map.
    public void setAdditionalProperties(Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    @JsonProperty("RESULT")
    public void setRESULT(List<RESULT> rESULT) {
        this.rESULT = rESULT;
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
