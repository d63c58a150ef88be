/*
 * Lists live alarm entries, each showing the alarm name with a status indicator drawn to the right
 * of the text. The first two characters of the alarm pin pick the mapping: "Di" and "Do" both give
 * statuses 0 to 3 red or green, in opposite senses, and status 4 a cross icon, while any other
 * status clears the icon and shows the raw status text in value_tv. Entries whose pin starts with
 * anything else get only their name set.
 */
package com.soldetia.mMonit.Adapters.SiteStatusModuleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.mMonit.Model.SiteStatusModuleModel.LiveDataModel;
import com.soldetia.mMonit.R;

import java.util.ArrayList;

public class SiteLiveDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<LiveDataModel> liveDataArrayList;

    public SiteLiveDataAdapter(Context context, ArrayList<LiveDataModel> liveDataArrayList) {
        this.context = context;
        this.liveDataArrayList = liveDataArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(context).inflate(R.layout.live_data_adapter_layout, parent, false);
        return new ViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final ViewHolder holder = (ViewHolder) holder1;

        // Starts empty so a pin that cannot be cut to two characters matches neither "Di" nor
        // "Do".
        String alarmPinStr = "";
        try {
            // substring(0, 2) throws for a pin shorter than two characters or a null pin; the
            // catch prints it and leaves the prefix empty.
            alarmPinStr = liveDataArrayList.get(position).getAlarmpin().substring(0, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.name_tv.setText(liveDataArrayList.get(position).getAlarm_name());

        String status = liveDataArrayList.get(position).getAlarm_status();

        // For "Di", statuses 0 and 3 are red, 1 and 2 green, and 4 the cross icon.
        if (alarmPinStr.equals("Di")) {
            switch (status) {
                case "0":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_red_drawable, 0);
                    break;
                case "1":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_green_drawable, 0);
                    break;
                case "2":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_green_drawable, 0);
                    break;
                case "3":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_red_drawable, 0);
                    break;
                case "4":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross_mode, 0);
                    break;
                // For a status outside 0 to 4, no icon is shown and the raw status text goes into
                // value_tv instead.
                default:
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.value_tv.setVisibility(View.VISIBLE);
                    holder.value_tv.setText(liveDataArrayList.get(position).getAlarm_status());
                    break;
            }
        } else if (alarmPinStr.equals("Do")) {
            // For "Do" the colors are reversed: 0 and 3 are green, 1 and 2 red, and 4 the cross
            // icon.
            switch (status) {
                case "0":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_green_drawable, 0);
                    break;
                case "1":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_red_drawable, 0);
                    break;
                case "2":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_red_drawable, 0);
                    break;
                case "3":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_green_drawable, 0);
                    break;
                case "4":
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cross_mode, 0);
                    break;
                default:
                    holder.name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.value_tv.setVisibility(View.VISIBLE);
                    holder.value_tv.setText(liveDataArrayList.get(position).getAlarm_status());
                    break;
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Keeps the default, which for RecyclerView.Adapter is NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return liveDataArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_tv, value_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            value_tv = (TextView) itemView.findViewById(R.id.value_tv);
      }
    }
}
