/*
 * Shows a league's draft-room chat and lets the user post to it. While the fragment is resumed, a
 * Handler-driven runnable starts a background fetch of the league's messages every five seconds.
 * Each result replaces mChatMessages, and updateUI rebuilds the list from it, leaving out the
 * entered and left notices (types 4 and 5) when the flag is off. Tapping send starts a task that
 * posts the typed text with the session's user ID and the team. The task then restarts the polling
 * cycle so the new line shows without waiting. The team and the enter/exit flag come from the
 * arguments that newInstance sets.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DraftRoomDetailChatFragment extends Fragment {

    private static final String ARGS_TEAM = "team";
    private static final String ARGS_SHOWENTEREXITMESSAGES = "showenterexitmessages";
    private static final String TAG = "JGS";

    /**
     * Set in onAttach and cleared in onDetach. The list's layout manager and the row inflater both
     * take their context from it, so it is null once the fragment is detached.
     */
    protected FragmentActivity mActivity;

    private Team mTeam;
    /**
     * Replaced whole by each completed fetch. updateUI reads it but never changes it.
     */
    private List<DraftRoomChatMessage> mChatMessages;

    private EditText mNewChatMessageTextField;
    private Button mSubmitChatMessageButton;
    private RecyclerView mChatMessagesRecyclerView;
    private ChatMessageAdapter mChatMessageAdapter;

    /**
     * When false, updateUI drops message types 4 and 5, which bind renders as a team entering or
     * leaving the room.
     */
    private boolean mShowEnterExitMessages;

    /**
     * Puts the team (as a Parcelable) and the flag into the argument bundle. The framework keeps
     * that bundle across recreation, so onCreate can read the values back without constructor
     * parameters.
     */
    public static DraftRoomDetailChatFragment newInstance(Team team, boolean showEnterExitMessages) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putBoolean(ARGS_SHOWENTEREXITMESSAGES, showEnterExitMessages);

        DraftRoomDetailChatFragment fragment = new DraftRoomDetailChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, and with it mTeam and the last fetched
        // messages. onCreateView still runs again for each new view, and onAttach picks up the new
        // activity.
        setRetainInstance(true);
        mTeam = getArguments().getParcelable(ARGS_TEAM);

        mShowEnterExitMessages = getArguments().getBoolean(ARGS_SHOWENTEREXITMESSAGES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_draftroomdetail_chat, container, false);

        mNewChatMessageTextField = (EditText) view.findViewById(R.id.new_chat_textfield);
        mSubmitChatMessageButton = (Button) view.findViewById(R.id.submit_chat_button);
        mSubmitChatMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made on each tap because an AsyncTask can be executed only once.
                new InsertDraftRoomChatMessageTask().execute();
            }
        });

        mChatMessagesRecyclerView = (RecyclerView) view.findViewById(R.id.chat_messages_recycler_view);
        mChatMessagesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Starts polling at once. The runnable reposts itself, so the chain ends only when
        // removeCallbacks runs in onPause; onResume starts it again.
        chatUpdaterHandler.postDelayed(chatUpdaterRunnable, 0);

        return view;
    }

    /**
     * Builds a fresh adapter from the last fetched list and swaps it in, keeping the scroll
     * position. It returns early when the fragment has no activity, because a fetch can finish
     * after detach.
     */
    private void updateUI() {

        if (getActivity() == null) {
            return;
        }

        Log.d(TAG, "Chat Fragment .. show enter/exit messages = " + mShowEnterExitMessages);

        // Example: fetched types 0, 4, 1, 5 with the flag off give a list holding only the 0 and 1
        // messages. With the flag on, the adapter is handed mChatMessages itself.
        if (!mShowEnterExitMessages) {
            List<DraftRoomChatMessage> filteredChatMessages = new ArrayList<DraftRoomChatMessage>();
            for (int i=0; i<mChatMessages.size(); i++) {
                if (mChatMessages.get(i).getMessageTypeID() != 4 && mChatMessages.get(i).getMessageTypeID() != 5)
                    filteredChatMessages.add(mChatMessages.get(i));
            }
            mChatMessageAdapter = new ChatMessageAdapter(filteredChatMessages);
        } else {
            mChatMessageAdapter = new ChatMessageAdapter(mChatMessages);
        }

        // Passing false keeps the rows already on screen instead of recycling them all before the
        // new adapter binds.
        mChatMessagesRecyclerView.swapAdapter(mChatMessageAdapter, false);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling chain. onResume starts it again.
        chatUpdaterHandler.removeCallbacks(chatUpdaterRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first matters because onCreateView has usually just posted the runnable.
        // Without it, a resume would leave two chains running, each fetching every five seconds.
        chatUpdaterHandler.removeCallbacks(chatUpdaterRunnable);
        chatUpdaterHandler.postDelayed(chatUpdaterRunnable, 0);
    }

    private class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageHolder> {

        /**
         * Holds the list it was given, not a copy.
         */
        private List<DraftRoomChatMessage> mChatMessages;

        public ChatMessageAdapter(List<DraftRoomChatMessage> chatMessages) {
            mChatMessages = chatMessages;
        }

        @Override
        public ChatMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new ChatMessageHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(ChatMessageHolder holder, int position) {
            DraftRoomChatMessage chatMessage = mChatMessages.get(position);
            holder.bind(chatMessage);
        }

        @Override
        public int getItemCount() {
            return mChatMessages.size();
        }
    }

    private class ChatMessageHolder extends RecyclerView.ViewHolder {

        private TextView mMessageSubmittedDatetime;
        private TextView mMessageText;
        private DraftRoomChatMessage mChatMessage;

        public ChatMessageHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_draftroom_chatmessage, parent, false));

            mMessageSubmittedDatetime = (TextView) itemView.findViewById(R.id.message_submitted_datetime);
            mMessageText = (TextView) itemView.findViewById(R.id.message_text);
        }

        public void bind(DraftRoomChatMessage chatMessage) {
            String msg = "";
            // Types 0 and 3 and any unknown type read "team: text". Types 1 and 2 put a fixed
            // label before the text, and 4 and 5 ignore the text. Example: type 4 for team "Bears"
            // shows "Bears has entered the draft room".
            switch (chatMessage.getMessageTypeID()) {
                case 0:
                    msg = chatMessage.getTeamName() + ": " + chatMessage.getMessageText();
                    break;
                case 1:
                    msg = "FFPC COMMISH: " + chatMessage.getMessageText();
                    break;
                case 2:
                    msg = "SYSTEM ALERT: " + chatMessage.getMessageText();
                    break;
                case 3:
                    msg = chatMessage.getTeamName() + ": " + chatMessage.getMessageText();
                    break;
                case 4:
                    msg = chatMessage.getTeamName() + " has entered the draft room";
                    break;
                case 5:
                    msg = chatMessage.getTeamName() + " has left the draft room";
                    break;
                default:
                    msg = chatMessage.getTeamName() + ": " + chatMessage.getMessageText();
                    break;
            }

            mMessageSubmittedDatetime.setText(chatMessage.getDateSubmittedLabel());
            mMessageText.setText(msg);
        }
    }

    private class GetDraftRoomChatMessagesTask extends AsyncTask<Void, Void, ArrayList<DraftRoomChatMessage>> {
        @Override
        protected ArrayList<DraftRoomChatMessage> doInBackground(Void... voids) {

            FFPCWebAPI api = new FFPCWebAPI();
            // Runs on a worker thread, keyed only by the team's league ID.
            return api.getDraftRoomChatMessages(mTeam.getLeagueID());
        }

        @Override
        protected void onPostExecute(ArrayList<DraftRoomChatMessage> chatMessages) {

            // onPostExecute runs on the main thread, so replacing the list and rebuilding it here
            // cannot overlap with row binding.
            mChatMessages = chatMessages;

            updateUI();
        }
    }

    private class InsertDraftRoomChatMessageTask extends AsyncTask<Void, Void, Void> {

        // Read on the main thread when the task is created, as the send button is tapped.
        private final String message = mNewChatMessageTextField.getText().toString();

        public InsertDraftRoomChatMessageTask() {}

        @Override
        protected Void doInBackground(Void... params) {

            // The active session supplies the site user ID, which is sent together with the
            // league, the team and the captured text.
            SessVarsStore mSessVarsStore = MyApplication.getSessVarsStore();
            int userID = mSessVarsStore.activeSessVar.getSiteUserID();
            FFPCWebAPI api = new FFPCWebAPI();
            api.insertDraftRoomChatMessage(mTeam.getLeagueID(), userID, mTeam.getTeamID(), message);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {

            // clear text field for new chat message, unless more has been typed since the send
            if (mNewChatMessageTextField.getText().toString().equals(message)) {
                mNewChatMessageTextField.setText("");
            }

            // run UI updater now to show new message, unless the chat has paused since the send
            if (isResumed()) {
                // Example: if a send finishes 3 seconds into a cycle, a fetch runs now and the
                // next one 5 seconds later, instead of waiting the remaining 2 seconds.
                chatUpdaterHandler.removeCallbacks(chatUpdaterRunnable);
                chatUpdaterHandler.postDelayed(chatUpdaterRunnable, 0);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the runnable and the fetches it starts are posted there.
     */
    Handler chatUpdaterHandler = new Handler();
    Runnable chatUpdaterRunnable = new Runnable() {
        @Override
        public void run() {
            GetDraftRoomChatMessagesTask getDraftRoomChatMessagesTask = new GetDraftRoomChatMessagesTask();
            getDraftRoomChatMessagesTask.execute();
            // A fetch starts every 5000 ms whether or not the previous one has returned. This
            // repost keeps the chain alive until removeCallbacks.
            chatUpdaterHandler.postDelayed(this, 5000);
        }
    };
}
