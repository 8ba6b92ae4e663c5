/*
 * Marks a heading row among notifications by returning ITEM_TYPE_DATE from getItemType; it holds
 * only the date text to show.
 */
package com.alvetec.models.notificationsModel;

/**
 * A date heading between the notifications.
 */
public class DateModel extends Notifications {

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
