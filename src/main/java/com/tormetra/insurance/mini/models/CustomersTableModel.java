/*
 * Fixes three column headings for customer rows; row cells follow this order.
 */
package com.tormetra.insurance.mini.models;

public class CustomersTableModel extends ArrayTableModel {

    public CustomersTableModel() {
        super("Customer", "Phone", "Notes");
    }
}
