/*
 * Supplies the option lists for the state and country spinners and maps a stored code back to a
 * spinner position. Each list fills itself lazily the first time its getter runs. The index
 * lookups search whatever the list holds at that moment, so getStates or getCountries must run
 * before getStateIndex or getCountryIndex. Otherwise the lookup scans an empty list and returns 0.
 */
package com.galletia.ffpcandroidapp;

import android.util.Log;

import java.util.ArrayList;

public class SpinnerPopulationArrays {
    public ArrayList<State> mStates;
    public ArrayList<Country> mCountries;
    private final static String TAG = "JGS";

    public SpinnerPopulationArrays() {
        mStates = new ArrayList<>();
        mCountries = new ArrayList<>();
    }

    /**
     * Fills the list only while it is empty, so repeated calls return the same list object without
     * duplicate entries. Callers receive the live list, and any change they make persists.
     */
    public ArrayList<State> getStates() {
        if (mStates.size() == 0) {
            // Placeholder row at position 0 with an empty value. Failed lookups in getStateIndex
            // land on it.
            mStates.add(new State(0, "", "Select State"));
            mStates.add(new State(1, "AK", "Alaska"));
            mStates.add(new State(2, "AL", "Alabama"));
            mStates.add(new State(3, "AR", "Arkansas"));
            mStates.add(new State(4, "CA", "California"));
            mStates.add(new State(5, "CO", "Colorado"));
            mStates.add(new State(6, "CT", "Connecticut"));
            mStates.add(new State(7, "DC", "District of Columbia"));
            mStates.add(new State(8, "FL", "Florida"));
            mStates.add(new State(9, "GA", "Georgia"));
            mStates.add(new State(10, "HI", "Hawaii"));
            mStates.add(new State(11, "ID", "Idaho"));
            mStates.add(new State(12, "IL", "Illinois"));
            mStates.add(new State(13, "KS", "Kansas"));
            mStates.add(new State(14, "KY", "Kentucky"));
            mStates.add(new State(15, "MA", "Massachusetts"));
            mStates.add(new State(16, "MD", "Maryland"));
            mStates.add(new State(17, "ME", "Maine"));
            mStates.add(new State(18, "MI", "Michigan"));
            mStates.add(new State(19, "MN", "Minnesota"));
            mStates.add(new State(20, "NC", "North Carolina"));
            mStates.add(new State(21, "ND", "North Dakota"));
            mStates.add(new State(22, "NE", "Nebraska"));
            mStates.add(new State(23, "NH", "New Hampshire"));
            mStates.add(new State(24, "NJ", "New Jersey"));
            mStates.add(new State(25, "NM", "New Mexico"));
            mStates.add(new State(26, "NV", "Nevada"));
            mStates.add(new State(27, "NY", "New York"));
            mStates.add(new State(28, "OH", "Ohio"));
            mStates.add(new State(29, "OK", "Oklahoma"));
            mStates.add(new State(30, "OR", "Oregon"));
            mStates.add(new State(31, "PA", "Pennsylvania"));
            mStates.add(new State(32, "RI", "Rhode Island"));
            mStates.add(new State(33, "SC", "South Carolina"));
            mStates.add(new State(34, "SD", "South Dakota"));
            mStates.add(new State(35, "TX", "Texas"));
            mStates.add(new State(36, "UT", "Utah"));
            mStates.add(new State(37, "WI", "Wisconsin"));
            mStates.add(new State(38, "WV", "West Virginia"));
            mStates.add(new State(39, "WY", "Wyoming"));
        }
        return mStates;
    }

    public ArrayList<Country> getCountries() {
        if (mCountries.size() == 0) {
            // This list has no placeholder, so position 0 ("US") doubles as the fallback for
            // unknown codes.
            mCountries.add(new Country(0, "US", "United States"));
            mCountries.add(new Country(1, "CA", "Canada"));
            mCountries.add(new Country(2, "UK", "United Kingdom"));
            mCountries.add(new Country(3, "AU", "Australia"));
        }
        return mCountries;
    }

    /**
     * Linear search that returns the position of the first entry whose value equals the argument.
     * For example, "CA" gives 4. No match, a null argument (equals(null) is false) or an unfilled
     * list all give 0.
     */
    public int getStateIndex(String stateValue) {
        int result = 0;
        Log.d(TAG, "StateValue: " + stateValue + " Size: " + mStates.size());
        for (int i = 0; i < mStates.size(); i++) {
            if (mStates.get(i).getValue().equals(stateValue)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Same search over the countries. Because there is no placeholder, an unknown code or null
     * selects position 0, the first country.
     */
    public int getCountryIndex(String countryValue) {
        int result = 0;

        for (int i = 0; i < mCountries.size(); i++) {
            if (mCountries.get(i).getValue().equals(countryValue)) {
                result = i;
                break;
            }

        }
        return result;
    }
}
