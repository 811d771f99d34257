/*
 * Carries the state of one ticket cancellation flow: search inputs, the passengers found for a
 * PNR, the passengers picked, a full-or-partial flag and each step's result.
 */
package com.elrimex.mobileweb.models.ticket_cancellation;

import java.io.Serializable;
import java.util.List;

public class BookingCancellation implements Serializable {

    public CancellationSearchParams cancellationSearchParams;

    public GetAllPassengerDetailsByPnrNoResponse[] getAllPassengerDetailsByPnrNoResponse;
    /**
     * Java serialization of this object succeeds only if the List assigned here is itself
     * serializable, such as an ArrayList.
     */
    public List<GetAllPassengerDetailsByPnrNoResponse> selectedPassengers;

    public boolean isPartialCancellation;

    // for full cancellation
    public GetFullCancellationDetailsResponse getFullCancellationDetailsResponse;
    public GetFullCancellationTransactionDetailsResponse getFullCancellationTransactionDetailsResponse;
    public ConfirmFullCancellationResponse confirmFullCancellationResponse;

    //for partial cancellation
    public GetPartialCancellationDetailsResponse getPartialCancellationDetailsResponse;
    public GetPartialCancellationTransactionDetailsResponse getPartialCancellationTransactionDetailsResponse;
    public ConfirmPartialCancellationResponse confirmPartialCancellationResponse;

}
