/*
 * Dialog that shows one agent's name and phone, a table of the deductions taken from that agent's
 * commission, and a row for adding another deduction. The constructor fills the deduction-type
 * combo from the database, keeps the matching DeductionType list, and then loads the table. Save
 * parses the percentage, builds an AgentDeduction from the agent and the chosen type, stores it
 * and reloads the table. The table therefore always shows the stored rows rather than local edits.
 */
package com.tormetra.insurance.mini;

import com.innate.cresterp.insurance.risk.entities.AgentDeduction;
import com.innate.cresterp.insurance.risk.entities.DeductionType;
import com.innate.cresterp.insurance.risk.persistence.AgentDeductionJpaController;
import com.innate.cresterp.medical.hospital.entities.PatientRecord;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Shows one agent with the deductions taken from the agent's commission, and adds new ones.
 */
public class JdgAgents extends javax.swing.JDialog {

    /**
     * Fixed for the life of the dialog; every query and every new deduction uses this record.
     */
    private final PatientRecord agent;
    /**
     * Built with null, so it uses the application-wide factory from JpaController.
     */
    private final AgentDeductionJpaController deductionManager = new AgentDeductionJpaController(null);
    /**
     * In the same order as the entries of jcboDeductionType, so a combo index is also an index
     * into this list.
     */
    private List<DeductionType> deductionTypes = new ArrayList<>();

    /**
     * Creates new form JdgAgents
     */
    public JdgAgents(java.awt.Frame parent, boolean modal, PatientRecord agent) {
        super(parent, modal);
        // Must run first, since it creates the label, combo and table that the following lines
        // fill; touching them before would hit null fields.
        initComponents();
        this.agent = agent;

        // Name and phone (nokCell) joined by a space; a missing phone shows as the text null.
        jLabel1.setText(agent.getName() + " " + agent.getNokCell());
        // Reads every DeductionType, and the loop adds their names in that same order, which keeps
        // combo index i pointing at deductionTypes.get(i).
        deductionTypes = deductionManager.getEntityManager().createQuery("SELECT d FROM DeductionType d", DeductionType.class).getResultList();
        for (DeductionType type : deductionTypes) {
            jcboDeductionType.addItem(type.getName());
        }
        // The table is filled last, after agent is set, because the query needs it.
        loadDeductions();
    }

    /**
     * Refills the table with the agent's deductions from the database.
     */
    private void loadDeductions() {
        // The cast holds because initComponents installs a DefaultTableModel.
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // Clears old rows first; without this, each reload after Save would append the whole list
        // again.
        model.setRowCount(0);
        // Filters on the agent entity, so JPA matches by its id.
        List<AgentDeduction> deductions = deductionManager.getEntityManager()
                .createQuery("SELECT a FROM AgentDeduction a WHERE a.agent = :agent", AgentDeduction.class)
                .setParameter("agent", agent).getResultList();
        for (AgentDeduction deduction : deductions) {
            // Values go in header order, Deduction then Percentage; for example, a type named Levy
            // at 2.5 shows as Levy and 2.5.
            model.addRow(new Object[]{deduction.getDeductionType().getName(), deduction.getPercentageDeduction()});
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jcboDeductionType = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jtxtPercentage = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // Closing disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title comes from the class's resource bundle under the key JdgAgents.title.
        setTitle(org.openide.util.NbBundle.getMessage(JdgAgents.class, "JdgAgents.title")); // NOI18N
        setLocationByPlatform(true);

        // Empty two-column model whose rows come from loadDeductions.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Deduction", "Percentage"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(JdgAgents.class, "JdgAgents.jLabel2.text")); // NOI18N

        // Six columns sets the preferred width of the percentage field.
        jtxtPercentage.setColumns(6);

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(JdgAgents.class, "JdgAgents.jButton1.text")); // NOI18N
        // Wires the button to jButton1ActionPerformed, which adds a deduction.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the label and table span the width; below them the combo stretches, while
        // the label, percentage field and button keep their preferred widths.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jcboDeductionType, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jtxtPercentage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        // Vertically the table takes the spare height, and the bottom row lines up on text
        // baselines.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jcboDeductionType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jtxtPercentage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        double percentage;
        try {
            // Trimmed, so " 2.5 " parses as 2.5; text like abc or an empty field raises
            // NumberFormatException.
            percentage = Double.parseDouble(jtxtPercentage.getText().trim());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Please enter the percentage as a number");
            // Nothing is stored on bad input, and the field keeps its text for correction.
            return;
        }
        AgentDeduction deduction = new AgentDeduction();
        deduction.setAgent(agent);
        // The selected index picks from the parallel list; for example, index 1 gives the second
        // type loaded.
        deduction.setDeductionType(deductionTypes.get(jcboDeductionType.getSelectedIndex()));
        deduction.setPercentageDeduction(percentage);
        // Stored in its own transaction before the reload, so the new row appears in the table.
        deductionManager.create(deduction);
        loadDeductions();
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    /**
     * Holds names only; the entities behind them sit in deductionTypes at the same indexes.
     */
    private javax.swing.JComboBox<String> jcboDeductionType;
    private javax.swing.JTextField jtxtPercentage;
    // End of variables declaration//GEN-END:variables
}
