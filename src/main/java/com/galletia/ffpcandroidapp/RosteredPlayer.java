/*
 * Holds one rostered player's data as a plain mutable record: the fantasy team it belongs to, the
 * player's name, position and NFL team, projected and actual points, a locked flag, and the
 * current game's teams, scores and status. Values come in through one of the public constructors
 * or the setters and go out through the getters. getFullName builds a display name from the
 * position, names and NFL team. Being Parcelable, an instance is flattened with writeToParcel and
 * rebuilt through CREATOR, which calls the private Parcel constructor, so those two must keep the
 * same field order and types.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

public class RosteredPlayer implements Parcelable {

    private int mTeamID;
    private String mTeamName;
    private String mPlayerID;
    private String mLastName;
    private String mFirstName;
    private String mPosition;
    private String mNFLTeam;
    private int mRosterStatus;
    private String mNextGameOpponent;
    private String mNextGameKickoff;
    /**
     * Projected and actual points are separate doubles; the 14-argument constructor sets only the
     * projection, while the 8-argument and 21-argument constructors set both.
     */
    private double mProjectedFantasyPoints;
    private double mFantasyPoints;
    /**
     * Travels through a Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean mLocked;
    private String mSportsDataForeignKey;
    private String mStatsText;
    /**
     * The game fields from here to mGameStatus are filled only by the 21-argument constructor, the
     * Parcel constructor or their setters; the other constructors leave them null or 0.
     */
    private String mGameHomeTeam;
    private String mGameVisitorTeam;
    private int mGameHomeTeamScore;
    private int mGameVisitorScore;
    private String mGameStatus;
    /**
     * Set by the 21-argument and 14-argument constructors; the 8-argument and no-argument
     * constructors leave it at 0.
     */
    private int mByeWeek;

    /**
     * @return TeamID
     */
    public int getTeamID() {
        return mTeamID;
    }

    public void setTeamID(int teamID) {
        mTeamID = teamID;
    }

    /**
     * @return TeamName
     */
    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String teamName) {
        mTeamName = teamName;
    }

    /**
     * @return PlayerID
     */
    public String getPlayerID() {
        return mPlayerID;
    }

    public void setPlayerID(String playerID) {
        mPlayerID = playerID;
    }

    /**
     * @return LastName
     */
    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * @return FirstName
     */
    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    /**
     * @return Position
     */
    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    /**
     * @return NFLTeam
     */
    public String getNFLTeam() {
        return mNFLTeam;
    }

    public void setNFLTeam(String nflTeam) {
        mNFLTeam = nflTeam;
    }

    /**
     * @return RosterStatus
     */
    public int getRosterStatus() {
        return mRosterStatus;
    }

    public void setRosterStatus(int rosterStatus) {
        mRosterStatus = rosterStatus;
    }

    /**
     * @return NextGameOpponent
     */
    public String getNextGameOpponent() {
        return mNextGameOpponent;
    }

    public void setNextGameOpponent(String nextGameOpponent) {
        mNextGameOpponent = nextGameOpponent;
    }

    /**
     * @return NextGameKickoff
     */
    public String getNextGameKickoff() {
        return mNextGameKickoff;
    }

    public void setNextGameKickoff(String nextGameKickoff) {
        mNextGameKickoff = nextGameKickoff;
    }

    /**
     * @return ProjectedFantasyPoints
     */
    public double getProjectedFantasyPoints() {
        return mProjectedFantasyPoints;
    }

    public void setProjectedFantasyPoints(double projectedFantasyPoints) {
        mProjectedFantasyPoints = projectedFantasyPoints;
    }

    /**
     * @return FantasyPoints
     */
    public double getFantasyPoints() {
        return mFantasyPoints;
    }

    public void setFantasyPoints(double fantasyPoints) {
        mFantasyPoints = fantasyPoints;
    }

    /**
     * @return Locked
     */
    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    /**
     * @return SportsDataForeignKey
     */
    public String getSportsDataForeignKey() {
        return mSportsDataForeignKey;
    }

    public void setSportsDataForeignKey(String sportsDataForeignKey) {
        mSportsDataForeignKey = sportsDataForeignKey;
    }

    /**
     * @return StatsText
     */
    public String getStatsText() {
        return mStatsText;
    }

    public void setStatsText(String statsText) {
        mStatsText = statsText;
    }

    /**
     * @return GameHomeTeam
     */
    public String getGameHomeTeam() {
        return mGameHomeTeam;
    }

    public void setGameHomeTeam(String gameHomeTeam) {
        mGameHomeTeam = gameHomeTeam;
    }

    /**
     * @return GameVisitorTeam
     */
    public String getGameVisitorTeam() {
        return mGameVisitorTeam;
    }

    public void setGameVisitorTeam(String gameVisitorTeam) {
        mGameVisitorTeam = gameVisitorTeam;
    }

    /**
     * @return GameHomeTeamScore
     */
    public int getGameHomeTeamScore() {
        return mGameHomeTeamScore;
    }

    public void setGameHomeTeamScore(int gameHomeTeamScore) {
        mGameHomeTeamScore = gameHomeTeamScore;
    }

    /**
     * @return GameVisitorScore
     */
    public int getGameVisitorScore() {
        return mGameVisitorScore;
    }

    public void setGameVisitorScore(int gameVisitorScore) {
        mGameVisitorScore = gameVisitorScore;
    }

    /**
     * @return GameStatus
     */
    public String getGameStatus() {
        return mGameStatus;
    }

    public void setGameStatus(String gameStatus) {
        mGameStatus = gameStatus;
    }

    /**
     * @return ByeWeek
     */
    public int getByeWeek() {
        return mByeWeek;
    }

    public void setByeWeek(int byeWeek) {
        mByeWeek = byeWeek;
    }


    /**
     * Combination of mFirstName and mLastName, or the NFL team followed by "DST" for a defense
     * @return FullName representation
     */
    public String getFullName() {

        String fullName;

        // Only the exact, case-sensitive code "DF" counts as a defense; mPosition must be non-null
        // because equals is called on it, so an instance from the no-argument constructor needs
        // setPosition before this method is used.
        if (mPosition.equals("DF") ) {
            // trim drops padding around the team code, e.g. " NE " becomes "NE DST", and the
            // suffix is joined with one space.
            fullName =  mNFLTeam.trim() + " DST";
        } else {
            // Plain concatenation with one space, e.g. "Jane" and "Doe" give "Jane Doe"; a null
            // part is rendered as the text null, and the empty default last name from the
            // no-argument constructor leaves a trailing space.
            fullName = mFirstName + " " + mLastName;
        }

        return fullName;

    }



    /**
     * Every field except mLastName keeps its Java default of null, 0 or false until a setter
     * assigns it.
     */
    public RosteredPlayer() {


        mLastName = "";

    }


    /**
     * Sets all 21 fields, in the same order that writeToParcel and the Parcel constructor use.
     */
    public RosteredPlayer(int teamID, String teamName, String playerID, String lastName, String firstName, String position, String nflTeam, int rosterStatus, String nextGameOpponent, String nextGameKickoff, double projectedFantasyPoints, double fantasyPoints, boolean locked, String sportsDataForeignKey, String statsText, String gameHomeTeam, String gameVisitorTeam, int gameHomeTeamScore, int gameVisitorScore, String gameStatus, int byeWeek) {
        mTeamID = teamID;
        mTeamName = teamName;
        mPlayerID = playerID;
        mLastName = lastName;
        mFirstName = firstName;
        mPosition = position;
        mNFLTeam = nflTeam;
        mRosterStatus = rosterStatus;
        mNextGameOpponent = nextGameOpponent;
        mNextGameKickoff = nextGameKickoff;
        mProjectedFantasyPoints = projectedFantasyPoints;
        mFantasyPoints = fantasyPoints;
        mLocked = locked;
        mSportsDataForeignKey = sportsDataForeignKey;
        mStatsText = statsText;
        mGameHomeTeam = gameHomeTeam;
        mGameVisitorTeam = gameVisitorTeam;
        mGameHomeTeamScore = gameHomeTeamScore;
        mGameVisitorScore = gameVisitorScore;
        mGameStatus = gameStatus;
        mByeWeek = byeWeek;

    }


    /**
     * Fills roster and schedule data but not mFantasyPoints, mStatsText or the five game fields,
     * which stay 0 or null.
     */
    public RosteredPlayer(int teamID, String teamName, String playerID, String lastName, String firstName, String position, String nflTeam,
            int rosterStatus, String nextGameOpponent, String nextGameKickoff, double projectedFantasyPoints, boolean locked,
            String sportsDataForeignKey, int byeWeek) {
        mTeamID = teamID;
        mTeamName = teamName;
        mPlayerID = playerID;
        mLastName = lastName;
        mFirstName = firstName;
        mPosition = position;
        mNFLTeam = nflTeam;
        mRosterStatus = rosterStatus;
        mNextGameOpponent = nextGameOpponent;
        mNextGameKickoff = nextGameKickoff;
        mProjectedFantasyPoints = projectedFantasyPoints;
        mLocked = locked;
        mSportsDataForeignKey = sportsDataForeignKey;
        mByeWeek = byeWeek;
    }


    /**
     * Sets only identity, position, NFL team, opponent and both point values; team ID, team name,
     * roster status, kickoff, locked flag, key, stats text, game fields and bye week stay at 0,
     * null or false.
     */
    public RosteredPlayer(String playerID, String lastName, String firstName, String position, String nflTeam,
            String nextGameOpponent, double projectedFantasyPoints, double fantasyPoints) {
        mPlayerID = playerID;
        mLastName = lastName;
        mFirstName = firstName;
        mPosition = position;
        mNFLTeam = nflTeam;
        mNextGameOpponent = nextGameOpponent;
        mProjectedFantasyPoints = projectedFantasyPoints;
        mFantasyPoints = fantasyPoints;

    }


    /**
     * Returns 0 because no field holds a file descriptor, the only special content the Parcelable
     * contract asks to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 21 fields in a fixed order and ignores flags; the Parcel constructor reads them
     * back by position, so adding, removing or reordering a field here must be mirrored there or
     * later values are read from the wrong offsets.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mTeamID);
        dest.writeString(this.mTeamName);
        dest.writeString(this.mPlayerID);
        dest.writeString(this.mLastName);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mPosition);
        dest.writeString(this.mNFLTeam);
        dest.writeInt(this.mRosterStatus);
        dest.writeString(this.mNextGameOpponent);
        dest.writeString(this.mNextGameKickoff);
        dest.writeDouble(this.mProjectedFantasyPoints);
        dest.writeDouble(this.mFantasyPoints);
        dest.writeByte(this.mLocked ? (byte) 1 : (byte) 0);
        dest.writeString(this.mSportsDataForeignKey);
        dest.writeString(this.mStatsText);
        dest.writeString(this.mGameHomeTeam);
        dest.writeString(this.mGameVisitorTeam);
        dest.writeInt(this.mGameHomeTeamScore);
        dest.writeInt(this.mGameVisitorScore);
        dest.writeString(this.mGameStatus);
        dest.writeInt(this.mByeWeek);
    }


    /**
     * Reads the fields in exactly the writeToParcel order; only CREATOR calls it.
     */
    private RosteredPlayer(Parcel in) {
        this.mTeamID = in.readInt();
        this.mTeamName = in.readString();
        this.mPlayerID = in.readString();
        this.mLastName = in.readString();
        this.mFirstName = in.readString();
        this.mPosition = in.readString();
        this.mNFLTeam = in.readString();
        this.mRosterStatus = in.readInt();
        this.mNextGameOpponent = in.readString();
        this.mNextGameKickoff = in.readString();
        this.mProjectedFantasyPoints = in.readDouble();
        this.mFantasyPoints = in.readDouble();
        // Any nonzero byte is read as true, matching the 1 or 0 written for mLocked.
        this.mLocked = in.readByte() != 0;
        this.mSportsDataForeignKey = in.readString();
        this.mStatsText = in.readString();
        this.mGameHomeTeam = in.readString();
        this.mGameVisitorTeam = in.readString();
        this.mGameHomeTeamScore = in.readInt();
        this.mGameVisitorScore = in.readInt();
        this.mGameStatus = in.readString();
        this.mByeWeek = in.readInt();
    }


    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel,
     * for example when a RosteredPlayer is passed as an Intent extra or inside a Bundle.
     */
    public static final Parcelable.Creator<RosteredPlayer> CREATOR = new Parcelable.Creator<RosteredPlayer>() {
        @Override
        public RosteredPlayer createFromParcel(Parcel source) {
            return new RosteredPlayer(source);
        }


        @Override
        public RosteredPlayer[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new RosteredPlayer[size];
        }
    };
}
