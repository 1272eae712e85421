package com.innate.cresterp.security;

/**
 * The rights a user can be granted; each guarded action names the one it needs.
 */
public enum RolesEnum {
    WORKFLOW_RED_TO_ORANGE,
    WORKFLOWO_ORANGE_TO_GREEN,
    WORKFLOW_FINAL_APPROVAL,
    ARCHIVE_POLICY,
    ADD_POLICIES,
    SEND_SMS,
    AGENT_PAYOUT
}
