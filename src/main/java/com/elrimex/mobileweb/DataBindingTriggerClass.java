/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.elrimex.mobileweb;

public class DataBindingTriggerClass {
}
