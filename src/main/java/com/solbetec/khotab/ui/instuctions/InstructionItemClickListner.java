/*
 * Callback a row click uses, passing the whole list and the tapped index.
 */
package com.solbetec.khotab.ui.instuctions;

import com.solbetec.khotab.model.InstructionModel;

import java.util.ArrayList;

public interface InstructionItemClickListner {
    public void onItemClick(ArrayList<InstructionModel> data,int index);
}
