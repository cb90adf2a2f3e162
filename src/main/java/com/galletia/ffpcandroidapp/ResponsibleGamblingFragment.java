/*
 * Shows a terms page inside a WebView with JavaScript enabled, plus a back arrow and three bottom
 * tab icons. All wiring happens in onCreateView: it inflates the layout, looks up each view by ID,
 * attaches click listeners and starts the page load, so the view fields are only set after that
 * call. The back arrow finishes the host activity. Each tab launches its activity on top of the
 * current one without finishing it.
 */
package com.galletia.ffpcandroidapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ResponsibleGamblingFragment extends Fragment {

    private static final String TAG = "JGS";

    private WebView mTermsWebContent;
    private ImageButton mBackButton;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments, so callers pass nothing.
     */
    public static ResponsibleGamblingFragment newInstance() {

        Bundle args = new Bundle();

        ResponsibleGamblingFragment fragment = new ResponsibleGamblingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_responsible_gambling, parent, false);

        mBackButton = (ImageButton) v.findViewById(R.id.ib_backArrow_fragResponsibleGambling);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mTermsWebContent = (WebView) v.findViewById(R.id.wv_termsWebContent_fragTerms);
        // Set before loadUrl so the setting is already in force for the page being loaded.
        mTermsWebContent.getSettings().setJavaScriptEnabled(true);

        // Installing any WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to an external browser.
        mTermsWebContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        Uri u = Uri.parse("https://fantasy-league.example/cms/public/trust/terms-and-conditions");
        mTermsWebContent.loadUrl(u.toString());

        mMyTeamsTabButton = (ImageView) v.findViewById(R.id.myteams_tab_button);
        mLobbyTabButton = (ImageView) v.findViewById(R.id.lobby_tab_button);
        mProfileTabButton = (ImageView) v.findViewById(R.id.profile_tab_button);

        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The tab is started from the fragment's activity without finishing it, so
                // pressing back returns to this screen, and the same holds for the other two tabs.
                Intent i = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(i);
            }
        });

        mLobbyTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LobbyActivity.class);
                startActivity(i);
            }
        });

        mProfileTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(i);
            }
        });



        return v;
    }



}
