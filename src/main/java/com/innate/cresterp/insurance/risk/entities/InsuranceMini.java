/*
 * Persistent policy record tying a client and an agent, both PatientRecord rows, to a currency, a
 * policy type and an embedded date range. The Period dates live in this entity's own table rather
 * than as a separate entity. The money fields are plain doubles holding whatever callers set, and
 * nothing here derives one from another. InsuranceMiniJpaController lists, finds, merges and
 * deletes these rows, and AgentPayout points at one to record that its commission was paid.
 */
package com.innate.cresterp.insurance.risk.entities;

import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.persistence.PersistentEntity;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A policy sold to a client through an agent. UMA, brokerage, stamp duty and agent commission are
 * percentages of the transaction premium; zinara, ZBC licence and RTA (the levy) are flat amounts.
 */
@Entity
public class InsuranceMini extends PersistentEntity {

    /**
     * Client and agent are both PatientRecord references, told apart only by the nokName value on
     * each record.
     */
    @ManyToOne
    private PatientRecord client;
    @ManyToOne
    private PatientRecord agent;
    @ManyToOne
    private Currency currency;
    @ManyToOne
    private PolicyType policyType;
    @Embedded
    private Period period;
    private String policyNumber;
    /**
     * Text like policyNumber, so leading zeros and letters are kept; the odd capitalisation is
     * part of the getter and setter names.
     */
    private String receiptNUmber;
    /**
     * The base that the percentage charges in the class comment refer to; this class stores it and
     * computes nothing from it.
     */
    private double transactionPremium;
    /**
     * Kept apart from the premium, so the two values can differ.
     */
    private double amountPaid;
    private double zinara;
    private double zbclicense;
    private double uma;
    private double brokerage;
    private double stampduty;
    /**
     * A flat amount like zinara and zbclicense, not a percentage.
     */
    private double rta;
    private double agentcommission;

    public PatientRecord getClient() {
        return client;
    }

    public void setClient(PatientRecord client) {
        this.client = client;
    }

    public PatientRecord getAgent() {
        return agent;
    }

    public void setAgent(PatientRecord agent) {
        this.agent = agent;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public PolicyType getPolicyType() {
        return policyType;
    }

    public void setPolicyType(PolicyType policyType) {
        this.policyType = policyType;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getReceiptNUmber() {
        return receiptNUmber;
    }

    public void setReceiptNUmber(String receiptNUmber) {
        this.receiptNUmber = receiptNUmber;
    }

    public double getTransactionPremium() {
        return transactionPremium;
    }

    public void setTransactionPremium(double transactionPremium) {
        this.transactionPremium = transactionPremium;
    }

    public double getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public double getZinara() {
        return zinara;
    }

    public void setZinara(double zinara) {
        this.zinara = zinara;
    }

    public double getZbclicense() {
        return zbclicense;
    }

    public void setZbclicense(double zbclicense) {
        this.zbclicense = zbclicense;
    }

    public double getUma() {
        return uma;
    }

    public double getBrokerage() {
        return brokerage;
    }

    public double getStampduty() {
        return stampduty;
    }

    public void setStampduty(double stampduty) {
        this.stampduty = stampduty;
    }

    public double getRta() {
        return rta;
    }

    public void setRta(double rta) {
        this.rta = rta;
    }

    public double getAgentcommission() {
        return agentcommission;
    }

    public void setAgentcommission(double agentcommission) {
        this.agentcommission = agentcommission;
    }
}
