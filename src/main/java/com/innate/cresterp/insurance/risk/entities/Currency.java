package com.innate.cresterp.insurance.risk.entities;

import com.innate.cresterp.persistence.PersistentEntity;
import javax.persistence.Entity;

/**
 * A currency policies are sold in, such as USD.
 */
@Entity
public class Currency extends PersistentEntity {

    private String symbol;
    private String fullname;

    public String getSymbol() {
        return symbol;
    }

    public String getFullname() {
        return fullname;
    }
}
