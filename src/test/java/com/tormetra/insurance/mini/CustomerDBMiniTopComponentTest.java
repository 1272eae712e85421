/*
 * These tests drive the customer window as a user would. They reach its private buttons, tables
 * and text fields by name, press the buttons, and call its mouse and key listeners directly. Each
 * table is read back as a list of strings, one per row, with the cells joined by " | ". Policies
 * 30 to 33 and clients 20 to 22 are seeded data. whileShowing is given a dialog class, a callback
 * that reads or fills that dialog, and the action that opens it. messageOf captures the text that
 * an action shows to the user. After each test, the user is set back to admin and the confirmation
 * answer is cleared, so one test's clerk sign-in or confirmation answer cannot leak into the next
 * test.
 */
package com.tormetra.insurance.mini;

import static com.tormetra.insurance.mini.TestSupport.*;
import static java.awt.event.MouseEvent.BUTTON1;
import static org.junit.Assert.*;

import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;
import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;
import com.innate.cresterp.security.communication.SMSThread;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringJoiner;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Test;
import org.mockito.Mockito;
import org.openide.NotifyDescriptor;

public class CustomerDBMiniTopComponentTest {

    /**
     * Each test gets a fresh copy of these two fields, since JUnit builds a new instance of the
     * class for every test method.
     */
    private final InsuranceMiniJpaController policies = new InsuranceMiniJpaController();
    private final CustomerDBMiniTopComponent w = new CustomerDBMiniTopComponent();

    @After
    public void reset() {
        signIn("admin");
        answerConfirmations(null);
    }

    /**
     * Cells go through String.valueOf, so an empty cell reads "null" instead of failing. The
     * resulting strings look like "0771000001 | Withholding Tax @ 15.0%" after the name cell.
     */
    static List<String> rows(JTable table) {
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            StringJoiner row = new StringJoiner(" | ");
            for (int c = 0; c < table.getColumnCount(); c++) {
                row.add(String.valueOf(table.getValueAt(r, c)));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private List<String> rows(String table) {
        return rows((JTable) field(w, table));
    }

    /**
     * Opening the window pops up the renewals dialog, so the open goes through renewals(), which
     * captures that dialog's rows; open() then ignores them.
     */
    private void open() {
        renewals(w::componentOpened);
    }

    private void press(String button) {
        ((JButton) field(w, button)).doClick();
    }

    /**
     * Selects the first row whose joined text starts with start, then sends a click event with the
     * given count and button to each listener directly. If no row matches, the loop runs past the
     * end and get throws IndexOutOfBoundsException.
     */
    private void clickRow(String table, String start, int count, int button) {
        JTable t = field(w, table);
        int row = 0;
        while (!rows(t).get(row).startsWith(start)) {
            row++;
        }
        t.setRowSelectionInterval(row, row);
        for (MouseListener l : t.getMouseListeners()) {
            l.mouseClicked(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, count, false, button));
        }
    }

    /**
     * setText alone fires no key event, but the window filters on key release, so a synthetic
     * KEY_RELEASED event is sent to each key listener after the text is set.
     */
    private void type(String name, String text) {
        JTextField field = field(w, name);
        field.setText(text);
        for (KeyListener l : field.getKeyListeners()) {
            l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        }
    }

    /**
     * Returns today shifted by offset days, keeping the current time of day. For example, day(-1)
     * is yesterday.
     */
    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    /**
     * Collects the rows of the renewals dialog's jTable1 while the action has that dialog up.
     */
    static List<String> renewals(Runnable action) {
        List<String> rows = new ArrayList<>();
        whileShowing(JdgRenewals.class, d -> rows.addAll(rows((JTable) field(d, "jTable1"))), action);
        return rows;
    }

    @Test
    public void openFillsTheTablesThenRenewalsListPoliciesDueOrExpiredAndStartsSmsWithTheRight() throws Exception {
        // The SMS thread is mocked before opening, so that starting messaging can be verified
        // without sending anything.
        w.sMSThread = Mockito.mock(SMSThread.class);
        List<String> seen = new ArrayList<>();
        // Reading all three tables while the renewals dialog is up shows that they are already
        // filled by then. The renewals rows are added last, as one string.
        whileShowing(JdgRenewals.class, d -> {
            for (String t : new String[]{"jtblCustomers", "jtblPolicyTables", "jtblAgents"}) {
                seen.addAll(rows(t));
            }
            seen.add(String.join("; ", rows((JTable) field(d, "jTable1"))));
        }, w::componentOpened);
        assertTrue(seen.toString(), seen.contains("Peter Ncube 20 | 0773000003 | ")
                && seen.contains("John Moyo | 0771000001 | Withholding Tax @ 15.0%")
                && seen.stream().anyMatch(r -> r.startsWith("Grace Sibanda P-1002 | ")));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        // Only P-1001 falls due, because its expiry is 10 days ahead. The row shows that date in
        // dd-MMM-yyyy form.
        assertEquals("Peter Ncube | 0773000003 | P-1001 | " + sdf.format(day(10).getTime()), seen.get(seen.size() - 1));
        Mockito.verify(w.sMSThread).startMessagingThread(true);
        CustomerDBMiniTopComponent clerks = new CustomerDBMiniTopComponent();
        clerks.sMSThread = Mockito.mock(SMSThread.class);
        signIn("clerk");
        renewals(clerks::componentOpened);
        // A clerk opening the window must not touch the SMS thread at all.
        Mockito.verifyNoInteractions(clerks.sMSThread);
        signIn("admin");
        InsuranceMini grace = policies.findInsuranceMini(31);
        // Moving policy 31's expiry to yesterday makes it expired. jButton8 then lists it together
        // with the due P-1001, with the expired one first.
        grace.getPeriod().setExpiryDate(day(-1).getTime());
        policies.edit(grace);
        List<String> due = renewals(() -> press("jButton8"));
        assertEquals(2, due.size());
        assertTrue(due.toString(), due.get(0).startsWith("Grace Sibanda | 0774000004 | P-1002"));
    }

    @Test
    public void newCustomerIsSavedThenTheNewPolicyWindowIsForItAndItsPolicyIsSavedUnderIt() throws Exception {
        // The new-policy form already holds customer 20, so the check below proves that saving a
        // client in the client dialog replaces it.
        NewPolicyTopComponent form = newPolicyWindow();
        form.load_customer_details_from_other_tc(new PatientRecordJpaController().findPatientRecord(20));
        open();
        whileShowing(JdgClient.class, d -> {
            ((JTextField) field(d, "jtxtName")).setText("Rudo Chari");
            ((JTextField) field(d, "jtxtPhone")).setText("0776000006");
            click(d, "Save");
        }, () -> press("jButton1"));
        assertEquals("Rudo Chari 0776000006", ((JTextField) field(form, "jtxtCustomerName")).getText()
                + " " + ((JTextField) field(form, "jtxtCustomerPhone")).getText());
        // jButton3 reloads the customer table, which then contains the client just saved.
        press("jButton3");
        assertTrue(rows("jtblCustomers").stream().anyMatch(r -> r.startsWith("Rudo Chari ") && r.contains("0776000006")));
        int records = new PatientRecordJpaController().findPatientRecordEntities().size();
        for (String amount : NewPolicyTopComponentTest.AMOUNTS) {
            ((JTextField) field(form, amount)).setText("10");
        }
        ((JTextField) field(form, "jtxtPolicyNumber")).setText("P-4001");
        ((datechooser.beans.DateChooserCombo) field(form, "expiryDate")).setSelectedDate(day(365));
        assertEquals("The policy is saved", messageOf(() -> click(form, "Save")));
        // Saving the policy must reuse the client saved earlier, not create a second patient
        // record.
        assertEquals(records, new PatientRecordJpaController().findPatientRecordEntities().size());
        assertEquals("Rudo Chari", NewPolicyTopComponentTest.policy("P-4001").getClient().getName());
        String[] refusal = new String[1];
        // A blank name is refused. The test then expects the form's name field to be empty and the
        // record count to be unchanged.
        whileShowing(JdgClient.class, d -> {
            ((JTextField) field(d, "jtxtName")).setText("  ");
            refusal[0] = messageOf(() -> click(d, "Save"));
        }, () -> press("jButton1"));
        assertEquals("Please enter the customer's name", refusal[0]);
        assertEquals("", ((JTextField) field(form, "jtxtCustomerName")).getText());
        assertEquals(records, new PatientRecordJpaController().findPatientRecordEntities().size());
    }

    @Test
    public void searchFiltersClientsAndTheClickedOneGoesToNewPolicyAndTransactionHistory() throws Exception {
        NewPolicyTopComponent form = newPolicyWindow();
        // This plain patient record must never show up in the customer search.
        PatientRecord patient = new PatientRecord();
        patient.setName("Ward Three Patient");
        new PatientRecordJpaController().create(patient);
        open();
        assertEquals(2, rows("jtblAgents").size());
        // The seeded agent's surname, "moyo", matches nothing in the customer table, and neither
        // does "ward". "GRACE" in capitals still finds the client, so the search ignores case.
        type("jtxtSearch", "moyo");
        assertEquals(List.of(), rows("jtblCustomers"));
        type("jtxtSearch", "ward");
        assertEquals(List.of(), rows("jtblCustomers"));
        type("jtxtSearch", "GRACE");
        assertEquals(List.of("Grace Sibanda 21 | 0774000004 | "), rows("jtblCustomers"));
        // A right click (BUTTON3) on a customer sends that customer to the new-policy form.
        clickRow("jtblCustomers", "Grace", 1, MouseEvent.BUTTON3);
        assertEquals("Grace Sibanda", ((JTextField) field(form, "jtxtCustomerName")).getText());
        JMenuItem history = field(w, "jMenuItem1");
        // The menu item acts on mousePressed, so the listeners get a press event and not a click.
        for (MouseListener l : history.getMouseListeners()) {
            l.mousePressed(new MouseEvent(history, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, BUTTON1));
        }
        String report = String.join("\n", takeReport());
        assertTrue(report, report.contains("Transaction History (Grace Sibanda)") && report.contains("R-1002-USD | Grace Sibanda"));
        // The history report covers the chosen client only, so the other client's receipt R-1001
        // must not appear.
        assertFalse(report, report.contains("R-1001"));
        press("jButton3");
        assertTrue(rows("jtblCustomers").size() >= 3);
        assertFalse(rows("jtblCustomers").toString().contains("Ward"));
    }

    @Test
    public void reportsShowThePoliciesTransactedInTheRange() throws Exception {
        open();
        // The range from day -20 to day -5 includes R-1001 and R-1002, which the payout tests show
        // are dated exactly on those two ends. So both ends of the range count as inside it.
        whileShowing(JdgDisplayReports.class, d -> {
            ((datechooser.beans.DateChooserCombo) field(d, "startDate")).setSelectedDate(day(-20));
            ((datechooser.beans.DateChooserCombo) field(d, "endDate")).setSelectedDate(day(-5));
            click(d, "Bordereaux Statement");
        }, () -> press("jButton4"));
        String report = String.join("\n", takeReport());
        assertTrue(report, report.contains("R-1001-USD | Peter Ncube") && report.contains("R-1002-USD | Grace Sibanda"));
        assertFalse(report, report.contains("R-1003"));
    }

    /**
     * Presses jButton11 and returns the rows of the data-integrity dialog's table.
     */
    private List<String> verify() {
        List<String> rows = new ArrayList<>();
        whileShowing(JdgDataIntegrityVerification.class, d -> rows.addAll(rows((JTable) field(d, "jTable1"))), () -> press("jButton11"));
        return rows;
    }

    @Test
    public void verifyDataListsTheOrphanAndFixErrorsGivesItTheSelectedCustomer() throws Exception {
        open();
        // Seeded policy 33 is the only orphan. Its row reads id, receipt, policy number and
        // "client".
        assertEquals(List.of("33 | R-1004 | P-1004 | client"), verify());
        clickRow("jtblPolicyTables", "ORPHANED RECORD P-1004", 1, BUTTON1);
        clickRow("jtblCustomers", "Tendai Banda", 1, BUTTON1);
        signIn("clerk");
        // Fixing errors needs a right that the clerk does not have.
        assertEquals("UnAuthorized to access", messageOf(() -> press("jButton10")));
        signIn("admin");
        String[] seen = new String[3];
        whileShowing(JdgFixErrors.class, d -> {
            seen[0] = ((JLabel) field(d, "jLabel1")).getText();
            seen[1] = ((JLabel) field(d, "jLabel2")).getText();
            seen[2] = messageOf(() -> click(d, "Assign Customer to Policy"));
        }, () -> press("jButton10"));
        assertEquals("Policy: receipt R-1004, policy P-1004, client ORPHANED RECORD", seen[0]);
        assertEquals("Customer: Tendai Banda 0775000005", seen[1]);
        assertEquals("Tendai Banda is now the client of policy P-1004", seen[2]);
        // Assigning sets client id 22 on policy 33, so a new verification finds no orphans.
        assertEquals(22, policies.findInsuranceMini(33).getClient().getId());
        assertEquals(List.of(), verify());
    }

    @Test
    public void deletePolicyRemovesTheClickedPolicyOnlyWithTheRightAndConfirmation() throws Exception {
        open();
        int count = policies.findInuranceMiniEntities().size();
        clickRow("jtblPolicyTables", "Tendai Banda P-1003", 1, BUTTON1);
        signIn("clerk");
        assertEquals("UnAuthorized Accesss", messageOf(() -> press("jButton2")));
        signIn("admin");
        // With the confirmation answer cleared by reset, the first press deletes nothing. Only the
        // OK answer lets the second press remove policy 32.
        press("jButton2");
        assertNotNull(policies.findInsuranceMini(32));
        answerConfirmations(NotifyDescriptor.OK_OPTION);
        press("jButton2");
        assertNull(policies.findInsuranceMini(32));
        assertEquals(count - 1, policies.findInuranceMiniEntities().size());
        // The table is refreshed after the delete, so it shrinks by the same one row as the
        // database.
        assertEquals(count - 1, rows("jtblPolicyTables").size());
        assertFalse(rows("jtblPolicyTables").stream().anyMatch(r -> r.contains("P-1003")));
    }

    @Test
    public void policyFilterNarrowsOnKeyReleaseAndDoubleClickShowsTheFilteredPolicy() throws Exception {
        open();
        // The filter matches on receipt number, client name and policy number, and "p-1001" shows
        // that it ignores case.
        type("jtxtPolicyFilter", "R-1002");
        assertEquals(1, rows("jtblPolicyTables").size());
        type("jtxtPolicyFilter", "Grace");
        assertEquals(1, rows("jtblPolicyTables").size());
        // A double click on the filtered row shows the details of record 31.
        String details = messageOf(() -> clickRow("jtblPolicyTables", "Grace Sibanda 0774000004 P-1002", 2, BUTTON1));
        assertTrue(details, details.contains("Record: 31") && details.contains("Client: Grace Sibanda"));
        type("jtxtPolicyFilter", "p-1001");
        assertEquals(1, rows("jtblPolicyTables").size());
        assertTrue(rows("jtblPolicyTables").get(0).startsWith("Peter Ncube 0773000003 P-1001"));
        // An empty filter restores the full list.
        type("jtxtPolicyFilter", "");
        assertTrue(rows("jtblPolicyTables").size() >= 3);
    }

    @Test
    public void agentsTabShowsDeductionsOpensPayoutAndAddsADeduction() throws Exception {
        open();
        assertTrue(rows("jtblAgents").contains("John Moyo | 0771000001 | Withholding Tax @ 15.0%"));
        // Pressing payout with no agent selected gives a prompt instead of opening the dialog.
        assertEquals("Please select an agent first", messageOf(() -> press("jButton9")));
        clickRow("jtblAgents", "Mary Dube", 1, BUTTON1);
        PatientRecord[] agent = new PatientRecord[1];
        // The payout dialog is handed the selected agent's record, which the test reads from the
        // dialog's agent field.
        whileShowing(JdgAgentPayout.class, d -> agent[0] = field(d, "agent"), () -> press("jButton9"));
        assertEquals("Mary Dube", agent[0].getName());
        Object[] seen = new Object[2];
        whileShowing(JdgAgents.class, d -> {
            JTextField percentage = field(d, "jtxtPercentage");
            // The text "ten" is not a number and must be refused. The two valid deductions are
            // then listed with their percentages as doubles, for example "10.0".
            percentage.setText("ten");
            seen[0] = messageOf(() -> click(d, "Add"));
            ((JComboBox<?>) field(d, "jcboDeductionType")).setSelectedItem("Admin Fee");
            percentage.setText("2.5");
            click(d, "Add");
            ((JComboBox<?>) field(d, "jcboDeductionType")).setSelectedItem("Withholding Tax");
            percentage.setText("10");
            click(d, "Add");
            seen[1] = rows((JTable) field(d, "jTable1"));
        }, () -> clickRow("jtblAgents", "Mary Dube", 2, BUTTON1));
        assertEquals("Please enter the percentage as a number", seen[0]);
        assertEquals(List.of("Admin Fee | 2.5", "Withholding Tax | 10.0"), seen[1]);
        // jButton7 reloads the agents tab, which joins each deduction as "type @ percent%" and
        // separates them with commas.
        press("jButton7");
        assertTrue(rows("jtblAgents").contains("Mary Dube | 0772000002 | Admin Fee @ 2.5%, Withholding Tax @ 10.0%"));
    }
}
