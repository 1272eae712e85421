/*
 * Holds one policy submission: the constructor takes the vehicle and premium as text, and the
 * policy, agent, customer, payment and tax values are filled in afterwards through setters. Some
 * fields are public and read straight off the object, the others go through accessors, and nothing
 * validates or converts what is stored. getFullContent joins every field into one labelled text
 * with a line per field, so the detail view shows defaults for anything never set.
 */
package com.tormetra.insurance.mini.models;

import java.util.Date;

/**
 * A policy submission sent by an agent, as listed in the Inbox. The vehicle, agent, customer and
 * status are read directly by the list's renderer and search.
 */
public class Email {

    /**
     * Kept as the text given: premium value and manufacture year are never parsed here, so no
     * check that they are numbers happens in this class.
     */
    public String car;
    public String regnumber;
    public String manufactureYear;
    public String premiumvalue;
    public String agent;
    public String customerName;
    public String status;
    /**
     * The remaining fields are private; customerID, customerAddress and paymentDetails have only
     * setters, so they are read back only through getFullContent.
     */
    private String foreignId;
    private long agentId;
    /**
     * Money values are plain doubles with no currency of their own; the currency code is held
     * apart as text.
     */
    private double amountpaid;
    private double commission;
    private String currency;
    private long customerID;
    private String customerPhone;
    private String customerAddress;
    private Date startDate;
    private Date endDate;
    private Date transactionDate;
    private double levy;
    private double stamduty;
    private double transactionvalue;
    private double zbc;
    private double zinara;
    private String paymentDetails;
    private String policyNumber;
    private String policyType;

    /**
     * Only the vehicle and premium are set here; status, agent, customer and every other field
     * stay null or zero until their setters run.
     */
    public Email(String car, String regnumber, String manufactureYear, String premiumvalue) {
        this.car = car;
        this.regnumber = regnumber;
        this.manufactureYear = manufactureYear;
        this.premiumvalue = premiumvalue;
    }

    /**
     * Every field of the submission, one per line, for the detail view.
     */
    public String getFullContent() {
        // Concatenation prints a null field as the word null and each Date through its toString,
        // so an unset policy number shows as Policy Number: null; doubles keep a decimal, so an
        // unset commission shows as Commission: 0.0 and an unset customer ID as Customer ID: 0.
        return "Car: " + car
                + "\nReg Number: " + regnumber
                + "\nManufacturer Year: " + manufactureYear
                + "\nPremium Value: " + premiumvalue
                + "\nStatus: " + status
                + "\nPolicy Number: " + policyNumber
                + "\nPolicy Type: " + policyType
                + "\nAgent: " + agent
                + "\nCustomer: " + customerName
                + "\nCustomer ID: " + customerID
                + "\nCustomer Phone: " + customerPhone
                + "\nCustomer Address: " + customerAddress
                + "\nPayment Details: " + paymentDetails
                + "\nCurrency: " + currency
                + "\nTransaction Premium: " + transactionvalue
                + "\nAmount Paid: " + amountpaid
                + "\nCommission: " + commission
                + "\nStamp Duty: " + stamduty
                + "\nLevy: " + levy
                + "\nZinara: " + zinara
                + "\nZBC: " + zbc
                + "\nTransaction Date: " + transactionDate
                + "\nStart Date: " + startDate
                + "\nEnd Date: " + endDate
                + "\nRecord: " + foreignId;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    /**
     * Writes the same public field that the renderer reads, so this setter and a direct assignment
     * are interchangeable.
     */
    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stored as free text; no set of allowed statuses is enforced here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public double getAmountpaid() {
        return amountpaid;
    }

    public void setAmountpaid(double amountpaid) {
        this.amountpaid = amountpaid;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * Start and end dates are stored as given, with no check that the start comes before the end.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public double getLevy() {
        return levy;
    }

    public void setLevy(double levy) {
        this.levy = levy;
    }

    public double getStamduty() {
        return stamduty;
    }

    public void setStamduty(double stamduty) {
        this.stamduty = stamduty;
    }

    public double getTransactionvalue() {
        return transactionvalue;
    }

    public void setTransactionvalue(double transactionvalue) {
        this.transactionvalue = transactionvalue;
    }

    public double getZbc() {
        return zbc;
    }

    public void setZbc(double zbc) {
        this.zbc = zbc;
    }

    public double getZinara() {
        return zinara;
    }

    public void setZinara(double zinara) {
        this.zinara = zinara;
    }

    public void setPaymentDetails(String paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }
}
