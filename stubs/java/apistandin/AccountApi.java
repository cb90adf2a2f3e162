// Part of the stand-in of the league web API (tests and the start command): the account/ and
// draftLobby/ endpoints (sessions, profile, funds, joining leagues, the lobby and its chat).
package apistandin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import static apistandin.World.obj;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Map<String, ApiStandIn.Route> r) {
        r.put("account/GetSessVars", AccountApi::getSessVars);
        r.put("account/Login", AccountApi::login);
        r.put("account/Logout", AccountApi::logout);
        r.put("account/GetUserProfile", AccountApi::getUserProfile);
        r.put("account/UpdateUserProfile", AccountApi::updateUserProfile);
        r.put("account/GetAddFundsSettings", AccountApi::getAddFundsSettings);
        r.put("account/GetUserAccountBalance", AccountApi::getUserAccountBalance);
        r.put("account/AddFunds", AccountApi::addFunds);
        r.put("account/GetJoinLeagueRequestInfo", AccountApi::getJoinLeagueRequestInfo);
        r.put("account/JoinLeague", AccountApi::joinLeague);
        r.put("draftLobby/GetLeagueCategories", AccountApi::getLeagueCategories);
        r.put("draftLobby/GetSiteChatMessages", AccountApi::getSiteChatMessages);
        r.put("draftLobby/InsertSiteChatMessage", AccountApi::insertSiteChatMessage);
        r.put("draftLobby/GetPlayoffChallengeLeague", AccountApi::getPlayoffChallengeLeague);
        r.put("draftLobby/GetLeaguesForCategory", AccountApi::getLeaguesForCategory);
        r.put("draftLobby/GetPrizeInfo", AccountApi::getPrizeInfo);
    }

    private static JSONObject sessions(World w) throws JSONException {
        JSONObject s = w.root.optJSONObject("Sessions");
        if (s == null) {
            s = new JSONObject();
            w.root.put("Sessions", s);
        }
        return s;
    }

    /** A known session is reported as it is; an unknown ID gets a new, logged-out session. */
    static JSONObject getSessVars(World w, JSONObject b) throws JSONException {
        JSONObject sessions = sessions(w);
        String sid = b.optString("sessionID");
        JSONObject s = sessions.optJSONObject(sid);
        if (s == null) {
            sid = "S" + w.nextId();
            s = obj("IsLoggedIn", false);
            sessions.put(sid, s);
        }
        boolean in = s.optBoolean("IsLoggedIn");
        JSONObject u = w.user();
        return Reply.data(obj("SessionID", sid, "SiteUserID", in ? u.optInt("SiteUserID") : 0, "IsLoggedIn", in,
                "UserEmailAddress", in ? u.optString("EmailAddress") : "",
                "UserNickname", in ? u.optString("Nickname") : "", "NFLWeek", w.week()));
    }

    /** Codes: 2 unknown session, 3 wrong e-mail or password, 4 User.Locked, 5 User.Deactivated. */
    static JSONObject login(World w, JSONObject b) throws JSONException {
        JSONObject u = w.user();
        if (!sessions(w).has(b.optString("sessionID"))) {
            return Reply.of("Invalid SessionID", false, 2, "");
        }
        if (!b.optString("email").equalsIgnoreCase(u.optString("EmailAddress"))
                || !b.optString("password").equals(u.optString("Password"))) {
            return Reply.of("Invalid Username or Password", false, 3, "");
        }
        if (u.optBoolean("Locked")) {
            return Reply.of("Account locked", false, 4, "");
        }
        if (u.optBoolean("Deactivated")) {
            return Reply.of("Account deactivated by user", false, 5, "");
        }
        sessions(w).put(b.optString("sessionID"), obj("IsLoggedIn", true));
        return Reply.ok("Logged in.");
    }

    static JSONObject logout(World w, JSONObject b) throws JSONException {
        sessions(w).put(b.optString("sessionID"), obj("IsLoggedIn", false));
        return Reply.ok("Logged out.");
    }

    static JSONObject getUserProfile(World w, JSONObject b) throws JSONException {
        JSONObject u = w.user();
        JSONObject p = u.optJSONObject("Profile");
        return Reply.data(obj("FirstName", p.optString("FirstName"), "LastName", p.optString("LastName"),
                "EmailAddress", u.optString("EmailAddress"), "DisplayName", u.optString("Nickname"),
                "Address1", p.optString("Address1"), "Address2", p.optString("Address2"),
                "City", p.optString("City"), "State", p.optString("State"), "Country", p.optString("Country"),
                "ZIP", p.optString("ZIP"), "PhoneNumber", p.optString("PhoneNumber")));
    }

    /**
     * Saves the profile fields. The password changes only when newPassword is given, oldPassword
     * matches and newPassword equals newPasswordAgain.
     */
    static JSONObject updateUserProfile(World w, JSONObject b) throws JSONException {
        JSONObject u = w.user();
        JSONObject p = u.optJSONObject("Profile");
        p.put("FirstName", b.optString("firstName"));
        p.put("LastName", b.optString("lastName"));
        p.put("Address1", b.optString("address1"));
        p.put("Address2", b.optString("address2"));
        p.put("City", b.optString("city"));
        p.put("State", b.optString("state"));
        p.put("Country", b.optString("country"));
        p.put("ZIP", b.optString("zip"));
        p.put("PhoneNumber", b.optString("phoneNumber"));
        u.put("EmailAddress", b.optString("emailAddress"));
        u.put("Nickname", b.optString("displayName"));

        String newPassword = b.optString("newPassword");
        if (newPassword.isEmpty()) {
            return Reply.ok("Profile updated.");
        }
        if (!b.optString("oldPassword").equals(u.optString("Password"))) {
            return Reply.of("Profile updated. Password not changed: the old password is wrong.", false, 2, "");
        }
        if (!newPassword.equals(b.optString("newPasswordAgain"))) {
            return Reply.of("Profile updated. Password not changed: the new passwords do not match.", false, 2, "");
        }
        u.put("Password", newPassword);
        return Reply.ok("Profile updated. Password changed.");
    }

    static JSONObject getAddFundsSettings(World w, JSONObject b) throws JSONException {
        return Reply.data(w.user().optJSONObject("SavedCard"));
    }

    static JSONObject getUserAccountBalance(World w, JSONObject b) throws JSONException {
        return Reply.data(w.balance());
    }

    static JSONObject addFunds(World w, JSONObject b) throws JSONException {
        int amount = b.optInt("depositAmount");
        w.setBalance(w.balance() + amount);
        return Reply.ok("Deposit of $" + amount + " accepted. Your balance is now $" + w.balance() + ".");
    }

    static JSONObject getJoinLeagueRequestInfo(World w, JSONObject b) throws JSONException {
        JSONObject l = w.league(b.optInt("leagueID"));
        JSONObject d = obj("LeagueID", l == null ? b.optInt("leagueID") : l.optInt("LeagueID"),
                "LeagueName", l == null ? "" : l.optString("LeagueName"),
                "FFPCLeagueTypeID", l == null ? 0 : l.optInt("FFPCLeagueTypeID"),
                "LeagueEntryFee", l == null ? 0 : l.optInt("EntryFee"),
                "InitialDepositAmount", l == null ? 0 : l.optInt("InitialDepositAmount"),
                "ApplyAvailableCreditToPurchase", false, "CreditTranID", 0, "CreditDescription", "",
                "CreditEntryFee", 0, "ApplyAvailablePromoCodeToPurchase", false, "PromoCode", "",
                "PromoCodePrice", 0, "PromoPriceAfterPromoCodeApplied", 0,
                "DepositOptionAvailable", l != null && l.optBoolean("DepositOptionAvailable"),
                "DepositOnlyFee", l == null ? 0 : l.optInt("DepositOnlyFee"),
                "CoManagerAtVegasDraftOptionAvailable", l != null && l.optBoolean("CoManagerAtVegasDraftOptionAvailable"),
                "CoManagerAtVegasDraftFee", l == null ? 0 : l.optInt("CoManagerAtVegasDraftFee"),
                "PurchaseTotalFee", l == null ? 0 : l.optInt("EntryFee"),
                "UserAvailableBalance", w.balance(), "PromoCodeDescription", "", "PromoCodeType", 0,
                "Discounts", new JSONArray());
        if (l == null) {
            return Reply.fail("League not found.", d);
        }
        return Reply.data(d);
    }

    /** Takes purchaseTotal from the balance and adds the user's new team to the league. */
    static JSONObject joinLeague(World w, JSONObject b) throws JSONException {
        JSONObject l = w.league(b.optInt("leagueID"));
        if (l == null) {
            return Reply.fail("League not found.", "");
        }
        int total = b.optInt("purchaseTotal");
        if (total > w.balance()) {
            return Reply.of("Your balance of $" + w.balance() + " does not cover the total of $" + total
                    + ". Please add funds.", false, 2, "");
        }
        w.setBalance(w.balance() - total);
        int tid = 0;
        for (JSONObject t : World.teams(l)) {
            tid = Math.max(tid, t.optInt("TeamID"));
        }
        tid = tid == 0 ? l.optInt("LeagueID") * 10 + 1 : tid + 1;
        JSONObject u = w.user();
        JSONObject p = u.optJSONObject("Profile");
        JSONObject settings = obj("HideEmail", false, "CoManager", b.optBoolean("coManager"),
                "CoManagerName", b.optString("coManagerName"), "CoManagerEmailAddress", b.optString("coManagerEmail"),
                "NotifyWeeklyResults", true, "NotifyTrade", true, "NotifyLineupReminder", true,
                "DisableSlowDraftPickEmails", false);
        World.arr(l, "Teams").put(obj("TeamID", tid, "TeamName", b.optString("teamName"), "OwnedByUser", true,
                "OwnerDisplayName", u.optString("Nickname"), "OwnerFirstName", p.optString("FirstName"),
                "OwnerLastName", p.optString("LastName"), "ExperiencedUser", true, "Logo", "",
                "Roster", new JSONArray(), "Queue", new JSONArray(), "AutoDraftState", 0, "Settings", settings,
                "CoManagerAtVegasDraft", b.optBoolean("coManagerAtVegasDraft"),
                "DepositPaymentOnly", b.optBoolean("depositPaymentOnly")));
        return Reply.ok("League joined. $" + total + " was taken from your balance.");
    }

    static JSONObject getLeagueCategories(World w, JSONObject b) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : World.list(w.root.optJSONArray("LeagueCategories"))) {
            int open = 0;
            for (JSONObject l : w.leagues()) {
                if (l.optInt("CategoryID") == c.optInt("FFPCLeagueTypeCategoryID")) {
                    open += World.unownedTeams(l);
                }
            }
            out.put(obj("FFPCLeagueTypeCategoryID", c.optInt("FFPCLeagueTypeCategoryID"), "Title", c.optString("Title"),
                    "Description", c.optString("Description"), "PrimaryFFPCLeagueTypeID", c.optInt("PrimaryFFPCLeagueTypeID"),
                    "ShowOpenTeamsCount", c.optBoolean("ShowOpenTeamsCount"), "OpenTeamsCount", open,
                    "MaxTeamsSold", c.optInt("MaxTeamsSold"), "RulesPageUrl", c.optString("RulesPageUrl")));
        }
        return Reply.data(obj("LeagueTypeCategories", out));
    }

    static JSONObject getSiteChatMessages(World w, JSONObject b) throws JSONException {
        return Reply.data(World.arr(w.root, "SiteChat"));
    }

    static JSONObject insertSiteChatMessage(World w, JSONObject b) throws JSONException {
        JSONObject u = w.user();
        int siteUserID = b.optInt("siteUserID");
        String nickname = siteUserID == u.optInt("SiteUserID") ? u.optString("Nickname") : "user" + siteUserID;
        World.prepend(w.root, "SiteChat", obj("DateSubmittedLabel", World.now("M/d h:mm a"), "Nickname", nickname,
                "MessageText", b.optString("message")));
        return Reply.ok("Chat message added.");
    }

    /** The league ID of the playoff-challenge category (10). */
    static JSONObject getPlayoffChallengeLeague(World w, JSONObject b) throws JSONException {
        for (JSONObject l : w.leagues()) {
            if (l.optInt("CategoryID") == 10) {
                return Reply.data(l.optInt("LeagueID"));
            }
        }
        return Reply.fail("No playoff challenge league.", 0);
    }

    static JSONObject getLeaguesForCategory(World w, JSONObject b) throws JSONException {
        int category = b.optInt("ffpcLeagueTypeCategoryID");
        JSONArray out = new JSONArray();
        for (JSONObject l : w.leagues()) {
            if (l.optInt("CategoryID") != category) {
                continue;
            }
            out.put(obj("LeagueID", l.optInt("LeagueID"), "FFPCLeagueTypeID", l.optInt("FFPCLeagueTypeID"),
                    "LeagueName", l.optString("LeagueName"), "EntryFee", l.optInt("EntryFee"),
                    "InitialDepositAmount", l.optInt("InitialDepositAmount"), "NumberOfTeams", l.optInt("NumberOfTeams"),
                    "NumberOfUnownedTeams", World.unownedTeams(l), "DraftStartDateTime", l.optString("DraftStartDateTime"),
                    "CommishLessDraftRoom", l.optBoolean("CommishLessDraftRoom"),
                    "DraftStartsWhenFull", l.optBoolean("DraftStartsWhenFull"), "UserOwnsTeamInLeague", w.userOwns(l),
                    "FormatText", l.optString("FormatText"), "DraftStartTimeZone", l.optString("DraftStartTimeZone"),
                    "RulesPageUrl", l.optString("RulesPageUrl")));
        }
        return Reply.data(out);
    }

    /** Prizes of a 12-team league at the entry fee, one line per place in PrizeShares. */
    static JSONObject getPrizeInfo(World w, JSONObject b) throws JSONException {
        int fee = b.optInt("entryFee");
        StringBuilder html = new StringBuilder("<p>Entry fee: $" + fee + " (12 teams)</p>");
        for (JSONObject s : World.list(w.root.optJSONArray("PrizeShares"))) {
            html.append("<p>").append(s.optString("Place")).append(": $")
                    .append(Math.round(fee * 12 * s.optDouble("Share", 0))).append("</p>");
        }
        return Reply.data(html.toString());
    }
}
