package com.innate.cresterp.insurance.risk.entities;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A currency policies are sold in, such as USD.
 */
@Entity
public class Currency implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    private String symbol;
    private String fullname;

    public long getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getFullname() {
        return fullname;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Currency && ((Currency) object).id == id;
    }

    @Override
    public String toString() {
        return "com.innate.cresterp.insurance.risk.entities.Currency[ id=" + id + " ]";
    }
}
