/*
 * Tests NewPolicyTopComponent's save path, its loading and clearing of customers, and the saved
 * state of three windows. Each test instance gets a new form from newPolicyWindow, which also
 * becomes what the window manager returns under "NewPolicyTopComponent". Fields are read and set
 * by their Swing field names through reflection. A save is judged by the JOptionPane message that
 * messageOf captures, then by reading the stored policy and person records back through the JPA
 * controllers.
 */
package com.tormetra.insurance.mini;

import static com.tormetra.insurance.mini.CustomerDBMiniTopComponentTest.*;
import static com.tormetra.insurance.mini.TestSupport.*;
import static org.junit.Assert.*;

import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;
import com.tormetra.insurance.mini.models.Email;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.Test;
import org.openide.windows.TopComponent;

public class NewPolicyTopComponentTest {

    /**
     * The seven amount fields; the refusal test fills each with a number before making one of them
     * non-numeric.
     */
    static final String[] AMOUNTS = {"jtxtTransactionPremium", "jtxtAmountPaid", "jtxtStampDuty", "jtxtLevy",
        "jtxtZinara", "jtxtZbc", "jtxtCommission"};
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own form.
     */
    private final NewPolicyTopComponent form = newPolicyWindow();

    private String text(String name) {
        return ((JTextField) field(form, name)).getText();
    }

    private void set(String name, String text) {
        ((JTextField) field(form, name)).setText(text);
    }

    /**
     * getSingleResult fails when no policy or more than one has that number, so each test uses a
     * policy number of its own.
     */
    static InsuranceMini policy(String number) {
        return new InsuranceMiniJpaController().getEntityManager()
                .createQuery("SELECT p FROM InsuranceMini p WHERE p.policyNumber = :n", InsuranceMini.class)
                .setParameter("n", number).getSingleResult();
    }

    /**
     * The count of person records shows whether a save created a new client.
     */
    private static int people() {
        return new PatientRecordJpaController().findPatientRecordEntities().size();
    }

    /**
     * The offset is in days of 86,400,000 ms. The long literal keeps day(365), 31,536,000,000 ms,
     * from overflowing int.
     */
    private static Date day(int offset) {
        return new Date(System.currentTimeMillis() + offset * 86400000L);
    }

    @Test
    public void importedSubmissionIsSavedWithANewClientAndShowsInThePoliciesTab() throws Exception {
        Email email = new Email("Honda Fit", "AEX 1234", "2015", "400");
        email.setCustomerName("Farai Moyo");
        email.setCustomerPhone("0777000007");
        email.setPolicyNumber("P-2001");
        email.setPolicyType("Comprehensive");
        email.setCurrency("ZWL");
        email.setTransactionvalue(400);
        email.setAmountpaid(420);
        email.setStamduty(5);
        email.setLevy(2);
        email.setZinara(10);
        email.setZbc(3);
        email.setCommission(10);
        email.setTransactionDate(day(-1));
        email.setStartDate(day(0));
        email.setEndDate(day(365));
        email.setAgentId(11);
        email.setAgent("Mary Dube");
        // The import fills the form: the premium of 400 shows as "400.0", the text of a double.
        form.importPolicyDetails(email);
        assertEquals("Farai Moyo 0777000007 400.0", text("jtxtCustomerName") + " " + text("jtxtCustomerPhone") + " " + text("jtxtTransactionPremium"));
        assertEquals("Mary Dube", ((JLabel) field(form, "jlblAgent")).getText());
        set("jtxtReceiptNumber", "R-2001");
        // The customer window is opened before the save so that its policies table can be
        // refreshed afterwards.
        CustomerDBMiniTopComponent db = new CustomerDBMiniTopComponent();
        renewals(db::componentOpened);
        // Taken before the save, so that exactly one new person can be counted afterwards.
        int before = people();
        assertEquals("The policy is saved", messageOf(() -> click(form, "Save")));
        InsuranceMini saved = policy("P-2001");
        assertEquals(before + 1, people());
        // The imported customer becomes a new person with nokName "CLIENT" and the phone held in
        // nokCell.
        assertEquals("Farai Moyo CLIENT 0777000007", saved.getClient().getName() + " " + saved.getClient().getNokName() + " " + saved.getClient().getNokCell());
        assertEquals(11, saved.getAgent().getId());
        assertEquals("ZWL", saved.getCurrency().getSymbol());
        // The policy type "Comprehensive" is stored as the type with id 2.
        assertEquals(2, saved.getPolicyType().getId());
        assertEquals("R-2001", saved.getReceiptNUmber());
        assertEquals(400, saved.getTransactionPremium(), 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The dates are compared as yyyy-MM-dd, so the time of day of the saved values does not
        // matter.
        assertEquals(sdf.format(day(-1)) + sdf.format(day(365)),
                sdf.format(saved.getPeriod().getTransactionDate()) + sdf.format(saved.getPeriod().getExpiryDate()));
        ((JButton) field(db, "jButton5")).doClick();
        // After the refresh button is clicked, the policies table lists the saved policy under its
        // client.
        assertTrue(rows((JTable) field(db, "jtblPolicyTables")).stream().anyMatch(r -> r.startsWith("Farai Moyo P-2001 | ")));
        // Loading another customer clears the policy number, premium and agent label: the joined
        // text equals the name alone.
        form.load_customer_details_from_other_tc(new PatientRecordJpaController().findPatientRecord(21));
        assertEquals("Grace Sibanda", text("jtxtCustomerName") + text("jtxtPolicyNumber") + text("jtxtTransactionPremium")
                + ((JLabel) field(form, "jlblAgent")).getText());
        // The agentId field, a long, goes back to 0 as well.
        assertEquals(0L, (long) field(form, "agentId"));
    }

    @Test
    public void policyOfALoadedCustomerIsSavedUnderItAndBadAmountsAreRefused() throws Exception {
        // Customer 20 is Peter Ncube; saving must reuse this record instead of creating one.
        form.load_customer_details_from_other_tc(new PatientRecordJpaController().findPatientRecord(20));
        assertEquals("Peter Ncube 0773000003", text("jtxtCustomerName") + " " + text("jtxtCustomerPhone"));
        for (String amount : AMOUNTS) {
            set(amount, "10");
        }
        set("jtxtPolicyNumber", "P-3001");
        set("jtxtAmountPaid", "ten");
        ((JComboBox<?>) field(form, "jcboPolicyType")).getEditor().setItem("Fire");
        int before = people();
        int policies = new InsuranceMiniJpaController().findInuranceMiniEntities().size();
        // "ten" in jtxtAmountPaid is refused with this message, and no policy is stored.
        assertEquals("Please enter a number in each amount field", messageOf(() -> click(form, "Save")));
        assertEquals(policies, new InsuranceMiniJpaController().findInuranceMiniEntities().size());
        set("jtxtAmountPaid", "10");
        // Once the amount is a number, the same form saves.
        assertEquals("The policy is saved", messageOf(() -> click(form, "Save")));
        InsuranceMini saved = policy("P-3001");
        assertEquals(20, saved.getClient().getId());
        // No new person: the policy goes under the loaded client.
        assertEquals(before, people());
        // The type name typed into the combo box editor is what is stored.
        assertEquals("Fire", saved.getPolicyType().getPolicyType());
        // No submission was imported, so the policy has no agent.
        assertNull(saved.getAgent());
        form.create_new_customer();
        for (String name : new String[]{"jtxtCustomerName", "jtxtCustomerPhone", "jtxtPolicyNumber", "jtxtAmountPaid"}) {
            // The field name is the failure message.
            assertEquals(name, "", text(name));
        }
    }

    @Test
    public void windowsWriteTheVersionTheyReadWhenRestored() throws Exception {
        // This class starts no server for its tests, so this test starts one just to build the
        // inbox and stops it again before the other windows are built.
        startPolicyServer();
        InboxTopComponent inbox = new InboxTopComponent();
        stopPolicyServer();
        CustomerDBMiniTopComponent db = new CustomerDBMiniTopComponent();
        Properties[] saved = {new Properties(), new Properties(), new Properties()};
        // Each window writes to its own Properties, then reads that same set back.
        inbox.writeProperties(saved[0]);
        db.writeProperties(saved[1]);
        form.writeProperties(saved[2]);
        inbox.readProperties(saved[0]);
        db.readProperties(saved[1]);
        form.readProperties(saved[2]);
        for (int i = 0; i < 3; i++) {
            // After the round trip, every window's set still holds version "1.0", and every window
            // is PERSISTENCE_ALWAYS.
            assertEquals("1.0", saved[i].getProperty("version"));
            assertEquals(TopComponent.PERSISTENCE_ALWAYS, new TopComponent[]{inbox, db, form}[i].getPersistenceType());
        }
    }
}
