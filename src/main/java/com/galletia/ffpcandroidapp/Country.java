/*
 * Holds one selectable country as an id, a value and a label. toString returns the label, so any
 * list that shows objects through toString displays the label.
 */
package com.galletia.ffpcandroidapp;

public class Country {
    public int id = 0;
    public String mValue = "";
    public String mLabel = "";

    public Country(int id, String mValue, String mLabel){
        super();
        this.id = id;
        this.mValue = mValue;
        this.mLabel = mLabel;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return mValue;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public String toString(){
        return mLabel;
    }
}
