package com.innate.cresterp.medical.hospital.entities;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A person on record: a customer has nokName "CLIENT", an agent "AGENT"; nokCell is the phone.
 */
@Entity
public class PatientRecord implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;
    private String name;
    private String nokName;
    private String nokCell;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNokName() {
        return nokName;
    }

    public void setNokName(String nokName) {
        this.nokName = nokName;
    }

    public String getNokCell() {
        return nokCell;
    }

    public void setNokCell(String nokCell) {
        this.nokCell = nokCell;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof PatientRecord && ((PatientRecord) object).id == id;
    }

    @Override
    public String toString() {
        return "com.innate.cresterp.medical.hospital.entities.PatientRecord[ id=" + id + " ]";
    }
}
