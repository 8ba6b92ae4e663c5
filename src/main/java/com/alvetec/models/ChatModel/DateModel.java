package com.alvetec.models.ChatModel;

/**
 * A date heading ("yyyy-MM-dd") between the messages of a chat.
 */
public class DateModel extends Chat {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_DATE;
    }
}
