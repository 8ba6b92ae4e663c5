/*
 * Lists nearby restaurants as rows with a radio-style image and forwards a tapped row's position
 * to a CustomActionListener. onBindViewHolder draws each radio from the item's selected flag.
 * Tapping either the whole row or the radio image switches that radio on at once and then calls
 * sendCallBack, which delivers the position after a 300 ms delay. The adapter never writes the
 * selected flags itself, so other rows change only when the list is updated and the adapter is
 * notified.
 */
package com.alvetec.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.CustomActionListener;
import com.alvetec.models.NearbyRestaurantResponse;

import java.util.List;

public class WhereYouMeetAdapter extends RecyclerView.Adapter<WhereYouMeetAdapter.ViewHolder> {
    private AppCompatActivity mContext;
    /**
     * Public and held by reference, so outside code can change the items that getItemCount and
     * binding read.
     */
    public List<NearbyRestaurantResponse> mRestaurantsList;
    private String mType;
    private CustomActionListener customActionListener;

    public WhereYouMeetAdapter(AppCompatActivity context, List<NearbyRestaurantResponse> mRestaurantsList, String mType, CustomActionListener customActionListener) {
        this.mRestaurantsList = mRestaurantsList;
        mContext = context;
        this.mType = mType;
        this.customActionListener = customActionListener;
    }

    @Override
    public WhereYouMeetAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WhereYouMeetAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_match_restaurants, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvRestaurantName.setText(mRestaurantsList.get(position).getRestaurantName());
        holder.tvRestaurantAddress.setText(mRestaurantsList.get(position).getAddress());

        // Both branches set the background, so a recycled row shows its own item's state.
        if (mRestaurantsList.get(position).isSelected()) {
            holder.rbRestaurants.setBackgroundResource(R.drawable.ic_meet_match_radio_on);
        } else {
            holder.rbRestaurants.setBackgroundResource(R.drawable.ic_meet_match_radio_off);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this row's image is switched on here; a row previously drawn as on keeps
                // that look until it is rebound.
                holder.rbRestaurants.setBackgroundResource(R.drawable.ic_meet_match_radio_on);
                sendCallBack(position);
            }
        });

        holder.rbRestaurants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rbRestaurants.setBackgroundResource(R.drawable.ic_meet_match_radio_on);
                sendCallBack(position);
            }
        });
    }

    private void sendCallBack(final int position) {
        // new Handler() attaches to the calling thread's looper, which is the main thread since
        // clicks arrive there, so the callback runs on the UI thread. The 300 ms delay lets the on
        // state show before the listener reacts, and the position sent is the one captured at bind
        // time.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                customActionListener.customActionListener(position);
            }
        }, 300);
    }

    @Override
    public int getItemCount() {
        return mRestaurantsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextViewFont tvRestaurantAddress, tvRestaurantName;
        private ImageView rbRestaurants;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRestaurantAddress = itemView.findViewById(R.id.tv_restaurant_address);
            tvRestaurantName = itemView.findViewById(R.id.tv_restaurant_name);
            rbRestaurants = itemView.findViewById(R.id.rb_restaurants);
        }
    }
}
