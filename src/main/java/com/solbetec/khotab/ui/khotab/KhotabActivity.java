/*
 * Shows a vertical list of khotab titles loaded over the network and opens a tapped item's URL in
 * WebViewActivity. It reuses the instructions layout and sets the header text to the khotab
 * string. onCreate attaches itself to a KhotabPresenter built from the app's DataManager, wires
 * the adapter and progress indicator, then starts the load with a Bearer header; the presenter
 * answers through showProgress, hideProgress and setInstructionsToRecyclerView.
 */
package com.solbetec.khotab.ui.khotab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetec.khotab.MvpApp;
import com.solbetec.khotab.R;
import com.solbetec.khotab.data.DataManager;
import com.solbetec.khotab.model.InstructionModel;
import com.solbetec.khotab.model.InstructionModelResponse;
import com.solbetec.khotab.ui.webView.WebViewActivity;
import com.solbetec.khotab.utilities.CheckInternet;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class KhotabActivity extends AppCompatActivity implements
        KhotabMvpView {


    @BindView(R.id.times_recylce_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tamem_text_view)
    TextView mTitleTextView;

    KhotabAdaptor khotabAdaptor;

    KProgressHUD hud;

    KhotabPresenter khotabPresenter;

    String mToken = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        ButterKnife.bind(this);
        DataManager dataManager = ((MvpApp) this.getApplication()).getDataManager();


        khotabPresenter = new KhotabPresenter(dataManager);
        // Attach before the load below, as the presenter reaches this activity only through its
        // attached view.
        khotabPresenter.onAttach(this);



        // ButterKnife.bind above must run first, or mTitleTextView is still null here.
        mTitleTextView.setText(getResources().getString(R.string.khotab));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());


        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        khotabAdaptor = new KhotabAdaptor(this,khotabItemClickListner);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(khotabAdaptor);

        // Built before getInstructions because that call invokes showProgress, which shows this
        // hud at once.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        mToken = khotabPresenter.getToken();
        // For a token xyz the header value becomes Bearer xyz.
        String auth = "Bearer " + mToken;
        khotabPresenter.getInstructions(auth);

    }


    @Override
    public void onResponseFailure(Throwable throwable) {

    }

    @Override
    public void showProgress() {
        hud.show();
    }

    @Override
    public void hideProgress() {
        hud.dismiss();

    }

    @Override
    public void setInstructionsToRecyclerView(InstructionModelResponse instructionModelResponse) {

        // Each item is appended after any already present; the one notify after the loop redraws
        // the whole list.
        for (int i = 0; i < instructionModelResponse.getData().size(); i++) {
            khotabAdaptor.add(instructionModelResponse.getData().get(i));
        }
        khotabAdaptor.notifyDataSetChanged();
    }

    private KhotabItemClickListner khotabItemClickListner = new KhotabItemClickListner() {
        @Override
        public void onItemClick(ArrayList<InstructionModel> data, int index) {
            Intent intent = new Intent(KhotabActivity.this, WebViewActivity.class);
            intent.putExtra("url", data.get(index).getUrl());
            startActivity(intent);
        }
    };

    @Override
    public boolean checkInternet() {
        return CheckInternet.isNetwork(this);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
