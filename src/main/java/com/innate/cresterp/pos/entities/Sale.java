package com.innate.cresterp.pos.entities;

import com.innate.cresterp.persistence.PersistentEntity;
import javax.persistence.Entity;

/**
 * A sale line; the inbox summary keeps one per submission (price: amount paid, wfield1: status label, wfield2: agent id, wfield3: currency symbol).
 */
@Entity
public class Sale extends PersistentEntity {

    private double price;
    private String wfield1;
    private String wfield2;
    private String wfield3;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getWfield1() {
        return wfield1;
    }

    public void setWfield1(String wfield1) {
        this.wfield1 = wfield1;
    }

    public String getWfield2() {
        return wfield2;
    }

    public void setWfield2(String wfield2) {
        this.wfield2 = wfield2;
    }

    public String getWfield3() {
        return wfield3;
    }

    public void setWfield3(String wfield3) {
        this.wfield3 = wfield3;
    }
}
