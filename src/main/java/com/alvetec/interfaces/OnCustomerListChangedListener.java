package com.alvetec.interfaces;

import com.alvetec.models.NearbyRestaurantResponse;

import java.util.ArrayList;

/**
 * Told the restaurant list after its order changed.
 */
public interface OnCustomerListChangedListener {
    void onNoteListChanged(ArrayList<NearbyRestaurantResponse> restaurants);
}
