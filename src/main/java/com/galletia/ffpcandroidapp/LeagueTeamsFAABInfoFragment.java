/*
 * Shows a near full-screen dialog listing each team's FAAB balance. newInstance packs the list
 * into the fragment arguments as parcelables, and onCreateDialog reads it back, inflates the
 * layout and hands the list to a RecyclerView adapter. That adapter's holders show the team name
 * and a whole-unit currency amount. The activity captured in onAttach supplies the layout manager
 * and the row inflater, so rows are built only while the fragment is attached. Closing reports
 * RESULT_OK to the target fragment, if one is set, before dismissing.
 */
package com.galletia.ffpcandroidapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class LeagueTeamsFAABInfoFragment extends DialogFragment {

    private static final String TAG = "JGS";

    private ImageButton mCloseButton;
    private RecyclerView mTeamFAABBalancesRecyclerView;
    private TeamFAABInfoAdapter mTeamFAABInfoAdapter;
    private ArrayList<TeamFAABInfo> mTeamsFAABInfo;

    private static final String ARG_FAABINFO = "faab_info";

    protected FragmentActivity mActivity;

    /**
     * The list must be non-null, since its size is logged here. Putting it in the arguments lets
     * the platform restore it when the fragment is recreated.
     */
    public static LeagueTeamsFAABInfoFragment newInstance(ArrayList<TeamFAABInfo> pTeamFAABInfo) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FAABINFO, pTeamFAABInfo);

        LeagueTeamsFAABInfoFragment fragment = new LeagueTeamsFAABInfoFragment();
        fragment.setArguments(args);
        Log.d(TAG, "LeagueTeamsFAABInfoFragment newInstance with filters ... " + pTeamFAABInfo.size());
        return fragment;
    }

    @Override
    public void onAttach(Context pContext)
    {
        super.onAttach(pContext);
        // The cast requires the host to be a FragmentActivity; otherwise attaching throws
        // ClassCastException. onDetach clears the reference again.
        mActivity = (FragmentActivity) pContext;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle pSavedInstanceState) {

        // Read from the arguments each time the dialog is built, so the list survives recreation.
        // It may come back null, which the adapter's item count treats as empty.
        mTeamsFAABInfo = getArguments().getParcelableArrayList(ARG_FAABINFO);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_leagueteamsfaabinfo, null);

        mCloseButton = (ImageButton) v.findViewById(R.id.ib_close_dialogLeagueTeamsFAABInfo);
        // The result goes out before dismissing so the target fragment hears of the close; it
        // carries only the result code and no data.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // return results to the target fragment
                sendResult(Activity.RESULT_OK);
                dismiss();
            }
        });

        mTeamFAABBalancesRecyclerView = (RecyclerView) v.findViewById(R.id.rv_teamsFAABInfo_dialogLeagueTeamsFAABInfo);
        mTeamFAABBalancesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        Log.d(TAG, "LeagueTeamsFAABInfoFragment.onCreateDialog. " + (mTeamsFAABInfo == null ? 0 : mTeamsFAABInfo.size()) + "records.");

        mTeamFAABInfoAdapter = new TeamFAABInfoAdapter(mTeamsFAABInfo);
        mTeamFAABBalancesRecyclerView.setAdapter(mTeamFAABInfoAdapter);

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizes the window to the display minus one pixel each way, so a 1080x1920 display gives a
        // 1079x1919 window. This runs in onResume because getDialog only has a window once
        // onCreateDialog has built it.
        int width = getResources().getDisplayMetrics().widthPixels - 1;
        int height = getResources().getDisplayMetrics().heightPixels - 1;
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Does nothing when no target fragment was set. Otherwise it calls the target's
     * onActivityResult directly with the stored request code and a null intent.
     */
    private void sendResult(int resultCode) {
        if (getTargetFragment() == null)
            return;

        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
    }

    /**
     * Wraps the list it is given without copying it, and a null list yields zero rows.
     */
    private class TeamFAABInfoAdapter extends RecyclerView.Adapter<TeamFAABInfoItemHolder> {

        private List<TeamFAABInfo> mTeamFAABInfoItems;

        public TeamFAABInfoAdapter(List<TeamFAABInfo> pTeamFAABInfos) {
            mTeamFAABInfoItems = pTeamFAABInfos;
        }

        @Override
        public TeamFAABInfoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the activity captured in onAttach, so view holders can only be created while
            // mActivity is set.
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new TeamFAABInfoItemHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(TeamFAABInfoItemHolder holder, int position) {
            TeamFAABInfo teamFAABInfo = mTeamFAABInfoItems.get(position);
            holder.bind(teamFAABInfo);
        }

        @Override
        public int getItemCount() {
            if (mTeamFAABInfoItems == null) {
                return 0;
            } else {
                return mTeamFAABInfoItems.size();
            }
        }
    }

    private class TeamFAABInfoItemHolder extends RecyclerView.ViewHolder {

        private TeamFAABInfo mTeamFAABInfo;
        private TextView mTeamName;
        private TextView mFAABBalance;

        public TeamFAABInfoItemHolder(LayoutInflater pInflater, ViewGroup pParent) {
            // Inflated with attachToRoot false, because the RecyclerView adds each row view
            // itself.
            super(pInflater.inflate(R.layout.list_item_team_faab_info, pParent, false));
            mTeamName = (TextView) itemView.findViewById(R.id.tv_teamName_liTeamFAABInfo);
            mFAABBalance = (TextView) itemView.findViewById(R.id.tv_faabBalance_liTeamFAABInfo);
        }

        public void bind(TeamFAABInfo pTeamFAABInfo) {
            // Uses the default locale's currency format with fraction digits capped at zero, so a
            // balance of 75 in a US locale shows as $75 and any fractional part is rounded away. A
            // new formatter is built for each bound row.
            NumberFormat usdCostFormat = NumberFormat.getCurrencyInstance();
            usdCostFormat.setMaximumFractionDigits(0);

            mTeamName.setText(pTeamFAABInfo.getTeamName());
            mFAABBalance.setText(usdCostFormat.format(pTeamFAABInfo.getFAABBalance()));
        }
    }

}
