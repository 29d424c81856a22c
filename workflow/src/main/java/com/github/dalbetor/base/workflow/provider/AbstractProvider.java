/*
 * Runs workflow steps on documents. Each action looks up the step through OptionResolver and turns
 * params into a document. It reads the document's current state and checks that the step may run
 * from it. write then stores the next state and an audit row. start needs no stored state and
 * inserts, while the other actions need a state and update it. When a step names a nextStep, write
 * chains into push. The result is the last step's nextState, decoded by the codec.
 */
package com.github.dalbetor.base.workflow.provider;

import com.github.dalbetor.base.api.Id;
import com.github.dalbetor.base.api.workflow.ActionType;
import com.github.dalbetor.base.api.workflow.ReactiveInterface;
import com.github.dalbetor.base.commonj.utils.CollectionHelper;
import com.github.dalbetor.base.serial.codec.MsgCodec;
import com.github.dalbetor.base.workflow.configuration.OptionResolver;
import com.github.dalbetor.base.workflow.configuration.Options;
import com.github.dalbetor.base.workflow.impl.WfRdbmsImpl;
import lombok.Getter;
import lombok.Setter;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Runs the steps of a configured schema on a business document, keeping its state and an audit
 * trail in the data source named "workflow". Params that are a ReactiveInterface are the document;
 * any other params are the bid of one.
 */
public abstract class AbstractProvider implements Provider {

    private static final String DS_NAME = "workflow";

    /**
     * One persistence object per provider, bound to the workflow data source; every action reads
     * and writes through it.
     */
    private final WfRdbmsImpl<ReactiveInterface> persistent = new WfRdbmsImpl<>(DS_NAME);

    @Override
    public <REQ, RES> RES start(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec) {
        Options.Step step = resolveStep(schemaName, stepName);
        ReactiveInterface document = toDocument(schemaName, params);
        // The new bid is set on the document itself, so a caller passing its own ReactiveInterface
        // gets the bid back, as WorkflowTest checks.
        if (document.getBid() == null) {
            document.setBid(new Id().getId());
        }
        String state = persistent.queryState(document);
        // Only a bid with no stored state may start, so a second start of the same bid throws
        // IllegalStateException.
        check(state == null, schemaName, step, state);
        // The null state passed here is why the first audit row shows null>created.
        return write(schemaName, step, ActionType.START, document, state, params, codec);
    }

    @Override
    public <REQ, RES> RES push(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec) {
        return move(schemaName, stepName, ActionType.NORMAL, params, codec);
    }

    @Override
    public <REQ, RES> RES restart(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec) {
        return move(schemaName, stepName, ActionType.RESTART, params, codec);
    }

    @Override
    public <REQ, RES> RES end(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec) {
        return move(schemaName, stepName, ActionType.END, params, codec);
    }

    @Override
    public <REQ, RES> RES destroy(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec) {
        return move(schemaName, stepName, ActionType.DESTROY, params, codec);
    }

    @Override
    public <REQ, RES> RES state(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec) {
        resolveStep(schemaName, stepName);
        String state = persistent.queryState(toDocument(schemaName, params));
        // The stored state is fed through the codec as UTF-8 bytes, so with StringMsgCodec the
        // result is the state text, and null when no row exists.
        return state == null ? null : codec.decode(state.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The document must have a state, and one of the step's states when it lists any.
     */
    private <REQ, RES> RES move(String schemaName, String stepName, ActionType actionType, REQ params, MsgCodec<REQ, RES> codec) {
        Options.Step step = resolveStep(schemaName, stepName);
        ReactiveInterface document = toDocument(schemaName, params);
        String state = persistent.queryState(document);
        // For example, a step whose states are [paid] is refused from created, while a step
        // listing [created, reviewed] runs from created. A missing state refuses every action
        // except start.
        check(state != null && (CollectionHelper.isEmpty(step.getStates()) || step.getStates().contains(state)),
                schemaName, step, state);
        return write(schemaName, step, actionType, document, state, params, codec);
    }

    private <REQ, RES> RES write(String schemaName, Options.Step step, ActionType actionType, ReactiveInterface document,
                                 String state, REQ params, MsgCodec<REQ, RES> codec) {
        // The persistence layer reads these fields. When params is the caller's own document, the
        // caller sees them afterwards.
        document.setActionType(actionType);
        document.setAction(step.getAction());
        document.setState(state);
        document.setNextState(step.getNextState());
        // The step's next state is both the audit response and, once decoded, the return value.
        byte[] response = step.getNextState().getBytes(StandardCharsets.UTF_8);
        int written = actionType == ActionType.START
                ? persistent.insertStateAndAuditTrail(document, codec.encode(params), response)
                : persistent.updateStateAndAuditTrail(document, codec.encode(params), response);
        // -1 is the failure result: WorkflowTest shows an insert returning -1 and leaving neither
        // a state row nor an audit row.
        check(written != -1, schemaName, step, state);
        // The document takes its new state only after a successful write, so a chained step is
        // checked against that new state.
        document.setState(step.getNextState());
        if (step.getNextStep() != null) {
            // The chain runs as a NORMAL push, so the next step's states must accept the state
            // just written, and the chained call's result is returned.
            return push(schemaName, step.getNextStep(), params, codec);
        }
        return codec.decode(response);
    }

    private Options.Step resolveStep(String schemaName, String stepName) {
        // Unknown schemas and steps raise IllegalArgumentException, unlike broken state rules,
        // which raise IllegalStateException.
        Options.Schema schema = OptionResolver.getInstance().getSchema(schemaName);
        if (schema == null) {
            throw new IllegalArgumentException("unknown workflow schema " + schemaName);
        }
        Options.Step step = OptionResolver.getInstance().getStep(schema, stepName);
        if (step == null) {
            throw new IllegalArgumentException("unknown step " + stepName + " of workflow schema " + schemaName);
        }
        return step;
    }

    private void check(boolean allowed, String schemaName, Options.Step step, String state) {
        if (!allowed) {
            throw new IllegalStateException("workflow schema " + schemaName + " step " + step.getName()
                    + " can't run from state " + state);
        }
    }

    private ReactiveInterface toDocument(String schemaName, Object params) {
        // Objects.toString with a null default keeps a null params as a null bid rather than the
        // text null; on start that null bid is then replaced with a fresh Id.
        ReactiveInterface document = params instanceof ReactiveInterface
                ? (ReactiveInterface) params : new Document(Objects.toString(params, null));
        // The schema name is overwritten even on a caller's document, so the argument, not the
        // document, chooses the schema.
        document.setSchema(schemaName);
        return document;
    }

    @Getter
    @Setter
    private static class Document implements ReactiveInterface {

        private String schema;

        private String bid;

        private ActionType actionType;

        private String state;

        private String action;

        private String nextState;

        Document(String bid) {
            this.bid = bid;
        }
    }
}
