/*
 * Renders a bus seat map in a RecyclerView and tracks which seats the user picks. Adapter position
 * 0 is a fixed row that shows only the steering wheel. Each later position binds one SeatRow: it
 * shows the row's seats, paints each one through setSeatImage from the booked, conductor and
 * available sets in ServiceSeatDetails, and wires taps on available seats. Taps add or remove seat
 * numbers in selectedSeats, up to the passenger count from SearchParams. Reaching that count hands
 * the chosen Seat objects to the subclass through allSeatsSelected.
 */
package com.elrimex.mobileweb.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class SeatSelectionAdapter extends RecyclerView.Adapter<SeatSelectionAdapter.ViewHolder> {

    /**
     * Rows shown from adapter position 1 onward, so list index i appears at position i + 1. The
     * constructor replaces this default with the list passed in; if that list is null,
     * getItemCount reports zero items.
     */
    List<SeatRow> seatRowList = new ArrayList<>();
    /**
     * Seat numbers the user has picked. The click handler keeps its size at or below
     * SearchParams.getNumOfPassengers, and each rebind reads it to redraw picked seats with the
     * selected drawable.
     */
    Set<Integer> selectedSeats;
    Set<Integer> reservedSeats;
    /**
     * Maps seat number to Seat and is filled as rows are bound. getSelectedSeats resolves numbers
     * through it, so a seat is present only after its row has been bound once, and a later bind
     * overwrites the entry with that row's current Seat.
     */
    Map<Integer, Seat> allSeats;

    Set<Integer> ladiesSeats;

    ServiceSeatDetails serviceSeatDetails;
    SearchParams searchParams;
    Context context;

    String srv_class_id;
    /**
     * Compared as a string, ignoring case. The values 64, 188 and 191 switch every drawable in
     * this class to its sleeper variant.
     */
    String class_layout_id;

    public SeatSelectionAdapter(Context context, List<SeatRow> seatRowList, ServiceSeatDetails serviceSeatDetails,
                                SearchParams searchParams, String class_layout_id, String srv_class_id){
        this.seatRowList = seatRowList;
        selectedSeats = new HashSet<>();
        reservedSeats = new HashSet<>();
        allSeats = new LinkedHashMap<>();
        this.serviceSeatDetails=serviceSeatDetails;
        this.searchParams = searchParams;
        this.context=context;
        this.class_layout_id=class_layout_id;
        this.srv_class_id=srv_class_id;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seat_row_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The holder is kept out of the recycle pool, so the listeners and visibility set for this
        // position stay with this row's views.
        holder.setIsRecyclable(false);

        // Position 0 has no SeatRow behind it. It hides the first five slots and reuses slot 5's
        // image view to draw the steering wheel.
        if(position == 0) {
            //first row only shows the steering
            for(int i=0;i<5;i++) {
                holder.seatNumberTexts[i].setVisibility(View.GONE);
                holder.seatCheckboxes[i].setVisibility(View.GONE);
            }

            holder.seatCheckboxes[5].setImageResource(R.drawable.steering);
            holder.seatNumberTexts[5].setVisibility(View.GONE);
            holder.seatLayouts[5].setVisibility(View.VISIBLE);

        }

        else {
            // Shifts by one for the steering row: position 3 reads seatRowList.get(2).
            SeatRow row = seatRowList.get(position - 1);
            for(int j=0; j < AppConstants.SEAT_ROW_COUNT; j++) {
                // Seats in a row are numbered from 1, so slot j shows seat j + 1 and slot 0 shows
                // seat 1.
                Seat seat = row.getSeat(j+1);

                // A null or 0 seat number marks an empty place in the row; the else branch below
                // hides that slot.
                if(seat.getSeatNo() != null && seat.getSeatNo() != 0) {
                    allSeats.put(seat.getSeatNo(), seat);
                    holder.seatCheckboxes[j].setVisibility(View.VISIBLE);
                    // The Seat is stored on the view so the click listener can read which seat was
                    // tapped.
                    holder.seatCheckboxes[j].setTag(seat);
                    // Seat 12 shows as "12 " followed by its description.
                    holder.seatNumberTexts[j].setText(seat.getSeatNo() + " " + seat.getDescription());

                    // The booking state is painted first and then overwritten with the selected
                    // drawable when the seat is already picked, so a rebind keeps showing the
                    // user's choice.
                    setSeatImage(holder.seatCheckboxes[j], seat);
                    if(selectedSeats.contains(seat.getSeatNo())) {
                        holder.seatCheckboxes[j].setImageResource(class_layout_id.equalsIgnoreCase("64") ||
                                class_layout_id.equalsIgnoreCase("188") ||
                                class_layout_id.equalsIgnoreCase("191") ? R.drawable.selected_sleeper : R.drawable.selected_seat);
                    }

                    // Only seats in the available or available-ladies sets get a tap handler;
                    // booked and conductor seats are never given one here.
                    if(serviceSeatDetails.getAvailableSeats().contains(seat.getSeatNo()) || serviceSeatDetails.getAvailableLadiesSeats().contains(seat.getSeatNo())) {
                        holder.seatCheckboxes[j].setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Seat seat = ((Seat) v.getTag());

                                // Tapping a picked seat unpicks it. setSeatImage repaints it from
                                // its booking state, which for a seat that reached this handler is
                                // an available or available-ladies drawable.
                                if (selectedSeats.contains(seat.getSeatNo())) { //seat already selected, need to deselect it
                                    setSeatImage((ImageView) v, seat);// restore seat image

                                    if (selectedSeats.contains(seat.getSeatNo())) //deselect
                                        selectedSeats.remove(seat.getSeatNo());
                                } else if (selectedSeats.size() < searchParams.getNumOfPassengers()) //select if currently selected is less than required passengers
                                {
                                // Reached only while fewer seats are picked than there are
                                // passengers. Example with 2 passengers: picking seat 5 and then
                                // seat 9 fires allSeatsSelected. A tap on seat 11 after that is
                                // ignored until one of the picked seats is tapped again.
                                if(class_layout_id.equalsIgnoreCase("64") ||
                                        class_layout_id.equalsIgnoreCase("188") ||
                                        class_layout_id.equalsIgnoreCase("191") ) {
                                    ((ImageView) v).setImageResource(R.drawable.selected_sleeper);
                                }
                                else {
                                    ((ImageView) v).setImageResource(R.drawable.selected_seat);
                                }


                                    selectedSeats.add(seat.getSeatNo());

                                    // Fires each time the count reaches the passenger total, so
                                    // unpicking a seat and picking another fires it again with the
                                    // new set.
                                    if (getSelectedSeats().size() == searchParams.getNumOfPassengers()) {
                                        allSeatsSelected(getSelectedSeats());
                                    }
                                }
                            }
                        });


                    }
                } else {
                    // Empty places keep their slot hidden so the row keeps its gaps.
                    holder.seatCheckboxes[j].setVisibility(View.GONE);
                    holder.seatNumberTexts[j].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Checks the seat against the sets in a fixed order: booked ladies, booked, conductor,
     * available ladies, then available, and the first match wins. A seat in none of the sets keeps
     * whatever drawable the view already had. Only the plain available branch also marks the view
     * focusable, clickable and enabled.
     */
    public void setSeatImage(ImageView img, Seat seat) {

        //sleeper layouts
        if(class_layout_id.equalsIgnoreCase("64") ||
                class_layout_id.equalsIgnoreCase("188") ||
                class_layout_id.equalsIgnoreCase("191") ) {

            if (serviceSeatDetails.getBookedLadiesSeats().contains(seat.getSeatNo())) {
                img.setImageResource(R.drawable.booked_ladies_sleeper);
            } else if (serviceSeatDetails.getBookedSeats().contains(seat.getSeatNo())) {
                img.setImageResource(R.drawable.booked_sleeper);
            } else if (serviceSeatDetails.getConductorSeats().contains(seat.getSeatNo())) {
                // Conductor seats reuse the booked drawable, so they look taken.
                img.setImageResource(R.drawable.booked_sleeper);
            } else if (serviceSeatDetails.getAvailableLadiesSeats().contains(seat.getSeatNo())) {
                img.setImageResource(R.drawable.available_ladies_sleeper);
            } else if (serviceSeatDetails.getAvailableSeats().contains(seat.getSeatNo())) {
                img.setImageResource(R.drawable.available_sleeper);
                img.setFocusable(true);
                img.setClickable(true);
                img.setEnabled(true);
            }
        }
        else {
            if (serviceSeatDetails.getBookedLadiesSeats().contains(seat.getSeatNo())) {
                img.setImageResource(R.drawable.booked_ladies_seat);
            } else if (serviceSeatDetails.getBookedSeats().contains(seat.getSeatNo())) {
                img.setImageResource(R.drawable.booked_seat_new);
            } else if (serviceSeatDetails.getConductorSeats().contains(seat.getSeatNo())) {
                img.setImageResource(R.drawable.booked_seat_new);
            } else if (serviceSeatDetails.getAvailableLadiesSeats().contains(seat.getSeatNo())) {
                img.setImageResource(R.drawable.ladies_seat);
            } else if (serviceSeatDetails.getAvailableSeats().contains(seat.getSeatNo())) {
                img.setImageResource(R.drawable.available_seat_new);
                img.setFocusable(true);
                img.setClickable(true);
                img.setEnabled(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one item for the steering row, so 4 rows give 5 items.
        return seatRowList != null ? seatRowList.size() + 1 : 0;
    }

    /**
     * Resolves each picked number to its Seat through allSeats and skips any number not yet bound.
     * The result follows the hash set's iteration order, not the order of taps.
     */
    public ArrayList<Seat> getSelectedSeats() {
        ArrayList<Seat> selectedSeats = new ArrayList<>();
        for(int seatNo: this.selectedSeats) {
            if(allSeats.containsKey(seatNo))
                selectedSeats.add(allSeats.get(seatNo));
        }

        return selectedSeats;
    }

    /**
     * Holds the six seat slots of seat_row_item, each a container, an image view used as the tap
     * target, and a label. The lookups fill indexes 0 to 5, so the arrays sized by SEAT_ROW_COUNT
     * and the bind loop line up only when that constant is 6.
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
     * Called from the click handler with the resolved seats once the picked count equals the
     * passenger count; the subclass decides what follows.
     */
    public abstract void allSeatsSelected(ArrayList<Seat> seats);
}
