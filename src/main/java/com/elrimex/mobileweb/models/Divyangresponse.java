/*
 * Maps a JSON response carrying one string value, skipping any other keys; the value stays null if
 * absent.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Divyangresponse {
	
	String GetDivyangStatuBYID;

	/**
	 * With Jackson's default naming this getter yields the key getDivyangStatuBYID, with a
	 * lowercase first letter.
	 */
	public String getGetDivyangStatuBYID() {
		return GetDivyangStatuBYID;
	}

	public void setGetDivyangStatuBYID(String getDivyangStatuBYID) {
		GetDivyangStatuBYID = getDivyangStatuBYID;
	}
	
	

}
