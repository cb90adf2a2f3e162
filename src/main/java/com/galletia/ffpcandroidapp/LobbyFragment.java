/*
 * Runs the lobby screen. It inflates the layout, wires buttons that open other activities or
 * switch between the league-category list and the lobby chat panel, and loads both lists from
 * FFPCWebAPI on AsyncTasks. Each task's onPostExecute stores the result in mCategories or
 * mChatMessages and builds a new adapter for the matching RecyclerView. Chat is polled by a
 * Handler runnable that posts itself again every 15 seconds; onResume restarts the poll and
 * onPause stops it. Sending a message reads the text box on the UI thread, inserts it in the
 * background, then clears the box and fetches chat again. Tapping a category puts a draft grid
 * fragment into the activity's container through LobbyActivity.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class LobbyFragment extends Fragment {

    private static final String TAG = "JGS";
    /**
     * Set in onAttach and cleared in onDetach. The adapters use it as the inflater context and the
     * category holder casts it to LobbyActivity, so both depend on the fragment being attached.
     */
    protected FragmentActivity mActivity;

    private ImageButton mProfileButton;
    private ImageButton mOpenChatButton;
    private ImageButton mCloseChatButton;
    private Button mAddFundsButton;

    private LinearLayout mLeagueCategoriesSection;
    private LinearLayout mLobbyChatSection;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mNotificationsTabButton;
    private ImageView mSideActionTabButton;



    private RecyclerView mLeagueCategoriesRecyclerView;
    private RecyclerView mChatMessagesRecyclerView;

    private LeagueCategoriesAdapter mLeagueCategoriesAdapter;
    private LobbyChatMessageAdapter mChatMessagesAdapter;

    private EditText mChatMessageEditText;
    private Button mSendChatMessageButton;

    /**
     * Holds the latest list from getLeagueCategories. Each fetch replaces the reference rather
     * than merging into it.
     */
    private ArrayList<FFPCLeagueTypeCategory> mCategories;

    private ArrayList<SiteChatMessage> mChatMessages;

    public static LobbyFragment newInstance() {
        Log.d(TAG, "LobbyFragment newInstance");
        return new LobbyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is a FragmentActivity; any other host throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach see null; InsertSiteChatMessage checks
        // for this before showing its toast.
        mActivity = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_lobby, container, false);

        mProfileButton = (ImageButton) view.findViewById(R.id.ib_profile_fragLobby);
        mProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });

        mOpenChatButton = (ImageButton) view.findViewById(R.id.ib_openChat_fragLobby);
        mCloseChatButton = (ImageButton) view.findViewById(R.id.ib_closeChat_fragLobby);
        mAddFundsButton = (Button) view.findViewById(R.id.btn_AddFunds_fragLobby);

        mLeagueCategoriesSection = (LinearLayout) view.findViewById(R.id.ll_leagueCategoriesSection_fragLobby);
        mLobbyChatSection = (LinearLayout) view.findViewById(R.id.ll_lobbyChatSection_fragLobby);

        mChatMessageEditText = (EditText) view.findViewById(R.id.et_newChatMessage_fragLobby);
        mSendChatMessageButton = (Button) view.findViewById(R.id.btn_submitChat_fragLobby);
        mSendChatMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a new task. The text sent is whatever the box holds when the
                // button is pressed.
                new InsertSiteChatMessage().execute();
            }
        });

        mOpenChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLobbyChat();
            }
        });
        mCloseChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLobbyChat();
            }
        });
        mAddFundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddFundsActivity.class);
                startActivity(intent);
            }
        });

        mLeagueCategoriesRecyclerView = (RecyclerView) view.findViewById(R.id.rv_leagueCategories_fragLobby);
        // mActivity is already set here, because onAttach runs before onCreateView.
        mLeagueCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mChatMessagesRecyclerView = (RecyclerView) view.findViewById(R.id.rv_chatMessages_fragLobby);
        mChatMessagesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Set up bottom tabbar
        mMyTeamsTabButton = (ImageView) view.findViewById(R.id.tb_myteams_fragLobby);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intent);
            }
        });
        mLobbyTabButton = (ImageView) view.findViewById(R.id.tb_lobby_fragLobby);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Do nothing - we're already in the Lobby
            }
        });
        mNotificationsTabButton = (ImageView) view.findViewById(R.id.tb_notifications_fragLobby);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(intent);
            }
        });
        mSideActionTabButton = (ImageView) view.findViewById(R.id.tb_sideaction_fragLobby);
        mSideActionTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ManageSideActionOffersActivity.class);
                startActivity(intent);
            }
        });

        // Starts the category fetch and posts the chat runnable at once. onResume posts it again
        // after removing pending posts, so only one poll chain remains after both run.
        refreshData();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the 15-second chat poll. refreshData and onResume post the runnable again. A fetch
        // that is already running can still finish, and the isAdded check covers that case.
        chatMessagesHandler.removeCallbacks(chatMessagesRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first means a post already queued by refreshData is replaced rather than
        // doubled. With a delay of 0, the first fetch runs on the next pass of the message loop.
        chatMessagesHandler.removeCallbacks(chatMessagesRunnable);
        chatMessagesHandler.postDelayed(chatMessagesRunnable, 0);
    }

    private void updateLeagueCategoriesUI() {
        // The AsyncTask may finish after the fragment is gone; only touch the views while attached.
        if (!isAdded()) {
            return;
        }
        // Reads the field, not a parameter, so onPostExecute must assign mCategories before
        // calling this.
        Log.d(TAG, "Got " + mCategories.size() + " categories.");

        // A new adapter is built for each fetch, so the list is rebuilt from scratch each time
        // rather than updated in place.
        mLeagueCategoriesAdapter = new LeagueCategoriesAdapter(mCategories);
        mLeagueCategoriesRecyclerView.setAdapter(mLeagueCategoriesAdapter);
    }

    private void updateSiteChatMessagesUI() {
        if (!isAdded()) {
            return;
        }

        Log.d(TAG, "Got " + mChatMessages.size() + " messages.");

        // Runs after every chat fetch, which means at least every 15 seconds while polling, and
        // the message list is rebuilt each time.
        mChatMessagesAdapter = new LobbyChatMessageAdapter(mChatMessages);
        mChatMessagesRecyclerView.setAdapter(mChatMessagesAdapter);
    }



    /**
     * Each call adds another post of the runnable without removing earlier ones, and every run
     * posts itself again. Repeated calls therefore add poll chains until onPause or onResume
     * removes them all.
     */
    public void refreshData() {
        new GetFFPCLeagueTypeCategories().execute();
        chatMessagesHandler.postDelayed(chatMessagesRunnable,0);
    }

    private void openLobbyChat() {
        Log.d(TAG, "openLobbyChat");
        // INVISIBLE keeps the hidden section's space in the layout. The two sections and the two
        // buttons are always set to opposite states, and closeLobbyChat mirrors this.
        mLeagueCategoriesSection.setVisibility(View.INVISIBLE);
        mLobbyChatSection.setVisibility(View.VISIBLE);
        mOpenChatButton.setVisibility(View.INVISIBLE);
        mCloseChatButton.setVisibility(View.VISIBLE);
    }

    private void closeLobbyChat() {
        Log.d(TAG, "closeLobbyChat");
        mLeagueCategoriesSection.setVisibility(View.VISIBLE);
        mLobbyChatSection.setVisibility(View.INVISIBLE);
        mOpenChatButton.setVisibility(View.VISIBLE);
        mCloseChatButton.setVisibility(View.INVISIBLE);
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute runs on the UI thread, which is
     * where the views may be touched.
     */
    private class GetFFPCLeagueTypeCategories extends AsyncTask<Void,Void,ArrayList<FFPCLeagueTypeCategory>> {
        @Override
        protected ArrayList<FFPCLeagueTypeCategory> doInBackground(Void... params) {
            // Makes a new FFPCWebAPI for each fetch; the network call happens here, off the main
            // thread.
            return new FFPCWebAPI().getLeagueCategories();
        }
        @Override
        protected void onPostExecute(ArrayList<FFPCLeagueTypeCategory> ffpcLeagueTypeCategories) {
            mCategories = ffpcLeagueTypeCategories;
            updateLeagueCategoriesUI();
        }
    }

    private class GetSiteChatMessages extends AsyncTask<Void,Void,ArrayList<SiteChatMessage>> {
        @Override
        protected ArrayList<SiteChatMessage> doInBackground(Void... params) {
            return new FFPCWebAPI().getSiteChatMessages();
        }
        @Override
        protected void onPostExecute(ArrayList<SiteChatMessage> siteChatMessages) {
            // Replaces the whole list on each poll, and updateSiteChatMessagesUI then reads this
            // field.
            mChatMessages = siteChatMessages;
            updateSiteChatMessagesUI();
        }
    }

    /**
     * A Handler made without a Looper argument binds to the Looper of the thread that creates the
     * fragment. The runnable, and the AsyncTasks it starts, run on that thread.
     */
    Handler chatMessagesHandler = new Handler();
    /**
     * Each run starts a fetch without waiting for it and schedules the next run, so a slow
     * response can overlap the next fetch. Polling continues until removeCallbacks is called.
     */
    Runnable chatMessagesRunnable = new Runnable() {
        @Override
        public void run()
        {
            Log.d(TAG, "Run chatMessagesRunnable");
            new GetSiteChatMessages().execute();
            // 15000 ms is the delay from this run to the next; it does not wait for the fetch just
            // started.
            chatMessagesHandler.postDelayed(this, 15000); // Run every 15 seconds
        }
    };

    private class InsertSiteChatMessage extends AsyncTask<Void,Void,Integer> {
        /**
         * Captured in onPreExecute on the UI thread, because doInBackground must not read views.
         */
        private String newMessageText;

        @Override
        protected void onPreExecute() {
            newMessageText = mChatMessageEditText.getText().toString();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // The user ID comes from the active session in the application's store and is read on
            // the worker thread at send time.
            int siteUserID = MyApplication.getSessVarsStore().activeSessVar.getSiteUserID();
            return new FFPCWebAPI().insertSiteChatMessage(siteUserID, newMessageText);
        }
        @Override
        protected void onPostExecute(Integer rowsInsertedCount) {
            // Any count other than exactly one, such as 0 or 2, counts as a failure; the text box
            // then keeps its text so the user can send again.
            if (rowsInsertedCount != 1) {
                Log.d(TAG, "Error inserting chat message. Return value: " + rowsInsertedCount);
            }
            else {
                // Clears the box only if it still holds the text that was sent. For example, if
                // "hi" was sent and the user has since typed "hi all", the box is left as it is.
                if (mChatMessageEditText.getText().toString().equals(newMessageText)) {
                    mChatMessageEditText.setText(""); // Clear out the message box
                }
                // Fetches at once instead of waiting up to 15 seconds for the next poll, so the
                // new message appears right away.
                new GetSiteChatMessages().execute(); // Refresh the list of chat messages
                if (mActivity != null) {
                    Toast.makeText(mActivity, "Chat message added.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A holder is reused for many rows; bind overwrites mCategory each time, so onClick always
     * acts on the row currently shown.
     */
    private class LeagueCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FFPCLeagueTypeCategory mCategory;

        private TextView mCategoryTitle;
        private TextView mCategoryDescription;

        public LeagueCategoryHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_lobby_league_category, parent, false));
            itemView.setOnClickListener(this);
            mCategoryTitle = (TextView) itemView.findViewById(R.id.tv_categoryTitle_liLobbyLeagueCategory);
            mCategoryDescription = (TextView) itemView.findViewById(R.id.tv_categoryDescription_liLobbyLeagueCategory);
        }

        public void bind(FFPCLeagueTypeCategory category) {
            mCategory = category;
            mCategoryTitle.setText(category.getTitle());
            mCategoryDescription.setText(category.getDescription());
        }

        @Override
        public void onClick(View view) {
            Log.d(TAG, "Clicked on League Category " + mCategory.getFFPCLeagueTypeCategoryID());

            // Show the draft grid fragment in the fragment_container
            FragmentManager fragmentManager = getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
            // There are three cases. An empty container gets a new grid added. A fragment of
            // another class is removed and then replaced by a grid. An existing DraftGridFragment
            // is left alone, so tapping a different category does not replace it.
            if (fragment == null) {
                // The cast assumes the host is a LobbyActivity; any other host throws
                // ClassCastException.
                fragment = ((LobbyActivity) mActivity).createDraftGridFragment(mCategory);
                fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit();
            }
            else if (fragment.getClass()!= DraftGridFragment.class) {
                // Delete the current fragment
                fragmentManager.beginTransaction().remove(fragment).commit();

                fragment = ((LobbyActivity) mActivity).createDraftGridFragment(mCategory);
                fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit();
            }

        }
    }

    private class LeagueCategoriesAdapter extends RecyclerView.Adapter<LeagueCategoryHolder> {
        private List<FFPCLeagueTypeCategory> mLeagueTypeCategories;

        public LeagueCategoriesAdapter(List<FFPCLeagueTypeCategory> leagueCategories) {
            mLeagueTypeCategories = leagueCategories;
        }

        @Override
        public LeagueCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new LeagueCategoryHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(LeagueCategoryHolder holder, int position) {
            // RecyclerView only asks for positions from 0 to getItemCount() minus one, so this
            // index is always in range.
            FFPCLeagueTypeCategory category = mLeagueTypeCategories.get(position);
            holder.bind(category);
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows, so the RecyclerView shows an empty list instead of
            // throwing.
            if (mLeagueTypeCategories == null) {
                return 0;
            }
            return mLeagueTypeCategories.size();
        }
    }

    private class LobbyChatMessageHolder extends RecyclerView.ViewHolder {

        private SiteChatMessage mChatMessage;

        private TextView mDateSubmitted;
        private TextView mMessageText;

        public LobbyChatMessageHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_lobby_chat_message, parent, false));
            mDateSubmitted = (TextView) itemView.findViewById(R.id.tv_messageDate_liLobbyChatMessage);
            mMessageText = (TextView) itemView.findViewById(R.id.tv_messageDetails_liLobbyChatMessage);
        }

        public void bind(SiteChatMessage chatMessage) {
            mDateSubmitted.setText(chatMessage.getDateSubmitted());
            // For example, nickname "fan1" and text "hello" give " [fan1]: hello". The leading
            // space separates it from the date shown in the other TextView.
            String details = " [" + chatMessage.getNickname() + "]: " + chatMessage.getMessageText();
            mMessageText.setText(details);
        }
    }

    private class LobbyChatMessageAdapter extends RecyclerView.Adapter<LobbyChatMessageHolder> {
        private List<SiteChatMessage> mSiteChatMessages;

        public LobbyChatMessageAdapter(List<SiteChatMessage> siteChatMessages) {
            mSiteChatMessages = siteChatMessages;
        }

        @Override
        public LobbyChatMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new LobbyChatMessageHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(LobbyChatMessageHolder holder, int position) {
            SiteChatMessage chatMessage = mSiteChatMessages.get(position);
            holder.bind(chatMessage);
        }

        @Override
        public int getItemCount() {
            // As in the category adapter, a null list shows as empty rather than failing.
            if (mSiteChatMessages == null) {
                return 0;
            }
            return mSiteChatMessages.size();
        }
    }

}
