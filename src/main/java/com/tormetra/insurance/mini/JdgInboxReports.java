/*
 * Shows a Swing dialog that builds agent submission reports with JasperReports and displays them.
 * The constructor fills the agent combo and the `agents` list in the same order, so a combo index
 * picks out a record. The button handler downloads every submission through RestClient as one JSON
 * object whose values are submission objects. It parses each submission's '#'-separated preview
 * and its nested "json" string into an Email. "Agent Report" lists the selected agent's
 * submissions that match the chosen status. "Summarize" empties the Sale table, refills it with
 * one row per submission, and groups those rows by status, agent and currency.
 * showBusinessClassSummary reports on stored InsuranceMini rows instead.
 */
package com.tormetra.insurance.mini;

import com.innate.cresterp.insurance.risk.entities.Currency;
import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.persistence.CurrencyJpaController;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;
import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;
import com.innate.cresterp.pos.entities.Sale;
import com.innate.cresterp.pos.persistence.SaleJpaController;
import com.innate.cresterp.pos.persistence.exceptions.NonexistentEntityException;
import com.tormetra.insurance.mini.models.Email;
import com.tormetra.insurance.mini.services.RestClient;

import java.awt.Dimension;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JRViewer;

import org.json.JSONObject;
import org.openide.util.Exceptions;

/**
 * Generate reports for insurance mini
 */
public class JdgInboxReports extends javax.swing.JDialog {

    /**
     * After the constructor runs, this holds only the agent records, index for index with the
     * jcboAgent entries; the Agent Report branch reads it by selected index and the summary loop
     * iterates it.
     */
    private List<PatientRecord> agents = new ArrayList<>();

    /**
     * Creates new form JdgInboxReports
     */
    public JdgInboxReports(java.awt.Frame parent, boolean modal) {
        // initComponents creates the combos, so it has to run before the constructor fills them
        // below.
        super(parent, modal);
        initComponents();

        // Collects the matching records so the field can be replaced by a list that runs parallel
        // to the combo entries.
        List<PatientRecord> temp = new ArrayList<>();
        //Load agents
        agents = new PatientRecordJpaController().findPatientRecordEntities();
        // Clears the designer placeholders "Item 1" to "Item 4" that initComponents put in the
        // model.
        jcboAgent.removeAllItems();
        for (PatientRecord pr : agents) {
            // Only records whose nokName is exactly "AGENT" become selectable agents; the
            // comparison is case-sensitive and untrimmed, and a record with no nokName is skipped.
            if ("AGENT".equals(pr.getNokName())) {
                jcboAgent.addItem(pr.getName());
                temp.add(pr);
            }
        }
        // Swaps in the filtered list, so combo entry i and agents.get(i) name the same record;
        // with no agents both are empty.
        agents = temp;
        // These labels must match, character for character, the labels that the button handler
        // maps raw statuses to ("PAYMENT CONFIRMED" to Captured, and so on), because both report
        // branches compare them with equals.
        String st = "Spoiled,Unprocessed,Receipted,Captured";
        List<String> liststatus = Arrays.asList(st.split(","));
        jcboStatus.removeAllItems();
        for (String s : liststatus) {
            jcboStatus.addItem(s);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jcboReportType = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jcboAgent = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        jcboStatus = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();

        // Closing the dialog releases its window resources; in standalone use, main also hooks
        // windowClosing to exit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Per the AWT Dialog contract, a null modality type behaves as MODELESS, and this call
        // comes after super(parent, modal), so its setting is the one that stays.
        setModalityType(null);

        // The label text comes from the NetBeans resource bundle, and Mnemonics turns any '&'
        // marker in it into a keyboard mnemonic.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(JdgInboxReports.class, "JdgInboxReports.jLabel1.text")); // NOI18N

        // The handler branches on the selected index: 0 runs the Summarize branch and 1 runs the
        // Agent Report branch, so reordering these entries swaps what the button does.
        jcboReportType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Summarize", "Agent Report" }));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(JdgInboxReports.class, "JdgInboxReports.jLabel2.text")); // NOI18N

        // Placeholder entries only; the constructor replaces them with agent names.
        jcboAgent.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(JdgInboxReports.class, "JdgInboxReports.jButton1.text")); // NOI18N
        // Every click goes to jButton1ActionPerformed, which does all the downloading and report
        // building on the event thread.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Placeholder entries only; the constructor replaces them with the four status labels.
        jcboStatus.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(JdgInboxReports.class, "JdgInboxReports.jLabel3.text")); // NOI18N

        // Horizontally, the labels form one column and the combos a second column that stretches
        // with the dialog, while the button sits at the trailing edge; the report type combo's
        // preferred width of 305 sets the packed width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButton1))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jcboStatus, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jcboReportType, 0, 305, Short.MAX_VALUE)
                            .addComponent(jcboAgent, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, each label shares a baseline row with its combo, and a flexible gap pushes
        // the button to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jcboReportType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jcboAgent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jcboStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes from the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Downloads every submission once, then scans all of them again for each currency from
     * CurrencyJpaController, counting those whose agent phone equals the agent's trimmed nokCell,
     * whose currency equals the currency symbol and whose raw status equals policyStatus exactly.
     * The bean is overwritten by each later currency with matches, so it ends up describing the
     * last such currency in list order. With no matches, the returned bean is the new, unfilled
     * one and not null. The summed amount is printed and not put in the bean.
     */
    WReportBean generate_report_summary(PatientRecord agent, String policyStatus) {
        WReportBean bean = new WReportBean();
        int recordcount = 0;
        double recordvalue = 0;
        // The two string arguments are passed to the download call as they stand.
        String policies = RestClient.download_polices("ToolTipText", "ToolTipText");
        JSONObject jsonObject = new JSONObject(policies);
        List<Currency> currencies = new CurrencyJpaController().findCurrencyEntities();
        for (Currency currency : currencies) {
            recordcount = 0;
            recordvalue = 0;
            // A fresh iterator is needed for each currency, because the previous currency's scan
            // used up the last one.
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject submission = jsonObject.getJSONObject(key);

                try {
                    // The preview holds car, registration, year, premium, name and phone, plus an
                    // optional address and payment details. A value such as "A#B#C#D#E" yields
                    // five parts, so preview[5] throws and the catch below skips that submission.
                    String[] preview = submission.getString("preview").split("#");
                    String car = preview[0];
                    String regnumber = preview[1];
                    String year = preview[2];
                    String premium = preview[3];
                    String name = preview[4];
                    String phone = preview[5];
                    String address = "NO Address";
                    String paymentDetails = "No Payment details";
                    String policyNumber = submission.getString("policynumber");
                    // With exactly seven parts, address is taken from preview[6] before preview[7]
                    // throws, so paymentDetails keeps its default text; with six parts, both keep
                    // their defaults.
                    try {
                        address = preview[6];
                        paymentDetails = preview[7];
                    } catch (Exception e) {
                    }
                    // toString works whether "json" holds a nested object or a string, and the
                    // result is parsed again into its own JSONObject.
                    String json = submission.get("json").toString();
                    JSONObject job = new JSONObject(json);
                    Email email = new Email(car, regnumber, year, premium);
                    email.setForeignId(submission.get("id").toString());

                    //Get JSON ATTTRIBUTES
                    email.setAmountpaid(job.getDouble("amountPaid"));
                    email.setCommission(job.getDouble("commission"));
                    email.setCurrency(job.getString("currency"));
                    email.setCustomerID(job.getLong("clientId"));
                    email.setCustomerName(name.trim());
                    email.setCustomerPhone(phone.trim());
                    // Each date field is epoch milliseconds read as a long; a missing or
                    // non-numeric key throws a JSONException, and the submission is skipped.
                    email.setEndDate(new Date(job.getLong("expiryDate")));
                    email.setLevy(job.getDouble("levy"));
                    email.setStamduty(job.getDouble("stampDuty"));
                    email.setStartDate(new Date(job.getLong("effectiveDate")));
                    email.setTransactionDate(new Date(job.getLong("transactionDate")));
                    email.setTransactionvalue(job.getDouble("transactionPremium"));
                    email.setZbc(job.getDouble("zbc"));
                    email.setZinara(job.getDouble("zinara"));
                    email.setCustomerAddress(address);
                    email.setPaymentDetails(paymentDetails);
                    email.setPolicyNumber(policyNumber);
                    String agentphone = submission.getString("agent");
                    email.setStatus(submission.getString("status"));
                    // Fetch by the phone
                    if (agentphone.trim().equals(agent.getNokCell().trim()) && (currency.getSymbol().trim().equals(email.getCurrency().trim())) && email.getStatus().equals(policyStatus)) {
                        recordcount++;
                        recordvalue += email.getAmountpaid();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // Printed once per currency, even when the count is zero.
            System.out.println("Records for agent: " + agent.getName() + " count: " + recordcount + " Amount: " + recordvalue + " Currency: " + currency.getSymbol() + " Status: " + policyStatus);
            // Only a currency with at least one match touches the bean; if a setter throws, the
            // method returns null.
            if (recordcount > 0) {
                try {
                    bean.setsField1(agent.getName());
                    bean.setiField1(recordcount);
                    bean.setsField3(policyStatus);
                    bean.setsField4(currency.getFullname());
                } catch (Exception ex) {
                    bean = null;
                }
            }
        }

        return bean;
    }

    /**
     * The caller supplies the iterator and the JSON object, and the loop uses up the iterator, so
     * each call needs a fresh one from jsonObject.keys(). Only status is filtered here, ignoring
     * case: the agent supplies just the name, and the currency string is copied into the bean
     * untouched. For example, statuses "NEW", "new" and "ARCHIVED" with policyStatus "New" give a
     * count of 2.
     */
    WReportBean generate_report_summary(PatientRecord agent,String currency, String policyStatus,Iterator<String> keys,JSONObject jsonObject) {
        WReportBean bean = new WReportBean();
        int recordcount = 0;
        double amountpaidvalue = 0;      
        // A 1-based progress counter that only the console message uses.
        int rc=1;
        while (keys.hasNext()) {
                String key = keys.next();
                JSONObject submission = jsonObject.getJSONObject(key);

                try {
                    String[] preview = submission.getString("preview").split("#");
                    String car = preview[0];
                    String regnumber = preview[1];
                    String year = preview[2];
                    String premium = preview[3];
                    String name = preview[4];
                    String phone = preview[5];
                    String address = "NO Address";
                    String paymentDetails = "No Payment details";
                    String policyNumber = submission.getString("policynumber");
                                       // Read and kept unused, but a submission without an "agent"
                                       // key still throws here and is skipped.
                                       String agentmobile = submission.getString("agent");
                    try {
                        address = preview[6];
                        paymentDetails = preview[7];
                    } catch (Exception e) {
                    }
                    String json = submission.get("json").toString();
                    JSONObject job = new JSONObject(json);
                    Email email = new Email(car, regnumber, year, premium);
                    email.setForeignId(submission.get("id").toString());

                    //Get JSON ATTTRIBUTES
                    email.setAmountpaid(job.getDouble("amountPaid"));
                    email.setCommission(job.getDouble("commission"));
                    email.setCurrency(job.getString("currency"));
                    email.setCustomerID(job.getLong("clientId"));
                    email.setCustomerName(name.trim());
                    email.setCustomerPhone(phone.trim());
                    email.setEndDate(new Date(job.getLong("expiryDate")));
                    email.setLevy(job.getDouble("levy"));
                    email.setStamduty(job.getDouble("stampDuty"));
                    email.setStartDate(new Date(job.getLong("effectiveDate")));
                    email.setTransactionDate(new Date(job.getLong("transactionDate")));
                    email.setTransactionvalue(job.getDouble("transactionPremium"));
                    email.setZbc(job.getDouble("zbc"));
                    email.setZinara(job.getDouble("zinara"));
                    email.setCustomerAddress(address);
                    email.setPaymentDetails(paymentDetails);
                    email.setPolicyNumber(policyNumber);

                    email.setStatus(submission.getString("status"));

                    String es = email.getStatus().toLowerCase();
                    // policyStatus is reassigned in lowercase, so the bean's sField3 holds the
                    // lowercase form, for example "new" rather than "New".
                    policyStatus = policyStatus.toLowerCase();
                    if (es.equals(policyStatus)) {
                        recordcount++;
                        amountpaidvalue = amountpaidvalue+ email.getAmountpaid();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Printed for every key, including submissions the catch above skipped.
                System.out.println("Going through for record: "+rc+" out of "+ jsonObject.length() + " agent number: "+agent.getName() );
                rc++;
                
            }
      
            // Returns null when nothing matched, unlike the first overload, which returns an empty
            // bean.
            if (recordcount > 0) {
                bean.setsField1(agent.getName());
                bean.setiField1(recordcount);
                bean.setsField3(policyStatus);
                bean.setsField4(currency);
            }else{
            bean = null;
        }
                    
    
        return bean;
    }

    /**
     * Runs only one branch per click, because the report type index is either 0 or 1.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Agent Report: one row per submission that belongs to the selected agent and whose mapped
        // status equals the selected status label.
        if (jcboReportType.getSelectedIndex() == 1) {
            // The template is read from the classpath and compiled again on every click at the
            // compile step below.
            InputStream reportStream = getClass().getResourceAsStream("/com/tormetra/insurance/mini/reports/agent_submissions.jrxml");
            if (reportStream != null) {
                try {
                    //Download the policies
                    String policies = RestClient.download_polices("ToolTipText", "ToolTipText");
                    JSONObject jsonObject = new JSONObject(policies);
                    // Iterate over the keys in the JSONObject
                    Iterator<String> keys = jsonObject.keys();
                    List<WReportBean> list = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject submission = jsonObject.getJSONObject(key);
                        // Stays empty only when the preview parse fails before the summary text is
                        // built, and in that case the whole submission is skipped anyway.
                        String reportdata = "";

                        try {
                            String[] preview = submission.getString("preview").split("#");
                            String car = preview[0];
                            String regnumber = preview[1];
                            String year = preview[2];
                            String premium = preview[3];
                            String name = preview[4];
                            String phone = preview[5];
                            String address = "NO Address";
                            String paymentDetails = "No Payment details";
                            String policyNumber = submission.getString("policynumber");
                            // Joins name, car, registration and policy number with single spaces,
                            // for example "N CAR REG P1", to become the report's sField2.
                            reportdata = name + " " + car + " " + regnumber + " " + policyNumber;
                            try {
                                address = preview[6];
                                paymentDetails = preview[7];
                            } catch (Exception e) {
                            }
                            String json = submission.get("json").toString();
                            JSONObject job = new JSONObject(json);
                            Email email = new Email(car, regnumber, year, premium);
                            email.setForeignId(submission.get("id").toString());

                            //Get JSON ATTTRIBUTES
                            email.setAmountpaid(job.getDouble("amountPaid"));
                            email.setCommission(job.getDouble("commission"));
                            email.setCurrency(job.getString("currency"));
                            email.setCustomerID(job.getLong("clientId"));
                            email.setCustomerName(name.trim());
                            email.setCustomerPhone(phone.trim());
                            email.setEndDate(new Date(job.getLong("expiryDate")));
                            email.setLevy(job.getDouble("levy"));
                            email.setStamduty(job.getDouble("stampDuty"));
                            email.setStartDate(new Date(job.getLong("effectiveDate")));
                            email.setTransactionDate(new Date(job.getLong("transactionDate")));
                            email.setTransactionvalue(job.getDouble("transactionPremium"));
                            email.setZbc(job.getDouble("zbc"));
                            email.setZinara(job.getDouble("zinara"));
                            email.setCustomerAddress(address);
                            email.setPaymentDetails(paymentDetails);
                            email.setPolicyNumber(policyNumber);

                            // A new controller, and so a new query, is made for every submission.
                            PatientRecordJpaController agentManager = new PatientRecordJpaController();
                            String agentphone = submission.getString("agent");
                            email.setStatus(submission.getString("status"));

                            // Fetch the selected agent by phone
                            List<PatientRecord> selectedagents = agentManager.getEntityManager().createQuery("Select c from PatientRecord c WHERE c.nokCell = ?1 AND c.nokName LIKE ?2 ").setParameter(1, agents.get(jcboAgent.getSelectedIndex()).getNokCell().trim()).setParameter(2, "AGENT").getResultList();
                            System.err.println("" + selectedagents);
                            // Only the first query result is used, and its nokCell is compared
                            // untrimmed with the submission's agent phone, so stray spaces on
                            // either side exclude the submission.
                            if (!selectedagents.isEmpty() && selectedagents.get(0).getNokCell().equals(agentphone)) {
                                System.out.println("DB Agent: " + selectedagents.get(0).getNokCell() + " Agent Phone: " + agentphone);
                                email.setAgent(selectedagents.get(0).getName());
                                email.setAgentId(selectedagents.get(0).getId());
                                WReportBean bean = new WReportBean();
                                bean.setsField1(selectedagents.get(0).getName());
                                bean.setsField2(reportdata);
                                // Counts whole days since the transaction: a transaction 3.5 days
                                // old gives 302,400,000 ms, and dividing by 86,400,000 truncates
                                // that to 3.
                                long diffInMillies = new Date().getTime() - email.getTransactionDate().getTime();
                                long daysBetween = (diffInMillies / (1000 * 60 * 60 * 24));

                                bean.setsField4(daysBetween + "");

                                // Maps raw statuses onto the dialog's four labels; any other
                                // status leaves sField3 null, which never equals the selected
                                // label, so that submission is dropped below.
                                if (email.getStatus().trim().equals("PAYMENT CONFIRMED")) {
                                    bean.setsField3("Captured");
                                }
                                if (email.getStatus().trim().equals("SYSTEM CAPTURED")) {
                                    bean.setsField3("Receipted");
                                }
                                if (email.getStatus().trim().equals("NEW")) {
                                    bean.setsField3("Unprocessed");
                                }
                                if (email.getStatus().trim().equals("ARCHIVED")) {
                                    bean.setsField3("Spoiled");
                                }
                                bean.setDateField1(email.getTransactionDate());

                                // Only beans whose mapped label equals the chosen status label
                                // exactly are added to the list.
                                if (jcboStatus.getSelectedItem().toString().equals(bean.getsField3())) {
                                    list.add(bean);
                                }
                            } else {
                                // This value is not read again before the Email goes out of scope.
                                email.setAgent("NO NAME");
                            }

                            if (!email.getStatus().equals("ARCHIVED")) {
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // An empty list still compiles and fills, producing a report with no rows.
                    JasperReport jr = JasperCompileManager.compileReport(reportStream);
                    JasperPrint jp = JasperFillManager.fillReport(jr, null, new JRBeanCollectionDataSource(list));

                    // Each click opens a separate viewer window, which is disposed on close
                    // without affecting the dialog.
                    JRViewer jv = new JRViewer(jp);
                    JFrame jf = new JFrame();
                    jf.getContentPane().add(jv);
                    jf.validate();
                    jf.setVisible(true);
                    jf.setSize(new Dimension(800, 600));
                    jf.setLocation(300, 100);
                    jf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                } catch (JRException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else {
                System.out.println("Report not found");
            }
        }
        // Summarized Agent REport
        if (jcboReportType.getSelectedIndex() == 0) {
            // The table must be emptied first, because the grouping loop below reads every Sale
            // row, and leftover rows would be counted again.
            SaleJpaController salemanager = new SaleJpaController();
            //FLush Sale Table
            List<Sale> sales = salemanager.findSaleEntities();
            for (Sale s : sales) {
                try {
                    // A row that is already gone is printed and the loop moves on to the next id.
                    salemanager.destroy(s.getId());
                } catch (NonexistentEntityException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            //Download SUbmssions and Dump them into POS Sales table
            //Download the policies
            String policies = RestClient.download_polices("ToolTipText", "ToolTipText");
            JSONObject jsonObject = new JSONObject(policies);
            // Iterate over the keys in the JSONObject
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject submission = jsonObject.getJSONObject(key);

                // A bad record is printed and skipped, so one malformed entry does not stop the
                // summary.
                try {
                String[] preview = submission.getString("preview").split("#");
                String car = preview[0];
                String regnumber = preview[1];
                String year = preview[2];
                String premium = preview[3];
                String name = preview[4];
                String phone = preview[5];
                String address = "NO Address";
                String paymentDetails = "No Payment details";
                String policyNumber = submission.getString("policynumber");
                try {
                    address = preview[6];
                    paymentDetails = preview[7];
                } catch (Exception e) {
                }
                String json = submission.get("json").toString();
                JSONObject job = new JSONObject(json);
                Email email = new Email(car, regnumber, year, premium);
                email.setForeignId(submission.get("id").toString());

                //Get JSON ATTTRIBUTES
                email.setAmountpaid(job.getDouble("amountPaid"));
                email.setCommission(job.getDouble("commission"));
                email.setCurrency(job.getString("currency"));
                email.setCustomerID(job.getLong("clientId"));
                email.setCustomerName(name.trim());
                email.setCustomerPhone(phone.trim());
                email.setEndDate(new Date(job.getLong("expiryDate")));
                email.setLevy(job.getDouble("levy"));
                email.setStamduty(job.getDouble("stampDuty"));
                email.setStartDate(new Date(job.getLong("effectiveDate")));
                email.setTransactionDate(new Date(job.getLong("transactionDate")));
                email.setTransactionvalue(job.getDouble("transactionPremium"));
                email.setZbc(job.getDouble("zbc"));
                email.setZinara(job.getDouble("zinara"));
                email.setCustomerAddress(address);
                email.setPaymentDetails(paymentDetails);
                email.setPolicyNumber(policyNumber);

                PatientRecordJpaController agentManager = new PatientRecordJpaController();
                String agentphone = submission.getString("agent");
                email.setStatus(submission.getString("status"));

                // Fetch by the phone
                List<PatientRecord> selectedagents = agentManager.getEntityManager().createQuery("Select c from PatientRecord c WHERE c.nokCell = ?1 AND c.nokName LIKE ?2 ").setParameter(1, agentphone).setParameter(2, "AGENT").getResultList();

                //Populate Sales Table
                Sale bean = new Sale();
                // Price holds amountPaid, which the grouping loop sums per status, agent and
                // currency.
                bean.setPrice(email.getAmountpaid());
                // The same raw-status-to-label mapping as the Agent Report branch; an unmapped
                // status leaves Wfield1 null, which matches none of the four labels when grouping.
                if (email.getStatus().trim().equals("PAYMENT CONFIRMED")) {
                    bean.setWfield1("Captured");
                }
                if (email.getStatus().trim().equals("SYSTEM CAPTURED")) {
                    bean.setWfield1("Receipted");
                }
                if (email.getStatus().trim().equals("NEW")) {
                    bean.setWfield1("Unprocessed");
                }
                if (email.getStatus().trim().equals("ARCHIVED")) {
                    bean.setWfield1("Spoiled");
                }
                //If there is an agent. Capture the transaction value agentd aganst
                try {
                    // When no agent record matches the phone, get(0) throws, the row is never
                    // created, and that submission drops out of the summary; Wfield2 stores the
                    // agent id as text and Wfield3 the currency code.
                    bean.setWfield2(selectedagents.get(0).getId() + "");
                    bean.setWfield3(email.getCurrency());
                    salemanager.create(bean);
                } catch (Exception e) {

                }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The same four labels the constructor loads, and the order here sets the order of
            // rows in the summary report.
            String st = "Spoiled,Unprocessed,Receipted,Captured";
            List<String> liststatus = Arrays.asList(st.split(","));
            List<Currency> currency = new CurrencyJpaController().findCurrencyEntities();
            List<WReportBean> listr = new ArrayList<>();
            // Re-read after the inserts so the grouping sees exactly the rows written in this
            // click.
            sales = salemanager.findSaleEntities();
            // Every status, agent and currency combination rescans all sales, so the work is 4 ×
            // agents × currencies × sales comparisons; for example, 4 × 10 × 2 × 500 gives 40,000.
            for (String s : liststatus) {
                for (PatientRecord pr : agents) {
                    for (Currency c : currency) {
                        int count = 0;
                        double value = 0;
                        WReportBean bean = new WReportBean();
                        for (Sale sl : sales) {
                            // Parsing cannot fail on these rows, because the table was emptied and
                            // each row created above has a numeric id string in Wfield2.
                            if (pr.getId() == Long.parseLong(sl.getWfield2())) {
                                if (s.equals(sl.getWfield1()) && c.getSymbol().equals(sl.getWfield3())) {
                                    value = value + sl.getPrice();
                                    count++;
                                }
                            }
                        }
                        // Only non-empty groups become rows: two Receipted USD sales of 50 and 30
                        // for one agent give iField2 = 2 and dField1 = 80.
                        if (count > 0) {
                            System.err.println("For agent: " + pr.getName() + " Count: " + count + " Value: " + value + " Status: " + s + " Currency: " + c.getSymbol());
                            bean.setsField1(pr.getName());
                            bean.setiField2(count);
                            bean.setsField3(s);
                            bean.setdField1(value);
                            bean.setsField4(c.getSymbol());
                            listr.add(bean);
                        }

                    }

                }
            }

            //Report Functionality
            InputStream reportStream = getClass().getResourceAsStream("/com/tormetra/insurance/mini/reports/agent_submissions_summaries.jrxml");
            // When the template is missing, nothing is shown, though the Sale table has already
            // been rebuilt.
            if (reportStream != null) {
                try {
                    // Any failure in compiling, filling or showing is printed, and the dialog
                    // stays open.
                    JasperReport jr = JasperCompileManager.compileReport(reportStream);
                    JasperPrint jp = JasperFillManager.fillReport(jr, null, new JRBeanCollectionDataSource(listr));

                    JRViewer jv = new JRViewer(jp);
                    JFrame jf = new JFrame();
                    jf.getContentPane().add(jv);
                    jf.validate();
                    jf.setVisible(true);
                    jf.setSize(new Dimension(800, 600));
                    jf.setLocation(300, 100);
                    jf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("Report not found");
            }

        }

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Generates business classification summary
     *
     * @throws JRException
     */
    public void showBusinessClassSummary() throws JRException {
        // Builds the report from stored InsuranceMini rows, ignoring the dialog's combos, and uses
        // the same template as the Agent Report branch. Each row carries the agent name, the
        // client name with the policy number, the policy type and the transaction date. Compile
        // and fill errors propagate to the caller as JRException.
        InputStream reportStream = getClass().getResourceAsStream("/com/tormetra/insurance/mini/reports/agent_submissions.jrxml");
        if (reportStream != null) {
            List<WReportBean> list = new ArrayList<>();
            InsuranceMiniJpaController policyManager = new InsuranceMiniJpaController();
            // Rows come back oldest transaction first, so the report lists them in that order.
            List<InsuranceMini> policies = policyManager.getEntityManager().createQuery("Select c from InsuranceMini c ORDER BY c.period.transactionDate ASC").getResultList();
            for (InsuranceMini mini : policies) {
                // A policy with no agent, client, policy type or period is printed and left out.
                try {
                    WReportBean bean = new WReportBean();
                    bean.setsField1(mini.getAgent().getName());
                    bean.setsField2(mini.getClient().getName() + " " + mini.getPolicyNumber());
                    bean.setsField3(mini.getPolicyType().getPolicyType());
                    bean.setDateField1(mini.getPeriod().getTransactionDate());
                    list.add(bean);
                } catch (Exception ex) {
                    System.err.println("Error: " + ex.getMessage() + " on record with ID: " + mini.getId());
                }
            }

            // Compiling happens only after every row has been collected; an empty list gives a
            // report with no rows.
            JasperReport jr = JasperCompileManager.compileReport(reportStream);
            JasperPrint jp = JasperFillManager.fillReport(jr, null, new JRBeanCollectionDataSource(list));

            JRViewer jv = new JRViewer(jp);
            JFrame jf = new JFrame();
            jf.getContentPane().add(jv);
            jf.validate();
            jf.setVisible(true);
            jf.setSize(new Dimension(800, 600));
            jf.setLocation(300, 100);
            jf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        } else {
            System.out.println("Report not found");
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Picks Nimbus when it is installed; otherwise the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged, and startup continues with the default look
            // and feel.
            java.util.logging.Logger.getLogger(JdgInboxReports.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(JdgInboxReports.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(JdgInboxReports.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(JdgInboxReports.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // For standalone runs, the dialog gets a new, never-shown frame as its owner.
                JdgInboxReports dialog = new JdgInboxReports(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Ends the JVM when the dialog's window is closed, since the hidden owner
                        // frame would otherwise keep it running.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    /**
     * After the constructor runs, its entries are the agent names in the same order as the
     * `agents` list.
     */
    private javax.swing.JComboBox<String> jcboAgent;
    /**
     * Its index, not its text, picks the branch in the button handler.
     */
    private javax.swing.JComboBox<String> jcboReportType;
    /**
     * Holds the four status labels that both report branches compare against the mapped statuses.
     */
    private javax.swing.JComboBox<String> jcboStatus;
    // End of variables declaration//GEN-END:variables
}
