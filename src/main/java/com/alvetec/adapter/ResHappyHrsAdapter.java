/*
 * Shows happy hours by weekday. Each HappyHourShowModel holds a numeric day key and a list of
 * slots, and each slot carries up to two start and end time pairs. Binding maps the key to a day
 * name and puts the first pair in row one and the second pair in row two, hiding row two when that
 * pair is absent. Each pair gets a time-of-day label from its start hour, and both ends are shown
 * on a 12-hour clock.
 */
package com.alvetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.models.HappyHourShowModel;

import java.util.ArrayList;

public class ResHappyHrsAdapter extends RecyclerView.Adapter<ResHappyHrsAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<HappyHourShowModel> arrDisplay;

    public ResHappyHrsAdapter(Context context, ArrayList<HappyHourShowModel> arrHappyHrs) {
        mContext = context;
        arrDisplay = arrHappyHrs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each inflation replaces the constructor's context with the parent's context.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.rowitem_happy_hours, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The key is parsed as an int, so a non-numeric key throws NumberFormatException; 1 to 7
        // give Sunday to Saturday, and any other number gives an empty day.
        String weekDay = getWeekDay(Integer.parseInt((arrDisplay.get(i).getKey())));
        viewHolder.tvWeekDay.setText(""+weekDay);
        // Row one is cleared and row two hidden before the loop, so a recycled row with no usable
        // slots shows blank fields.
        viewHolder.tvShift1.setText("");
        viewHolder.tvTime1.setText("");
        viewHolder.rrRow2.setVisibility(View.GONE);

        // Every child writes to the same views. With several children, row one ends up showing the
        // last child whose first pair is filled, and row two's visibility follows the last child.
        for (int k = 0; k < arrDisplay.get(i).getArrHappyHrs().size(); k++) {     // iterate the child if there are more than one child
            String startTime1 = getHoursFromTime(arrDisplay.get(i).getArrHappyHrs().get(k).getStartTime());
            String endTime1 = getHoursFromTime(arrDisplay.get(i).getArrHappyHrs().get(k).getEndTime());
            // Both ends must be non-empty for the pair to show; a null time throws
            // NullPointerException at equals.
            if(!startTime1.equals("") && !endTime1.equals("")) {
                viewHolder.tvShift1.setText("" + checkShift(startTime1));

                viewHolder.tvTime1.setText(get_12_hrs_format_time(startTime1) + " to " + get_12_hrs_format_time(endTime1));
            }

            String startTime2 = getHoursFromTime(arrDisplay.get(i).getArrHappyHrs().get(k).getStartTime2());
            String endTime2 = getHoursFromTime(arrDisplay.get(i).getArrHappyHrs().get(k).getEndTime2());

            if(!startTime2.equals("") && !endTime2.equals("")) {
                viewHolder.rrRow2.setVisibility(View.VISIBLE);
                viewHolder.tvShift2.setText(""+checkShift(startTime2));
                viewHolder.tvTime2.setText(get_12_hrs_format_time(startTime2) + " to " + get_12_hrs_format_time(endTime2));
            } else {
                viewHolder.rrRow2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes the hour from "H" or "H:MM": "09:30" gives 9, Morning; 12 gives Noon; "16:00" gives
     * Afternoon; 17 to 21 give Evening; 22 and later give Night.
     */
    private String checkShift(String startTime) {

        int hour = 0;
        if(startTime.contains(":")) {
            hour = Integer.parseInt(startTime.split(":")[0]);
        }else{
            hour = Integer.parseInt(startTime);
        }
        if(hour<12){
            return "Morning";
        }else if(hour==12){
            return "Noon";
        }else if(hour>=13 && hour<17){
            return "Afternoon";
        }else if(hour>=17 && hour<22){
            return "Evening";
        }else {
            return "Night";
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private String getHoursFromTime(String time) {
        return time;
    }

    /**
     * Reads the hour and keeps the minutes exactly as written: "13:30" gives "1:30 PM", "0" gives
     * "12:00 AM", "12:05" gives "12:05 PM", and "9" gives "9:00 AM".
     */
    private String get_12_hrs_format_time(String time) {

        int hr = 0;
        if(time.contains(":")) {
            hr = Integer.parseInt(time.split(":")[0]);
        } else{
            hr = Integer.parseInt(time);
        }

        String mn =  "00";
        if(time.contains(":")) {
            mn = time.split(":")[1];
        }

        if (hr == 0 || hr == 12)
            return "12:" + mn + " " + (hr < 12 ? "AM" : "PM");
        else
            return hr % 12 + ":" + mn + " " + (hr < 12 ? "AM" : "PM");
    }

    /**
     * Returns "PM" for hour 12 and above and "AM" below; for example, "12:00" gives PM and "11"
     * gives AM.
     */
    private String getAMPM(String time) {

        int m  = 0;
        if(time.contains(":")) {
            m =  Integer.parseInt(time.split(":")[0]);
        } else{
            m =  Integer.parseInt(time);
        }

        if (m > 12)
            return "PM";
        else if (m == 12)
            return "PM";
        else
            return "AM";
    }

    @Override
    public int getItemCount() {
        return arrDisplay.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWeekDay;
        private TextView tvShift1;
        private TextView tvShift2;
        private TextView tvTime1;
        private TextView tvTime2;
        private RelativeLayout rrRow2;

        public ViewHolder(View itemView) {
            super(itemView);
            rrRow2 = itemView.findViewById(R.id.rr_row2);
            tvWeekDay = itemView.findViewById(R.id.tv_week_day);
            tvShift1 = itemView.findViewById(R.id.tv_shift1);
            tvShift2 = itemView.findViewById(R.id.tv_shift2);
            tvTime1 = itemView.findViewById(R.id.tv_time1);
            tvTime2 = itemView.findViewById(R.id.tv_time2);
        }
    }

    /**
     * 1 is Sunday through 7 is Saturday; any other value returns an empty string.
     */
    private String getWeekDay(int i) {
        String day = "";
        switch (i) {
            case 1:
                day = "Sunday";
                break;

            case 2:
                day = "Monday";
                break;

            case 3:
                day = "Tuesday";
                break;

            case 4:
                day = "Wednesday";
                break;

            case 5:
                day = "Thursday";
                break;

            case 6:
                day = "Friday";
                break;

            case 7:
                day = "Saturday";
                break;


        }
        return day;
    }
}
