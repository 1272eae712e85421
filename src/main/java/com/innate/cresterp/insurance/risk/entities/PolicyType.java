package com.innate.cresterp.insurance.risk.entities;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A kind of cover, such as Third Party.
 */
@Entity
public class PolicyType implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    private String policyType;

    public long getId() {
        return id;
    }

    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof PolicyType && ((PolicyType) object).id == id;
    }

    @Override
    public String toString() {
        return "com.innate.cresterp.insurance.risk.entities.PolicyType[ id=" + id + " ]";
    }
}
