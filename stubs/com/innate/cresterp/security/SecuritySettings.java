package com.innate.cresterp.security;

import com.innate.cresterp.insurance.risk.entities.SystemUser;
import com.innate.cresterp.persistence.JpaController;
import java.util.List;
import javax.persistence.EntityManager;

/**
 * Stand-in for the sign-in service: there is no log-in screen, and the signed-in user is the one
 * named by the system property cresterp.user (default "admin"), looked up in the database.
 */
public class SecuritySettings {

    /**
     * Null when no user has that name.
     */
    public SystemUser getLoggedUser() {
        EntityManager em = JpaController.getFactory().createEntityManager();
        try {
            List<SystemUser> users = em.createQuery("SELECT u FROM SystemUser u WHERE u.username = :username", SystemUser.class)
                    .setParameter("username", System.getProperty("cresterp.user", "admin")).getResultList();
            return users.isEmpty() ? null : users.get(0);
        } finally {
            em.close();
        }
    }
}
