/*
 * These tests drive the agent payout dialog for agent record 10, over seeded policies 30 and 31
 * that fall 20 and 5 days back. Before each test, all payouts are deleted, the user is set to
 * admin, confirmations are answered with YES, and the date range is set from 21 days ago to today.
 * After each test, all windows are disposed. The tests cover loading by range and currency, the
 * report totals, paying selected or all policies at most once, and the paid state being read back
 * by a newly created dialog.
 */
package com.tormetra.insurance.mini;

import static com.tormetra.insurance.mini.TestSupport.*;
import static org.junit.Assert.*;

import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.entities.Period;
import com.innate.cresterp.insurance.risk.persistence.AgentPayoutJpaController;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;
import com.innate.cresterp.persistence.JpaController;
import datechooser.beans.DateChooserCombo;
import java.awt.EventQueue;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.NotifyDescriptor;

public class JdgAgentPayoutTest {

    private JdgAgentPayout dialog;
    private JTable table;

    @Before
    public void setUp() throws Exception {
        // Every payout row is deleted first, so each test starts with nothing paid.
        EntityManager em = JpaController.getFactory().createEntityManager();
        em.getTransaction().begin();
        em.createQuery("DELETE FROM AgentPayout").executeUpdate();
        em.getTransaction().commit();
        em.close();
        signIn("admin");
        answerConfirmations(NotifyDescriptor.YES_OPTION);
        dialog = new JdgAgentPayout(null, false, new PatientRecordJpaController().findPatientRecord(10));
        table = field(dialog, "jTable1");
        range(-21, 0);
    }

    @After
    public void closeWindows() {
        // Disposing every window stops dialogs from earlier tests, and the ones opened by main,
        // from lingering into later tests.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    private void range(int from, int to) throws Exception {
        ((DateChooserCombo) field(dialog, "startDate")).setSelectedDate(day(from));
        ((DateChooserCombo) field(dialog, "endDate")).setSelectedDate(day(to));
    }

    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return day;
    }

    /**
     * Accepts a Calendar or a Date and formats it as dd-MMM-yyyy, the format the dialog displays.
     */
    private static String date(Object day) {
        return new SimpleDateFormat("dd-MMM-yyyy").format(day instanceof Calendar ? ((Calendar) day).getTime() : day);
    }

    private String row(int row) {
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < table.getColumnCount(); column++) {
            text.append(column > 0 ? " | " : "").append(table.getValueAt(row, column));
        }
        return text.toString();
    }

    private String label() throws Exception {
        return ((JLabel) field(dialog, "jLabel1")).getText();
    }

    private String report(String button) throws Exception {
        click(dialog, button);
        return String.join("\n", takeReport());
    }

    private static int payouts() {
        return new AgentPayoutJpaController().findAgentPayoutEntities().size();
    }

    @Test
    public void loadListsTheAgentsPoliciesInTheRangeAndCurrency() throws Exception {
        click(dialog, "Load");
        assertEquals(2, table.getRowCount());
        // Each row shows the commission, the deduction and the net amount. For example, the 15%
        // withholding on 100.0 is 15.0, leaving 85.0. The label totals the net amounts: 85.00 +
        // 42.50 = 127.50.
        assertEquals("Peter Ncube | " + date(day(-20)) + " | 100.0 | 15.0 | 85.0 | UNPAID", row(0));
        assertEquals("Grace Sibanda | " + date(day(-5)) + " | 50.0 | 7.5 | 42.5 | UNPAID", row(1));
        assertEquals("John Moyo Payout of 127.50 USD", label());
        // Narrowing the range to the last 10 days leaves only the policy from day -5, so the total
        // drops to 42.50.
        range(-10, 0);
        click(dialog, "Load");
        assertEquals(1, table.getRowCount());
        assertTrue(row(0).startsWith("Grace Sibanda"));
        assertEquals("John Moyo Payout of 42.50 USD", label());
        ((JComboBox<?>) field(dialog, "jcboCurrency")).setSelectedIndex(1);
        click(dialog, "Load");
        assertEquals(0, table.getRowCount());
        assertEquals("John Moyo Payout of 0.00 ZWL", label());
    }

    @Test
    public void reportShowsTheRangeRowsAndTotal() throws Exception {
        String report = report("Report");
        assertTrue(report.contains(date(day(-21)) + " to " + date(day(0))));
        // The report's rows carry the money columns with thousands separators and two decimal
        // places, and the report ends with the total and one page.
        assertTrue(report.contains(date(day(-20)) + " | R-1001 UNPAID | Peter Ncube | P-1001 | 1,070.00 | 1,070.00 | 20.00 | 50.00 | 10.00 | 100.00 | 15.00 | 85.00"));
        assertTrue(report.contains(date(day(-5)) + " | R-1002 UNPAID | Grace Sibanda | P-1002 | 545.00 | 540.00 | 2.00 | 25.00 | 10.00 | 50.00 | 7.50 | 42.50"));
        assertTrue(report.endsWith("Total Payout | 127.50\nPage 1"));
    }

    @Test
    public void payoutNeedsYesAndTheRightAndPaysEachPolicyOnce() throws Exception {
        click(dialog, "Load");
        table.setRowSelectionInterval(0, 0);
        // A NO answer cancels the payment silently: no message is shown and nothing is paid.
        answerConfirmations(NotifyDescriptor.NO_OPTION);
        assertNull(messageOf(() -> click(dialog, "Pay Selected")));
        answerConfirmations(NotifyDescriptor.YES_OPTION);
        signIn("clerk");
        assertEquals("You are not authorized to payout", messageOf(() -> click(dialog, "Pay All")));
        assertEquals(0, payouts());
        signIn("admin");

        assertEquals("Agent Successfully paid out", messageOf(() -> click(dialog, "Pay Selected")));
        assertEquals(1, payouts());
        // Paying the selected row pays only its policy, 30. The row's status turns to "PAID on"
        // today, and the printed report lists only that policy.
        assertEquals(30, new AgentPayoutJpaController().findAgentPayoutEntities().get(0).getPolicy().getId());
        assertEquals("PAID on " + date(new Date()), table.getValueAt(0, 5));
        assertEquals("UNPAID", table.getValueAt(1, 5));
        String printed = String.join("\n", takeReport());
        assertTrue(printed.contains("R-1001 PAID") && !printed.contains("R-1002"));

        range(-10, 0);
        click(dialog, "Load");
        assertEquals(1, table.getRowCount());
        String paid = report("Paid Report");
        // The paid report ignores the date range and covers all time, so R-1001 from day -20 still
        // appears. The label then shows that report's total.
        assertTrue(paid.contains("All Time PAID Report") && paid.contains("R-1001 PAID") && !paid.contains("R-1002"));
        assertTrue(paid.endsWith("Total Payout | 85.00\nPage 1"));
        assertEquals("John Moyo Payout of 85.00 USD", label());
        String unpaid = report("Unpaid Report");
        assertTrue(unpaid.contains("R-1002 UNPAID") && !unpaid.contains("R-1001"));
        assertTrue(unpaid.endsWith("Total Payout | 42.50\nPage 1"));
        assertEquals("John Moyo Payout of 42.50 USD", label());

        table.setRowSelectionInterval(1, 1);
        assertEquals("Agent Successfully paid out", messageOf(() -> click(dialog, "Pay Selected")));
        assertEquals(2, payouts());
        printed = String.join("\n", takeReport());
        assertTrue(printed.contains("R-1002 PAID") && !printed.contains("R-1001"));
        assertTrue(table.getValueAt(0, 5).toString().startsWith("PAID on"));
    }

    @Test
    public void paySelectedNeedsARowAndPaysThePolicyOfThatRowEvenWhenAnotherRowCannotBeShown() throws Exception {
        click(dialog, "Load");
        assertEquals("Please select a policy first", messageOf(() -> click(dialog, "Pay Selected")));
        assertEquals(0, payouts());
        InsuranceMiniJpaController policies = new InsuranceMiniJpaController();
        InsuranceMini peter = policies.findInsuranceMini(30);
        Period period = peter.getPeriod();
        peter.setPeriod(null);
        policies.edit(peter);
        try {
            report("Unpaid Report");
            assertTrue(row(1).startsWith("Grace Sibanda"));
            table.setRowSelectionInterval(1, 1);
            assertEquals("Agent Successfully paid out", messageOf(() -> click(dialog, "Pay Selected")));
            takeReport();
            assertEquals(31, new AgentPayoutJpaController().findAgentPayoutEntities().get(0).getPolicy().getId());
        } finally {
            // The period is restored in finally, so the seeded policy stays whole for later tests
            // even if an assertion fails.
            peter.setPeriod(period);
            policies.edit(peter);
        }
    }

    @Test
    public void aNewDialogKnowsTheEarlierPayouts() throws Exception {
        click(dialog, "Load");
        table.setRowSelectionInterval(0, 0);
        messageOf(() -> click(dialog, "Pay Selected"));
        takeReport();
        // A new dialog reads earlier payouts from the database, so Pay All pays only the one
        // remaining policy, leaving two payouts in all.
        dialog = new JdgAgentPayout(null, false, new PatientRecordJpaController().findPatientRecord(10));
        assertTrue(report("Paid Report").contains("R-1001 PAID"));
        messageOf(() -> click(dialog, "Pay All"));
        takeReport();
        assertEquals(2, payouts());
    }

    @Test
    public void mainShowsTheDialogOnItsOwn() throws Exception {
        JdgAgentPayout.main(new String[0]);
        // The empty task waits for the events that main queued, so the dialog is showing before
        // the windows are searched.
        EventQueue.invokeAndWait(() -> {
        });
        for (Window window : Window.getWindows()) {
            if (window instanceof JdgAgentPayout && window.isShowing()) {
                assertEquals("Agent Payout", ((JdgAgentPayout) window).getTitle());
                window.dispose();
                return;
            }
        }
        fail("The payout dialog did not show");
    }
}
