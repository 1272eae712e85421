package com.innate.cresterp.insurance.risk.entities;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The record that an agent's commission on one policy has been paid.
 */
@Entity
public class AgentPayout implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    @ManyToOne
    private InsuranceMini policy;
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentdate;
    private String status;

    public long getId() {
        return id;
    }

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

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof AgentPayout && ((AgentPayout) object).id == id;
    }

    @Override
    public String toString() {
        return "com.innate.cresterp.insurance.risk.entities.AgentPayout[ id=" + id + " ]";
    }
}
