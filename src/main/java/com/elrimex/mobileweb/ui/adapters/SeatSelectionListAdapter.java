/*
 * Draws the same seat map with a BaseAdapter: position 0 is the steering row and each later
 * position is one SeatRow. getView reuses the convert view when it is given one and looks up the
 * six seat slots again on every call. It resets visibility and click listeners so a reused view
 * shows nothing from its previous row. Taps on available seats fill selectedSeats up to the
 * passenger count from SearchParams, and reaching that count passes the chosen Seat objects to
 * allSeatsSelected. Every seat uses the standard seat drawables, with no sleeper variant.
 */
package com.elrimex.mobileweb.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.models.SeatRow;
import com.elrimex.mobileweb.models.ServiceSeatDetails;
import com.elrimex.mobileweb.utils.AppConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SeatSelectionListAdapter extends BaseAdapter {

    List<SeatRow> seatRowList = new ArrayList<>();
    Set<Integer> selectedSeats;
    Set<Integer> reservedSeats;
    /**
     * Maps seat number to Seat. Only the first Seat seen for a number is kept, because later binds
     * skip numbers that are already present.
     */
    Map<Integer, Seat> allSeats;

    Set<Integer> ladiesSeats;

    ServiceSeatDetails serviceSeatDetails;
    SearchParams searchParams;
    Context context;

    public SeatSelectionListAdapter(Context context, List<SeatRow> seatRowList, ServiceSeatDetails serviceSeatDetails,
                                    SearchParams searchParams){
        this.seatRowList = seatRowList;
        selectedSeats = new HashSet<>();
        reservedSeats = new HashSet<>();
        allSeats = new LinkedHashMap<>();
        this.serviceSeatDetails=serviceSeatDetails;
        this.searchParams = searchParams;
        this.context=context;
    }


    /**
     * Uses the same priority as the recycler adapter's standard branch: booked ladies, booked,
     * conductor, available ladies, then available. A seat in none of the sets keeps its current
     * drawable, and this version never changes focusable, clickable or enabled.
     */
    public void setSeatImage(ImageView seatImage, Seat seat) {
        if (serviceSeatDetails.getBookedLadiesSeats().contains(seat.getSeatNo())) {
            seatImage.setImageResource(R.drawable.booked_ladies_seat);
        } else if (serviceSeatDetails.getBookedSeats().contains(seat.getSeatNo())) {
            seatImage.setImageResource(R.drawable.booked_seat_new);
        } else if (serviceSeatDetails.getConductorSeats().contains(seat.getSeatNo())) {
            seatImage.setImageResource(R.drawable.booked_seat_new);
        } else if (serviceSeatDetails.getAvailableLadiesSeats().contains(seat.getSeatNo())) {
            seatImage.setImageResource(R.drawable.ladies_seat);
        } else if (serviceSeatDetails.getAvailableSeats().contains(seat.getSeatNo())) {
            seatImage.setImageResource(R.drawable.available_seat_new);
        }
    }

    /**
     * Resolves picked numbers through allSeats and skips any that are not yet bound. The order
     * follows the hash set's iteration.
     */
    public ArrayList<Seat> getSelectedSeats() {
        ArrayList<Seat> selectedSeats = new ArrayList<>();
        for(int seatNo: this.selectedSeats) {
            if(allSeats.containsKey(seatNo))
                selectedSeats.add(allSeats.get(seatNo));
        }

        return selectedSeats;
    }


    @Override
    public int getCount() {
        // Counts the steering row too, so 3 rows give 4 positions.
        return seatRowList != null ? seatRowList.size()+1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return seatRowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // The list passes back a previously returned row view for reuse, so a new one is inflated
        // only when none is offered.
        if(view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.seat_row_item, parent, false);
        }

        // A new holder is built on every call because nothing is stored on the view, which repeats
        // the six-slot lookups each time.
        SeatSelectionListAdapter.ViewHolder holder = new SeatSelectionListAdapter.ViewHolder(view);

        if(position == 0) {
            //first row only shows the steering
            for(int i=0;i<5;i++) {
                holder.seatNumberTexts[i].setVisibility(View.GONE);
                holder.seatCheckboxes[i].setVisibility(View.GONE);
            }

            // A reused view may have hidden slot 5 or given it a tap handler for an earlier row,
            // so both are reset explicitly here.
            holder.seatCheckboxes[5].setVisibility(View.VISIBLE);
            holder.seatCheckboxes[5].setImageResource(R.drawable.steering);
            holder.seatCheckboxes[5].setOnClickListener(null);
            holder.seatNumberTexts[5].setVisibility(View.GONE);
            holder.seatLayouts[5].setVisibility(View.VISIBLE);

        }

        else {
            SeatRow row = seatRowList.get(position - 1);
            for(int j=0; j < AppConstants.SEAT_ROW_COUNT; j++) {
                Seat seat = row.getSeat(j+1);

                if(seat.getSeatNo() != null && seat.getSeatNo() != 0) {
                    if(!allSeats.containsKey(seat.getSeatNo()))
                        allSeats.put(seat.getSeatNo(), seat);
                    holder.seatCheckboxes[j].setVisibility(View.VISIBLE);
                    holder.seatCheckboxes[j].setTag(seat);
                    holder.seatNumberTexts[j].setText(seat.getSeatNo() + "");
                    // Shown again because a reused view may have hidden this label for an empty
                    // place in its previous row.
                    holder.seatNumberTexts[j].setVisibility(View.VISIBLE);

                    setSeatImage(holder.seatCheckboxes[j], seat);
                    // Applied after setSeatImage, so a picked seat keeps the selected drawable
                    // when its row is drawn again.
                    if (selectedSeats.contains(seat.getSeatNo()))
                        holder.seatCheckboxes[j].setImageResource(R.drawable.selected_seat);
                    if(serviceSeatDetails.getAvailableSeats().contains(seat.getSeatNo()) || serviceSeatDetails.getAvailableLadiesSeats().contains(seat.getSeatNo())) {
                        holder.seatCheckboxes[j].setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Seat seat = ((Seat) v.getTag());

                                if (selectedSeats.contains(seat.getSeatNo())) { //seat already selected, need to deselect it
                                    // Repaints the seat from its booking state before its number
                                    // leaves the picked set.
                                    setSeatImage((ImageView) v, seat);// restore seat image

                                    if (selectedSeats.contains(seat.getSeatNo())) //deselect
                                        selectedSeats.remove(seat.getSeatNo());
                                } else if (selectedSeats.size() < searchParams.getNumOfPassengers()) //select if currently selected is less than required passengers
                                {
                                    ((ImageView) v).setImageResource(R.drawable.selected_seat);
                                    // Taps beyond the passenger count are ignored. With 3
                                    // passengers, the third pick fires allSeatsSelected, and a tap
                                    // on a fourth unpicked seat does nothing.
                                    selectedSeats.add(seat.getSeatNo());

                                    if (getSelectedSeats().size() == searchParams.getNumOfPassengers()) {
                                        allSeatsSelected(getSelectedSeats());
                                    }
                                }
                            }
                        });


                    } else {
                        // Clears any handler that a reused view carries from an available seat in
                        // its previous row, so booked and conductor seats here cannot be picked.
                        holder.seatCheckboxes[j].setOnClickListener(null);
                    }
                } else {
                    // Empty places hide both the image and the label, since a reused view may have
                    // shown them.
                    holder.seatCheckboxes[j].setVisibility(View.GONE);
                    holder.seatNumberTexts[j].setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    /**
     * Used here only as a bundle of view lookups. It has the same six-slot layout, and the same
     * need for SEAT_ROW_COUNT to be 6, as the recycler adapter's holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View seatLayouts[] = new View[AppConstants.SEAT_ROW_COUNT];
        ImageView seatCheckboxes[] = new ImageView[AppConstants.SEAT_ROW_COUNT];
        TextView seatNumberTexts[] = new TextView[AppConstants.SEAT_ROW_COUNT];
        public ViewHolder(@NonNull View view) {
            super(view);

            seatLayouts[0] = view.findViewById(R.id.seat1_layout);
            seatLayouts[1] = view.findViewById(R.id.seat2_layout);
            seatLayouts[2] = view.findViewById(R.id.seat3_layout);
            seatLayouts[3] = view.findViewById(R.id.seat4_layout);
            seatLayouts[4] = view.findViewById(R.id.seat5_layout);
            seatLayouts[5] = view.findViewById(R.id.seat6_layout);

            seatCheckboxes[0] = view.findViewById(R.id.seat1);
            seatCheckboxes[1] = view.findViewById(R.id.seat2);
            seatCheckboxes[2] = view.findViewById(R.id.seat3);
            seatCheckboxes[3] = view.findViewById(R.id.seat4);
            seatCheckboxes[4] = view.findViewById(R.id.seat5);
            seatCheckboxes[5] = view.findViewById(R.id.seat6);

            seatNumberTexts[0] = view.findViewById(R.id.seat1_text);
            seatNumberTexts[1] = view.findViewById(R.id.seat2_text);
            seatNumberTexts[2] = view.findViewById(R.id.seat3_text);
            seatNumberTexts[3] = view.findViewById(R.id.seat4_text);
            seatNumberTexts[4] = view.findViewById(R.id.seat5_text);
            seatNumberTexts[5] = view.findViewById(R.id.seat6_text);
        }
    }

    /**
     * Called with the resolved seats once the picked count equals the passenger count.
     */
    public abstract void allSeatsSelected(ArrayList<Seat> seats);
}
