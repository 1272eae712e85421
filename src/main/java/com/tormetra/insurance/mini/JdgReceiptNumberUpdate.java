/*
 * Reuses the number dialog for receipt numbers. The constructor swaps the title and the prompt,
 * and send routes the number to RestClient.update_receipt_number.
 */
package com.tormetra.insurance.mini;

import com.tormetra.insurance.mini.services.RestClient;

/**
 * The policy number dialog asking for the receipt number instead.
 */
public class JdgReceiptNumberUpdate extends JdgPolicyNumber {

    public JdgReceiptNumberUpdate(java.awt.Frame parent, boolean modal, String foreignId, String status) {
        super(parent, modal, foreignId, status);
        setTitle(org.openide.util.NbBundle.getMessage(JdgReceiptNumberUpdate.class, "JdgReceiptNumberUpdate.title")); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(JdgReceiptNumberUpdate.class, "JdgReceiptNumberUpdate.jLabel1.text")); // NOI18N
        // Packed again because the superclass packed around the longer or shorter policy-number
        // label.
        pack();
    }

    @Override
    protected boolean send(String number) {
        return RestClient.update_receipt_number(number, status, foreignId);
    }
}
