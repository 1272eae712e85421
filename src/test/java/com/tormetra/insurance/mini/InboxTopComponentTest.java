/*
 * These tests run the inbox of agent submissions against a local policy server that is started
 * before each test and stopped after it. The tests read the inbox's list model, its cell renderer
 * and the chosen entry. They type into the search field, select entries, and click buttons by
 * their labels. They then check the server's own records through serverRecords. A submission moves
 * from NEW to PAYMENT CONFIRMED to SYSTEM CAPTURED, and the ARCHIVED status removes it from the
 * list. Each status change depends on the signed-in user's rights and, for archiving, on a
 * confirmation answer.
 */
package com.tormetra.insurance.mini;

import static com.tormetra.insurance.mini.TestSupport.*;
import static org.junit.Assert.*;

import com.tormetra.insurance.mini.models.Email;
import com.tormetra.insurance.mini.services.RestClient;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.net.ServerSocket;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.NotifyDescriptor;

public class InboxTopComponentTest {

    private InboxTopComponent inbox;

    @Before
    public void setUp() throws Exception {
        startPolicyServer();
        signIn("admin");
        answerConfirmations(null);
        inbox = new InboxTopComponent();
    }

    @After
    public void tearDown() {
        stopPolicyServer();
    }

    /** The listed submissions, id to "agent/status". */
    private Map<String, String> listed() {
        // A TreeMap keeps the ids sorted, so toString gives a stable text such as "{1001=.../NEW,
        // 1002=.../NEW}".
        Map<String, String> shown = new TreeMap<>();
        ListModel<Email> m = inbox.emailList.getModel();
        for (int i = 0; i < m.getSize(); i++) {
            shown.put(m.getElementAt(i).getForeignId(), m.getElementAt(i).agent + "/" + m.getElementAt(i).getStatus());
        }
        return shown;
    }

    private void select(String id) {
        ListModel<Email> m = inbox.emailList.getModel();
        for (int i = 0; i < m.getSize(); i++) {
            if (m.getElementAt(i).getForeignId().equals(id)) {
                inbox.emailList.setSelectedIndex(i);
            }
        }
        // Selecting in the list must also update selectedEmail, which the inbox's buttons act on.
        assertEquals(id, inbox.selectedEmail.getForeignId());
    }

    private static JSONObject record(String id) {
        return serverRecords().getJSONObject(id);
    }

    @Test
    public void listsWellFormedOpenSubmissionsColouredByStatusAndRefreshes() throws Exception {
        // Only these five ids are listed; 1005 is left out.
        assertEquals("{1001=John Moyo/NEW, 1002=Mary Dube/NEW, 1003=John Moyo/PAYMENT CONFIRMED, "
                + "1004=Mary Dube/SYSTEM CAPTURED, 1006=NO NAME/NEW}", listed().toString());
        Map<String, Color> colours = Map.of("NEW", Color.red, "PAYMENT CONFIRMED", Color.orange, "SYSTEM CAPTURED", Color.GREEN);
        for (int i = 0; i < inbox.model.size(); i++) {
            Email email = inbox.model.get(i);
            JLabel last = null;
            // The status colour is read from the background of the last JLabel in the rendered
            // cell: red for NEW, orange for PAYMENT CONFIRMED, green for SYSTEM CAPTURED.
            for (Component c : ((Container) inbox.emailList.getCellRenderer()
                    .getListCellRendererComponent(inbox.emailList, email, i, false, false)).getComponents()) {
                last = c instanceof JLabel ? (JLabel) c : last;
            }
            assertEquals(email.getStatus(), colours.get(email.getStatus()), last.getBackground());
        }
        // Changes made straight on the server appear only after Refresh, and the archived 1006
        // then drops out of the list.
        RestClient.update_upload_status("ARCHIVED", "1006");
        RestClient.update_upload_status("SYSTEM CAPTURED", "1001");
        click(inbox, "Refresh");
        assertEquals("{1001=John Moyo/SYSTEM CAPTURED, 1002=Mary Dube/NEW, 1003=John Moyo/PAYMENT CONFIRMED, "
                + "1004=Mary Dube/SYSTEM CAPTURED}", listed().toString());
        // The port is bound and then released, so nothing listens on it. download_polices then
        // fails and returns "{}", which leaves the new inbox's list empty.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("insurance.server.url", "http://localhost:" + closed.getLocalPort());
        }
        inbox = new InboxTopComponent();
        assertEquals(0, inbox.emailList.getModel().getSize());
    }

    @Test
    public void searchFiltersByCarRegYearAgentAndCustomer() {
        JTextField search = find(inbox, JTextField.class);
        // Each case pairs a search text with the ids it should list. The search covers car make,
        // registration, year, agent and customer, ignores case, and shows every entry when the
        // text is empty.
        String[][] cases = {{"mazda", "[1002]"}, {"afb", "[1004]"}, {"2005", "[1006]"},
            {"JOHN", "[1001, 1003]"}, {"chipo", "[1003]"}, {"no such", "[]"}, {"", "[1001, 1002, 1003, 1004, 1006]"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            assertEquals(c[0], c[1], listed().keySet().toString());
        }
    }

    @Test
    public void selectingShowsDetailsWithOptionalPreviewFields() {
        JTextArea details = find(inbox, JTextArea.class);
        select("1002");
        // The details area holds the entry's full content. When an address or payment details are
        // missing, placeholder text is shown instead, and the sum insured appears only when the
        // entry has one.
        assertEquals(inbox.selectedEmail.getFullContent(), details.getText());
        assertTrue(details.getText(), details.getText().contains("Customer: Farai Mutasa\nCustomer ID: 502\n"
                + "Customer Phone: 0774222333\nCustomer Address: 12 Samora Machel Ave, Harare\nPayment Details: EcoCash ref MP261208.1432"));
        assertTrue(details.getText().contains("Policy Type: Comprehensive Sum Insured: 5000\nAgent: Mary Dube"));
        select("1001");
        assertTrue(details.getText().contains("Customer Address: NO Address\nPayment Details: No Payment details"));
        assertTrue(details.getText().contains("Policy Type: Third Party\n"));
        select("1003");
        assertTrue(details.getText().contains("Policy Type: Comprehensive\n"));
    }

    @Test
    public void updateStatusTakesNewThroughPaymentConfirmedToSystemCaptured() throws Exception {
        select("1001");
        whileShowing(JdgPolicyNumber.class, dialog -> {
            // The NEW stage asks for a policy number, which is stored with its spaces trimmed, so
            // " P-77 " becomes "P-77". The next press, at PAYMENT CONFIRMED, asks for a receipt
            // number instead.
            find(dialog, JTextField.class).setText(" P-77 ");
            click(dialog, "OK");
        }, () -> click(inbox, "Update Status"));
        assertEquals("PAYMENT CONFIRMED", record("1001").getString("status"));
        assertEquals("P-77", record("1001").getString("policynumber"));
        assertEquals("John Moyo/PAYMENT CONFIRMED", listed().get("1001"));

        select("1001");
        whileShowing(JdgReceiptNumberUpdate.class, dialog -> {
            find(dialog, JTextField.class).setText("R-88");
            click(dialog, "OK");
        }, () -> click(inbox, "Update Status"));
        assertEquals("SYSTEM CAPTURED", record("1001").getString("status"));
        assertEquals("R-88", record("1001").getString("receiptnumber"));
        assertEquals("John Moyo/SYSTEM CAPTURED", listed().get("1001"));
    }

    @Test
    public void updateStatusRefusalsAndNumberDialogErrors() throws Exception {
        AtomicReference<String> blank = new AtomicReference<>();
        AtomicReference<String> down = new AtomicReference<>();
        select("1002");
        whileShowing(JdgPolicyNumber.class, dialog -> {
            blank.set(messageOf(() -> click(dialog, "OK")));
            // The server is stopped while the dialog is still open, so the second OK fails and the
            // dialog asks the user to try again.
            stopPolicyServer();
            find(dialog, JTextField.class).setText("P-9");
            down.set(messageOf(() -> click(dialog, "OK")));
            click(dialog, "Cancel");
        }, () -> click(inbox, "Update Status"));
        assertEquals("Please enter the number first", blank.get());
        assertEquals("The policy server did not take the number, please try again", down.get());
        startPolicyServer();
        // After the dialog is cancelled, no entry counts as selected, so Update Status asks for a
        // selection first.
        assertEquals("Please select a policy First ", messageOf(() -> click(inbox, "Update Status")));

        signIn("clerk");
        inbox = new InboxTopComponent();
        select("1001");
        // A clerk may not move an entry forward at either stage, and the server's statuses stay
        // unchanged.
        assertEquals("You are not authorized to change from Red to Orange", messageOf(() -> click(inbox, "Update Status")));
        select("1003");
        assertEquals("You are not authorized to change from Orange to Green", messageOf(() -> click(inbox, "Update Status")));
        assertEquals("NEW", record("1001").getString("status"));
        assertEquals("PAYMENT CONFIRMED", record("1003").getString("status"));
    }

    @Test
    public void approveFillsNewPolicyWindowOnlyAtLastStage() throws Exception {
        NewPolicyTopComponent newPolicy = newPolicyWindow();
        JTextField name = field(newPolicy, "jtxtCustomerName");
        select("1003");
        // Approval works only at SYSTEM CAPTURED, so 1003, which is still at PAYMENT CONFIRMED, is
        // refused.
        assertEquals("Policy has not compeleted other stages prior", messageOf(() -> click(inbox, "Approve Policy")));
        inbox.emailList.clearSelection();
        assertEquals("Please select policy to approve first", messageOf(() -> click(inbox, "Approve Policy")));
        signIn("clerk");
        select("1004");
        assertEquals("You are not authorized to Approve Policies", messageOf(() -> click(inbox, "Approve Policy")));
        assertEquals("", name.getText());

        signIn("admin");
        // Approving 1004 fills the new-policy form's name, policy number, amount paid and agent
        // from the submission.
        click(inbox, "Approve Policy");
        assertEquals("Blessing Zhou", name.getText());
        assertEquals("TP/2026/1004", ((JTextField) field(newPolicy, "jtxtPolicyNumber")).getText());
        assertEquals("214.0", ((JTextField) field(newPolicy, "jtxtAmountPaid")).getText());
        assertEquals("Mary Dube", ((JLabel) field(newPolicy, "jlblAgent")).getText());
    }

    @Test
    public void archiveNeedsYesAndTheRight() {
        inbox.emailList.clearSelection();
        assertEquals("Please select policy to archive first", messageOf(() -> click(inbox, "Archive Policy")));
        select("1002");
        // With the confirmation answer cleared, archiving does nothing, and the entry stays NEW
        // and listed.
        click(inbox, "Archive Policy");
        assertEquals("NEW", record("1002").getString("status"));
        assertTrue(listed().containsKey("1002"));

        answerConfirmations(NotifyDescriptor.YES_OPTION);
        signIn("clerk");
        assertEquals("Unauthorized to archive", messageOf(() -> click(inbox, "Archive Policy")));
        assertEquals("NEW", record("1002").getString("status"));

        signIn("admin");
        click(inbox, "Archive Policy");
        assertEquals("ARCHIVED", record("1002").getString("status"));
        assertFalse(listed().containsKey("1002"));
    }

    @Test
    public void jsonStringToMapKeepsEachTopLevelValueAsItsText() {
        // Each top-level value is kept as text: the number 245.5 becomes "245.5" and the nested
        // object becomes its JSON text.
        assertEquals(Map.of("id", "1001", "amount", "245.5", "json", "{\"zbc\":20}"),
                InboxTopComponent.jsonStringToMap("{\"id\":\"1001\",\"amount\":245.5,\"json\":{\"zbc\":20}}"));
    }
}
