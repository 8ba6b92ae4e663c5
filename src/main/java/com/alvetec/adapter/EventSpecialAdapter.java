/*
 * Lists events in a RecyclerView, each row showing title, price, a start–end date range,
 * description and an image with rounded corners loaded through Glide. Event dates arrive as text
 * in one pattern and are rewritten as abbreviated month, day and year, and if either date fails to
 * parse, both raw strings are shown instead. The two date formatters are built once and shared by
 * every row this adapter binds. The context stored at construction is replaced by the parent's
 * context as soon as the first holder is created, and that is the context later used for image
 * loading and resources.
 */
package com.alvetec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetec.R;
import com.alvetec.models.restaurantdetailsResponse.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class EventSpecialAdapter extends RecyclerView.Adapter<EventSpecialAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Event> arrEvent;
    /**
     * The parse pattern reads year-month-day then hours:minutes:seconds, where hh is the 12-hour
     * field; Locale.ENGLISH keeps month names and digits the same whatever the device locale.
     */
    private final SimpleDateFormat inputFormat;
    private final SimpleDateFormat outputFormat;

    public EventSpecialAdapter(Context mContext, ArrayList<Event> arrEvent) {
        this.mContext = mContext;
        this.arrEvent = arrEvent;
        inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        outputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // From here on, Glide and getResources in onBindViewHolder use the parent's context rather
        // than the one given to the constructor.
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.rowitem_eventspecial, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Prefixing "" passes setText a String, so a null title shows as the text null, and a
        // numeric value is not taken as a resource id by setText(int).
        holder.tvEventName.setText("" + arrEvent.get(position).getEventTitle());
        holder.tvEventPrice.setText("" + arrEvent.get(position).getEventPrice());
        try {
            // Both dates must parse for the formatted range to be used; a ParseException from
            // either one sends the whole range to the fallback below.
            String dateTimeRange = outputFormat.format(inputFormat.parse(arrEvent.get(position).getEventStartDate())) + " - " + outputFormat.format(inputFormat.parse(arrEvent.get(position).getEventEndDate()));
            holder.tvEventDateTime.setText(dateTimeRange);
        } catch (ParseException e) {
            e.printStackTrace();
            // The fallback joins the unparsed strings with the same " - " separator.
            String dateTimeRange = arrEvent.get(position).getEventStartDate() + " - " + arrEvent.get(position).getEventEndDate();
            holder.tvEventDateTime.setText(dateTimeRange);
        }
        holder.tvEventDesc.setText("" + arrEvent.get(position).getEventDescription());
        // The event image value is appended to a fixed base URL, so it is expected to be a
        // relative path.
        String app_image = "http://datingapp.example/" + arrEvent.get(position).getEventImage();
        // The placeholder shows until the bitmap arrives, and centerCrop fills the view before the
        // custom target rounds the corners.
        Glide.with(mContext)
                .load(app_image)
                .asBitmap()
                .placeholder(R.drawable.restaurant_green_icon)
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.ivEventImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Corners are rounded with a fixed radius of 15 pixels rather than being
                        // cut to a circle; the drawable is set directly on the holder's view,
                        // replacing the target's default handling.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(15f);
                        holder.ivEventImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    @Override
    public int getItemCount() {
        return arrEvent.size();
    }

    /**
     * Keeps the row's image and four text views, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivEventImage;
        private TextView tvEventName;
        private TextView tvEventPrice;
        private TextView tvEventDateTime;
        private TextView tvEventDesc;

        public ViewHolder(View itemView) {
            super(itemView);

            ivEventImage = (ImageView) itemView.findViewById(R.id.iv_event_image);
            tvEventName = (TextView) itemView.findViewById(R.id.tv_event_name);
            tvEventPrice = (TextView) itemView.findViewById(R.id.tv_event_price);
            tvEventDateTime = (TextView) itemView.findViewById(R.id.tv_event_date_time);
            tvEventDesc = (TextView) itemView.findViewById(R.id.tv_event_desc);
        }
    }
}
