/*
 * Shows a footer of four image buttons, and each one starts a different activity: My Teams, Lobby,
 * User Profile or Notifications. The host is cast to FragmentActivity and kept in mActivity
 * between onAttach and onDetach. The click listeners do not use that field; they build their
 * Intents from getActivity() at the moment of the click.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class NavigationFooterFragment extends Fragment {

    private static final String TAG = "JGS";

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    protected FragmentActivity mActivity;

    public static NavigationFooterFragment newInstance() {
        NavigationFooterFragment fragment = new NavigationFooterFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host context is not a FragmentActivity, so
        // this fragment may only be hosted by one.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Clearing the field keeps the fragment from holding the detached activity after it leaves
        // it.
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself, and adding it here as well would attach it twice.
        View v = inflater.inflate(R.layout.fragment_footer_navigation, container, false);

        mMyTeamsTabButton = (ImageView) v.findViewById(R.id.myteams_tab_button);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Intent flags are set, so the target activity's launch mode alone decides
                // whether a new instance goes on the back stack with each tap.
                Intent i = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(i);
            }
        });

        // The Lobby, Profile and Notifications buttons follow the same pattern, each with its own
        // target activity class.
        mLobbyTabButton = (ImageView) v.findViewById(R.id.lobby_tab_button);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LobbyActivity.class);
                startActivity(i);
            }
        });

        mProfileTabButton = (ImageView) v.findViewById(R.id.profile_tab_button);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(i);
            }
        });

        mNotificationsTabButton = (ImageView) v.findViewById(R.id.notifications_tab_button);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(i);
            }
        });

        // Only the inflated root is returned; the button fields stay as references into this view
        // hierarchy.
        return v;
    }
}
