package com.alvetec.models;

/**
 * One choice in the match filters; type 1 is a filter row, 2 a language row.
 */
public class FilterModel {

    private String id;
    private String data;
    private boolean isSelected;
    private int type;

    public FilterModel(String id, String data, boolean isSelected, int type) {
        this.id = id;
        this.data = data;
        this.isSelected = isSelected;
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
