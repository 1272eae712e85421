/*
 * Fills a table of renewal candidates once, when the dialog is created, showing client name,
 * phone, policy number and expiry date. The constructor computes a cut-off 30 days from now. It
 * then queries the policies whose period expires on or before that day, in ascending expiry order,
 * and turns each into a row. The Close button only disposes the dialog, and nothing reloads the
 * table while it is open.
 */
package com.tormetra.insurance.mini;

import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.persistence.TemporalType;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the policies due for renewal: those expiring within the next 30 days or already expired,
 * soonest first.
 */
public class JdgRenewals extends javax.swing.JDialog {

    /**
     * Creates new form JdgRenewals
     */
    public JdgRenewals(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // Adding 30 to DAY_OF_MONTH rolls into later months as needed. From the 10th of a 31-day
        // month, for example, the cut-off is the 9th of the next month.
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.DAY_OF_MONTH, 30);
        // There is no lower bound, so a policy that expired long ago stays listed. Binding as DATE
        // drops the time of day, so a policy expiring on the cut-off day itself is included. The
        // path c.period is an inner join, so policies without a period are left out.
        List<InsuranceMini> policies = new InsuranceMiniJpaController().getEntityManager()
                .createQuery("SELECT c FROM InsuranceMini c WHERE c.period.expiryDate <= :limit ORDER BY c.period.expiryDate", InsuranceMini.class)
                .setParameter("limit", limit.getTime(), TemporalType.DATE).getResultList();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // Period and expiry date are never null here, because the query's comparison excludes rows
        // where either is missing. The format call below therefore needs no guard.
        for (InsuranceMini policy : policies) {
            // A policy without a client still gets a row, with ORPHANED RECORD as its name and a
            // blank phone, so it still shows up in the list.
            String name = "ORPHANED RECORD";
            String phone = "";
            if (policy.getClient() != null) {
                name = policy.getClient().getName();
                phone = policy.getClient().getNokCell();
            }
            model.addRow(new Object[]{name, phone, policy.getPolicyNumber(), sdf.format(policy.getPeriod().getExpiryDate())});
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(JdgRenewals.class, "JdgRenewals.title")); // NOI18N

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Client", "Phone", "Policy Number", "Expiry Date"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(JdgRenewals.class, "JdgRenewals.jButton1.text")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    // End of variables declaration//GEN-END:variables
}
