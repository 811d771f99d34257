/*
 * Fills a list view with route pickup points: each row is inflated from
 * route_details_listview_item and shows the pickup time and pickup name of one BusGetRouteDetails
 * entry.
 */
package com.elrimex.mobileweb.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrimex.mobileweb.R;

import java.util.ArrayList;
import java.util.List;

public class RouteListAdapter extends ArrayAdapter<BusGetRouteDetails> {

    List<BusGetRouteDetails> routeList = new ArrayList<BusGetRouteDetails>();

    public RouteListAdapter(Context context, int textViewResourceId, List<BusGetRouteDetails> objects) {
        super(context, textViewResourceId,objects);
        // Keeps the same list that was passed to the ArrayAdapter constructor, so positions
        // counted by getCount match the indexes used in getView.
        this.routeList = objects;
    }


    @Override
    public int getCount() {
        int count = super.getCount();
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int pos = position;
        View itemView;
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused, so every call inflates a new row view.
        itemView = layoutInflater.inflate(R.layout.route_details_listview_item, null);

        TextView textviewTime = (TextView) itemView.findViewById(R.id.textViewRouteDetailTime);
        TextView textviewRoute = (TextView) itemView.findViewById(R.id.textViewRouteDetailRoute);


        // The time is shown followed by a hyphen, and the pickup name goes in the second text
        // view.
        textviewTime.setText(routeList.get(pos).getPickupPointTime()+"-");
        textviewRoute.setText(routeList.get(pos).getPickupPointName());

        return itemView;
    }
}
