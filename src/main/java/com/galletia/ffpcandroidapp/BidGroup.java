/*
 * Models a bid group as an ID, an ordered list of requested players and a list of drop players.
 * validate checks the requested bids against a FAAB balance and reports the first problem as a
 * numeric code. The two serializers flatten each list into a numbered, semicolon-separated string,
 * and the Parcelable methods let a group travel in an Intent. List order matters throughout: entry
 * 0 is the primary player, and the serializers number entries by position starting at 1.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

public class BidGroup implements Parcelable
{
    private static final String TAG = "JGS";
    public int mBidGroupID;
    public ArrayList<BidGroupRequestedPlayer> mRequestedPlayers;
    public ArrayList<BidGroupDropPlayer> mDropPlayers;

    public int getBidGroupID() {
        return mBidGroupID;
    }

    public void setBidGroupID(int bidGroupID) {
        mBidGroupID = bidGroupID;
    }

    public ArrayList<BidGroupRequestedPlayer> getRequestedPlayers() {
        return mRequestedPlayers;
    }

    public void setRequestedPlayers(ArrayList<BidGroupRequestedPlayer> requestedPlayers) {
        mRequestedPlayers = requestedPlayers;
    }

    public ArrayList<BidGroupDropPlayer> getDropPlayers() {
        return mDropPlayers;
    }

    public void setDropPlayers(ArrayList<BidGroupDropPlayer> dropPlayers) {
        mDropPlayers = dropPlayers;
    }

    /**
     * Starts with ID 0 and empty lists. On a new group, getPrimaryPlayer returns null, validate
     * returns 2 and both serializers return an empty string, with no null checks needed.
     */
    public BidGroup() {
        mBidGroupID = 0;
        mRequestedPlayers = new ArrayList<>();
        mDropPlayers = new ArrayList<>();
    }

    /**
     * Keeps both lists by reference. Passing null makes every size-based method below throw.
     */
    public BidGroup(int bidGroupID, ArrayList<BidGroupRequestedPlayer> requestedPlayers, ArrayList<BidGroupDropPlayer> dropPlayers) {
        mBidGroupID = bidGroupID;
        mRequestedPlayers = requestedPlayers;
        mDropPlayers = dropPlayers;
    }

    /**
     * Returns the first requested player, or null when the list is empty.
     */
    public BidGroupRequestedPlayer getPrimaryPlayer()
    {
        BidGroupRequestedPlayer playerToReturn = null;

        if (mRequestedPlayers.size() > 0)
        {
            playerToReturn = mRequestedPlayers.get(0);
        }

        return playerToReturn;
    }

    /**
     * Linear search that trims the IDs on both sides, so " 42" matches "42". It returns the first
     * matching index, or -1 when nothing matches. A null playerID, or a stored player with a null
     * ID, throws.
     */
    public int getRequestedPlayerArrayIndex(String playerID)
    {
        int indexToReturn = -1;

        for (int i = 0; i < mRequestedPlayers.size(); i++)
        {
            if (mRequestedPlayers.get(i).getPlayerID().trim().equals(playerID.trim()))
            {
                indexToReturn = i;
                break;
            }
        }

        return indexToReturn;
    }

    /**
     * Same trimmed-ID search over the drop list, logging the target and each candidate as it goes.
     */
    public int getDropPlayerArrayIndex(String playerID)
    {
        int indexToReturn = -1;

        Log.d(TAG, "getDropPlayerArrayIndex ... " + playerID.trim());

        for (int i = 0; i < mDropPlayers.size(); i++)
        {
            Log.d(TAG, "getDropPlayerArrayIndex ... Match to " + mDropPlayers.get(i).getPlayerID().trim());

            if (mDropPlayers.get(i).getPlayerID().trim().equals(playerID.trim()))
            {
                indexToReturn = i;
                break;
            }
        }

        return indexToReturn;
    }

    /**
     * Bids are checked in list order and the first failure wins. With a balance of 50: bids 30, 20
     * return 1; bids 30, 0 return 3 at the second player; bids 30, 40 return 4 because 40 exceeds
     * the primary bid of 30. A balance below 1 fails every range test, so any non-empty group then
     * returns 3.
     */
    public int validate(int FaabBalance)
    {
        //Returns the following:
        //1 = OK
        //2 = NoRequestedPlayers
        //3 = A player's bid is below 1 or exceeds the FAAB balance
        //4 = A later player's bid exceeds the primary player's bid

        int intToRetrun = 1;

        // The primary player is iteration 1, so the comparison against the primary only starts
        // from the second player.
        int loopIteration = 0;

        BidGroupRequestedPlayer tempReqPlayer = null;

        Log.d(TAG, "FAAB Balance is $" + FaabBalance);

        if (mRequestedPlayers.size() > 0)
        {
            for (int i = 0; i < mRequestedPlayers.size(); i++)
            {
                tempReqPlayer = mRequestedPlayers.get(i);
                loopIteration++;

                // The range test runs first, so a bid that is both out of range and above the
                // primary reports 3, not 4.
                if (tempReqPlayer.getBidAmount() < 1 || tempReqPlayer.getBidAmount() > FaabBalance)
                {
                    intToRetrun = 3;
                    break;
                }

                if (loopIteration > 1)
                {
                    // Each later bid is compared only with the primary bid, not with its
                    // neighbour. For example, bids 30, 10, 25 pass even though 25 is above 10.
                    if (tempReqPlayer.getBidAmount() > getPrimaryPlayer().getBidAmount())
                    {
                        intToRetrun = 4;
                        break;
                    }
                }
            }
        }
        else
        {
            intToRetrun = 2;
        }

        return intToRetrun;
    }

    /**
     * Builds "1_<info>;2_<info>", where each number is the 1-based position and <info> comes from
     * getStringInfoForSave. There is no trailing separator, and an empty list gives an empty
     * string.
     */
    public String getRequestedPlayersSerialized()
    {
        BidGroupRequestedPlayer tempReqPlayer = null;
        int mLoopIteration = 0;
        String dataToRetrun = "";

        for (int i = 0; i < mRequestedPlayers.size(); i++)
        {
            tempReqPlayer = mRequestedPlayers.get(i);
            mLoopIteration++;

            dataToRetrun += String.valueOf(mLoopIteration) + "_" + tempReqPlayer.getStringInfoForSave();

            // The separator goes only between entries: with three players it is appended after the
            // first and the second.
            if (mLoopIteration < mRequestedPlayers.size())
            {
                dataToRetrun += ";";
            }
        }

        return dataToRetrun;
    }

    /**
     * Uses the same format as the requested list. A drop player's info is its bare ID, so two
     * drops give "1_<id>;2_<id>".
     */
    public String getDropPlayersSerialized()
    {
        BidGroupDropPlayer tempDropPlayer = null;
        int mLoopIteration = 0;
        String dataToRetrun = "";

        for (int i = 0; i < mDropPlayers.size(); i++)
        {
            tempDropPlayer = mDropPlayers.get(i);
            mLoopIteration++;

            dataToRetrun += String.valueOf(mLoopIteration) + "_" + tempDropPlayer.getStringInfoForSave();

            if (mLoopIteration < mDropPlayers.size())
            {
                dataToRetrun += ";";
            }
        }

        return dataToRetrun;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the read order in the Parcel constructor: ID, then requested
        // list, then drop list.
        dest.writeInt(mBidGroupID);
        dest.writeList(mRequestedPlayers);
        dest.writeList(mDropPlayers);
    }

    public static final Creator<BidGroup> CREATOR = new Parcelable.Creator<BidGroup>()
    {
        public BidGroup createFromParcel(Parcel in)
        {
            return new BidGroup(in);
        }

        public BidGroup[] newArray(int size)
        {
            return new BidGroup[size];
        }
    };

    private BidGroup(Parcel in)
    {
        mBidGroupID = in.readInt();

        mRequestedPlayers = new ArrayList<>();
        // The element class loader lets readArrayList rebuild each entry through that class's
        // CREATOR.
        mRequestedPlayers = in.readArrayList(BidGroupRequestedPlayer.class.getClassLoader());

        mDropPlayers = new ArrayList<>();
        mDropPlayers = in.readArrayList(BidGroupDropPlayer.class.getClassLoader());
    }
}
