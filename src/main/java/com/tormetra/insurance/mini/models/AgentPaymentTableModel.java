/*
 * Fixes six column headings for agent payment rows; row cells follow this order.
 */
package com.tormetra.insurance.mini.models;

public class AgentPaymentTableModel extends ArrayTableModel {

    public AgentPaymentTableModel() {
        super("Client", "Date", "Commission", "Deducted", "Net Payout", "Status");
    }
}
