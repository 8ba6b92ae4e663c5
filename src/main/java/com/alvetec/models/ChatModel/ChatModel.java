/*
 * Holds one chat message as plain strings: message, sender and receiver ids, text, status, type,
 * time, date, two image values and a create date. The eleven-argument constructor fills every
 * field, and each field also has a getter and setter, so an instance can still be changed after it
 * is created. getItemType always returns Chat.ITEM_TYPE_CHAT, whatever the field values are.
 */
package com.alvetec.models.ChatModel;

public class ChatModel extends Chat{

  private    String  chat_id;
  private    String  chat_msg_sender_id;
  private    String  chat_msg_reciever_id;
  private    String  chat_msg;
  private    String  chat_status;
  /**
   * Capitalised unlike the other fields; the type accessors and the constructor refer to this
   * exact name.
   */
  private    String  Chat_msg_type;
  private    String  chat_time;
  private    String  chat_date;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Declared after its accessors, which Java allows; the constructor fills it from its last
     * argument.
     */
    private  String  createDate;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getChat_msg_sender_id() {
        return chat_msg_sender_id;
    }

    public void setChat_msg_sender_id(String chat_msg_sender_id) {
        this.chat_msg_sender_id = chat_msg_sender_id;
    }

    public String getChat_msg_reciever_id() {
        return chat_msg_reciever_id;
    }

    public void setChat_msg_reciever_id(String chat_msg_reciever_id) {
        this.chat_msg_reciever_id = chat_msg_reciever_id;
    }

    public String getChat_msg() {
        return chat_msg;
    }

    public void setChat_msg(String chat_msg) {
        this.chat_msg = chat_msg;
    }

    public String getChat_status() {
        return chat_status;
    }

    public void setChat_status(String chat_status) {
        this.chat_status = chat_status;
    }

    public String getChat_msg_type() {
        return Chat_msg_type;
    }

    public void setChat_msg_type(String chat_msg_type) {
        // No this prefix is needed because the parameter differs from the field only in case;
        // giving both the same name would make this a self-assignment that leaves the field null.
        Chat_msg_type = chat_msg_type;
    }

    public String getChat_time() {
        return chat_time;
    }

    public void setChat_time(String chat_time) {
        this.chat_time = chat_time;
    }

    public String getChat_date() {
        return chat_date;
    }

    public void setChat_date(String chat_date) {
        this.chat_date = chat_date;
    }

    private String sender_image;

    public String getSender_image() {
        return sender_image;
    }

    public void setSender_image(String sender_image) {
        this.sender_image = sender_image;
    }

    public String getReciever_image1() {
        return reciever_image1;
    }

    public void setReciever_image1(String reciever_image1) {
        this.reciever_image1 = reciever_image1;
    }

    private String reciever_image1;

    /**
     * All eleven parameters are Strings, so a swapped argument still compiles; callers must keep
     * this exact order, which ends with sender image, receiver image, then createDate.
     */
    public ChatModel(String chat_id, String chat_msg_sender_id, String chat_msg_reciever_id, String chat_msg, String chat_status, String chat_msg_type, String chat_time, String chat_date, String sender_image, String reciever_image1,String createDate) {
        this.chat_id = chat_id;
        this.chat_msg_sender_id = chat_msg_sender_id;
        this.chat_msg_reciever_id = chat_msg_reciever_id;
        this.chat_msg = chat_msg;
        this.chat_status = chat_status;
        Chat_msg_type = chat_msg_type;
        this.chat_time = chat_time;
        this.chat_date = chat_date;
        this.sender_image = sender_image;
        this.reciever_image1 = reciever_image1;
        this.createDate = createDate;
    }

    @Override
    public int getItemType() {
        // Fixed value of 2, independent of the message content.
        return Chat.ITEM_TYPE_CHAT;
    }
}
