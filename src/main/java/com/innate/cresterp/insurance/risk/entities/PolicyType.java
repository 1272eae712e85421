/*
 * Persistent kind of cover whose single text field names it.
 */
package com.innate.cresterp.insurance.risk.entities;

import com.innate.cresterp.persistence.PersistentEntity;
import javax.persistence.Entity;

/**
 * A kind of cover, such as Third Party.
 */
@Entity
public class PolicyType extends PersistentEntity {

    private String policyType;

    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }
}
