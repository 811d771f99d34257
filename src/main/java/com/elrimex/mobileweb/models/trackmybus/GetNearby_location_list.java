/*
 * Empty Serializable class with no fields, so its instances carry no data.
 */
package com.elrimex.mobileweb.models.trackmybus;

import java.io.Serializable;

public class GetNearby_location_list implements Serializable {
}
