package com.alvetec.models;

/**
 * One choice in a pick list: its text, an optional id and whether it is picked.
 */
public class DialogListModel {

    private String id;
    private String data;
    private boolean isSelected;

    public DialogListModel(String data, boolean isSelected) {
        this.data = data;
        this.isSelected = isSelected;
    }

    public DialogListModel(String id, String data, boolean isSelected) {
        this.id = id;
        this.data = data;
        this.isSelected = isSelected;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
