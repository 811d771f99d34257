/*
 * Serializable holder of a single id string, read through getDivId; the class offers no setter.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

public class DivyangDetails implements Serializable {
    String divId;

    public String getDivId() {
        return divId;
    }
}
