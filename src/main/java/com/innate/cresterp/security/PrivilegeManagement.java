/*
 * Checks a user's right against the stored rows, not against the rights held in the user object.
 */
package com.innate.cresterp.security;

import com.innate.cresterp.insurance.risk.entities.SystemUser;
import com.innate.cresterp.persistence.JpaController;
import javax.persistence.EntityManager;

public class PrivilegeManagement {

    /**
     * True only when the database grants this user the right; no user has no rights.
     */
    public boolean authenticateUserRights(SystemUser user, String right) {
        if (user == null) {
            return false;
        }
        // Takes the application-wide factory directly rather than through a controller, and closes
        // the manager in finally.
        EntityManager em = JpaController.getFactory().createEntityManager();
        try {
            // The join yields one row per matching right, so any row means granted; for example,
            // SEND_SMS is granted when that id has it stored.
            return !em.createQuery("SELECT u FROM SystemUser u JOIN u.rights r WHERE u.id = :id AND r = :right")
                    .setParameter("id", user.getId()).setParameter("right", right).getResultList().isEmpty();
        } finally {
            em.close();
        }
    }
}
