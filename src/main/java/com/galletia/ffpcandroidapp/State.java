/*
 * Holds an id, a value and a label; toString returns only the label, so anything that prints a
 * State shows its label.
 */
package com.galletia.ffpcandroidapp;

public class State {
	public int id = 0;
	public String mValue = "";
	public String mLabel = "";
	
	public State(int newID, String newValue, String newLabel) {
		id = newID;
		mValue = newValue;
		mLabel = newLabel;
	}
	
	public int getId() {return id;}
	public String getValue() {return mValue;}
	public String getLabel() { return mLabel;}
	
	public String toString() {
        return mLabel;
    }
}
