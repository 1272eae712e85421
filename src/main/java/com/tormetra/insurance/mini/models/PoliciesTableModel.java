/*
 * A four-column table model whose headers are client and policy, transaction date, receipt number
 * and premium.
 */
package com.tormetra.insurance.mini.models;

public class PoliciesTableModel extends ArrayTableModel {

    public PoliciesTableModel() {
        super("Client and Policy", "Transaction Date", "Receipt Number", "Premium");
    }
}
