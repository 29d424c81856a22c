/*
 * Defines how a workflow request's state and its audit trail of actions are stored, read and
 * updated together or alone.
 */
package com.github.dalbetor.base.workflow.interfaces;

import com.github.dalbetor.base.api.workflow.ReactiveInterface;

public interface WfPersistentInterface<REQ extends ReactiveInterface> {

    int insertState(REQ request);

    int updateState(REQ request);

    String queryState(REQ request);

    int insertAuditTrail(REQ request, byte[] params, byte[] response);

    int insertStateAndAuditTrail(REQ request, byte[] params, byte[] response);

    int updateStateAndAuditTrail(REQ request, byte[] params, byte[] response);
}
