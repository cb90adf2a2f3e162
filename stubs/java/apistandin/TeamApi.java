// Part of the stand-in of the league web API (tests and the start command): the team/ endpoints
// for My Teams, lineups, scoreboards, standings, transactions, settings, player cards,
// notifications, leaderboards, terminator drops and the playoff challenge.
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

final class TeamApi {
    private TeamApi() {
    }

    static void register(Map<String, ApiStandIn.Route> r) {
        r.put("team/GetMyTeams", TeamApi::getMyTeams);
        r.put("team/SetMyTeamsLeaguesFiltersValue", TeamApi::setMyTeamsLeaguesFiltersValue);
        r.put("team/GetMatchupScoreboard", TeamApi::getMatchupScoreboard);
        r.put("team/GetAllMatchupScores", TeamApi::getAllMatchupScores);
        r.put("team/GetTeamLineup", TeamApi::getTeamLineup);
        r.put("team/GetTeamLineupSwapActions", TeamApi::getTeamLineupSwapActions);
        r.put("team/ExecuteLineupAction", TeamApi::executeLineupAction);
        r.put("team/GetLeagueStandings", TeamApi::getLeagueStandings);
        r.put("team/GetContestLeaderboard", TeamApi::getContestLeaderboard);
        r.put("team/GetLeagueTransactions", TeamApi::getLeagueTransactions);
        r.put("team/GetTeamsInLeague", TeamApi::getTeamsInLeague);
        r.put("team/GetOtherTeamsInLeague", TeamApi::getOtherTeamsInLeague);
        r.put("team/GetTeamSettings", TeamApi::getTeamSettings);
        r.put("team/updateTeamSettings", TeamApi::updateTeamSettings);
        r.put("team/GetPlayerCard", TeamApi::getPlayerCard);
        r.put("team/GetMobileNotificationsForUser", TeamApi::getMobileNotificationsForUser);
        r.put("team/NotificationAcknowledged", TeamApi::notificationAcknowledged);
        r.put("team/terminatePlayer", TeamApi::terminatePlayer);
        r.put("team/GetPlayoffChallengeTeamLineup", TeamApi::getPlayoffChallengeTeamLineup);
        r.put("team/GetPlayoffChallengePlayerPool", TeamApi::getPlayoffChallengePlayerPool);
        r.put("team/getPlayoffChallengeDivisionalRoundPlayerPool", TeamApi::getPlayoffChallengeDivisionalRoundPlayerPool);
        r.put("team/AddPlayerToPlayoffChallengeRoster", TeamApi::addPlayerToPlayoffChallengeRoster);
        r.put("team/RemovePlayerFromPlayoffChallengeRoster", TeamApi::removePlayerFromPlayoffChallengeRoster);
    }

    // ---- My Teams ------------------------------------------------------------------------------

    /** Keeps the androidDeviceToken sent, under User.AndroidDeviceToken. */
    static JSONObject getMyTeams(World w, JSONObject b) throws JSONException {
        w.user().put("AndroidDeviceToken", b.optString("androidDeviceToken"));
        JSONArray teams = new JSONArray();
        for (JSONObject[] lt : w.userTeams()) {
            JSONObject l = lt[0];
            JSONObject t = lt[1];
            int week = w.currentWeek(l);
            JSONObject opp = l.optBoolean("HeadToHeadLeague") ? World.opponent(l, t, week) : null;
            teams.put(obj("LTUID", World.ltuid(l, t), "LeagueID", l.optInt("LeagueID"),
                    "LeagueName", l.optString("LeagueName"), "UsersTeamID", t.optInt("TeamID"),
                    "UsersTeamName", t.optString("TeamName"), "UsersTeamIcon", t.optString("Logo"),
                    "DraftCurrState", l.optInt("DraftCurrState"), "DraftStartDateTime", l.optString("DraftStartDateTime"),
                    "DraftCountdownLabel", l.optString("DraftCountdownLabel"),
                    "HeadToHeadLeague", l.optBoolean("HeadToHeadLeague"),
                    "NextOpponentTeamName", opp == null ? "" : opp.optString("TeamName"),
                    "FFPCLeagueTypeID", l.optInt("FFPCLeagueTypeID"), "UsersTeamWins", t.optInt("Wins"),
                    "UsersTeamLosses", t.optInt("Losses"), "UsersTeamTies", t.optInt("Ties"),
                    "CurrentMatchupMyPoints", w.points(l, t, week),
                    "CurrentMatchupOpponentsPoints", w.points(l, opp, week),
                    "FAABAllowed", l.optBoolean("FAABAllowed")));
        }
        JSONObject u = w.user();
        return Reply.data(obj("UserAccountBalance", w.balance(),
                "AndroidAppVersion", w.root.optDouble("AndroidAppVersion", 3.1), "Teams", teams,
                "MainEventPurchases", World.arr(u, "MainEventPurchases"), "Filters", World.arr(u, "MyTeamsFilters")));
    }

    static JSONObject setMyTeamsLeaguesFiltersValue(World w, JSONObject b) throws JSONException {
        int id = b.optInt("myTeamsLeaguefilterID");
        boolean value = b.optBoolean("filterValue");
        JSONArray filters = World.arr(w.user(), "MyTeamsFilters");
        for (JSONObject f : World.list(filters)) {
            if (f.optInt("MyTeamsLeagueFilterID") == id) {
                f.put("FilterValue", value);
                return Reply.of("Filter saved.", true, 1, true);
            }
        }
        filters.put(obj("MyTeamsLeagueFilterID", id, "FilterValue", value));
        return Reply.of("Filter saved.", true, 1, true);
    }

    // ---- scoreboard ----------------------------------------------------------------------------

    private static JSONObject league(World w, JSONObject b) {
        return w.league(b.optInt("leagueID"));
    }

    private static JSONObject team(World w, JSONObject b) {
        JSONObject l = league(w, b);
        return l == null ? null : World.team(l, b.optInt("teamID"));
    }

    /** The matchup of teamID in weekNum: starters slot by slot, then the benches side by side. */
    static JSONObject getMatchupScoreboard(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject t = team(w, b);
        if (t == null) {
            return Reply.fail("Team not found.", "");
        }
        int week = b.optInt("weekNum");
        JSONObject[] m = World.matchupOf(l, t, week);
        JSONObject home = m[0];
        JSONObject away = m[1];
        JSONArray starting = new JSONArray();
        JSONArray slots = w.slots(l);
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            JSONObject e1 = World.starterAt(home, i);
            JSONObject e2 = away == null ? null : World.starterAt(away, i);
            starting.put(obj("SlotLabel", slot.optString("SlotLabel"), "FlexPosition", slot.optBoolean("FlexPosition"),
                    "SlotFilledForTeam1", e1 != null, "SlotFilledForTeam2", e2 != null,
                    "Team1Player", w.sbPlayer(home, e1), "Team2Player", w.sbPlayer(away, e2)));
        }
        List<JSONObject> bench1 = World.withStatus(home, 2);
        List<JSONObject> bench2 = away == null ? new ArrayList<JSONObject>() : World.withStatus(away, 2);
        JSONArray bench = new JSONArray();
        for (int i = 0; i < Math.max(bench1.size(), bench2.size()); i++) {
            JSONObject e1 = i < bench1.size() ? bench1.get(i) : null;
            JSONObject e2 = i < bench2.size() ? bench2.get(i) : null;
            bench.put(obj("SlotLabel", "BN", "FlexPosition", false, "SlotFilledForTeam1", e1 != null,
                    "SlotFilledForTeam2", e2 != null, "Team1Player", w.sbPlayer(home, e1),
                    "Team2Player", w.sbPlayer(away, e2)));
        }
        return Reply.data(obj("WeekNum", week, "HomeTeamID", home.optInt("TeamID"), "HomeTeamLogo", home.optString("Logo"),
                "HomeTeamName", home.optString("TeamName"),
                "HomeTeamProjectedFantasyPoints", w.projected(l, home, week),
                "HomeTeamFantasyPoints", w.points(l, home, week),
                "AwayTeamID", away == null ? 0 : away.optInt("TeamID"), "AwayTeamLogo", away == null ? "" : away.optString("Logo"),
                "AwayTeamName", away == null ? "" : away.optString("TeamName"),
                "AwayTeamProjectedFantasyPoints", w.projected(l, away, week),
                "AwayTeamFantasyPoints", w.points(l, away, week), "StartingSlots", starting, "BenchSlots", bench));
    }

    private static void side(World w, JSONObject out, String prefix, JSONObject l, JSONObject t, int week)
            throws JSONException {
        out.put(prefix + "TeamID", t == null ? 0 : t.optInt("TeamID"));
        out.put(prefix + "TeamLogo", t == null ? "" : t.optString("Logo"));
        out.put(prefix + "TeamName", t == null ? "" : t.optString("TeamName"));
        out.put(prefix + "TeamOwnerDisplayName", t == null ? "" : t.optString("OwnerDisplayName"));
        out.put(prefix + "TeamWins", t == null ? 0 : t.optInt("Wins"));
        out.put(prefix + "TeamLosses", t == null ? 0 : t.optInt("Losses"));
        out.put(prefix + "TeamProjectedFantasyPoints", w.projected(l, t, week));
        out.put(prefix + "TeamFantasyPoints", w.points(l, t, week));
    }

    static JSONObject getAllMatchupScores(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONArray out = new JSONArray();
        int week = b.optInt("weekNum");
        if (l != null) {
            for (JSONObject[] m : World.matchups(l, week)) {
                JSONObject s = new JSONObject();
                side(w, s, "Home", l, m[0], week);
                side(w, s, "Away", l, m[1], week);
                out.put(s);
            }
        }
        return Reply.data(out);
    }

    // ---- lineup --------------------------------------------------------------------------------

    static JSONObject getTeamLineup(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject t = team(w, b);
        if (t == null) {
            return Reply.fail("Team not found.", "");
        }
        JSONArray starters = new JSONArray();
        boolean byePlayers = false;
        for (int i = 0; i < w.slots(l).length(); i++) {
            starters.put(w.slSlot(l, t, i));
            JSONObject e = World.starterAt(t, i);
            JSONObject p = e == null ? null : w.player(e.optString("PlayerID"));
            byePlayers |= p != null && p.optInt("ByeWeek") == w.week();
        }
        JSONArray bench = new JSONArray();
        for (JSONObject e : World.withStatus(t, 2)) {
            bench.put(w.slPlayer(t, e));
        }
        JSONArray ir = new JSONArray();
        for (JSONObject e : World.withStatus(t, 3)) {
            ir.put(w.slPlayer(t, e));
        }
        JSONObject gone = w.player(t.optString("PlayerTerminatedThisWeek"));
        return Reply.data(obj("StartingLineupHasByeWeekPlayers", byePlayers,
                "TerminatorLeague", l.optBoolean("TerminatorLeague"),
                "TerminatorDropPlayerRequired", t.optBoolean("TerminatorDropPlayerRequired"),
                "PlayerTerminatedThisWeek", obj("PlayerID", gone == null ? "" : gone.optString("PlayerID"),
                        "FirstName", gone == null ? "" : gone.optString("FirstName"),
                        "LastName", gone == null ? "" : gone.optString("LastName"),
                        "Position", gone == null ? "" : gone.optString("Position"),
                        "NFLTeam", gone == null ? "" : gone.optString("NFLTeam")),
                "Starters", starters, "BenchPlayers", bench, "InjuredReserves", ir));
    }

    private static String position(World w, JSONObject entry) {
        JSONObject p = w.player(entry.optString("PlayerID"));
        return p == null ? "" : p.optString("Position");
    }

    /**
     * What the player can do: 2 move to an open starting slot his position fits, 3 swap with the
     * starter of such a slot, 1 move to the bench, 4 swap with a bench player who fits his slot,
     * 8 (IR player) trade places with a starter or bench player, 5 move to an open IR slot and 7
     * swap with an IR player (leagues with IR), 6 drop.
     */
    static JSONObject getTeamLineupSwapActions(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject t = team(w, b);
        JSONObject e = t == null ? null : World.entry(t, b.optString("playerID"));
        if (e == null) {
            return Reply.data(obj("PlayerFound", false, "Starter", false, "StartingSlotLabel", "",
                    "PlayerForAction", obj("LastName", JSONObject.NULL), "LineupActions", new JSONArray()));
        }
        JSONArray slots = w.slots(l);
        String pos = position(w, e);
        int status = e.optInt("RosterStatus");
        int own = e.optInt("SlotIndex", -1);
        JSONObject ownSlot = status == 1 && own >= 0 ? slots.getJSONObject(own) : null;
        JSONArray actions = new JSONArray();
        for (int j = 0; j < slots.length(); j++) {
            if (j == own && status == 1 || !World.fits(slots.getJSONObject(j), pos)) {
                continue;
            }
            JSONObject q = World.starterAt(t, j);
            if (q == null) {
                actions.put(obj("ActionType", 2, "TargetStartingSlot", w.slSlot(l, t, j)));
            } else if (status == 3) {
                actions.put(obj("ActionType", 8, "TargetStartingSlot", w.slSlot(l, t, j), "TargetPlayer", w.slPlayer(t, q)));
            } else if (status == 2 || World.fits(ownSlot, position(w, q))) {
                actions.put(obj("ActionType", 3, "TargetStartingSlot", w.slSlot(l, t, j), "TargetPlayer", w.slPlayer(t, q)));
            }
        }
        if (status != 2) {
            actions.put(obj("ActionType", 1));
        }
        for (JSONObject q : World.withStatus(t, 2)) {
            if (status == 1 && World.fits(ownSlot, position(w, q))) {
                actions.put(obj("ActionType", 4, "TargetPlayer", w.slPlayer(t, q)));
            } else if (status == 3) {
                actions.put(obj("ActionType", 8, "TargetPlayer", w.slPlayer(t, q)));
            }
        }
        if (l.optBoolean("LeagueAllowsIR") && status != 3) {
            List<JSONObject> ir = World.withStatus(t, 3);
            if (ir.size() < l.optInt("IRSlots", 1)) {
                actions.put(obj("ActionType", 5));
            }
            for (JSONObject q : ir) {
                actions.put(obj("ActionType", 7, "TargetPlayer", w.slPlayer(t, q)));
            }
        }
        actions.put(obj("ActionType", 6));
        return Reply.data(obj("PlayerFound", true, "Starter", status == 1,
                "StartingSlotLabel", ownSlot == null ? "" : ownSlot.optString("SlotLabel"),
                "PlayerForAction", w.slPlayer(t, e), "LineupActions", actions));
    }

    private static void place(JSONObject entry, int status, Object slotIndex) throws JSONException {
        entry.put("RosterStatus", status);
        if (status == 1 && slotIndex != null) {
            entry.put("SlotIndex", slotIndex);
        } else {
            entry.remove("SlotIndex");
        }
    }

    /**
     * 1 to the bench, 2 into the first open slot whose API label (World.slotCode: "RBWRTE", "DF", ...)
     * is targetSlotLabel, 5 to IR, 6 drop;
     * 3, 4, 7 and 8 make the player and playerIDSwappingWith trade places.
     */
    static JSONObject executeLineupAction(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        JSONObject t = team(w, b);
        JSONObject e = t == null ? null : World.entry(t, b.optString("playerID"));
        if (e == null) {
            return Reply.fail("Player not on the roster.", "");
        }
        JSONObject p = w.player(e.optString("PlayerID"));
        switch (b.optInt("actionType")) {
            case 1:
                place(e, 2, null);
                break;
            case 2: {
                JSONArray slots = w.slots(l);
                int open = -1;
                for (int j = 0; j < slots.length() && open < 0; j++) {
                    if (World.slotCode(slots.getJSONObject(j)).equals(b.optString("targetSlotLabel"))
                            && World.starterAt(t, j) == null) {
                        open = j;
                    }
                }
                if (open < 0) {
                    return Reply.fail("No open " + b.optString("targetSlotLabel") + " slot.", "");
                }
                place(e, 1, open);
                break;
            }
            case 5:
                place(e, 3, null);
                break;
            case 6:
                World.removeIf(World.arr(t, "Roster"), "PlayerID", e.optString("PlayerID"));
                w.addTransaction(l, t, "Acquisitions", "Dropped " + (p == null ? e.optString("PlayerID") : World.label(p)));
                break;
            case 3:
            case 4:
            case 7:
            case 8: {
                JSONObject q = World.entry(t, b.optString("playerIDSwappingWith"));
                if (q == null) {
                    return Reply.fail("Player to swap with not on the roster.", "");
                }
                int status = e.optInt("RosterStatus");
                Object slot = e.opt("SlotIndex");
                place(e, q.optInt("RosterStatus"), q.opt("SlotIndex"));
                place(q, status, slot);
                break;
            }
            default:
                return Reply.fail("Unknown lineup action.", "");
        }
        return Reply.ok("Lineup updated.");
    }

    // ---- league pages --------------------------------------------------------------------------

    /** The world keeps the standings of the league's current week only; another weekNum has none. */
    static JSONObject getLeagueStandings(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        List<JSONObject> teams = l == null || b.optInt("weekNum") != w.currentWeek(l)
                ? new ArrayList<JSONObject>() : new ArrayList<>(World.teams(l));
        Collections.sort(teams, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject z) {
                if (a.optInt("DivisionID") != z.optInt("DivisionID")) {
                    return Integer.compare(a.optInt("DivisionID"), z.optInt("DivisionID"));
                }
                if (a.optInt("Wins") != z.optInt("Wins")) {
                    return Integer.compare(z.optInt("Wins"), a.optInt("Wins"));
                }
                return Double.compare(z.optDouble("TotalPoints", 0), a.optDouble("TotalPoints", 0));
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject t : teams) {
            out.put(obj("DivisionID", t.optInt("DivisionID"), "DivisionName", t.optString("DivisionName"),
                    "TeamID", t.optInt("TeamID"), "TeamName", t.optString("TeamName"), "Wins", t.optInt("Wins"),
                    "Losses", t.optInt("Losses"), "Ties", t.optInt("Ties"), "TotalPoints", t.optDouble("TotalPoints", 0),
                    "VictoryPoints", t.optInt("VictoryPoints"), "PlayoffsSeeding", t.optInt("PlayoffsSeeding"),
                    "CurrentPlayoffsTeam", t.optBoolean("CurrentPlayoffsTeam")));
        }
        return Reply.data(out);
    }

    /** The contest code LeaderboardsFragment sends for a league type. */
    private static String contest(int leagueType) {
        switch (leagueType) {
            case 2: return "fbc";
            case 13: return "term";
            case 14: return "pc";
            case 30: return "pcdr";
            case 33: return "pcfg";
            case 34: return "pcdrfg";
            case 35: return "pcdrfgb";
            default: return "me";
        }
    }

    /**
     * Every team of the drafted leagues of the contest, ranked by total points: "reg" all,
     * "champ" the current playoff teams, "cons" and "tb" the others.
     */
    static JSONObject getContestLeaderboard(World w, JSONObject b) throws JSONException {
        String type = b.optString("leaderboardType");
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject l : w.leagues()) {
            if (!contest(l.optInt("FFPCLeagueTypeID")).equals(b.optString("contestType")) || l.optInt("DraftCurrState") != 3) {
                continue;
            }
            int week = w.currentWeek(l);
            for (JSONObject t : World.teams(l)) {
                boolean playoff = t.optBoolean("CurrentPlayoffsTeam");
                if (type.equals("champ") && !playoff || (type.equals("cons") || type.equals("tb")) && playoff) {
                    continue;
                }
                int minutes = 0;
                for (JSONObject e : World.withStatus(t, 1)) {
                    JSONObject p = w.player(e.optString("PlayerID"));
                    JSONObject g = p == null ? null : w.game(p.optString("NFLTeam"));
                    String st = g == null ? "Final" : g.optString("GameStatus");
                    minutes += st.equals("Scheduled") ? 60 : st.equals("InProgress") ? 30 : 0;
                }
                double current = w.points(l, t, week);
                double season = t.optDouble("TotalPoints", 0);
                JSONObject item = obj("Rank", 0, "TeamName", t.optString("TeamName"), "CurrentWeekPoints", current,
                        "LastCompletedWeekSeasonPoints", season, "TotalPoints", World.round2(season + current),
                        "PlayerMinutesRemaining", minutes);
                items.add(item);
                if (t.optBoolean("OwnedByUser")) {
                    mine.add(item);
                }
            }
        }
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject z) {
                return Double.compare(z.optDouble("TotalPoints", 0), a.optDouble("TotalPoints", 0));
            }
        });
        JSONArray all = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).put("Rank", i + 1);
            all.put(items.get(i));
        }
        return Reply.data(obj("LeaderboardItems", all, "UsersTeams", new JSONArray(mine)));
    }

    /** transactionTypes: "all" / "All", "Acquisitions and Trades", or one type. */
    static JSONObject getLeagueTransactions(World w, JSONObject b) throws JSONException {
        JSONObject l = league(w, b);
        String types = b.optString("transactionTypes");
        int tid = b.optInt("teamID");
        JSONArray out = new JSONArray();
        for (JSONObject tr : World.list(l == null ? null : l.optJSONArray("Transactions"))) {
            String type = tr.optString("TransactionType");
            boolean typeOk = types.equalsIgnoreCase("all") || type.equalsIgnoreCase(types)
                    || types.equals("Acquisitions and Trades") && (type.equals("Acquisitions") || type.equals("Trades"));
            if (!typeOk || tr.optInt("Week") != b.optInt("weekNum") || tid != 0 && tr.optInt("TeamID") != tid) {
                continue;
            }
            JSONObject t = World.team(l, tr.optInt("TeamID"));
            out.put(obj("TransactionDate", tr.optString("TransactionDate"), "TeamName", t == null ? "" : t.optString("TeamName"),
                    "TransactionDescription", tr.optString("TransactionDescription")));
        }
        return Reply.data(out);
    }

    static JSONObject getTeamsInLeague(World w, JSONObject b) throws JSONException {
        return Reply.data(teamList(league(w, b), 0));
    }

    static JSONObject getOtherTeamsInLeague(World w, JSONObject b) throws JSONException {
        return Reply.data(teamList(league(w, b), b.optInt("teamID")));
    }

    /** {TeamID, TeamName} of every team of the league but the one with ID except. */
    static JSONArray teamList(JSONObject l, int except) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject t : l == null ? new ArrayList<JSONObject>() : World.teams(l)) {
            if (t.optInt("TeamID") != except) {
                out.put(obj("TeamID", t.optInt("TeamID"), "TeamName", t.optString("TeamName")));
            }
        }
        return out;
    }

    private static JSONObject settings(JSONObject t) throws JSONException {
        JSONObject s = t.optJSONObject("Settings");
        if (s == null) {
            s = obj("HideEmail", false, "CoManager", false, "CoManagerName", "", "CoManagerEmailAddress", "",
                    "NotifyWeeklyResults", true, "NotifyTrade", true, "NotifyLineupReminder", true,
                    "DisableSlowDraftPickEmails", false);
            t.put("Settings", s);
        }
        return s;
    }

    static JSONObject getTeamSettings(World w, JSONObject b) throws JSONException {
        JSONObject t = team(w, b);
        if (t == null) {
            return Reply.fail("Team not found.", "");
        }
        JSONObject s = settings(t);
        return Reply.data(obj("TeamName", t.optString("TeamName"), "HideEmail", s.optBoolean("HideEmail"),
                "CoManager", s.optBoolean("CoManager"), "CoManagerName", s.optString("CoManagerName"),
                "CoManagerEmailAddress", s.optString("CoManagerEmailAddress"),
                "NotifyWeeklyResults", s.optBoolean("NotifyWeeklyResults"), "NotifyTrade", s.optBoolean("NotifyTrade"),
                "NotifyLineupReminder", s.optBoolean("NotifyLineupReminder"),
                "DisableSlowDraftPickEmails", s.optBoolean("DisableSlowDraftPickEmails"),
                "PrimaryOwnerViewing", t.optBoolean("OwnedByUser")));
    }

    static JSONObject updateTeamSettings(World w, JSONObject b) throws JSONException {
        JSONObject t = team(w, b);
        if (t == null) {
            return Reply.fail("Team not found.", "");
        }
        JSONObject s = settings(t);
        t.put("TeamName", b.optString("teamName"));
        s.put("HideEmail", b.optBoolean("hideEmail"));
        s.put("CoManager", b.optBoolean("coManager"));
        s.put("CoManagerName", b.optString("coManagerName"));
        s.put("CoManagerEmailAddress", b.optString("coManagerEmailAddress"));
        s.put("NotifyWeeklyResults", b.optBoolean("notifyWeeklyResults"));
        s.put("NotifyTrade", b.optBoolean("notifyTrade"));
        s.put("NotifyLineupReminder", b.optBoolean("notifyLineupReminder"));
        s.put("DisableSlowDraftPickEmails", b.optBoolean("disableSlowDraftPickEmails"));
        return Reply.ok("Team settings saved.");
    }

    static JSONObject getPlayerCard(World w, JSONObject b) throws JSONException {
        JSONObject p = w.player(b.optString("playerID"));
        if (p == null) {
            return Reply.fail("Player not found.", "");
        }
        JSONObject l = league(w, b);
        JSONObject owner = l == null ? null : World.teamOwning(l, p.optString("PlayerID"));
        double total = 0;
        JSONArray weeks = World.optArr(p, "CurrentSeasonWeeklyStats");
        for (JSONObject s : World.list(weeks)) {
            total += s.optDouble("FantasyPoints", 0);
        }
        return Reply.data(obj("PlayerID", p.optString("PlayerID"), "FirstName", p.optString("FirstName"),
                "LastName", p.optString("LastName"), "Position", p.optString("Position"),
                "SportsDataForeignKey", p.optString("SportsDataForeignKey"),
                "OwnedByFantasyTeamName", owner == null ? "" : owner.optString("TeamName"),
                "NFLTeam", p.optString("NFLTeam"), "ByeWeek", p.optInt("ByeWeek"), "SiteRanking", p.optInt("Rank"),
                "YtdAvgFP", p.optDouble("AvgFantasyPoints", 0), "YtdTotalFP", World.round2(total),
                "News", World.optArr(p, "News"), "CurrentSeasonWeeklyStats", weeks,
                "PreviousSeasonWeeklyStats", World.optArr(p, "PreviousSeasonWeeklyStats")));
    }

    // ---- notifications -------------------------------------------------------------------------

    /** The notifications not yet acknowledged. */
    static JSONObject getMobileNotificationsForUser(World w, JSONObject b) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject n : World.list(w.root.optJSONArray("Notifications"))) {
            if (!n.optBoolean("NotificationAcknowledged")) {
                out.put(n);
            }
        }
        return Reply.data(out);
    }

    static JSONObject notificationAcknowledged(World w, JSONObject b) throws JSONException {
        for (JSONObject n : World.list(w.root.optJSONArray("Notifications"))) {
            if (n.optInt("NotificationID") == b.optInt("notificationID")) {
                n.put("NotificationAcknowledged", true);
                return Reply.ok("Notification acknowledged.");
            }
        }
        return Reply.fail("Notification not found.", "");
    }

    // ---- terminator ----------------------------------------------------------------------------

    /** Takes the player off the roster and records him as this week's terminated player. */
    static JSONObject terminatePlayer(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        String pid = b.optString("terminatingPlayerID");
        if (lt == null || World.entry(lt[1], pid) == null) {
            return Reply.of("Player not on the roster.", false, 0, false);
        }
        JSONObject p = w.player(pid);
        World.removeIf(World.arr(lt[1], "Roster"), "PlayerID", pid);
        lt[1].put("PlayerTerminatedThisWeek", pid);
        lt[1].put("TerminatorDropPlayerRequired", false);
        String name = p == null ? pid : World.label(p);
        w.addTransaction(lt[0], lt[1], "Acquisitions", "Terminated " + name);
        return Reply.of(name + " has been terminated.", true, 1, true);
    }

    // ---- playoff challenge ---------------------------------------------------------------------

    static JSONObject getPlayoffChallengeTeamLineup(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        JSONArray out = new JSONArray();
        if (lt != null) {
            JSONArray slots = w.slots(lt[0]);
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                JSONObject e = World.starterAt(lt[1], i);
                JSONObject p = e == null ? null : w.player(e.optString("PlayerID"));
                out.put(obj("SlotLabel", slot.optString("SlotLabel"), "FlexPosition", slot.optBoolean("FlexPosition"),
                        "SlotFilled", p != null, "Player", p == null ? JSONObject.NULL : w.pcPlayer(p)));
            }
        }
        return Reply.data(out);
    }

    private static JSONObject pool(World w, JSONObject b, String key) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        JSONArray out = new JSONArray();
        JSONArray ids = lt == null ? null : lt[0].optJSONArray(key);
        if (ids == null && lt != null) {
            ids = lt[0].optJSONArray("PlayerPool");
        }
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject p = w.player(ids.optString(i));
            if (p != null) {
                out.put(w.pcPlayer(p));
            }
        }
        return Reply.data(out);
    }

    static JSONObject getPlayoffChallengePlayerPool(World w, JSONObject b) throws JSONException {
        return pool(w, b, "PlayerPool");
    }

    static JSONObject getPlayoffChallengeDivisionalRoundPlayerPool(World w, JSONObject b) throws JSONException {
        return pool(w, b, "DivisionalRoundPlayerPool");
    }

    /** Puts the player in the first open slot of startingPositionCategory ("RBWRTE" flex, "DF"). */
    static JSONObject addPlayerToPlayoffChallengeRoster(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        if (lt == null) {
            return Reply.fail("Team not found.", "");
        }
        String category = b.optString("startingPositionCategory");
        JSONArray slots = w.slots(lt[0]);
        for (int j = 0; j < slots.length(); j++) {
            if (World.slotMatches(slots.getJSONObject(j), category) && World.starterAt(lt[1], j) == null) {
                World.arr(lt[1], "Roster").put(obj("PlayerID", b.optString("playerID"), "RosterStatus", 1, "SlotIndex", j));
                return Reply.ok("Added to lineup.");
            }
        }
        return Reply.fail("No open " + category + " slot.", "");
    }

    static JSONObject removePlayerFromPlayoffChallengeRoster(World w, JSONObject b) throws JSONException {
        JSONObject[] lt = w.byLtuid(b.optString("ltuid"));
        if (lt == null) {
            return Reply.fail("Team not found.", "");
        }
        World.removeIf(World.arr(lt[1], "Roster"), "PlayerID", b.optString("playerID"));
        return Reply.ok("Removed from lineup.");
    }
}
