/*
 * Declares the operations that drive a workflow schema: push, state, start, restart, end and
 * destroy. Each takes a schema name, a step name, parameters and a codec that fixes the request
 * and result types. The default overloads fill in the step name from the constants below and pick
 * StringMsgCodec or ObjectMsgCodec for the caller. close only logs, so an implementation that
 * holds resources has to override it.
 */
package com.github.dalbetor.base.workflow.provider;

import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.github.dalbetor.base.serial.codec.MsgCodec;
import com.github.dalbetor.base.serial.codec.ObjectMsgCodec;
import com.github.dalbetor.base.serial.codec.StringMsgCodec;

public interface Provider extends AutoCloseable {

    /**
     * Step names that the shorter overloads pass in place of an explicit stepName.
     */
    String START_NAME = "start";
    String STATE_NAME = "state";
    String RESTART_NAME = "restart";
    String END_NAME = "end";
    String DESTROY_NAME = "destroy";

    String getName();

    <REQ, RES> RES push(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec);

    <REQ, RES> RES state(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec);

    /**
     * Queries state by a plain string id under the "state" step, with StringMsgCodec fixing both
     * input and result as String.
     */
    default String state(String schemaName, String id) {
        return this.state(schemaName, STATE_NAME, id, StringMsgCodec.INSTANCE);
    }

    default <REQ, RES> RES state(String schemaName, REQ params, MsgCodec<REQ, RES> codec) {
        return this.state(schemaName, STATE_NAME, params, codec);
    }

    default <REQ, RES> RES start(String schemaName, REQ params, MsgCodec<REQ, RES> codec) {
        return this.start(schemaName, START_NAME, params, codec);
    }

    <REQ, RES> RES start(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec);

    default <REQ, RES> RES restart(String schemaName, REQ params, MsgCodec<REQ, RES> codec) {
        return this.restart(schemaName, RESTART_NAME, params, codec);
    }

    <REQ, RES> RES restart(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec);

    default <REQ, RES> RES end(String schemaName, REQ params, MsgCodec<REQ, RES> codec) {
        return this.end(schemaName, END_NAME, params, codec);
    }

    <REQ, RES> RES end(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec);

    default <REQ, RES> RES destroy(String schemaName, REQ params, MsgCodec<REQ, RES> codec) {
        return this.destroy(schemaName, DESTROY_NAME, params, codec);
    }

    <REQ, RES> RES destroy(String schemaName, String stepName, REQ params, MsgCodec<REQ, RES> codec);

    /**
     * The Object variants use ObjectMsgCodec, so neither parameters nor result are typed and
     * callers cast the returned value themselves.
     */
    default Object startForObject(String schemaName, Object params) {
        return this.startForObject(schemaName, START_NAME, params);
    }

    default Object startForObject(String schemaName, String stepName, Object params) {
        return this.start(schemaName, stepName, params, ObjectMsgCodec.INSTANCE);
    }

    default Object pushForObject(String schemaName, String stepName, Object params) {
        return this.push(schemaName, stepName, params, ObjectMsgCodec.INSTANCE);
    }

    /**
     * Being AutoCloseable lets a provider sit in try-with-resources; this default only writes an
     * info log.
     */
    @Override
    default void close() {
        LoggerHelper.info(this.getClass(), "close");
    }
}
