// Part of the stand-in of the league web API (tests and the start command): the side-action
// endpoints under team/ (offers between two teams, by NFL week).
package apistandin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import static apistandin.World.obj;

/**
 * A side-action offer is {SideActionOfferID, NFLWeek, OfferDateTime, OfferingTeamLID/TID,
 * OtherTeamLID/TID, OfferingTeamIsFavorite, PointsStartForUnderdog, BetAmountPerTeam,
 * PayoutForWinningTeam, OfferStatus}; OfferStatus 1 pending, 2 accepted, 3 rejected,
 * 4 withdrawn, 5 cancelled.
 */
final class SideActionApi {
    private static final String[] STATUS_LABELS = {"", "Pending", "Accepted", "Rejected", "Withdrawn", "Cancelled"};

    private SideActionApi() {
    }

    static void register(Map<String, ApiStandIn.Route> r) {
        r.put("team/GetSideActionForUserForNFLWeek", SideActionApi::getSideActionForUserForNFLWeek);
        r.put("team/withdrawSideActionOffer", SideActionApi::withdrawSideActionOffer);
        r.put("team/cancelSideActionOffer", SideActionApi::cancelSideActionOffer);
        r.put("team/acceptSideActionOffer", SideActionApi::acceptSideActionOffer);
        r.put("team/rejectSideActionOffer", SideActionApi::rejectSideActionOffer);
        r.put("team/CreateSideActionOffer", SideActionApi::createSideActionOffer);
        r.put("team/GetSideActionOfferVM", SideActionApi::getSideActionOfferVM);
    }

    private static JSONObject team(World w, int lid, int tid) {
        JSONObject l = w.league(lid);
        return l == null ? null : World.team(l, tid);
    }

    private static String leagueName(World w, int lid) {
        JSONObject l = w.league(lid);
        return l == null ? "" : l.optString("LeagueName");
    }

    private static JSONObject offer(World w, int id) {
        for (JSONObject o : World.list(w.root.optJSONArray("SideActionOffers"))) {
            if (o.optInt("SideActionOfferID") == id) {
                return o;
            }
        }
        return null;
    }

    /** The week's offers made by or to one of the user's teams, seen from the user's team. */
    static JSONObject getSideActionForUserForNFLWeek(World w, JSONObject b) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : World.list(w.root.optJSONArray("SideActionOffers"))) {
            JSONObject offering = team(w, o.optInt("OfferingTeamLID"), o.optInt("OfferingTeamTID"));
            JSONObject other = team(w, o.optInt("OtherTeamLID"), o.optInt("OtherTeamTID"));
            boolean userOffers = offering != null && offering.optBoolean("OwnedByUser");
            if (o.optInt("NFLWeek") != b.optInt("nflWeek") || !userOffers && (other == null || !other.optBoolean("OwnedByUser"))) {
                continue;
            }
            JSONObject mine = userOffers ? offering : other;
            JSONObject opp = userOffers ? other : offering;
            int myLid = o.optInt(userOffers ? "OfferingTeamLID" : "OtherTeamLID");
            int oppLid = o.optInt(userOffers ? "OtherTeamLID" : "OfferingTeamLID");
            int status = o.optInt("OfferStatus");
            out.put(obj("SideActionOfferID", o.optInt("SideActionOfferID"), "OfferDateTime", o.optString("OfferDateTime"),
                    "ViewingUsersTeamName", mine.optString("TeamName"), "ViewingUsersTeamLeagueName", leagueName(w, myLid),
                    "ViewingUsersOpponentsTeamName", opp == null ? "" : opp.optString("TeamName"),
                    "ViewingUsersOpponentsTeamLeagueName", leagueName(w, oppLid),
                    "ViewingUsersOpponentsLID", oppLid, "ViewingUsersOpponentsTID", opp == null ? 0 : opp.optInt("TeamID"),
                    "BetAmountPerTeam", o.optInt("BetAmountPerTeam"),
                    "PointsStartForUnderdog", o.optDouble("PointsStartForUnderdog", 0),
                    "PayoutForWinningTeam", o.optInt("PayoutForWinningTeam"),
                    "StatusLabel", status >= 0 && status < STATUS_LABELS.length ? STATUS_LABELS[status] : "",
                    "OfferStatus", status, "UsersTeamIsOfferingTeam", userOffers,
                    "UsersTeamIsFavorite", userOffers == o.optBoolean("OfferingTeamIsFavorite")));
        }
        return Reply.data(out);
    }

    private static JSONObject setStatus(World w, JSONObject b, int status, String message) throws JSONException {
        JSONObject o = offer(w, b.optInt("originalSideActionOfferID"));
        if (o == null) {
            return Reply.of("Offer not found.", false, 0, false);
        }
        o.put("OfferStatus", status);
        return Reply.of(message, true, 1, true);
    }

    static JSONObject withdrawSideActionOffer(World w, JSONObject b) throws JSONException {
        return setStatus(w, b, 4, "Offer withdrawn.");
    }

    static JSONObject cancelSideActionOffer(World w, JSONObject b) throws JSONException {
        return setStatus(w, b, 5, "Offer cancelled.");
    }

    static JSONObject rejectSideActionOffer(World w, JSONObject b) throws JSONException {
        return setStatus(w, b, 3, "Offer rejected.");
    }

    /** Accepting takes the bet from the user's balance. */
    static JSONObject acceptSideActionOffer(World w, JSONObject b) throws JSONException {
        JSONObject o = offer(w, b.optInt("originalSideActionOfferID"));
        if (o == null) {
            return Reply.of("Offer not found.", false, 0, false);
        }
        o.put("OfferStatus", 2);
        w.setBalance(w.balance() - o.optInt("BetAmountPerTeam"));
        return Reply.of("Offer accepted. $" + o.optInt("BetAmountPerTeam") + " was taken from your balance.", true, 1, true);
    }

    /** A new pending offer for the current NFL week; Data is its ID. */
    static JSONObject createSideActionOffer(World w, JSONObject b) throws JSONException {
        int bet = b.optInt("betAmountPerTeam");
        int payout = bet * 2;
        for (JSONObject a : World.list(w.root.optJSONArray("WagerAmounts"))) {
            if (a.optInt("InvestmentPerTeam") == bet) {
                payout = a.optInt("PayoutForWinner");
            }
        }
        int id = w.nextId();
        World.arr(w.root, "SideActionOffers").put(obj("SideActionOfferID", id, "NFLWeek", w.week(),
                "OfferDateTime", World.now("yyyy-MM-dd'T'HH:mm:ss.SSS"),
                "OfferingTeamLID", b.optInt("offeringTeamLID"), "OfferingTeamTID", b.optInt("offeringTeamTID"),
                "OtherTeamLID", b.optInt("otherTeamLID"), "OtherTeamTID", b.optInt("otherTeamTID"),
                "OfferingTeamIsFavorite", b.optBoolean("offeringTeamIsFavorite"),
                "PointsStartForUnderdog", b.optDouble("pointsStartForUnderdog", 0), "BetAmountPerTeam", bet,
                "PayoutForWinningTeam", payout, "OfferStatus", 1,
                "OriginalSideActionOfferID", b.optInt("originalSideActionOfferID")));
        return Reply.of("Side action offer created.", true, 1, id);
    }

    static JSONObject getSideActionOfferVM(World w, JSONObject b) throws JSONException {
        JSONObject original = offer(w, b.optInt("originalSideActionOfferID"));
        JSONArray eligible = new JSONArray();
        for (JSONObject[] lt : w.userTeams()) {
            if (lt[0].optInt("DraftCurrState") == 3) {
                eligible.put(obj("LeagueID", lt[0].optInt("LeagueID"), "LeagueName", lt[0].optString("LeagueName"),
                        "TeamID", lt[1].optInt("TeamID"), "TeamName", lt[1].optString("TeamName")));
            }
        }
        return Reply.data(obj("AvailabilityStatus", 1, "AvailableBalance", w.balance(),
                "OriginalOfferBetAmountPerTeam", original == null ? 0 : original.optInt("BetAmountPerTeam"),
                "OriginalOfferOfferingTeamIsFavorite", original != null && original.optBoolean("OfferingTeamIsFavorite"),
                "OriginalOfferPointsStartForUnderdog", original == null ? 0.0 : original.optDouble("PointsStartForUnderdog", 0),
                "UsersTeamsEligibleToMakeOffer", eligible, "WagerAmounts", World.optArr(w.root, "WagerAmounts")));
    }
}
