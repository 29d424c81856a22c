/*
 * Adds to the persistence contract the SQL texts that an RDBMS implementation binds request values
 * to.
 */
package com.github.dalbetor.base.workflow.interfaces;

import com.github.dalbetor.base.api.workflow.ReactiveInterface;

public interface WfRdbmsInterface<REQ extends ReactiveInterface> extends WfPersistentInterface<REQ> {

    String getInsertStateSql();

    String getUpdateStateSql();

    String getCountStateSql();

    String getQueryStateSql();

    String getInsertAuditTrailSql();
}
