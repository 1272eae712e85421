/*
 * Checked exception that SaleJpaController.destroy throws when no sale has the id.
 */
package com.innate.cresterp.pos.persistence.exceptions;

public class NonexistentEntityException extends Exception {

    public NonexistentEntityException(String message) {
        super(message);
    }
}
