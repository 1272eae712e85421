/*
 * Fixes three column headings for agent rows; row cells follow this order.
 */
package com.tormetra.insurance.mini.models;

public class AgentTableModel extends ArrayTableModel {

    public AgentTableModel() {
        super("Agent", "Phone", "Deduction");
    }
}
