package com.innate.cresterp.security.entities;

import com.innate.cresterp.persistence.PersistentEntity;
import javax.persistence.Entity;

/**
 * The broker company whose name heads the reports.
 */
@Entity
public class Company extends PersistentEntity {

    private String name;

    public String getName() {
        return name;
    }
}
