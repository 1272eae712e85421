/*
 * Lists and saves AgentPayout rows through the application-wide factory, because the constructor
 * always hands null to JpaController.
 */
package com.innate.cresterp.insurance.risk.persistence;

import com.innate.cresterp.insurance.risk.entities.AgentPayout;
import com.innate.cresterp.persistence.JpaController;
import java.util.List;

public class AgentPayoutJpaController extends JpaController {

    public AgentPayoutJpaController() {
        super(null);
    }

    public List<AgentPayout> findAgentPayoutEntities() {
        return findEntities(AgentPayout.class);
    }

    public void create(AgentPayout agentPayout) {
        persist(agentPayout);
    }
}
