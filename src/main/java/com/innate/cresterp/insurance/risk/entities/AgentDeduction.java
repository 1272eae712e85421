/*
 * Persistent link between an agent record and a deduction type, carrying the percentage taken.
 * JdgAgents builds one on each Save click, fills all three fields, stores it through
 * AgentDeductionJpaController and then lists them again by agent.
 */
package com.innate.cresterp.insurance.risk.entities;

import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.persistence.PersistentEntity;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A percentage deducted from every commission of one agent.
 */
@Entity
public class AgentDeduction extends PersistentEntity {

    /**
     * A PatientRecord; by that record's own convention an agent carries nokName AGENT, though
     * nothing here checks it.
     */
    @ManyToOne
    private PatientRecord agent;
    @ManyToOne
    private DeductionType deductionType;
    /**
     * Holds the number as typed in JdgAgents, for example 2.5; no range is checked here.
     */
    private double percentageDeduction;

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
}
