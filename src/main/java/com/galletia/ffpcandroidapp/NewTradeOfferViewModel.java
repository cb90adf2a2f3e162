/*
 * Holds the state of a trade offer being built: the other teams in the league, the initiating team
 * and the counterpart team. Each team is a TeamTradeViewModel whose roster players and draft picks
 * carry an add-to-trade flag. Four serializer methods turn the flagged items of one side into a
 * semicolon-separated string: players as IDs, and draft picks as teamID_round_season. The class is
 * Parcelable so it can be passed inside an Intent or Bundle. writeToParcel and the private Parcel
 * constructor must keep the same field order: the list, then the initiating team, then the other
 * team.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewTradeOfferViewModel implements Parcelable {

    private static final String TAG = "JGS";

    public ArrayList<Team> mOtherTeamsInLeague;
    public TeamTradeViewModel mInitiatingTeam;
    public TeamTradeViewModel mOtherTeam;

    /**
     * Both team fields stay null here, so setInitiatingTeam and setOtherTeam must be called before
     * any serializer runs, or getTeamRoster is called on null.
     */
    public NewTradeOfferViewModel() {
        mOtherTeamsInLeague = new ArrayList<Team>();
    }

    /**
     * Stores the given references as they are, so later changes to the caller's list or team
     * models show up in this object.
     */
    public NewTradeOfferViewModel(ArrayList<Team> otherTeamsInLeague,
                                  TeamTradeViewModel initiatingTeam,
                                  TeamTradeViewModel otherTeam) {
        mOtherTeamsInLeague = otherTeamsInLeague;
        mInitiatingTeam = initiatingTeam;
        mOtherTeam = otherTeam;
    }

    public ArrayList<Team> getOtherTeamsInLeague() { return mOtherTeamsInLeague;}
    public void setOtherTeamsInLeague(ArrayList<Team> teams) {mOtherTeamsInLeague = teams;}

    public TeamTradeViewModel getInitiatingTeam() { return mInitiatingTeam; }
    public void setInitiatingTeam(TeamTradeViewModel initiatingTeam) {mInitiatingTeam = initiatingTeam;}

    public TeamTradeViewModel getOtherTeam() { return mOtherTeam; }
    public void setOtherTeam(TeamTradeViewModel otherTeam) {mOtherTeam = otherTeam;}

    /**
     * Builds the string from the initiating team's roster. For example, if players 12 and 7 are
     * flagged, the loop yields "12;7;" and the trim turns it into "12;7". If nothing is flagged,
     * the result is the empty string.
     */
    public String getPlayersOfferedByInitiatingTeamSerialized() {
        String playerIDsToTrade = "";

        for (int i = 0; i < getInitiatingTeam().getTeamRoster().size(); i++) {
            PlayerForTrade afp = getInitiatingTeam().getTeamRoster().get(i);
            if (afp.isAddToTrade()) {
                playerIDsToTrade = playerIDsToTrade + afp.getPlayerID() + ";";
            }
        }

        // The length guard matters: on an empty string, substring(0, -1) would throw
        // StringIndexOutOfBoundsException.
        if (playerIDsToTrade.length() > 0) {
            playerIDsToTrade = playerIDsToTrade.substring(0, playerIDsToTrade.length() - 1);
        }

        return playerIDsToTrade;
    }

    /**
     * Same steps as the offered-players method, but it reads the other team's roster, which is the
     * side the initiator asks for.
     */
    public String getPlayersRequestedByInitiatingTeamSerialized() {
        String playerIDsToTrade = "";

        for (int i = 0; i < getOtherTeam().getTeamRoster().size(); i++) {
            PlayerForTrade afp = getOtherTeam().getTeamRoster().get(i);
            if (afp.isAddToTrade()) {
                playerIDsToTrade = playerIDsToTrade + afp.getPlayerID() + ";";
            }
        }

        if (playerIDsToTrade.length() > 0) {
            playerIDsToTrade = playerIDsToTrade.substring(0, playerIDsToTrade.length() - 1);
        }

        return playerIDsToTrade;
    }

    /**
     * Each flagged pick becomes teamID_round_season, joined by ";". For example, team 5, round 2
     * and season 7 give "5_2_7", and two such picks give "5_2_7;3_1_7".
     */
    public String getDraftPicksOfferedByInitiatingTeamSerialized() {
        String draftPicksToTrade = "";
        for (int i = 0; i < getInitiatingTeam().getTeamDraftPicks().size(); i++) {
            DraftPickForTrade adp = getInitiatingTeam().getTeamDraftPicks().get(i);
            if (adp.isAddToTrade()) {
                String draftPickString = String.valueOf(adp.getDraftPickTeamID())
                        + "_" + String.valueOf(adp.getDraftRoundNumber())
                        + "_" + String.valueOf(adp.getDraftSeason());
                draftPicksToTrade = draftPicksToTrade + draftPickString + ";";
            }
        }
        // Removes the trailing separator only when at least one pick was added, for the same
        // reason as in the player methods.
        if (draftPicksToTrade.length() > 0) {
            draftPicksToTrade = draftPicksToTrade.substring(0, draftPicksToTrade.length() - 1);
        }

        return draftPicksToTrade;
    }

    /**
     * Same encoding as the offered picks, but taken from the other team's draft picks, which are
     * the ones being requested.
     */
    public String getDraftPicksRequestedByInitiatingTeamSerialized() {
        String draftPicksToTrade = "";
        for (int i = 0; i < getOtherTeam().getTeamDraftPicks().size(); i++) {
            DraftPickForTrade adp = getOtherTeam().getTeamDraftPicks().get(i);
            if (adp.isAddToTrade()) {
                String draftPickString = String.valueOf(adp.getDraftPickTeamID())
                        + "_" + String.valueOf(adp.getDraftRoundNumber())
                        + "_" + String.valueOf(adp.getDraftSeason());
                draftPicksToTrade = draftPicksToTrade + draftPickString + ";";
            }
        }
        if (draftPicksToTrade.length() > 0) {
            draftPicksToTrade = draftPicksToTrade.substring(0, draftPicksToTrade.length() - 1);
        }

        return draftPicksToTrade;
    }

    /* Parcelable interface implementation */
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these three writes is the read order the Parcel constructor relies on;
        // reordering one side alone misreads every field after it.
        dest.writeList(mOtherTeamsInLeague);
        dest.writeParcelable(mInitiatingTeam, 0);
        dest.writeParcelable(mOtherTeam, 0);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<NewTradeOfferViewModel> CREATOR = new Parcelable.Creator<NewTradeOfferViewModel>() {

        @Override
        public NewTradeOfferViewModel createFromParcel(Parcel source) {
            return new NewTradeOfferViewModel(source);
        }

        @Override
        public NewTradeOfferViewModel[] newArray(int size) {
            return new NewTradeOfferViewModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    private NewTradeOfferViewModel (Parcel in) {
        // Teams In League
        mOtherTeamsInLeague = new ArrayList<Team>();
        // readArrayList returns a new list that replaces the one created on the line above. The
        // Team class loader is needed to rebuild the list elements.
        mOtherTeamsInLeague = in.readArrayList(Team.class.getClassLoader());

        // Initiating Team
        mInitiatingTeam = in.readParcelable(TeamTradeViewModel.class.getClassLoader());

        // Other Team
        mOtherTeam = in.readParcelable(TeamTradeViewModel.class.getClassLoader());
    }
}
