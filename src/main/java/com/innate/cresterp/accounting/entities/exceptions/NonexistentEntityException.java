/*
 * Checked exception that InsuranceMiniJpaController.destroy throws when no policy has the id.
 */
package com.innate.cresterp.accounting.entities.exceptions;

public class NonexistentEntityException extends Exception {

    public NonexistentEntityException(String message) {
        super(message);
    }
}
