package com.innate.cresterp.insurance.risk.entities;

import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A percentage deducted from every commission of one agent.
 */
@Entity
public class AgentDeduction implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    @ManyToOne
    private PatientRecord agent;
    @ManyToOne
    private DeductionType deductionType;
    private double percentageDeduction;

    public long getId() {
        return id;
    }

    public PatientRecord getAgent() {
        return agent;
    }

    public void setAgent(PatientRecord agent) {
        this.agent = agent;
    }

    public DeductionType getDeductionType() {
        return deductionType;
    }

    public void setDeductionType(DeductionType deductionType) {
        this.deductionType = deductionType;
    }

    public double getPercentageDeduction() {
        return percentageDeduction;
    }

    public void setPercentageDeduction(double percentageDeduction) {
        this.percentageDeduction = percentageDeduction;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof AgentDeduction && ((AgentDeduction) object).id == id;
    }

    @Override
    public String toString() {
        return "com.innate.cresterp.insurance.risk.entities.AgentDeduction[ id=" + id + " ]";
    }
}
