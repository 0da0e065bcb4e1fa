/*
 * Shows records in a RecyclerView, one inflated row per record, with date, duration, place and
 * send-date labels and play, delete and share buttons. Callers change the list with add, update,
 * removeRecord or clear and must then call a notify method themselves, since none of these does.
 * Each button passes the live list and the row's index to the listener given to the constructor,
 * and the listener reads the record itself. Every position reports the same view type.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOnline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetec.khotab.R;
import com.solbetec.khotab.model.RecordDataModel;

import java.util.ArrayList;

public class KhotbaListOnlineAdaptor extends RecyclerView.Adapter<KhotbaListOnlineAdaptor.EmployeeViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_NORMAL = 1;
    /**
     * Backing list, passed by reference to every click listener; it starts empty, so getItemCount
     * is 0 until add is called.
     */
    private ArrayList<RecordDataModel> dataList = new ArrayList<>();
    Context context;
    PlayItemClickListner playItemClickListner;
    DeleteItemClickListner deleteItemClickListner;
    ShareItemClickListner shareItemClickListner;

    public KhotbaListOnlineAdaptor(Context context, PlayItemClickListner playItemClickListner, DeleteItemClickListner deleteItemClickListner, ShareItemClickListner shareItemClickListner) {
        this.context = context;
        this.playItemClickListner = playItemClickListner;
        this.deleteItemClickListner = deleteItemClickListner;
        this.shareItemClickListner = shareItemClickListner;
    }

    public void add(RecordDataModel response) {
        dataList.add(response);
    }

    public void clear() {
        dataList.clear();
    }

    /**
     * pos must lie in 0..size-1, otherwise ArrayList.set throws IndexOutOfBoundsException.
     */
    public void update(RecordDataModel response, int pos) {

        dataList.set(pos, response);

    }

    /**
     * Removes by index, so every later record moves down one place.
     */
    public void removeRecord(int position) {
        dataList.remove(position);
    }

    public static class EmployeeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date_of_record)
        TextView mDateTextView;

        @BindView(R.id.tv_duration_of_record)
        TextView mDurationTextView;

        @BindView(R.id.tv_place_of_record)
        TextView mPlaceTextView;

        @BindView(R.id.iv_play)
        ImageView mPlayImageView;

        @BindView(R.id.iv_share)
        ImageView mShareImageButton;

        @BindView(R.id.iv_delete)
        ImageView mDeleteImageView;

        @BindView(R.id.iv_right)
        ImageView mStatusImageView;

        @BindView(R.id.send_date_of_record)
        TextView mSendDateTextView;

        /**
         * ButterKnife.bind fills the annotated fields through the generated binding class, so they
         * are ready when the constructor returns.
         */
        EmployeeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public KhotbaListOnlineAdaptor.EmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are built for it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.online_khotba_row, parent, false);

        return new KhotbaListOnlineAdaptor.EmployeeViewHolder(v);

    }

    @Override
    public void onBindViewHolder(KhotbaListOnlineAdaptor.EmployeeViewHolder holder, final int position) {
        // Each label is a localized prefix followed directly by the record's value, with no
        // separator added here; a prefix "X" and a value 12 show as "X12".
        holder.mDateTextView.setText(context.getResources().getString(R.string.date) + dataList.get(position).getCreatedDate());
        holder.mDurationTextView.setText(context.getResources().getString(R.string.duration) + dataList.get(position).getAudioMinute());
        holder.mPlaceTextView.setText(context.getResources().getString(R.string.location) + dataList.get(position).getMosqueName());
        holder.mSendDateTextView.setText(context.getResources().getString(R.string.send_date) + dataList.get(position).getSendingDate());

        // position is captured when the row is bound, so a click reports the index the row had at
        // that bind.
        holder.mPlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playItemClickListner.onItemClick(dataList, position);
            }
        });

        holder.mDeleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItemClickListner.onItemClick(dataList, position);
            }
        });

        // Both branches set the image and the enabled state, because a recycled holder keeps
        // whatever the previous record left on the button.
        if (!dataList.get(position).getSocial()) {
            holder.mShareImageButton.setImageResource(R.drawable.ic_share_disable);
            holder.mShareImageButton.setEnabled(false);
        } else {
            holder.mShareImageButton.setImageResource(R.drawable.ic_share);
            holder.mShareImageButton.setEnabled(true);
        }

        // The listener is attached even when sharing is off; a disabled view does not deliver
        // clicks, so the share callback fires only for records whose getSocial is true.
        holder.mShareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareItemClickListner.onItemClick(dataList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one layout, so a single type covers every position.
        return VIEW_TYPE_NORMAL;
    }
}
