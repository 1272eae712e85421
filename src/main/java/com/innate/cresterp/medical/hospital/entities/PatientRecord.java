package com.innate.cresterp.medical.hospital.entities;

import com.innate.cresterp.persistence.PersistentEntity;
import javax.persistence.Entity;

/**
 * A person on record: a customer has nokName "CLIENT", an agent "AGENT"; nokCell is the phone.
 */
@Entity
public class PatientRecord extends PersistentEntity {

    private String name;
    private String nokName;
    private String nokCell;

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
}
