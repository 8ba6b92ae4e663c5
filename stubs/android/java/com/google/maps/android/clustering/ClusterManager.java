/*
 * Clusters items when cluster() runs or an idle camera shows a new zoom.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// Stand-in (not Google code): the real map needs Google Play services, which no machine here has;
// this plain replacement keeps only the members the app calls.
// Items closer than 100 px at the camera's zoom (256 px tiles) fall into one cluster, as in the real one.
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    private static final double MAX_DISTANCE_PX = 100;
    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> itemClickListener;
    private float clusteredZoom = -1;

    /**
     * Ignores the context and makes no renderer, unlike the library, which sets a
     * DefaultClusterRenderer.
     */
    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    /**
     * Runs at once on the calling thread, unlike the library's background task.
     */
    public void cluster() {
        clusteredZoom = map.getCameraPosition().zoom;
        // Span is in degrees (about 0.137 at zoom 10), unlike the library's projected points.
        double span = MAX_DISTANCE_PX * 360 / (256 * Math.pow(2, clusteredZoom));
        List<T> left = new ArrayList<>(items);
        List<Cluster<T>> clusters = new ArrayList<>();
        while (!left.isEmpty()) {
            LatLng centre = left.get(0).getPosition();
            List<T> near = new ArrayList<>();
            for (T item : left) {
                if (Math.abs(item.getPosition().latitude - centre.latitude) <= span
                        && Math.abs(item.getPosition().longitude - centre.longitude) <= span) {
                    near.add(item);
                }
            }
            left.removeAll(near);
            clusters.add(new StaticCluster<>(centre, near));
        }
        if (renderer != null) {
            renderer.onClustersChanged(clusters);
        }
    }

    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer == null ? null : renderer.getClusterItem(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items;

        StaticCluster(LatLng position, List<T> items) {
            this.position = position;
            this.items = items;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
