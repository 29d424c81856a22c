package com.github.dalbetor.base.api.workflow;

/**
 * Action type carried on a workflow transition line; see ReactiveInterface.
 */
public enum ActionType {
    /**
     * ###### start
     * <p>从开始到第一个状态的连接线``action type``都必须为``start``，表示从开始到第一个状态的连接线为这个, 并且整个流程图必须有状态, 只允许一个开始和一个结束.</p>
     * <p><b>绘制时, 需要避免连接线交错. 无论在什么情况下, 只能有一个开始点和一个结束点, 即便是多个逻辑汇聚一到点, 也需要使用<i>中间虚拟节点汇聚</i></b></p>
     */
    START,
    /**
     * A restart incoming line lets a terminal state begin the flow again (see END).
     */
    RESTART,

    /**
     * ###### end
     * <p>末态节点的出线, 必须为 end, 它必须是在一个末态节点; 若末态节点的入线为`restart`, 则此业务可以从末态重新开始.</p>
     * <p>多节点的 `end` 汇聚
     * <i>由于到末态后待业务不应该再加工, 也就no operation</i>
     * 但是因为业务一定有 input, output 端口, 所以多节点的 `end` 汇聚, 只需要准备一个 `NVL` 节点汇聚即可.
     * </p>
     */
    END,
    DESTROY,

    NORMAL,

    /**
     * <p>到末态后待业务不应该再加工, 也就no operation</p>
     * <p>所以当前这个特殊节点, 只有 `in` 端口, 所以当多节点到 "虚拟节点" 汇聚时, 需要要增加一个 `NVL` 节点, 以把到一个 `NVL` 节点的连接线都使用非 `end` 的</p>
     * <p>注意: 新增加的 `NVL` 节点, 需要本定位尽量挨着这个的指向的节点.</p>
     */
    NVL,
}
