/*
 * Holds the inputs a cancellation search is made with, as public mutable strings.
 */
package com.elrimex.mobileweb.models.ticket_cancellation;

import java.io.Serializable;

public class CancellationSearchParams implements Serializable {
    public String WSRefNo;
    public String pnr;
    public String mobile;
    public String email;
    public String txtPassword;
}
