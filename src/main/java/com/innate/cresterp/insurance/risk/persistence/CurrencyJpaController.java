/*
 * Read-only access to Currency rows: one call returns every currency, using the application-wide
 * factory.
 */
package com.innate.cresterp.insurance.risk.persistence;

import com.innate.cresterp.insurance.risk.entities.Currency;
import com.innate.cresterp.persistence.JpaController;
import java.util.List;

public class CurrencyJpaController extends JpaController {

    public CurrencyJpaController() {
        super(null);
    }

    public List<Currency> findCurrencyEntities() {
        return findEntities(Currency.class);
    }
}
