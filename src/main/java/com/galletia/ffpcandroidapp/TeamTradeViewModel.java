/*
 * Holds one team's side of a trade (its ID, name, the roster players and the draft picks offered)
 * and lets it pass between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor must handle the fields in the same order: ID, name, roster, picks. CREATOR is
 * how the system reaches that constructor when unparcelling.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TeamTradeViewModel implements Parcelable {
    public int mTeamID;
    public String mTeamName;
    public ArrayList<PlayerForTrade> mTeamRoster;
    public ArrayList<DraftPickForTrade> mTeamDraftPicks;

    /**
     * Leaves the ID at 0 and the name, roster and picks null until the setters fill them.
     */
    public TeamTradeViewModel() {

    }

    /**
     * TeamID is unboxed into an int, so passing null throws NullPointerException; the name starts
     * empty rather than null.
     */
    public TeamTradeViewModel(Integer TeamID, ArrayList<PlayerForTrade> TeamRoster, ArrayList<DraftPickForTrade> TeamDraftPicks) {
        this.mTeamID = TeamID;
        this.mTeamRoster = TeamRoster;
        this.mTeamDraftPicks = TeamDraftPicks;
        this.mTeamName = "";
    }

    public Integer getTeamID() {
        return mTeamID;
    }

    public void setTeamID(Integer TeamID) {
        this.mTeamID = TeamID;
    }

    public ArrayList<PlayerForTrade> getTeamRoster() {
        return mTeamRoster;
    }

    public void setTeamRoster(ArrayList<PlayerForTrade> TeamRoster) {
        this.mTeamRoster = TeamRoster;
    }

    public ArrayList<DraftPickForTrade> getTeamDraftPicks() {
        return mTeamDraftPicks;
    }

    public void setTeamDraftPicks(ArrayList<DraftPickForTrade> TeamDraftPicks) {
        this.mTeamDraftPicks = TeamDraftPicks;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String TeamName) {
        this.mTeamName = TeamName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mTeamID);
        out.writeString(mTeamName);
        // writeList records each element along with its type, so the elements can be rebuilt when
        // read.
        out.writeList(mTeamRoster);
        out.writeList(mTeamDraftPicks);
    }

    private TeamTradeViewModel(Parcel in) {
        mTeamID = in.readInt();
        mTeamName = in.readString();

        mTeamRoster = new ArrayList<PlayerForTrade>();
        // The element class's loader lets readArrayList find the classes of the parcelled
        // elements.
        mTeamRoster = in.readArrayList(PlayerForTrade.class.getClassLoader());

        mTeamDraftPicks = new ArrayList<DraftPickForTrade>();
        mTeamDraftPicks = in.readArrayList(DraftPickForTrade.class.getClassLoader());
    }

    public static final Creator<TeamTradeViewModel> CREATOR = new Creator<TeamTradeViewModel>() {
        public TeamTradeViewModel createFromParcel(Parcel in) {
            return new TeamTradeViewModel(in);
        }
        public TeamTradeViewModel[] newArray(int size) {
            return new TeamTradeViewModel[size];
        }
    };

}
