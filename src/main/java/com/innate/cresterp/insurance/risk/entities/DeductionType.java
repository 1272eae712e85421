package com.innate.cresterp.insurance.risk.entities;

import com.innate.cresterp.persistence.PersistentEntity;
import javax.persistence.Entity;

/**
 * A kind of deduction taken from an agent's commission.
 */
@Entity
public class DeductionType extends PersistentEntity {

    private String name;

    public String getName() {
        return name;
    }
}
