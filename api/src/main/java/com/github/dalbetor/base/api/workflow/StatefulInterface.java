package com.github.dalbetor.base.api.workflow;

/**
 * 业务流程单据, 必须为这些携带状态的实体. 通过使用此接口, 可以拥有一个状态机, 通过监听状态流转的状态画布, 可以方便的进行状态的转换.
 *
 **/
public interface StatefulInterface {

    /**
     * The bid identifies the entity whose state is tracked.
     */
    String getBid();

    void setBid(String bid);

    String getState();

    void setState(String state);
}
