/*
 * Holds one league transaction entry: a date, a team name and a description. Its getters format
 * the date as month/day and strip line-break tags from the description, while the stored values
 * stay unchanged.
 */
package com.galletia.ffpcandroidapp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LeagueTransaction {

    private Date mTransactionDate;
    private String mTeamName;
    private String mTransactionDescription;

    public Date getTransactionDate() {
        return mTransactionDate;
    }

    public String getTransactionDateLabel() {
        // Gives a two-digit month and day separated by a slash and drops the year. A new formatter
        // is built per call with the default locale and time zone, and the date must be set first
        // because format is called on it.
        DateFormat df = new SimpleDateFormat("MM/dd");
        String s = df.format(mTransactionDate);
        return s;
    }

    public void setTransactionDate(Date pTransactionDate) {
        mTransactionDate = pTransactionDate;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String pTeamName) {
        mTeamName = pTeamName;
    }

    public String getTransactionDescription() {
        // Removes every literal "<br>" without inserting a space, so "Added<br>Dropped" becomes
        // "AddedDropped". The description must be set first, and the stored value keeps its tags.
        return mTransactionDescription.replace("<br>","");
    }

    public void setTransactionDescription(String pTransactionDescription) {
        mTransactionDescription = pTransactionDescription;
    }

    public LeagueTransaction() {

    }

    public LeagueTransaction (Date pTransactionDate,
                              String pTeamName,
                              String pTransactionDescription)
    {
        this.mTransactionDate = pTransactionDate;
        this.mTeamName = pTeamName;
        this.mTransactionDescription = pTransactionDescription;
    }
}
