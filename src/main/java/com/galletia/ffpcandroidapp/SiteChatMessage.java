/*
 * Holds one chat message as three strings for the date, the nickname and the text. The fields are
 * public and also exposed through getters and setters.
 */
package com.galletia.ffpcandroidapp;

public class SiteChatMessage {
    /**
     * The date stays a raw string and is never parsed or formatted here.
     */
    public String mDateSubmitted;
    public String mNickname;
    public String mMessageText;

    public String getDateSubmitted() {
        return mDateSubmitted;
    }
    public void setDateSubmitted(String date) {
        mDateSubmitted = date;
    }
    public String getNickname() {
        return mNickname;
    }
    public void setNickname(String nickname) {
        mNickname = nickname;
    }
    public String getMessageText() {
        return mMessageText;
    }
    public void setMessageText(String messageText) {
        mMessageText = messageText;
    }

    public SiteChatMessage() {
    }

    public SiteChatMessage(String date, String nickname, String messageText) {
        mDateSubmitted = date;
        mNickname = nickname;
        mMessageText = messageText;
    }
}
