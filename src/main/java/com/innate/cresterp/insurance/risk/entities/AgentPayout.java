/*
 * Persistent marker that one policy's agent commission was paid, holding that policy, the moment
 * of payment and a free-text status.
 */
package com.innate.cresterp.insurance.risk.entities;

import com.innate.cresterp.persistence.PersistentEntity;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The record that an agent's commission on one policy has been paid.
 */
@Entity
public class AgentPayout extends PersistentEntity {

    @ManyToOne
    private InsuranceMini policy;
    /**
     * TIMESTAMP keeps the time of day as well as the date, unlike the DATE-only fields of Period.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentdate;
    /**
     * Free text, so any value a caller sets is stored as is.
     */
    private String status;

    public InsuranceMini getPolicy() {
        return policy;
    }

    public void setPolicy(InsuranceMini policy) {
        this.policy = policy;
    }

    public Date getPaymentdate() {
        return paymentdate;
    }

    public void setPaymentdate(Date paymentdate) {
        this.paymentdate = paymentdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
