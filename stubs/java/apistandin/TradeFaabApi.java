// Part of the stand-in of the league web API (tests and the start command): the trade/ and faab/
// endpoints (trade offers and free-agent bidding).
package apistandin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static apistandin.World.obj;

/**
 * A trade offer is kept from the initiating team's side: PlayersOffered / DraftPicksOffered go
 * from InitiatingTeamID to OtherTeamID, the Requested ones the other way. A draft pick is
 * {DraftPickTeamID (the team it originally belongs to), DraftRoundNumber, DraftSeason} and sits
 * in the DraftPicks of the team that holds it. A bid group is {BidGroupID, TeamID, Requested
 * [{PlayerID, BidAmount, Priority}], Drop [{PlayerID, Priority}]}; priority 1 is the primary player.
 */
final class TradeFaabApi {
    private TradeFaabApi() {
    }

    static void register(Map<String, ApiStandIn.Route> r) {
        r.put("trade/GetActiveTradeOffersForTeam", TradeFaabApi::getActiveTradeOffersForTeam);
        r.put("trade/GetInitiatingTeamInfoForNewTrade", TradeFaabApi::getInitiatingTeamInfoForNewTrade);
        r.put("trade/GetOtherTeamInfoForNewTrade", TradeFaabApi::getOtherTeamInfoForNewTrade);
        r.put("trade/CreateAndOfferTrade", TradeFaabApi::createAndOfferTrade);
        r.put("trade/AcceptTradeOffer", TradeFaabApi::acceptTradeOffer);
        r.put("trade/RejectTradeOffer", TradeFaabApi::rejectTradeOffer);
        r.put("trade/WithdrawTradeOffer", TradeFaabApi::withdrawTradeOffer);
        r.put("faab/GetFAABStateForLeagueTeam", TradeFaabApi::getFAABStateForLeagueTeam);
        r.put("faab/GetFreeAgentsPage", TradeFaabApi::getFreeAgentsPage);
        r.put("faab/SaveBidGroup", TradeFaabApi::saveBidGroup);
        r.put("faab/DeleteBidGroup", TradeFaabApi::deleteBidGroup);
        r.put("faab/GetBidGroupsForTeam", TradeFaabApi::getBidGroupsForTeam);
        r.put("faab/GetBidGroupReport", TradeFaabApi::getBidGroupReport);
    }

    // ---- trades --------------------------------------------------------------------------------

    /** Trade replies carry the outcome as a boolean in Data. */
    private static JSONObject tradeReply(String message, boolean valid) {
        return Reply.of(message, valid, valid ? 1 : 0, valid);
    }

    private static JSONArray players(World w, JSONArray ids) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            out.put(w.tradePlayer(ids.optString(i)));
        }
        return out;
    }

    private static JSONArray picks(JSONObject league, JSONArray picks) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject p : World.list(picks)) {
            JSONObject t = World.team(league, p.optInt("DraftPickTeamID"));
            String name = t == null ? "" : t.optString("TeamName");
            out.put(obj("DraftRoundNumber", p.optInt("DraftRoundNumber"), "DraftSeason", p.optInt("DraftSeason"),
                    "DraftPickTeamID", p.optInt("DraftPickTeamID"), "DraftPickTeamName", name,
                    "DraftPickDescription", p.optInt("DraftSeason") + " Round " + p.optInt("DraftRoundNumber") + " (" + name + ")"));
        }
        return out;
    }

    private static JSONArray rosterForTrade(World w, JSONObject team) throws JSONException {
        JSONArray ids = new JSONArray();
        for (JSONObject e : World.roster(team)) {
            ids.put(e.optString("PlayerID"));
        }
        return players(w, ids);
    }

    /** Pending offers the team made (OfferedByTeam) or received, seen from that team. */
    static JSONObject getActiveTradeOffersForTeam(World w, JSONObject b) throws JSONException {
        JSONObject l = w.league(b.optInt("leagueID"));
        int tid = b.optInt("teamID");
        JSONArray out = new JSONArray();
        for (JSONObject o : World.list(l == null ? null : l.optJSONArray("TradeOffers"))) {
            boolean mine = o.optInt("InitiatingTeamID") == tid;
            if (!o.optString("TradeStatus").equals("Pending") || !mine && o.optInt("OtherTeamID") != tid) {
                continue;
            }
            JSONObject other = World.team(l, mine ? o.optInt("OtherTeamID") : o.optInt("InitiatingTeamID"));
            out.put(obj("TradeOfferID", o.optInt("TradeOfferID"), "OfferedByTeam", mine,
                    "OtherTeamName", other == null ? "" : other.optString("TeamName"),
                    "TradeStatus", o.optString("TradeStatus"), "TradeExpiryDateTime", o.optString("TradeExpiryDateTime"),
                    "TradeMessage", o.optString("TradeMessage"),
                    "PlayersOffered", players(w, o.optJSONArray(mine ? "PlayersOffered" : "PlayersRequested")),
                    "PlayersRequested", players(w, o.optJSONArray(mine ? "PlayersRequested" : "PlayersOffered")),
                    "DraftPicksOffered", picks(l, o.optJSONArray(mine ? "DraftPicksOffered" : "DraftPicksRequested")),
                    "DraftPicksRequested", picks(l, o.optJSONArray(mine ? "DraftPicksRequested" : "DraftPicksOffered"))));
        }
        return Reply.data(out);
    }

    static JSONObject getInitiatingTeamInfoForNewTrade(World w, JSONObject b) throws JSONException {
        JSONObject l = w.league(b.optInt("leagueID"));
        JSONObject t = l == null ? null : World.team(l, b.optInt("initiatingTeamID"));
        if (t == null) {
            return Reply.fail("Team not found.", "");
        }
        return Reply.data(obj("InitiatingTeamID", t.optInt("TeamID"),
                "OtherTeamsInLeague", TeamApi.teamList(l, t.optInt("TeamID")),
                "InitiatingTeamRoster", rosterForTrade(w, t),
                "InitiatingTeamDraftPicks", picks(l, t.optJSONArray("DraftPicks"))));
    }

    static JSONObject getOtherTeamInfoForNewTrade(World w, JSONObject b) throws JSONException {
        JSONObject l = w.league(b.optInt("leagueID"));
        JSONObject t = l == null ? null : World.team(l, b.optInt("otherTeamID"));
        if (t == null) {
            return Reply.fail("Team not found.", "");
        }
        return Reply.data(obj("OtherTeamID", t.optInt("TeamID"), "OtherTeamRoster", rosterForTrade(w, t),
                "OtherTeamDraftPicks", picks(l, t.optJSONArray("DraftPicks"))));
    }

    private static JSONArray ids(String list) {
        JSONArray out = new JSONArray();
        for (String s : list.split(";")) {
            if (!s.trim().isEmpty()) {
                out.put(s.trim());
            }
        }
        return out;
    }

    /** Picks sent as "teamID_round_season;...". */
    private static JSONArray pickList(String list) throws JSONException {
        JSONArray out = new JSONArray();
        for (String s : list.split(";")) {
            String[] f = s.trim().split("_");
            if (f.length == 3) {
                out.put(obj("DraftPickTeamID", Integer.parseInt(f[0]), "DraftRoundNumber", Integer.parseInt(f[1]),
                        "DraftSeason", Integer.parseInt(f[2])));
            }
        }
        return out;
    }

    static JSONObject createAndOfferTrade(World w, JSONObject b) throws JSONException {
        JSONObject l = w.league(b.optInt("leagueID"));
        if (l == null) {
            return tradeReply("League not found.", false);
        }
        Date expiry = new Date(System.currentTimeMillis() + 2L * 24 * 3600 * 1000);
        World.arr(l, "TradeOffers").put(obj("TradeOfferID", w.nextId(),
                "InitiatingTeamID", b.optInt("initiatingTeamID"), "OtherTeamID", b.optInt("otherTeamID"),
                "TradeStatus", "Pending",
                "TradeExpiryDateTime", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(expiry),
                "TradeMessage", b.optString("tradeMessage"),
                "PlayersOffered", ids(b.optString("playersOfferedByInitiatingTeam")),
                "PlayersRequested", ids(b.optString("playersRequestedByInitiatingTeam")),
                "DraftPicksOffered", pickList(b.optString("draftPicksOfferedByInitiatingTeam")),
                "DraftPicksRequested", pickList(b.optString("draftPicksRequestedByInitiatingTeam"))));
        return tradeReply("Trade offer created.", true);
    }

    private static JSONObject pendingOffer(JSONObject l, int id) {
        for (JSONObject o : World.list(l == null ? null : l.optJSONArray("TradeOffers"))) {
            if (o.optInt("TradeOfferID") == id && o.optString("TradeStatus").equals("Pending")) {
                return o;
            }
        }
        return null;
    }

    /** Moves the players (onto the bench) and picks from one team to the other. */
    private static List<String> move(World w, JSONObject from, JSONObject to, JSONArray pids, JSONArray picks)
            throws JSONException {
        List<String> names = new ArrayList<>();
        for (int i = 0; pids != null && i < pids.length(); i++) {
            String pid = pids.optString(i);
            World.removeIf(World.arr(from, "Roster"), "PlayerID", pid);
            World.arr(to, "Roster").put(obj("PlayerID", pid, "RosterStatus", 2));
            JSONObject p = w.player(pid);
            names.add(p == null ? pid : World.label(p));
        }
        for (JSONObject pick : World.list(picks)) {
            JSONArray held = World.arr(from, "DraftPicks");
            for (int i = held.length() - 1; i >= 0; i--) {
                JSONObject h = held.getJSONObject(i);
                if (h.optInt("DraftPickTeamID") == pick.optInt("DraftPickTeamID")
                        && h.optInt("DraftRoundNumber") == pick.optInt("DraftRoundNumber")
                        && h.optInt("DraftSeason") == pick.optInt("DraftSeason")) {
                    held.remove(i);
                }
            }
            World.arr(to, "DraftPicks").put(pick);
            names.add(pick.optInt("DraftSeason") + " round " + pick.optInt("DraftRoundNumber") + " pick");
        }
        return names;
    }

    static JSONObject acceptTradeOffer(World w, JSONObject b) throws JSONException {
        JSONObject l = w.league(b.optInt("leagueID"));
        JSONObject o = pendingOffer(l, b.optInt("tradeOfferID"));
        JSONObject from = o == null ? null : World.team(l, o.optInt("InitiatingTeamID"));
        JSONObject to = o == null ? null : World.team(l, o.optInt("OtherTeamID"));
        if (from == null || to == null) {
            return tradeReply("Trade offer not found.", false);
        }
        List<String> away = move(w, from, to, o.optJSONArray("PlayersOffered"), o.optJSONArray("DraftPicksOffered"));
        List<String> back = move(w, to, from, o.optJSONArray("PlayersRequested"), o.optJSONArray("DraftPicksRequested"));
        o.put("TradeStatus", "Accepted");
        w.addTransaction(l, from, "Trades", "Traded " + join(away) + " to " + to.optString("TeamName") + " for " + join(back));
        return tradeReply("Trade offer accepted.", true);
    }

    private static String join(List<String> l) {
        StringBuilder s = new StringBuilder();
        for (String x : l) {
            s.append(s.length() == 0 ? "" : ", ").append(x);
        }
        return s.length() == 0 ? "nothing" : s.toString();
    }

    private static JSONObject close(World w, JSONObject b, String status, String message) throws JSONException {
        JSONObject o = pendingOffer(w.league(b.optInt("leagueID")), b.optInt("tradeOfferID"));
        if (o == null) {
            return tradeReply("Trade offer not found.", false);
        }
        o.put("TradeStatus", status);
        return tradeReply(message, true);
    }

    static JSONObject rejectTradeOffer(World w, JSONObject b) throws JSONException {
        return close(w, b, "Rejected", "Trade offer rejected.");
    }

    static JSONObject withdrawTradeOffer(World w, JSONObject b) throws JSONException {
        return close(w, b, "Withdrawn", "Trade offer withdrawn.");
    }

    // ---- FAAB ----------------------------------------------------------------------------------

    private static JSONObject bidGroup(World w, JSONObject g) throws JSONException {
        int id = g.optInt("BidGroupID");
        JSONArray requested = new JSONArray();
        for (JSONObject r : World.list(g.optJSONArray("Requested"))) {
            JSONObject p = w.player(r.optString("PlayerID"));
            requested.put(obj("BidGroupID", id, "PlayerID", r.optString("PlayerID"),
                    "FirstName", p == null ? "" : p.optString("FirstName"), "LastName", p == null ? "" : p.optString("LastName"),
                    "PositionCode", p == null ? "" : p.optString("Position"), "NFLTeam", p == null ? "" : p.optString("NFLTeam"),
                    "BidAmount", r.optInt("BidAmount"), "PrimaryPlayer", r.optInt("Priority") == 1,
                    "Priority", r.optInt("Priority")));
        }
        JSONArray drop = new JSONArray();
        for (JSONObject d : World.list(g.optJSONArray("Drop"))) {
            JSONObject p = w.player(d.optString("PlayerID"));
            drop.put(obj("BidGroupID", id, "PlayerID", d.optString("PlayerID"),
                    "FirstName", p == null ? "" : p.optString("FirstName"), "LastName", p == null ? "" : p.optString("LastName"),
                    "PositionCode", p == null ? "" : p.optString("Position"), "NFLTeam", p == null ? "" : p.optString("NFLTeam"),
                    "Priority", d.optInt("Priority")));
        }
        return obj("BidGroupID", id, "BidGroupRequestedPlayers", requested, "BidGroupDropPlayers", drop);
    }

    private static JSONArray bidGroups(World w, JSONObject league, JSONObject team) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject g : World.list(league.optJSONArray("BidGroups"))) {
            if (g.optInt("TeamID") == team.optInt("TeamID")) {
                out.put(bidGroup(w, g));
            }
        }
        return out;
    }

    /** Free agents of the league whose position matches (or "all") and whose name holds the text. */
    private static JSONObject freeAgentsPage(World w, JSONObject league, String position, String text, int page)
            throws JSONException {
        JSONArray players = new JSONArray();
        for (JSONObject p : w.freeAgents(league)) {
            boolean posOk = position.isEmpty() || position.equalsIgnoreCase("all")
                    || p.optString("Position").equalsIgnoreCase(position);
            if (posOk && World.fullName(p).toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US))) {
                players.put(w.faabPlayer(p));
            }
        }
        return obj("Players", players, "ResultSetRecordCount", players.length(), "PageNumber", page);
    }

    static JSONObject getFAABStateForLeagueTeam(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        if (lt == null) {
            return Reply.fail("Team not found.", "");
        }
        JSONObject l = lt[0];
        JSONObject t = lt[1];
        JSONObject system = l.optJSONObject("BiddingStateForSystem");
        JSONArray roster = new JSONArray();
        for (JSONObject e : World.roster(t)) {
            JSONObject p = w.player(e.optString("PlayerID"));
            if (p != null) {
                roster.put(w.faabPlayer(p));
            }
        }
        JSONArray all = new JSONArray();
        for (JSONObject team : World.teams(l)) {
            all.put(obj("LeagueID", l.optInt("LeagueID"), "LeagueName", l.optString("LeagueName"),
                    "TeamName", team.optString("TeamName"), "FAABBalance", team.optInt("FAABBalance")));
        }
        return Reply.data(obj("FAABBalance", t.optInt("FAABBalance"),
                "BiddingStateForSystem", obj("BiddingStatus", system == null ? 0 : system.optInt("BiddingStatus"),
                        "BiddingOpen", system != null && system.optBoolean("BiddingOpen"),
                        "DayOfWeek", system == null ? 0 : system.optInt("DayOfWeek")),
                "BiddingStateForTeam", obj("FFPCLeagueTypeID", l.optInt("FFPCLeagueTypeID"),
                        "BiddingDisabled", t.optBoolean("BiddingDisabled"), "DisabledReasonCode", t.optInt("DisabledReasonCode"),
                        "LeagueAllowsIR", l.optBoolean("LeagueAllowsIR")),
                "PendingBidGroups", bidGroups(w, l, t), "BidGroupReportInfo", World.optArr(l, "BidReport"),
                "AvailablePlayers", freeAgentsPage(w, l, "all", "", 1), "TeamRoster", roster,
                "FAABInfoForAllTeamsInLeague", all));
    }

    static JSONObject getFreeAgentsPage(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        if (lt == null) {
            return Reply.fail("Team not found.", "");
        }
        return Reply.data(freeAgentsPage(w, lt[0], b.optString("positionFilter"), b.optString("searchText"),
                b.optInt("pageNumber", 1)));
    }

    /** requestedPlayers "priority_bid_playerID;...", dropPlayers "priority_playerID;...". */
    static JSONObject saveBidGroup(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        if (lt == null) {
            return Reply.of("Team not found.", false, 0, 0);
        }
        JSONArray requested = new JSONArray();
        for (String s : b.optString("requestedPlayers").split(";")) {
            String[] f = s.trim().split("_", 3);
            if (f.length == 3) {
                requested.put(obj("PlayerID", f[2], "BidAmount", Integer.parseInt(f[1]), "Priority", Integer.parseInt(f[0])));
            }
        }
        JSONArray drop = new JSONArray();
        for (String s : b.optString("dropPlayers").split(";")) {
            String[] f = s.trim().split("_", 2);
            if (f.length == 2) {
                drop.put(obj("PlayerID", f[1], "Priority", Integer.parseInt(f[0])));
            }
        }
        int id = b.optInt("bidGroupID");
        JSONArray groups = World.arr(lt[0], "BidGroups");
        if (id == 0) {
            id = w.nextId();
        } else {
            World.removeIf(groups, "BidGroupID", id);
        }
        groups.put(obj("BidGroupID", id, "TeamID", lt[1].optInt("TeamID"), "Requested", requested, "Drop", drop));
        return Reply.of("Bid group saved.", true, 1, id);
    }

    static JSONObject deleteBidGroup(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        if (lt == null) {
            return Reply.fail("Team not found.", "");
        }
        World.removeIf(World.arr(lt[0], "BidGroups"), "BidGroupID", b.optInt("bidGroupID"));
        return Reply.ok("Bid group deleted.");
    }

    static JSONObject getBidGroupsForTeam(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        return Reply.data(lt == null ? new JSONArray() : bidGroups(w, lt[0], lt[1]));
    }

    static JSONObject getBidGroupReport(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        return Reply.data(lt == null ? new JSONArray() : World.optArr(lt[0], "BidReport"));
    }
}
