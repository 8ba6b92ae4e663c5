/*
 * Holds one decoded admin restaurant-list reply for Jackson: a numeric CODE, a MESSAGE, a page of
 * RESULT rows, a Next_count value and a list of Category entries. Jackson fills the fields through
 * the annotated setters when reading and takes them back through the annotated getters when
 * writing. Any JSON key not declared here lands in additionalProperties and is written back out as
 * a top-level key, so unknown keys survive a round trip.
 */
package com.alvetec.models.AdminResResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With NON_NULL, a field left null is dropped from the output instead of being written as null.
 * RESULT and category are examples, since they stay null when the reply omits them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "CODE",
    "MESSAGE",
    "RESULT",
    "Next_count",
    "category"
})
public class AdminRestuarantListResponse {

    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    @JsonProperty("RESULT")
    private List<RESULT> rESULT = null;
    @JsonProperty("Next_count")
    private Integer nextCount;
    @JsonProperty("category")
    private List<Category> category = null;
    // Not a JSON property itself; the any-getter below merges its entries into the object's top
    // level.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    @JsonProperty("RESULT")
    public void setRESULT(List<RESULT> rESULT) {
        this.rESULT = rESULT;
    }

    @JsonProperty("Next_count")
    public Integer getNextCount() {
        return nextCount;
    }

    @JsonProperty("Next_count")
    public void setNextCount(Integer nextCount) {
        this.nextCount = nextCount;
    }

    @JsonProperty("category")
    public List<Category> getCategory() {
        return category;
    }

    @JsonProperty("category")
    public void setCategory(List<Category> category) {
        this.category = category;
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
