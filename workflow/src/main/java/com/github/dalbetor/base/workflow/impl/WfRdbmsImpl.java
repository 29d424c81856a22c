/*
 * Gives AbstractWfRdbmsImpl the SQL for the wf_state and wf_audit_trail tables. Each state row is
 * keyed by bid and schema name, and every step adds one audit row.
 */
package com.github.dalbetor.base.workflow.impl;

import com.github.dalbetor.base.api.workflow.ReactiveInterface;

/**
 * The SQL of the tables in workflow.sql, with placeholders in the bind order of
 * AbstractWfRdbmsImpl.
 */
public class WfRdbmsImpl<REQ extends ReactiveInterface> extends AbstractWfRdbmsImpl<REQ> {

    public WfRdbmsImpl(String dsName) {
        super(dsName);
    }

    @Override
    public String getInsertStateSql() {
        return "INSERT INTO wf_state (bid, schema_name, state) VALUES (?, ?, ?)";
    }

    @Override
    public String getUpdateStateSql() {
        // The new state is bound first and the key after it, an order that differs from the
        // insert.
        return "UPDATE wf_state SET state = ? WHERE bid = ? AND schema_name = ?";
    }

    @Override
    public String getCountStateSql() {
        // WorkflowTest runs this query binding bid, then schema name.
        return "SELECT COUNT(*) FROM wf_state WHERE bid = ? AND schema_name = ?";
    }

    @Override
    public String getQueryStateSql() {
        return "SELECT state FROM wf_state WHERE bid = ? AND schema_name = ?";
    }

    @Override
    public String getInsertAuditTrailSql() {
        // Eight placeholders; params and response hold the bytes from the codec.
        return "INSERT INTO wf_audit_trail (bid, schema_name, action_type, action, state, next_state, params, response)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    }
}
