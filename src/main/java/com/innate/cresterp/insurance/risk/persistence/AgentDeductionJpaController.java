/*
 * Data access for AgentDeduction rows: lists every row and saves new ones, each call in its own
 * EntityManager from the JpaController helpers.
 */
package com.innate.cresterp.insurance.risk.persistence;

import com.innate.cresterp.insurance.risk.entities.AgentDeduction;
import com.innate.cresterp.persistence.JpaController;
import java.util.List;
import javax.persistence.EntityManagerFactory;

public class AgentDeductionJpaController extends JpaController {

    /**
     * Passing null, as JdgAgents does, selects the application-wide factory.
     */
    public AgentDeductionJpaController(EntityManagerFactory emf) {
        super(emf);
    }

    public List<AgentDeduction> findAgentDeductionEntities() {
        return findEntities(AgentDeduction.class);
    }

    public void create(AgentDeduction agentDeduction) {
        persist(agentDeduction);
    }
}
