/*
 * Holds one marker for the map clustering library. The library reads position, title and snippet,
 * which are fixed at construction. pos points back into the list the marker was built from, and
 * only the selection flag can change afterwards.
 */
package com.alvetec.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A user's marker on the nearby map; pos is the user's index in the list.
 */
public class ClusterBean implements ClusterItem {

    /**
     * Final, so a marker for a user who moved must be built again.
     */
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final int pos;
    private boolean isSelected;

    public ClusterBean(LatLng position, String title, String snippet, int pos, boolean isSelected) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.pos = pos;
        this.isSelected = isSelected;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public int getPos() {
        return pos;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
