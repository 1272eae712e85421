/*
 * Reassigns a policy to a chosen person record. The constructor looks up the policy and the record
 * by the two ids it is given, describes both in labels, and keeps the loaded objects in final
 * fields. The button handler sets the record as the policy's client, saves the policy through the
 * same controller that loaded it, confirms and closes. Closing the window without pressing the
 * button leaves the policy unchanged.
 */
package com.tormetra.insurance.mini;

import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;
import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;

import javax.swing.JOptionPane;

/**
 * Corrects a policy's client: shows the policy and a customer, and assigns that customer to the
 * policy.
 */
public class JdgFixErrors extends javax.swing.JDialog {

    /**
     * Held as a field so that the save in the button handler goes through the controller instance
     * that loaded the policy.
     */
    private final InsuranceMiniJpaController policyManager = new InsuranceMiniJpaController();
    private final InsuranceMini policy;
    private final PatientRecord customer;

    /**
     * Creates new form JdgFixErrors
     */
    public JdgFixErrors(java.awt.Frame parent, boolean modal, long policyId, long clientId) {
        super(parent, modal);
        initComponents();
        // Both lookups come after initComponents because the labels they feed are created there.
        policy = policyManager.findInsuranceMini(policyId);
        customer = new PatientRecordJpaController().findPatientRecord(clientId);

        // A policy without a client is shown as ORPHANED RECORD, the same marker the renewals list
        // uses.
        String name = "ORPHANED RECORD";
        if (policy.getClient() != null) {
            name = policy.getClient().getName();
        }
        jLabel1.setText("Policy: receipt " + policy.getReceiptNUmber() + ", policy " + policy.getPolicyNumber() + ", client " + name);
        // nokCell holds the record's phone number, shown next to the name.
        jLabel2.setText("Customer: " + customer.getName() + " " + customer.getNokCell());
        // Packed again because initComponents packed around empty labels. Without this call the
        // dialog keeps that smaller size and can cut off the text just set.
        pack();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(JdgFixErrors.class, "JdgFixErrors.title")); // NOI18N
        setLocationByPlatform(true);

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(JdgFixErrors.class, "JdgFixErrors.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton1, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // This changes the loaded policy object, and edit then writes it. The confirmation reads
        // the policy number, which this change leaves as it was.
        policy.setClient(customer);
        policyManager.edit(policy);
        JOptionPane.showMessageDialog(this, customer.getName() + " is now the client of policy " + policy.getPolicyNumber());
        // Disposed after the confirmation, so the same dialog cannot assign the customer a second
        // time.
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    // End of variables declaration//GEN-END:variables
}
