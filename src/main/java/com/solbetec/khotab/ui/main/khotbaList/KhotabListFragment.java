/*
 * Hosts a two-tab screen that swaps one child fragment inside R.id.khotba_layout between an online
 * list and an offline list. The login model arrives in the arguments as a JSON string under
 * "loginModel". It is parsed with Gson and serialized again into each child fragment's arguments.
 * Two boolean flags record which tab is showing, so a click on the tab already shown does nothing.
 * The chosen tab's button gets a white background and the other button's background is cleared.
 */
package com.solbetec.khotab.ui.main.khotbaList;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbetec.khotab.R;
import com.solbetec.khotab.model.LoginModel;
import com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline.KhotbaListOflineFragment;
import com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline.KhotbaListOnlineFragment;
import com.google.gson.Gson;

public class KhotabListFragment extends Fragment {
    /**
     * Parsed in onCreateView, and serialized again by offline() and online(), so it has to be set
     * before either click handler runs.
     */
    LoginModel loginModel;
    @BindView(R.id.online_khotba_button)
    Button mOnlineKhotbaButton;
    @BindView(R.id.offline_khotba_button)
    Button mOfflineKhotbaButton;
    /**
     * This flag and isOnlineSelected are always set as a pair with opposite values, and the online
     * tab is the default.
     */
    boolean isOflineSelected = false;
    boolean isOnlineSelected = true;
    /**
     * Kept across onCreateView calls so that a view from an earlier call can be detached from its
     * old parent.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // If a view from an earlier call is still attached to a parent, it is removed before a new
        // one is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_khotab_list, container, false);
            ButterKnife.bind(this, view);
            // Needs arguments that hold "loginModel". If they are missing, the exception is caught
            // below, and the already inflated view is returned with no child fragment in it.
            String json = getArguments().getString("loginModel");
            Gson gson = new Gson();
            loginModel = gson.fromJson(json, LoginModel.class);
            initView();
            // The online list is shown first, which matches the default flag values.
            KhotbaListOnlineFragment fragment = new KhotbaListOnlineFragment();
            Bundle args = new Bundle();
            args.putString("loginModel", new Gson().toJson(loginModel));
            fragment.setArguments(args);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // replace() drops whatever child is in the container, and the child's toString() is
            // used as its tag.
            ft.replace(R.id.khotba_layout, fragment, fragment.toString());
            ft.commit();
            // Reset on every view creation, so coming back to this screen always selects the
            // online tab again.
            isOnlineSelected = true;
            isOflineSelected = false;
            // Resource id 0 removes the background, leaving only the selected button white.
            mOfflineKhotbaButton.setBackgroundResource(0);
            mOnlineKhotbaButton.setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
            String msg = e.getLocalizedMessage();
        }

        return view;
    }

    private void initView() {

    }

    @OnClick(R.id.offline_khotba_button)
    void offline() {
        // A click on the tab that is already selected is ignored, so the same child fragment is
        // not built twice.
        if (!isOflineSelected) {
            KhotbaListOflineFragment fragment = new KhotbaListOflineFragment();
            Bundle args = new Bundle();
            args.putString("loginModel", new Gson().toJson(loginModel));
            fragment.setArguments(args);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.khotba_layout, fragment, fragment.toString());
            ft.commit();
            isOnlineSelected = false;
            isOflineSelected = true;
            mOnlineKhotbaButton.setBackgroundResource(0);
            mOfflineKhotbaButton.setBackgroundColor(Color.WHITE);
        }
    }

    @OnClick(R.id.online_khotba_button)
    void online() {
        // Mirrors offline(): the swap only happens when the online tab is not already showing.
        if (!isOnlineSelected) {
            KhotbaListOnlineFragment fragment = new KhotbaListOnlineFragment();
            Bundle args = new Bundle();
            args.putString("loginModel", new Gson().toJson(loginModel));
            fragment.setArguments(args);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.khotba_layout, fragment, fragment.toString());
            ft.commit();
            isOnlineSelected = true;
            isOflineSelected = false;
            mOfflineKhotbaButton.setBackgroundResource(0);
            mOnlineKhotbaButton.setBackgroundColor(Color.WHITE);
        }
    }
}
