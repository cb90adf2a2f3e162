// Part of the stand-in of the league web API (tests and the start command): the draftRoom/
// endpoints (door, live draft state, picks, queue, chat, help requests, auto-draft).
package apistandin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static apistandin.World.obj;

/**
 * A league's Draft holds DraftState, Rounds, TimePerPick, TimeElapsed, DraftOrder (team IDs of
 * round 1; even rounds run backwards), Picks {DraftRound, DraftRoundPick, TeamID, PlayerID} and
 * Events. The pick on the clock is the one after the last recorded pick.
 */
final class DraftRoomApi {
    private DraftRoomApi() {
    }

    static void register(Map<String, ApiStandIn.Route> r) {
        r.put("draftRoom/GetDraftRoomDoorDetails", DraftRoomApi::getDraftRoomDoorDetails);
        r.put("draftRoom/InsertDraftRoomHelpRequest", DraftRoomApi::insertDraftRoomHelpRequest);
        r.put("draftRoom/GetOpenDraftRoomHelpRequests", DraftRoomApi::getOpenDraftRoomHelpRequests);
        r.put("draftRoom/GetDraftRoomChatMessages", DraftRoomApi::getDraftRoomChatMessages);
        r.put("draftRoom/InsertDraftRoomChatMessage", DraftRoomApi::insertDraftRoomChatMessage);
        r.put("draftRoom/GetTeamAutoDraftState", DraftRoomApi::getTeamAutoDraftState);
        r.put("draftRoom/SetTeamAutoDraftState", DraftRoomApi::setTeamAutoDraftState);
        r.put("draftRoom/GetDraftRoomDetails", DraftRoomApi::getDraftRoomDetails);
        r.put("draftRoom/GetDraftState", DraftRoomApi::getDraftState);
        r.put("draftRoom/GetUpcomingDraftPicks", DraftRoomApi::getUpcomingDraftPicks);
        r.put("draftRoom/GetRecentDraftRoomEvents", DraftRoomApi::getRecentDraftRoomEvents);
        r.put("draftRoom/GetQueuedPlayersForTeam", DraftRoomApi::getQueuedPlayersForTeam);
        r.put("draftRoom/GetDraftResults", DraftRoomApi::getDraftResults);
        r.put("draftRoom/GetRosterPositionsDraftedByTeam", DraftRoomApi::getRosterPositionsDraftedByTeam);
        r.put("draftRoom/DraftPlayer", DraftRoomApi::draftPlayer);
        r.put("draftRoom/AddPlayerToDraftQueue", DraftRoomApi::addPlayerToDraftQueue);
        r.put("draftRoom/RemovePlayerFromDraftQueue", DraftRoomApi::removePlayerFromDraftQueue);
        r.put("draftRoom/SwapPlayersInDraftQueue", DraftRoomApi::swapPlayersInDraftQueue);
        r.put("draftRoom/GetTeamRosterForDraftRoom", DraftRoomApi::getTeamRosterForDraftRoom);
    }

    /** Where a league's draft stands, computed from its Draft. */
    private static final class Clock {
        int state;
        int round;
        int roundPick;
        int overall;
        int onClockID;
        int nextID;
        JSONObject last;

        Clock(JSONObject league) {
            JSONObject d = league.optJSONObject("Draft");
            if (d == null) {
                state = league.optInt("DraftCurrState");
                return;
            }
            state = d.optInt("DraftState");
            JSONArray order = d.optJSONArray("DraftOrder");
            JSONArray picks = d.optJSONArray("Picks");
            int made = picks == null ? 0 : picks.length();
            int total = order == null ? 0 : order.length() * d.optInt("Rounds");
            last = made > 0 ? picks.optJSONObject(made - 1) : null;
            if ((state == 1 || state == 2 || state == 4) && made < total) {
                overall = made + 1;
                round = (overall - 1) / order.length() + 1;
                roundPick = (overall - 1) % order.length() + 1;
                onClockID = teamAt(order, overall);
                nextID = overall < total ? teamAt(order, overall + 1) : 0;
            }
        }
    }

    /** The team that makes the given overall pick (snake order). */
    private static int teamAt(JSONArray order, int overall) {
        int n = order.length();
        int round = (overall - 1) / n + 1;
        int pick = (overall - 1) % n + 1;
        return round % 2 == 1 ? order.optInt(pick - 1) : order.optInt(n - pick);
    }

    private static String teamName(JSONObject league, int tid) {
        JSONObject t = World.team(league, tid);
        return t == null ? "" : t.optString("TeamName");
    }

    private static JSONObject league(World w, JSONObject b) {
        return w.league(b.optInt("leagueID"));
    }

    static JSONObject getDraftRoomDoorDetails(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        if (l == null) {
            return Reply.fail("League not found.", "");
        }
        JSONArray owners = new JSONArray();
        for (JSONObject t : World.teams(l)) {
            owners.put(obj("TeamID", t.optInt("TeamID"), "TeamName", t.optString("TeamName"),
                    "OwnerDisplayName", t.optString("OwnerDisplayName"), "ExperiencedUser", t.optBoolean("ExperiencedUser"),
                    "TeamIsOwned", t.optBoolean("TeamIsOwned", true)));
        }
        Clock c = new Clock(l);
        String start = l.optString("DraftStartDateTime");
        return Reply.data(obj("LeagueID", l.optInt("LeagueID"), "LeagueName", l.optString("LeagueName"),
                "FFPCLeagueTypeID", l.optInt("FFPCLeagueTypeID"), "DraftStartDateTime", start,
                "DraftRoomOpensDateTime", l.optString("DraftRoomOpensDateTime", start),
                "DraftCountdownLabel", l.optString("DraftCountdownLabel"),
                "DraftRoomOpensCountdownLabel", l.optString("DraftRoomOpensCountdownLabel"),
                "SlowDraft", l.optBoolean("SlowDraft"), "DraftOrderNotificationSent", l.optBoolean("DraftOrderNotificationSent"),
                "DraftCurrState", l.optInt("DraftCurrState"), "DraftOverallPick", c.overall, "TeamsAndOwners", owners));
    }

    static JSONObject insertDraftRoomHelpRequest(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        if (l == null) {
            return Reply.fail("League not found.", "");
        }
        World.arr(l, "HelpRequests").put(obj("TeamID", b.optInt("teamID"), "TeamName", b.optString("teamName"),
                "DateSubmitted", World.now("yyyy-MM-dd'T'HH:mm:ss")));
        return Reply.ok("Help request sent.");
    }

    /** ResultCode is the number of open help requests. */
    static JSONObject getOpenDraftRoomHelpRequests(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        int open = l == null ? 0 : World.arr(l, "HelpRequests").length();
        return Reply.of("", true, open, "");
    }

    static JSONObject getDraftRoomChatMessages(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        return Reply.data(l == null ? new JSONArray() : World.arr(l, "DraftChat"));
    }

    static JSONObject insertDraftRoomChatMessage(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        if (l == null) {
            return Reply.fail("League not found.", "");
        }
        JSONObject t = World.team(l, b.optInt("teamID"));
        JSONObject u = w.user();
        boolean isUser = b.optInt("siteUserID") == u.optInt("SiteUserID");
        JSONObject profile = u.optJSONObject("Profile");
        World.prepend(l, "DraftChat", obj("DateSubmitted", World.now("yyyy-MM-dd'T'HH:mm:ss.SSS"),
                "MessageDisplayDate", World.now("M/dd/yyyy h:mm a"), "DateSubmittedLabel", World.now("h:mm a"),
                "FirstName", isUser ? profile.optString("FirstName") : t == null ? "" : t.optString("OwnerFirstName"),
                "LastName", isUser ? profile.optString("LastName") : t == null ? "" : t.optString("OwnerLastName"),
                "Nickname", isUser ? u.optString("Nickname") : t == null ? "" : t.optString("OwnerDisplayName"),
                "TeamName", t == null ? "" : t.optString("TeamName"), "MessageText", b.optString("message"),
                "MessageTypeID", 0));
        return Reply.ok("Chat message added.");
    }

    /** Data is the state: 0 off, 1 on, 2 one pick. */
    static JSONObject getTeamAutoDraftState(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject t = l == null ? null : World.team(l, b.optInt("teamID"));
        return Reply.data(t == null ? 0 : t.optInt("AutoDraftState"));
    }

    static JSONObject setTeamAutoDraftState(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject t = l == null ? null : World.team(l, b.optInt("teamID"));
        if (t == null) {
            return Reply.fail("Team not found.", "");
        }
        t.put("AutoDraftState", b.optInt("autoDraftState"));
        return Reply.ok("Auto-draft set.");
    }

    static JSONObject getDraftRoomDetails(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        if (lt == null) {
            return Reply.fail("Team not found.", "");
        }
        JSONObject l = lt[0];
        JSONObject t = lt[1];
        Clock c = new Clock(l);
        JSONObject d = l.optJSONObject("Draft");
        JSONObject lastPlayer = c.last == null ? null : w.player(c.last.optString("PlayerID"));

        // The whole ranking, rostered players too: the app leaves out those in RosteredPlayers.
        List<JSONObject> pool = World.list(w.root.optJSONArray("Players"));
        Collections.sort(pool, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject z) {
                return Integer.compare(a.optInt("Rank", 999), z.optInt("Rank", 999));
            }
        });
        JSONArray ranked = new JSONArray();
        for (JSONObject p : pool) {
            ranked.put(obj("Rank", p.optInt("Rank"), "PlayerID", p.optString("PlayerID"),
                    "FirstName", p.optString("FirstName"), "LastName", p.optString("LastName"),
                    "Position", p.optString("Position"), "NFLTeam", p.optString("NFLTeam"),
                    "ByeWeek", p.optInt("ByeWeek"), "ADP", p.optDouble("ADP", 0), "ProjectedFP", p.optDouble("ProjectedFP", 0),
                    "PreviousSeasonFP", p.optDouble("PreviousSeasonFP", 0), "Rookie", p.optBoolean("Rookie")));
        }
        JSONArray rostered = new JSONArray();
        for (JSONObject team : World.teams(l)) {
            rosterRows(w, team, rostered);
        }
        return Reply.data(obj("LeagueID", l.optInt("LeagueID"), "FFPCLeagueTypeID", l.optInt("FFPCLeagueTypeID"),
                "SlowDraft", l.optBoolean("SlowDraft"), "DraftOrderNotificationSent", l.optBoolean("DraftOrderNotificationSent"),
                "LeagueName", l.optString("LeagueName"), "TeamAutoDraftStatus", t.optInt("AutoDraftState"),
                "DraftState", c.state, "DraftCountdownLabel", l.optString("DraftCountdownLabel"),
                "DraftRound", c.round, "DraftRoundPick", c.roundPick, "DraftOverallPick", c.overall,
                "OnClockTeamName", teamName(l, c.onClockID), "NextOnClockTeamName", teamName(l, c.nextID),
                "TimeElapsedForCurrentPick", d == null ? 0 : d.optInt("TimeElapsed"),
                "LastDraftedFantasyTeamName", c.last == null ? "" : teamName(l, c.last.optInt("TeamID")),
                "LastDraftedRoundNumber", c.last == null ? 0 : c.last.optInt("DraftRound"),
                "LastDraftedRoundPickNumber", c.last == null ? 0 : c.last.optInt("DraftRoundPick"),
                "LastDraftedLastName", lastPlayer == null ? "" : lastPlayer.optString("LastName"),
                "LastDraftedFirstName", lastPlayer == null ? "" : lastPlayer.optString("FirstName"),
                "LastDraftedNFLTeam", lastPlayer == null ? "" : lastPlayer.optString("NFLTeam"),
                "LastDraftedPosition", lastPlayer == null ? "" : lastPlayer.optString("Position"),
                "DraftRankedPlayers", ranked, "RosteredPlayers", rostered, "QueuedPlayers", queue(w, t)));
    }

    private static void rosterRows(World w, JSONObject team, JSONArray out) throws JSONException {
        for (JSONObject e : World.roster(team)) {
            JSONObject p = w.player(e.optString("PlayerID"));
            if (p == null) {
                continue;
            }
            out.put(obj("TeamID", team.optInt("TeamID"), "TeamName", team.optString("TeamName"),
                    "PlayerID", p.optString("PlayerID"), "FirstName", p.optString("FirstName"),
                    "LastName", p.optString("LastName"), "Position", p.optString("Position"),
                    "NFLTeam", p.optString("NFLTeam"), "RosterStatus", e.optInt("RosterStatus"),
                    "ProjectedFantasyPoints", p.optDouble("ProjectedFantasyPoints", 0),
                    "SportsDataForeignKey", p.optString("SportsDataForeignKey"), "ByeWeek", p.optInt("ByeWeek")));
        }
    }

    private static JSONArray queue(World w, JSONObject team) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray q = World.arr(team, "Queue");
        for (int i = 0; i < q.length(); i++) {
            JSONObject p = w.player(q.optString(i));
            if (p == null) {
                continue;
            }
            out.put(obj("QueueRank", out.length() + 1, "PlayerID", p.optString("PlayerID"),
                    "FirstName", p.optString("FirstName"), "LastName", p.optString("LastName"),
                    "Position", p.optString("Position"), "NFLTeam", p.optString("NFLTeam"),
                    "ByeWeek", p.optInt("ByeWeek"), "PreviousYearFantasyPoints", p.optDouble("PreviousSeasonFP", 0)));
        }
        return out;
    }

    static JSONObject getDraftState(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        if (l == null) {
            return Reply.fail("League not found.", "");
        }
        Clock c = new Clock(l);
        JSONObject d = l.optJSONObject("Draft");
        JSONObject lastPlayer = c.last == null ? null : w.player(c.last.optString("PlayerID"));
        int lastEvent = 0;
        for (JSONObject e : World.list(d == null ? null : d.optJSONArray("Events"))) {
            lastEvent = Math.max(lastEvent, e.optInt("DraftRoomEventID"));
        }
        return Reply.data(obj("DraftRound", c.round, "DraftRoundPick", c.roundPick, "DraftState", c.state,
                "PickState", 0, "OnClockTeamID", c.onClockID, "OnClockTeamName", teamName(l, c.onClockID),
                "NextOnClockTeamID", c.nextID, "NextOnClockTeamName", teamName(l, c.nextID),
                "SecondsUntilDraftStarts", d == null ? 0 : d.optInt("SecondsUntilDraftStarts"),
                "LastDraftOrderUpdateCounter", d == null ? 0 : d.optInt("LastDraftOrderUpdateCounter"),
                "LastDraftRoomEventID", lastEvent, "TimeElapsed", d == null ? 0 : d.optInt("TimeElapsed"),
                "TimePerPick", d == null ? 0 : d.optInt("TimePerPick"),
                "LastDraftedRoundNumber", c.last == null ? 0 : c.last.optInt("DraftRound"),
                "LastDraftedRoundPickNumber", c.last == null ? 0 : c.last.optInt("DraftRoundPick"),
                "LastDraftedFantasyTeamName", c.last == null ? "" : teamName(l, c.last.optInt("TeamID")),
                "LastDraftedLastName", lastPlayer == null ? "" : lastPlayer.optString("LastName"),
                "LastDraftedFirstName", lastPlayer == null ? "" : lastPlayer.optString("FirstName"),
                "LastDraftedPosition", lastPlayer == null ? "" : lastPlayer.optString("Position"),
                "LastDraftedNFLTeam", lastPlayer == null ? "" : lastPlayer.optString("NFLTeam")));
    }

    /** The pick on the clock and up to eleven after it. */
    static JSONObject getUpcomingDraftPicks(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONArray out = new JSONArray();
        JSONObject d = l == null ? null : l.optJSONObject("Draft");
        Clock c = l == null ? null : new Clock(l);
        if (d != null && c.overall > 0) {
            JSONArray order = d.optJSONArray("DraftOrder");
            int n = order.length();
            int total = n * d.optInt("Rounds");
            for (int o = c.overall; o <= total && o < c.overall + 12; o++) {
                int tid = teamAt(order, o);
                out.put(obj("DraftRound", (o - 1) / n + 1, "DraftRoundPick", (o - 1) % n + 1, "TeamID", tid,
                        "TeamName", teamName(l, tid)));
            }
        }
        return Reply.data(out);
    }

    /** Events after lastDraftRoomEventID, oldest first. */
    static JSONObject getRecentDraftRoomEvents(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject d = l == null ? null : l.optJSONObject("Draft");
        JSONArray out = new JSONArray();
        for (JSONObject e : World.list(d == null ? null : d.optJSONArray("Events"))) {
            if (e.optInt("DraftRoomEventID") > b.optInt("lastDraftRoomEventID")) {
                out.put(e);
            }
        }
        return Reply.data(out);
    }

    static JSONObject getQueuedPlayersForTeam(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject t = l == null ? null : World.team(l, b.optInt("teamID"));
        return Reply.data(t == null ? new JSONArray() : queue(w, t));
    }

    static JSONObject getDraftResults(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject d = l == null ? null : l.optJSONObject("Draft");
        JSONArray out = new JSONArray();
        for (JSONObject pick : World.list(d == null ? null : d.optJSONArray("Picks"))) {
            JSONObject p = w.player(pick.optString("PlayerID"));
            out.put(obj("DraftRound", pick.optInt("DraftRound"), "DraftRoundPick", pick.optInt("DraftRoundPick"),
                    "TeamID", pick.optInt("TeamID"), "TeamName", teamName(l, pick.optInt("TeamID")),
                    "FirstName", p == null ? "" : p.optString("FirstName"), "LastName", p == null ? "" : p.optString("LastName"),
                    "Position", p == null ? "" : p.optString("Position"), "NFLTeam", p == null ? "" : p.optString("NFLTeam")));
        }
        return Reply.data(out);
    }

    static JSONObject getRosterPositionsDraftedByTeam(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject t = l == null ? null : World.team(l, b.optInt("teamID"));
        JSONArray out = new JSONArray();
        for (JSONObject max : World.list(w.root.optJSONArray("RosterMaxByPosition"))) {
            int drafted = 0;
            for (JSONObject e : t == null ? new ArrayList<JSONObject>() : World.roster(t)) {
                JSONObject p = w.player(e.optString("PlayerID"));
                if (p != null && p.optString("Position").equals(max.optString("Position"))) {
                    drafted++;
                }
            }
            out.put(obj("Position", max.optString("Position"), "PlayersDrafted", drafted,
                    "MaxOnRoster", max.optInt("MaxOnRoster")));
        }
        return Reply.data(out);
    }

    /**
     * Records the pick on the clock as made by teamID, puts the player on that team's bench,
     * takes him out of every queue in the league, logs a draft event and starts the next pick.
     */
    static JSONObject draftPlayer(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject d = l == null ? null : l.optJSONObject("Draft");
        JSONObject t = l == null ? null : World.team(l, b.optInt("teamID"));
        String pid = b.optString("playerID");
        Clock c = l == null ? null : new Clock(l);
        if (d == null || t == null || c.overall == 0) {
            return Reply.fail("No draft pick is on the clock.", "");
        }
        JSONObject p = w.player(pid);
        World.arr(d, "Picks").put(obj("DraftRound", c.round, "DraftRoundPick", c.roundPick,
                "TeamID", t.optInt("TeamID"), "PlayerID", pid));
        World.arr(t, "Roster").put(obj("PlayerID", pid, "RosterStatus", 2));
        for (JSONObject team : World.teams(l)) {
            World.removeIf(World.arr(team, "Queue"), null, pid);
        }
        int lastEvent = 0;
        for (JSONObject e : World.list(d.optJSONArray("Events"))) {
            lastEvent = Math.max(lastEvent, e.optInt("DraftRoomEventID"));
        }
        World.arr(d, "Events").put(obj("DraftRoomEventID", lastEvent + 1,
                "EventTimestamp", World.now("yyyy-MM-dd'T'HH:mm:ss"), "EventTypeID", 1,
                "LeagueID", l.optInt("LeagueID"), "PlayerID1", pid));
        d.put("TimeElapsed", 0);
        if (new Clock(l).overall == 0) {
            d.put("DraftState", 3);
            l.put("DraftCurrState", 3);
        }
        return Reply.ok((p == null ? pid : World.fullName(p)) + " drafted.");
    }

    private static JSONArray queueOf(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject t = l == null ? null : World.team(l, b.optInt("teamID"));
        return t == null ? null : World.arr(t, "Queue");
    }

    static JSONObject addPlayerToDraftQueue(World w, JSONObject b) throws JSONException {
        JSONArray q = queueOf(w, b);
        if (q == null) {
            return Reply.fail("Team not found.", "");
        }
        String pid = b.optString("playerID");
        World.removeIf(q, null, pid);
        q.put(pid);
        return Reply.ok("Player added to the queue.");
    }

    static JSONObject removePlayerFromDraftQueue(World w, JSONObject b) throws JSONException {
        JSONArray q = queueOf(w, b);
        if (q == null) {
            return Reply.fail("Team not found.", "");
        }
        World.removeIf(q, null, b.optString("playerID"));
        return Reply.ok("Player removed from the queue.");
    }

    static JSONObject swapPlayersInDraftQueue(World w, JSONObject b) throws JSONException {
        JSONArray q = queueOf(w, b);
        if (q == null) {
            return Reply.fail("Team not found.", "");
        }
        int i = -1;
        int j = -1;
        for (int k = 0; k < q.length(); k++) {
            if (q.optString(k).equals(b.optString("movingPlayerID"))) {
                i = k;
            }
            if (q.optString(k).equals(b.optString("replacedPlayerID"))) {
                j = k;
            }
        }
        if (i < 0 || j < 0) {
            return Reply.fail("Both players must be in the queue.", "");
        }
        Object moving = q.get(i);
        q.put(i, q.get(j));
        q.put(j, moving);
        return Reply.ok("Queue reordered.");
    }

    /** teamID 0 gives the rosters of every team the user does not own. */
    static JSONObject getTeamRosterForDraftRoom(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONArray out = new JSONArray();
        int tid = b.optInt("teamID");
        for (JSONObject t : l == null ? new ArrayList<JSONObject>() : World.teams(l)) {
            if (tid == 0 ? !t.optBoolean("OwnedByUser") : t.optInt("TeamID") == tid) {
                rosterRows(w, t, out);
            }
        }
        return Reply.data(out);
    }
}
