/*
 * A mutable holder for the user's account profile: name, email, display name, a two-line postal
 * address, city, state, country, zip and phone number. Every field is a String with a matching
 * getter and setter, and no value is checked or normalised here. A caller that updates only some
 * fields has to copy the others across itself.
 */
package com.galletia.ffpcandroidapp;

/**
 * The user's account profile as the WebAPI returns it.
 */
public class UserProfile {

    private String mFirstName;
    private String mLastName;
    private String mEmailAddress;
    private String mDisplayName;
    /**
     * The two address lines are kept as separate fields, so a caller must set both to replace a
     * whole address.
     */
    private String mAddress1;
    private String mAddress2;
    private String mCity;
    private String mState;
    private String mCountry;
    /**
     * The zip code is stored as text, so leading zeros and non-numeric postal codes survive
     * unchanged.
     */
    private String mZip;
    /**
     * The phone number is free text, and no format is checked here.
     */
    private String mPhoneNumber;

    /**
     * Every field stays null until its setter runs, so a getter called on a partly filled profile
     * can return null.
     */
    public UserProfile() {}

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        mEmailAddress = emailAddress;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getAddress1() {
        return mAddress1;
    }

    public void setAddress1(String address1) {
        mAddress1 = address1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String address2) {
        mAddress2 = address2;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getZip() {
        return mZip;
    }

    public void setZip(String zip) {
        mZip = zip;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }
}
