/*
 * Accessor contract for a stateful business document. Besides a bid and a state, it carries a
 * schema, an action with its ActionType, and the next state it moves to.
 */
package com.github.dalbetor.base.api.workflow;

/**
 * 业务流程单据, 必须为这些携带状态的实体. 通过使用此接口, 可以拥有一个状态机, 通过监听状态流转的状态画布, 可以方便的进行状态的转换.
 *
 **/
public interface ReactiveInterface {

    String getSchema();

    void setSchema(String schema);

    String getBid();

    void setBid(String bid);

    ActionType getActionType();

    void setActionType(ActionType actionType);

    String getState();

    void setState(String state);

    String getAction();

    void setAction(String action);

    String getNextState();

    void setNextState(String nextState);
}
