/*
 * Base mapping that gives every entity a generated long id and bases equality, hashing and text on
 * that id alone.
 */
package com.innate.cresterp.persistence;

import java.io.Serializable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * The generated id every entity has; two entities of one class are equal when their ids are.
 */
@MappedSuperclass
public abstract class PersistentEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private long id;

    public long getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, because equal ids give equal hashes; for example, id 7 hashes to 7.
        return Long.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        // The exact class must match, so a subclass instance never equals its parent; objects not
        // yet stored both hold id 0 and so compare equal.
        return object != null && object.getClass() == getClass() && ((PersistentEntity) object).id == id;
    }

    @Override
    public String toString() {
        // Gives, for example, com.innate.cresterp.pos.entities.Sale[ id=3 ].
        return getClass().getName() + "[ id=" + id + " ]";
    }
}
