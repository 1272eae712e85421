/*
 * Lets the user pick a date range and opens a bordereaux statement of the policies whose period's
 * transaction date falls inside it. initComponents builds two date pickers and a button. The
 * button handler reads both pickers and runs a JPQL query through an entity manager obtained from
 * the policy controller. It then passes the resulting list, with a title naming the range, to
 * CustomerDBMiniTopComponent.showBordStatement. Each press runs a new query, so changing the dates
 * and pressing again opens another statement.
 */
package com.tormetra.insurance.mini;

import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.TemporalType;

import net.sf.jasperreports.engine.JRException;

import org.openide.util.Exceptions;

/**
 * Opens the bordereaux statement for the policies transacted between two dates, both inclusive.
 */
public class JdgDisplayReports extends javax.swing.JDialog {

    /**
     * Creates new form JdgDisplayReports
     */
    public JdgDisplayReports(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        startDate = new datechooser.beans.DateChooserCombo();
        jLabel2 = new javax.swing.JLabel();
        endDate = new datechooser.beans.DateChooserCombo();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modeless whatever the constructor's modal flag, so the report frames it opens are not
        // blocked while it stays open.
        setModalityType(null);
        setTitle(org.openide.util.NbBundle.getMessage(JdgDisplayReports.class, "JdgDisplayReports.title")); // NOI18N
        setLocationByPlatform(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(JdgDisplayReports.class, "JdgDisplayReports.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(JdgDisplayReports.class, "JdgDisplayReports.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(JdgDisplayReports.class, "JdgDisplayReports.jButton1.text")); // NOI18N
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
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(startDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(endDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Converts each picker's selected value to the Date that the query binds and the title
        // formats.
        Date from = startDate.getSelectedDate().getTime();
        Date to = endDate.getSelectedDate().getTime();
        // Bound as dates, so the time of day the fields may carry is dropped and both ends count.
        List<InsuranceMini> policies = new InsuranceMiniJpaController().getEntityManager()
                .createQuery("SELECT c FROM InsuranceMini c WHERE c.period.transactionDate BETWEEN :from AND :to ORDER BY c.period.transactionDate DESC", InsuranceMini.class)
                .setParameter("from", from, TemporalType.DATE).setParameter("to", to, TemporalType.DATE).getResultList();
        // The pattern gives a two-digit day, the month's short name in the default locale and a
        // four-digit year. The title shows the chosen bounds, not the dates of the policies found.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            // A JRException from building the report is logged through the NetBeans Exceptions
            // utility. The dialog is not disposed, so the user can adjust the dates and try again.
            CustomerDBMiniTopComponent.showBordStatement("Bordereaux Statement " + sdf.format(from) + " to " + sdf.format(to), policies);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private datechooser.beans.DateChooserCombo endDate;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private datechooser.beans.DateChooserCombo startDate;
    // End of variables declaration//GEN-END:variables
}
