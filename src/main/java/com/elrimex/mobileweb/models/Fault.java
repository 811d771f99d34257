/*
 * Serializable pair of public fault code and fault text strings, filled directly by field.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON properties are skipped instead of failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Fault implements Serializable {
    public String faultcode;
    public String faultstring;
}
