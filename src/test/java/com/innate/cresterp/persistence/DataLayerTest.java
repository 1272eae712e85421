/*
 * These tests check the persistence layer against an H2 database kept in a JUnit temporary folder.
 * One test checks that user rights are read from that database. Another checks that destroying an
 * unknown id throws the controller's own NonexistentEntityException, and that a new sale can be
 * created and then destroyed. The last test deletes one seeded policy, drops the shared JPA
 * factory as a restart would, and then checks that the seed rows are not written a second time and
 * that new ids stay clear of them.
 */
package com.innate.cresterp.persistence;

import static org.junit.Assert.*;

import com.innate.cresterp.insurance.risk.persistence.CurrencyJpaController;
import com.innate.cresterp.insurance.risk.persistence.InsuranceMiniJpaController;
import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.medical.hospital.persistence.PatientRecordJpaController;
import com.innate.cresterp.pos.entities.Sale;
import com.innate.cresterp.pos.persistence.SaleJpaController;
import com.innate.cresterp.security.PrivilegeManagement;
import com.innate.cresterp.security.SecuritySettings;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataLayerTest {

    @ClassRule
    public static final TemporaryFolder FOLDER = new TemporaryFolder();

    @BeforeClass
    public static void useOwnDatabase() {
        // The URL must be set before any controller opens the shared factory, because every test
        // in this class should use this file and not the default database.
        System.setProperty("insurance.db.url", "jdbc:h2:" + FOLDER.getRoot() + "/db");
    }

    /**
     * Sets the cresterp.user property and then asks PrivilegeManagement whether the user read back
     * through SecuritySettings holds the right. For example, may("clerk", "AGENT_PAYOUT") gives
     * false.
     */
    private static boolean may(String user, String right) {
        System.setProperty("cresterp.user", user);
        return new PrivilegeManagement().authenticateUserRights(new SecuritySettings().getLoggedUser(), right);
    }

    @Test
    public void rightsComeFromTheDatabase() {
        assertTrue(may("admin", "AGENT_PAYOUT"));
        assertFalse(may("admin", "NO_SUCH_RIGHT"));
        assertFalse(may("clerk", "AGENT_PAYOUT"));
        assertFalse(may("nobody", "AGENT_PAYOUT"));
        // The property outlives the test, so it is set back to admin, which the other test classes
        // expect as their starting user.
        System.setProperty("cresterp.user", "admin");
    }

    @Test
    public void destroyRemovesAKnownIdAndRefusesAnUnknownOne() throws Exception {
        // The two expected exceptions are different classes from different packages, because each
        // controller throws the type from its own package.
        try {
            new InsuranceMiniJpaController().destroy(999);
            fail();
        } catch (com.innate.cresterp.accounting.entities.exceptions.NonexistentEntityException expected) {
        }
        SaleJpaController sales = new SaleJpaController();
        try {
            sales.destroy(999);
            fail();
        } catch (com.innate.cresterp.pos.persistence.exceptions.NonexistentEntityException expected) {
        }
        Sale sale = new Sale();
        sales.create(sale);
        assertTrue(sales.findSaleEntities().contains(sale));
        sales.destroy(sale.getId());
        assertFalse(sales.findSaleEntities().contains(sale));
    }

    @Test
    public void seedIsWrittenOnceAndNewIdsAvoidIt() throws Exception {
        new InsuranceMiniJpaController().destroy(33);
        // Closing the factory and clearing the static field forces the next controller to open a
        // new factory on the same H2 file, so any seeding done at open time runs again here.
        JpaController.getFactory().close();
        Field factory = JpaController.class.getDeclaredField("factory");
        factory.setAccessible(true);
        factory.set(null, null);

        // Record 33 staying deleted shows that the second open did not write the seed again.
        assertNull(new InsuranceMiniJpaController().findInsuranceMini(33));
        assertEquals(3, new InsuranceMiniJpaController().findInuranceMiniEntities().size());
        assertEquals(2, new CurrencyJpaController().findCurrencyEntities().size());
        PatientRecordJpaController people = new PatientRecordJpaController();
        assertEquals(5, people.findPatientRecordEntities().size());
        PatientRecord person = new PatientRecord();
        people.create(person);
        // Generated ids must start above 40, clear of the seeded patient ids (such as 10 and 20 to
        // 22) used in the other test classes.
        assertTrue(person.getId() > 40);
        assertEquals(6, people.findPatientRecordEntities().size());
    }
}
