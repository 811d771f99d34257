/*
 * Serializable wrapper holding one reference number string, filled by its constructor; the class
 * exposes no getter.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

public class GetReferenceNumberResponse implements Serializable {
    String referenceNumber;

    public GetReferenceNumberResponse(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }
}
