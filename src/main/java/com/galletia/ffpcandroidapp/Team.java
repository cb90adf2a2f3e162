/*
 * Carries one team's league membership, draft progress, season record and current-week scores. It
 * classifies the league by checking whether its numeric type ID is in fixed sets of values, and
 * those sets overlap: 28 counts as both dynasty and best ball cash, and 30, 34 and 35 count as
 * both playoff challenge and divisional round. Instances pass between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle the same fields in the
 * same order.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Team implements Parcelable {

    private String mLTUID;
    public String getLTUID() { return mLTUID; }

    private int mLeagueID;
    public int getLeagueID() { return mLeagueID; }

    private String mLeagueName;
    public String getLeagueName() { return mLeagueName; }

    private int mTeamID;
    public int getTeamID() { return mTeamID; }

    private String mTeamName;
    public String getTeamName() { return mTeamName; }

    private String mTeamIcon;
    public String getTeamIcon() { return mTeamIcon; }

    private int mDraftStatus; // ENUM. No set method needed.
    public int getDraftStatus() { return mDraftStatus; }

    private Date mDraftStartDateTime;
    public Date getDraftStartDateTime() { return mDraftStartDateTime; }

    private String mDraftCountdownLabel;
    public String getDraftCountdownLabel() { return mDraftCountdownLabel; }

    private int mCurrentDraftRound;
    public int getCurrentDraftRound() { return  mCurrentDraftRound; }

    private int mCurrentDraftRoundPick;
    public int getCurrentDraftRoundPick() { return  mCurrentDraftRoundPick; }

    private int mSeasonWins;
    public int getSeasonWins() { return mSeasonWins; }

    private int mSeasonLosses;
    public int getSeasonLosses() { return mSeasonLosses; }

    private int mSeasonTies;
    public int getSeasonTies() { return mSeasonTies; }

    /**
     * The total is computed, not stored, so it always agrees with the three counters; for example
     * 7 wins, 5 losses and 1 tie give 13.
     */
    public int getGamesPlayed() { return mSeasonWins + mSeasonLosses + mSeasonTies; }

    private boolean mStartingLineupHasByeWeekPlayers;
    public boolean isStartingLineupHasByeWeekPlayers() { return mStartingLineupHasByeWeekPlayers; }

    private double mCurrentWeekPoints;
    public double getCurrentWeekPoints() { return mCurrentWeekPoints; }

    private double mCurrentWeekOpponentPoints;
    public double getCurrentWeekOpponentPoints() { return mCurrentWeekOpponentPoints; }

    private boolean mHeadToHeadLeague;
    public boolean isHeadToHeadLeague() { return mHeadToHeadLeague; }

    private String mNextOpponentTeamName;
    public String getNextOpponentTeamName() { return mNextOpponentTeamName; }

    private int mFFPCLeagueTypeID;
    public int getFFPCLeagueTypeID() { return mFFPCLeagueTypeID; }

    /**
     * mFAABAllowed is the only field with a setter, so FAAB permission can change after
     * construction. The two- and four-argument constructors leave it false.
     */
    private boolean mFAABAllowed;
    public boolean isFAABAllowed() { return mFAABAllowed; }
    public void setFAABAllowed(boolean value) { mFAABAllowed = value; }

    public boolean isDynastyLeague() {
        // Includes 28, which isBestBallCashLeague also accepts. isDynastyLeagueForFilters is this
        // same check without 28.
        return  mFFPCLeagueTypeID == 12 || mFFPCLeagueTypeID == 28 || mFFPCLeagueTypeID == 29;
    }

    public boolean isPlayoffChallengeLeague() {

        // Every value that passes isPlayoffChallengeDivisionalRoundLeague (30, 34, 35) also passes
        // here. Test the narrower check first when the two cases need different handling.
        return mFFPCLeagueTypeID == 14 || mFFPCLeagueTypeID == 23 || mFFPCLeagueTypeID == 30 || mFFPCLeagueTypeID == 33
                || mFFPCLeagueTypeID == 34 || mFFPCLeagueTypeID == 35;
    }

    public boolean isPlayoffChallengeDivisionalRoundLeague() {
        return mFFPCLeagueTypeID == 30 || mFFPCLeagueTypeID == 34 || mFFPCLeagueTypeID == 35;
    }

    public boolean isBestBallCashLeague() {

        return mFFPCLeagueTypeID == 5 || mFFPCLeagueTypeID == 6 || mFFPCLeagueTypeID == 7 || mFFPCLeagueTypeID == 8
                || mFFPCLeagueTypeID == 24 || mFFPCLeagueTypeID == 25 || mFFPCLeagueTypeID == 26 || mFFPCLeagueTypeID == 27
                || mFFPCLeagueTypeID == 28;
    }

    public boolean isNonBestBallCashLeague() {

        // None of these values appears in the best ball cash set, so a type ID never passes both
        // checks.
        return mFFPCLeagueTypeID == 3 || mFFPCLeagueTypeID == 4 || mFFPCLeagueTypeID == 10 || mFFPCLeagueTypeID == 11;
    }

    // Dynasty check used for league list filters
    public boolean isDynastyLeagueForFilters() {
        // Unlike isDynastyLeague, this returns false for 28, so a type that is also best ball cash
        // is not counted as dynasty here.
        return  mFFPCLeagueTypeID == 12 || mFFPCLeagueTypeID == 29;
    }

    public boolean isHighStakesLeague() {
        return  mFFPCLeagueTypeID == 15 || mFFPCLeagueTypeID == 16 || mFFPCLeagueTypeID == 17 || mFFPCLeagueTypeID == 18
                || mFFPCLeagueTypeID == 19 || mFFPCLeagueTypeID == 20 || mFFPCLeagueTypeID == 21;
    }

    public boolean isTerminatorLeague() {
        return mFFPCLeagueTypeID == 13 || mFFPCLeagueTypeID == 31 || mFFPCLeagueTypeID == 32;
    }

    public boolean isSuperBracketLeague() {
        return  mFFPCLeagueTypeID == 9 || mFFPCLeagueTypeID == 22;
    }

    public Team() { }

    /**
     * Every field except mFAABAllowed gets a non-null default: empty strings, zero counts and
     * scores, draft round and pick 1, and a draft start of the current time. The type ID is 0,
     * which no is...League check accepts.
     */
    public Team(int teamID, String teamName) {
        mLTUID = "";
        mLeagueID = 0;
        mLeagueName = "";
        mTeamID = teamID;
        mTeamName = teamName;
        mTeamIcon = "";
        mDraftStatus = 0;
        mDraftStartDateTime = new Date();
        mDraftCountdownLabel = "";
        mCurrentDraftRound = 1;
        mCurrentDraftRoundPick = 1;
        mSeasonWins = 0;
        mSeasonLosses = 0;
        mSeasonTies = 0;
        mStartingLineupHasByeWeekPlayers = false;
        mCurrentWeekPoints = 0;
        mCurrentWeekOpponentPoints = 0;
        mHeadToHeadLeague = false;
        mNextOpponentTeamName = "";
        mFFPCLeagueTypeID = 0;
    }

    /**
     * Only these four fields are set. The other strings and the draft date stay null and the
     * numbers stay zero, so callers of the remaining getters must allow for null.
     */
    public Team(int leagueID, String leagueName, int teamID, String teamName) {
        mLeagueID = leagueID;
        mLeagueName = leagueName;
        mTeamID = teamID;
        mTeamName = teamName;
    }

    public Team(String LTUID, int leagueID, String leagueName, int teamID, String teamName, String teamIcon,
                int draftStatus, Date draftStartDateTime, String draftCountdownLabel,
                int currentDraftRound, int currentDraftRoundPick, int seasonWins, int seasonLosses, int seasonTies,
                boolean startingLineupHasByeWeekPlayers,
                double currentWeekPoints, double currentWeekOpponentPoints, boolean headToHeadLeague,
                String nextOpponentTeamName, int ffpcLeagueType, boolean faabAllowed) {
        mLTUID = LTUID;
        mLeagueID = leagueID;
        mLeagueName = leagueName;
        mTeamID = teamID;
        mTeamName = teamName;
        mTeamIcon = teamIcon;
        mDraftStatus = draftStatus;
        mDraftStartDateTime = draftStartDateTime;
        mDraftCountdownLabel = draftCountdownLabel;
        mCurrentDraftRound = currentDraftRound;
        mCurrentDraftRoundPick = currentDraftRoundPick;
        mSeasonWins = seasonWins;
        mSeasonLosses = seasonLosses;
        mSeasonTies = seasonTies;
        mStartingLineupHasByeWeekPlayers = startingLineupHasByeWeekPlayers;
        mCurrentWeekPoints = currentWeekPoints;
        mCurrentWeekOpponentPoints = currentWeekOpponentPoints;
        mHeadToHeadLeague = headToHeadLeague;
        mNextOpponentTeamName = nextOpponentTeamName;
        mFFPCLeagueTypeID = ffpcLeagueType;
        mFAABAllowed = faabAllowed;
    }

    /**
     * This sequence is the wire format: each write must match the read at the same position in the
     * Parcel constructor, or every later field is read from the wrong bytes. Booleans are written
     * as a single byte, 1 or 0. The Date goes through Java serialization.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {

        dest.writeString(mLTUID);
        dest.writeInt(mLeagueID);
        dest.writeString(mLeagueName);
        dest.writeInt(mTeamID);
        dest.writeString(mTeamName);
        dest.writeString(mTeamIcon);
        dest.writeInt(mDraftStatus);
        dest.writeSerializable(mDraftStartDateTime);
        dest.writeString(mDraftCountdownLabel);
        dest.writeInt(mCurrentDraftRound);
        dest.writeInt(mCurrentDraftRoundPick);
        dest.writeInt(mSeasonWins);
        dest.writeInt(mSeasonLosses);
        dest.writeInt(mSeasonTies);
        dest.writeByte((byte) (mStartingLineupHasByeWeekPlayers ? 1 : 0));
        dest.writeDouble(mCurrentWeekPoints);
        dest.writeDouble(mCurrentWeekOpponentPoints);
        dest.writeByte((byte) (mHeadToHeadLeague ? 1 : 0));
        dest.writeString(mNextOpponentTeamName);
        dest.writeInt(mFFPCLeagueTypeID);
        dest.writeByte((byte) (mFAABAllowed ? 1 : 0));
    }

    /**
     * Android looks up this static field to rebuild Team objects from a Parcel. createFromParcel
     * hands off to the private constructor, and newArray supplies typed arrays.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {

        @Override
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    private Team(Parcel in) {

        mLTUID = in.readString();
        mLeagueID = in.readInt();
        mLeagueName = in.readString();
        mTeamID = in.readInt();
        mTeamName = in.readString();
        mTeamIcon = in.readString();
        mDraftStatus = in.readInt();
        mDraftStartDateTime = (Date)in.readSerializable();
        mDraftCountdownLabel = in.readString();
        mCurrentDraftRound = in.readInt();
        mCurrentDraftRoundPick = in.readInt();
        mSeasonWins = in.readInt();
        mSeasonLosses = in.readInt();
        mSeasonTies = in.readInt();
        // A boolean reads back as true for any nonzero byte, matching the 1/0 written above.
        mStartingLineupHasByeWeekPlayers = in.readByte() !=0;
        mCurrentWeekPoints = in.readDouble();
        mCurrentWeekOpponentPoints = in.readDouble();
        mHeadToHeadLeague = in.readByte() !=0;
        mNextOpponentTeamName = in.readString();
        mFFPCLeagueTypeID = in.readInt();
        mFAABAllowed = in.readByte() !=0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only content flag that
        // Parcelable defines.
        return 0;
    }
}
