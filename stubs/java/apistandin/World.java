// Part of the stand-in of the league web API (tests and the start command): the world it serves,
// loaded from apistandin/world.json on the class path, with look-ups and the shared reply shapes.
package apistandin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The world is one JSONObject kept as loaded; handlers read and change it in place. A roster
 * entry is {PlayerID, RosterStatus (1 starter, 2 bench, 3 IR), SlotIndex (starters only, an index
 * into the league's StartingSlots)}. Players, NFL games and the rest are looked up by ID.
 */
final class World {
    static final String FILE = "apistandin/world.json";

    final JSONObject root;

    private World(JSONObject root) {
        this.root = root;
    }

    static World load() {
        InputStream in = World.class.getClassLoader().getResourceAsStream(FILE);
        if (in == null) {
            throw new IllegalStateException(FILE + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new World(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Could not read " + FILE, e);
        }
    }

    // ---- plain helpers -------------------------------------------------------------------------

    /** A JSONObject from key/value pairs: obj("A", 1, "B", "x"). */
    static JSONObject obj(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (o != null) {
                    l.add(o);
                }
            }
        }
        return l;
    }

    /** The array under key, created empty when missing. */
    static JSONArray arr(JSONObject o, String key) throws JSONException {
        JSONArray a = o.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }

    /** The array under key, or a new empty one (not stored) when missing. */
    static JSONArray optArr(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** Removes the elements equal to value, or the objects whose key equals value. */
    static void removeIf(JSONArray a, String key, Object value) {
        for (int i = a.length() - 1; i >= 0; i--) {
            Object e = a.opt(i);
            Object v = e instanceof JSONObject ? ((JSONObject) e).opt(key) : e;
            if (v != null && String.valueOf(v).equals(String.valueOf(value))) {
                a.remove(i);
            }
        }
    }

    static double round2(double d) {
        return Math.round(d * 100.0) / 100.0;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    int nextId() throws JSONException {
        int id = root.optInt("NextID", 9101);
        root.put("NextID", id + 1);
        return id;
    }

    int week() {
        return root.optInt("NFLWeek", 1);
    }

    JSONObject user() {
        return root.optJSONObject("User");
    }

    int balance() {
        return user().optInt("AccountBalance");
    }

    void setBalance(int balance) throws JSONException {
        user().put("AccountBalance", balance);
    }

    // ---- leagues, teams, players ---------------------------------------------------------------

    List<JSONObject> leagues() {
        return list(root.optJSONArray("Leagues"));
    }

    JSONObject league(int lid) {
        for (JSONObject l : leagues()) {
            if (l.optInt("LeagueID") == lid) {
                return l;
            }
        }
        return null;
    }

    static List<JSONObject> teams(JSONObject league) {
        return list(league.optJSONArray("Teams"));
    }

    static JSONObject team(JSONObject league, int tid) {
        for (JSONObject t : teams(league)) {
            if (t.optInt("TeamID") == tid) {
                return t;
            }
        }
        return null;
    }

    static String ltuid(JSONObject league, JSONObject team) {
        return "L" + league.optInt("LeagueID") + "-T" + team.optInt("TeamID");
    }

    /** {league, team} for an LTUID, or null. */
    JSONObject[] byLtuid(String ltuid) {
        for (JSONObject l : leagues()) {
            for (JSONObject t : teams(l)) {
                if (ltuid(l, t).equals(ltuid)) {
                    return new JSONObject[] {l, t};
                }
            }
        }
        return null;
    }

    /** Every {league, team} the user owns, in world order. */
    List<JSONObject[]> userTeams() {
        List<JSONObject[]> l = new ArrayList<>();
        for (JSONObject league : leagues()) {
            for (JSONObject t : teams(league)) {
                if (t.optBoolean("OwnedByUser")) {
                    l.add(new JSONObject[] {league, t});
                }
            }
        }
        return l;
    }

    boolean userOwns(JSONObject league) {
        for (JSONObject t : teams(league)) {
            if (t.optBoolean("OwnedByUser")) {
                return true;
            }
        }
        return false;
    }

    static int unownedTeams(JSONObject league) {
        int owned = 0;
        for (JSONObject t : teams(league)) {
            if (t.optBoolean("TeamIsOwned", true)) {
                owned++;
            }
        }
        return Math.max(0, league.optInt("NumberOfTeams") - owned);
    }

    JSONObject player(String pid) {
        for (JSONObject p : list(root.optJSONArray("Players"))) {
            if (p.optString("PlayerID").equals(pid)) {
                return p;
            }
        }
        return null;
    }

    static String fullName(JSONObject p) {
        return p.optString("FirstName") + " " + p.optString("LastName");
    }

    /** Name, position and NFL team, e.g. "Ray Benton (RB BUF)". */
    static String label(JSONObject p) {
        return fullName(p) + " (" + p.optString("Position") + " " + p.optString("NFLTeam") + ")";
    }

    static List<JSONObject> roster(JSONObject team) {
        return list(team.optJSONArray("Roster"));
    }

    static JSONObject entry(JSONObject team, String pid) {
        for (JSONObject e : roster(team)) {
            if (e.optString("PlayerID").equals(pid)) {
                return e;
            }
        }
        return null;
    }

    static List<JSONObject> withStatus(JSONObject team, int status) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : roster(team)) {
            if (e.optInt("RosterStatus") == status) {
                l.add(e);
            }
        }
        return l;
    }

    static JSONObject starterAt(JSONObject team, int slotIndex) {
        for (JSONObject e : withStatus(team, 1)) {
            if (e.optInt("SlotIndex", -1) == slotIndex) {
                return e;
            }
        }
        return null;
    }

    /** The team of the league that has the player on its roster, or null. */
    static JSONObject teamOwning(JSONObject league, String pid) {
        for (JSONObject t : teams(league)) {
            if (entry(t, pid) != null) {
                return t;
            }
        }
        return null;
    }

    /** Players on no roster of the league, in world order. */
    List<JSONObject> freeAgents(JSONObject league) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : list(root.optJSONArray("Players"))) {
            if (teamOwning(league, p.optString("PlayerID")) == null) {
                l.add(p);
            }
        }
        return l;
    }

    // ---- lineup slots --------------------------------------------------------------------------

    JSONArray slots(JSONObject league) {
        JSONArray a = league.optJSONArray("StartingSlots");
        return a != null ? a : root.optJSONArray("StartingSlots");
    }

    /** The label the API uses for a slot: flex "RBWRTE", "DST" "DF", others as shown. */
    static String slotCode(JSONObject slot) {
        if (slot.optBoolean("FlexPosition")) {
            return "RBWRTE";
        }
        return slot.optString("SlotLabel").equals("DST") ? "DF" : slot.optString("SlotLabel");
    }

    static boolean slotMatches(JSONObject slot, String label) {
        return slot.optString("SlotLabel").equals(label) || slotCode(slot).equals(label);
    }

    /** Whether a player of this position may start in the slot. */
    static boolean fits(JSONObject slot, String position) {
        if (slot.optBoolean("FlexPosition")) {
            return position.equals("RB") || position.equals("WR") || position.equals("TE");
        }
        String code = slotCode(slot);
        return code.equals(position) || (code.equals("K") && position.equals("PK"));
    }

    // ---- NFL games -----------------------------------------------------------------------------

    JSONObject game(String nflTeam) {
        for (JSONObject g : list(root.optJSONArray("NFLGames"))) {
            if (g.optString("HomeTeam").equals(nflTeam) || g.optString("VisitorTeam").equals(nflTeam)) {
                return g;
            }
        }
        return null;
    }

    String nextOpponent(JSONObject p) {
        String team = p.optString("NFLTeam");
        JSONObject g = game(team);
        if (g == null) {
            return "BYE";
        }
        return g.optString("HomeTeam").equals(team) ? g.optString("VisitorTeam") : "@" + g.optString("HomeTeam");
    }

    String kickoff(JSONObject p) {
        JSONObject g = game(p.optString("NFLTeam"));
        return g == null ? "" : g.optString("Kickoff");
    }

    /** A player is locked once his game has started. */
    boolean locked(JSONObject p) {
        JSONObject g = game(p.optString("NFLTeam"));
        return g != null && !g.optString("GameStatus").equals("Scheduled");
    }

    // ---- weeks, matchups and points ------------------------------------------------------------

    /** The league's scoring week: its CurrentWeek (playoff challenge) or the NFL week. */
    int currentWeek(JSONObject league) {
        return league.optInt("CurrentWeek", week());
    }

    double points(JSONObject league, JSONObject team, int week) {
        if (team == null) {
            return 0;
        }
        int current = currentWeek(league);
        if (week == current) {
            double sum = 0;
            for (JSONObject e : withStatus(team, 1)) {
                JSONObject p = player(e.optString("PlayerID"));
                sum += p == null ? 0 : p.optDouble("FantasyPoints", 0);
            }
            return round2(sum);
        }
        JSONArray past = team.optJSONArray("WeekPoints");
        if (week < current && past != null && week >= 1 && week <= past.length()) {
            return past.optDouble(week - 1, 0);
        }
        return 0;
    }

    double projected(JSONObject league, JSONObject team, int week) {
        if (team == null) {
            return 0;
        }
        if (week == currentWeek(league)) {
            double sum = 0;
            for (JSONObject e : withStatus(team, 1)) {
                JSONObject p = player(e.optString("PlayerID"));
                sum += p == null ? 0 : p.optDouble("ProjectedFantasyPoints", 0);
            }
            return round2(sum);
        }
        return points(league, team, week);
    }

    /**
     * The week's pairs {home, away}: a round robin over the league's teams in world order for a
     * head-to-head league (away null for a bye), each team alone ({team, null}) otherwise.
     */
    static List<JSONObject[]> matchups(JSONObject league, int week) {
        List<JSONObject> teams = teams(league);
        List<JSONObject[]> pairs = new ArrayList<>();
        if (!league.optBoolean("HeadToHeadLeague") || teams.size() < 2) {
            for (JSONObject t : teams) {
                pairs.add(new JSONObject[] {t, null});
            }
            return pairs;
        }
        List<JSONObject> ring = new ArrayList<>(teams);
        if (ring.size() % 2 == 1) {
            ring.add(null);
        }
        int n = ring.size();
        int r = (Math.max(week, 1) - 1) % (n - 1);
        int[] idx = new int[n];
        for (int k = 1; k < n; k++) {
            idx[k] = 1 + ((k - 1 + r) % (n - 1));
        }
        for (int i = 0; i < n / 2; i++) {
            JSONObject a = ring.get(idx[i]);
            JSONObject b = ring.get(idx[n - 1 - i]);
            if (a == null) {
                pairs.add(new JSONObject[] {b, null});
            } else {
                pairs.add(new JSONObject[] {a, b});
            }
        }
        return pairs;
    }

    /** The team's pair for the week, or {team, null}. */
    static JSONObject[] matchupOf(JSONObject league, JSONObject team, int week) {
        for (JSONObject[] m : matchups(league, week)) {
            if (m[0] == team || m[1] == team) {
                return m;
            }
        }
        return new JSONObject[] {team, null};
    }

    static JSONObject opponent(JSONObject league, JSONObject team, int week) {
        JSONObject[] m = matchupOf(league, team, week);
        return m[0] == team ? m[1] : m[0];
    }

    // ---- shared reply shapes -------------------------------------------------------------------

    /** Set-lineup player (SLPlayer) of a roster entry. */
    JSONObject slPlayer(JSONObject team, JSONObject entry) throws JSONException {
        JSONObject p = entry == null ? null : player(entry.optString("PlayerID"));
        if (p == null) {
            return obj("LastName", JSONObject.NULL);
        }
        return obj("TeamID", team.optInt("TeamID"), "TeamName", team.optString("TeamName"),
                "PlayerID", p.optString("PlayerID"), "FirstName", p.optString("FirstName"),
                "LastName", p.optString("LastName"), "Position", p.optString("Position"),
                "NFLTeam", p.optString("NFLTeam"), "RosterStatus", entry.optInt("RosterStatus"),
                "NextGameOpponent", nextOpponent(p), "NextGameKickoff", kickoff(p),
                "ProjectedFantasyPoints", p.optDouble("ProjectedFantasyPoints", 0), "Locked", locked(p),
                "SportsDataForeignKey", p.optString("SportsDataForeignKey"));
    }

    /** Set-lineup slot (SLSlot) of the league's slot index. */
    JSONObject slSlot(JSONObject league, JSONObject team, int slotIndex) throws JSONException {
        JSONObject slot = slots(league).getJSONObject(slotIndex);
        return obj("SlotLabel", slot.optString("SlotLabel"), "FlexPosition", slot.optBoolean("FlexPosition"),
                "Player", slPlayer(team, starterAt(team, slotIndex)));
    }

    /** Scoreboard player (SBPlayer) of a roster entry, or {} when there is none. */
    JSONObject sbPlayer(JSONObject team, JSONObject entry) throws JSONException {
        JSONObject p = entry == null ? null : player(entry.optString("PlayerID"));
        if (p == null) {
            return new JSONObject();
        }
        JSONObject g = game(p.optString("NFLTeam"));
        return obj("TeamID", team.optInt("TeamID"), "TeamName", team.optString("TeamName"),
                "PlayerID", p.optString("PlayerID"), "FirstName", p.optString("FirstName"),
                "LastName", p.optString("LastName"), "Position", p.optString("Position"),
                "NFLTeam", p.optString("NFLTeam"), "RosterStatus", entry.optInt("RosterStatus"),
                "ProjectedFantasyPoints", p.optDouble("ProjectedFantasyPoints", 0),
                "SportsDataForeignKey", p.optString("SportsDataForeignKey"),
                "FantasyPoints", p.optDouble("FantasyPoints", 0), "StatsText", p.optString("StatsText"),
                "GameHomeTeam", g == null ? "" : g.optString("HomeTeam"),
                "GameVisitorTeam", g == null ? "" : g.optString("VisitorTeam"),
                "GameHomeTeamScore", g == null ? 0 : g.optInt("HomeScore"),
                "GameVisitorScore", g == null ? 0 : g.optInt("VisitorScore"),
                "GameStatus", g == null ? "" : g.optString("GameStatus"), "Locked", locked(p),
                "NextGameOpponent", nextOpponent(p), "NextGameKickoff", kickoff(p));
    }

    /** PlayerForTrade. */
    JSONObject tradePlayer(String pid) throws JSONException {
        JSONObject p = player(pid);
        if (p == null) {
            p = obj("PlayerID", pid);
        }
        return obj("PlayerID", pid, "LastName", p.optString("LastName"), "FirstName", p.optString("FirstName"),
                "Position", p.optString("Position"), "NFLTeam", p.optString("NFLTeam"),
                "NextGameOpponent", nextOpponent(p), "AvgFantasyPoints", p.optDouble("AvgFantasyPoints", 0),
                "OwnedPercentage", p.optDouble("OwnedPercentage", 0));
    }

    /** PlayoffChallengePlayer. */
    JSONObject pcPlayer(JSONObject p) throws JSONException {
        return obj("PlayerID", p.optString("PlayerID"), "FirstName", p.optString("FirstName"),
                "LastName", p.optString("LastName"), "Position", p.optString("Position"),
                "NFLTeam", p.optString("NFLTeam"), "NextGameOpponent", nextOpponent(p),
                "NextGameKickoff", kickoff(p), "AvgFP", p.optDouble("AvgFantasyPoints", 0),
                "PositionRank", p.optInt("PositionRank"), "OpponentPositionRank", p.optInt("OpponentPositionRank"),
                "SportsDataForeignKey", p.optString("SportsDataForeignKey"), "InjuryStatus", p.optString("InjuryStatus"));
    }

    /** FAABFreeAgent, also used for FAAB roster players. */
    JSONObject faabPlayer(JSONObject p) throws JSONException {
        return obj("PlayerID", p.optString("PlayerID"), "FirstName", p.optString("FirstName"),
                "LastName", p.optString("LastName"), "Position", p.optString("Position"),
                "NFLTeam", p.optString("NFLTeam"), "NextGameOpponent", nextOpponent(p),
                "ProjectedFantasyPoints", p.optDouble("ProjectedFantasyPoints", 0),
                "AvgFantasyPoints", p.optDouble("AvgFantasyPoints", 0));
    }

    /** Adds a line to the league's transactions (newest first). */
    void addTransaction(JSONObject league, JSONObject team, String type, String description) throws JSONException {
        prepend(league, "Transactions", obj("TransactionDate", now("yyyy-MM-dd'T'HH:mm:ss"), "Week", week(),
                "TeamID", team.optInt("TeamID"), "TransactionType", type, "TransactionDescription", description));
    }

    /** Puts o first in the array under key. */
    static void prepend(JSONObject holder, String key, JSONObject o) throws JSONException {
        JSONArray old = arr(holder, key);
        JSONArray now = new JSONArray();
        now.put(o);
        for (int i = 0; i < old.length(); i++) {
            now.put(old.get(i));
        }
        holder.put(key, now);
    }
}
