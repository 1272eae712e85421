package com.innate.cresterp.insurance.risk.entities;

import com.innate.cresterp.persistence.PersistentEntity;
import java.util.List;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;

/**
 * A user of the application and the rights (names of RolesEnum constants) granted to it.
 */
@Entity
public class SystemUser extends PersistentEntity {

    private String username;
    @ElementCollection
    private List<String> rights;
}
