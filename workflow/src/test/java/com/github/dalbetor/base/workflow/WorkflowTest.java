/*
 * Runs the workflow code against the workflow data source from the classpath config. The tests
 * check how OptionResolver maps the order schema, and WfRdbmsImpl writing and reading directly.
 * They also run a document through every provider action and check that the provider refuses what
 * breaks its rules. The audit helper reads back each bid's audit rows so the tests can compare the
 * trail as text.
 */
package com.github.dalbetor.base.workflow;

import com.github.dalbetor.base.api.workflow.ActionType;
import com.github.dalbetor.base.api.workflow.ReactiveInterface;
import com.github.dalbetor.base.serial.codec.ObjectMsgCodec;
import com.github.dalbetor.base.serial.codec.StringMsgCodec;
import com.github.dalbetor.base.workflow.configuration.OptionResolver;
import com.github.dalbetor.base.workflow.configuration.Options;
import com.github.dalbetor.base.workflow.impl.WfRdbmsImpl;
import com.github.dalbetor.base.workflow.provider.DefaultProvider;
import com.github.dalbetor.base.workflow.provider.Provider;
import com.github.dalbetor.extdatasource.DbInstance;
import lombok.Getter;
import lombok.Setter;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WorkflowTest {

    @Getter
    @Setter
    static class Order implements ReactiveInterface {
        /**
         * The provider overwrites the schema with the schema name it is given, so this default
         * matters only for direct WfRdbmsImpl calls.
         */
        private String schema = "order";
        private String bid;
        private ActionType actionType;
        private String state;
        private String action;
        private String nextState;
    }

    /**
     * The audit rows of a bid as "ACTION_TYPE action state>next_state params>response".
     */
    private static List<String> audit(String bid) {
        // handle gives empty when the query fails, so orElseThrow fails the test there. Ordering
        // by id lists the rows in insert order. Columns 4 and 5 come back as byte arrays and are
        // read as UTF-8.
        return DbInstance.get().handle("workflow", c -> new QueryRunner().query(c,
                        "SELECT action_type, action, state, next_state, params, response FROM wf_audit_trail WHERE bid = ? ORDER BY id",
                        new ArrayListHandler(), bid)).orElseThrow().stream()
                .map(r -> r[0] + " " + r[1] + " " + r[2] + ">" + r[3] + " "
                        + new String((byte[]) r[4], StandardCharsets.UTF_8) + ">" + new String((byte[]) r[5], StandardCharsets.UTF_8))
                .collect(Collectors.toList());
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    void optionResolverMapsTheSchemas() {
        Options.Schema schema = OptionResolver.getInstance().getSchema("order");
        assertEquals("order", schema.getServiceName());
        assertEquals(2, schema.getVersion());
        Options.Step start = OptionResolver.getInstance().getStep(schema, "start");
        assertEquals("start", start.getMethodName());
        assertEquals("start", start.getAction());
        assertEquals("http", start.getProxy());
        Options.Step pay = OptionResolver.getInstance().getStep(schema, "pay");
        assertEquals("charge", pay.getMethodName());
        assertEquals("grpc", pay.getProxy());
        assertEquals(List.of("created", "reviewed"), pay.getStates());
        assertEquals(List.of("paid"), OptionResolver.getInstance().getStep(schema, "ship").getStates());
        assertNull(OptionResolver.getInstance().getSchema("missing"));
    }

    @Test
    void rdbmsKeepsStateAndAuditTrail() {
        WfRdbmsImpl<Order> rdbms = new WfRdbmsImpl<>("workflow");
        Order order = new Order();
        order.setBid("rdbms-1");
        order.setActionType(ActionType.START);
        order.setAction("start");
        order.setNextState("created");
        // The combined insert of state and audit row is expected to return 2.
        assertEquals(2, rdbms.insertStateAndAuditTrail(order, bytes("params"), bytes("created")));
        assertEquals("created", rdbms.queryState(order));
        // The audit row shows null>created because order.state was never set.
        assertEquals(List.of("START start null>created params>created"), audit("rdbms-1"));
        assertEquals(1L, DbInstance.get().handle("workflow", c -> new QueryRunner().query(c, rdbms.getCountStateSql(),
                rs -> rs.next() ? rs.getLong(1) : 0L, "rdbms-1", "order")).orElseThrow());

        order.setNextState("paid");
        // The update binds nextState, so the stored state becomes paid.
        assertEquals(1, rdbms.updateState(order));
        assertEquals("paid", rdbms.queryState(order));

        Order broken = new Order();
        broken.setBid("rdbms-2");
        broken.setNextState("created");
        // Broken has no action type or action; the insert returns -1, and the next two checks show
        // that neither table kept a row.
        assertEquals(-1, rdbms.insertStateAndAuditTrail(broken, bytes("params"), bytes("created")));
        assertNull(rdbms.queryState(broken));
        assertTrue(audit("rdbms-2").isEmpty());
    }

    @Test
    void providerRunsADocumentThroughItsSteps() {
        Provider provider = DefaultProvider.create();
        Order order = new Order();
        // The Order starts with no bid, so start assigns one and writes it into this same object.
        assertEquals("created", provider.startForObject("order", order));
        String bid = order.getBid();
        assertNotNull(bid);
        assertEquals("paid", provider.pushForObject("order", "pay", order));
        // write left the action type, action and state of the last step on the caller's object.
        assertEquals(ActionType.NORMAL, order.getActionType());
        assertEquals("pay", order.getAction());
        assertEquals("paid", order.getState());
        assertEquals("paid", provider.state("order", bid));
        // Later calls pass the bid String, so StringMsgCodec stores the bid as the params of the
        // last three audit rows.
        assertEquals("closed", provider.end("order", bid, StringMsgCodec.INSTANCE));
        assertEquals("created", provider.restart("order", bid, StringMsgCodec.INSTANCE));
        assertEquals("destroyed", provider.destroy("order", bid, StringMsgCodec.INSTANCE));
        assertEquals("destroyed", provider.state("order", bid));

        List<String> audit = audit(bid);
        // Five rows, one for each writing action; the state queries add none.
        assertEquals(5, audit.size());
        assertTrue(audit.get(0).startsWith("START start null>created "));
        assertTrue(audit.get(1).startsWith("NORMAL pay created>paid "));
        assertEquals(List.of("END end paid>closed " + bid + ">closed", "RESTART restart closed>created " + bid + ">created",
                "DESTROY destroy created>destroyed " + bid + ">destroyed"), audit.subList(2, 5));
    }

    @Test
    void providerRefusesStepsThatBreakTheRules() {
        Provider provider = DefaultProvider.create();
        assertEquals("created", provider.start("order", "refused", StringMsgCodec.INSTANCE));
        // A second start of a bid that already has a state is refused.
        assertThrows(IllegalStateException.class, () -> provider.start("order", "refused", StringMsgCodec.INSTANCE));
        IllegalStateException wrongState = assertThrows(IllegalStateException.class,
                () -> provider.push("order", "ship", "refused", StringMsgCodec.INSTANCE));
        assertTrue(wrongState.getMessage().contains("order") && wrongState.getMessage().contains("ship")
                && wrongState.getMessage().contains("created"));
        // A bid with no stored state fails the state rule, not the argument check.
        assertThrows(IllegalStateException.class, () -> provider.push("order", "pay", "no-such-bid", ObjectMsgCodec.INSTANCE));
        // An unknown schema or step fails lookup before any state is read.
        assertThrows(IllegalArgumentException.class, () -> provider.state("missing", "refused"));
        assertThrows(IllegalArgumentException.class, () -> provider.push("order", "fly", "refused", StringMsgCodec.INSTANCE));
        // The refused calls left the state unchanged.
        assertEquals("created", provider.state("order", "refused"));

        assertEquals("paid", provider.push("order", "pay", "refused", StringMsgCodec.INSTANCE));
        assertEquals("delivered", provider.push("order", "ship", "refused", StringMsgCodec.INSTANCE));
        // Three successful calls left four rows, so one of them wrote two, through a nextStep
        // chain; the refused calls wrote none.
        assertEquals(4, audit("refused").size());
    }
}
