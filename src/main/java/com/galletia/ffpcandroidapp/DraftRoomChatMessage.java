/*
 * Carries one draft room chat message: who sent it (names, nickname, team), the text, an integer
 * type id, a submission date with a separate text label, and a display date. It only holds values;
 * nothing here derives one field from another, so the label and the two dates are kept in step by
 * whoever fills them.
 */
package com.galletia.ffpcandroidapp;

import java.util.Date;

public class DraftRoomChatMessage {
    //*****
    //POJO to populate a message object in the DraftRoomActivity
    //*****

    private Date mDateSubmitted;
    /**
     * Stored apart from mDateSubmitted; setting one does not update the other.
     */
    private String mDateSubmittedLabel;
    private String mFirstName;
    private String mLastName;
    private String mNickname;
    private String mTeamName;
    private String mMessageText;
    /**
     * No values are interpreted here; what each id means is decided by the code that reads it.
     */
    private int mMessageTypeID;
    /**
     * A second Date beside mDateSubmitted, set on its own, so the two can differ.
     */
    private Date mMessageDisplayDate;

    //Getters/Setters
    public Date getDateSubmitted() {
        return mDateSubmitted;
    }
    public void setDateSubmitted(Date dateSubmitted) {
        this.mDateSubmitted = dateSubmitted;
    }

    public String getDateSubmittedLabel() {
        return mDateSubmittedLabel;
    }
    public void setDateSubmittedLabel(String dateSubmittedLabel) {
        this.mDateSubmittedLabel = dateSubmittedLabel;
    }

    public String getFirstName() {
        return mFirstName;
    }
    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }
    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getNickname() {
        return mNickname;
    }
    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public String getTeamName() {
        return mTeamName;
    }
    public void setTeamName(String teamName) {
        this.mTeamName = teamName;
    }

    public String getMessageText() {
        return mMessageText;
    }
    public void setMessageText(String messageText) {this.mMessageText = messageText;}

    public int getMessageTypeID() {
        return mMessageTypeID;
    }
    public void setMessageTypeID(int messageTypeID) {this.mMessageTypeID = messageTypeID;}

    public Date getMessageDisplayDate() {
        return mMessageDisplayDate;
    }
    public void setMessageDisplayDate(Date messageDisplayDate) {
        this.mMessageDisplayDate = messageDisplayDate;
    }

    //Constructors
    public DraftRoomChatMessage() {
    }

    /**
     * All nine fields are assigned in order; Date arguments are kept as the same objects, so
     * mutating them later changes this message.
     */
    public DraftRoomChatMessage(Date dateSubmitted, String dateSubmittedLabel, String firstName, String lastName, String nickname,
                                String teamName, String messageText, int messageTypeID, Date messageDisplayDate) {
        this.mDateSubmitted = dateSubmitted;
        this.mDateSubmittedLabel = dateSubmittedLabel;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mNickname = nickname;
        this.mTeamName = teamName;
        this.mMessageText = messageText;
        this.mMessageTypeID = messageTypeID;
        this.mMessageDisplayDate = messageDisplayDate;
    }
}
