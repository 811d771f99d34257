/*
 * Serializable pair of public PNR and mobile number strings, set directly by field.
 */
package com.elrimex.mobileweb.models.print_sms;

import java.io.Serializable;

public class PrintSmsParam implements Serializable {
    public String pnrNo;
    public String mobileNo;
}
