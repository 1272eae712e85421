package com.innate.cresterp.insurance.risk.entities;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A kind of deduction taken from an agent's commission.
 */
@Entity
public class DeductionType implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof DeductionType && ((DeductionType) object).id == id;
    }

    @Override
    public String toString() {
        return "com.innate.cresterp.insurance.risk.entities.DeductionType[ id=" + id + " ]";
    }
}
