/*
 * Stand-in for com.cartodb.CartoDBException (CartoDB Java client): a query the SQL API refused.
 */
package com.cartodb;

public class CartoDBException extends Exception {

    public CartoDBException(String message) {
        super(message);
    }
}
