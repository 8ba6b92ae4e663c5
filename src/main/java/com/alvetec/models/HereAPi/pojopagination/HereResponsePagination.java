package com.alvetec.models.HereAPi.pojopagination;

import com.alvetec.models.HereAPi.pojobrowse.Item;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * A further page of the places search: {"items": [...], "next": "<url of the next page>"}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class HereResponsePagination {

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
