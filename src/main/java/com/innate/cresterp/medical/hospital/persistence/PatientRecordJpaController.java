/*
 * Lists, finds and saves PatientRecord rows, clients and agents alike, through the
 * application-wide factory; JdgClient stores new customers here.
 */
package com.innate.cresterp.medical.hospital.persistence;

import com.innate.cresterp.medical.hospital.entities.PatientRecord;
import com.innate.cresterp.persistence.JpaController;
import java.util.List;

public class PatientRecordJpaController extends JpaController {

    public PatientRecordJpaController() {
        super(null);
    }

    public List<PatientRecord> findPatientRecordEntities() {
        return findEntities(PatientRecord.class);
    }

    /**
     * Null when no record has the id.
     */
    public PatientRecord findPatientRecord(long id) {
        return findEntity(PatientRecord.class, id);
    }

    public void create(PatientRecord patientRecord) {
        persist(patientRecord);
    }
}
