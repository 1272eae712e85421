package com.innate.cresterp.persistence;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.criteria.CriteriaQuery;

/**
 * What the JPA controllers share: one factory for the whole application, and the find, create,
 * edit and destroy steps that each controller offers under its entity's name.
 */
public abstract class JpaController implements Serializable {

    /**
     * The database URL; the system property insurance.db.url points it elsewhere.
     */
    public static final String DEFAULT_URL = "jdbc:h2:~/.insurance-mini/insurance";
    private static EntityManagerFactory factory;
    private final EntityManagerFactory emf;

    /**
     * A null factory means the application's own.
     */
    protected JpaController(EntityManagerFactory emf) {
        this.emf = emf != null ? emf : getFactory();
    }

    /**
     * Made on first use. A database without tables is a new one: its tables are created and the
     * seed script is run into it, and never again.
     */
    public static synchronized EntityManagerFactory getFactory() {
        if (factory == null) {
            String url = System.getProperty("insurance.db.url", DEFAULT_URL);
            Map<String, String> properties = new HashMap<>();
            properties.put("javax.persistence.jdbc.url", url);
            try {
                Class.forName("org.h2.Driver");
                try (Connection connection = DriverManager.getConnection(url, "sa", "")) {
                    if (!connection.getMetaData().getTables(null, null, "PATIENTRECORD", null).next()) {
                        properties.put("javax.persistence.schema-generation.database.action", "create");
                        properties.put("javax.persistence.sql-load-script-source", "META-INF/seed.sql");
                    }
                }
            } catch (ClassNotFoundException | SQLException ex) {
                throw new IllegalStateException("Cannot open the database " + url, ex);
            }
            factory = Persistence.createEntityManagerFactory("InsuranceMiniPU", properties);
        }
        return factory;
    }

    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

    protected <T> List<T> findEntities(Class<T> type) {
        EntityManager em = getEntityManager();
        try {
            CriteriaQuery<T> cq = em.getCriteriaBuilder().createQuery(type);
            cq.select(cq.from(type));
            return em.createQuery(cq).getResultList();
        } finally {
            em.close();
        }
    }

    protected <T> T findEntity(Class<T> type, long id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(type, id);
        } finally {
            em.close();
        }
    }

    protected void persist(Object entity) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            em.persist(entity);
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    protected void merge(Object entity) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            em.merge(entity);
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /**
     * Returns false when no entity of that type has the id.
     */
    protected boolean remove(Class<?> type, long id) {
        EntityManager em = getEntityManager();
        try {
            Object entity = em.find(type, id);
            if (entity == null) {
                return false;
            }
            em.getTransaction().begin();
            em.remove(entity);
            em.getTransaction().commit();
            return true;
        } finally {
            em.close();
        }
    }
}
