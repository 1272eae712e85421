/*
 * Shows a docked window with three tabs that list insurance customers, policies and agents, and
 * runs the actions on them. Customers and agents are both PatientRecord rows, told apart by a
 * NokName of "CLIENT" or "AGENT". The load and filter methods fill the lists customerRecords,
 * filteredPolicyList and agents, then build Object[][] rows in the same order for the three table
 * models. The handlers rely on that shared order to turn a selected row index back into its entity
 * before deleting a policy, opening a dialog or building the BordStatement report. The constructor
 * loads data first. componentOpened then installs the models, reloads every tab, shows the
 * renewals dialog and may start the SMS thread.
 */
package com.tormetra.insurance.mini;

import com.innate.cresterp.accounting.entities.exceptions.NonexistentEntityException;
import com.innate.cresterp.insurance.risk.entities.AgentDeduction;
import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.entities.SystemUser;
import com.innate.cresterp.insurance.risk.persistence.AgentDeductionJpaController;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;
import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;
import com.innate.cresterp.security.PrivilegeManagement;
import com.innate.cresterp.security.RolesEnum;
import com.innate.cresterp.security.SecuritySettings;
import com.innate.cresterp.security.communication.SMSThread;
import com.tormetra.insurance.mini.models.AgentTableModel;
import com.tormetra.insurance.mini.models.CustomersTableModel;
import com.tormetra.insurance.mini.models.PoliciesTableModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JRViewer;

import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.Mnemonics;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.NbBundle.Messages;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@ConvertAsProperties(
        dtd = "-//com.tormetra.insurance.mini//CustomerDBMini//EN",
        autostore = false)
@TopComponent.Description(
        preferredID = "CustomerDBMiniTopComponent",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
@ActionID(category = "Window", id = "com.tormetra.insurance.mini.CustomerDBMiniTopComponent")
@ActionReference(path = "Menu/Window", position = 20)
@TopComponent.OpenActionRegistration(
        displayName = "#CTL_CustomerDBMiniAction",
        preferredID = "CustomerDBMiniTopComponent")
@Messages({
    "CTL_CustomerDBMiniAction=Customer DB",
    "CTL_CustomerDBMiniTopComponent=Customer DB",
    "HINT_CustomerDBMiniTopComponent=This is the Customer DB window"
})
public final class CustomerDBMiniTopComponent extends TopComponent {

    // Model for the customer table; componentOpened installs it, so the rows the constructor loads
    // only show once the window opens.
    private CustomersTableModel customersTableModel = new CustomersTableModel();
    // Model for the policy table, rebuilt by both loadPolicies and filterPolicies.
    private PoliciesTableModel policyModel = new PoliciesTableModel();
    private AgentTableModel agentModel = new AgentTableModel();
    // Agent records in the row order of the agent table; the agent handlers read entries by
    // selected row index, and loadAgents replaces the list on each reload.
    private List<PatientRecord> agents = new ArrayList<>();
    // Customer records in the row order of the customer table; loadCustomers renders them, and the
    // search and refresh actions refill them first.
    private List<PatientRecord> customerRecords = new ArrayList<>();
    // The single source of both customers and agents; each caller fetches every PatientRecord and
    // keeps those with the wanted NokName.
    private PatientRecordJpaController clientManager = new PatientRecordJpaController();
    private InsuranceMiniJpaController insuranceConroller = new InsuranceMiniJpaController();
    // Every policy as last queried; filterPolicies filters this list in memory, so it only
    // reflects database changes after loadPolicies runs again.
    private List<InsuranceMini> policies = new ArrayList<>();

    public CustomerDBMiniTopComponent() {
        // The components must exist before the loads below, because loadCustomers and loadPolicies
        // write into models the tables will use.
        initComponents();
        // Bundle is the class generated from the @Messages keys on this type.
        setName(Bundle.CTL_CustomerDBMiniTopComponent());
        setToolTipText(Bundle.HINT_CustomerDBMiniTopComponent());

        List<PatientRecord> temp = clientManager.findPatientRecordEntities();
        for (PatientRecord line : temp) {
            try {
                // A record with a null NokName makes equals throw; the catch below skips it and
                // prints its name and id instead of stopping the loop.
                if (line.getNokName().equals("CLIENT")) {
                    customerRecords.add(line);
                }

            } catch (Exception ex) {
                System.out.println(line.getName() + " " + line.getId());
            }

        }

        // loadPolicies, called two lines down, replaces this list with its own query sorted by
        // receipt number.
        policies = insuranceConroller.findInuranceMiniEntities();

        loadCustomers();
        loadPolicies();
        createPopUp_Menu();
    }

    private void createPopUp_Menu() {
        JMenuItem menuItem1 = new JMenuItem("Option 1");
        JMenuItem menuItem2 = new JMenuItem("Option 2");
        JMenuItem menuItem3 = new JMenuItem("Option 3");

        // Add listeners for each menu item
        menuItem1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });

        menuItem2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });

        menuItem3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });

        // Add menu items to the popup menu
        popupMenu.add(menuItem1);
        popupMenu.add(menuItem2);
        popupMenu.add(menuItem3);
    }

    public void loadPolicies() {

        // Re-reads every policy, sorted by receipt number descending, so the policy table shows
        // the same order after every refresh and after each delete.
        policies = insuranceConroller.getEntityManager().createQuery("Select c from InsuranceMini c ORDER BY c.receiptNUmber DESC").getResultList();
        // The table rows now follow this list, so the handlers index a copy of it until a filter
        // replaces that copy.
        filteredPolicyList = new ArrayList<>(policies);
        // One row slot per policy, filled in list order so row n matches filteredPolicyList entry
        // n.
        final Object[][] data = new Object[policies.size()][];
        int i = 0;

        // Formats the transaction date as two-digit day, abbreviated month name and four-digit
        // year, joined with hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        for (InsuranceMini line : policies) {
            try {
                // A policy with no client still gets a row, labelled with this text in front of
                // its policy number.
                String name = "ORPHANED RECORD";
                if (line.getClient() != null) {
                    name = line.getClient().getName();
                }
                // Columns are client name plus policy number, the formatted transaction date, the
                // receipt number and the transaction premium; a client X with policy P1 gives "X
                // P1" in the first column.
                data[i++] = new Object[]{name + " " + line.getPolicyNumber(), sdf.format(line.getPeriod().getTransactionDate()), line.getReceiptNUmber(), line.getTransactionPremium()};
            } catch (Exception ex) {
            }
        }
        // setData swaps the rows and fireTableDataChanged makes the JTable redraw them; without
        // the event the table keeps showing the old rows.
        policyModel.setData(data);
        policyModel.fireTableDataChanged();
    }

    
    // Builds the three tabs, each a toolbar above a scrolling table, and wires every button, key
    // and mouse event to a handler method below. The 4×4 DefaultTableModels set here are
    // placeholders that componentOpened replaces with the custom models.
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        jSeparator5 = new JToolBar.Separator();
        jButton8 = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jSeparator2 = new JToolBar.Separator();
        jButton3 = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButton4 = new JButton();
        jSeparator4 = new JToolBar.Separator();
        jLabel1 = new JLabel();
        jtxtSearch = new JTextField();
        jScrollPane1 = new JScrollPane();
        jtblCustomers = new JTable();
        jPanel2 = new JPanel();
        jToolBar2 = new JToolBar();
        jButton11 = new JButton();
        jButton2 = new JButton();
        jButton5 = new JButton();
        jButton10 = new JButton();
        jLabel2 = new JLabel();
        jtxtPolicyFilter = new JTextField();
        jScrollPane2 = new JScrollPane();
        jtblPolicyTables = new JTable();
        jPanel3 = new JPanel();
        jToolBar3 = new JToolBar();
        jButton6 = new JButton();
        jSeparator7 = new JToolBar.Separator();
        jButton7 = new JButton();
        jSeparator6 = new JToolBar.Separator();
        jButton9 = new JButton();
        jScrollPane3 = new JScrollPane();
        jtblAgents = new JTable();

        Mnemonics.setLocalizedText(jMenuItem1, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jMenuItem1.text")); // NOI18N
        // Pressing a key while the popup's item is armed opens the transaction history of the
        // selected customer.
        jMenuItem1.addMenuKeyListener(new MenuKeyListener() {
            @Override
            public void menuKeyTyped(MenuKeyEvent evt) {
            }
            @Override
            public void menuKeyPressed(MenuKeyEvent evt) {
                jMenuItem1MenuKeyPressed(evt);
            }
            @Override
            public void menuKeyReleased(MenuKeyEvent evt) {
            }
        });
        // A mouse press on the item does the same; the click handler it also calls is empty.
        jMenuItem1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jMenuItem1MouseClicked(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                jMenuItem1MousePressed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // Ties the popup to the customer table for accessibility tools; the popup itself is shown
        // from jtblCustomersMouseClicked.
        jPopupMenu1.getAccessibleContext().setAccessibleParent(jtblCustomers);

        jToolBar1.setRollover(true);

        // Button labels come from the package resource bundle, and Mnemonics takes the '&' marker
        // in each label as the keyboard mnemonic.
        Mnemonics.setLocalizedText(jButton1, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton1.text")); // NOI18N
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);
        jToolBar1.add(jSeparator5);

        Mnemonics.setLocalizedText(jButton8, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton8.text")); // NOI18N
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);
        jToolBar1.add(jSeparator1);
        jToolBar1.add(jSeparator2);

        Mnemonics.setLocalizedText(jButton3, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton3.text")); // NOI18N
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);
        jToolBar1.add(jSeparator3);

        Mnemonics.setLocalizedText(jButton4, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton4.text")); // NOI18N
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);
        jToolBar1.add(jSeparator4);

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jLabel1.text")); // NOI18N
        jToolBar1.add(jLabel1);

        jtxtSearch.setText(NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jtxtSearch.text")); // NOI18N
        // Every key release re-runs the customer search, which queries the database each time.
        jtxtSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jtxtSearchKeyReleased(evt);
            }
        });
        jToolBar1.add(jtxtSearch);

        // Placeholder model with four empty rows; componentOpened replaces it with
        // customersTableModel.
        jtblCustomers.setModel(new DefaultTableModel(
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
        jtblCustomers.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jtblCustomersMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jtblCustomers);

        // The toolbar is fixed at 25 pixels high and the table's scroll pane takes the remaining
        // height; both stretch to the full width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The toolbar stretches across and the table scrolls below it.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1))
        );

        jTabbedPane1.addTab(NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jPanel1.TabConstraints.tabTitle"), jPanel1); // NOI18N

        jToolBar2.setRollover(true);

        Mnemonics.setLocalizedText(jButton11, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton11.text")); // NOI18N
        jButton11.setFocusable(false);
        jButton11.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton11.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton11);

        Mnemonics.setLocalizedText(jButton2, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton2.text")); // NOI18N
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton2);

        Mnemonics.setLocalizedText(jButton5, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton5.text")); // NOI18N
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton5);

        Mnemonics.setLocalizedText(jButton10, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton10.text")); // NOI18N
        jButton10.setFocusable(false);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton10.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton10);

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jLabel2.text")); // NOI18N
        jToolBar2.add(jLabel2);

        jtxtPolicyFilter.setText(NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jtxtPolicyFilter.text")); // NOI18N
        // Every key release re-filters the policies in memory, without a database query.
        jtxtPolicyFilter.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jtxtPolicyFilterKeyReleased(evt);
            }
        });
        jToolBar2.add(jtxtPolicyFilter);

        jtblPolicyTables.setModel(new DefaultTableModel(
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
        jtblPolicyTables.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jtblPolicyTablesMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jtblPolicyTables);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane2)
                    .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab(NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        jToolBar3.setRollover(true);

        Mnemonics.setLocalizedText(jButton6, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton6.text")); // NOI18N
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton6);
        jToolBar3.add(jSeparator7);

        Mnemonics.setLocalizedText(jButton7, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton7.text")); // NOI18N
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton7);
        jToolBar3.add(jSeparator6);

        Mnemonics.setLocalizedText(jButton9, NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jButton9.text")); // NOI18N
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton9);

        jtblAgents.setModel(new DefaultTableModel(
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
        jtblAgents.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jtblAgentsMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(jtblAgents);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane3)
                    .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab(NbBundle.getMessage(CustomerDBMiniTopComponent.class, "CustomerDBMiniTopComponent.jPanel3.TabConstraints.tabTitle"), jPanel3); // NOI18N

        // The tabbed pane fills the whole window in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup( layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING) );
        layout.setVerticalGroup( layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1) );
    }

    // Refresh: re-reads every record and keeps those whose NokName is exactly "CLIENT". Any search
    // text is ignored, so the full customer list comes back. The constant-first equals skips
    // records with a null NokName without throwing.
    private void jButton3ActionPerformed(ActionEvent evt) {
        List<PatientRecord> temp = clientManager.findPatientRecordEntities();
        customerRecords.clear();
        for (PatientRecord line : temp) {
            if ("CLIENT".equals(line.getNokName())) {
                customerRecords.add(line);
            }
        }
        loadCustomers();
    }

    private void jButton4ActionPerformed(ActionEvent evt) {
        // The reports dialog is modal, so this handler blocks until it closes.
        JdgDisplayReports rep = new JdgDisplayReports(null, true);
        rep.setVisible(true);
    }

    JPopupMenu popupMenu = new JPopupMenu();
// Row last clicked in the policy table, saved together with selectedPolicy by the policy table's
// click handler.
int selectedindexPolicyTable;
    InsuranceMini selectedPolicy;
    
    // Uses its own controller and binds the client entity to parameter ?1. The report shows only
    // that client's policies under a title carrying the client's name.
    public void showTransactionHistory(PatientRecord client) throws JRException {
        InsuranceMiniJpaController policyManager = new InsuranceMiniJpaController();

        // Only this client's policies, newest transaction date first.
        showBordStatement("Transaction History (" + client.getName() + ") ", policyManager.getEntityManager().createQuery("Select c from InsuranceMini c WHERE c.client = ?1 ORDER BY c.period.transactionDate DESC").setParameter(1, client).getResultList());
    }

    /**
     * Builds the BordStatement report from the given policies under the given title and shows it
     * in a new frame. Throws JRException if the template fails to compile or fill.
     */
    static void showBordStatement(String title, List<InsuranceMini> policies) throws JRException {

        InputStream reportStream = CustomerDBMiniTopComponent.class.getResourceAsStream("/com/tormetra/insurance/mini/reports/BordStatement.jrxml");
        // If the template is not on the classpath, only a message is printed and no frame opens.
        if (reportStream == null) {
            System.out.println("Report not found");
        } else {
            List<WReportBean> list = new ArrayList<>();

            for (InsuranceMini im : policies) {
                try {

                    // One report bean per policy; a policy missing its period, currency, client or
                    // policy type throws inside this try and is logged and left out, while the
                    // other rows are still reported.
                    WReportBean report = new WReportBean();
                    report.setTitle(title);
                    report.setDateField1(im.getPeriod().getTransactionDate());
                    // Receipt number and currency symbol joined by a hyphen, so receipt 100 in a
                    // currency with symbol $ shows as "100-$".
                    report.setsField1(im.getReceiptNUmber() + "-" + im.getCurrency().getSymbol());
                    report.setsField2(im.getClient().getName());

                    report.setsField3(im.getPolicyType().getPolicyType() + " " + im.getPolicyNumber());
                    report.setdField11(im.getTransactionPremium());
                    report.setdField3(im.getZinara());
                    report.setdField4(im.getUma());
                    // uma, brokerage and stampduty are percentages of the transaction premium;
                    // with a premium of 200, uma 5 gives an uma fee of 10.
                    double umafee = (im.getUma() / 100.0) * im.getTransactionPremium();
                    report.setdField5(umafee);
                    report.setdField6(im.getBrokerage());
                    // With a premium of 200 and a brokerage of 20, the brokerage amount is 40.
                    double brokerageamount = (im.getBrokerage() / 100.0) * im.getTransactionPremium();
                    report.setdField7(brokerageamount);
                    double stampduty = (im.getStampduty() / 100.0) * im.getTransactionPremium();
                    report.setdField8(stampduty);
                    // rta, zinara and zbclicense are added as flat amounts, not as percentages of
                    // the premium.
                    double levy = (im.getRta());
                    // With premium 200, stamp duty 10 (5%), levy 3, zinara 2 and zbclicense 1,
                    // gross = 200 + 10 + 3 + 2 + 1 = 216.
                    double gross = (im.getTransactionPremium() + stampduty + levy + im.getZinara() + im.getZbclicense());
                    // Net total deducts the brokerage and uma amounts from gross: with the figures
                    // above, 216 − 40 − 10 = 166.
                    double total = gross - brokerageamount - umafee;

                    report.setdField1(im.getAmountPaid());
                    report.setdField2(gross);
                    report.setdField10(total);
                    report.setdField9(levy);
                    list.add(report);
                } catch (Exception ex) {
ex.printStackTrace();                   
                   System.err.println("Error: "+ex.getMessage() +" on record with ID: "+im.getId());
                }
            }

            // The jrxml template is compiled again on every call; a compile or fill failure
            // propagates as JRException to the caller.
            JasperReport jr = JasperCompileManager.compileReport(reportStream);

            // No report parameters are passed; the template's fields are read from each
            // WReportBean through its getters.
            JasperPrint jp = JasperFillManager.fillReport(jr, null, new JRBeanCollectionDataSource(list));
            JRViewer jv = new JRViewer(jp);
            JFrame jf = new JFrame();
            jf.getContentPane().add(jv);
            jf.validate();
            jf.setVisible(true);
            jf.setSize(new Dimension(800, 600));
            jf.setLocation(300, 100);
            // Closing the viewer disposes only this frame, not the application.
            jf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        }

    }

    // Any click opens the clicked customer in NewPolicyTopComponent, and a right-button click also
    // shows the popup at the pointer. With no row selected, getSelectedRow returns -1, the get
    // throws, and the empty catch ends the handler without a message.
    private void jtblCustomersMouseClicked(MouseEvent evt) {
        try {
            onCustomerSelected(customerRecords.get(jtblCustomers.getSelectedRow()));
            if(evt.getButton() == MouseEvent.BUTTON3){
            jPopupMenu1.show(jtblCustomers, evt.getX(), evt.getY());
        }
        } catch (Exception e) {
        }

    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // The dialog is modal, so setVisible returns only once it is closed, and getClient is read
        // after the user has finished.
        JdgClient jdgClient = new JdgClient(null, true);
        jdgClient.setVisible(true);

        // Opens NewPolicyTopComponent for the customer the dialog saved, or cleared when it saved
        // none, if that window is registered.
        if (jdgClient.getClient() != null) {
            onCustomerSelected(jdgClient.getClient());
        } else {
            createNewCustomer();
        }
    }

    // Search re-queries the database on each key release rather than filtering the list already
    // held.
    private void jtxtSearchKeyReleased(KeyEvent evt) {
        filterClients();
    }

    // Delete: allowed only for users with the ADD_POLICIES right. The selected policy is named by
    // client, or by policy number when orphaned, in a confirmation dialog, and it is deleted only
    // on a positive answer.
    private void jButton2ActionPerformed(ActionEvent evt) {

        SystemUser user = new SecuritySettings().getLoggedUser();
        if (new PrivilegeManagement().authenticateUserRights(user, RolesEnum.ADD_POLICIES.toString().trim())) {

            int rowselect = jtblPolicyTables.getSelectedRow();

            // The selected row is read as an index into filteredPolicyList, which loadPolicies and
            // filterPolicies fill in the order of the rows they show.
            InsuranceMini policy = filteredPolicyList.get(rowselect);

            String name = "ORPHANED RECORD - " +policy.getPolicyNumber();
            if (policy.getClient() != null) {
                name = policy.getClient().getName();
            }
            NotifyDescriptor.Confirmation message = new NotifyDescriptor.Confirmation(
                    "Do you want to Delete \" (" + name + ") with receipt number " + policy.getReceiptNUmber(),
                    NotifyDescriptor.OK_CANCEL_OPTION,
                    NotifyDescriptor.QUESTION_MESSAGE);
            Object result = DialogDisplayer.getDefault().notify(message);
            if (NotifyDescriptor.YES_OPTION.equals(result)) {

                try {

                    // Removes the policy from the database, then reloads the table without it.
                    insuranceConroller.destroy(policy.getId());
                    loadPolicies();
                } catch (NonexistentEntityException ex) {
                    // Raised when no policy with that id exists any more; the trace is printed and
                    // the table is not reloaded.
                    Exceptions.printStackTrace(ex);
                }
            }

        } else {
            JOptionPane.showMessageDialog(null, "UnAuthorized Accesss", "Priviledged Access", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jtblPolicyTablesMouseClicked(MouseEvent evt) {

        // Every click records the row and its policy; the policy kept in selectedPolicy is what
        // jButton10 later passes on, so that button needs a policy row clicked first.
        selectedindexPolicyTable = jtblPolicyTables.getSelectedRow();
         selectedPolicy = filteredPolicyList.get(selectedindexPolicyTable);

        // A double click shows the policy's premium, zinara, ZBC licence, record id and client
        // name in a message box.
        if (evt.getClickCount() == 2) {

            JOptionPane.showMessageDialog(popupMenu, "Transaction Amount: "+selectedPolicy.getTransactionPremium()+" Zinara: "+selectedPolicy.getZinara()+" ZBC: "+selectedPolicy.getZbclicense()+" Record: "+selectedPolicy.getId() +" \nClient: "+selectedPolicy.getClient().getName());

        }
    }

    // Reloads every policy and replaces any filtered view, though the filter text stays in its
    // field.
    private void jButton5ActionPerformed(ActionEvent evt) {
        loadPolicies();
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
    }

    private void jButton7ActionPerformed(ActionEvent evt) {
        loadAgents();
    }

    // A double click opens the modal agent dialog for the agent at the clicked row, found through
    // the shared agents order.
    private void jtblAgentsMouseClicked(MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            JdgAgents jdgAgents = new JdgAgents(null, true, agents.get(jtblAgents.getSelectedRow()));
            jdgAgents.setVisible(true);
        }

    }

    private void jButton8ActionPerformed(ActionEvent evt) {
        // Renewals dialog, modal; componentOpened shows the same dialog each time the window
        // opens.
        JdgRenewals jdgRenewals = new JdgRenewals(null, true);
        jdgRenewals.setVisible(true);
    }

    // Agent payout: opens a non-modal dialog for the selected agent. With no agent row selected,
    // the index is -1, the get throws, and the catch asks the user to pick one.
    private void jButton9ActionPerformed(ActionEvent evt) {

        try {
            PatientRecord chosen = agents.get(jtblAgents.getSelectedRow());
            JdgAgentPayout jdgAgentPayout = new JdgAgentPayout(null, false, chosen);
            jdgAgentPayout.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Please select an agent first");
        }

    }

    private void jMenuItem1MouseClicked(MouseEvent evt) {
        
    }

    // Opens the transaction-history report of the customer row currently selected; a report build
    // failure is printed, not shown to the user.
    private void jMenuItem1MenuKeyPressed(MenuKeyEvent evt) {
        try {
            showTransactionHistory(customerRecords.get(jtblCustomers.getSelectedRow()));
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
// One SMS thread object per window, started by sendSMSfromBackground.
SMSThread sMSThread = new SMSThread();
    // Acting on mouse press opens the history as soon as the item is pressed; the click handler
    // above does nothing.
    private void jMenuItem1MousePressed(MouseEvent evt) {
        try {
            showTransactionHistory(customerRecords.get(jtblCustomers.getSelectedRow()));
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    // Filters the policies already held in memory, so new or deleted policies only show here after
    // a reload.
    private void jtxtPolicyFilterKeyReleased(KeyEvent evt) {
        filterPolicies();
    }

    // Opens a non-modal dialog with the ids of the remembered policy and the selected customer,
    // for users with the ADD_POLICIES right only.
    private void jButton10ActionPerformed(ActionEvent evt) {
        SystemUser user = new SecuritySettings().getLoggedUser();
        if (new PrivilegeManagement().authenticateUserRights(user, RolesEnum.ADD_POLICIES.toString().trim())) {
        // Needs both a policy clicked earlier in the policy table (selectedPolicy) and a row
        // selected in the customer table; the two selections are independent and nothing checks
        // they belong together.
        if (selectedPolicy == null || jtblCustomers.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, "Please select a policy and a customer first");
            return;
        }
        JdgFixErrors fixErrors = new JdgFixErrors(null, false, selectedPolicy.getId(),customerRecords.get(jtblCustomers.getSelectedRow()).getId());
        fixErrors.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(null, "UnAuthorized to access");
        }
    }

    private void jButton11ActionPerformed(ActionEvent evt) {
        // Data-integrity check dialog, opened non-modal so the window stays usable.
        JdgDataIntegrityVerification jdiv = new JdgDataIntegrityVerification(null, false);
        jdiv.setVisible(true);
    }

    // Starts messaging on the thread object this window holds; componentOpened calls this only
    // after checking the user's rights.
    public void sendSMSfromBackground(){
    sMSThread.startMessagingThread(true);        
    }
    /**
     * The policies of the rows shown, filled by loadPolicies and filterPolicies; the policy table
     * handlers index into this list by row.
     */
    List<InsuranceMini> filteredPolicyList = new ArrayList<>();
    
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JToolBar.Separator jSeparator6;
    private JToolBar.Separator jSeparator7;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JTable jtblAgents;
    private JTable jtblCustomers;
    private JTable jtblPolicyTables;
    private JTextField jtxtPolicyFilter;
    private JTextField jtxtSearch;
 

    // Keeps each policy whose policy number or receipt number contains the lowercased filter text,
    // or whose client name does so when that client's NokName is "CLIENT" in any case. An empty
    // filter matches every policy, because contains("") is true. For example "ab" keeps a policy
    // with receipt "AB123".
    private void filterPolicies() {

        // The list is cleared and refilled in place, so the row handlers always index the list
        // behind the rows now shown.
        filteredPolicyList.clear();
        String searchText = jtxtPolicyFilter.getText().toLowerCase();

        for (InsuranceMini policy : policies) {
            boolean clientMatch = policy.getClient() != null
                    && policy.getClient().getName().toLowerCase().contains(searchText) && "CLIENT".equalsIgnoreCase(policy.getClient().getNokName());
            boolean policyMatch = policy.getPolicyNumber().toLowerCase().contains(searchText);
            boolean receiptMatch = policy.getReceiptNUmber().toLowerCase().contains(searchText);

            if (clientMatch || receiptMatch || policyMatch) {
                filteredPolicyList.add(policy);
            }
        }

        final Object[][] data = new Object[filteredPolicyList.size()][];
        int i = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        for (InsuranceMini line : filteredPolicyList) {
            try {
                
                String name = "ORPHANED RECORD";
                if (line.getClient()!=null) {
                    // Unlike loadPolicies, the first column here also carries the client's NokCell
                    // between the name and the policy number.
                    name = line.getClient().getName() + " " + line.getClient().getNokCell();
                }

                data[i++] = new Object[]{name + " " + line.getPolicyNumber(), sdf.format(line.getPeriod().getTransactionDate()), line.getReceiptNUmber(), line.getTransactionPremium()};
            } catch (Exception ex) {
            }
        }
        // Same swap-and-notify step as in loadPolicies, so the filtered rows replace the full list
        // on screen.
        policyModel.setData(data);
        policyModel.fireTableDataChanged();
        
    }
    // Rebuilds customerRecords from a fresh read of all records: a record is kept when its name
    // contains the search text, ignoring case, and its NokName is exactly "CLIENT". The NokName
    // match here is case-sensitive, unlike in filterPolicies. An empty search lists every client.
    private void filterClients() {
        customerRecords.clear(); // Clear the list before filtering

        // Get all patient records from the database
        List<PatientRecord> temp = clientManager.findPatientRecordEntities();
        
        for (PatientRecord client : temp) {
            
            
            // Check if the client's name contains the search text and is a client (NOK Name "CLIENT")
            if (client.getName().toLowerCase().contains(jtxtSearch.getText().toLowerCase())
                && "CLIENT".equals(client.getNokName())) {
                customerRecords.add(client); // Add matching client to the list
            }
        }
        loadCustomers();
    }

    // Runs each time the window opens. The custom models are installed first so the reload events
    // below reach the tables. The renewals dialog is modal, so the SMS rights check only runs
    // after the user closes it.
    @Override
    public void componentOpened() {
        jtblCustomers.setModel(customersTableModel);
        jtblPolicyTables.setModel(policyModel);
        jtblAgents.setModel(agentModel);

        loadCustomers();
        loadPolicies();
        loadAgents();

        JdgRenewals jdgRenewals = new JdgRenewals(null, true);
        jdgRenewals.setLocationByPlatform(true);
        jdgRenewals.setVisible(true);
        SystemUser user = new SecuritySettings().getLoggedUser();
        // Only a user with the SEND_SMS right starts the SMS thread.
        if (new PrivilegeManagement().authenticateUserRights(user, RolesEnum.SEND_SMS.toString().trim())) {
            sendSMSfromBackground();
        }

    }

    // Looks up the policy window by its preferred id, tells it to start a new customer and brings
    // it to the front; if no window with that id is registered, only a console message results.
    private void createNewCustomer() {
        NewPolicyTopComponent newPolicyTopComponent = (NewPolicyTopComponent) WindowManager
                .getDefault().findTopComponent("NewPolicyTopComponent");
        if (newPolicyTopComponent != null) {

            newPolicyTopComponent.create_new_customer();
            newPolicyTopComponent.open();
            newPolicyTopComponent.requestActive();
        } else {
            System.out.println("NewPolicyTopComponent not found");
        }
    }

    // Same lookup as createNewCustomer, but hands the chosen customer record to the policy window
    // before opening and activating it.
    private void onCustomerSelected(PatientRecord client) {
        NewPolicyTopComponent newPolicyTopComponent = (NewPolicyTopComponent) WindowManager
                .getDefault().findTopComponent("NewPolicyTopComponent");
        if (newPolicyTopComponent != null) {

            newPolicyTopComponent.load_customer_details_from_other_tc(client);
            newPolicyTopComponent.open();
            newPolicyTopComponent.requestActive();
        } else {
            System.out.println("NewPolicyTopComponent not found");
        }
    }

    // Rebuilds the agent tab: keeps records whose NokName is exactly "AGENT", then builds one row
    // per agent. Each row holds the name, NokCell and a joined list of that agent's deductions.
    // Every agent triggers its own fetch of all deduction records, so the number of queries grows
    // with the number of agents.
    public void loadAgents() {

        List<PatientRecord> temp = clientManager.findPatientRecordEntities();
        // A new list replaces the old one, so the agent handlers index the agents in the order now
        // shown.
        agents = new ArrayList<>();
        for (PatientRecord agent : temp) {
            if ("AGENT".equals(agent.getNokName())) {
                agents.add(agent);
            }
        }
        final Object[][] data = new Object[agents.size()][];
        int i = 0;

        for (PatientRecord line : agents) {
            List<AgentDeduction> temps = new AgentDeductionJpaController(null).findAgentDeductionEntities();
            String ded = "";
            for (AgentDeduction lines : temps) {
                // Every deduction of the agent is shown, joined with ", "; an agent with none gets
                // an empty column.
                if (lines.getAgent().getId() == line.getId()) {
                    // Two deductions A and B on one agent give "A @ x%, B @ y%", where x and y are
                    // their percentages; the separator is added only after the first entry.
                    ded += (ded.isEmpty() ? "" : ", ") + lines.getDeductionType().getName() + " @ " + lines.getPercentageDeduction() + "%";
                }
            }

            try {

                data[i++] = new Object[]{line.getName(), line.getNokCell(), ded};
            } catch (Exception ex) {
            }
        }
        agentModel.setData(data);
        agentModel.fireTableDataChanged();
    }

    // Renders customerRecords in list order, so row n is customerRecords entry n, the pairing
    // every customer handler relies on. Columns are name and id joined by a space, the NokCell and
    // an always-empty third column.
    public void loadCustomers() {
        final Object[][] data = new Object[customerRecords.size()][];
        int i = 0;

        for (PatientRecord line : customerRecords) {
            try {
                data[i++] = new Object[]{line.getName() + " " + line.getId(), line.getNokCell(), ""};
            } catch (Exception ex) {
            }
        }
        customersTableModel.setData(data);
        customersTableModel.fireTableDataChanged();
    }

    @Override
    public void componentClosed() {
    }

    // Called through the @ConvertAsProperties registration when the window state is saved; only a
    // version marker is stored.
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        String version = p.getProperty("version");
    }
}
