/*
 * Holds three strings, clnmonth, clndate and clnday, each with one getter and setter and no
 * parsing or checks, so any text, including null, is kept as given; it is Serializable.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

public class CalenderList implements Serializable {
    private String clnmonth;
    private String clndate;
    private String clnday;

    public String getClnmonth()
    {
        return this.clnmonth;
    }

    public void setClnmonth(String clnmonth)
    {
        this.clnmonth = clnmonth;
    }

    public String getClndate()
    {
        return this.clndate;
    }

    public void setClndate(String clndate)
    {
        this.clndate = clndate;
    }

    public String getClnday()
    {
        return this.clnday;
    }

    public void setClnday(String clnday)
    {
        this.clnday = clnday;
    }
}
