/*
 * Shows a dialog with the prize structure of one lobby league. onCreateDialog reads the league
 * from the arguments, hides the details text and starts a background task that fetches prize HTML
 * from the web API by league type ID and entry fee. When it returns, updateUI swaps two specific
 * prize structure anchor elements for a plain sentence pointing to the Rules page. It then renders
 * the HTML into the text view and makes it visible.
 */
package com.galletia.ffpcandroidapp;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class LeaguePrizesFragment extends DialogFragment
{
    private static final String TAG = "JGS";
    private static final String ARG_LEAGUE = "league";

    protected FragmentActivity mActivity;

    private LobbyLeague mLeague;

    private TextView mPrizeDetails;

    private String mPrizeInfoHTML;
    private ImageButton mCloseButton;

    /**
     * pLeague must be non-null, since its name is logged before it is stored.
     */
    public static LeaguePrizesFragment newInstance(LobbyLeague pLeague)
    {
        Bundle args = new Bundle();

        args.putParcelable(ARG_LEAGUE, pLeague);

        Log.i(TAG, "PlayerCardFragment ... " + pLeague.getLeagueName());

        LeaguePrizesFragment fragment = new LeaguePrizesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context pContext)
    {
        super.onAttach(pContext);
        mActivity = (FragmentActivity)pContext;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle pSavedInstanceState)
    {
        // This must be read before the task starts, because doInBackground reads mLeague on the
        // background thread.
        mLeague = getArguments().getParcelable(ARG_LEAGUE);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View v = layoutInflater.inflate(R.layout.dialog_league_prizes, null);

        mCloseButton = (ImageButton)v.findViewById(R.id.ib_close_dilaogLeaguePrizes);
        mCloseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View pView)
            {
                dismiss();
            }
        });

        mPrizeDetails = (TextView)v.findViewById(R.id.tv_prizeDetails_fragLeaguePrizes);
        // The text stays invisible so no empty or partial content shows while the request is
        // running.
        mPrizeDetails.setVisibility(View.INVISIBLE);

        new GetLeaguePrizeInfo().execute();

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
    }

    private class GetLeaguePrizeInfo extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... pVoid)
        {
            return new FFPCWebAPI().getLeaguePrizeInfo(mLeague.getFFPCLeagueTypeID(), mLeague.getEntryFee());
        }

        @Override
        protected void onPostExecute(String pPrizeInfoHTML)
        {
            mPrizeInfoHTML = pPrizeInfoHTML;
            updateUI();
        }
    }

    private void updateUI()
    {
        // The update is skipped if the dialog was removed before the fetch finished. The fetched
        // string must be non-null here, since replace is called on it directly.
        if (isAdded())
        {
            Log.d(TAG, "League prize info retrieved!");

            String prizeDetailsHTML = mPrizeInfoHTML
                    .replace("<a href=\"http://contest-site.example/content/play/main-event/prize-structure/\">Click HERE for complete prize structure</a>", "Full prize details are available on the Rules page which can be accessed using the Rules link in the league lobby")
                    .replace("<a href=\"http://contest-site.example/content/play/footballguys-players-championship/prize-structure/\">Click HERE for complete prize structure</a>", "Full prize details are available on the Rules page which can be accessed using the Rules link in the league lobby");

            // The two-argument fromHtml exists only from API 24, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                mPrizeDetails.setText(Html.fromHtml(prizeDetailsHTML, Html.FROM_HTML_MODE_COMPACT));
            }
            else
            {
                mPrizeDetails.setText(Html.fromHtml(prizeDetailsHTML));
            }

            mPrizeDetails.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reports the result code to the target fragment with no data intent, and does nothing when no
     * target fragment is set.
     */
    private void sendResult(int pResultCode)
    {
        if (getTargetFragment() == null)
        {
            return;
        }
        getTargetFragment()
                .onActivityResult(getTargetRequestCode(), pResultCode, null);
    }
}
