/*
 * Data access for policies on the application-wide factory: list all, find one by id, save changes
 * by merging, and delete by id. Each call opens and closes its own EntityManager.
 */
package com.innate.cresterp.insurance.risk.persistence;

import com.innate.cresterp.accounting.entities.exceptions.NonexistentEntityException;
import com.innate.cresterp.insurance.risk.entities.InsuranceMini;
import com.innate.cresterp.persistence.JpaController;
import java.util.List;

public class InsuranceMiniJpaController extends JpaController {

    public InsuranceMiniJpaController() {
        super(null);
    }

    public List<InsuranceMini> findInuranceMiniEntities() {
        return findEntities(InsuranceMini.class);
    }

    /**
     * Returns null when no policy has the id, as EntityManager.find does.
     */
    public InsuranceMini findInsuranceMini(long id) {
        return findEntity(InsuranceMini.class, id);
    }

    /**
     * Merge copies the given object's state onto the stored row, so a policy read earlier can be
     * passed straight back.
     */
    public void edit(InsuranceMini insuranceMini) {
        merge(insuranceMini);
    }

    /**
     * For example, destroy(42) with no row 42 throws with a message naming id 42.
     */
    public void destroy(long id) throws NonexistentEntityException {
        if (!remove(InsuranceMini.class, id)) {
            throw new NonexistentEntityException("The insuranceMini with id " + id + " no longer exists.");
        }
    }
}
