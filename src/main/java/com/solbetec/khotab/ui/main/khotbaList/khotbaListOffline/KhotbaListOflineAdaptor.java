/*
 * A RecyclerView adapter that shows RecordingItems as rows. Each row shows the recording date, its
 * duration and the mosque name taken from the login model. Each row has play, delete, send and
 * comment icons. Each icon hands the whole list and the row index to one of the four listeners
 * passed to the constructor. The list is changed through add, clear, update and removeRecord. None
 * of these call a notify method, so the caller has to trigger the redraw.
 */
package com.solbetec.khotab.ui.main.khotbaList.khotbaListOffline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetec.khotab.R;
import com.solbetec.khotab.databases.RecordingItem;
import com.solbetec.khotab.model.LoginModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class KhotbaListOflineAdaptor extends RecyclerView.Adapter<KhotbaListOflineAdaptor.EmployeeViewHolder> {
public static final int VIEW_TYPE_HEADER = 0;
public static final int VIEW_TYPE_NORMAL = 1;
/**
 * The only backing store. Positions passed to update(), removeRecord() and the listeners all index
 * into this list.
 */
private ArrayList<RecordingItem> dataList = new ArrayList<>();
Context context;
/**
 * Supplies the mosque name, and the same name is shown on every row.
 */
LoginModel loginModel;
PlayItemClickListner playItemClickListner;
RemoveItemClickListner removeItemClickListner;
UploadFileClickListner uploadFileClickListner;
EditKhotbaClickListner editKhotbaClickListner;

public KhotbaListOflineAdaptor(Context context, LoginModel loginModel, PlayItemClickListner itemclickListner, RemoveItemClickListner removeItemClickListner, UploadFileClickListner uploadFileClickListner, EditKhotbaClickListner editKhotbaClickListner) {
    this.context = context;
    this.loginModel = loginModel;
    this.playItemClickListner = itemclickListner;
    this.removeItemClickListner = removeItemClickListner;
    this.uploadFileClickListner = uploadFileClickListner;
    this.editKhotbaClickListner = editKhotbaClickListner;
}

/**
 * Every position gets VIEW_TYPE_NORMAL, so every row uses the khotba_offline_row layout.
 */
@Override
public int getItemViewType(int position) {
    return VIEW_TYPE_NORMAL;
}

public void add(RecordingItem data) {
    dataList.add(data);
}

public void clear() {
    dataList.clear();
}

/**
 * Replaces the item at pos; a pos outside 0 to size-1 throws IndexOutOfBoundsException.
 */
public void update(RecordingItem data, int pos) {
    dataList.set(pos, data);
}

/**
 * Removes by index, which shifts every later item down by one position.
 */
public void removeRecord(int pos) {
    dataList.remove(pos);
}

@NonNull
@Override
public EmployeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.khotba_offline_row, parent, false);
    return new EmployeeViewHolder(view);
}

@Override
public void onBindViewHolder(final EmployeeViewHolder holder, final int position) {
    // The epoch-millisecond time is turned into a String here and parsed back to a long in
    // getFormattedDateTimeString.
    String millisecond = String.valueOf(dataList.get(position).getTime());
    String formattedDateTime = getFormattedDateTimeString(context, millisecond);
    holder.mDateTextView.setText(context.getResources().getString(R.string.date) + formattedDateTime);
    long itemDuration = dataList.get(position).getLength();
    // With a length of 125000 ms, minutes is 2 and seconds is 125 - 120 = 5, which gives "02:05".
    // Minutes do not wrap into hours, so 3723000 ms shows as "62:03".
    long itemMinutes = TimeUnit.MILLISECONDS.toMinutes(itemDuration);
    long itemSeconds = TimeUnit.MILLISECONDS.toSeconds(itemDuration) - TimeUnit.MINUTES.toSeconds(itemMinutes);
    holder.mDurationTextView.setText(context.getResources().getString(R.string.duration) + String.format("%02d:%02d", itemMinutes, itemSeconds));
    holder.mPlaceTextView.setText(context.getResources().getString(R.string.location) + loginModel.getMosqueName());
    // The holder is kept out of the recycling pool, so each bound row keeps its own holder.
    holder.setIsRecyclable(false);
    holder.mPlayImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // position is the one captured when the row was bound. After the list changes, the row
            // has to be rebound before this index matches the item again.
            playItemClickListner.onItemClick(dataList, position);
        }
    });
    holder.mDeleteImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            removeItemClickListner.onItemClick(dataList, position);
        }
    });
    holder.mSendImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            uploadFileClickListner.onItemClick(dataList, position);
        }
    });
    holder.mCommentImageview.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            editKhotbaClickListner.onItemClick(dataList, position);
        }
    });
}

@Override
public int getItemCount() {
    return dataList.size();
}

/**
 * Its seven widget fields are filled by ButterKnife in the constructor, using the ids given in the
 * annotations.
 */
public static class EmployeeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_duration_of_record)
    TextView mDurationTextView;
    @BindView(R.id.tv_place_of_record)
    TextView mPlaceTextView;
    @BindView(R.id.tv_date_of_record)
    TextView mDateTextView;
    @BindView(R.id.iv_play)
    ImageView mPlayImageView;
    @BindView(R.id.iv_send)
    ImageView mSendImageView;
    @BindView(R.id.iv_cancel)
    ImageView mDeleteImageView;
    @BindView(R.id.iv_comment)
    ImageView mCommentImageview;

    EmployeeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

private String getFormattedDateTimeString(Context context, String sDate) {
    // Both formatters use the medium style in the Arabic locale, so the digits and month names
    // follow that locale.
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("ar"));
    DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, new Locale("ar"));
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(Long.parseLong(sDate));
    String date = dateFormat.format(calendar.getTime());
    String time = timeFormat.format(calendar.getTime());
    // The result puts the time first, then " - ", then the date.
    return time + " - " + date;
}
}
