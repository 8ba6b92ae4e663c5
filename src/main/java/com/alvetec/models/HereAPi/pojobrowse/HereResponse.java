/*
 * Maps the first page of a places search answer with Jackson: the outer object holds one Results,
 * which holds the listed Items and the link to the following page. Keys with no matching field are
 * skipped.
 */
package com.alvetec.models.HereAPi.pojobrowse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Answer of the places search: {"results": {"items": [...], "next": "<url of the next page>"}}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class HereResponse {

    /**
     * Stays null when the answer has no "results" key, and getResults then returns null.
     */
    @JsonProperty("results")
    private Results results;

    public Results getResults() {
        return results;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Results {

        @JsonProperty("items")
        private ArrayList<Item> items;
        @JsonProperty("next")
        private String next;

        public ArrayList<Item> getItems() {
            return items;
        }

        /** null on the last page */
        public String getNext() {
            return next;
        }
    }
}
