/*
 * Keeps khotab items in a list and renders each title in one row layout, passing taps to the
 * listener from the constructor. add, update and clear change the list without notifying, so the
 * caller must call a notify method afterwards.
 */
package com.solbetec.khotab.ui.khotab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetec.khotab.R;
import com.solbetec.khotab.model.InstructionModel;

import java.util.ArrayList;

public class KhotabAdaptor extends RecyclerView
        .Adapter<KhotabAdaptor.EmployeeViewHolder> {
    Context context;
    KhotabItemClickListner khotabItemClickListner;

    private ArrayList<InstructionModel> dataList = new ArrayList<InstructionModel>();


    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_NORMAL = 1;


    public KhotabAdaptor(
                               Context context,
                               KhotabItemClickListner khotabItemClickListner) {

        this.context = context;
        this.khotabItemClickListner = khotabItemClickListner;
    }

    /**
     * The activity adds a whole batch this way and notifies once at the end.
     */
    public void add(InstructionModel employee) {
        this.dataList.add(employee);
    }

    public void clear() {
        this.dataList.clear();
    }

    public void update(InstructionModel instructionModel, int index) {
        // index must lie in 0..size-1; otherwise ArrayList throws IndexOutOfBoundsException.
        this.dataList.set(index, instructionModel);
    }

    @Override
    public KhotabAdaptor.EmployeeViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
        View convertView = null;
        // One layout serves every row, since getItemViewType returns the normal type everywhere.
        convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tameem_row, parent, false);

        KhotabAdaptor.EmployeeViewHolder vh = new
                KhotabAdaptor.EmployeeViewHolder(convertView);
        return vh;
    }

    @Override
    public void onBindViewHolder(KhotabAdaptor.EmployeeViewHolder holder,
                                 int position) {

        holder.mTitleTextView.setText(dataList.get(position).getTitle());
        // Not recyclable, so this holder is not pooled and reused for another position.
        holder.setIsRecyclable(false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the live list and the bound position; tapping the first row sends
                // index 0.
                khotabItemClickListner.onItemClick(dataList, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NORMAL;
    }


    public static class EmployeeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view)
        TextView mTitleTextView;


        EmployeeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);


        }


    }
}
