/*
 * Collects a number typed by the user and posts it to the policy server through RestClient,
 * together with a status and a submission id fixed at construction. The OK handler trims the text,
 * refuses an empty entry and calls send. It closes the dialog only when send reports success, so a
 * rejected number leaves the dialog open for correction; Cancel closes without sending. send, the
 * two fields and jLabel1 are protected, so a subclass can relabel the form and route the number to
 * another server call while reusing the same handler.
 */
package com.tormetra.insurance.mini;

import com.tormetra.insurance.mini.services.RestClient;

import javax.swing.JOptionPane;

/**
 * Asks for the policy number of a submission and sends it to the policy server together with the
 * submission's next status. JdgReceiptNumberUpdate reuses this dialog for the receipt number.
 */
public class JdgPolicyNumber extends javax.swing.JDialog {

    /**
     * The server's id of the submission.
     */
    protected final String foreignId;
    /**
     * The status the submission moves to when the number is taken.
     */
    protected final String status;

    /**
     * Creates new form JdgPolicyNumber
     */
    public JdgPolicyNumber(java.awt.Frame parent, boolean modal, String foreignId, String status) {
        super(parent, modal);
        initComponents();
        // The fields may be set after initComponents because only send reads them, and send runs
        // only on a button press.
        this.foreignId = foreignId;
        this.status = status;
    }

    /**
     * Sends the number to the policy server; false when the server did not take it.
     */
    protected boolean send(String number) {
        // The argument order is number, then status, then submission id. The boolean result goes
        // back unchanged to the OK handler.
        return RestClient.update_policy_number(number, status, foreignId);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jtxtNumber = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(JdgPolicyNumber.class, "JdgPolicyNumber.title")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(JdgPolicyNumber.class, "JdgPolicyNumber.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(JdgPolicyNumber.class, "JdgPolicyNumber.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButton2, org.openide.util.NbBundle.getMessage(JdgPolicyNumber.class, "JdgPolicyNumber.jButton2.text")); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jtxtNumber, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jtxtNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Trimming means "  A-17 " is sent as "A-17", and an entry of only spaces counts as empty.
        String number = jtxtNumber.getText().trim();
        if (number.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter the number first");
        } else if (!send(number)) {
            JOptionPane.showMessageDialog(this, "The policy server did not take the number, please try again");
        } else {
            // This success branch and Cancel are the only paths in this class that close the
            // dialog.
            dispose();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel closes without calling send.
        dispose();
    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    /**
     * Protected, unlike the other components, so JdgReceiptNumberUpdate can change the prompt
     * text.
     */
    protected javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jtxtNumber;
    // End of variables declaration//GEN-END:variables
}
