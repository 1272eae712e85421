/*
 * Dialog that takes a customer's name and phone and saves them as a new PatientRecord marked
 * CLIENT. Save refuses a blank name, stores the record through PatientRecordJpaController and
 * closes the dialog. After that, getClient returns the stored record, or null if the window was
 * closed without saving. When the dialog is modal, setVisible(true) returns only after that close,
 * so the read can follow it directly.
 */
package com.tormetra.insurance.mini;

import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;

import javax.swing.JOptionPane;

/**
 * Form for a new customer: saves a record with nokName "CLIENT" and the phone as its cell number.
 */
public class JdgClient extends javax.swing.JDialog {

    /**
     * The customer saved, null until Save stores one.
     */
    private PatientRecord client;

    /**
     * Creates new form JdgClient
     */
    public JdgClient(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Builds the fields and the button; the form starts empty, so nothing else needs setting.
        initComponents();
    }

    /**
     * Stays null when the window is closed without Save.
     */
    public PatientRecord getClient() {
        return client;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jtxtName = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jtxtPhone = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // Closing by the window button disposes the dialog and leaves client null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title comes from the class's resource bundle under the key JdgClient.title.
        setTitle(org.openide.util.NbBundle.getMessage(JdgClient.class, "JdgClient.title")); // NOI18N
        setLocationByPlatform(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(JdgClient.class, "JdgClient.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(JdgClient.class, "JdgClient.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(JdgClient.class, "JdgClient.jButton1.text")); // NOI18N
        // Wires the button to jButton1ActionPerformed, the save step.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels sit in a left column and the fields in a right column that stretches from 280
        // wide, with the button at the right edge below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jtxtName, javax.swing.GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                    .addComponent(jtxtPhone)
                    .addComponent(jButton1, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Vertically each label lines up with its field on the baseline, and the spare height goes
        // below the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jtxtName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jtxtPhone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Checks the trimmed text, so a name of only spaces counts as empty; the phone has no
        // check and may be saved empty.
        if (jtxtName.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter the customer's name");
            // Returns before anything is created, so the dialog stays open and client stays null.
            return;
        }
        client = new PatientRecord();
        client.setName(jtxtName.getText().trim());
        // CLIENT is the marker that separates customers from agents, who carry AGENT.
        client.setNokName("CLIENT");
        // The phone is stored trimmed in nokCell; for example, " 0772 " becomes "0772".
        client.setNokCell(jtxtPhone.getText().trim());
        // Persists in its own transaction before closing, so the record is stored by the time
        // getClient is read.
        new PatientRecordJpaController().create(client);
        // Closes the dialog; a modal show returns to whoever opened it.
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField jtxtName;
    private javax.swing.JTextField jtxtPhone;
    // End of variables declaration//GEN-END:variables
}
