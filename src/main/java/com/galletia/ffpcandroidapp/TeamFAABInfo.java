/*
 * Carries a team's league ID and name, team name and FAAB balance, and passes between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor move the four
 * fields in the same fixed order.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamFAABInfo implements Parcelable {

	public int mLeagueID;
	public int getLeagueID() { return mLeagueID; }
	public void setLeagueID(int leagueID) {	mLeagueID = leagueID; }

	public String mLeagueName;
	public String getLeagueName() { return mLeagueName; }
	public void setLeagueName(String leagueName) { mLeagueName = leagueName; }
	
	public String mTeamName;
	public String getTeamName() { return mTeamName;	}
	public void setTeamName(String teamName) { mTeamName = teamName; }

	public int mFAABBalance;
	public int getFAABBalance() { return mFAABBalance; }
	public void setFAABBalance(int FAABBalance) { mFAABBalance = FAABBalance; }


	
	public TeamFAABInfo(int leagueID, String leagueName, String teamName, int faabBalance) {
		mLeagueID = leagueID;
		mLeagueName = leagueName;
		mTeamName = teamName;
		mFAABBalance = faabBalance;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(mLeagueID);
		dest.writeString(mLeagueName);
		dest.writeString(mTeamName);
		dest.writeInt(mFAABBalance);
	}


	/**
	 * Android reads this static field to unmarshal instances. Both methods only delegate to the
	 * private constructor or allocate a typed array.
	 */
	public static final Parcelable.Creator<TeamFAABInfo> CREATOR = new Parcelable.Creator<TeamFAABInfo>() {

		@Override
		public TeamFAABInfo createFromParcel(Parcel source) {
			return new TeamFAABInfo(source);
		}

		@Override
		public TeamFAABInfo[] newArray(int size) {
			return new TeamFAABInfo[size];
		}
	};

	private TeamFAABInfo(Parcel in) {

		mLeagueID = in.readInt();
		mLeagueName = in.readString();
		mTeamName = in.readString();
		mFAABBalance = in.readInt();
	}


	@Override
	public int describeContents() { return 0; }
}
