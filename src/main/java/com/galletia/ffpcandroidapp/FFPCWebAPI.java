/*
 * Client for the app's JSON web API: each endpoint method builds a request body by string
 * concatenation, POSTs it through makePostRequest to a path appended to
 * MyApplication.getAPISite(), parses the reply with org.json and fills a model object or a list.
 * The parse helpers read the reply's Data field, which is an object, array or scalar depending on
 * the endpoint, and nested helpers turn each array element into one model object. Message, Status
 * and ResultCode are read from the same envelope where a method reports an outcome. No endpoint
 * method lets IOException, JSONException or ParseException escape: each catches them, logs under
 * one tag and returns whatever its result holds at that moment, which is either defaults or a
 * partly filled model or list. The class keeps no instance state, and parseMyTeamsViewModel is the
 * only path that also writes app-wide state, the account balance. getUrlBytes and getUrlString
 * form a separate GET path that throws IOException instead of swallowing it.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class holds no per-instance data, so one instance can serve any number of calls. Every
 * request blocks the calling thread until the server answers or the connection fails, so these
 * methods must run off the main thread.
 */
public class FFPCWebAPI {
    /**
     * Logcat tag shared by every debug and error message below. Filtering logcat on it shows
     * request URLs, raw replies and logged exceptions together.
     */
    private static final String TAG = "JGS";

    /**
     * Fetches a URL with a plain GET and returns the whole body as bytes. Unlike makePostRequest,
     * it lets IOException escape, including the one it builds when the status is not 200, so the
     * caller must handle failure. The finally block disconnects on both the success and the
     * failure path.
     */
    public byte[] getUrlBytes(String urlSpec) throws IOException {
        URL url = new URL(urlSpec);
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            // Any status other than 200 that gets past opening the stream becomes an IOException
            // whose text carries the response message and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(connection.getResponseMessage() + ": with " +
                        urlSpec);
            }
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, and each pass copies a chunk of up to 1024 bytes.
            // A 2500-byte body, for example, arrives in reads of at most 1024 bytes until the -1
            // ends the loop, and the pieces are appended in order.
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
            // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray below
            // still returns every byte written.
            out.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends payload as a UTF-8 JSON POST body and returns the reply body with its line breaks
     * removed. Every exception raised inside the try block is caught and printed, and the text
     * read so far is returned, normally an empty string. Callers therefore see a failure only when
     * that string fails to parse as JSON. Only the URL constructor and openConnection, which run
     * before the try block, can still throw IOException to the caller.
     */
    public String makePostRequest(String url, String payload, Context context) throws IOException {
        // The buffer is declared outside the try block so that whatever was read before a failure
        // is still returned.
        StringBuffer sb = new StringBuffer();
        URL obj = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) obj.openConnection();
        try {
            // The header declares JSON in UTF-8, which matches the OutputStreamWriter charset
            // below. The bodies built by callers use bare keys, in the form { leagueID: "42" }.
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            // Redirects are not followed automatically, so a 3xx reply is read from this
            // connection instead of being re-sent to its new location.
            urlConnection.setInstanceFollowRedirects(false);

            // Request properties, method and the input/output flags must all be set before this
            // call, because a connected HttpURLConnection rejects further changes to them.
            urlConnection.connect();

            // The writer must be closed before the reply is read. Closing flushes the buffered
            // payload and completes the request body, and only then does getInputStream wait for
            // the server's answer.
            OutputStreamWriter out = new OutputStreamWriter(
                    urlConnection.getOutputStream(),"UTF-8");
            out.write(payload);
            out.close();

            // No charset is passed, so the reply is decoded with the platform default charset,
            // which is UTF-8 on Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String inputLine;
            // readLine strips line terminators, so a reply spread over several lines is joined
            // with nothing in between. For JSON this changes nothing, because raw line breaks can
            // only appear as whitespace between tokens.
            while ((inputLine = reader.readLine()) != null) {
                sb.append(inputLine);
            }
            reader.close();

        } catch (Exception e) {
            // Failures end at this stack trace and the method falls through to return sb. These
            // include HTTP error statuses, which surface as IOException from getInputStream, and
            // runtime errors such as Android refusing network access on the main thread. After an
            // early failure the returned string is empty, and the caller's new JSONObject("") then
            // throws JSONException.
            e.printStackTrace();
        } finally {
            urlConnection.disconnect();
        }
        return sb.toString();
    }

    /**
     * Decodes the GET body with the platform default charset, which is UTF-8 on Android.
     * IOExceptions from getUrlBytes pass through unchanged.
     */
    public String getUrlString(String urlSpec) throws IOException {
        return new String(getUrlBytes(urlSpec));
    }

    /**
     * Asks the server for the variables of sessionID and returns them in a new SessVars. On a
     * network or JSON failure, the returned object is exactly as constructed. parseSessVars reads
     * every field before assigning any, so no response value can leak in partially.
     */
    public SessVars getSessVars(String sessionID) {
        SessVars sessVars = new SessVars();
        try {
            String url = MyApplication.getAPISite() + "account/GetSessVars";
            // TextUtils.isEmpty is true for both null and a zero-length string. In either case a
            // debug line is logged and the fixed ID below is sent instead.
            if (TextUtils.isEmpty(sessionID)) {
                Log.d(TAG, "SessionID empty!");
                sessionID = "ABC123";
            }
            String jsonBodyEl = "sessionID";
            // JSONObject.quote wraps the ID in double quotes and escapes quotes, backslashes and
            // control characters, so an ID containing a quote cannot end the string early. The key
            // itself is inserted bare.
            String jsonPayload = "{ " + jsonBodyEl + ": " + JSONObject.quote(sessionID) + " }";
            Log.d(TAG, "Url: " + url);
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            // If makePostRequest failed and returned an empty string, this constructor throws
            // JSONException. That failure lands in the JSON catch below, not in the IOException
            // one.
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseSessVars(sessVars, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to fetch items", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return sessVars;
    }
    /**
     * Reads six fields from the Data object into locals, then calls the setters. A missing key or
     * wrong type throws JSONException before sessVars is touched, so the result gets all six
     * values or none.
     */
    private void parseSessVars(SessVars sessVars, JSONObject jsonBody)
            throws IOException, JSONException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");

        String sessionID = dataObject.getString("SessionID");
        // getInt accepts a number or a numeric string and truncates fractions: 12.7 or "12.7"
        // becomes 12.
        int siteUserID = dataObject.getInt("SiteUserID");
        // getBoolean accepts a JSON boolean or the strings "true" and "false" in any letter case.
        // Any other value throws JSONException.
        Boolean isLoggedIn = dataObject.getBoolean("IsLoggedIn");
        String userEmailAddress = dataObject.getString("UserEmailAddress");
        String userNickname = dataObject.getString("UserNickname");
        int week = dataObject.getInt("NFLWeek");

        sessVars.setSessionID(sessionID);
        sessVars.setLoggedIn(isLoggedIn);
        sessVars.setSiteUserID(siteUserID);
        sessVars.setUserEmailAddress(userEmailAddress);
        sessVars.setUserNickname(userNickname);
        sessVars.setNFLWeek(week);
    }

    /**
     * Posts the session ID, email and password, and returns the server's ResultCode. If the
     * request or parsing fails, the returned code is whatever a fresh GenericAPIResult reports,
     * since parseGenericAPICallResult reads all four fields before setting any.
     */
    public int login(String sessionID, String email, String password) {
        GenericAPIResult gapiresult = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "account/Login";
            // The password goes into the body as a quoted string. This method logs only
            // exceptions, never the payload, so the password does not reach logcat from here.
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", email: " + JSONObject.quote(email) +
                    ", password: " + JSONObject.quote(password) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to login", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return gapiresult.getResultCode();
    }

    /**
     * Reads the common reply envelope (Message, Status, Data, ResultCode) before setting anything,
     * so a reply missing any of the four leaves gapiresult untouched. Data is read with getString,
     * which coerces non-string values to their text: a Data of 3 becomes "3" and true becomes
     * "true". getTeamAutoDraftState, getUserAccountBalance and getPlayoffChallengeLeague rely on
     * this to parse integers out of Data later.
     */
    private void parseGenericAPICallResult(GenericAPIResult gapiresult,
                                           JSONObject jsonBody)
            throws IOException, JSONException {

        String msg = jsonBody.getString("Message");
        Boolean status = jsonBody.getBoolean("Status");
        String data = jsonBody.getString("Data");
        Integer resultCode = jsonBody.getInt("ResultCode");

        gapiresult.setMessage(msg);
        gapiresult.setRestultCode(resultCode);
        gapiresult.seStatus(status);
        gapiresult.setData(data);
    }

    /**
     * Ends the session on the server and returns its ResultCode. Failure handling is the same as
     * in login.
     */
    public int logout(String sessionID) {
        GenericAPIResult gapiresult = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "account/Logout";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to logout", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return gapiresult.getResultCode();
    }

    /**
     * Fetches the user's teams, main event purchases and league filters, sending the Android
     * device token along with the session ID. The model is filled in stages, so a failure part way
     * leaves earlier parts set and later ones at their defaults. A malformed date is logged
     * through the ParseException branch, separately from JSON errors.
     */
    public MyTeamsViewModel getMyTeamsViewModel(String sessionID, String deviceToken) {

        MyTeamsViewModel myTeamsViewModel = new MyTeamsViewModel();
        try {

            String url = MyApplication.getAPISite() + "team/GetMyTeams";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", androidDeviceToken: " + JSONObject.quote(deviceToken) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseMyTeamsViewModel(myTeamsViewModel, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get my teams", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for my teams", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for my teams", je);
        }
        return myTeamsViewModel;
    }
    /**
     * Reads the balance and app version, looks up all three arrays, and only then starts storing
     * values on the model. Each list is handed to the model after its loop completes. A bad
     * element therefore leaves that list and every later list unset, while earlier ones remain.
     */
    private void parseMyTeamsViewModel(MyTeamsViewModel myTeamsViewModel,
                                       JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");

        double accountBalance = dataObject.getDouble("UserAccountBalance");
        double appVersion = dataObject.getDouble("AndroidAppVersion");

        // The balance goes to MyApplication before the three arrays are even looked up. The
        // app-wide value changes even when the rest of this parse fails and the returned model
        // keeps its default balance.
        MyApplication.setUserAccountBalance(accountBalance);

        // All three arrays are fetched before anything is stored on the model. If any of these
        // keys is missing, JSONException is thrown here and the model gets neither balance nor app
        // version.
        JSONArray teamsArray = dataObject.getJSONArray("Teams");
        JSONArray mainEventPurchaseArray = dataObject.getJSONArray("MainEventPurchases");
        JSONArray filters = dataObject.getJSONArray("Filters");

        myTeamsViewModel.setUserAccountBalance(accountBalance);
        myTeamsViewModel.setAndroidAppVersion(appVersion);
        ArrayList<Team> teams = new ArrayList<Team>();
        for(int i = 0; i < teamsArray.length(); ++i) {

            JSONObject jsonTeam = teamsArray.getJSONObject(i);

            String ltuid = jsonTeam.getString("LTUID");
            int lid = jsonTeam.getInt("LeagueID");
            String leagueName = jsonTeam.getString("LeagueName");
            int tid = jsonTeam.getInt("UsersTeamID");
            String teamName = jsonTeam.getString("UsersTeamName");
            String icon = jsonTeam.getString("UsersTeamIcon");
            int draftState = jsonTeam.getInt("DraftCurrState");
            String draftTimeString = jsonTeam.getString("DraftStartDateTime");
            // Each team gets a new formatter. The pattern has no zone, so the time is read in the
            // device's default time zone. parse(String) stops after the seconds and ignores
            // trailing text: "2021-09-05T19:30:00.5" yields 19:30:00 with the fraction dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date draftTime = sdf.parse(draftTimeString);
            String draftCountDown = jsonTeam.getString("DraftCountdownLabel");
            boolean isHeadToHeadLeague = jsonTeam.getBoolean("HeadToHeadLeague");
            String nextOpponentTeamName = jsonTeam.getString("NextOpponentTeamName");
            int leagueType = jsonTeam.getInt("FFPCLeagueTypeID");
            int wins = jsonTeam.getInt("UsersTeamWins");
            int losses = jsonTeam.getInt("UsersTeamLosses");
            int ties = jsonTeam.getInt("UsersTeamTies");
            double points = jsonTeam.getDouble("CurrentMatchupMyPoints");
            double opponentPoints = jsonTeam.getDouble("CurrentMatchupOpponentsPoints");
            boolean canUseFAAB = jsonTeam.getBoolean("FAABAllowed");

            // Constructor positions that this reply does not fill get the fixed values 1, 1 and
            // false. Ints, strings and doubles alternate in this call, so two same-typed arguments
            // swapped by mistake would still compile and silently exchange values.
            Team t = new Team(ltuid, lid, leagueName, tid, teamName,
                    icon, draftState, draftTime, draftCountDown, 1, 1,
                    wins, losses, ties, false, points, opponentPoints,
                    isHeadToHeadLeague, nextOpponentTeamName, leagueType,
                    canUseFAAB
            );
            teams.add(t);
        }
        myTeamsViewModel.setTeams(teams);

        ArrayList<MainEventPurchase> mainEventPurchases = new ArrayList<>();
        // Each purchase carries its own draft start, parsed with the same zone-less pattern as the
        // team draft times. A bad date aborts the purchases list, and the filters after it are
        // never read.
        for(int i = 0; i < mainEventPurchaseArray.length(); ++i) {
            JSONObject mainEventPurchaseObj = mainEventPurchaseArray.getJSONObject(i);

            int lid = mainEventPurchaseObj.getInt("LeagueID");
            String leagueName = mainEventPurchaseObj.getString("LeagueName");
            String teamName = mainEventPurchaseObj.getString("TeamName");
            String draftTimeString = mainEventPurchaseObj.getString("DraftStartDateTime");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date draftDt = sdf.parse(draftTimeString);
            boolean purchaseComplete = mainEventPurchaseObj.getBoolean("PurchaseComplete");
            MainEventPurchase mep = new MainEventPurchase(lid, leagueName, teamName,
                    draftDt, purchaseComplete);
            mainEventPurchases.add(mep);
        }
        myTeamsViewModel.setMainEventPurchases(mainEventPurchases);

        ArrayList<MyTeamsFilter> myTeamsFilters = new ArrayList<>();
        // Each filter is an ID plus a boolean, the same two values that
        // setMyTeamsLeagueFilterValue posts to change a filter.
        for(int i = 0; i < filters.length(); ++i) {
            JSONObject filterObj = filters.getJSONObject(i);
            int filterID = filterObj.getInt("MyTeamsLeagueFilterID");
            boolean filterValue = filterObj.getBoolean("FilterValue");

            MyTeamsFilter mtf = new MyTeamsFilter(filterID, filterValue);
            myTeamsFilters.add(mtf);

        }
        myTeamsViewModel.setFilters(myTeamsFilters);
    }

    /**
     * Fetches the pre-draft details of league lid, including draft and room-opening times and the
     * teams with their owners. The league ID goes out as a JSON string: lid 42 becomes { leagueID:
     * "42" }.
     */
    public DraftRoomDoorDetailsViewModel getDraftRoomDoorDetails(int lid) {
        DraftRoomDoorDetailsViewModel dpvm = new DraftRoomDoorDetailsViewModel();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/GetDraftRoomDoorDetails";
            String jsonPayload = "{ leagueID: \"" + lid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseDraftRoomDoorDetailsViewModel(dpvm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get my teams", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for my teams", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for my teams", je);
        }
        return dpvm;
    }
    /**
     * Scalar fields are set one at a time straight from Data. A failure at, say,
     * DraftRoomOpensDateTime leaves league ID, name, type and draft start set and the rest at
     * their defaults. The team list is assigned only after every element has parsed.
     */
    private void parseDraftRoomDoorDetailsViewModel(
            DraftRoomDoorDetailsViewModel dpvm,
            JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        // Both dates share this one zone-less formatter. It is local to the call, so nothing
        // outside this method ever uses it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        JSONObject ddvmObj = jsonBody.getJSONObject("Data");

        dpvm.setLeagueID(ddvmObj.getInt("LeagueID"));
        dpvm.setLeagueName(ddvmObj.getString("LeagueName"));
        dpvm.setFFPCLeagueTypeID(ddvmObj.getInt("FFPCLeagueTypeID"));
        dpvm.setDraftStartDateTime(sdf.parse(ddvmObj.getString("DraftStartDateTime")));
        dpvm.setDraftRoomOpensDateTime(sdf.parse(ddvmObj.getString("DraftRoomOpensDateTime")));
        dpvm.setDraftCountdownLabel(ddvmObj.getString("DraftCountdownLabel"));
        dpvm.setDraftRoomOpensCountdownLabel(ddvmObj.getString("DraftRoomOpensCountdownLabel"));
        dpvm.setSlowDraft(ddvmObj.getBoolean("SlowDraft"));
        dpvm.setDraftOrderNotificationSent(ddvmObj.getBoolean("DraftOrderNotificationSent"));
        dpvm.setDraftCurrentState(ddvmObj.getInt("DraftCurrState"));
        dpvm.setDraftOverallPick(ddvmObj.getInt("DraftOverallPick"));

        // Each element pairs a team with its owner's display name and two flags, experienced user
        // and whether the team is owned. All five keys must be present for every element.
        JSONArray teamsAndOwners = ddvmObj.getJSONArray("TeamsAndOwners");
        ArrayList<TeamAndOwner> teamAndOwnerList = new ArrayList<>();
        for(int i = 0; i < teamsAndOwners.length(); ++i) {
            JSONObject teamndowner = teamsAndOwners.getJSONObject(i);

            int teamID = teamndowner.getInt("TeamID");
            String teamName = teamndowner.getString("TeamName");
            String ownerDisplayName = teamndowner.getString("OwnerDisplayName");
            boolean experiencedUser = teamndowner.getBoolean("ExperiencedUser");
            boolean teamIsOwned = teamndowner.getBoolean("TeamIsOwned");

            TeamAndOwner tao = new TeamAndOwner(teamID, teamName, ownerDisplayName,
                    experiencedUser, teamIsOwned);
            teamAndOwnerList.add(tao);
        }
        dpvm.setTeamsAndOwners(teamAndOwnerList);
    }

    /**
     * Files a help request for team tid in league lid and returns ResultCode. The numeric IDs go
     * out as strings and the team name is quoted.
     */
    public int draftRoomHelpRequest(int lid, int tid, String teamName) {
        GenericAPIResult gapiresult = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() +
                    "draftRoom/InsertDraftRoomHelpRequest";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", teamID: \"" + tid +
                    "\", teamName: " + JSONObject.quote(teamName) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to logout", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return gapiresult.getResultCode();
    }

    /**
     * Returns only the ResultCode of the reply. The Data string that parseGenericAPICallResult
     * also stores is not passed back to the caller.
     */
    public int getOpenDraftRoomHelpRequests(int lid) {
        GenericAPIResult gapiresult = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() +
                    "draftRoom/GetOpenDraftRoomHelpRequests";
            String jsonPayload = "{ leagueID: \"" + lid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to logout", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return gapiresult.getResultCode();
    }

    /**
     * Returns league lid's chat messages in the order the server lists them. Messages are appended
     * to the returned list as they parse. If one has a malformed date, the list holds every
     * message before it and none after.
     */
    public ArrayList<DraftRoomChatMessage> getDraftRoomChatMessages(int lid) {
        ArrayList<DraftRoomChatMessage> messages = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() +
                    "draftRoom/GetDraftRoomChatMessages";
            String jsonPayload = "{ leagueID: \"" + lid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseDraftRoomChatMessages(messages, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to logout", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for my teams", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return messages;
    }
    private void parseDraftRoomChatMessages(ArrayList<DraftRoomChatMessage> messages,
                                            JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        // The submitted time must include fractional seconds after the seconds, as in
        // "2021-08-20T18:05:12.47". A value without the dot and digits throws ParseException and
        // stops the loop at that message.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS");
        // The display date uses a month/day/year pattern such as "8/20/2021 6:05 PM". No locale is
        // passed, so the AM/PM marker is matched against the device's default locale.
        SimpleDateFormat sdf2 = new SimpleDateFormat("M/dd/yyyy h:mm aa");

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject item = dataArray.getJSONObject(i);

            String dateSubmittedStr = item.getString("DateSubmitted");
            String messageDisplayDateStr = item.getString("MessageDisplayDate");

            Date dateSubmitted = sdf.parse(dateSubmittedStr);
            String dateSubmittedLabel = item.getString("DateSubmittedLabel");
            String firstName = item.getString("FirstName");
            String lastName = item.getString("LastName");
            String nickName = item.getString("Nickname");
            String teamName = item.getString("TeamName");
            String messageText = item.getString("MessageText");
            int messageTypeID = item.getInt("MessageTypeID");
            Date messageDisplayDate = sdf2.parse(messageDisplayDateStr);

            DraftRoomChatMessage msg = new DraftRoomChatMessage(dateSubmitted,
                    dateSubmittedLabel, firstName, lastName, nickName,
                    teamName, messageText, messageTypeID, messageDisplayDate);

            messages.add(msg);
        }
    }

    /**
     * Posts msg as a chat line from siteuser on team tid and returns ResultCode. JSONObject.quote
     * escapes the text, so quotes, backslashes and newlines in the message survive the trip.
     */
    public int insertDraftRoomChatMessage(int lid, int siteuser, int tid, String msg) {
        GenericAPIResult gapiresult = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() +
                    "draftRoom/InsertDraftRoomChatMessage";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", siteUserID: \"" + siteuser +
                    "\", teamID: \"" + tid +
                    "\", message: " + JSONObject.quote(msg) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to logout", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return gapiresult.getResultCode();
    }

    /**
     * Returns the auto-draft state as the integer carried in Data, not the ResultCode. Data "2"
     * gives 2. Anything Integer.parseInt rejects, such as "2.0", "" or null, falls back to 0, and
     * the NumberFormatException is logged at debug level.
     */
    public int getTeamAutoDraftState(int lid, int tid) {
        GenericAPIResult gapiresult = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() +
                    "draftRoom/GetTeamAutoDraftState";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", teamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get team autodraft state", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        // Because 0 is the fallback, a caller cannot tell a real state of 0 from a failed request
        // or unparseable Data.
        int autoDraftState = 0;
        try {
            autoDraftState = Integer.parseInt(gapiresult.getData());
        } catch (NumberFormatException nfe) {
            Log.d(TAG, "Error converting data to int = " + nfe.getMessage());
        }
        return autoDraftState;
    }

    /**
     * Sends the new state as a string (autoDraftState 1 goes out as "1") together with the league
     * and team IDs. Returns the server's ResultCode.
     */
    public int setTeamAutoDraftState(int lid, int tid, int autoDraftState) {
        GenericAPIResult gapiresult = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() +
                    "draftRoom/SetTeamAutoDraftState";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", teamID: \"" + tid +
                    "\", autoDraftState: \"" + autoDraftState + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to set team autodraft state", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return gapiresult.getResultCode();
    }

    /**
     * Loads the draft room snapshot for the team identified by ltuid: draft position, clock, last
     * pick, ranked players, rostered players and queued players. The raw reply is logged at debug
     * level before parsing, which shows which key is missing when a parse fails.
     */
    public DraftRoomDetailsViewModel getDraftRoomDetailsViewModel(String ltuid) {

        DraftRoomDetailsViewModel drdvm = new DraftRoomDetailsViewModel();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/GetDraftRoomDetails";
            String jsonPayload = "{ ltuid: " + JSONObject.quote(ltuid) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            Log.d(TAG, "DraftRoomDetailsViewModel (" + jsonPayload + "" +
                    ") Received JSON: " + jsonResponse);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseDraftRoomDetailsViewModel(drdvm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get draft room details", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for draft room details", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for draft room details", je);
        }
        return drdvm;
    }
    /**
     * Scalars are set as they are read. The three lists are built first and assigned together at
     * the end. A bad element in any list therefore leaves all three unset, while the scalars
     * already stored remain.
     */
    private void parseDraftRoomDetailsViewModel(DraftRoomDetailsViewModel dpvm,
                                                JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");

        dpvm.setLeagueID(dataObject.getInt("LeagueID"));
        dpvm.setFFPCLeagueTypeID(dataObject.getInt("FFPCLeagueTypeID"));
        dpvm.setSlowDraft(dataObject.getBoolean("SlowDraft"));
        dpvm.setDraftOrderNotificationSent(dataObject.getBoolean("DraftOrderNotificationSent"));
        dpvm.setLeagueName(dataObject.getString("LeagueName"));
        dpvm.setTeamAutoDraftStatus(dataObject.getInt("TeamAutoDraftStatus"));
        dpvm.setDraftState(dataObject.getInt("DraftState"));
        dpvm.setDraftCountdownLabel(dataObject.getString("DraftCountdownLabel"));
        dpvm.setDraftRound(dataObject.getInt("DraftRound"));
        dpvm.setDraftRoundPick(dataObject.getInt("DraftRoundPick"));
        dpvm.setDraftOverallPick(dataObject.getInt("DraftOverallPick"));
        dpvm.setOnClockTeamName(dataObject.getString("OnClockTeamName"));
        dpvm.setNextOnClockTeamName(dataObject.getString("NextOnClockTeamName"));
        dpvm.setTimeElapsedForCurrentPick(dataObject.getInt("TimeElapsedForCurrentPick"));
        dpvm.setLastDraftedPlayerFantasyTeamName(dataObject.getString("LastDraftedFantasyTeamName"));
        dpvm.setLastDraftedPlayerRoundNumber(dataObject.getInt("LastDraftedRoundNumber"));
        dpvm.setLastDraftedPlayerRoundPickNumber(dataObject.getInt("LastDraftedRoundPickNumber"));
        dpvm.setLastDraftedPlayerLastName(dataObject.getString("LastDraftedLastName"));
        dpvm.setLastDraftedPlayerFirstName(dataObject.getString("LastDraftedFirstName"));
        dpvm.setLastDraftedPlayerNFLTeam(dataObject.getString("LastDraftedNFLTeam"));
        dpvm.setLastDraftedPlayerPosition(dataObject.getString("LastDraftedPosition"));

        ArrayList<DraftRankedPlayer> draftrankedplayers = new ArrayList<>();
        JSONArray rankedPlayers = dataObject.getJSONArray("DraftRankedPlayers");
        for(int i = 0; i < rankedPlayers.length(); ++i) {
            JSONObject draftrankedplayer = rankedPlayers.getJSONObject(i);
            int rank = draftrankedplayer.getInt("Rank");
            String playerid = draftrankedplayer.getString("PlayerID");
            String firstname = draftrankedplayer.getString("FirstName");
            String lastname = draftrankedplayer.getString("LastName");
            String position = draftrankedplayer.getString("Position");
            String nflteam = draftrankedplayer.getString("NFLTeam");
            int byeweek = draftrankedplayer.getInt("ByeWeek");
            double adp = draftrankedplayer.getDouble("ADP");
            double projfp = draftrankedplayer.getDouble("ProjectedFP");
            double lastyearfp = draftrankedplayer.getDouble("PreviousSeasonFP");
            boolean rookie = draftrankedplayer.getBoolean("Rookie");
            // DraftRankedPlayer takes the last name before the first name, the reverse of the read
            // order above. The trailing true is passed for every ranked player.
            DraftRankedPlayer drp = new DraftRankedPlayer(
                    rank, playerid, lastname, firstname, position, nflteam,
                    byeweek, adp, projfp, lastyearfp, rookie, true);
            draftrankedplayers.add(drp);
        }

        ArrayList<RosteredPlayer> rosteredplayers = new ArrayList<>();
        JSONArray rostered = dataObject.getJSONArray("RosteredPlayers");
        for(int i = 0; i < rostered.length(); ++i) {
            JSONObject rosteredPlayer = rostered.getJSONObject(i);

            int tid = rosteredPlayer.getInt("TeamID");
            String teamname = rosteredPlayer.getString("TeamName");
            String playerid = rosteredPlayer.getString("PlayerID");
            String firstname = rosteredPlayer.getString("FirstName");
            String lastname = rosteredPlayer.getString("LastName");
            String position = rosteredPlayer.getString("Position");
            String nflteam = rosteredPlayer.getString("NFLTeam");
            int rosterstatus = rosteredPlayer.getInt("RosterStatus");
            double projectefp = rosteredPlayer.getDouble("ProjectedFantasyPoints");
            String datafk = rosteredPlayer.getString("SportsDataForeignKey");
            int byeweek = rosteredPlayer.getInt("ByeWeek");
            // The long RosteredPlayer constructor takes the last name before the first name. The
            // parameters this reply lacks get empty strings, 0.0, false and 0: next opponent,
            // kickoff, fantasy points, lock, stats text, both game teams, both scores and game
            // status.
            RosteredPlayer rp = new RosteredPlayer(tid, teamname, playerid, lastname, firstname,
                    position, nflteam, rosterstatus, "", "", projectefp, 0.0, false, datafk, "","","",0,0,"", byeweek);
            rosteredplayers.add(rp);
        }

        ArrayList<QueuedPlayer> queuedplayers = new ArrayList<>();
        JSONArray queued = dataObject.getJSONArray("QueuedPlayers");
        for(int i = 0; i < queued.length(); ++i) {
            JSONObject queuedPlayer = queued.getJSONObject(i);

            int queuerank = queuedPlayer.getInt("QueueRank");
            String playerid = queuedPlayer.getString("PlayerID");
            String firstname = queuedPlayer.getString("FirstName");
            String lastname = queuedPlayer.getString("LastName");
            String position = queuedPlayer.getString("Position");
            String nflteam = queuedPlayer.getString("NFLTeam");
            int byeweek = queuedPlayer.getInt("ByeWeek");
            double fypoints = queuedPlayer.getDouble("PreviousYearFantasyPoints");
            // QueuedPlayer also takes the last name first. Its argument order is rank, ID, last
            // name, first name, position, NFL team, bye week, points.
            QueuedPlayer qp = new QueuedPlayer(queuerank, playerid, lastname, firstname,
                    position, nflteam, byeweek, fypoints);
            queuedplayers.add(qp);
        }

        // The three lists are stored only here, after all three loops have finished.
        dpvm.setDraftRankedPlayers(draftrankedplayers);
        dpvm.setRosteredPlayers(rosteredplayers);
        dpvm.setQueuedPlayers(queuedplayers);
    }

    /**
     * Fetches the live draft status of league lid: round and pick, the teams on the clock and
     * next, timers, update counters and the last pick made.
     */
    public DraftState getDraftState(int lid) {
        DraftState ds = new DraftState();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/GetDraftState";
            String jsonPayload = "{ leagueID: \"" + lid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseDraftState(ds, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get draft state", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for draft state", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for draft state", je);
        }
        return ds;
    }
    /**
     * Each field is set as soon as it is read. On a missing key, the fields before it hold fresh
     * values and those after keep whatever DraftState started with, so a half-updated state is
     * possible.
     */
    private void parseDraftState(DraftState ds, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");

        ds.setDraftRound(dataObject.getInt("DraftRound"));
        ds.setDraftRoundPick(dataObject.getInt("DraftRoundPick"));
        ds.setDraftState(dataObject.getInt("DraftState"));
        ds.setDraftPickState(dataObject.getInt("PickState"));
        ds.setOnClockTeamID(dataObject.getInt("OnClockTeamID"));
        ds.setOnClockTeamName(dataObject.getString("OnClockTeamName"));
        ds.setNextOnClockTeamID(dataObject.getInt("NextOnClockTeamID"));
        ds.setNextOnClockTeamName(dataObject.getString("NextOnClockTeamName"));
        ds.setSecondsUntilDraftStarts(dataObject.getInt("SecondsUntilDraftStarts"));
        ds.setLastDraftOrderUpdateCounter(dataObject.getInt("LastDraftOrderUpdateCounter"));
        ds.setLastDraftRoomEventID(dataObject.getInt("LastDraftRoomEventID"));
        ds.setTimeElapsed(dataObject.getInt("TimeElapsed"));
        ds.setTimePerPick(dataObject.getInt("TimePerPick"));
        ds.setLastDraftedRoundNumber(dataObject.getInt("LastDraftedRoundNumber"));
        ds.setLastDraftedRoundPickNumber(dataObject.getInt("LastDraftedRoundPickNumber"));
        ds.setLastDraftedFantasyTeamName(dataObject.getString("LastDraftedFantasyTeamName"));
        ds.setLastDraftedLastName(dataObject.getString("LastDraftedLastName"));
        ds.setLastDraftedFirstName(dataObject.getString("LastDraftedFirstName"));
        ds.setLastDraftedPosition(dataObject.getString("LastDraftedPosition"));
        ds.setLastDraftedNFLTeam(dataObject.getString("LastDraftedNFLTeam"));

    }

    /**
     * Returns league lid's upcoming picks in server order. Each pick is a round, a pick within the
     * round, a team ID and a team name.
     */
    public ArrayList<DraftPick> getUpcomingDraftPicks(int lid) {
        ArrayList<DraftPick> draftpicks = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/GetUpcomingDraftPicks";
            String jsonPayload = "{ leagueID: \"" + lid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseUpcomingDraftPicks(draftpicks, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get my teams", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for my teams", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for my teams", je);
        }
        return draftpicks;
    }
    private void parseUpcomingDraftPicks(ArrayList<DraftPick> draftpicks, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject pick = dataArray.getJSONObject(i);

            int drndnum = pick.getInt("DraftRound");
            int pick_ = pick.getInt("DraftRoundPick");
            int teamID_ = pick.getInt("TeamID");
            String teamname = pick.getString("TeamName");

            DraftPick dp = new DraftPick(drndnum, pick_, teamID_, teamname);
            draftpicks.add(dp);
        }
    }

    /**
     * Requests league lid's draft room events relative to lastDPEid, which goes out as the
     * string-valued lastDraftRoomEventID. Events keep the server's order.
     */
    public ArrayList<DraftRoomEvent> getRecentDraftRoomEvents(int lid, int lastDPEid) {

        ArrayList<DraftRoomEvent> draftroomevents = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/GetRecentDraftRoomEvents";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", lastDraftRoomEventID: \"" + lastDPEid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseDraftRoomEvents(draftroomevents, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get my teams", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for my teams", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for my teams", je);
        }
        return draftroomevents;
    }
    private void parseDraftRoomEvents(ArrayList<DraftRoomEvent> draftroomevents, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        // Event timestamps use the zone-less pattern, so they are read in the device's default
        // time zone. A bad timestamp stops the loop, and the events before it stay in the list.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject event = dataArray.getJSONObject(i);

            int droomevent = event.getInt("DraftRoomEventID");
            Date tstmp = sdf.parse(event.getString("EventTimestamp"));
            int etype = event.getInt("EventTypeID");
            int lid = event.getInt("LeagueID");
            String plid1 = event.getString("PlayerID1");

            DraftRoomEvent dpe = new DraftRoomEvent(droomevent, tstmp, etype, lid, plid1);
            draftroomevents.add(dpe);
        }
    }

    /**
     * Returns team tid's draft queue in server order. The element keys match the QueuedPlayers
     * array of getDraftRoomDetailsViewModel, and the elements are built the same way.
     */
    public ArrayList<QueuedPlayer> getDraftQueueForTeam(int lid, int tid) {

        ArrayList<QueuedPlayer> draftPlayerQueue = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/GetQueuedPlayersForTeam";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", teamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTeamDraftQueue(draftPlayerQueue, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get team draft queue", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for eam draft queue", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for eam draft queue", je);
        }
        return draftPlayerQueue;
    }
    private void parseTeamDraftQueue(ArrayList<QueuedPlayer> draftPlayerQueue, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject playerObject = dataArray.getJSONObject(i);

            int queuerank = playerObject.getInt("QueueRank");
            String playerid = playerObject.getString("PlayerID");
            String firstname = playerObject.getString("FirstName");
            String lastname = playerObject.getString("LastName");
            String position = playerObject.getString("Position");
            String nflteam = playerObject.getString("NFLTeam");
            int byeweek = playerObject.getInt("ByeWeek");
            double previousyearpoints = playerObject.getDouble("PreviousYearFantasyPoints");
            QueuedPlayer qp = new QueuedPlayer(queuerank, playerid, lastname, firstname, position,
                    nflteam, byeweek, previousyearpoints);
            draftPlayerQueue.add(qp);
        }
    }

    /**
     * Returns every pick made so far in league lid, each with round, pick, team and player, in
     * server order.
     */
    public ArrayList<DraftedPlayer> getDraftResults(int lid) {

        ArrayList<DraftedPlayer> draftedPlayers = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/GetDraftResults";
            String jsonPayload = "{ leagueID: \"" + lid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseDraftResults(draftedPlayers, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get team draft queue", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for eam draft queue", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for eam draft queue", je);
        }
        return draftedPlayers;
    }
    private void parseDraftResults(ArrayList<DraftedPlayer> draftedPlayers, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject playerObject = dataArray.getJSONObject(i);

            int drnnum = playerObject.getInt("DraftRound");
            int pick = playerObject.getInt("DraftRoundPick");
            int tid = playerObject.getInt("TeamID");
            String teamname = playerObject.getString("TeamName");
            String fname = playerObject.getString("FirstName");
            String lname = playerObject.getString("LastName");
            String position = playerObject.getString("Position");
            String nflteam = playerObject.getString("NFLTeam");
            // DraftedPlayer takes the last name before the first name.
            DraftedPlayer qp = new DraftedPlayer(drnnum, pick,
                    tid, teamname, lname, fname, position, nflteam);
            draftedPlayers.add(qp);
        }
    }

    /**
     * Returns, for each position, how many players team tid has drafted and the maximum allowed on
     * its roster. For example, an element with Position "RB", PlayersDrafted 3 and MaxOnRoster 6
     * becomes one TeamRosterComposition.
     */
    public ArrayList<TeamRosterComposition> getRosterPositionsDraftedByTeam(int lid, int tid) {

        ArrayList<TeamRosterComposition> trc = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() +
                    "draftRoom/GetRosterPositionsDraftedByTeam";
            String jsonPayload = "{ leagueID: \"" + lid + "\", teamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseRosterPositionsDraftedByTeam(trc, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get team draft queue", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for eam draft queue", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for eam draft queue", je);
        }
        return trc;
    }
    private void parseRosterPositionsDraftedByTeam(ArrayList<TeamRosterComposition> trc,
                                                   JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject playerObject = dataArray.getJSONObject(i);

            String postion = playerObject.getString("Position");
            int drafted = playerObject.getInt("PlayersDrafted");
            int max = playerObject.getInt("MaxOnRoster");

            TeamRosterComposition trcc = new TeamRosterComposition(postion, drafted, max);
            trc.add(trcc);
        }
    }

    /**
     * Submits a pick of player pid for team tid and returns ResultCode. The player ID is a string
     * and is quoted. The league and team IDs go out as numeric strings.
     */
    public int draftPlayer(int lid, int tid, String pid) {

        GenericAPIResult result = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/DraftPlayer";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", teamID: \"" + tid +
                    "\", playerID: " + JSONObject.quote(pid) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(result, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to draft player", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return result.getResultCode();

    }



    /**
     * Adds pid to team tid's draft queue. The body has the same shape as in draftPlayer, only the
     * endpoint differs, and the result code is returned.
     */
    public int addPlayerToDraftQueue(int lid, int tid, String pid) {

        GenericAPIResult result = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/AddPlayerToDraftQueue";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", teamID: \"" + tid +
                    "\", playerID: " + JSONObject.quote(pid) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(result, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to add player to draft queue", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return result.getResultCode();
    }

    /**
     * Removes pid from team tid's queue. The request shape is the same as addPlayerToDraftQueue.
     */
    public int removePlayerFromDraftQueue(int lid, int tid, String pid) {

        GenericAPIResult result = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/RemovePlayerFromDraftQueue";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", teamID: \"" + tid +
                    "\", playerID: " + JSONObject.quote(pid) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(result, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to remove player from draft queue", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return result.getResultCode();
    }

    /**
     * Asks the server to swap the queue positions of movingP and replacedP for team tid. Each
     * player ID is quoted separately, and the result code is returned.
     */
    public int swapPlayersIntDraftQueue(int lid, int tid, String movingP, String replacedP) {

        GenericAPIResult result = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "draftRoom/SwapPlayersInDraftQueue";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", teamID: \"" + tid +
                    "\", movingPlayerID: " + JSONObject.quote(movingP) +
                    ", replacedPlayerID: " + JSONObject.quote(replacedP) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(result, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to swap players in draft queue", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return result.getResultCode();

    }

    /**
     * Returns team tid's roster for the draft room. The element keys match the RosteredPlayers
     * array of getDraftRoomDetailsViewModel, and the fields missing from this reply are filled the
     * same way.
     */
    public ArrayList<RosteredPlayer> getTeamRosterForDraftRoom(int lid, int tid) {

        ArrayList<RosteredPlayer> roster = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() +
                    "draftRoom/GetTeamRosterForDraftRoom";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", teamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTeamRosterForDraftRoom(roster, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get team roster for draft room", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for team roster for draft room", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for team roster for draft room", je);
        }
        return roster;
    }
    private void parseTeamRosterForDraftRoom(ArrayList<RosteredPlayer> roster, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject rp = dataArray.getJSONObject(i);

            int teamid = rp.getInt("TeamID");
            String teamname = rp.getString("TeamName");
            String playerid = rp.getString("PlayerID");
            String fname = rp.getString("FirstName");
            String lname = rp.getString("LastName");
            String position = rp.getString("Position");
            String nflteam = rp.getString("NFLTeam");
            int rosterstatus = rp.getInt("RosterStatus");
            double projfpts = rp.getDouble("ProjectedFantasyPoints");
            String datafk = rp.getString("SportsDataForeignKey");
            int byeweek = rp.getInt("ByeWeek");

            RosteredPlayer rp1 = new RosteredPlayer(teamid, teamname, playerid, lname, fname, position,
                    nflteam, rosterstatus, "", "", projfpts, 0.0, false, datafk,
                    "", "", "", 0, 0, "", byeweek);
            roster.add(rp1);
        }
    }

    /**
     * Fetches the scoreboard of team tid's matchup in the given week of league lid. It holds both
     * teams' totals and projections, plus paired starting and bench slots.
     */
    public MatchupScoreboardVM getMatchupScoreboard(int lid, int week, int tid) {

        MatchupScoreboardVM scoreboard = new MatchupScoreboardVM();
        try {
            String url = MyApplication.getAPISite() +
                    "team/GetMatchupScoreboard";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", weekNum: \"" + week + "\", teamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseMatchupScoreboardViewModel(scoreboard, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get matchup scoreboard", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for matchup scoreboard", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for matchup scoreboard", je);
        }
        return scoreboard;
    }
    /**
     * Team scalars are set as they are read. The starting and bench slot lists are stored together
     * only after both loops succeed.
     */
    private void parseMatchupScoreboardViewModel(MatchupScoreboardVM scoreboard, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");

        scoreboard.setWeekNum(dataObject.getInt("WeekNum"));
        scoreboard.setHomeTeamID(dataObject.getInt("HomeTeamID"));
        scoreboard.setHomeTeamLogo(dataObject.getString("HomeTeamLogo"));
        scoreboard.setHomeTeamName(dataObject.getString("HomeTeamName"));
        scoreboard.setHomeTeamProjectedFantasyPoints(dataObject.getDouble("HomeTeamProjectedFantasyPoints"));
        scoreboard.setHomeTeamFantasyPoints(dataObject.getDouble("HomeTeamFantasyPoints"));
        scoreboard.setAwayTeamID(dataObject.getInt("AwayTeamID"));
        scoreboard.setAwayTeamLogo(dataObject.getString("AwayTeamLogo"));
        scoreboard.setAwayTeamName(dataObject.getString("AwayTeamName"));
        scoreboard.setAwayTeamProjectedFantasyPoints(dataObject.getDouble("AwayTeamProjectedFantasyPoints"));
        scoreboard.setAwayTeamFantasyPoints(dataObject.getDouble("AwayTeamFantasyPoints"));

        ArrayList<StartingLineupSlot> startingLineup = new ArrayList<>();
        JSONArray startingPlayers = dataObject.getJSONArray("StartingSlots");
        for(int i = 0; i < startingPlayers.length(); ++i) {
            JSONObject slot = startingPlayers.getJSONObject(i);
            StartingLineupSlot slot_ = parseStartingLineupSlotForScoreboard(slot);

            startingLineup.add(slot_);
        }

        ArrayList<StartingLineupSlot> benchList = new ArrayList<>();
        JSONArray benchArray = dataObject.getJSONArray("BenchSlots");
        for(int i = 0; i < benchArray.length(); ++i) {
            JSONObject benchPlayer = benchArray.getJSONObject(i);
            StartingLineupSlot slot = parseStartingLineupSlotForScoreboard(benchPlayer);

            benchList.add(slot);
        }
        scoreboard.setStartingSlots(startingLineup);
        scoreboard.setBenchSlots(benchList);
    }
    /**
     * Each slot pairs one player from each team. Both player objects must be present even in an
     * unfilled slot, because getJSONObject runs before the filled flags are checked. A side whose
     * flag is false keeps a default RosteredPlayer and its object is not parsed.
     */
    private StartingLineupSlot parseStartingLineupSlotForScoreboard(JSONObject slot)
            throws IOException, JSONException, ParseException {

        String slotLabel = slot.getString("SlotLabel");
        boolean isFlex = slot.getBoolean("FlexPosition");
        boolean isSlotFilledForTeam1 = slot.getBoolean("SlotFilledForTeam1");
        boolean isSlotFilledForTeam2 = slot.getBoolean("SlotFilledForTeam2");
        JSONObject team1Object = slot.getJSONObject("Team1Player");
        JSONObject team2Object = slot.getJSONObject("Team2Player");
        RosteredPlayer team1RosteredPlayer = new RosteredPlayer();
        RosteredPlayer team2RosteredPlayer = new RosteredPlayer();
        if (isSlotFilledForTeam1) {
            team1RosteredPlayer = parseRosteredPlayerForScoreboard(team1Object);
        }
        if (isSlotFilledForTeam2) {
            team2RosteredPlayer = parseRosteredPlayerForScoreboard(team2Object);
        }
        StartingLineupSlot slot_ =
                new StartingLineupSlot(slotLabel, isFlex, isSlotFilledForTeam1,
                        team1RosteredPlayer, isSlotFilledForTeam2, team2RosteredPlayer);
        return slot_;
    }
    /**
     * Builds a scoreboard player that adds live game data to the roster fields: fantasy points,
     * stats text, both NFL teams and scores, game status and lock state. The constructor takes the
     * last name first. The next opponent and kickoff, read last here, go in right after roster
     * status.
     */
    private RosteredPlayer parseRosteredPlayerForScoreboard(JSONObject player)
            throws IOException, JSONException, ParseException {

        int tid = player.getInt("TeamID");
        String teamname = player.getString("TeamName");
        String pid = player.getString("PlayerID");
        String fname = player.getString("FirstName");
        String lname = player.getString("LastName");
        String position = player.getString("Position");
        String nflteam = player.getString("NFLTeam");
        int rosterstatus = player.getInt("RosterStatus");
        double projFP = player.getDouble("ProjectedFantasyPoints");
        String datafk = player.getString("SportsDataForeignKey");
        double fp = player.getDouble("FantasyPoints");
        String statsstr = player.getString("StatsText");
        String gamehometeam = player.getString("GameHomeTeam");
        String gavisitortteam = player.getString("GameVisitorTeam");
        int gamehometeamscore = player.getInt("GameHomeTeamScore");
        int gamevisitorteamscore = player.getInt("GameVisitorScore");
        String gamestatus = player.getString("GameStatus");
        boolean locked = player.getBoolean("Locked");
        String nextopp = player.getString("NextGameOpponent");
        String nextkickoff = player.getString("NextGameKickoff");

        RosteredPlayer rostPlayer =
                new RosteredPlayer(tid, teamname, pid, lname, fname,
                        position, nflteam, rosterstatus, nextopp, nextkickoff,
                        projFP, fp, locked, datafk, statsstr, gamehometeam,
                        gavisitortteam, gamehometeamscore, gamevisitorteamscore,
                        gamestatus, 17);
        return rostPlayer;
    }

    /**
     * Returns one summary per matchup in league lid for weekNum, in server order.
     */
    public ArrayList<MatchupScoreSummary> getAllMatchupScores(int lid, int weekNum) {
        ArrayList<MatchupScoreSummary> scores = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/GetAllMatchupScores";
            String jsonPayload = "{ leagueID: \"" + lid + "\", weekNum: \"" + weekNum + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseMatchupScores(scores, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get all matchup scores", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for all matchup scores", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for all matchup scores", je);
        }
        return scores;
    }
    private void parseMatchupScores(ArrayList<MatchupScoreSummary> scores, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject score = dataArray.getJSONObject(i);
            MatchupScoreSummary mss = parseMatchupScoreSummary(score);
            scores.add(mss);
        }
    }
    /**
     * Reads the home and away halves with parallel keys. For each half, the constructor expects
     * ID, logo, name, wins, losses, owner name, projected points and actual points, so the owner
     * name moves from fourth in the read order to sixth in the call.
     */
    private MatchupScoreSummary parseMatchupScoreSummary(JSONObject score)
            throws IOException, JSONException, ParseException {

        int homteamid = score.getInt("HomeTeamID");
        String homeTeamLogo = score.getString("HomeTeamLogo");
        String homeTeamName = score.getString("HomeTeamName");
        String homeTeamOwnerDisplayName = score.getString("HomeTeamOwnerDisplayName");
        int homeWins = score.getInt("HomeTeamWins");
        int homeLosses = score.getInt("HomeTeamLosses");
        double homeprojpoints = score.getDouble("HomeTeamProjectedFantasyPoints");
        double homeactualpoints = score.getDouble("HomeTeamFantasyPoints");

        int awayteamid = score.getInt("AwayTeamID");
        String awayTeamLogo = score.getString("AwayTeamLogo");
        String awayTeamName = score.getString("AwayTeamName");
        String awayTeamOwnerDisplayName = score.getString("AwayTeamOwnerDisplayName");
        int awayWins = score.getInt("AwayTeamWins");
        int awayLosses = score.getInt("AwayTeamLosses");
        double awayprojpoints = score.getDouble("AwayTeamProjectedFantasyPoints");
        double awayactualpoints = score.getDouble("AwayTeamFantasyPoints");

        MatchupScoreSummary mss = new MatchupScoreSummary(homteamid, homeTeamLogo,
                homeTeamName, homeWins, homeLosses, homeTeamOwnerDisplayName,
                homeprojpoints, homeactualpoints, awayteamid, awayTeamLogo,
                awayTeamName, awayWins, awayLosses, awayTeamOwnerDisplayName,
                awayprojpoints, awayactualpoints);
        return mss;
    }

    /**
     * Loads team tid's lineup for nflWeek: starters by slot, bench, injured reserve, plus the
     * Terminator flags and the player terminated this week. The raw reply is logged at debug level
     * with the payload it answers.
     */
    public TeamLineupViewModel getTeamRosterForSetLineup(int lid, int tid, int nflWeek) {
        TeamLineupViewModel tlvm = new TeamLineupViewModel();
        try {
            String url = MyApplication.getAPISite() + "team/GetTeamLineup";
            String jsonPayload = "{ leagueID: \"" + lid + "\", teamID: \"" + tid +
                    "\", nflWeek: \"" + nflWeek + "\"}";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            Log.d(TAG, "GetTeamLineup (" + jsonPayload + ") Received JSON: " + jsonResponse);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTeamLineup(tlvm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get team lineup", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for team lineup", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for team lineup", je);
        }
        return tlvm;
    }
    /**
     * The three flags and the terminated player are stored first, and the three lists together at
     * the end. PlayerTerminatedThisWeek must be an object holding PlayerID, FirstName, LastName,
     * Position and NFLTeam, because parseTerminatedPlayer reads all five.
     */
    private void parseTeamLineup(TeamLineupViewModel tlvm, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");
        tlvm.setStartingLineupHasByeWeekPlayers(dataObject.getBoolean("StartingLineupHasByeWeekPlayers"));
        tlvm.setTerminatorLeague(dataObject.getBoolean("TerminatorLeague"));
        tlvm.setTerminatorDropPlayerRequired(dataObject.getBoolean("TerminatorDropPlayerRequired"));
        JSONObject termObj = dataObject.getJSONObject("PlayerTerminatedThisWeek");
        RosteredPlayer terminatedPlayer = parseTerminatedPlayer(termObj);
        tlvm.setPlayerTerminatedThisWeek(terminatedPlayer);

        ArrayList<StartingLineupSlot> startingLineup = new ArrayList<>();
        JSONArray startersObj = dataObject.getJSONArray("Starters");
        for(int i = 0; i < startersObj.length(); ++i) {
            JSONObject starterObj = startersObj.getJSONObject(i);
            StartingLineupSlot sls = parseStartingLineupSlotForSetLineup(starterObj);

            startingLineup.add(sls);
        }

        ArrayList<RosteredPlayer> bench = new ArrayList<>();
        JSONArray benchObj = dataObject.getJSONArray("BenchPlayers");
        for(int i = 0; i < benchObj.length(); ++i) {
            JSONObject rosteredPlayer = benchObj.getJSONObject(i);
            RosteredPlayer rp = parseRosteredPlayerForSetLineup(rosteredPlayer);

            bench.add(rp);
        }

        ArrayList<RosteredPlayer> ir = new ArrayList<>();
        JSONArray iObj = dataObject.getJSONArray("InjuredReserves");
        for(int i = 0; i < iObj.length(); ++i) {
            JSONObject rosteredPlayer = iObj.getJSONObject(i);
            RosteredPlayer rp = parseRosteredPlayerForSetLineup(rosteredPlayer);

            ir.add(rp);
        }

        tlvm.setStarters(startingLineup);
        tlvm.setBench(bench);
        tlvm.setInjuredReserves(ir);
    }
    /**
     * The Player object must exist even for an empty slot. Emptiness is signalled inside it by a
     * null or missing LastName, which parseRosteredPlayerForSetLineup turns into a default player.
     */
    private StartingLineupSlot parseStartingLineupSlotForSetLineup(JSONObject slot)
            throws IOException, JSONException, ParseException {

        String slotLabel = slot.getString("SlotLabel");
        boolean isFlex = slot.getBoolean("FlexPosition");
        JSONObject playerObj = slot.getJSONObject("Player");
        RosteredPlayer rPlayer = new RosteredPlayer();
        rPlayer = parseRosteredPlayerForSetLineup(playerObj);
        StartingLineupSlot slot_ =
                new StartingLineupSlot(slotLabel, isFlex, rPlayer);
        return slot_;
    }
    /**
     * Returns a default RosteredPlayer when LastName is absent or JSON null, which is how empty
     * slots arrive. Otherwise it reads the roster fields and uses the fourteen-argument
     * constructor, which has no live game data. Last name precedes first name there too.
     */
    private RosteredPlayer parseRosteredPlayerForSetLineup(JSONObject rp)
            throws IOException, JSONException, ParseException {

        // isNull is true both when the key is missing and when its value is JSON null, so either
        // case yields an empty player and no other key is read.
        boolean empty = rp.isNull("LastName");
        if (empty) {
            RosteredPlayer rPlayer = new RosteredPlayer();
            return rPlayer;
        }

        int tid = rp.getInt("TeamID");
        String teamname = rp.getString("TeamName");
        String pid = rp.getString("PlayerID");
        String fname = rp.getString("FirstName");
        String lname = rp.getString("LastName");
        String position = rp.getString("Position");
        String nflteam = rp.getString("NFLTeam");
        int status = rp.getInt("RosterStatus");
        String nextgameopp = rp.getString("NextGameOpponent");
        String nextkickoff = rp.getString("NextGameKickoff");
        double projfp = rp.getDouble("ProjectedFantasyPoints");
        boolean locked = rp.getBoolean("Locked");
        String datafk = rp.getString("SportsDataForeignKey");

        RosteredPlayer rP = new RosteredPlayer(tid, teamname, pid, lname, fname, position, nflteam,
                status, nextgameopp, nextkickoff, projfp, locked, datafk, 17);
        return  rP;
    }
    /**
     * Builds a minimal player from ID, names, position and NFL team. The eight-argument
     * constructor gets an empty next opponent and 0.0 for both point values.
     */
    private RosteredPlayer parseTerminatedPlayer(JSONObject player)
            throws IOException, JSONException, ParseException {

        String pid = player.getString("PlayerID");
        String fname = player.getString("FirstName");
        String lname = player.getString("LastName");
        String position = player.getString("Position");
        String nflteam = player.getString("NFLTeam");

        RosteredPlayer rp = new RosteredPlayer(pid, lname, fname, position, nflteam, "", 0.0, 0.0);
        return rp;
    }
    /**
     * Asks which lineup moves are possible for actionPlayerID on team tid in nflWeek. isSuperflex
     * goes out as the string "true" or "false". The reply says whether the player was found,
     * whether it starts and in which slot, and lists the possible actions.
     */
    public LineupSwapViewModel getTeamLineupSwapActions(
            int lid, int tid, int nflWeek,
            boolean isSuperflex, String actionPlayerID) {
        LineupSwapViewModel lsvm = new LineupSwapViewModel();
        try {
            String url = MyApplication.getAPISite() + "team/GetTeamLineupSwapActions";
            String jsonPayload = "{ leagueID: \"" + lid + "\"" +
                    ", teamID: \"" + tid + "\"" +
                    ", nflWeek: \"" + nflWeek + "\"" +
                    ", superflexLeague: \"" + isSuperflex + "\"" +
                    ", playerID: " + JSONObject.quote(actionPlayerID) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            Log.d(TAG, "GetTeamLineupSwapActions (" + jsonPayload + ") Received JSON: " + jsonResponse);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTeamLineupSwapActions(lsvm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get team lineup swap actions", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for team lineup swap actions", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for team lineup swap actions", je);
        }
        return lsvm;
    }
    /**
     * The flags and slot label are set first, then the acting player, then the action list once
     * every action has parsed.
     */
    private void parseTeamLineupSwapActions(LineupSwapViewModel lsvm, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");
        lsvm.setPlayerFound(dataObject.getBoolean("PlayerFound"));
        lsvm.setStarter(dataObject.getBoolean("Starter"));
        lsvm.setStartingSlotLabel(dataObject.getString("StartingSlotLabel"));

        JSONObject playerForAction = dataObject.getJSONObject("PlayerForAction");
        RosteredPlayer rp = parseRosteredPlayerForSetLineup(playerForAction);
        lsvm.setPlayerForAction(rp);

        ArrayList<LineupAction> actionList = new ArrayList<>();
        JSONArray lineupActions = dataObject.getJSONArray("LineupActions");
        for(int i = 0; i < lineupActions.length(); ++i) {
            JSONObject actionObject = lineupActions.getJSONObject(i);
            LineupAction lineupAction = parseLineupAction(actionObject);

            actionList.add(lineupAction);
        }
        lsvm.setLineupActions(actionList);
    }
    /**
     * Only ActionType is required. TargetPlayer and TargetStartingSlot are each parsed in a try
     * block that catches every Exception. A missing, null or malformed target of either kind
     * therefore leaves the empty default in place, and nothing is logged.
     */
    private LineupAction parseLineupAction(JSONObject lineupActionObject)
            throws IOException, JSONException, ParseException {

        int actionType = lineupActionObject.getInt("ActionType");
        RosteredPlayer tp = new RosteredPlayer();
        try {
            JSONObject player = lineupActionObject.getJSONObject("TargetPlayer");
            tp = parseRosteredPlayerForSetLineup(player);
        } catch (Exception e) {
            // the target player is optional; keep the empty player
        }
        StartingLineupSlot targetStartingSlot = new StartingLineupSlot();
        try {
            JSONObject starting = lineupActionObject.getJSONObject("TargetStartingSlot");
            targetStartingSlot = parseStartingLineupSlotForSetLineup(starting);

        } catch (Exception e) {
            // the target slot is optional; keep the empty slot
        }
        LineupAction la = new LineupAction(actionType, tp, targetStartingSlot);
        return la;
    }

    /**
     * Carries out one lineup action for team tid. The request names the acting player, its current
     * slot and starter flag, the target slot and the player it swaps with. The ints and the
     * boolean go out as strings and the four text values are quoted. The raw reply is logged, and
     * ResultCode is returned.
     */
    public int executeLineupAction(int lid, int tid, int actionType, String playerID,
                                   String actionPlayerSlotLabel, boolean actionPlayerIsStarter,
                                   String targetSlotLabel, String playerIDSwappingWithSwap) {
        GenericAPIResult gapiresult = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "team/ExecuteLineupAction";
            String jsonPayload = "{ leagueID: \"" + lid + "\"" +
                    ", teamID: \"" + tid + "\"" +
                    ", actionType: \"" + actionType + "\"" +
                    ", playerID: " + JSONObject.quote(playerID) +
                    ", actionPlayerSlotLabel: " + JSONObject.quote(actionPlayerSlotLabel) +
                    ", actionPlayerIsStarter: \"" + actionPlayerIsStarter + "\"" +
                    ", targetSlotLabel: " + JSONObject.quote(targetSlotLabel) +
                    ", playerIDSwappingWith: " + JSONObject.quote(playerIDSwappingWithSwap) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            Log.d(TAG, "ExecuteLineupAction (" + jsonPayload + ") Received JSON: " + jsonResponse);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to execute action", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for execute action", je);
        }
        return gapiresult.getResultCode();
    }

    /**
     * Returns league lid's standings as of weekNum, one record per team in server order. The raw
     * reply is logged at debug level.
     */
    public ArrayList<LeagueStandingsRecord> getLeagueStandings(int lid, int weekNum) {

        ArrayList<LeagueStandingsRecord> lsrs = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/GetLeagueStandings";
            String jsonPayload = "{ leagueID: \"" + lid + "\", weekNum: \"" + weekNum + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            Log.d(TAG, "GetLeagueStandings (" + jsonPayload + ") Received JSON: " + jsonResponse);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseLeagueStandingsRecords(lsrs, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get league standings records", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for league standings records", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for league standings records", je);
        }
        return lsrs;
    }
    private void parseLeagueStandingsRecords(ArrayList<LeagueStandingsRecord> scores, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject score = dataArray.getJSONObject(i);
            LeagueStandingsRecord lsr = parseLeagueStandingsRecord(score);
            scores.add(lsr);
        }
    }
    /**
     * Total points are read as a double, while victory points are read with getInt, which
     * truncates a fractional value. The playoff seeding and the current-playoff-team flag come
     * last.
     */
    private LeagueStandingsRecord parseLeagueStandingsRecord(JSONObject rec)
            throws IOException, JSONException, ParseException {

        int divid = rec.getInt("DivisionID");
        String divisionName  = rec.getString("DivisionName");
        int teamID = rec.getInt("TeamID");
        String teamName = rec.getString("TeamName");
        int wins = rec.getInt("Wins");
        int losses = rec.getInt("Losses");
        int ties = rec.getInt("Ties");
        double totalPoints = rec.getDouble("TotalPoints");
        int vicPoints = rec.getInt("VictoryPoints");
        int pSeeding = rec.getInt("PlayoffsSeeding");
        boolean pTeam = rec.getBoolean("CurrentPlayoffsTeam");

        LeagueStandingsRecord lsr = new LeagueStandingsRecord(divid, divisionName,
                teamID, teamName, wins, losses, ties, totalPoints, vicPoints, pSeeding, pTeam);
        return lsr;
    }

    /**
     * Fetches a contest leaderboard. contest and view go out unchanged as contestType and
     * leaderboardType. The reply holds the board itself and the user's own teams, both in the same
     * item format.
     */
    public ContestLeaderboardVM getContestLeaderboards(
            String sessionID, String contest, String view) {

        ContestLeaderboardVM clbvm = new ContestLeaderboardVM();
        try {

            String url = MyApplication.getAPISite() + "team/GetContestLeaderboard";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", contestType: " + JSONObject.quote(contest) +
                    ", leaderboardType: " + JSONObject.quote(view) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            Log.d(TAG, "GetContestLeaderboard Received JSON: " + jsonResponse);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseContestLeaderboard(clbvm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get contest leaderboard", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for contest leaderboard", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for contest leaderboard", je);
        }
        return clbvm;
    }
    /**
     * Both lists are built before either is stored, so the model gets both lists or neither.
     */
    private void parseContestLeaderboard(ContestLeaderboardVM clbvm, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");

        ArrayList<LeaderboardItem> cLItems = new ArrayList<>();
        JSONArray leaderboardItems = dataObject.getJSONArray("LeaderboardItems");
        for(int i = 0; i < leaderboardItems.length(); ++i) {
            JSONObject litem = leaderboardItems.getJSONObject(i);
            LeaderboardItem li = parseContestLeaderboardItem(litem);
            cLItems.add(li);
        }

        ArrayList<LeaderboardItem> uTeams = new ArrayList<>();
        JSONArray usersTeams = dataObject.getJSONArray("UsersTeams");
        for(int i = 0; i < usersTeams.length(); ++i) {
            JSONObject litem = usersTeams.getJSONObject(i);
            LeaderboardItem li = parseContestLeaderboardItem(litem);
            uTeams.add(li);
        }

        clbvm.setContestLeaderboard(cLItems);
        clbvm.setUsersTeams(uTeams);
    }
    private LeaderboardItem parseContestLeaderboardItem(JSONObject litem)
            throws IOException, JSONException, ParseException {

        int rank = litem.getInt("Rank");
        String tName = litem.getString("TeamName");
        double currWeekPoints = litem.getDouble("CurrentWeekPoints");
        double rseasonPoints = litem.getDouble("LastCompletedWeekSeasonPoints");
        double totalPoints = litem.getDouble("TotalPoints");
        int minutesRemaining = litem.getInt("PlayerMinutesRemaining");

        LeaderboardItem li = new LeaderboardItem(rank, tName, currWeekPoints,
                rseasonPoints, totalPoints, minutesRemaining);
        return li;
    }

    /**
     * Returns the transactions of league lid for weekNum, filtered by transactionTypes. That
     * string is quoted and sent as given, and team tid is sent as well. The raw reply is logged at
     * debug level.
     */
    public ArrayList<LeagueTransaction> getLeagueTransactions(
            int lid, int tid, int weekNum, String transactionTypes) {

        ArrayList<LeagueTransaction> lt = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/GetLeagueTransactions";
            String jsonPayload = "{ leagueID: \"" + lid + "\"" +
                    ", teamID: \"" + tid + "\"" +
                    ", weekNum: \"" + weekNum + "\"" +
                    ", transactionTypes: " + JSONObject.quote(transactionTypes) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            Log.d(TAG, "GetLeagueTransactions (" + jsonPayload + ") Received JSON: " + jsonResponse);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseLeagueTransactionsRecords(lt, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get league transactions records", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for league transactions records", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for league transactions records", je);
        }
        return lt;
    }
    private void parseLeagueTransactionsRecords(ArrayList<LeagueTransaction> trans, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject t = dataArray.getJSONObject(i);
            LeagueTransaction lt = parseLeagueTransactionRecord(t);
            trans.add(lt);
        }
    }
    /**
     * The date uses the zone-less pattern and is read in the device's default time zone. A
     * malformed date throws ParseException, and the list ends at the previous entry.
     */
    private LeagueTransaction parseLeagueTransactionRecord(JSONObject t)
            throws IOException, JSONException, ParseException {

        String ts = t.getString("TransactionDate");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date tdt = sdf.parse(ts);
        String tname = t.getString("TeamName");
        String tdesc = t.getString("TransactionDescription");

        LeagueTransaction lt = new LeagueTransaction(tdt, tname, tdesc);
        return lt;
    }

    /**
     * Returns every team of league lid, each carrying only ID and name.
     */
    public ArrayList<Team> getTeamsInLeague(int lid) {
        ArrayList<Team> teams = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/GetTeamsInLeague";
            String jsonPayload = "{ leagueID: \"" + lid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            Log.d(TAG, "GetTeamsInLeague (" + jsonPayload + ") Received JSON: " + jsonResponse);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseLeagueTeams(teams, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get teams in league", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for  teams in league", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for  teams in league", je);
        }
        return teams;
    }
    private void parseLeagueTeams(ArrayList<Team> teams, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject t = dataArray.getJSONObject(i);
            Team team = parseLeagueTeam(t);
            teams.add(team);
        }
    }
    private Team parseLeagueTeam(JSONObject t)
            throws IOException, JSONException, ParseException {

        int tid = t.getInt("TeamID");
        String tname = t.getString("TeamName");
        Team team = new Team(tid, tname);
        return team;
    }

    /**
     * Sends team tid along with league lid and reuses parseLeagueTeams, so the elements take the
     * same ID-and-name form as getTeamsInLeague.
     */
    public ArrayList<Team> getOtherTeamsInLeague(int lid, int tid) {
        ArrayList<Team> teams = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/GetOtherTeamsInLeague";
            String jsonPayload = "{ leagueID: \"" + lid + "\", teamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseLeagueTeams(teams, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get teams in league", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for  teams in league", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for  teams in league", je);
        }
        return teams;
    }

    /**
     * Fetches the deposit settings for the session, sending the device coordinates as strings.
     * String.valueOf formats 40.75 as "40.75", but a magnitude below 0.001, such as 0.0005, comes
     * out in exponent form as "5.0E-4".
     */
    public AddFundsSettingsViewModel getAddFundsSettings(String token,
                                                         double lat, double lng) {
        AddFundsSettingsViewModel afsvm = new AddFundsSettingsViewModel();
        try {
            String url = MyApplication.getAPISite() + "account/GetAddFundsSettings";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token)
                    + ", latitude: \"" + String.valueOf(lat)
                    + "\", longitude: \"" + String.valueOf(lng) + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseAddFundsSettingsViewModel(afsvm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get add funds settings", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for add funds settings", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for add funds settings", je);
        }
        return afsvm;
    }
    /**
     * The envelope values are stored first, whatever the outcome. Status then decides how Data is
     * read: as an object of saved card details, or as a plain error string.
     */
    private void parseAddFundsSettingsViewModel(AddFundsSettingsViewModel afsvm, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        // general API operation results
        String respmessage = jsonBody.getString("Message");
        Boolean status = jsonBody.getBoolean("Status");
        Integer respResultCode = jsonBody.getInt("ResultCode");

        afsvm.setAPICallResponseMessage(respmessage);
        afsvm.setAPICallResponseResultCode(respResultCode);
        afsvm.setAPICallResponseStatus(status);

        // If Status is true but Data is not an object, getJSONObject throws. The card fields then
        // stay unset, while the envelope values stored above remain.
        if (status) {
            JSONObject dataObject = jsonBody.getJSONObject("Data");

            // on success optional results
            String custPrFid = dataObject.getString("CustomerProfileID");
            String custPyPrFid = dataObject.getString("CustomerPaymentProfileID");
            boolean ccInfoFound = dataObject.getBoolean("CCInfoFound");
            String ccNum = dataObject.getString("CardNumber");
            String ccType = dataObject.getString("CardType");
            String ccExpMonth = dataObject.getString("CardExpiryMonth");
            String ccExpYear = dataObject.getString("CardExpiryYear");

            afsvm.setCustomerProfileID(custPrFid);
            afsvm.setCustomerPaymentProfileID(custPyPrFid);
            afsvm.setCCInfoFound(ccInfoFound);
            afsvm.setCardNumber(ccNum);
            afsvm.setCardType(ccType);
            afsvm.setCardExpiryMonth(ccExpMonth);
            afsvm.setCardExpiryYear(ccExpYear);

        } else {
            // Data has error message
            String errorMsg = jsonBody.getString("Data");
            afsvm.setFailureMessage(errorMsg);
        }
    }


    /**
     * Returns the balance in Data as a whole number. Integer.valueOf accepts only integer text, so
     * Data "250" gives 250, while "250.50", "" or null gives 0 after a debug log line.
     */
    public int getUserAccountBalance(String token) {
        GenericAPIResult result = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "account/GetUserAccountBalance";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(result, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Get User Account Balance", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for GetUserAccountBalance", je);
        }
        int acctBalance = 0;
        try {
            acctBalance = Integer.valueOf(result.getData());
        } catch (NumberFormatException nfe) {
            Log.d(TAG, "Error converting data to int = " + nfe.getMessage());
        }
        return acctBalance;
    }

    /**
     * Submits a deposit of depositAmount with card details, billing address and device
     * coordinates. The card number, expiry and address go into the body as quoted strings, and
     * this method never logs the payload. depositAmount goes out as a string, so 50 becomes "50".
     */
    public AddFundsReturnValue addFunds(
            String token, double lat, double lng, int depositAmount,
            String ccType, String unused, String ccNum,
            String expMonth, String expYear, String street,
            String city, String state, String zipCode, String country) {
        AddFundsReturnValue rval = new AddFundsReturnValue();
        try {
            String url = MyApplication.getAPISite() + "account/AddFunds";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) +
                    ", latitude: \"" + String.valueOf(lat)
                    + "\", longitude: \"" + String.valueOf(lng) +
                    "\", depositAmount: \"" + String.valueOf(depositAmount) +
                    "\", ccType: " + JSONObject.quote(ccType) +
                    ", ccNumber: " + JSONObject.quote(ccNum) +
                    ", ccExpiryMonth: " + JSONObject.quote(expMonth) +
                    ", ccExpiryYear: " + JSONObject.quote(expYear) +
                    ", billingAddress: " + JSONObject.quote(street) +
                    ", billingCity: " + JSONObject.quote(city) +
                    ", billingStateProv: " + JSONObject.quote(state) +
                    ", billingZip: " + JSONObject.quote(zipCode) +
                    ", billingCountry: " + JSONObject.quote(country) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseAddFundsReturnValue(rval, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Add Funds", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for trade offers", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for AddFunds", je);
        }
        return rval;
    }
    /**
     * Reads only Status, ResultCode and Message, all before the setters run. Any Data in the reply
     * is ignored.
     */
    private void parseAddFundsReturnValue(AddFundsReturnValue rval, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        boolean status = jsonBody.getBoolean("Status");
        Integer respResultCode = jsonBody.getInt("ResultCode");
        String msg = jsonBody.getString("Message");

        rval.setStatus(status);
        rval.setResultCode(respResultCode);
        rval.setMessage(msg);
    }

    /**
     * Returns team tid's active trade offers, each with the players and draft picks offered and
     * requested.
     */
    public ArrayList<TradeOffer> getActiveTradeOffersForTeam(int lid, int tid) {

        ArrayList<TradeOffer> trades = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "trade/GetActiveTradeOffersForTeam";
            String jsonPayload = "{ leagueID: \"" + lid + "\", teamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTradeOffersRecords(trades, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get trade offers", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for trade offers", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for trade offers", je);
        }
        return trades;
    }

    private void parseTradeOffersRecords(ArrayList<TradeOffer> trades, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject t = dataArray.getJSONObject(i);
            TradeOffer tradeOffer = parseTradeOfferRecord(t);
            trades.add(tradeOffer);
        }
    }
    /**
     * The expiry date is kept as the string the server sent. All four arrays must exist, even if
     * empty; otherwise this offer fails and the list stops after the offers already parsed.
     */
    private TradeOffer parseTradeOfferRecord(JSONObject to)
            throws IOException, JSONException, ParseException {

        int tradeOfferID = to.getInt("TradeOfferID");
        boolean createdByViewingTeam = to.getBoolean("OfferedByTeam");
        String otherTeamName = to.getString("OtherTeamName");
        String tradeStatus = to.getString("TradeStatus");
        String expiryDate = to.getString("TradeExpiryDateTime");
        String tradeMessage = to.getString("TradeMessage");

        ArrayList<PlayerForTrade> playersOffered = new ArrayList<>();
        JSONArray playersOfferedJsonArray = to.getJSONArray("PlayersOffered");
        for(int i = 0; i < playersOfferedJsonArray.length(); ++i) {
            JSONObject playerOfferedJsonObject = playersOfferedJsonArray.getJSONObject(i);
            PlayerForTrade playerForTrade = parsePlayerForTrade(playerOfferedJsonObject);

            playersOffered.add(playerForTrade);
        }

        ArrayList<DraftPickForTrade> draftPicksOffered = new ArrayList<>();
        JSONArray draftPicksOfferedJsonArray = to.getJSONArray("DraftPicksOffered");
        for(int i = 0; i < draftPicksOfferedJsonArray.length(); ++i) {
            JSONObject draftPickOfferedJsonObject = draftPicksOfferedJsonArray.getJSONObject(i);
            DraftPickForTrade draftPickForTrade = parseDraftPickForTrade(draftPickOfferedJsonObject);

            draftPicksOffered.add(draftPickForTrade);
        }

        ArrayList<PlayerForTrade> playersRequested = new ArrayList<>();
        JSONArray playersRequestedJsonArray = to.getJSONArray("PlayersRequested");
        for(int i = 0; i < playersRequestedJsonArray.length(); ++i) {
            JSONObject playerRequestedJsonObject = playersRequestedJsonArray.getJSONObject(i);
            PlayerForTrade playerForTrade = parsePlayerForTrade(playerRequestedJsonObject);

            playersRequested.add(playerForTrade);
        }

        ArrayList<DraftPickForTrade> draftPicksRequested = new ArrayList<>();
        JSONArray draftPicksRequestedJsonArray = to.getJSONArray("DraftPicksRequested");
        for(int i = 0; i < draftPicksRequestedJsonArray.length(); ++i) {
            JSONObject draftPickRequestedJsonObject = draftPicksRequestedJsonArray.getJSONObject(i);
            DraftPickForTrade draftPickForTrade = parseDraftPickForTrade(draftPickRequestedJsonObject);

            draftPicksRequested.add(draftPickForTrade);
        }

        TradeOffer tradeOffer = new TradeOffer(tradeOfferID, createdByViewingTeam, otherTeamName,
                tradeStatus, expiryDate, tradeMessage, playersOffered, draftPicksOffered,
                playersRequested, draftPicksRequested);
        return tradeOffer;
    }
    /**
     * Builds a Team from ID and name only, the same two keys parseLeagueTeam reads.
     */
    private Team parseTeamForTrade(JSONObject t)
            throws IOException, JSONException, ParseException {

        int tid = t.getInt("TeamID");
        String tname = t.getString("TeamName");
        Team team = new Team(tid, tname);
        return team;
    }
    /**
     * Used for trade offers and for both sides of a new trade. PlayerForTrade takes the last name
     * before the first name.
     */
    private PlayerForTrade parsePlayerForTrade(JSONObject p)
            throws IOException, JSONException, ParseException {

        String playerID = p.getString("PlayerID");
        String lastName = p.getString("LastName");
        String firstName = p.getString("FirstName");
        String position = p.getString("Position");
        String nflTeam = p.getString("NFLTeam");
        String opponent = p.getString("NextGameOpponent");
        double avgFantasyPoints = p.getDouble("AvgFantasyPoints");
        double ownedPercentage = p.getDouble("OwnedPercentage");

        PlayerForTrade player = new PlayerForTrade(playerID, lastName,
                firstName, position, nflTeam, opponent,
                avgFantasyPoints, ownedPercentage);
        return player;
    }
    /**
     * A pick is identified by season, round and the team that owns it. The description is a
     * display string passed through from the server.
     */
    private DraftPickForTrade parseDraftPickForTrade(JSONObject dpJsonObject)
            throws IOException, JSONException, ParseException {
        int draftRoundNumber = dpJsonObject.getInt("DraftRoundNumber");
        int draftSeason = dpJsonObject.getInt("DraftSeason");
        int draftPickTeamID = dpJsonObject.getInt("DraftPickTeamID");
        String draftPickTeamName = dpJsonObject.getString("DraftPickTeamName");
        String description = dpJsonObject.getString("DraftPickDescription");

        DraftPickForTrade draftPickForTrade = new DraftPickForTrade(draftRoundNumber,
                draftSeason, draftPickTeamID, draftPickTeamName, description);
        return draftPickForTrade;
    }

    /**
     * Starts a new trade for team tid. It returns the other teams in league lid plus tid's own
     * roster and picks, with tid sent as initiatingTeamID.
     */
    public NewTradeOfferViewModel getInitiatingTeamInfoForNewTrade(int lid, int tid) {
        NewTradeOfferViewModel nvm = new NewTradeOfferViewModel();
        try {
            String url = MyApplication.getAPISite() + "trade/GetInitiatingTeamInfoForNewTrade";
            String jsonPayload = "{ leagueID: \"" + lid + "\", initiatingTeamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTradeOfferViewModel(nvm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get initiating team info for new trade", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for initiating team info for new trade", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for initiating team info for new trade", je);
        }
        return nvm;
    }
    /**
     * Builds the teams list and the initiating side before touching vm, so vm gets all three parts
     * or none. The other side is set to a blank TeamTradeViewModel. getOtherTeamInfoForNewTrade
     * returns a filled model of that type for a chosen team.
     */
    private void parseTradeOfferViewModel(NewTradeOfferViewModel vm, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");
        int initiatingTeamID = dataObject.getInt("InitiatingTeamID");

        JSONArray otherTeamsObject = dataObject.getJSONArray("OtherTeamsInLeague");
        ArrayList<Team> otherTeamsList = new ArrayList<>();
        for(int i = 0; i < otherTeamsObject.length(); ++i) {
            JSONObject item = otherTeamsObject.getJSONObject(i);
            Team t = parseTeamForTrade(item);
            otherTeamsList.add(t);
        }

        JSONArray initiatingTeamRosterArray = dataObject.getJSONArray("InitiatingTeamRoster");
        ArrayList<PlayerForTrade> initiatingTeamRoster = new ArrayList<>();
        for(int i = 0; i < initiatingTeamRosterArray.length(); ++i) {
            JSONObject rosteredPlayerObject = initiatingTeamRosterArray.getJSONObject(i);
            PlayerForTrade playerForTrade = parsePlayerForTrade(rosteredPlayerObject);

            initiatingTeamRoster.add(playerForTrade);
        }

        JSONArray draftPicksObject = dataObject.getJSONArray("InitiatingTeamDraftPicks");
        ArrayList<DraftPickForTrade> draftPicks = new ArrayList<>();
        for(int i = 0; i < draftPicksObject.length(); ++i) {
            JSONObject item = draftPicksObject.getJSONObject(i);
            DraftPickForTrade draftPickForTrade = parseDraftPickForTrade(item);

            draftPicks.add(draftPickForTrade);
        }
        TeamTradeViewModel initiatingTeam = new TeamTradeViewModel(initiatingTeamID,
                initiatingTeamRoster, draftPicks);

        vm.setOtherTeamsInLeague(otherTeamsList);
        vm.setInitiatingTeam(initiatingTeam);

        TeamTradeViewModel otherTeam = new TeamTradeViewModel();
        vm.setOtherTeam(otherTeam);
    }

    /**
     * Fetches the roster and draft picks of team tid, sent as otherTeamID, for the far side of a
     * new trade.
     */
    public TeamTradeViewModel getOtherTeamInfoForNewTrade(int lid, int tid) {
        TeamTradeViewModel ttvm = new TeamTradeViewModel();
        try {
            String url = MyApplication.getAPISite() + "trade/GetOtherTeamInfoForNewTrade";
            String jsonPayload = "{ leagueID: \"" + lid + "\", otherTeamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTeamTradeViewModel(ttvm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get other team info for new trade", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for other team info for new trade", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for other team info for new trade", je);
        }
        return ttvm;
    }
    /**
     * Reads the OtherTeam keys and sets ID, roster and picks only after all of them have parsed.
     */
    private void parseTeamTradeViewModel(TeamTradeViewModel vm, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");
        int teamID = dataObject.getInt("OtherTeamID");

        JSONArray rosterArray = dataObject.getJSONArray("OtherTeamRoster");
        ArrayList<PlayerForTrade> otherTeamRoster = new ArrayList<>();
        for(int i = 0; i < rosterArray.length(); ++i) {
            JSONObject rosterObject = rosterArray.getJSONObject(i);
            PlayerForTrade playerForTrade = parsePlayerForTrade(rosterObject);

            otherTeamRoster.add(playerForTrade);
        }

        JSONArray draftPickArray = dataObject.getJSONArray("OtherTeamDraftPicks");
        ArrayList<DraftPickForTrade> otherTeamDraftPicks = new ArrayList<>();
        for(int i = 0; i < draftPickArray.length(); ++i) {
            JSONObject draftPickObject = draftPickArray.getJSONObject(i);
            DraftPickForTrade draftPickForTrade = parseDraftPickForTrade(draftPickObject);

            otherTeamDraftPicks.add(draftPickForTrade);
        }

        vm.setTeamID(teamID);
        vm.setTeamRoster(otherTeamRoster);
        vm.setTeamDraftPicks(otherTeamDraftPicks);
    }

    /**
     * Creates a trade from initTeamID to otherTeamID and offers it. The four selection strings are
     * passed through as given, and each is included only when non-empty. They must not be null:
     * length() would throw a NullPointerException, which none of the catch blocks handle.
     */
    public CreateAndOfferTradeReturnValue createAndOfferTrade(int lid, int initTeamID,
                                                              int otherTeamID, String playersOffered,
                                                              String playersRequested, String draftPicksOffered,
                                                              String draftPicksRequested, String message) {
        CreateAndOfferTradeReturnValue r = new CreateAndOfferTradeReturnValue();
        try {
            String url = MyApplication.getAPISite() + "trade/CreateAndOfferTrade";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", initiatingTeamID: \"" + initTeamID +
                    "\", otherTeamID: \"" + otherTeamID + "\" ";
            // The body so far ends after otherTeamID with no comma, so each optional field brings
            // its own leading comma. With only draftPicksOffered set, for example, the keys are
            // leagueID, initiatingTeamID, otherTeamID, draftPicksOfferedByInitiatingTeam and
            // tradeMessage.
            if (playersOffered.length() > 0) {
                jsonPayload += ", playersOfferedByInitiatingTeam: " + JSONObject.quote(playersOffered);
            }
            if (playersRequested.length() > 0) {
                jsonPayload += ", playersRequestedByInitiatingTeam: " + JSONObject.quote(playersRequested);
            }
            if (draftPicksOffered.length() > 0) {
                jsonPayload += ", draftPicksOfferedByInitiatingTeam: " + JSONObject.quote(draftPicksOffered);
            }
            if (draftPicksRequested.length() > 0) {
                jsonPayload += ", draftPicksRequestedByInitiatingTeam: " + JSONObject.quote(draftPicksRequested);
            }
            jsonPayload += ", tradeMessage: " + JSONObject.quote(message) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseCreateAndOfferTradeReturnValue(r, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to create and offer trade", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for create and offer trade", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for create and offer trade", je);
        }
        return r;
    }
    /**
     * Data is read as a boolean and stored as the validity flag. Status is not read. All three
     * values are read before any is set.
     */
    private void parseCreateAndOfferTradeReturnValue(CreateAndOfferTradeReturnValue r, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        String msg = jsonBody.getString("Message");
        Boolean data = jsonBody.getBoolean("Data");
        Integer resultCode = jsonBody.getInt("ResultCode");

        r.setMessage(msg);
        r.setResultCode(resultCode);
        r.setValid(data);
    }

    /**
     * Withdraws offer tradeOffID on behalf of team tid. The body shape and the result parser are
     * shared with acceptTradeOffer and rejectTradeOffer.
     */
    public TradeActionReturnValue withdrawTradeOffer(int lid, int tid, int tradeOffID) {
        TradeActionReturnValue tarv = new TradeActionReturnValue();
        try {
            String url = MyApplication.getAPISite() + "trade/WithdrawTradeOffer";
            String jsonPayload = "{ leagueID: \"" + lid + "\", teamID: \"" + tid +
                    "\", tradeOfferID: \"" + tradeOffID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTradeOfferReturnValue(tarv, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to withdraw trade offer", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for withdraw trade offer", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for withdraw trade offer", je);
        }
        return tarv;
    }
    /**
     * Accepts offer tradeOffID for team tid. The request and result format are the same as
     * withdrawTradeOffer.
     */
    public TradeActionReturnValue acceptTradeOffer(int lid, int tid, int tradeOffID) {
        TradeActionReturnValue tarv = new TradeActionReturnValue();
        try {
            String url = MyApplication.getAPISite() + "trade/AcceptTradeOffer";
            String jsonPayload = "{ leagueID: \"" + lid + "\", teamID: \"" + tid +
                    "\", tradeOfferID: \"" + tradeOffID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTradeOfferReturnValue(tarv, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to accept trade offer", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for accept trade offer", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for accept trade offer", je);
        }
        return tarv;
    }
    /**
     * Rejects offer tradeOffID for team tid. The format is the same again, and only the endpoint
     * differs.
     */
    public TradeActionReturnValue rejectTradeOffer(int lid, int tid, int tradeOffID) {
        TradeActionReturnValue tarv = new TradeActionReturnValue();
        try {
            String url = MyApplication.getAPISite() + "trade/RejectTradeOffer";
            String jsonPayload = "{ leagueID: \"" + lid + "\", teamID: \"" + tid +
                    "\", tradeOfferID: \"" + tradeOffID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTradeOfferReturnValue(tarv, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to reject trade offer", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for reject trade offer", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for reject trade offer", je);
        }
        return tarv;
    }
    /**
     * Reads Data as the boolean validity flag along with Message and ResultCode, all three before
     * any setter runs.
     */
    private void parseTradeOfferReturnValue(TradeActionReturnValue tarv, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        String msg = jsonBody.getString("Message");
        Boolean data = jsonBody.getBoolean("Data");
        Integer resultCode = jsonBody.getInt("ResultCode");

        tarv.setMessage(msg);
        tarv.setResultCode(resultCode);
        tarv.setValid(data);
    }

    /**
     * Loads the whole free-agent bidding state for the team identified by LTUID. This covers the
     * balance, system-wide and team bidding state, pending bid groups, the bid report, a page of
     * available players, the team roster and the balance of every team in the league.
     */
    public FAABViewModel getFAABVM(String sessionID, String LTUID) {
        FAABViewModel fvm = new FAABViewModel();
        try {
            String url = MyApplication.getAPISite() + "faab/GetFAABStateForLeagueTeam";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) + ", ltuid: " + JSONObject.quote(LTUID) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseFAABViewModel(fvm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Get FAAB State For League Team", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for Get FAAB State For League Team", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for Get FAAB State For League Team", je);
        }
        return fvm;
    }
    /**
     * Every part is parsed into locals before the first setter runs. Any failure therefore leaves
     * fvm exactly as constructed, so a partially filled FAAB model never reaches the caller.
     */
    private void parseFAABViewModel(FAABViewModel fvm, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");

        int faabBalance = dataObject.getInt("FAABBalance");

        JSONObject biddingStateForSystemObject = dataObject.getJSONObject("BiddingStateForSystem");
        BiddingState biddingStateForSystem = parseBiddingState(biddingStateForSystemObject);

        JSONObject biddingStateForTeamObject = dataObject.getJSONObject("BiddingStateForTeam");
        TeamBiddingState biddingStateForTeam = parseBiddingStateForTeam(biddingStateForTeamObject);

        JSONArray pendingBidGroupsArray = dataObject.getJSONArray("PendingBidGroups");
        ArrayList<BidGroup> pendingBidGroups = new ArrayList<>();
        for(int i = 0; i < pendingBidGroupsArray.length(); ++i) {
            JSONObject pendingBidGroupObject = pendingBidGroupsArray.getJSONObject(i);
            BidGroup bidGroup = parseBidGroup(pendingBidGroupObject);

            pendingBidGroups.add(bidGroup);
        }

        JSONArray bidGroupReportInfoArray = dataObject.getJSONArray("BidGroupReportInfo");
        ArrayList<BidSummary> bidGroupReportInfo = new ArrayList<>();
        for(int i = 0; i < bidGroupReportInfoArray.length(); ++i) {
            JSONObject bidGroupReportInfoObject = bidGroupReportInfoArray.getJSONObject(i);
            BidSummary bidSummary = parseBidSummary(bidGroupReportInfoObject);

            bidGroupReportInfo.add(bidSummary);
        }

        JSONObject availablePlayersObject = dataObject.getJSONObject("AvailablePlayers");
        AvailablePlayersPage availablePlayersPage = parseAvailablePlayersPage(availablePlayersObject);

        ArrayList<RosteredPlayer> teamRoster = new ArrayList<>();
        JSONArray teamRosterArray = dataObject.getJSONArray("TeamRoster");
        for(int i = 0; i < teamRosterArray.length(); ++i) {
            JSONObject rosterPlayerItem = teamRosterArray.getJSONObject(i);
            RosteredPlayer player = parseTeamRosteredPlayer(rosterPlayerItem);

            teamRoster.add(player);
        }

        ArrayList<TeamFAABInfo> faabInfoForAllTeamsInLeague = new ArrayList<>();
        JSONArray faabInfoArray = dataObject.getJSONArray("FAABInfoForAllTeamsInLeague");
        for(int i = 0; i < faabInfoArray.length(); ++i) {
            JSONObject faabInfoItem = faabInfoArray.getJSONObject(i);
            TeamFAABInfo teamFaabInfo = parseTeamFAABInfo(faabInfoItem);

            faabInfoForAllTeamsInLeague.add(teamFaabInfo);
        }

        fvm.setFAABBalance(faabBalance);
        fvm.setBiddingStateForSystem(biddingStateForSystem);
        fvm.setBiddingStateForTeam(biddingStateForTeam);
        fvm.setBidGroupsForTeam(pendingBidGroups);
        fvm.setBidGroupReportInfo(bidGroupReportInfo);
        fvm.setAvailablePlayersPage(availablePlayersPage);
        fvm.setTeamRoster(teamRoster);
        fvm.setFAABInfoForAllTeamsInLeague(faabInfoForAllTeamsInLeague);
    }
    /**
     * One row per team in the league: league ID and name, team name and integer balance.
     */
    private TeamFAABInfo parseTeamFAABInfo(JSONObject faabInfoItem)
            throws IOException, JSONException, ParseException {

        int lid = faabInfoItem.getInt("LeagueID");
        String leagueName = faabInfoItem.getString("LeagueName");
        String teamName = faabInfoItem.getString("TeamName");
        int balance = faabInfoItem.getInt("FAABBalance");
        TeamFAABInfo teamFaabInfo = new TeamFAABInfo(lid, leagueName, teamName, balance);
        return teamFaabInfo;
    }
    /**
     * System-wide bidding state: a status code, an open flag and an integer day of week, all
     * passed on without interpretation.
     */
    private BiddingState parseBiddingState(JSONObject state)
            throws IOException, JSONException, ParseException {

        int biddingStatus = state.getInt("BiddingStatus");
        boolean biddingOpen = state.getBoolean("BiddingOpen");
        int dayOfWeek = state.getInt("DayOfWeek");

        BiddingState biddingState = new BiddingState(biddingStatus, biddingOpen, dayOfWeek);
        return biddingState;
    }
    /**
     * Per-team bidding state: league type, whether bidding is disabled with a reason code, and
     * whether the league allows IR.
     */
    private TeamBiddingState parseBiddingStateForTeam(JSONObject state)
            throws IOException, JSONException, ParseException {

        int ffpcLeagueTypeID = state.getInt("FFPCLeagueTypeID");
        boolean biddingDisabled = state.getBoolean("BiddingDisabled");
        int disabledReasonCode = state.getInt("DisabledReasonCode");
        boolean leagueAllowsIR = state.getBoolean("LeagueAllowsIR");

        TeamBiddingState teamBiddingState = new TeamBiddingState(ffpcLeagueTypeID, biddingDisabled, disabledReasonCode, leagueAllowsIR );
        return teamBiddingState;
    }
    /**
     * A bid group has an ID, the players bid on and the players to drop. Both arrays must exist,
     * even if empty, or the group and the list it belongs to fail.
     */
    private BidGroup parseBidGroup(JSONObject pendingBidGroupObject)
            throws IOException, JSONException, ParseException {

        int bidGroupID = pendingBidGroupObject.getInt("BidGroupID");

        JSONArray requestedPlayersArray = pendingBidGroupObject.getJSONArray("BidGroupRequestedPlayers");
        ArrayList<BidGroupRequestedPlayer> requestedPlayers = new ArrayList<>();
        for(int i = 0; i < requestedPlayersArray.length(); ++i) {
            JSONObject bidGroupRequestedPlayerObject = requestedPlayersArray.getJSONObject(i);
            BidGroupRequestedPlayer requestedPlayer = parseBidGroupRequestedPlayer(bidGroupRequestedPlayerObject);

            requestedPlayers.add(requestedPlayer);
        }

        JSONArray dropPlayersArray = pendingBidGroupObject.getJSONArray("BidGroupDropPlayers");
        ArrayList<BidGroupDropPlayer> dropPlayers = new ArrayList<>();
        for(int i = 0; i < dropPlayersArray.length(); ++i) {
            JSONObject bidGroupDropPlayerObject = dropPlayersArray.getJSONObject(i);
            BidGroupDropPlayer dropPlayer = parseBidGroupDropPlayer(bidGroupDropPlayerObject);

            dropPlayers.add(dropPlayer);
        }
        BidGroup bidGroup = new BidGroup(bidGroupID, requestedPlayers, dropPlayers);
        return bidGroup;
    }
    /**
     * Unlike most constructors in this class, BidGroupRequestedPlayer takes the first name before
     * the last name. Bid amount and priority are integers.
     */
    private BidGroupRequestedPlayer parseBidGroupRequestedPlayer(JSONObject bidGroupRequestedPlayerObject)
            throws IOException, JSONException, ParseException {

        int bidGroupID = bidGroupRequestedPlayerObject.getInt("BidGroupID");
        String playerID = bidGroupRequestedPlayerObject.getString("PlayerID");
        String firstName = bidGroupRequestedPlayerObject.getString("FirstName");
        String lastName = bidGroupRequestedPlayerObject.getString("LastName");
        String positionCode = bidGroupRequestedPlayerObject.getString("PositionCode");
        String nflTeam = bidGroupRequestedPlayerObject.getString("NFLTeam");
        int bidAmount = bidGroupRequestedPlayerObject.getInt("BidAmount");
        boolean isPrimary = bidGroupRequestedPlayerObject.getBoolean("PrimaryPlayer");
        int priority = bidGroupRequestedPlayerObject.getInt("Priority");

        BidGroupRequestedPlayer bidGroupRequestedPlayer = new BidGroupRequestedPlayer(
                bidGroupID, playerID, firstName, lastName, positionCode,
                nflTeam, bidAmount, isPrimary, priority);
        return bidGroupRequestedPlayer;
    }
    /**
     * Has the same fields as a requested player minus the bid amount and primary flag. The first
     * name precedes the last name here as well.
     */
    private BidGroupDropPlayer parseBidGroupDropPlayer(JSONObject bidGroupDropPlayerObject)
            throws IOException, JSONException, ParseException {

        int bidGroupID = bidGroupDropPlayerObject.getInt("BidGroupID");
        String playerID = bidGroupDropPlayerObject.getString("PlayerID");
        String firstName = bidGroupDropPlayerObject.getString("FirstName");
        String lastName = bidGroupDropPlayerObject.getString("LastName");
        String positionCode = bidGroupDropPlayerObject.getString("PositionCode");
        String nflTeam = bidGroupDropPlayerObject.getString("NFLTeam");
        int priority = bidGroupDropPlayerObject.getInt("Priority");

        BidGroupDropPlayer bidGroupDropPlayer = new BidGroupDropPlayer(
                bidGroupID, playerID, firstName, lastName, positionCode,
                nflTeam, priority);
        return bidGroupDropPlayer;
    }
    /**
     * One resolved bid: date, player won, player dropped and winning team are kept as the strings
     * sent, with an integer winning bid.
     */
    private BidSummary parseBidSummary(JSONObject bidGroupReportInfoObject)
            throws IOException, JSONException, ParseException {

        String bidDate = bidGroupReportInfoObject.getString("BidDate");
        String playerWon = bidGroupReportInfoObject.getString("PlayerWon");
        String playerDropped = bidGroupReportInfoObject.getString("PlayerDropped");
        String winningTeam = bidGroupReportInfoObject.getString("WinningTeam");
        int winningBidAmount = bidGroupReportInfoObject.getInt("WinningBidAmount");

        BidSummary bidSummary = new BidSummary(bidDate, playerWon,
                playerDropped, winningTeam, winningBidAmount);
        return bidSummary;
    }
    /**
     * Parses one page: the players on it, ResultSetRecordCount for the size of the whole result,
     * and PageNumber. getFAABVM and getFreeAgentsPage both call it.
     */
    private AvailablePlayersPage parseAvailablePlayersPage(JSONObject availablePlayersPageObject)
            throws IOException, JSONException, ParseException {

        JSONArray playersArray = availablePlayersPageObject.getJSONArray("Players");
        ArrayList<FAABFreeAgent> players = new ArrayList<>();
        for(int i = 0; i < playersArray.length(); ++i) {
            JSONObject faabFreeAgentObject = playersArray.getJSONObject(i);
            FAABFreeAgent faabFreeAgent = parseFAABFreeAgent(faabFreeAgentObject);

            players.add(faabFreeAgent);
        }
        int totalCount = availablePlayersPageObject.getInt("ResultSetRecordCount");
        int pageNumber = availablePlayersPageObject.getInt("PageNumber");

        AvailablePlayersPage availablePlayersPage = new AvailablePlayersPage(players, totalCount, pageNumber);
        return availablePlayersPage;
    }
    /**
     * FAABFreeAgent takes the last name before the first name.
     */
    private FAABFreeAgent parseFAABFreeAgent(JSONObject faabFreeAgentObject)
            throws IOException, JSONException, ParseException {

        String playerID = faabFreeAgentObject.getString("PlayerID");
        String firstName = faabFreeAgentObject.getString("FirstName");
        String lastName = faabFreeAgentObject.getString("LastName");
        String position = faabFreeAgentObject.getString("Position");
        String nflTeam = faabFreeAgentObject.getString("NFLTeam");
        String nextGameOpponent = faabFreeAgentObject.getString("NextGameOpponent");
        double projectedFantasyPoints = faabFreeAgentObject.getDouble("ProjectedFantasyPoints");
        double avgFantasyPoints = faabFreeAgentObject.getDouble("AvgFantasyPoints");

        FAABFreeAgent faabFreeAgent = new FAABFreeAgent(playerID, lastName,
                firstName, position, nflTeam, nextGameOpponent,
                projectedFantasyPoints, avgFantasyPoints);
        return faabFreeAgent;
    }
    /**
     * Uses the eight-argument RosteredPlayer constructor, which holds only identity, next opponent
     * and the projected and average points.
     */
    private RosteredPlayer parseTeamRosteredPlayer(JSONObject rosterPlayerItem)
            throws IOException, JSONException, ParseException {

        String playerID = rosterPlayerItem.getString("PlayerID");
        String firstName = rosterPlayerItem.getString("FirstName");
        String lastName = rosterPlayerItem.getString("LastName");
        String position = rosterPlayerItem.getString("Position");
        String nflTeam = rosterPlayerItem.getString("NFLTeam");
        String nexGameOpponent = rosterPlayerItem.getString("NextGameOpponent");
        double projectedFantasyPoints = rosterPlayerItem.getDouble("ProjectedFantasyPoints");
        double avgFantasyPoints = rosterPlayerItem.getDouble("AvgFantasyPoints");

        RosteredPlayer rosteredPlayer = new RosteredPlayer(playerID, lastName,
                firstName, position, nflTeam, nexGameOpponent,
                projectedFantasyPoints, avgFantasyPoints);
        return rosteredPlayer;
    }

    /**
     * Fetches one page of free agents for ltuid, filtered by position and search text. pageNumber
     * and bidGroupID go out as strings. On failure, the default page created first is returned.
     */
    public AvailablePlayersPage getFreeAgentsPage(String sessionID, String ltuid,
                                                  String positionFilter, String searchText,
                                                  int pageNumber, int bidGroupID) {
        AvailablePlayersPage p = new AvailablePlayersPage();
        try {
            String url = MyApplication.getAPISite() + "faab/GetFreeAgentsPage";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) +
                    ", positionFilter: " + JSONObject.quote(positionFilter) +
                    ", searchText: " + JSONObject.quote(searchText) +
                    ", pageNumber: \"" + pageNumber +
                    "\", bidGroupID: \"" + bidGroupID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            JSONObject dataObject = jsonBody.getJSONObject("Data");
            // Here the caller unwraps Data itself, while parseFAABViewModel passes its
            // AvailablePlayers object. Both objects carry the same Players, ResultSetRecordCount
            // and PageNumber keys.
            p = parseAvailablePlayersPage(dataObject);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Get Free Agents Page", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for Get Free Agents Page", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for Get Free Agents Page", je);
        }
        return p;
    }

    /**
     * Saves a bid group for ltuid. The requested and drop players arrive already encoded as
     * strings and are quoted as they are. bidGroupID goes out as a string.
     */
    public SaveBidGroupReturnValue saveBidGroup(String sessionID, String ltuid,
                                                String requsetedPlayers, String dropPlayers,
                                                int bidGroupID) {
        SaveBidGroupReturnValue rval = new SaveBidGroupReturnValue();
        try {
            String url = MyApplication.getAPISite() + "faab/SaveBidGroup";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) +
                    ", requestedPlayers: " + JSONObject.quote(requsetedPlayers) +
                    ", dropPlayers: " + JSONObject.quote(dropPlayers) +
                    ", bidGroupID: \"" + bidGroupID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseSaveBidGroupReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Save Bid Group", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value to Save Bid Group", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON to Save Bid Group", je);
        }
        return rval;
    }
    /**
     * Data here is the bid group ID as an integer. If it cannot be read as a number, getInt throws
     * and none of the four values is set, because all are read before the first setter.
     */
    private void parseSaveBidGroupReturnValue(SaveBidGroupReturnValue rval, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        Integer resultCode = jsonBody.getInt("ResultCode");
        Integer bgid = jsonBody.getInt("Data");
        Boolean valid = jsonBody.getBoolean("Status");
        String msg = jsonBody.getString("Message");

        rval.setResultCode(resultCode);
        rval.setValid(valid);
        rval.setBidGroupID(bgid);
        rval.setMessage(msg);
    }

    /**
     * Deletes bid group bidGroupID for ltuid and returns the server's ResultCode.
     */
    public int deleteBidGroup(String sessionID, String ltuid, int bidGroupID) {
        GenericAPIResult result = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "faab/DeleteBidGroup";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) +
                    ", bidGroupID: \"" + bidGroupID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(result, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Delete Bid Group", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for Delete Bid Group", je);
        }
        return result.getResultCode();
    }

    /**
     * Returns the team's bid groups in server order. Each is parsed the same way as the
     * PendingBidGroups of the FAAB model.
     */
    public ArrayList<BidGroup> getBidGroupsForTeam(String sessionID, String ltuid) {
        ArrayList<BidGroup> bidGroups = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "faab/GetBidGroupsForTeam";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseBidGroups(bidGroups, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get bid groups for team", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for get bid groups for team", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for get bid groups for team", je);
        }
        return bidGroups;
    }
    private void parseBidGroups(ArrayList<BidGroup> bidGroups, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject bidGroupJsonObject = dataArray.getJSONObject(i);
            BidGroup bidGroup = parseBidGroup(bidGroupJsonObject);
            bidGroups.add(bidGroup);
        }
    }

    /**
     * Returns the resolved bids for ltuid in nflWeek, in the same BidSummary form as the FAAB
     * model's report.
     */
    public ArrayList<BidSummary> getBidGroupReport(String sessionID,
                                                   String ltuid, int nflWeek) {
        ArrayList<BidSummary> report = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "faab/GetBidGroupReport";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) + ", nflWeek: \"" + nflWeek + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseBidGroupReport(report, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get bid group report", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value to get bid group report", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON to get bid group report", je);
        }
        return report;
    }
    private void parseBidGroupReport(ArrayList<BidSummary> report, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {
        JSONArray dataArray = jsonBody.getJSONArray("Data");
        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject dataObject = dataArray.getJSONObject(i);
            BidSummary summary = parseBidSummary(dataObject);

            report.add(summary);
        }
    }

    /**
     * Requests the league type categories with an empty body: the POST still declares the JSON
     * content type but writes no bytes.
     */
    public ArrayList<FFPCLeagueTypeCategory> getLeagueCategories() {
        ArrayList<FFPCLeagueTypeCategory> leagueTypeCategories = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "draftLobby/GetLeagueCategories";
            String jsonPayload = "";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseFFPCLeagueTypeCategories(leagueTypeCategories, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get league type categories", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for league type categories", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON to get league type categories", je);
        }
        return leagueTypeCategories;
    }
    /**
     * Here Data is an object, and the list sits under its LeagueTypeCategories key, unlike the
     * array-valued Data of most list endpoints in this class.
     */
    private void parseFFPCLeagueTypeCategories(ArrayList<FFPCLeagueTypeCategory> categories, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject leagueTypeCategories = jsonBody.getJSONObject("Data");
        JSONArray leagueTypeCategoriesArray = leagueTypeCategories.getJSONArray("LeagueTypeCategories");
        for (int i = 0; i < leagueTypeCategoriesArray.length(); ++i) {
            JSONObject categoryObject = leagueTypeCategoriesArray.getJSONObject(i);
            FFPCLeagueTypeCategory ffpcLeagueTypeCategory = parseFFPCLeagueTypeCategory(categoryObject);

            categories.add(ffpcLeagueTypeCategory);
        }
    }
    private FFPCLeagueTypeCategory parseFFPCLeagueTypeCategory(JSONObject categoryObject)
            throws IOException, JSONException, ParseException {

        int ffpcLeagueTypeCategoryID = categoryObject.getInt("FFPCLeagueTypeCategoryID");
        String title = categoryObject.getString("Title");
        String description = categoryObject.getString("Description");
        int primaryLeagueTypeID = categoryObject.getInt("PrimaryFFPCLeagueTypeID");
        boolean showOpenTeamsCount = categoryObject.getBoolean("ShowOpenTeamsCount");
        int openTeamsCount = categoryObject.getInt("OpenTeamsCount");
        int maxTeamsSold = categoryObject.getInt("MaxTeamsSold");
        String rulesPageUrl = categoryObject.getString("RulesPageUrl");

        FFPCLeagueTypeCategory ffpcLeagueTypeCategory = new FFPCLeagueTypeCategory
                (ffpcLeagueTypeCategoryID, title, description, primaryLeagueTypeID,
                        showOpenTeamsCount, openTeamsCount, maxTeamsSold, rulesPageUrl);
        return ffpcLeagueTypeCategory;
    }

    /**
     * Fetches site chat with an empty body. Messages keep the server's order.
     */
    public ArrayList<SiteChatMessage> getSiteChatMessages() {
        ArrayList<SiteChatMessage> chatMessages = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "draftLobby/GetSiteChatMessages";
            String jsonPayload = "";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseSiteChatMessages(chatMessages, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get site chat messages", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for site chat messages", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON to get site chat messages", je);
        }
        return chatMessages;
    }
    private void parseSiteChatMessages(ArrayList<SiteChatMessage> chatMessages, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject dataObject = dataArray.getJSONObject(i);
            SiteChatMessage chatMessage = parseSiteChatMessage(dataObject);

            chatMessages.add(chatMessage);
        }
    }
    /**
     * Keeps only a preformatted date label, the nickname and the text. No date is parsed, so this
     * path cannot raise ParseException.
     */
    private SiteChatMessage parseSiteChatMessage(JSONObject dataObject)
            throws IOException, JSONException, ParseException {

        String dateSubmittedLabel = dataObject.getString("DateSubmittedLabel");
        String nickname = dataObject.getString("Nickname");
        String messageText = dataObject.getString("MessageText");

        SiteChatMessage chatMessage = new SiteChatMessage(dateSubmittedLabel, nickname, messageText);
        return chatMessage;
    }

    /**
     * Posts msg to site chat as siteUser, with the text escaped by JSONObject.quote. Returns
     * ResultCode.
     */
    public int insertSiteChatMessage(int siteUser, String msg) {

        GenericAPIResult result = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "draftLobby/InsertSiteChatMessage";
            String jsonPayload = "{ siteUserID: \"" + siteUser +
                    "\", message: " + JSONObject.quote(msg) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(result, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to login", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        return result.getResultCode();
    }

    /**
     * Returns the integer carried in Data. Whenever Data is not integer text, including after a
     * failed request, it falls back to 0 after a debug log line.
     */
    public int getPlayoffChallengeLeague() {

        GenericAPIResult result = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "draftLobby/GetPlayoffChallengeLeague";
            String jsonPayload = "";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(result, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to login", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON", je);
        }
        int dataVal = 0;
        try {
            dataVal = Integer.parseInt(result.getData());
        } catch (NumberFormatException nfe) {
            Log.d(TAG, "Error converting data to int = " + nfe.getMessage());
        }
        return dataVal;
    }

    /**
     * Lists the lobby leagues of one category. leagueTypeCategoryID is an Integer concatenated
     * into the body, so 3 goes out as "3" and null as the text "null".
     */
    public ArrayList<LobbyLeague> getLobbyLeagues(String token, Integer leagueTypeCategoryID) {
        ArrayList<LobbyLeague> lobbyLeagues = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "draftLobby/GetLeaguesForCategory";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) +
                    ", ffpcLeagueTypeCategoryID: \"" + leagueTypeCategoryID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseLobbyLeagues(lobbyLeagues, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get lobby leagues", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for lobby leagues", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON to get lobby leagues", je);
        }
        return lobbyLeagues;
    }
    private void parseLobbyLeagues(ArrayList<LobbyLeague> lobbyLeagues, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject dataObject = dataArray.getJSONObject(i);
            LobbyLeague lobbyLeague = parseLobbyLeague(dataObject);

            lobbyLeagues.add(lobbyLeague);
        }
    }
    /**
     * Money amounts are integers here. The draft start is parsed with the zone-less pattern, while
     * its time zone is kept separately as text.
     */
    private LobbyLeague parseLobbyLeague(JSONObject dataObject)
            throws IOException, JSONException, ParseException {

        int leagueID = dataObject.getInt("LeagueID");
        int ffpcLeagueTypeID = dataObject.getInt("FFPCLeagueTypeID");
        String leagueName = dataObject.getString("LeagueName");
        int entryFee = dataObject.getInt("EntryFee");
        int initialDepositAmount = dataObject.getInt("InitialDepositAmount");
        int numberOfTeams = dataObject.getInt("NumberOfTeams");
        int numberOfUnownedTeams = dataObject.getInt("NumberOfUnownedTeams");
        String draftStartDateTime = dataObject.getString("DraftStartDateTime");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date ddt = sdf.parse(draftStartDateTime);
        boolean commishLessDraftRoom = dataObject.getBoolean("CommishLessDraftRoom");
        boolean startsWhenFull = dataObject.getBoolean("DraftStartsWhenFull");
        boolean userOwnsTeamInLeague = dataObject.getBoolean("UserOwnsTeamInLeague");
        String formatText = dataObject.getString("FormatText");
        String draftStartTimeZone = dataObject.getString("DraftStartTimeZone");
        String rulesPageUrl = dataObject.getString("RulesPageUrl");

        LobbyLeague lobbyLeague = new LobbyLeague(leagueID, ffpcLeagueTypeID, leagueName,
                entryFee, initialDepositAmount, numberOfTeams, numberOfUnownedTeams, ddt, commishLessDraftRoom,
                startsWhenFull, userOwnsTeamInLeague, formatText, draftStartTimeZone, rulesPageUrl);
        return lobbyLeague;
    }

    /**
     * Fetches the purchase terms for joining leagueID: fees, credit, promo code, deposit and
     * co-manager options and the user's balance. The coordinates are concatenated directly, which
     * formats them the same way as String.valueOf.
     */
    public LeaguePurchaseVM getJoinLeagueRequestInfo(String token, double lat, double lng, Integer leagueID) {
        LeaguePurchaseVM vm = new LeaguePurchaseVM();
        try {
            String url = MyApplication.getAPISite() + "account/GetJoinLeagueRequestInfo";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) +
                    ", latitude: \"" + lat +
                    "\", longitude: \"" + lng +
                    "\", leagueID: \"" + leagueID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseJoinLeagueRequestVM(vm, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get join league request info", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for join league request info", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON to get join league request info", je);
        }
        return vm;
    }
    /**
     * Data is fetched before the envelope values are stored. A reply whose Data is not an object
     * therefore leaves even Message, ResultCode and Status unset. After that, fields are set one
     * by one, with the discounts list last.
     */
    private void parseJoinLeagueRequestVM(LeaguePurchaseVM vm, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");
        vm.setMessage(jsonBody.getString("Message"));
        vm.setResultCode(jsonBody.getInt("ResultCode"));
        vm.setStatus(jsonBody.getBoolean("Status"));

        vm.setLeagueID(dataObject.getInt("LeagueID"));
        vm.setLeagueName(dataObject.getString("LeagueName"));
        vm.setFFPCLeagueTypeID(dataObject.getInt("FFPCLeagueTypeID"));
        vm.setLeagueEntryFee(dataObject.getInt("LeagueEntryFee"));
        vm.setInitialDepositAmount(dataObject.getInt("InitialDepositAmount"));

        vm.setApplyAvailableCreditToPurchase(dataObject.getBoolean("ApplyAvailableCreditToPurchase"));
        vm.setCreditTranID(dataObject.getInt("CreditTranID"));
        vm.setCreditDescription(dataObject.getString("CreditDescription"));
        vm.setCreditEntryFee(dataObject.getInt("CreditEntryFee"));

        vm.setApplyAvailablePromoCodeToPurchase(dataObject.getBoolean("ApplyAvailablePromoCodeToPurchase"));
        vm.setPromoCode(dataObject.getString("PromoCode"));
        vm.setPromoCodePrice(dataObject.getInt("PromoCodePrice"));
        vm.setPromoPriceAfterPromoCodeApplied(dataObject.getInt("PromoPriceAfterPromoCodeApplied"));

        vm.setDepositOptionAvailable(dataObject.getBoolean("DepositOptionAvailable"));
        vm.setDepositOnlyFee(dataObject.getInt("DepositOnlyFee"));
        vm.setCoManagerAtVegasDraftOptionAvailable(dataObject.getBoolean("CoManagerAtVegasDraftOptionAvailable"));
        vm.setCoManagerAtVegasDraftFee(dataObject.getInt("CoManagerAtVegasDraftFee"));
        vm.setPurchaseTotalFee(dataObject.getInt("PurchaseTotalFee"));
        vm.setUserAvailableBalance(dataObject.getInt("UserAvailableBalance"));
        vm.setPromoCodeDescription(dataObject.getString("PromoCodeDescription"));
        vm.setPromoCodeType(dataObject.getInt("PromoCodeType"));

        JSONArray discountsArray = dataObject.getJSONArray("Discounts");
        ArrayList<DiscountForLeaguePurchase> discounts = new ArrayList<>();
        for(int i = 0; i < discountsArray.length(); ++i) {
            JSONObject discountObject = discountsArray.getJSONObject(i);
            DiscountForLeaguePurchase d = parseDiscountForLeaguePurchase(discountObject);

            discounts.add(d);
        }
        vm.setDiscounts(discounts);
    }
    /**
     * One discount line: an integer item code, a description and an integer price.
     */
    private DiscountForLeaguePurchase parseDiscountForLeaguePurchase(JSONObject discountObject)
            throws IOException, JSONException, ParseException {

        int itemCode = discountObject.getInt("ItemCode");
        String itemDescription = discountObject.getString("ItemDescription");
        int price = discountObject.getInt("Price");

        DiscountForLeaguePurchase discountForLeaguePurchase = new DiscountForLeaguePurchase(itemCode, itemDescription, price);
        return discountForLeaguePurchase;
    }

    /**
     * Buys a team in leagueID with the given name, co-manager details and options. The booleans
     * and orderTotal go out as strings, so true and 150 become "true" and "150".
     */
    public JoinLeagueResult joinLeague(
            String token, int leagueID, String teamName,
            boolean coManager, String coManagerName, String coManagerEmail,
            boolean vegasDraftAttendance, boolean depositOnly, int orderTotal) {
        JoinLeagueResult r = new JoinLeagueResult();
        try {
            String url = MyApplication.getAPISite() + "account/JoinLeague";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) +
                    ", leagueID: \"" + leagueID +
                    "\", teamName: " + JSONObject.quote(teamName) +
                    " , coManager: \"" + coManager +
                    "\", coManagerName: " + JSONObject.quote(coManagerName) +
                    " , coManagerEmail: " + JSONObject.quote(coManagerEmail) +
                    ", coManagerAtVegasDraft: \"" + vegasDraftAttendance +
                    "\", depositPaymentOnly: \"" + depositOnly +
                    "\" , purchaseTotal: \"" + orderTotal +
                    "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseJoinLeagueReturnValue(r, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to update join league", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for join league", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for join league", je);
        }
        return r;
    }
    /**
     * Reads Status, ResultCode and Message. Data is ignored.
     */
    private void parseJoinLeagueReturnValue(JoinLeagueResult r, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        boolean status = jsonBody.getBoolean("Status");
        Integer resultCode = jsonBody.getInt("ResultCode");
        String msg = jsonBody.getString("Message");

        r.setStatus(status);
        r.setResultCode(resultCode);
        r.setMsg(msg);
    }

    /**
     * Returns the Data string of the reply for the league type and entry fee. On failure it
     * returns whatever getData gives on a fresh GenericAPIResult.
     */
    public String getLeaguePrizeInfo(int ffpcLeagueTypeId, int leagueEntryFee) {
        GenericAPIResult rval = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "draftLobby/GetPrizeInfo";
            String jsonPayload = "{ ffpcLeagueTypeID: \"" + String.valueOf(ffpcLeagueTypeId) +
                    "\", entryFee: \"" + String.valueOf(leagueEntryFee) + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);


            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(rval, jsonBody);
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get prize info", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON to get prize info", je);
        }
        return rval.getData();
    }

    /**
     * Loads the user's profile from Data for the session token.
     */
    public UserProfile getUserProfile(String token) {
        UserProfile profile = new UserProfile();
        try {
            String url = MyApplication.getAPISite() + "account/GetUserProfile";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseUserProfile(profile, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Get User Profile", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for Get User Profile", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for Get User Profile", je);
        }

        return profile;
    }
    /**
     * Fields are set in order as they are read, so a missing key leaves the earlier fields set and
     * the later ones at their defaults.
     */
    private void parseUserProfile(UserProfile profile, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");
        profile.setFirstName(dataObject.getString("FirstName"));
        profile.setLastName(dataObject.getString("LastName"));
        profile.setEmailAddress(dataObject.getString("EmailAddress"));
        profile.setDisplayName(dataObject.getString("DisplayName"));
        profile.setAddress1(dataObject.getString("Address1"));
        profile.setAddress2(dataObject.getString("Address2"));
        profile.setCity(dataObject.getString("City"));
        profile.setState(dataObject.getString("State"));
        profile.setCountry(dataObject.getString("Country"));
        profile.setZip(dataObject.getString("ZIP"));
        profile.setPhoneNumber(dataObject.getString("PhoneNumber"));
    }

    /**
     * Sends every profile field plus the old and new passwords in one body, each as a quoted
     * string. Returns status, result code and message, and never logs the payload.
     */
    public UpdateUserProfileReturnValue updateUserProfile(
            String token, String firstname, String lastname,
            String emailAddress, String displayName,
            String oldPassword, String newPassword, String newPasswordAgain,
            String address1, String address2, String city,
            String state, String country, String zip, String phoneNumber) {
        UpdateUserProfileReturnValue rval = new UpdateUserProfileReturnValue();
        try {
            String url = MyApplication.getAPISite() + "account/UpdateUserProfile";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) +
                    ", firstName: " + JSONObject.quote(firstname) +
                    ", lastName: " + JSONObject.quote(lastname) +
                    " , emailAddress: " + JSONObject.quote(emailAddress) +
                    ", displayName: " + JSONObject.quote(displayName) +
                    " , oldPassword: " + JSONObject.quote(oldPassword) +
                    ", newPassword: " + JSONObject.quote(newPassword) +
                    ", newPasswordAgain: " + JSONObject.quote(newPasswordAgain) +
                    " , address1: " + JSONObject.quote(address1) +
                    ", address2: " + JSONObject.quote(address2) +
                    ", city: " + JSONObject.quote(city) +
                    " , state: " + JSONObject.quote(state) +
                    ", country: " + JSONObject.quote(country) +
                    ", zip: " + JSONObject.quote(zip) +
                    " , phoneNumber: " + JSONObject.quote(phoneNumber) +
                    " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseUpdateUserProfileReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to update user profile", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for update user profile", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for update user profile", je);
        }
        return rval;
    }
    /**
     * Reads Status, ResultCode and Message before setting any of them. Data is ignored.
     */
    private void parseUpdateUserProfileReturnValue(UpdateUserProfileReturnValue rval,
                                                   JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        boolean status = jsonBody.getBoolean("Status");
        Integer resultCode = jsonBody.getInt("ResultCode");
        String msg = jsonBody.getString("Message");

        rval.setStatus(status);
        rval.setResultCode(resultCode);
        rval.setMessage(msg);
    }

    /**
     * Loads the settings of team tid in league lid for the session.
     */
    public TeamSettings getTeamSettings(String sessionID, int lid, int tid) {

        TeamSettings settings = new TeamSettings();
        try {
            String url = MyApplication.getAPISite() + "team/GetTeamSettings";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", leagueID: \"" + lid +
                    "\", teamID: \"" + tid + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTeamSettings(settings, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Get Team Settings", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for Get Team Settings", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for Get Team Settings", je);
        }
        return settings;
    }
    /**
     * Each setting is stored as soon as it is read, so a missing key leaves the earlier settings
     * set and the rest at their defaults.
     */
    private void parseTeamSettings(TeamSettings settings, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");
        settings.setTeamName(dataObject.getString("TeamName"));
        settings.setHideEmail(dataObject.getBoolean("HideEmail"));
        settings.setCoManager(dataObject.getBoolean("CoManager"));
        settings.setCoManagerName(dataObject.getString("CoManagerName"));
        settings.setCoManagerEmailAddress(dataObject.getString("CoManagerEmailAddress"));
        settings.setNotifyWeeklyResults(dataObject.getBoolean("NotifyWeeklyResults"));
        settings.setNotifyTrade(dataObject.getBoolean("NotifyTrade"));
        settings.setNotifyLineupReminder(dataObject.getBoolean("NotifyLineupReminder"));
        settings.setDisableSlowDraftPickEmails(dataObject.getBoolean("DisableSlowDraftPickEmails"));
        settings.setPrimaryOwnerViewing(dataObject.getBoolean("PrimaryOwnerViewing"));
    }

    /**
     * Sends the edited team settings. The six booleans go out as "true" or "false" strings and the
     * names are quoted. Returns status, result code and message.
     */
    public UpdateTeamSettingsReturnValue updateTeamSettings(
            String token, int lid, int tid,
            String teamName, boolean hideEmail,
            boolean coManager, String coManagerName,
            String coManagerEmailAddr,
            boolean notifyWeeklyResults, boolean notifyTrade,
            boolean notifyLineupReminder, boolean disableSlowDraftPickEmails) {
        UpdateTeamSettingsReturnValue rval = new UpdateTeamSettingsReturnValue();
        try {
            String url = MyApplication.getAPISite() + "team/updateTeamSettings";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) +
                    ", leagueID: \"" + lid +
                    "\", teamID: \"" + tid +
                    "\", teamName: " + JSONObject.quote(teamName) +
                    " , hideEmail: \"" + hideEmail +
                    "\", coManager: \"" + coManager +
                    "\", coManagerName: " + JSONObject.quote(coManagerName) +
                    ", coManagerEmailAddress: " + JSONObject.quote(coManagerEmailAddr) +
                    " , notifyWeeklyResults: \"" + notifyWeeklyResults +
                    "\", notifyTrade: \"" + notifyTrade +
                    "\", notifyLineupReminder: \"" + notifyLineupReminder +
                    "\" , disableSlowDraftPickEmails: \"" + disableSlowDraftPickEmails + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseUpdateTeamSettingsReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to update team settings", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for update team settings", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for update team settings", je);
        }
        return rval;
    }
    /**
     * Reads Status, ResultCode and Message before setting any of them.
     */
    private void parseUpdateTeamSettingsReturnValue(UpdateTeamSettingsReturnValue rval,
                                                    JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        boolean status = jsonBody.getBoolean("Status");
        Integer resultCode = jsonBody.getInt("ResultCode");
        String msg = jsonBody.getString("Message");

        rval.setStatus(status);
        rval.setResultCode(resultCode);
        rval.setMessage(msg);
    }

    /**
     * Loads the player card of playerID in league lid: identity, ownership, ranking, season
     * averages, news and weekly stats for this and the previous season.
     */
    public NFLPlayer getPlayerCard(int lid, String playerID) {
        NFLPlayer nflPlayer = new NFLPlayer();
        try {
            String url = MyApplication.getAPISite() + "team/GetPlayerCard";
            String jsonPayload = "{ leagueID: \"" + lid +
                    "\", playerID: " + JSONObject.quote(playerID) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parsePlayerCard(nflPlayer, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Get Player Card", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for Get Player Card", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for Get Player Card", je);
        }
        return nflPlayer;
    }
    /**
     * Scalars are set as they are read. News, current-season stats and previous-season stats are
     * each stored right after their own loop, so a failure in a later list leaves the earlier
     * lists in place.
     */
    private void parsePlayerCard(NFLPlayer player, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");
        player.setPlayerID(dataObject.getString("PlayerID"));
        player.setFirstName(dataObject.getString("FirstName"));
        player.setLastName(dataObject.getString("LastName"));
        player.setPosition(dataObject.getString("Position"));
        player.setSportsDataForeignKey(dataObject.getString("SportsDataForeignKey"));
        player.setOwnedByFantasyTeamName(dataObject.getString("OwnedByFantasyTeamName"));
        player.setNFLTeam(dataObject.getString("NFLTeam"));
        player.setByeWeek(dataObject.getInt("ByeWeek"));
        player.setSiteRanking(dataObject.getInt("SiteRanking"));
        player.setYtdAvgFP(dataObject.getDouble("YtdAvgFP"));
        player.setYtdTotalFP(dataObject.getDouble("YtdTotalFP"));

        JSONArray newsArray = dataObject.getJSONArray("News");
        ArrayList<PlayerNewsItem> news = new ArrayList<>();
        for(int i = 0; i < newsArray.length(); ++i) {
            JSONObject playerNewsItemObject = newsArray.getJSONObject(i);
            PlayerNewsItem playerNewsItem = parsePlayerNewsItem(playerNewsItemObject);
            news.add(playerNewsItem);
        }
        player.setNews(news);

        JSONArray currentSeasonWeeklyStatsArray = dataObject.getJSONArray("CurrentSeasonWeeklyStats");
        ArrayList<PlayerWeekStats> currentSeasonWeeklyStats = new ArrayList<>();
        for(int i = 0; i < currentSeasonWeeklyStatsArray.length(); ++i) {
            JSONObject playerWeekStatsObject = currentSeasonWeeklyStatsArray.getJSONObject(i);
            PlayerWeekStats playerWeekStats = parsePlayerWeekStats(playerWeekStatsObject);
            currentSeasonWeeklyStats.add(playerWeekStats);
        }
        player.setCurrentSeasonWeeklyStats(currentSeasonWeeklyStats);

        JSONArray previousSeasonWeeklyStatsArray = dataObject.getJSONArray("PreviousSeasonWeeklyStats");
        ArrayList<PlayerWeekStats> previousSeasonWeeklyStats = new ArrayList<>();
        for(int i = 0; i < previousSeasonWeeklyStatsArray.length(); ++i) {
            JSONObject playerWeekStatsObject = previousSeasonWeeklyStatsArray.getJSONObject(i);
            PlayerWeekStats playerWeekStats = parsePlayerWeekStats(playerWeekStatsObject);
            previousSeasonWeeklyStats.add(playerWeekStats);
        }
        player.setPreviousSeasonWeeklyStats(previousSeasonWeeklyStats);
    }
    private PlayerNewsItem parsePlayerNewsItem(JSONObject playerNewsItemObject)
            throws IOException, JSONException, ParseException {

        int reportID = playerNewsItemObject.getInt("ReportID");
        String report = playerNewsItemObject.getString("Report");
        String insight = playerNewsItemObject.getString("Insight");
        String releaseDateLabel = playerNewsItemObject.getString("ReleaseDateLabel");
        PlayerNewsItem playerNewsItem = new PlayerNewsItem(reportID, report, insight, releaseDateLabel);
        return playerNewsItem;
    }
    /**
     * One week's box score: the counts are ints, and the fantasy and projected points are doubles.
     * The constructor arguments follow the read order exactly.
     */
    private PlayerWeekStats parsePlayerWeekStats(JSONObject playerWeekStatsObject)
            throws IOException, JSONException, ParseException {

        int week = playerWeekStatsObject.getInt("Week");
        String gameOpp = playerWeekStatsObject.getString("GameOpponent");
        int passYds = playerWeekStatsObject.getInt("PassYds");
        int passTd = playerWeekStatsObject.getInt("PassTD");
        int rushYds = playerWeekStatsObject.getInt("RushYds");
        int rushTd = playerWeekStatsObject.getInt("RushTD");
        int recpYds = playerWeekStatsObject.getInt("RecpYds");
        int recpTd = playerWeekStatsObject.getInt("RecpTD");
        int recpNo = playerWeekStatsObject.getInt("RecpNo");
        int recpTargets = playerWeekStatsObject.getInt("RecpTargets");
        int pat = playerWeekStatsObject.getInt("PAT");
        int fgm = playerWeekStatsObject.getInt("FGMade");
        int fgmis = playerWeekStatsObject.getInt("FGMissed");
        int sacks = playerWeekStatsObject.getInt("Sacks");
        int ints = playerWeekStatsObject.getInt("Interceptions");
        int pa = playerWeekStatsObject.getInt("PointsAgainst");
        double fp = playerWeekStatsObject.getDouble("FantasyPoints");
        double fppred = playerWeekStatsObject.getDouble("ProjectedFantasyPoints");

        PlayerWeekStats playerWeekStats = new PlayerWeekStats(week, gameOpp, passYds, passTd,
                rushYds, rushTd, recpYds, recpTd, recpNo, recpTargets, pat,
                fgm, fgmis, sacks, ints, pa, fp, fppred);
        return playerWeekStats;
    }

    /**
     * Returns the user's mobile notifications in server order.
     */
    public ArrayList<MobileDeviceNotification> getMobileDeviceNotifications(String token) {
        ArrayList<MobileDeviceNotification> notifications = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/GetMobileNotificationsForUser";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseMobileDeviceNotifications(notifications, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get mobile device notifications", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for mobile device notifications", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for mobile device notifications", je);
        }
        return notifications;
    }
    private void parseMobileDeviceNotifications(ArrayList<MobileDeviceNotification> notifications,
                                                JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject dataObject = dataArray.getJSONObject(i);
            MobileDeviceNotification mobileDeviceNotification = parseMobileDeviceNotification(dataObject);

            notifications.add(mobileDeviceNotification);
        }
    }
    /**
     * The four Param values are kept as raw strings. The creation time uses the zone-less pattern
     * and is read in the device's default time zone.
     */
    private MobileDeviceNotification parseMobileDeviceNotification(JSONObject mobileDeviceNotificationObject)
            throws IOException, JSONException, ParseException {

        int notificationID = mobileDeviceNotificationObject.getInt("NotificationID");
        int notificationTypeCode = mobileDeviceNotificationObject.getInt("NotificationTypeCode");
        int leagueID = mobileDeviceNotificationObject.getInt("LeagueID");
        String notificationMessage = mobileDeviceNotificationObject.getString("NotificationMessage");
        String param1 = mobileDeviceNotificationObject.getString("Param1");
        String param2 = mobileDeviceNotificationObject.getString("Param2");
        String param3 = mobileDeviceNotificationObject.getString("Param3");
        String param4 = mobileDeviceNotificationObject.getString("Param4");
        String createdDateTimeStr = mobileDeviceNotificationObject.getString("CreatedDateTime");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date createdDateTime = sdf.parse(createdDateTimeStr);
        boolean notificationSent = mobileDeviceNotificationObject.getBoolean("NotificationSent");
        boolean notificationAcknowledged = mobileDeviceNotificationObject.getBoolean("NotificationAcknowledged");

        MobileDeviceNotification mobileDeviceNotification = new MobileDeviceNotification
                (notificationID, notificationTypeCode, leagueID, notificationMessage, param1,
                        param2, param3, param4, createdDateTime, notificationSent, notificationAcknowledged);
        return mobileDeviceNotification;
    }

    /**
     * Marks notificationID as acknowledged for the session, sending the ID as a string. Returns
     * ResultCode.
     */
    public int acknowledgeNotification(String token, int notificationID) {
        GenericAPIResult r = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "team/NotificationAcknowledged";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) +
                    ", notificationID: \"" + notificationID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(r, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to Notification Acknowledged", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for Notification Acknowledged", je);
        }
        return r.getResultCode();
    }

    /**
     * Returns the user's side action offers for nflWeek, in server order.
     */
    public ArrayList<SideActionOffer> getSideActionForUserForNFLWeek(String token, int nflWeek) {
        ArrayList<SideActionOffer> vms = new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/GetSideActionForUserForNFLWeek";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) + ", nflWeek: \"" + nflWeek + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseSideActionOffers(vms, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get side action offers for user for NFL week", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value to get side action offers for user for NFL week", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON to get side action offers for user for NFL week", je);
        }
        return vms;
    }
    private void parseSideActionOffers(ArrayList<SideActionOffer> vms, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject dataObject = dataArray.getJSONObject(i);
            SideActionOffer vm = parseSideActionOffer(dataObject);

            vms.add(vm);
        }
    }
    /**
     * Like the chat submitted time, the offer time must carry fractional seconds. The other fields
     * map one to one onto the constructor.
     */
    private SideActionOffer parseSideActionOffer(JSONObject dataObject)
            throws IOException, JSONException, ParseException {

        int sideActionOfferID = dataObject.getInt("SideActionOfferID");
        String dateString = dataObject.getString("OfferDateTime");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS");
        Date offerDateTime = sdf.parse(dateString);
        String viewingUsersTeamName = dataObject.getString("ViewingUsersTeamName");
        String viewingUsersTeamLeagueName = dataObject.getString("ViewingUsersTeamLeagueName");
        String viewingUsersOpponentsTeamName = dataObject.getString("ViewingUsersOpponentsTeamName");
        String viewingUsersOpponentsTeamLeagueName = dataObject.getString("ViewingUsersOpponentsTeamLeagueName");
        int viewingUsersOpponentsLID = dataObject.getInt("ViewingUsersOpponentsLID");
        int viewingUsersOpponentsTID = dataObject.getInt("ViewingUsersOpponentsTID");
        int betAmountPerTeam = dataObject.getInt("BetAmountPerTeam");
        double pointsStartForUnderdog = dataObject.getDouble("PointsStartForUnderdog");
        int payoutForWinningTeam = dataObject.getInt("PayoutForWinningTeam");
        String statusLabel = dataObject.getString("StatusLabel");
        int offerStatus = dataObject.getInt("OfferStatus");
        boolean usersTeamOffering = dataObject.getBoolean("UsersTeamIsOfferingTeam");
        boolean usersTeamIsFavorite = dataObject.getBoolean("UsersTeamIsFavorite");

        SideActionOffer offer = new SideActionOffer(sideActionOfferID, offerDateTime,
                viewingUsersTeamName, viewingUsersTeamLeagueName,
                viewingUsersOpponentsTeamName, viewingUsersOpponentsTeamLeagueName,
                viewingUsersOpponentsLID, viewingUsersOpponentsTID,
                betAmountPerTeam, pointsStartForUnderdog, payoutForWinningTeam,
                statusLabel, offerStatus, usersTeamOffering, usersTeamIsFavorite);
        return offer;
    }

    /**
     * Withdraws side action offer offerID. The reply is logged after it has parsed as JSON, so a
     * body that is not JSON is never logged.
     */
    public SideActionOperationReturnValue withdrawSideActionOffer(String sessionID, int offerID) {
        SideActionOperationReturnValue rval = new SideActionOperationReturnValue();
        try {
            String url = MyApplication.getAPISite() + "team/withdrawSideActionOffer";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", originalSideActionOfferID: \"" + offerID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            Log.d(TAG, "WithdrawSideActionOffer (offer " + offerID + ") Received JSON: " + jsonResponse);
            parseSideActionOperationReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to withdraw side action result", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse withdraw side action result", je);
        }
        return rval;
    }

    /**
     * Cancels side action offer offerID. The body shape and result parser are the same as
     * withdrawSideActionOffer.
     */
    public SideActionOperationReturnValue cancelSideActionOffer(String sessionID, int offerID) {
        SideActionOperationReturnValue rval = new SideActionOperationReturnValue();
        try {
            String url = MyApplication.getAPISite() + "team/cancelSideActionOffer";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", originalSideActionOfferID: \"" + offerID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseSideActionOperationReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to cancel side action result", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse cancel side action result", je);
        }
        return rval;
    }

    /**
     * Accepts side action offer offerID, sending the device coordinates as strings.
     */
    public SideActionOperationReturnValue acceptSideActionOffer(String sessionID, int offerID, double lat, double lng) {
        SideActionOperationReturnValue rval = new SideActionOperationReturnValue();
        try {
            String url = MyApplication.getAPISite() + "team/acceptSideActionOffer";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", originalSideActionOfferID: \"" + offerID +
                    "\", latitude: \"" + lat +
                    "\", longitude: \"" + lng + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseSideActionOperationReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to accept side action result", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse accept side action result", je);
        }
        return rval;
    }

    /**
     * Rejects side action offer offerID. The format is the same as cancelSideActionOffer.
     */
    public SideActionOperationReturnValue rejectSideActionOffer(String sessionID, int offerID) {
        SideActionOperationReturnValue rval = new SideActionOperationReturnValue();
        try {
            String url = MyApplication.getAPISite() + "team/rejectSideActionOffer";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", originalSideActionOfferID: \"" + offerID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseSideActionOperationReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to reject side action result", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse reject side action result", je);
        }
        return rval;
    }

    /**
     * Unpacks the input model into the long overload, one getter per parameter in declaration
     * order.
     */
    public CreateSideActionOfferReturnValue createSideActionOffer(CreateSideActionOfferInputModel param) {
        return createSideActionOffer(
                param.getSessionID(),
                param.getOfferingTeamLID(),
                param.getOfferingTeamTID(),
                param.getOtherTeamLID(),
                param.getOtherTeamTID(),
                param.isOfferingTeamIsFavorite(),
                param.getPointsStartForUnderdog(),
                param.getBetAmountPerTeam(),
                param.getViewingContext(),
                param.getOriginalSideActionOfferID(),
                param.getLatitude(),
                param.getLongitude());
    }

    /**
     * Sends a new side action offer. All numbers and the favorite flag go out as strings, so
     * pointsStartForUnderdog 3.5 becomes "3.5". Returns the result code, the new offer ID, the
     * status and the message.
     */
    public CreateSideActionOfferReturnValue createSideActionOffer(String sessionID,
                                                                  int offeringTeamLID,
                                                                  int offeringTeamTID,
                                                                  int otherTeamLID,
                                                                  int otherTeamTID,
                                                                  boolean offeringTeamIsFavorite,
                                                                  double pointsStartForUnderdog,
                                                                  int betAmountPerTeam,
                                                                  int viewingContext,
                                                                  int originalSideActionOfferID,
                                                                  double lat,
                                                                  double lng) {
        CreateSideActionOfferReturnValue rval = new CreateSideActionOfferReturnValue();
        try {
            String url = MyApplication.getAPISite() + "team/CreateSideActionOffer";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID)
                    + ", offeringTeamLID: \"" + offeringTeamLID
                    + "\", offeringTeamTID: \"" + offeringTeamTID
                    + "\", otherTeamLID: \"" + otherTeamLID
                    + "\", otherTeamTID: \"" + otherTeamTID
                    + "\", offeringTeamIsFavorite: \"" + offeringTeamIsFavorite
                    + "\", pointsStartForUnderdog: \"" + pointsStartForUnderdog
                    + "\", betAmountPerTeam: \"" + betAmountPerTeam
                    + "\", viewingContext: \"" + viewingContext
                    + "\", originalSideActionOfferID: \"" + originalSideActionOfferID
                    + "\", latitude: \"" + lat
                    + "\", longitude: \"" + lng + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseCreateSideActionOfferReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get create side action offer return value", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for create side action offer return value", je);
        }
        return rval;
    }

    /**
     * Data carries the new offer ID as an int. All four values are read before any is set.
     */
    private void parseCreateSideActionOfferReturnValue(CreateSideActionOfferReturnValue rval, JSONObject jsonBody)
            throws IOException, JSONException {
        int resultCode = jsonBody.getInt("ResultCode");
        int offerID = jsonBody.getInt("Data");
        boolean offerStatus = jsonBody.getBoolean("Status");
        String msg = jsonBody.getString("Message");
        rval.setResultCode(resultCode);
        rval.setOfferID(offerID);
        rval.setStatus(offerStatus);
        rval.setMsg(msg);
    }

    /**
     * Fetches what is needed to build a side action offer in the given viewing context:
     * availability, balance, the original offer's terms, the user's eligible teams and the wager
     * amounts.
     */
    public CreateSideActionOfferVM getSideActionOfferVM(String token, int viewingContext, int usersContextLID,
                                                        int usersContextTID, int originalSideActionOfferID,
                                                        int ffpcLeagueTypeID, int targetTeamLID, int targetTeamTID) {
        CreateSideActionOfferVM vm = new CreateSideActionOfferVM();
        try {
            String url = MyApplication.getAPISite() + "team/GetSideActionOfferVM";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(token) +
                    ", viewingContext: \"" + viewingContext +
                    "\", usersContextLID: \"" + usersContextLID +
                    "\", usersContextTID: \"" + usersContextTID +
                    "\", originalSideActionOfferID: \"" + originalSideActionOfferID +
                    "\", ffpcLeagueTypeID: \"" + ffpcLeagueTypeID +
                    "\", targetTeamLID: \"" + targetTeamLID +
                    "\", targetTeamTD: \"" + targetTeamTID + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            vm = parseCreateSideActionOfferVM(jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get create side action offer vm", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for create side action offer vm", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for create side action offer vm", je);
        }
        return vm;
    }
    /**
     * Builds a new model and returns it. The caller replaces its default only when this succeeds,
     * so a failure returns the default model rather than a half-filled one.
     */
    private CreateSideActionOfferVM parseCreateSideActionOfferVM(JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONObject dataObject = jsonBody.getJSONObject("Data");
        int availabilityStatus = dataObject.getInt("AvailabilityStatus");
        int availableBalance = dataObject.getInt("AvailableBalance");
        int originalOfferBetAmountPerTeam = dataObject.getInt("OriginalOfferBetAmountPerTeam");
        Boolean originalOfferOfferingTeamIsFavorite = dataObject.getBoolean("OriginalOfferOfferingTeamIsFavorite");
        double originalOfferPointsStartForUnderdog = dataObject.getDouble("OriginalOfferPointsStartForUnderdog");

        JSONArray usersTeamsEligibleToMakeOfferArray = dataObject.getJSONArray("UsersTeamsEligibleToMakeOffer");
        ArrayList<Team> usersTeamsEligibleToMakeOffer = new ArrayList<>();
        for(int i = 0; i < usersTeamsEligibleToMakeOfferArray.length(); ++i) {
            JSONObject teamObject = usersTeamsEligibleToMakeOfferArray.getJSONObject(i);
            Team team = parseTeamForSideAction(teamObject);
            usersTeamsEligibleToMakeOffer.add(team);
        }

        JSONArray wagerAmountsArray = dataObject.getJSONArray("WagerAmounts");
        ArrayList<WagerAmount> wagerAmounts = new ArrayList<>();
        for(int i = 0; i < wagerAmountsArray.length(); ++i) {
            JSONObject wagerAmountObject = wagerAmountsArray.getJSONObject(i);
            WagerAmount wagerAmount = parseWagerAmountForSideAction(wagerAmountObject);
            wagerAmounts.add(wagerAmount);
        }
        CreateSideActionOfferVM vm =
                new CreateSideActionOfferVM(
                        availabilityStatus, availableBalance,
                        originalOfferBetAmountPerTeam,
                        originalOfferOfferingTeamIsFavorite,
                        originalOfferPointsStartForUnderdog,
                        usersTeamsEligibleToMakeOffer,
                        wagerAmounts
                );
        return vm;
    }
    /**
     * Uses the four-argument Team constructor, which holds league ID and name as well as team ID
     * and name.
     */
    private Team parseTeamForSideAction(JSONObject t)
            throws IOException, JSONException, ParseException {

        int lid = t.getInt("LeagueID");
        String lname = t.getString("LeagueName");
        int tid = t.getInt("TeamID");
        String tname = t.getString("TeamName");

        Team team = new Team(lid, lname, tid, tname);
        return team;
    }
    /**
     * One wager option: an ID, a description, the investment per team and the payout for the
     * winner, all as sent.
     */
    private WagerAmount parseWagerAmountForSideAction(JSONObject wagerAmountItemObject)
            throws IOException, JSONException, ParseException {

        int sideActionWagerAmountID = wagerAmountItemObject.getInt("SideActionWagerAmountID");
        String description = wagerAmountItemObject.getString("Description");
        int investmentPerTeam = wagerAmountItemObject.getInt("InvestmentPerTeam");
        int payoutForWinner = wagerAmountItemObject.getInt("PayoutForWinner");
        WagerAmount wagerAmount =
                new WagerAmount(sideActionWagerAmountID, description, investmentPerTeam, payoutForWinner);
        return wagerAmount;
    }

    /**
     * Data is the boolean success flag, stored apart from Status. Withdraw, cancel, accept and
     * reject of side action offers all share this parser.
     */
    private void parseSideActionOperationReturnValue(SideActionOperationReturnValue rval, JSONObject jsonBody)
            throws IOException, JSONException {
        Integer resultCode = jsonBody.getInt("ResultCode");
        Boolean success = jsonBody.getBoolean("Data");
        Boolean status = jsonBody.getBoolean("Status");
        String msg = jsonBody.getString("Message");
        rval.setResultCode(resultCode);
        rval.setSuccess(success);
        rval.setStatus(status);
        rval.setMsg(msg);
    }

    /**
     * Terminates playerID from the team identified by ltuid. Returns result code, success flag,
     * status and message.
     */
    public TerminatePlayerReturnValue terminatePlayer(String sessionID, String ltuid, String playerID) {
        TerminatePlayerReturnValue rval = new TerminatePlayerReturnValue();
        try {
            String url = MyApplication.getAPISite() + "team/terminatePlayer";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) +
                    ", terminatingPlayerID: " + JSONObject.quote(playerID) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseTerminatePlayerReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to terminate player", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse terminate player", je);
        }
        return rval;
    }
    /**
     * Data is the boolean success flag. All four values are read before any is set.
     */
    private void parseTerminatePlayerReturnValue(TerminatePlayerReturnValue rval, JSONObject jsonBody)
            throws IOException, JSONException {
        Integer resultCode = jsonBody.getInt("ResultCode");
        Boolean success = jsonBody.getBoolean("Data");
        Boolean status = jsonBody.getBoolean("Status");
        String msg = jsonBody.getString("Message");
        rval.setResultCode(resultCode);
        rval.setSuccess(success);
        rval.setStatus(status);
        rval.setMessage(msg);
    }

    /**
     * Sets one My Teams league filter. The ID and the boolean go out as strings, so filterValue
     * false becomes "false".
     */
    public SetMyTeamsLeagueFilterReturnValue setMyTeamsLeagueFilterValue(String sessionID,
                                                                         int filterID, boolean filterValue) {
        SetMyTeamsLeagueFilterReturnValue rval = new SetMyTeamsLeagueFilterReturnValue();
        try {
            String url = MyApplication.getAPISite() + "team/SetMyTeamsLeaguesFiltersValue";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", myTeamsLeaguefilterID: \"" + filterID +
                    "\", filterValue: \"" + filterValue + "\" }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseSetMyTeamsLeagueFilterReturnValue(rval, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to set my teams league filter value", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse set my teams league filter value", je);
        }
        return rval;
    }
    /**
     * Data is the boolean success flag, read together with ResultCode, Status and Message before
     * any setter runs.
     */
    private void parseSetMyTeamsLeagueFilterReturnValue(SetMyTeamsLeagueFilterReturnValue rval, JSONObject jsonBody)
            throws IOException, JSONException {
        Integer resultCode = jsonBody.getInt("ResultCode");
        Boolean success = jsonBody.getBoolean("Data");
        Boolean status = jsonBody.getBoolean("Status");
        String msg = jsonBody.getString("Message");
        rval.setResultCode(resultCode);
        rval.setSuccess(success);
        rval.setStatus(status);
        rval.setMsg(msg);
    }

    /**
     * Returns the playoff challenge lineup of ltuid, one view model per slot. The parsed reply is
     * logged through jsonBody.toString, which re-serializes it from the parsed object.
     */
    public ArrayList<PlayoffChallengeStartingSlotViewModel> getPlayoffChallengeTeamLineup(String sessionID, String ltuid) {
        ArrayList<PlayoffChallengeStartingSlotViewModel> rvals =
                new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/GetPlayoffChallengeTeamLineup";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            Log.d(TAG, "GetPlayoffChallengeTeamLineup ltuid: " + ltuid + "; result: " + jsonBody.toString());
            parsePlayoffChallengeTeamLineup(rvals, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get playoff challenge team lineup filter value", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for get playoff challenge team lineup vm", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse playoff challenge team lineup value", je);
        }
        return rvals;
    }
    private void parsePlayoffChallengeTeamLineup(ArrayList<PlayoffChallengeStartingSlotViewModel> rvals, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject dataObject = dataArray.getJSONObject(i);
            PlayoffChallengeStartingSlotViewModel vm = parsePlayoffChallengeStartingSlotViewModel(dataObject);
            rvals.add(vm);
        }
    }
    /**
     * The Player object is optional. Any Exception while reading or parsing it, not only a missing
     * key, leaves the default player in place, and nothing is logged.
     */
    private PlayoffChallengeStartingSlotViewModel parsePlayoffChallengeStartingSlotViewModel(JSONObject dataObject)
            throws IOException, JSONException, ParseException {
        String slotLabel = dataObject.getString("SlotLabel");
        Boolean flexPosition = dataObject.getBoolean("FlexPosition");
        Boolean slotFilled = dataObject.getBoolean("SlotFilled");
        PlayoffChallengePlayer player = new PlayoffChallengePlayer();
        try {
            JSONObject playerObject = dataObject.getJSONObject("Player");
            player = parsePlayoffChallengePlayer(playerObject);
        } catch (Exception e) {
            // an empty slot has no player; keep the empty player
        }

        PlayoffChallengeStartingSlotViewModel vm =
                new PlayoffChallengeStartingSlotViewModel(slotLabel, flexPosition, slotFilled, player);
        return vm;
    }
    /**
     * Called for lineup slots and for both player pools. Unlike roster players, this constructor
     * takes the first name before the last name.
     */
    private PlayoffChallengePlayer parsePlayoffChallengePlayer(JSONObject playerObject)
            throws IOException, JSONException, ParseException {

        String playerID = playerObject.getString("PlayerID");
        String firstName = playerObject.getString("FirstName");
        String lastName = playerObject.getString("LastName");
        String position = playerObject.getString("Position");
        String nflTeam = playerObject.getString("NFLTeam");
        String nextGameOpponent = playerObject.getString("NextGameOpponent");
        String nextGameKickoff = playerObject.getString("NextGameKickoff");
        Double averageFP = playerObject.getDouble("AvgFP");
        int positionRank = playerObject.getInt("PositionRank");
        int opponentPositionRank = playerObject.getInt("OpponentPositionRank");
        String sportsDataForeignKey = playerObject.getString("SportsDataForeignKey");
        String injuryStatus = playerObject.getString("InjuryStatus");

        PlayoffChallengePlayer player = new PlayoffChallengePlayer(
                playerID, firstName, lastName, position,
                nflTeam, nextGameOpponent, nextGameKickoff,
                averageFP, positionRank, opponentPositionRank,
                sportsDataForeignKey, injuryStatus
        );
        return player;
    }

    /**
     * Returns the playoff challenge player pool for ltuid in server order, after logging the
     * re-serialized reply.
     */
    public ArrayList<PlayoffChallengePlayer> getPlayoffChallengePlayerPool(String sessionID, String ltuid) {
        ArrayList<PlayoffChallengePlayer> rvals =
                new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/GetPlayoffChallengePlayerPool";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            Log.d(TAG, "GetPlayoffChallengePlayerPool ltuid: " + ltuid + "; result: " + jsonBody.toString());
            parsePlayoffChallengePlayerPool(rvals, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get playoff challenge player pool value", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for get playoff challenge player pool vm", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse playoff challenge player pool value", je);
        }
        return rvals;
    }

    /**
     * Works like getPlayoffChallengePlayerPool, differing only in the endpoint and log text, and
     * shares its parser.
     */
    public ArrayList<PlayoffChallengePlayer> getPlayoffChallengeDivisionalRoundPlayerPool(String sessionID, String ltuid) {
        ArrayList<PlayoffChallengePlayer> rvals =
                new ArrayList<>();
        try {
            String url = MyApplication.getAPISite() + "team/getPlayoffChallengeDivisionalRoundPlayerPool";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            JSONObject jsonBody = new JSONObject(jsonResponse);
            Log.d(TAG, "GetPlayoffChallengeDivisionalRoundPlayerPool ltuid: " + ltuid + "; result: " + jsonBody.toString());
            parsePlayoffChallengePlayerPool(rvals, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to get playoff challenge D/R player pool value", ioe);
        } catch (ParseException pe) {
            Log.e(TAG, "Failed to parse value for get playoff challenge D/R player pool vm", pe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse playoff challenge D/R player pool value", je);
        }
        return rvals;
    }


    /**
     * Parses Data as an array of players, appending each as it parses. A bad element stops the
     * loop, and the players before it stay in the list.
     */
    private void parsePlayoffChallengePlayerPool(ArrayList<PlayoffChallengePlayer> rvals, JSONObject jsonBody)
            throws IOException, JSONException, ParseException {

        JSONArray dataArray = jsonBody.getJSONArray("Data");

        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject dataObject = dataArray.getJSONObject(i);
            PlayoffChallengePlayer player = parsePlayoffChallengePlayer(dataObject);
            rvals.add(player);
        }
    }

    /**
     * Adds playerID to the ltuid roster in the given starting position category and logs the raw
     * reply. Returns ResultCode.
     */
    public int addPlayerToPlayoffChallengeRoster(String sessionID,
                                                 String ltuid,
                                                 String playerID,
                                                 String startingPositionCatgeory) {

        GenericAPIResult gapiresult = new GenericAPIResult();
        try {

            String url = MyApplication.getAPISite() + "team/AddPlayerToPlayoffChallengeRoster";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) +
                    ", playerID: " + JSONObject.quote(playerID) +
                    ", startingPositionCategory: " + JSONObject.quote(startingPositionCatgeory) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            Log.d(TAG, "AddPlayerToToPlayoffChallengeRoster (" + ltuid + ", " + playerID + ", "
                    + startingPositionCatgeory + ") ... Received JSON: " + jsonResponse);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to add player to pc roster", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for add player to pc roster", je);
        }
        return gapiresult.getResultCode();
    }

    /**
     * Removes playerID from the ltuid roster, logs the raw reply and returns ResultCode.
     */
    public int removePlayerFromPlayoffChallengeRoster(String sessionID, String ltuid, String playerID) {
        GenericAPIResult gapiresult = new GenericAPIResult();
        try {
            String url = MyApplication.getAPISite() + "team/RemovePlayerFromPlayoffChallengeRoster";
            String jsonPayload = "{ sessionID: " + JSONObject.quote(sessionID) +
                    ", ltuid: " + JSONObject.quote(ltuid) +
                    ", playerID: " + JSONObject.quote(playerID) + " }";
            String jsonResponse = makePostRequest(url, jsonPayload, null);

            Log.d(TAG, "RemovePlayerFromPlayoffChallengeRoster (" + ltuid + ", " + playerID
                    + ") ... Received JSON: " + jsonResponse);
            JSONObject jsonBody = new JSONObject(jsonResponse);
            parseGenericAPICallResult(gapiresult, jsonBody);

        } catch (IOException ioe) {
            Log.e(TAG, "Failed to remove player from pc roster", ioe);
        } catch (JSONException je) {
            Log.e(TAG, "Failed to parse JSON for remove player from pc roster", je);
        }
        return gapiresult.getResultCode();
    }
}
