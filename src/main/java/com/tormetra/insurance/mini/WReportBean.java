/*
 * Carries one report row as a mutable bean: callers fill its text, amount, count and date slots
 * through the setters, and the reports read them back through the getters by property name. No
 * setter checks or converts its value, so the row holds exactly what was last set, and slots never
 * set keep the Java defaults: null for text and dates, 0.0 for amounts, 0 for counts.
 */
package com.tormetra.insurance.mini;

import java.util.Date;

/**
 * One row of a report. The accessors keep the lower-case prefix (getsField1) so that the reports
 * find each value under its field name (sField1).
 */
public class WReportBean {

    /**
     * Plain accessor pair, so this value is found under the property name title.
     */
    private String title;
    /**
     * Text slots, numbered as they stand; each stays null until its setter runs.
     */
    private String sField1;
    private String sField2;
    private String sField3;
    private String sField4;
    private String sField5;
    private String sField8;
    private String sField9;
    /**
     * Amounts are primitive doubles, so an unset amount reads as 0.0 and cannot be told apart from
     * a real zero.
     */
    private double dField1;
    private double dField2;
    private double dField3;
    private double dField4;
    private double dField5;
    private double dField6;
    private double dField7;
    private double dField8;
    private double dField9;
    private double dField10;
    private double dField11;
    private double dField12;
    private int iField1;
    private int iField2;
    /**
     * Date slots keep the very Date object passed in, so changing that object later also changes
     * this row.
     */
    private Date dateField1;
    private Date dateField2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The part after get is the field name unchanged, so the bean property name comes out as
     * sField1 with its lower-case s.
     */
    public String getsField1() {
        return sField1;
    }

    public void setsField1(String sField1) {
        this.sField1 = sField1;
    }

    public String getsField2() {
        return sField2;
    }

    public void setsField2(String sField2) {
        this.sField2 = sField2;
    }

    public String getsField3() {
        return sField3;
    }

    public void setsField3(String sField3) {
        this.sField3 = sField3;
    }

    public String getsField4() {
        return sField4;
    }

    public void setsField4(String sField4) {
        this.sField4 = sField4;
    }

    public String getsField5() {
        return sField5;
    }

    public void setsField5(String sField5) {
        this.sField5 = sField5;
    }

    public String getsField8() {
        return sField8;
    }

    public void setsField8(String sField8) {
        this.sField8 = sField8;
    }

    public String getsField9() {
        return sField9;
    }

    public void setsField9(String sField9) {
        this.sField9 = sField9;
    }

    /**
     * Same rule for amounts: getdField1 yields property dField1, while getDField1 would yield
     * DField1 because two leading capitals are left as they are, and a report asking for dField1
     * would not find it.
     */
    public double getdField1() {
        return dField1;
    }

    public void setdField1(double dField1) {
        this.dField1 = dField1;
    }

    public double getdField2() {
        return dField2;
    }

    public void setdField2(double dField2) {
        this.dField2 = dField2;
    }

    public double getdField3() {
        return dField3;
    }

    public void setdField3(double dField3) {
        this.dField3 = dField3;
    }

    public double getdField4() {
        return dField4;
    }

    public void setdField4(double dField4) {
        this.dField4 = dField4;
    }

    public double getdField5() {
        return dField5;
    }

    public void setdField5(double dField5) {
        this.dField5 = dField5;
    }

    public double getdField6() {
        return dField6;
    }

    public void setdField6(double dField6) {
        this.dField6 = dField6;
    }

    public double getdField7() {
        return dField7;
    }

    public void setdField7(double dField7) {
        this.dField7 = dField7;
    }

    public double getdField8() {
        return dField8;
    }

    public void setdField8(double dField8) {
        this.dField8 = dField8;
    }

    public double getdField9() {
        return dField9;
    }

    public void setdField9(double dField9) {
        this.dField9 = dField9;
    }

    public double getdField10() {
        return dField10;
    }

    public void setdField10(double dField10) {
        this.dField10 = dField10;
    }

    public double getdField11() {
        return dField11;
    }

    public void setdField11(double dField11) {
        this.dField11 = dField11;
    }

    public double getdField12() {
        return dField12;
    }

    public void setdField12(double dField12) {
        this.dField12 = dField12;
    }

    public void setiField1(int iField1) {
        this.iField1 = iField1;
    }

    public int getiField2() {
        return iField2;
    }

    public void setiField2(int iField2) {
        this.iField2 = iField2;
    }

    /**
     * Returns the stored Date itself rather than a copy.
     */
    public Date getDateField1() {
        return dateField1;
    }

    public void setDateField1(Date dateField1) {
        this.dateField1 = dateField1;
    }

    public Date getDateField2() {
        return dateField2;
    }

    public void setDateField2(Date dateField2) {
        this.dateField2 = dateField2;
    }
}
