/*
 * Lists, saves and deletes Sale rows through the application-wide factory; a delete of a missing
 * id is reported with the pos package's own NonexistentEntityException.
 */
package com.innate.cresterp.pos.persistence;

import com.innate.cresterp.persistence.JpaController;
import com.innate.cresterp.pos.entities.Sale;
import com.innate.cresterp.pos.persistence.exceptions.NonexistentEntityException;
import java.util.List;

public class SaleJpaController extends JpaController {

    public SaleJpaController() {
        super(null);
    }

    public List<Sale> findSaleEntities() {
        return findEntities(Sale.class);
    }

    public void create(Sale sale) {
        persist(sale);
    }

    /**
     * remove looks the row up first and returns false when it is absent, and that false becomes
     * the checked exception here.
     */
    public void destroy(long id) throws NonexistentEntityException {
        if (!remove(Sale.class, id)) {
            throw new NonexistentEntityException("The sale with id " + id + " no longer exists.");
        }
    }
}
