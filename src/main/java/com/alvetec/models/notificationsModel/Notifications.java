/*
 * Base type whose getItemType tells date entries (1) from notification entries (2).
 */
package com.alvetec.models.notificationsModel;

public abstract class Notifications {

    public static final int ITEM_TYPE_DATE = 1;
    public static final int ITEM_TYPE_NOTIFICATION = 2;

    public abstract int getItemType();
}
