/*
 * Declares an empty class with no fields or methods.
 */
package com.elrimex.mobileweb.ui.activities.payment_gateway;

public class TransactionInfoPaytm {
}
