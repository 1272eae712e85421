/*
 * Shows policy submissions downloaded from a server as a searchable list and lets users move each
 * one through a colour-coded workflow, approve it or archive it. loadPolicies turns each
 * downloaded record into an Email, looks up its agent through a JPA query, and fills the shared
 * model with every record not marked ARCHIVED. The search field shows a filtered copy of that
 * model, and selecting a row sets selectedEmail, which every toolbar action reads. Each action
 * checks the logged user's rights through PrivilegeManagement and then calls loadPolicies, so the
 * list shows the server's new state.
 */
package com.tormetra.insurance.mini;

import com.innate.cresterp.insurance.risk.entities.SystemUser;
import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;
import com.innate.cresterp.security.PrivilegeManagement;
import com.innate.cresterp.security.RolesEnum;
import com.innate.cresterp.security.SecuritySettings;
import com.tormetra.insurance.mini.models.Email;
import com.tormetra.insurance.mini.services.RestClient;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.json.JSONObject;
import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.NbBundle.Messages;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@ConvertAsProperties(
        dtd = "-//com.tormetra.insurance.mini//Inbox//EN",
        autostore = false)
@TopComponent.Description(
        preferredID = "InboxTopComponent",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
@ActionID(category = "Window", id = "com.tormetra.insurance.mini.InboxTopComponent")
@ActionReference(path = "Menu/Window", position = 10)
@TopComponent.OpenActionRegistration(
        displayName = "#CTL_InboxAction",
        preferredID = "InboxTopComponent")
@Messages({
    "CTL_InboxAction=Inbox",
    "CTL_InboxTopComponent=Inbox",
    "HINT_InboxTopComponent=This is the Inbox window"
})
public final class InboxTopComponent extends TopComponent {

    // Holds the full, unfiltered result of the last load; the search filter reads from it and
    // never changes it, so widening a search brings rows back.
    final DefaultListModel<Email> model = new DefaultListModel<>();
    final JList<Email> emailList = new JList<>();
    // Updated on each list selection change and read by all toolbar actions; a null value makes
    // them show a "select first" message instead of acting.
    Email selectedEmail;

    /**
     * Only top-level keys are copied, each value as its text. A nested object is not flattened: it
     * is kept as its JSON text.
     */
    public static HashMap<String, String> jsonStringToMap(String jsonString) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(jsonString);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A value is stored as its text: for {"a":1,"b":{"c":2}} the map holds a -> "1" and b
            // -> "{"c":2}".
            String value = jsonObject.get(key).toString();
            map.put(key, value);
        }
        return map;
    }

    // Clears the model first, so each call replaces the list instead of adding to it. Each
    // top-level value of the downloaded JSON is one submission; any failure while reading a
    // submission skips only that one and prints its stack trace.
    public void loadPolicies() {

        model.clear();
        String policies = RestClient.download_polices("ToolTipText", "ToolTipText");
        JSONObject jsonObject = new JSONObject(policies);
        Iterator<String> keys = jsonObject.keys();

        // Counts every record received, including archived and failed ones, so comparing it with
        // the model size printed at the end shows how many were dropped.
        String summary = "Total Records: " + jsonObject.length();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject submission = jsonObject.getJSONObject(key);
            try {
                // The first six '#'-separated fields are required: "a#b#c#d#e#f" fills car,
                // registration, year, premium, name and phone, while a preview with fewer fields
                // throws and the whole record is skipped by the outer catch.
                String[] preview = submission.getString("preview").split("#");
                String car = preview[0];
                String regnumber = preview[1];
                String year = preview[2];
                String premium = preview[3];
                String name = preview[4];
                String phone = preview[5];

                // Defaults kept when the optional preview fields at index 6, 7 or 8 are absent.
                String address = "NO Address";
                String policytype = "Third Party";
                String paymentDetails = "No Payment details";
                String policyNumber = submission.getString("policynumber");

                // Address is assigned before index 7 is read, so a seven-field preview keeps its
                // address while payment details stay at the default.
                try {
                    address = preview[6];
                    paymentDetails = preview[7];
                } catch (Exception e) {
                }

                try {
                    policytype = preview[8];
                } catch (Exception e) {
                }

                // Calling toString and then parsing again accepts "json" either as a nested object
                // or as a string holding JSON text.
                String json = submission.get("json").toString();
                JSONObject job = new JSONObject(json);
                Email email = new Email(car, regnumber, year, premium);
                // The record "id" is the key used for every later status change on the server:
                // the policy number, the receipt number and archiving.
                email.setForeignId(submission.get("id").toString());
                // Every key read from the nested object is required; a missing or non-numeric one
                // throws JSONException and the record is skipped.
                email.setAmountpaid(job.getDouble("amountPaid"));
                email.setCommission(job.getDouble("commission"));

                email.setCurrency(job.getString("currency"));
                email.setCustomerID(job.getLong("clientId"));
                email.setCustomerName(name.trim());
                email.setCustomerPhone(phone.trim());
                // The dates are read as milliseconds since the epoch, the unit that new Date(long)
                // expects.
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
                // A positive number here is treated as a sum insured: "25000" becomes
                // "Comprehensive Sum Insured: 25000", while "0" or text such as "Third Party" is
                // left unchanged.
                try {
                    double pt = Double.parseDouble(policytype);
                    if (pt > 0) {
                        policytype = "Comprehensive Sum Insured: " + policytype;
                    }
                } catch (Exception e) {
                }

                email.setPolicyType(policytype);

                PatientRecordJpaController agentManager = new PatientRecordJpaController();

                String agentphone = submission.getString("agent");
                email.setStatus(submission.getString("status"));
                // Agents are PatientRecord rows whose nokCell equals the submission's agent phone;
                // with no wildcard, the LIKE only matches a nokName of AGENT as the database
                // compares it. When several rows match, the first one gives the name and id.
                List<PatientRecord> agents = agentManager.getEntityManager().createQuery("Select c from PatientRecord c WHERE c.nokCell = ?1 AND c.nokName LIKE ?2 ").setParameter(1, agentphone).setParameter(2, "AGENT").getResultList();
                if (!agents.isEmpty()) {
                    email.setAgent(agents.get(0).getName());
                    email.setAgentId(agents.get(0).getId());
                } else {
                    email.setAgent("NO NAME");
                }

                // Archived records are built but never shown; the comparison is exact, so a status
                // with extra spaces stays visible.
                if (!email.getStatus().equals("ARCHIVED")) {
                    model.addElement(email);

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // This replaces any filtered model the search field had set, so after a reload the full
        // list shows again until the search text next changes.
        emailList.setModel(model);
        summary += " Model has values: " + model.size();
        System.out.println(summary);
    }

    private final SecuritySettings securityManager = new SecuritySettings();

    public InboxTopComponent() {
        initComponents();
        setName(Bundle.CTL_InboxTopComponent());
        setToolTipText(Bundle.HINT_InboxTopComponent());

        // Toolbar for email list
        JToolBar emailListToolBar = new JToolBar();
        emailListToolBar.setFloatable(false);
        // Each edit to this field rebuilds the visible list; see the DocumentListener below.
        JTextField searchField = new JTextField(20);
        emailListToolBar.add(new JLabel("Search: "));
        emailListToolBar.add(searchField);

        // Email list
        emailList.setCellRenderer(new EmailCellRenderer());

        // The first load runs during construction, before the selection listener is attached, so
        // no row is selected yet.
        loadPolicies();

        // All three document events lead to the same filter. An exception, for example from a null
        // field on an Email, is swallowed and leaves the list as it was.
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                try {
                    filterList();

                } catch (Exception ex) {

                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {

                try {
                    filterList();

                } catch (Exception ex) {

                }
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                try {
                    filterList();

                } catch (Exception ex) {

                }
            }

            // Keeps rows whose car, registration, agent, customer name or year contains the typed
            // text, ignoring case. Empty text matches every row, so clearing the box shows the
            // full model again.
            private void filterList() {
                String filterText = searchField.getText().toLowerCase();
                DefaultListModel<Email> filteredModel = new DefaultListModel<>();
                for (int i = 0; i < model.size(); i++) {
                    Email email = model.getElementAt(i);
                    if (email.car.toLowerCase().contains(filterText)
                            || email.regnumber.toLowerCase().contains(filterText)
                            || email.agent.toLowerCase().contains(filterText)
                            || email.customerName.toLowerCase().contains(filterText)
                            || email.agent.toLowerCase().contains(filterText)
                            || email.manufactureYear.toLowerCase().contains(filterText)) {
                        filteredModel.addElement(email);
                    }
                }
                // Only the list's view changes; model still holds every loaded record.
                emailList.setModel(filteredModel);
            }
        }
        );

        // Toolbar for email view
        JToolBar emailViewToolBar = new JToolBar();
        emailViewToolBar.setFloatable(false);
        JButton refreshButton = new JButton("Refresh");
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                loadPolicies();
            }
        });
        // Moves the selected record one stage on: NEW to PAYMENT CONFIRMED through the policy
        // number dialog, then PAYMENT CONFIRMED to SYSTEM CAPTURED through the receipt number
        // dialog.
        JButton updateStatusButton = new JButton("Update Status");
        updateStatusButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String status = "";
                SystemUser user = securityManager.getLoggedUser();

                if (selectedEmail == null) {

                    JOptionPane.showMessageDialog(updateStatusButton, "Please select a policy First ");

                } else {
                        // Both right checks run on every click, but each dialog depends on the
                        // status stored in selectedEmail, which the dialogs do not change. A NEW
                        // record held by a user with both rights therefore only opens the first
                        // dialog, so one click advances one stage at most.
                        if (new PrivilegeManagement()
                                .authenticateUserRights(user, RolesEnum.WORKFLOW_RED_TO_ORANGE.toString().trim())) {

                            status = "PAYMENT CONFIRMED";

                            if (selectedEmail.getStatus().trim().equals("NEW")) {
                                // The record's server id and the target status go to the dialog,
                                // which handles the server update.
                                JdgPolicyNumber jdgPolicyNumber = new JdgPolicyNumber(null, true, selectedEmail.getForeignId(), status);
                                jdgPolicyNumber.setVisible(true);
                            }
                        } else {

                            if (selectedEmail.getStatus().trim().equals("NEW")) {
                                JOptionPane.showMessageDialog(searchField, "You are not authorized to change from Red to Orange");
                            }
                        }

                          // For a NEW record, a user without this right sees no message, because
                          // the warning below only applies to PAYMENT CONFIRMED records.
                          if (new PrivilegeManagement()
                                .authenticateUserRights(user, RolesEnum.WORKFLOWO_ORANGE_TO_GREEN.toString().trim())) {

                            status = "SYSTEM CAPTURED";

                            if (selectedEmail.getStatus().trim().equals("PAYMENT CONFIRMED")) {
                                JdgReceiptNumberUpdate jrnu = new JdgReceiptNumberUpdate(null, true, selectedEmail.getForeignId(), status);
                                jrnu.setVisible(true);
                            }
                        } else {

                            if (selectedEmail.getStatus().trim().equals("PAYMENT CONFIRMED")) {
                                JOptionPane.showMessageDialog(searchField, "You are not authorized to change from Orange to Green");
                            }
                        }

                    // Reloads after either branch, even when no dialog was shown, so the list and
                    // colours match the server.
                    loadPolicies();
                }
            }
        });
        // Approval is the last stage: it needs status SYSTEM CAPTURED and the final approval right
        // before the record goes to onApprove.
        JButton approveButton = new JButton("Approve Policy");
        approveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (selectedEmail != null) {

                    if (selectedEmail.getStatus().trim().equals("SYSTEM CAPTURED")) {

                        SystemUser user = securityManager.getLoggedUser();
                        if (new PrivilegeManagement().authenticateUserRights(user, RolesEnum.WORKFLOW_FINAL_APPROVAL.toString().trim())) {
                            onApprove();
                        } else {
                            JOptionPane.showMessageDialog(searchField, "You are not authorized to Approve Policies");
                        }
                    } else {
                        JOptionPane.showMessageDialog(searchField, "Policy has not compeleted other stages prior");
                    }

                } else {
                    JOptionPane.showMessageDialog(searchField, "Please select policy to approve first");
                }
            }
        });
        // Archiving asks for confirmation first and checks the right only after the user says yes.
        JButton archiveButton = new JButton("Archive Policy");
        archiveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (selectedEmail == null) {
                    JOptionPane.showMessageDialog(searchField, "Please select policy to archive first");
                    return;
                }

                NotifyDescriptor.Confirmation message = new NotifyDescriptor.Confirmation("Please confirm that you are archiving the policy as you will not be able to REVERSE this\"?",
                        NotifyDescriptor.YES_NO_OPTION,
                        NotifyDescriptor.QUESTION_MESSAGE);

                Object result = DialogDisplayer.getDefault().notify(message);

                if (NotifyDescriptor.YES_OPTION.equals(result)) {

                    SystemUser user = securityManager.getLoggedUser();
                    if (new PrivilegeManagement().authenticateUserRights(user, RolesEnum.ARCHIVE_POLICY.toString().trim())) {
                        String status = "ARCHIVED";
                        // After this update the reload hides the record, because loadPolicies
                        // drops ARCHIVED entries; nothing in this window can bring it back.
                        RestClient.update_upload_status(status, selectedEmail.getForeignId());

                        loadPolicies();
                    } else {
                        JOptionPane.showMessageDialog(searchField, "Unauthorized to archive");
                    }
                }
            }
        });

        JButton updateButton = new JButton("Add Policy Number");
        archiveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              
            }
        });
        
        
        Button btnReports = new Button("Reports");
        btnReports.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the reports dialog; it takes no data from the selected record.
                JdgInboxReports inboxReports = new JdgInboxReports(null, true);
                inboxReports.setVisible(true);
            }
        });
        
        emailViewToolBar.add(refreshButton);
        emailViewToolBar.add(updateStatusButton);
        emailViewToolBar.add(approveButton);
        emailViewToolBar.add(archiveButton);
        emailViewToolBar.add(btnReports);

        // Main email view
        JPanel emailDetailView = new JPanel();
        emailDetailView.setLayout(new BorderLayout());
        JTextArea emailContent = new JTextArea();
        emailDetailView.add(emailViewToolBar, BorderLayout.NORTH);
        emailDetailView.add(new JScrollPane(emailContent), BorderLayout.CENTER);

        // SplitPane to hold email list and detail view
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(emailList), emailDetailView);
        // Gives the list about 300 pixels on the left when the window first opens.
        splitPane.setDividerLocation(300);

        // Add components to TopComponent
        setLayout(new BorderLayout());
        // The BorderLayout set just above replaces the GroupLayout that initComponents installed,
        // so the generated gap sizes no longer apply.
        add(emailListToolBar, BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);

        // Update email content when an email is selected
        emailList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Clearing the selection sets selectedEmail to null but leaves the previous text
                // in the detail area.
                selectedEmail = emailList.getSelectedValue();
                if (selectedEmail != null) {
                    emailContent.setText(selectedEmail.getFullContent());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The generated layout only reserves empty space at a preferred 434 by 368 size; the
        // constructor replaces it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 434, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 368, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Finds the window registered as NewPolicyTopComponent, passes it the selected record to
    // import, then opens it and brings it to the front. If no such window is found, only a console
    // message is printed and the record stays as it is.
    private void onApprove() {

        //retrieve the top component and use the import function to reload contents
        NewPolicyTopComponent newPolicyTopComponent = (NewPolicyTopComponent) WindowManager.getDefault().findTopComponent("NewPolicyTopComponent");

        if (newPolicyTopComponent != null) {
            newPolicyTopComponent.importPolicyDetails(selectedEmail);
            newPolicyTopComponent.open();
            newPolicyTopComponent.requestActive();
        } else {
            System.out.println("NewPolicyTopComponent not found");
        }

    }

    public void componentOpened() {
    }

    public void componentClosed() {
    }

    // This is the only value stored with the window, so nothing about the inbox's list or
    // selection is kept between sessions.
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        String version = p.getProperty("version");
    }

    // Custom cell renderer for email list
    class EmailCellRenderer extends JPanel implements ListCellRenderer<Email> {

        private JLabel carLabel;
        private JLabel regNumberLabel;
        private JLabel yearLabel;
        private JLabel premiumLabel;
        private JSeparator separator;

        /**
         * The labels are stacked top to bottom with a separator under the last one, so each row
         * reads as its own block.
         */
        public EmailCellRenderer() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            carLabel = new JLabel();
            regNumberLabel = new JLabel();
            yearLabel = new JLabel();
            premiumLabel = new JLabel();
            separator = new JSeparator(SwingConstants.HORIZONTAL);

            add(carLabel);
            add(regNumberLabel);
            add(yearLabel);
            add(premiumLabel);
            add(separator);
        }

        /**
         * Every call overwrites all label texts and the status colour, because this one panel is
         * reused for every row and would otherwise keep the previous row's values.
         */
        @Override
        public Component getListCellRendererComponent(JList<? extends Email> list, Email value, int index,
                boolean isSelected, boolean cellHasFocus) {
            carLabel.setText(" Car: " + value.car);
            regNumberLabel.setText(" Reg Number: " + value.regnumber);
            yearLabel.setText(" Manufacturer Year: " + value.manufactureYear);
            premiumLabel.setText(" Premium Value: " + value.premiumvalue);
            premiumLabel.setOpaque(true);
            // The background colour of the last label shows the workflow stage: red for NEW,
            // orange for PAYMENT CONFIRMED and green for SYSTEM CAPTURED; any other status keeps
            // the list's background.
            premiumLabel.setBackground(list.getBackground());
            if (value.status.trim().equals("NEW")) {
                premiumLabel.setBackground(Color.red);
            }
            
            if (value.status.trim().equals("PAYMENT CONFIRMED")) {
                premiumLabel.setBackground(Color.orange);
            }
            
            if (value.status.trim().equals("SYSTEM CAPTURED")) {
                premiumLabel.setBackground(Color.GREEN);
            }
            // The agent name is added to the premium label, so it shares that label's status
            // colour.
            premiumLabel.setText(premiumLabel.getText() + "  Agent: " + value.agent);

            // Selection colours go on the panel; the opaque premium label keeps its own status
            // colour on top.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            return this;
        }
    }

}
