/*
 * Builds the "more" tab, a column of clickable rows plus the saved phone number, inflated once and
 * reused when the fragment builds its view again. bindViews wires every row to onClick, which
 * branches by view id. Most rows start an activity. The help row opens a web page through the host
 * HomeActivity, and the invitation row shares an invite through it. setupViews stores that host
 * reference, so the host must be a HomeActivity, and onClick relies on setupViews having run
 * during the first onCreateView.
 */
package com.solletor.honeybee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.activity.AboutUsActivity;
import com.solletor.honeybee.ui.activity.AccountSettingActivity;
import com.solletor.honeybee.ui.activity.HomeActivity;
import com.solletor.honeybee.ui.activity.MarkSelectActivity;
import com.solletor.honeybee.ui.activity.MsgListActivity;
import com.solletor.honeybee.ui.activity.SuggestActivity;
import com.solletor.honeybee.ui.activity.TakeMAcSetActivity;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept across view recreation so listeners and the phone text are set up only the first time.
     */
    private View rootView;
    private Toolbar toolbar;
    private HomeActivity homeActivity;
    private RelativeLayout takeMoneyRow, accountSettingRow, messageRow, giveMarkRow,useHelpRow,suggestionRow,aboutUsRow,invitationRow;
    private TextView phoneText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_more, container, false);

            // Order matters: setupViews uses the toolbar and phone text found by bindViews.
            bindViews(this.rootView);
            setupViews();
        }

        // A cached view may still sit in its previous container; a View can have one parent only,
        // so it is removed first or adding it again throws IllegalStateException.
        ViewGroup viewGroup = (ViewGroup) this.rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.rootView);
        }
        return this.rootView;
    }

    private void bindViews(View rootView) {
        takeMoneyRow = (RelativeLayout) rootView.findViewById(R.id.rl_take_money);
        accountSettingRow = (RelativeLayout) rootView.findViewById(R.id.rl_account_setting);
        useHelpRow = (RelativeLayout) rootView.findViewById(R.id.rl_use_help);
        suggestionRow = (RelativeLayout) rootView.findViewById(R.id.rl_suggestion);
        giveMarkRow = (RelativeLayout) rootView.findViewById(R.id.rl_give_us_mark);
        invitationRow = (RelativeLayout) rootView.findViewById(R.id.rl_invitation);
        messageRow = (RelativeLayout) rootView.findViewById(R.id.rl_message);
        aboutUsRow = (RelativeLayout) rootView.findViewById(R.id.rl_about_us);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        // Every row shares this fragment as listener; onClick tells them apart by id.
        takeMoneyRow.setOnClickListener(this);
        accountSettingRow.setOnClickListener(this);
        useHelpRow.setOnClickListener(this);
        messageRow.setOnClickListener(this);
        aboutUsRow.setOnClickListener(this);
        suggestionRow.setOnClickListener(this);
        giveMarkRow.setOnClickListener(this);
        invitationRow.setOnClickListener(this);
    }

    private void setupViews() {
        toolbar.setTitle(R.string.more);

        // Throws ClassCastException if the host is not HomeActivity; the reference is kept for the
        // help and invitation rows.
        homeActivity = (HomeActivity) getActivity();

        // The phone number is read once, when the view is first built.
        String phone = homeActivity.getSavedPhone();
        phoneText.setText(phone);
    }

    @Override
    public void onClick(View v) {
        // One branch per row registered in bindViews; any other id does nothing.
        int id = v.getId();
        if (id == R.id.rl_take_money) {
            startActivity(new Intent(getActivity(), TakeMAcSetActivity.class));

        } else if (id == R.id.rl_account_setting) {
            // Started for a result with request code 2 so the returning account settings screen
            // can be recognised.
            startActivityForResult(new Intent(getActivity(), AccountSettingActivity.class), 2);

        } else if (id == R.id.rl_use_help) {
            // Help is shown as a web page with a localized title rather than a native screen.
            homeActivity.openWebPage(getString(R.string.use_help), "https://m.store.example/article/list.html?type=app&code=help");

        } else if (id == R.id.rl_suggestion) {
            startActivity(new Intent(getActivity(), SuggestActivity.class));

        } else if (id == R.id.rl_message) {
            startActivity(new Intent(getActivity(), MsgListActivity.class));

        } else if (id == R.id.rl_about_us) {
            startActivity(new Intent(getActivity(), AboutUsActivity.class));

        } else if (id == R.id.rl_give_us_mark) {
            startActivity(new Intent(getActivity(), MarkSelectActivity.class));

        } else if (id == R.id.rl_invitation) {
            // Share arguments in order: an image address, localized title and text, an empty
            // fourth string, then the invite page address.
            homeActivity.shareContent("http://cdn.store.example/image/2015/12/default/20151214566e824ebde7b.jpg",
                    getString(R.string.invit_register), getString(R.string.click_register), "",
                    "https://m.store.example/article/invite.html?from=app");
        }
    }
}
