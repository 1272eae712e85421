package com.tormetra.insurance.mini;

import com.innate.cresterp.insurance.risk.entities.AgentDeduction;
import com.innate.cresterp.insurance.risk.entities.AgentPayout;
import com.innate.cresterp.insurance.risk.entities.Currency;
import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.entities.SystemUser;
import com.innate.cresterp.insurance.risk.persistence.AgentDeductionJpaController;
import com.innate.cresterp.insurance.risk.persistence.AgentPayoutJpaController;
import com.innate.cresterp.insurance.risk.persistence.CurrencyJpaController;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;
import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.security.PrivilegeManagement;
import com.innate.cresterp.security.RolesEnum;
import com.innate.cresterp.security.SecuritySettings;
import com.innate.cresterp.security.entities.Company;
import com.innate.cresterp.security.persistence.CompanyJpaController;
import com.tormetra.insurance.mini.models.AgentPaymentTableModel;

import java.awt.Dimension;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JRViewer;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;

/**
 * Dialog for one agent's commissions. It lists policies with the commission, the agent's
 * percentage deductions and the net payout, either as a report or in the table, and records
 * payouts as AgentPayout rows.
 */
public class JdgAgentPayout extends javax.swing.JDialog {

    private PatientRecord agent;
    /**
     * Policies from the last showAgentBod(int) or showAgentBodFiltered listing. The table rows and
     * both payout buttons work from this list.
     */
    private List<InsuranceMini> agentpolicies = new ArrayList<>();
    /**
     * Cache of all payouts, read again at the start of each listing and in loadAgentPayouts.
     */
    private List<AgentPayout> payouts = new ArrayList<>();
    private InsuranceMiniJpaController policyManager = new InsuranceMiniJpaController();
    private AgentPayoutJpaController payoutManager = new AgentPayoutJpaController();
    private List<Currency> currencies = new ArrayList<>();
    private AgentPaymentTableModel paymentTableModel = new AgentPaymentTableModel();

    /**
     * Creates new form JdgAgentPayout
     *
     * @param parent
     * @param modal
     * @param agent
     */
    public JdgAgentPayout(java.awt.Frame parent, boolean modal, PatientRecord agent) {
        super(parent, modal);
        initComponents();
        this.agent = agent;

        currencies = new CurrencyJpaController().findCurrencyEntities();
        // Removes the designer's placeholder items so combo positions line up with the currencies
        // list.
        jcboCurrency.removeAllItems();
        for (Currency currency : currencies) {
            jcboCurrency.addItem(currency.getSymbol());
        }
        // Replaces the designer's placeholder model; rows come from loadAgentPayouts.
        jTable1.setModel(paymentTableModel);

    }
    double finaltotalpayout = 0;

    /**
     * Prints the commission report for a given list of policies, applying the current currency,
     * date range and agent filters again. It is used after a payout to print the policies just
     * paid. It changes neither agentpolicies nor the table.
     */
    public void showAgentBod(List<InsuranceMini> policies) throws JRException {
        //list all the payouts of the agent
        double totalpayout = 0;
        InputStream reportStream = this.getClass().getResourceAsStream("/com/tormetra/insurance/mini/reports/agentcommision.jrxml");
        List<Company> companies = new CompanyJpaController(null).findCompanyEntities();

        if (reportStream == null) {
            System.out.println("Report not found");
        } else {
            List<WReportBean> list = new ArrayList<WReportBean>();
            
            List<AgentDeduction> agentDeductions = new AgentDeductionJpaController(null).findAgentDeductionEntities();

            double totaldeductions = 0;
            double netpayout = 0;
            double netdeductions = 0;
            String deductionComment = "";
            //loop
            for (AgentDeduction ad : agentDeductions) {
                //find out if the deductions apply to the selected agent
                if (ad.getAgent().equals(agent)) {
                    totaldeductions += ad.getPercentageDeduction();
                    deductionComment += ad.getDeductionType().getName() + " @ " + ad.getPercentageDeduction() + "% \n";

                }
            }
            for (InsuranceMini im : policies) {
                try {
                    // The combo items were added in the same order as the currencies list, so the
                    // selected index picks the matching Currency. Both date bounds are inclusive
                    // and compare full timestamps, time of day included.
                    if (im.getCurrency().equals(currencies.get(jcboCurrency.getSelectedIndex()))
                            && im.getPeriod().getTransactionDate().compareTo(startDate.getSelectedDate().getTime()) >= 0
                            && im.getPeriod().getTransactionDate().compareTo(endDate.getSelectedDate().getTime()) <= 0
                            && im.getAgent().getId()==agent.getId()
                            ) {
                        WReportBean report = new WReportBean();
                        report.setTitle(agent.getName() + " Commission (" + im.getCurrency().getSymbol() + ")");
                        report.setDateField1(im.getPeriod().getTransactionDate());
                        String paidstatus = "UNPAID";
                        //check if this payout has been made
                        if (checkIfPayoutMade(im)) {
                            paidstatus = "PAID";
                        }
                        report.setsField1(im.getReceiptNUmber() + " " + paidstatus);
                        report.setsField2(im.getClient().getName());
                        report.setsField3(im.getPolicyNumber());

                        // Only the first company's name is used. With no companies the get throws,
                        // the catch below logs it and the policy is left out.
                        report.setsField5(companies.get(0).getName());

                        //calculate the stampduty ton the transaction premium
                        double stampduty = (im.getStampduty() / 100) * im.getTransactionPremium();
                        // Stamp duty is a percentage of the transaction premium: rate 5 on premium
                        // 1000 gives 50. Levy (getRta), getZinara and getZbclicense are added to
                        // gross as flat amounts: 1000 + 50 + levy 20 + 0 + 0 gives gross 1070.
                        report.setdField8(stampduty);

                        //calculate the levies on the transaction premium
                        double levy = im.getRta();

                        //Now calculate the gross premium on the transaction premium
                        double gross = im.getTransactionPremium() + stampduty + levy + im.getZinara() + im.getZbclicense();

                        //Now show the premium paid out
                        report.setdField1(im.getAmountPaid());

                        //Now show the gross premium
                        report.setdField2(gross);

                        //Now level paid
                        report.setdField9(levy);

                        //commission percent
                        double agentpercent = im.getAgentcommission();
                        report.setdField4(im.getAgentcommission());

                        //calculate the agent commission in $...based on the agent percent on transaction premium
                        double agentcommision = (agentpercent / 100) * im.getTransactionPremium();
                        report.setdField5(agentcommision);

                        // totaldeductions is a percentage of the commission. Premium 1000 at
                        // commission 10 gives 100; deductions of 15 take 15, leaving a net of 85
                        // added to the total.
                        netdeductions = (totaldeductions / 100) * agentcommision;
                        //final agent payout
                        netpayout = agentcommision - netdeductions;
                        totalpayout += netpayout;

                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                       
                        // Holds the running total when this row was added, so only the last row
                        // carries the full total for the report.
                        report.setdField11(totalpayout);
                        report.setdField12(totaldeductions);
                        report.setsField8(sdf.format(startDate.getSelectedDate().getTime()) + " to " + sdf.format(endDate.getSelectedDate().getTime()));
                        report.setdField7(netpayout);
                        report.setdField6(netdeductions);
                        report.setDateField2(new Date());
                        report.setsField9(deductionComment);
                        list.add(report);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("Error: " + ex.getMessage() + " on record with ID: " + im.getId());
                }

            }

            JasperReport jr = JasperCompileManager.compileReport(reportStream);
            // The template is compiled from jrxml on every call. An empty bean list gives an empty
            // report.
            JasperPrint jp = JasperFillManager.fillReport(jr, null, new JRBeanCollectionDataSource(list));
            JRViewer jv = new JRViewer(jp); // Create View that pass loaded report
            JFrame jf = new JFrame();   // creat frame
            jf.getContentPane().add(jv);   // set the reoport view to frame
            jf.validate();
            jf.setVisible(true);
            jf.setSize(new Dimension(800, 600));
            jf.setLocation(300, 100);
            jf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        }
         //total payout
            
            // Create a DecimalFormat instance
        DecimalFormat df = new DecimalFormat("#,##0.00");

        // Format the gross number
        String formattedGross = df.format(totalpayout);
            
         // Runs even when the template was missing, showing 0.00. This line is outside the
         // per-policy catch, so the combo must have a selected currency.
         jLabel1.setText(agent.getName()+" Payout of "+formattedGross+" "+currencies.get(jcboCurrency.getSelectedIndex()).getSymbol());

    }

    /**
     * Lists all of the agent's policies in the selected currency with no date limit. The report,
     * the running total and the label keep only rows whose status equals filter; agentpolicies and
     * the table still cover every policy in that currency, whatever the filter. Mode 0 also opens
     * the report.
     */
    public void showAgentBodFiltered(int mode, String filter) throws JRException {

        //list all the payouts of selected agent, filtered by paid status
        double totalpayout = 0;
        InputStream reportStream = this.getClass().getResourceAsStream("/com/tormetra/insurance/mini/reports/agentcommision.jrxml");
        List<Company> companies = new CompanyJpaController(null).findCompanyEntities();
        // Cleared before the template check, so a missing template leaves agentpolicies empty and
        // a later payout pays nothing.
        agentpolicies.clear();
        payouts = payoutManager.findAgentPayoutEntities();

        if (reportStream == null) {
            System.out.println("Report not found");
        } else {
            List<WReportBean> list = new ArrayList<WReportBean>();
            //retrieve all the policies
            List<InsuranceMini> policies = policyManager.findInuranceMiniEntities();

            List<AgentDeduction> agentDeductions = new AgentDeductionJpaController(null).findAgentDeductionEntities();

            double totaldeductions = 0;
            double netpayout = 0;
            double netdeductions = 0;
            String deductionComment = "";
            //loop
            for (AgentDeduction ad : agentDeductions) {
                //find out if the deductions apply to the selected agent
                if (ad.getAgent().equals(agent)) {
                    totaldeductions += ad.getPercentageDeduction();
                    deductionComment += ad.getDeductionType().getName() + " @ " + ad.getPercentageDeduction() + "% \n";

                }
            }
            for (InsuranceMini im : policies) {
                try {
                    // Same index rule as in the date-range listing: the combo position matches the
                    // currencies list.
                    if (im.getCurrency().equals(currencies.get(jcboCurrency.getSelectedIndex()))) {

                        if (im.getAgent().getId() == agent.getId()) {
                            // Added before the paid-status filter, so the table and payouts see
                            // both paid and unpaid policies.
                            agentpolicies.add(im);
                            WReportBean report = new WReportBean();
                            report.setTitle(agent.getName() + " Commission (" + im.getCurrency().getSymbol() + ")");
                            report.setDateField1(im.getPeriod().getTransactionDate());
                            String paidstatus = "UNPAID";
                            //check if this payout has been made
                            if (checkIfPayoutMade(im)) {
                                paidstatus = "PAID";
                            }
                            report.setsField1(im.getReceiptNUmber() + " " + paidstatus);
                            report.setsField2(im.getClient().getName());
                            report.setsField3(im.getPolicyNumber());

                            report.setsField5(companies.get(0).getName());

                            //calculate the stampduty ton the transaction premium
                            double stampduty = (im.getStampduty() / 100) * im.getTransactionPremium();
                            report.setdField8(stampduty);

                            //calculate the levies on the transaction premium
                            double levy = im.getRta();

                            //Now calculate the gross premium on the transaction premium
                            double gross = im.getTransactionPremium() + stampduty + levy + im.getZinara() + im.getZbclicense();

                            //Now show the premium paid out
                            report.setdField1(im.getAmountPaid());

                            //Now show the gross premium
                            report.setdField2(gross);

                            //Now level paid
                            report.setdField9(levy);

                            //commission percent
                            double agentpercent = im.getAgentcommission();
                            report.setdField4(im.getAgentcommission());

                            //calculate the agent commission in $...based on the agent percent on transaction premium
                            double agentcommision = (agentpercent / 100) * im.getTransactionPremium();
                            report.setdField5(agentcommision);

                            netdeductions = (totaldeductions / 100) * agentcommision;
                            //final agent payout
                            netpayout = agentcommision - netdeductions;

                            report.setdField12(totaldeductions);
                            report.setsField8("All Time " + filter.toUpperCase() + " Report");
                            report.setdField7(netpayout);
                            report.setdField6(netdeductions);
                            report.setDateField2(new Date());
                            report.setsField9(deductionComment);
                            // The comparison is exact and case sensitive, so filter must be "PAID"
                            // or "UNPAID". It is upper-cased only for the report title.
                            if (paidstatus.equals(filter)) {
                                totalpayout += netpayout;
                                report.setdField11(totalpayout);
                                list.add(report);
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("Error: " + ex.getMessage() + " on record with ID: " + im.getId());
                }

            }
            if (mode == 0) {
                JasperReport jr = JasperCompileManager.compileReport(reportStream);
                JasperPrint jp = JasperFillManager.fillReport(jr, null, new JRBeanCollectionDataSource(list));
                JRViewer jv = new JRViewer(jp); // Create View that pass loaded report
                JFrame jf = new JFrame();   // creat frame
                jf.getContentPane().add(jv);   // set the reoport view to frame
                jf.validate();
                jf.setVisible(true);
                jf.setSize(new Dimension(800, 600));
                jf.setLocation(300, 100);
                jf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            }
            loadAgentPayouts();
        }
        //total payout

        // Create a DecimalFormat instance
        DecimalFormat df = new DecimalFormat("#,##0.00");

        // Format the gross number
        String formattedGross = df.format(totalpayout);

        jLabel1.setText(agent.getName() + " Payout of " + formattedGross + " " + currencies.get(jcboCurrency.getSelectedIndex()).getSymbol());

    }

    /**
     * Lists the agent's policies in the selected currency within the date range and rebuilds
     * agentpolicies and the table from them. Mode 0 also opens the report. The payout buttons act on
     * the agentpolicies left by the last call here or in showAgentBodFiltered.
     */
    public void showAgentBod(int mode) throws JRException {

        //list all the payouts of selected agent within the specified dates
        double totalpayout = 0;
        InputStream reportStream = this.getClass().getResourceAsStream("/com/tormetra/insurance/mini/reports/agentcommision.jrxml");
        List<Company> companies = new CompanyJpaController(null).findCompanyEntities();
        // Cleared before the template check, so a missing template leaves nothing to pay.
        agentpolicies.clear();
        payouts = payoutManager.findAgentPayoutEntities();

        if (reportStream == null) {
            System.out.println("Report not found");
        } else {
            List<WReportBean> list = new ArrayList<WReportBean>();
            //retrieve all the policies
            List<InsuranceMini> policies = policyManager.findInuranceMiniEntities();

            List<AgentDeduction> agentDeductions = new AgentDeductionJpaController(null).findAgentDeductionEntities();

            double totaldeductions = 0;
            double netpayout = 0;
            double netdeductions = 0;
            String deductionComment = "";
            //loop
            for (AgentDeduction ad : agentDeductions) {
                //find out if the deductions apply to the selected agent
                if (ad.getAgent().equals(agent)) {
                    totaldeductions += ad.getPercentageDeduction();
                    deductionComment += ad.getDeductionType().getName() + " @ " + ad.getPercentageDeduction() + "% \n";

                }
            }
            for (InsuranceMini im : policies) {
                try {
                    if (im.getCurrency().equals(currencies.get(jcboCurrency.getSelectedIndex()))
                            && im.getPeriod().getTransactionDate().compareTo(startDate.getSelectedDate().getTime()) >= 0
                            && im.getPeriod().getTransactionDate().compareTo(endDate.getSelectedDate().getTime()) <= 0) {
                        // The agent is matched by id here, while deductions above are matched with
                        // equals.
                        if (im.getAgent().getId() == agent.getId()) {
                            agentpolicies.add(im);
                            WReportBean report = new WReportBean();
                            report.setTitle(agent.getName() + " Commission (" + im.getCurrency().getSymbol() + ")");
                            report.setDateField1(im.getPeriod().getTransactionDate());
                            String paidstatus = "UNPAID";
                            //check if this payout has been made
                            if (checkIfPayoutMade(im)) {
                                paidstatus = "PAID";
                            }
                            report.setsField1(im.getReceiptNUmber() + " " + paidstatus);
                            report.setsField2(im.getClient().getName());
                            report.setsField3(im.getPolicyNumber());

                            report.setsField5(companies.get(0).getName());

                            //calculate the stampduty ton the transaction premium
                            double stampduty = (im.getStampduty() / 100) * im.getTransactionPremium();
                            report.setdField8(stampduty);

                            //calculate the levies on the transaction premium
                            double levy = im.getRta();

                            //Now calculate the gross premium on the transaction premium
                            double gross = im.getTransactionPremium() + stampduty + levy + im.getZinara() + im.getZbclicense();

                            //Now show the premium paid out
                            report.setdField1(im.getAmountPaid());

                            //Now show the gross premium
                            report.setdField2(gross);

                            //Now level paid
                            report.setdField9(levy);

                            //commission percent
                            double agentpercent = im.getAgentcommission();
                            report.setdField4(im.getAgentcommission());

                            //calculate the agent commission in $...based on the agent percent on transaction premium
                            double agentcommision = (agentpercent / 100) * im.getTransactionPremium();
                            report.setdField5(agentcommision);

                            // Same calculation as the report: net payout is commission minus
                            // totaldeductions percent of it.
                            netdeductions = (totaldeductions / 100) * agentcommision;
                            //final agent payout
                            netpayout = agentcommision - netdeductions;
                            totalpayout += netpayout;

                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                            report.setdField11(totalpayout);
                            report.setdField12(totaldeductions);
                            // The period text uses the pickers' values at the time of the call,
                            // not the policy dates.
                            report.setsField8(sdf.format(startDate.getSelectedDate().getTime()) + " to " + sdf.format(endDate.getSelectedDate().getTime()));
                            report.setdField7(netpayout);
                            report.setdField6(netdeductions);
                            report.setDateField2(new Date());
                            report.setsField9(deductionComment);
                            list.add(report);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("Error: " + ex.getMessage() + " on record with ID: " + im.getId());
                }

            }
            if (mode == 0) {
                JasperReport jr = JasperCompileManager.compileReport(reportStream);
                JasperPrint jp = JasperFillManager.fillReport(jr, null, new JRBeanCollectionDataSource(list));
                JRViewer jv = new JRViewer(jp); // Create View that pass loaded report
                JFrame jf = new JFrame();   // creat frame
                jf.getContentPane().add(jv);   // set the reoport view to frame
                jf.validate();
                jf.setVisible(true);
                jf.setSize(new Dimension(800, 600));
                jf.setLocation(300, 100);
                jf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            }
            // Refills the table and the payouts cache, so the rows stay those of agentpolicies.
            loadAgentPayouts();
        }
        //total payout

        // Create a DecimalFormat instance
        DecimalFormat df = new DecimalFormat("#,##0.00");

        // Format the gross number
        String formattedGross = df.format(totalpayout);

        jLabel1.setText(agent.getName() + " Payout of " + formattedGross + " " + currencies.get(jcboCurrency.getSelectedIndex()).getSymbol());

    }

    /**
     * Builds one table row per policy in agentpolicies, in that order, and refreshes the payouts
     * cache that checkIfPayoutMade reads.
     */
    private void loadAgentPayouts() {

        Object createRow[][] = new Object[agentpolicies.size()][];

        int i = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        for (InsuranceMini line : agentpolicies) {
            List<AgentDeduction> agentDeductions = new AgentDeductionJpaController(null).findAgentDeductionEntities();
            // Read again here, so the table shows the payouts just made.
            payouts = payoutManager.findAgentPayoutEntities();

            double totaldeductions = 0;
            //loop
            for (AgentDeduction ad : agentDeductions) {
                //find out if the deductions apply to the selected agent
                if (ad.getAgent().equals(agent)) {
                    // Same percentage sum as in the report methods, so table and report agree on
                    // net payout.
                    totaldeductions += ad.getPercentageDeduction();

                }
            }

            double agentpercent = line.getAgentcommission();

            //calculate the agent commission in $...based on the agent percent on transaction premium
            double agentcommision = (agentpercent / 100) * line.getTransactionPremium();

            double netdeductions = (totaldeductions / 100) * agentcommision;
            //final agent payout
            double netpayout = agentcommision - netdeductions;

            // Equals netdeductions: commission 100 with net 85 gives 15 deducted.
            double amountdeducted = agentcommision - netpayout;

            String status = "UNPAID";
            // When several payouts match the policy, the last one in the list sets the date shown.
            for (AgentPayout pay : payouts) {
                //check is the pay out for this policy has been made
                if (pay.getPolicy().equals(line)) {
                    status = "PAID on " + sdf.format(pay.getPaymentdate());
                }
            }

            try {
                // A policy without a client still gets a row under this placeholder name.
                String name = "ORPHANED RECORD";
                if (line.getClient() != null) {
                    name = line.getClient().getName();
                }
                // The index is taken before the row is built, so a failure, such as a missing
                // period, leaves that row empty and the rows stay in step with agentpolicies.
                createRow[i++] = new Object[]{name, sdf.format(line.getPeriod().getTransactionDate()), agentcommision, amountdeducted, netpayout, status};
            } catch (Exception e) {
            }
               

        }
        paymentTableModel.setData(createRow);
        paymentTableModel.fireTableDataChanged();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton5 = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        startDate = new datechooser.beans.DateChooserCombo();
        jLabel2 = new javax.swing.JLabel();
        endDate = new datechooser.beans.DateChooserCombo();
        jLabel4 = new javax.swing.JLabel();
        jcboCurrency = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        org.openide.awt.Mnemonics.setLocalizedText(jButton5, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jButton5.text")); // NOI18N

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.title")); // NOI18N
        setLocationByPlatform(true);

        jToolBar1.setRollover(true);

        org.openide.awt.Mnemonics.setLocalizedText(jButton2, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jButton2.text")); // NOI18N
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        org.openide.awt.Mnemonics.setLocalizedText(jButton7, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jButton7.text")); // NOI18N
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton7.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jLabel3.text")); // NOI18N
        jToolBar1.add(jLabel3);
        jToolBar1.add(startDate);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jLabel2.text")); // NOI18N
        jToolBar1.add(jLabel2);
        jToolBar1.add(endDate);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jLabel4.text")); // NOI18N
        jToolBar1.add(jLabel4);

        jcboCurrency.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jToolBar1.add(jcboCurrency);

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jButton1.text")); // NOI18N
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        org.openide.awt.Mnemonics.setLocalizedText(jButton3, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jButton3.text")); // NOI18N
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        org.openide.awt.Mnemonics.setLocalizedText(jButton6, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jButton6.text")); // NOI18N
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        org.openide.awt.Mnemonics.setLocalizedText(jButton4, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jButton4.text")); // NOI18N
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(JdgAgentPayout.class, "JdgAgentPayout.jLabel1.text")); // NOI18N

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 777, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        try {
            // Opens the date-range report without touching the table.
            showAgentBod(0);

        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    private final SecuritySettings securityManager = new SecuritySettings();
    private datechooser.beans.DateChooserCombo endDate;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JComboBox<String> jcboCurrency;
    private datechooser.beans.DateChooserCombo startDate;
    // End of variables declaration//GEN-END:variables

    private boolean checkIfPayoutMade(InsuranceMini im) {

        // Reads the cached payouts list, not the database; each listing reads it again first, so
        // a payout checks against the database as of the last listing. A policy counts as paid
        // when any payout's policy equals it.
        boolean found = false;
        for (AgentPayout pay : payouts) {
            if (!found) {
                if (pay.getPolicy().equals(im)) {
                    found = true;
                }
            }

        }
        return found;
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        List<InsuranceMini> payingPolices = new ArrayList<>();
        //ask the user if really desires to make the payouts
        NotifyDescriptor.Confirmation message = new NotifyDescriptor.Confirmation(
                "Please confirm that you are paying out \" (" + agent.getName() + ") as you will not be able to REVERSE this\"?",
                NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.QUESTION_MESSAGE);
        Object result = DialogDisplayer.getDefault().notify(message);
        //When user clicks on "Yes"
        if (NotifyDescriptor.YES_OPTION.equals(result)) {
            SystemUser user = securityManager.getLoggedUser();
            //check in the database to see if this user has the right to do a payout
            if (new PrivilegeManagement().authenticateUserRights(user, RolesEnum.AGENT_PAYOUT.toString().trim())) {
                //loop every policy and make payouts
                for (InsuranceMini po : agentpolicies) {
                    // A payout record is built for every policy but saved only when the check
                    // below finds none yet.
                    AgentPayout ag = new AgentPayout();
                    ag.setPaymentdate(new Date());
                    ag.setPolicy(po);
                    ag.setStatus("PAID");
                    //check if this policy has already been paid out
                    if (!checkIfPayoutMade(po)) {
                        payoutManager.create(ag);
                        //create an arraylist of policies to be paid
                        payingPolices.add(po);
                    }
                }
                try {
                    // The reload must come before printing. showAgentBod(1) ends in
                    // loadAgentPayouts, which refreshes the payouts cache from the database, so
                    // the report printed next marks the payouts just created as PAID and the table
                    // shows their dates.
                    showAgentBod(1);
                    //print the agent report now
                    showAgentBod(payingPolices);
                    JOptionPane.showMessageDialog(this, "Agent Successfully paid out");

                } catch (JRException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else {
                JOptionPane.showMessageDialog(this, "You are not authorized to payout");

            }
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {
            // Loads the date-range listing into the table and refreshes the payouts cache.
            showAgentBod(1);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        try {
            // All-time report of paid policies only.
            showAgentBodFiltered(0, "PAID");
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // All-time report of unpaid policies only.
            showAgentBodFiltered(0, "UNPAID");
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        if (jTable1.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, "Please select a policy first");
            return;
        }
        List<InsuranceMini> payingPolices = new ArrayList<>();
        //ask the user if really desires to make the payouts
        NotifyDescriptor.Confirmation message = new NotifyDescriptor.Confirmation(
                "Please confirm that you are paying out \" (" + agent.getName() + ") as you will not be able to REVERSE this\"?",
                NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.QUESTION_MESSAGE);
        Object result = DialogDisplayer.getDefault().notify(message);
        //When user clicks on "Yes"
        if (NotifyDescriptor.YES_OPTION.equals(result)) {
            SystemUser user = securityManager.getLoggedUser();
            //check in the database to see if this user has the right to do a payout
            if (new PrivilegeManagement().authenticateUserRights(user, RolesEnum.AGENT_PAYOUT.toString().trim())) {
                //pay out only the policy selected in the table
                    InsuranceMini po=agentpolicies.get(jTable1.getSelectedRow());                    
                    AgentPayout ag = new AgentPayout();
                    ag.setPaymentdate(new Date());
                    ag.setPolicy(po);
                    ag.setStatus("PAID");
                    //check if this policy has already been paid out
                    if (!checkIfPayoutMade(po)) {
                        payoutManager.create(ag);
                        //create an arraylist of policies to be paid
                        payingPolices.add(po);
                    }

                try {
                    // Reload first so the payouts cache includes the record just saved; the
                    // printed report then marks it PAID.
                    showAgentBod(1);
                    //print the agent report now
                    showAgentBod(payingPolices);
                    JOptionPane.showMessageDialog(this, "Agent Successfully paid out");

                } catch (JRException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else {
                JOptionPane.showMessageDialog(this, "You are not authorized to payout");

            }
        }

    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(JdgAgentPayout.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(JdgAgentPayout.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(JdgAgentPayout.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(JdgAgentPayout.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JdgAgentPayout dialog = new JdgAgentPayout(new javax.swing.JFrame(), false, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
