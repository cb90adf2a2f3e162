/*
 * Shows a league's pre-draft screen: the league name, when the draft room opens and when the draft
 * starts, each with a countdown label, and the teams with their owners. Buttons lead to the draft
 * room or to team management. onCreate reads the Team from the fragment arguments and starts
 * FetchDraftRoomDoorDetailsTask, which loads a DraftRoomDoorDetailsViewModel off the main thread
 * and passes it to updateUI in onPostExecute. Because the instance is retained, the loaded model
 * survives recreation, and onCreateView refills the new views from it.
 */
package com.galletia.ffpcandroidapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

public class DraftRoomDoorFragment extends Fragment {

    private static final String ARGS_TEAM = "team";
    private static final String TAG = "JGS"; // just for debugging

    /**
     * Set once in onCreate from the arguments. The listeners, the league name and the fetch all
     * read it, so newInstance must have stored a Team under ARGS_TEAM.
     */
    private Team mTeam;
    /**
     * Null until the fetch completes; onCreateView uses this null check to decide whether to fill
     * the views at once.
     */
    private DraftRoomDoorDetailsViewModel mDraftRoomDoorVM;

    private ImageButton mBackButton;
    private TextView mLeagueName;
    private TextView mDraftRoomOpensDateTime;
    private TextView mDraftRoomOpensCountdown;
    private TextView mDraftStartsDateTime;
    private TextView mDraftStartsCountdown;
    private Button mEnterDraftRoomButton;
    private Button mTeamManagementButton;
    private RecyclerView mTeamsAndOwnersRecyclerView;
    private TeamAndOwnerAdapter mTeamAndOwnerAdapter;
    private Switch mShowEnterExitMessages;

    public static DraftRoomDoorFragment newInstance(Team team) {
        // Store the selected Team into the arguments for the fragment (as a Parcel)
        Bundle args = new Bundle();
        // Team must implement Parcelable for putParcelable; onCreate casts it back under the same
        // ARGS_TEAM key.
        args.putParcelable(ARGS_TEAM, team);
        // Create a new DraftRoomDoorFragment using the Team
        DraftRoomDoorFragment fragment = new DraftRoomDoorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so onCreate runs once and the fetch
        // starts only once. mTeam and mDraftRoomDoorVM carry over to the recreated views.
        setRetainInstance(true);
        mTeam = (Team) getArguments().getParcelable(ARGS_TEAM);
        // The result arrives on the main thread through onPostExecute, which stores it and calls
        // updateUI.
        new FetchDraftRoomDoorDetailsTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_draftroomdoor, container, false);

        mBackButton = (ImageButton) v.findViewById(R.id.back_button);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity rather than popping only this fragment.
                getActivity().finish();
            }
        });

        mLeagueName = (TextView) v.findViewById(R.id.league_name);
        mLeagueName.setText(mTeam.getLeagueName());

        mDraftRoomOpensDateTime = (TextView) v.findViewById(R.id.draft_opens_datetime);
        mDraftRoomOpensCountdown = (TextView) v.findViewById(R.id.draft_opens_countdown);
        mDraftStartsDateTime = (TextView) v.findViewById(R.id.draft_starts_datetime);
        mDraftStartsCountdown = (TextView) v.findViewById(R.id.draft_start_countdown);

        mEnterDraftRoomButton = (Button) v.findViewById(R.id.enter_draft_room_button);
        mEnterDraftRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the switch at click time, so DraftRoomActivity gets whatever the user last
                // set on this screen.
                boolean includeEnterExitMessages = mShowEnterExitMessages.isChecked();
                Log.d(TAG, "mEnterDraftRoomButton ... " + includeEnterExitMessages);
                Intent intent = DraftRoomActivity.newIntent(getActivity(), mTeam, includeEnterExitMessages);
                startActivity(intent);
            }
        });

        mTeamManagementButton = (Button) v.findViewById(R.id.team_mgmt_button_drd);
        mTeamManagementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = TeamMgmtActivity.newIntent(getActivity(), mTeam, Integer.valueOf(1));
                startActivity(intent);
            }
        });

        mTeamsAndOwnersRecyclerView = (RecyclerView) v.findViewById(R.id.teams_and_owners_recycler_view);
        mTeamsAndOwnersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mShowEnterExitMessages = (Switch)v.findViewById(R.id.sw_showEnterExitMessages_fragDraftRoomDoor);

        // On recreation after rotation the retained details are already loaded, so fill the new
        // views from them.
        if(mDraftRoomDoorVM != null) {
            updateUI();
        }

        return v;
    }

    private void updateUI() {
        // Only update the views while the fragment is attached to its activity.
        if(isAdded()) {

            // SimpleDateFormat with no locale uses the device default. In an English locale, March
            // 5 at 19:30 formats as "Mar 5, 7:30 PM".
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d, h:mm a");

            // Matching after toLowerCase makes "Draft Starts When Full" take this branch. This
            // branch never formats the Dates, so it works even when they are null.
            if("draft starts when full".equals(mDraftRoomDoorVM.getDraftCountdownLabel().toLowerCase())) {
                // Draft start time is unknown - just put temporary text in the fields.
                mDraftRoomOpensDateTime.setText("Draft Room Open");
                mDraftRoomOpensCountdown.setText("");

                mDraftStartsDateTime.setText("Draft Starts When Full");
                mDraftStartsCountdown.setText("");
            } else {
                // Use the data from the DraftRoomDoorVM ...
                String tempDraftRoomOpensDateTime = sdf.format(mDraftRoomDoorVM.getDraftRoomOpensDateTime());
                mDraftRoomOpensDateTime.setText(tempDraftRoomOpensDateTime);
                mDraftRoomOpensCountdown.setText(mDraftRoomDoorVM.getDraftRoomOpensCountdownLabel());

                String tempDraftStartDateTime = sdf.format(mDraftRoomDoorVM.getDraftStartDateTime());
                mDraftStartsDateTime.setText(tempDraftStartDateTime);
                mDraftStartsCountdown.setText(mDraftRoomDoorVM.getDraftCountdownLabel());
            }

            // INVISIBLE rather than GONE keeps the button's layout space for both league types.
            if(mTeam.isDynastyLeague()) {
                mTeamManagementButton.setVisibility(View.VISIBLE);
            } else {
                mTeamManagementButton.setVisibility(View.INVISIBLE);
            }

            // Each call builds a new adapter that replaces any earlier one, so every row is
            // rebound from the model's current list.
            mTeamAndOwnerAdapter = new TeamAndOwnerAdapter(mDraftRoomDoorVM.getTeamsAndOwners());
            mTeamsAndOwnersRecyclerView.setAdapter(mTeamAndOwnerAdapter);

        }
    }

    /**
     * Binds rows in list order from the list it was given, which is the same reference the view
     * model returns.
     */
    private class TeamAndOwnerAdapter extends RecyclerView.Adapter<TeamAndOwnerHolder> {

        private List<TeamAndOwner> mTeamsAndOwners;

        public TeamAndOwnerAdapter(List<TeamAndOwner> teamsAndOwners) {
            mTeamsAndOwners = teamsAndOwners;
        }

        @Override
        public TeamAndOwnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new TeamAndOwnerHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(TeamAndOwnerHolder holder, int position) {
            TeamAndOwner teamAndOwner = mTeamsAndOwners.get(position);
            holder.bind(teamAndOwner);
        }

        @Override
        public int getItemCount() {
            return mTeamsAndOwners.size();
        }
    }

    /**
     * Looks up the row's child views once, when the holder is built, so that bind only sets their
     * values.
     */
    private class TeamAndOwnerHolder extends RecyclerView.ViewHolder {

        private TeamAndOwner mTeamAndOwner;
        private ImageView mTeamLogoImageView;
        private TextView mTeamNameTextView;
        private ImageView mExperiencedUserImageView;
        private TextView mTeamOwnerNameTextView;

        public TeamAndOwnerHolder(LayoutInflater layoutInflater, ViewGroup container) {
            super(layoutInflater.inflate(R.layout.list_item_team_and_owner, container, false));

            mTeamLogoImageView = (ImageView) itemView.findViewById(R.id.team_logo_image);
            mTeamNameTextView = (TextView) itemView.findViewById(R.id.team_name);
            mExperiencedUserImageView = (ImageView) itemView.findViewById(R.id.experienced_user_badge);
            mTeamOwnerNameTextView = (TextView) itemView.findViewById(R.id.team_owner_name);
        }

        public void bind(TeamAndOwner teamAndOwner) {
            mTeamAndOwner = teamAndOwner;
            mTeamNameTextView.setText(mTeamAndOwner.getTeamName());
            if(mTeamAndOwner.isExperiencedUser()) {
                mExperiencedUserImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space in the row layout, unlike GONE.
                mExperiencedUserImageView.setVisibility(View.INVISIBLE);
            }
            mTeamOwnerNameTextView.setText(mTeamAndOwner.getOwnerDisplayName());
        }
    }

    private class FetchDraftRoomDoorDetailsTask extends AsyncTask<Void,Void,DraftRoomDoorDetailsViewModel> {

        @Override
        protected DraftRoomDoorDetailsViewModel doInBackground(Void... params) {
            // Runs off the main thread, so the network call does not block the UI. Only the league
            // ID from mTeam is passed.
            return new FFPCWebAPI().getDraftRoomDoorDetails(mTeam.getLeagueID());
        }

        @Override
        protected void onPostExecute(DraftRoomDoorDetailsViewModel vm) {
            // Runs on the main thread, so setting the field and touching views here is allowed.
            // updateUI skips the views if the fragment is no longer added.
            mDraftRoomDoorVM = vm;
            updateUI();
        }
    }
}
