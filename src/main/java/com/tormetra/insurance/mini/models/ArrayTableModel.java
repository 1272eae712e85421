/*
 * Serves a Swing table from a plain two-dimensional array, with headings fixed by each subclass.
 */
package com.tormetra.insurance.mini.models;

import javax.swing.table.AbstractTableModel;

/**
 * A read-only table over rows built by the windows; a null row shows as empty cells.
 */
public abstract class ArrayTableModel extends AbstractTableModel {

    private final String[] columns;
    /**
     * Starts as an empty array so the table shows zero rows before setData.
     */
    private Object[][] data = new Object[0][];

    protected ArrayTableModel(String... columns) {
        this.columns = columns;
    }

    /**
     * Keeps the caller's array itself, so the row count follows its length.
     */
    public void setData(Object[][] data) {
        this.data = data;
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Each non-null row needs at least as many cells as there are headings, or this throws
        // ArrayIndexOutOfBoundsException.
        return data[row] == null ? null : data[row][column];
    }
}
