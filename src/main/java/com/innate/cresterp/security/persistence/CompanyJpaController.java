/*
 * Returns every Company row; the caller chooses the factory, and null falls back to the
 * application-wide one.
 */
package com.innate.cresterp.security.persistence;

import com.innate.cresterp.persistence.JpaController;
import com.innate.cresterp.security.entities.Company;
import java.util.List;
import javax.persistence.EntityManagerFactory;

public class CompanyJpaController extends JpaController {

    public CompanyJpaController(EntityManagerFactory emf) {
        super(emf);
    }

    public List<Company> findCompanyEntities() {
        return findEntities(Company.class);
    }
}
