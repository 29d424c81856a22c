/*
 * Stores workflow state rows and audit-trail rows over JDBC with commons-dbutils, using SQL text
 * that subclasses supply through the WfRdbmsInterface getters. Each public method runs its work
 * through DbInstance on the data source named at construction. An empty result from DbInstance
 * becomes -1, or null for queryState. The combined methods call the protected connection-taking
 * variants inside one DbInstance.tx call, so the state change and the audit row share a
 * connection.
 */
package com.github.dalbetor.base.workflow.impl;

import com.github.dalbetor.base.api.workflow.ReactiveInterface;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.github.dalbetor.base.workflow.interfaces.WfRdbmsInterface;
import com.github.dalbetor.extdatasource.DbInstance;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public abstract class AbstractWfRdbmsImpl<REQ extends ReactiveInterface> implements WfRdbmsInterface<REQ> {

    private String dsName;

    public AbstractWfRdbmsImpl(String dsName) {
        this.dsName = dsName;
    }

    /**
     * The subclass's insert SQL must take its placeholders in this order: bid, schema, nextState.
     * Returns the number of rows affected.
     */
    protected int insertState(Connection connection, REQ request) throws SQLException {
        QueryRunner qr = new QueryRunner();
        String sql = this.getInsertStateSql();
        return qr.update(
                connection, sql,
                request.getBid(),
                request.getSchema(),
                request.getNextState()
        );
    }

    @Override
    public int insertState(REQ request) {
        // -1 means DbInstance yielded no result, which keeps it apart from 0 rows affected.
        return DbInstance.get()
                .handle(dsName, connection -> insertState(connection, request))
                .orElse(-1);
    }

    /**
     * Bound as nextState first, then bid and schema, so the update SQL must set the state before
     * its WHERE on bid and schema.
     */
    protected int updateState(Connection connection, REQ request) throws SQLException {
        String sql = this.getUpdateStateSql();
        QueryRunner qr = new QueryRunner();
        return qr.update(
                connection, sql,
                request.getNextState(),
                request.getBid(),
                request.getSchema()
        );
    }

    @Override
    public int updateState(REQ request) {
        return DbInstance.get()
                .handle(dsName, connection -> updateState(connection, request))
                .orElse(-1);
    }

    @Override
    public String queryState(REQ request) {
        // ScalarHandler returns the first column of the first row, so the query must select the
        // state as its first column; null means no row or no result from DbInstance.
        String sql = this.getQueryStateSql();
        return DbInstance.get()
                .handle(dsName, connection -> {
                    QueryRunner qr = new QueryRunner();
                    return qr.query(connection, sql, new ScalarHandler<String>(), request.getBid(), request.getSchema());
                })
                .orElse(null);
    }

    /**
     * Eight values are bound in this order: bid, schema, action type name, action, state,
     * nextState, params bytes, response bytes. The generated key is read to decide the result: 1
     * for a positive id, otherwise 0.
     */
    protected int insertAuditTrail(Connection connection, REQ request, byte[] params, byte[] response) throws SQLException {
        String sql = this.getInsertAuditTrailSql();
        QueryRunner qr = new QueryRunner();
        Number newId = qr.insert(
                connection, sql, new ScalarHandler<>(),
                request.getBid(),
                request.getSchema(),
                request.getActionType().name(),
                request.getAction(),
                request.getState(),
                request.getNextState(),
                params,
                response
        );
        LoggerHelper.debug(this.getClass(), "insertAuditTrail new id {0}", newId.toString());
        return newId.intValue() > 0 ? 1 : 0;
    }

    @Override
    public int insertAuditTrail(REQ request, byte[] params, byte[] response) {
        return DbInstance.get()
                .handle(dsName, connection -> insertAuditTrail(connection, request, params, response))
                .orElse(-1);
    }

    @Override
    public int insertStateAndAuditTrail(REQ request, byte[] params, byte[] response) {
        return DbInstance.get()
                .tx(dsName, connection -> {
                    // The result is the sum of both counts: a new state row plus an audit row
                    // gives 2, so anything lower shows a step that wrote nothing.
                    int result = 0;
                    result += this.insertState(connection, request);
                    result += this.insertAuditTrail(connection, request, params, response);
                    return result;
                })
                .orElse(-1);
    }

    @Override
    public int updateStateAndAuditTrail(REQ request, byte[] params, byte[] response) {
        return DbInstance.get()
                .tx(dsName, connection -> {
                    // For example, if no state row matched bid and schema, the sum is 0 + 1 = 1
                    // even though the audit row was written.
                    int result = 0;
                    result += this.updateState(connection, request);
                    result += this.insertAuditTrail(connection, request, params, response);
                    return result;
                })
                .orElse(-1);
    }
}
