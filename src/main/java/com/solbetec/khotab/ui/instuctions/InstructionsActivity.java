/*
 * Shows a vertical list of instruction titles fetched over the network and opens a tapped item's
 * URL in WebViewActivity. onCreate builds the presenter from the app's DataManager, attaches
 * itself as the view, wires the adapter and progress indicator, then asks the presenter to load
 * data with a Bearer header. The presenter calls back into showProgress, hideProgress and
 * setInstructionsToRecyclerView, which copies each returned item into the adapter.
 */
package com.solbetec.khotab.ui.instuctions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

public class InstructionsActivity extends AppCompatActivity implements
        InstructionsMvpView {


    @BindView(R.id.times_recylce_view)
    RecyclerView mRecyclerView;

    InstructionsAdaptor instructionsAdaptor;

    KProgressHUD hud;

    InstructionsPresenter instructionsPresenter;

    String mToken = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        ButterKnife.bind(this);
        DataManager dataManager = ((MvpApp) this.getApplication()).getDataManager();


        instructionsPresenter = new InstructionsPresenter(dataManager);
        // Attaching must come before getInstructions below, since the presenter reaches this
        // activity through its attached view.
        instructionsPresenter.onAttach(this);



        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());


        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        instructionsAdaptor = new InstructionsAdaptor(this,instructionItemClickListner);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(instructionsAdaptor);

        // Created before the load starts because getInstructions calls showProgress, which uses
        // hud, right away.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        mToken = instructionsPresenter.getToken();
        // A token of abc gives the header value Bearer abc.
        String auth = "Bearer " + mToken;
        instructionsPresenter.getInstructions(auth);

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

        // Rows are appended to whatever the adapter already holds; nothing is cleared first, and
        // the single notify after the loop redraws the list once.
        for (int i = 0; i < instructionModelResponse.getData().size(); i++) {
            instructionsAdaptor.add(instructionModelResponse.getData().get(i));
        }
        instructionsAdaptor.notifyDataSetChanged();
    }

    private InstructionItemClickListner instructionItemClickListner = new InstructionItemClickListner() {
        @Override
        public void onItemClick(ArrayList<InstructionModel> data, int index) {
            Intent intent = new Intent(InstructionsActivity.this, WebViewActivity.class);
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
