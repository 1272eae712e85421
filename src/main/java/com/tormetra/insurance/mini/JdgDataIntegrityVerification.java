/*
 * Builds a table of incomplete policy records once, when the dialog is created. The constructor
 * loads the policies returned by findInuranceMiniEntities and tests four references on each. It
 * adds a row only for a policy that lacks at least one of them, so an empty table means none was
 * found. Nothing refreshes the table afterwards; opening a new dialog runs the check again.
 */
package com.tormetra.insurance.mini;

import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * Lists the policies that lack a client, currency, policy type or period, which the reports leave
 * out, with what each one lacks.
 */
public class JdgDataIntegrityVerification extends javax.swing.JDialog {

    /**
     * Creates new form JdgDataIntegrityVerification
     */
    public JdgDataIntegrityVerification(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // The cast relies on initComponents having just installed a DefaultTableModel with the
        // four columns, so this line must stay after that call.
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        for (InsuranceMini policy : new InsuranceMiniJpaController().findInuranceMiniEntities()) {
            // Collects the names of the missing references in check order. For example, a policy
            // with neither client nor period gets the cell text "client, period".
            List<String> missing = new ArrayList<>();
            if (policy.getClient() == null) {
                missing.add("client");
            }
            if (policy.getCurrency() == null) {
                missing.add("currency");
            }
            if (policy.getPolicyType() == null) {
                missing.add("policy type");
            }
            if (policy.getPeriod() == null) {
                missing.add("period");
            }
            // Complete policies add no row. The Record column holds the entity id, so a row can
            // still be traced when its receipt or policy number is empty.
            if (!missing.isEmpty()) {
                model.addRow(new Object[]{policy.getId(), policy.getReceiptNUmber(), policy.getPolicyNumber(), String.join(", ", missing)});
            }
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(JdgDataIntegrityVerification.class, "JdgDataIntegrityVerification.title")); // NOI18N
        setLocationByPlatform(true);

        // Starts with no rows; the constructor fills it.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Record", "Receipt Number", "Policy Number", "Missing"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    // End of variables declaration//GEN-END:variables
}
