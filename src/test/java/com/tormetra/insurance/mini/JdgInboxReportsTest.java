/*
 * Tests the JdgInboxReports dialog against the policy server that TestSupport starts once for the
 * class and stops after it. Each report test either sets the dialog's combo boxes and clicks
 * Generate, or calls a report method directly. It then reads the report window that is showing
 * through TestSupport.takeReport, which joins the texts on one page line with " | " and closes
 * that window. The expected rows depend on the sample agents, submissions and policies that the
 * server and database hold.
 */
package com.tormetra.insurance.mini;

import static com.tormetra.insurance.mini.TestSupport.*;
import static org.junit.Assert.*;

import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;
import com.innate.cresterp.pos.entities.Sale;
import com.innate.cresterp.pos.persistence.SaleJpaController;
import java.awt.Window;
import java.util.List;
import java.util.TreeSet;
import javax.swing.JComboBox;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JdgInboxReportsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        startPolicyServer();
    }

    @AfterClass
    public static void stopServer() {
        stopPolicyServer();
    }

    /** The report's rows, without title, column header and page footer. */
    private static List<String> rows() throws Exception {
        List<String> lines = takeReport();
        // Drops the first two lines and the last one, so a report with only title, header and
        // footer gives an empty list, as the Mary Dube case expects; fewer than three lines makes
        // subList throw.
        return lines.subList(2, lines.size() - 1);
    }

    /**
     * The type is an index into jcboReportType: the tests use 1 for the per-agent list and 0 for
     * the summary. Each call builds a new dialog, so no selection carries over from an earlier
     * call.
     */
    private static List<String> generate(int type, String agent, String status) throws Exception {
        JdgInboxReports dialog = new JdgInboxReports(null, true);
        ((JComboBox<?>) field(dialog, "jcboReportType")).setSelectedIndex(type);
        ((JComboBox<?>) field(dialog, "jcboAgent")).setSelectedItem(agent);
        ((JComboBox<?>) field(dialog, "jcboStatus")).setSelectedItem(status);
        // click runs doClick on this thread, so the report window is expected to be showing once
        // it returns and rows() can read it.
        click(dialog, "Generate");
        dialog.dispose();
        return rows();
    }

    @Test
    public void agentReportListsThatAgentsSubmissionsOfThatStatus() throws Exception {
        // A person record with no nokName is no agent.
        PatientRecord patient = new PatientRecord();
        // Stored before generating so the report runs with an extra person record that has a name
        // but no nokName.
        patient.setName("Ward Three Patient");
        new PatientRecordJpaController().create(patient);
        // Exactly one row is expected; rows.toString() is the failure message, so a wrong count
        // prints the rows.
        List<String> rows = generate(1, "John Moyo", "Unprocessed");
        assertEquals(rows.toString(), 1, rows.size());
        // Only the leading columns are checked, because more text follows the status on the same
        // page line.
        assertTrue(rows.get(0), rows.get(0).startsWith("John Moyo | Rudo Chikore Toyota Corolla AEX 1234  | Unprocessed | "));
        rows = generate(1, "John Moyo", "Spoiled");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("John Moyo | Tatenda Moyo Toyota Hilux ACR 3321  | Spoiled | "));
        rows = generate(1, "Mary Dube", "Captured");
        // An agent with no submission in that status gives a report with no rows at all.
        assertEquals(List.of(), rows);
    }

    @Test
    public void summaryCountsAndValuesPerStatusAgentAndCurrencyOnARebuiltSaleTable() throws Exception {
        // Each row reads agent | status | currency | count | value, with the value grouped and
        // given two decimals, so 2512.5 shows as 2,512.50. The order is the report's own and is
        // not sorted.
        List<String> expected = List.of(
                "John Moyo | Spoiled | ZWL | 1 | 1,578.00",
                "John Moyo | Unprocessed | USD | 1 | 245.50",
                "Mary Dube | Unprocessed | USD | 1 | 529.00",
                "Mary Dube | Receipted | USD | 1 | 214.00",
                "John Moyo | Captured | ZWL | 1 | 2,512.50");
        // Two runs show that generating the summary again gives the same rows and leaves the same
        // five sales, rather than adding more.
        for (int run = 0; run < 2; run++) {
            // The agent and status passed here do not narrow the summary, which lists both agents
            // and several statuses.
            assertEquals(expected, generate(0, "John Moyo", "Spoiled"));
            TreeSet<String> sales = new TreeSet<>();
            for (Sale s : new SaleJpaController().findSaleEntities()) {
                // Each sale reads wfield2, wfield1, wfield3 and price; the TreeSet sorts them, so
                // the order findSaleEntities returns does not matter. The 10 and 11 line up with
                // John Moyo and Mary Dube in the expected rows.
                sales.add(s.getWfield2() + " " + s.getWfield1() + " " + s.getWfield3() + " " + s.getPrice());
            }
            assertEquals("[10 Captured ZWL 2512.5, 10 Spoiled ZWL 1578.0, 10 Unprocessed USD 245.5, "
                    + "11 Receipted USD 214.0, 11 Unprocessed USD 529.0]", sales.toString());
        }
    }

    @Test
    public void businessClassSummaryHasOneRowPerCompletePolicy() throws Exception {
        // Called directly on a new dialog, with no combo box set and no Generate click.
        new JdgInboxReports(null, true).showBusinessClassSummary();
        List<String> rows = rows();
        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(rows.get(0).startsWith("John Moyo | Peter Ncube P-1001 | Third Party | "));
        assertTrue(rows.get(1).startsWith("John Moyo | Grace Sibanda P-1002 | Comprehensive | "));
        assertTrue(rows.get(2).startsWith("Mary Dube | Tendai Banda P-1003 | Third Party | "));
    }

    @Test
    public void mainShowsTheDialog() throws Exception {
        // The test polls for up to about ten seconds, 100 tries 100 ms apart, for a showing
        // JdgInboxReports.
        JdgInboxReports.main(new String[0]);
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JdgInboxReports && window.isShowing()) {
                    // Disposing the owner also disposes the windows it owns, the dialog among
                    // them.
                    window.getOwner().dispose();
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("JdgInboxReports did not show");
    }
}
