/*
 * Embeddable triple of dates stored inside InsuranceMini's table: the transaction, effective and
 * expiry dates.
 */
package com.innate.cresterp.insurance.risk.entities;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The dates of a policy: when it was sold, when cover starts and when it ends.
 */
@Embeddable
public class Period implements Serializable {

    /**
     * Fixed, so serialized copies stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * DATE drops the time of day, so only the calendar day is kept for each of the three dates.
     */
    @Temporal(TemporalType.DATE)
    private Date transactionDate;
    @Temporal(TemporalType.DATE)
    private Date effectiveDate;
    @Temporal(TemporalType.DATE)
    private Date expiryDate;

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }
}
