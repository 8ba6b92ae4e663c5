/*
 * Shows one row per weekday of operational hours, each with a colored day label and either up to
 * two time ranges or a closed notice. Each item's key is parsed as a number from 1 to 7, which
 * picks both the day text and its color, and the item's list of ranges decides which section is
 * visible. Range ends are turned from 24-hour strings into 12-hour text with AM or PM before being
 * shown.
 */
package com.alvetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.models.AddRestaurantsResponse.OperationalHourShowModel;

import java.util.ArrayList;

public class OperationalHrsAdapter extends RecyclerView.Adapter<OperationalHrsAdapter.ViewHolder> {
    /**
     * Held by reference; each item's key must be a numeric string, or binding throws
     * NumberFormatException.
     */
    private ArrayList<OperationalHourShowModel> arrDisplay;
    private Context mContext;

    public OperationalHrsAdapter(Context context, ArrayList<OperationalHourShowModel> arrDisplay) {
        mContext = context;
        this.arrDisplay = arrDisplay;
    }

    @Override
    public OperationalHrsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaced with the parent's context here, so resources during binding come from the
        // RecyclerView's context rather than the one given to the constructor.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_operational_hours, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Key 1 maps to Sunday through 7 to Saturday; any other number gives an empty label and
        // the default color.
        String weekdaytext = getWeekDay(Integer.parseInt(arrDisplay.get(position).getKey()));
        holder.tvWeekDay.setText("" + weekdaytext);
        holder.tvWeekDay.setTextColor(mContext.getResources().getColor(getWeekDayColor(Integer.parseInt(arrDisplay.get(position).getKey()))));

        // An empty range list means the day is closed, so the timing section is hidden and the
        // closed section shown.
        if (arrDisplay.get(position).getArrOperationalHrs().size() != 0) {
            holder.llTiming.setVisibility(View.VISIBLE);
            holder.llClosed.setVisibility(View.GONE);
        } else {
            holder.llTiming.setVisibility(View.GONE);
            holder.llClosed.setVisibility(View.VISIBLE);
        }
        // Set before the loop so a reused holder that last showed two ranges hides the second line
        // when this day has only one; ranges past the second are ignored.
        holder.tvTime2.setVisibility(arrDisplay.get(position).getArrOperationalHrs().size() > 1 ? View.VISIBLE : View.GONE);
        for (int j = 0; j < arrDisplay.get(position).getArrOperationalHrs().size(); j++) {

            if (j == 0) {
                String fromHour = getHoursFromTime(arrDisplay.get(position).getArrOperationalHrs().get(j).getStartTime());
                String endHour = getHoursFromTime(arrDisplay.get(position).getArrOperationalHrs().get(j).getEndTime());

                // Text is set only when both ends are non-empty; getHoursFromTime returns its
                // input unchanged, so this checks the raw strings.
                if (!fromHour.equals("") && !endHour.equals(""))
                    holder.tvTime1.setText(get_12_hrs_format_time(fromHour) + " - " + get_12_hrs_format_time(endHour));

            } else if (j == 1) {
                holder.tvTime2.setVisibility(View.VISIBLE);
                String fromHour = getHoursFromTime(arrDisplay.get(position).getArrOperationalHrs().get(j).getStartTime());
                String endHour = getHoursFromTime(arrDisplay.get(position).getArrOperationalHrs().get(j).getEndTime());
                if (!fromHour.equals("") && !endHour.equals(""))
                    holder.tvTime2.setText(get_12_hrs_format_time(fromHour) + " - " + get_12_hrs_format_time(endHour));
            }

        }
    }

    /**
     * Hours come from before the first colon and minutes from after it, defaulting to "00", and
     * any further field is dropped, e.g. "14:30:00" gives "2:30 PM", "0:15" gives "12:15 AM", "12"
     * gives "12:00 PM" and "9" gives "9:00 AM"; a non-numeric hour throws NumberFormatException.
     */
    private String get_12_hrs_format_time(String time) {
        int hours = Integer.parseInt(time.contains(":") ? time.split(":")[0] : time);
        String min = time.contains(":") ? time.split(":")[1] : "00";
        String ampmTime = "PM";
        if (hours == 0 || hours == 12)
            return "12:" + min + " " + (hours < 12 ? "AM" : ampmTime);
        else
            return (hours % 12) + ":" + min + " " + (hours < 12 ? "AM" : ampmTime);
    }

    /**
     * Hours of 12 and above give PM, and 0 to 11 give AM.
     */
    private String getAMPM(String time) {
        int hours = Integer.parseInt(time.contains(":") ? time.split(":")[0] : time);
        if (hours > 12)
            return "PM";
        if (hours == 12)
            return "PM";
        return "AM";
    }

    @Override
    public int getItemCount() {
        return arrDisplay.size();
    }


    private String getHoursFromTime(String time) {
        return time;
    }

    /**
     * Looks up the row's views once so binding does not search the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWeekDay, tvTime1, tvTime2;
        private LinearLayout llTiming;
        private LinearLayout llClosed;
        private RelativeLayout rrRow2;

        public ViewHolder(View itemView) {
            super(itemView);
            rrRow2 = (RelativeLayout) itemView.findViewById(R.id.rr_row2);
            tvWeekDay = itemView.findViewById(R.id.tv_week_day);
            llClosed = itemView.findViewById(R.id.ll_remain_closed);
            llTiming = itemView.findViewById(R.id.ll_timing_data);
            tvTime1 = itemView.findViewById(R.id.tv_time1);
            tvTime2 = itemView.findViewById(R.id.tv_time2);
        }
    }

    private String getWeekDay(int week) {
        // Labels carry a leading "| " separator, and an unmatched number leaves the empty string.
        String weekday = "";
        switch (week) {
            case 1:
                weekday = "| Sunday";
                break;
            case 2:
                weekday = "| Monday";
                break;
            case 3:
                weekday = "| Tuesday";
                break;
            case 4:
                weekday = "| Wednesday";
                break;
            case 5:
                weekday = "| Thursday";
                break;
            case 6:
                weekday = "| Friday";
                break;
            case 7:
                weekday = "| Saturday";
                break;
        }
        return weekday;
    }

    private int getWeekDayColor(int week) {
        int color;
        // Returns a color resource id that the caller resolves; keys 1 and 6 share purple-blue, 2
        // and 7 share blue-white, and any out-of-range key also falls back to purple-blue.
        switch (week) {
            case 1:
                color = R.color.c_purple_blue;
                break;
            case 2:
                color = R.color.c_blue_white;
                break;
            case 3:
                color = R.color.c_green_white;
                break;
            case 4:
                color = R.color.c_mehrun;
                break;
            case 5:
                color = R.color.c_yellow_brown;
                break;
            case 6:
                color = R.color.c_purple_blue;
                break;
            case 7:
                color = R.color.c_blue_white;
                break;
            default:
                color = R.color.c_purple_blue;
                break;
        }
        return color;
    }

}
