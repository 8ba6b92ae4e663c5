/*
 * Abstract base whose subclasses report an integer item type via getItemType.
 */
package com.alvetec.models.ChatModel;

public abstract class Chat {
    public static final int ITEM_TYPE_DATE = 1;
    public static final int ITEM_TYPE_CHAT = 2;
    public abstract int getItemType();
}
