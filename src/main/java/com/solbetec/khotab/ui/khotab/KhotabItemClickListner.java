/*
 * Row-click callback receiving the adapter's list and the tapped row's index.
 */
package com.solbetec.khotab.ui.khotab;

import com.solbetec.khotab.model.InstructionModel;

import java.util.ArrayList;

public interface KhotabItemClickListner {
    public void onItemClick(ArrayList<InstructionModel> data,int index);
}
