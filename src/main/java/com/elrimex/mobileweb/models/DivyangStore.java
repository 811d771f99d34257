/*
 * Holds one DivyangDetails in a static field shared across the JVM; get returns null before any
 * set, and each set replaces the previous value.
 */
package com.elrimex.mobileweb.models;

public class DivyangStore {
	
    private static DivyangDetails divyangDetails;

    public static void setDivyangDetails(DivyangDetails value) {
    	divyangDetails = value;
    }

    public static DivyangDetails getDivyangDetails() {
        return divyangDetails;
    }
}
